/*
 * Loads Audience Network interstitials. The constructor creates the ad for the placement and
 * forwards load success and errors to the listener. Display, dismiss, click and impression events
 * are ignored. load() starts the request and show() displays the ad.
 */
package com.daldanix.audience.ads.loader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialLoader extends BaseAdLoader {

    private InterstitialAd interstitialAd;

    public FacebookInterstitialLoader(Context context, String placementId) {
        super(context, placementId);
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
            // Reports failure with no error detail, because AdLoadListener.onAdFailed takes no
            // arguments.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                if (listener != null) listener.onAdFailed();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Passes the loader itself, so the receiver can call show() or showLoadingDialog()
                // on it.
                if (listener != null) listener.onAdLoaded(FacebookInterstitialLoader.this);
            }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });
    }

    /**
     * There is no try/catch here, so anything loadAd throws reaches the caller, such as
     * AdManager.createAdLoader.
     */
    @Override
    public final void load() {
        interstitialAd.loadAd();
    }
    @Override
    public final void show() {
        try {
            interstitialAd.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
