/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem: no network. The reward that a watched
 * rewarded video hands to onRewarded.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
