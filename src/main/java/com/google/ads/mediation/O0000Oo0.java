/*
 * Relays each RewardedVideoAdListener callback one-to-one to the adapter's O00000oo listener,
 * passing the adapter itself as the source of every event. O00000oo is read without a null check
 * at each callback. It must therefore be set before the rewarded ad reports any event.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class O0000Oo0 implements RewardedVideoAdListener {
    private final AbstractAdViewAdapter O000000o;

    O0000Oo0(AbstractAdViewAdapter abstractAdViewAdapter) {
        O000000o = abstractAdViewAdapter;
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        O000000o.O00000oo.onRewarded(O000000o, rewardItem);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // Listeners hear about the close before access$1800 runs on the adapter.
        O000000o.O00000oo.onAdClosed(O000000o);
        AbstractAdViewAdapter.access$1800(O000000o);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code is passed through unchanged.
        O000000o.O00000oo.onAdFailedToLoad(O000000o, errorCode);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        O000000o.O00000oo.onAdLeftApplication(O000000o);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        O000000o.O00000oo.onAdLoaded(O000000o);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        O000000o.O00000oo.onAdOpened(O000000o);
    }

    @Override
    public final void onRewardedVideoStarted() {
        O000000o.O00000oo.onVideoStarted(O000000o);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        O000000o.O00000oo.onVideoCompleted(O000000o);
    }
}
