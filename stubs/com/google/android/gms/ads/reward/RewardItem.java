package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem: no network. The reward that a watched
 * rewarded video hands to onRewarded.
 */
public interface RewardItem {
}
