/*
 * Stand-in for the Google Mobile Ads SDK's mediation AbstractAdViewAdapter: no network. Holds only
 * the rewarded-video ad and listener, and the accessor, that the adapter's listener classes
 * O0000Oo and O0000Oo0 use.
 */
package com.google.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.reward.RewardItem;

public abstract class AbstractAdViewAdapter {

    /**
     * The rewarded-video ad being shown; cleared once it has closed.
     */
    RewardedAd O00000oO;

    /**
     * Receives the rewarded-video events, each with the adapter that raised it.
     */
    RewardedListener O00000oo;

    /**
     * Drops the closed rewarded-video ad.
     */
    static void access$1800(AbstractAdViewAdapter adapter) {
        adapter.O00000oO = null;
    }

    interface RewardedAd {

        Bundle zzba();
    }

    interface RewardedListener {

        void zzc(Bundle bundle);

        void onRewarded(AbstractAdViewAdapter adapter, RewardItem rewardItem);

        void onAdClosed(AbstractAdViewAdapter adapter);

        void onAdFailedToLoad(AbstractAdViewAdapter adapter, int errorCode);

        void onAdLeftApplication(AbstractAdViewAdapter adapter);

        void onAdLoaded(AbstractAdViewAdapter adapter);

        void onAdOpened(AbstractAdViewAdapter adapter);

        void onVideoStarted(AbstractAdViewAdapter adapter);

        void onVideoCompleted(AbstractAdViewAdapter adapter);
    }
}
