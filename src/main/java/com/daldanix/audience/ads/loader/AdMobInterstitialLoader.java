/*
 * Loads Google Mobile Ads interstitials. The constructor creates the ad for the placement ID and
 * routes load results to the listener. load() then requests an ad and show() displays it, and both
 * catch every throwable.
 */
package com.daldanix.audience.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialLoader extends BaseAdLoader {

    private InterstitialAd interstitialAd;
    public AdMobInterstitialLoader(Context context, String placementId) {
        super(context, placementId);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(placementId);
        // listener is read each time a callback fires, so setListener can still be called after
        // construction. onAdOpened adds nothing beyond the default behaviour.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (listener != null) listener.onAdFailed();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) listener.onAdLoaded(AdMobInterstitialLoader.this);
            }
        });
    }
    @Override
    public final void load() {
        // A throwable raised while building or sending the request is dropped here, so no
        // onAdFailed callback follows it.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Throwable t) {
        }
    }
    @Override
    public final void show() {
        // Throwables from show() are printed and not rethrown.
        try {
            interstitialAd.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
