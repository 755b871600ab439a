/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network. A load succeeds at once
 * (reported on the main thread); showing draws nothing and reports the ad as opened and then
 * closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Closed follows at once here, while the SDK reports it when the user closes.
     */
    public void show() {
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
