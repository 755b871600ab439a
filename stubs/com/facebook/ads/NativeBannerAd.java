/*
 * Stand-in for the Facebook Audience Network SDK's NativeBannerAd: no network. A load succeeds at
 * once (reported on the main thread) with a plain placeholder creative.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeBannerAd.this);
                }
            }
        });
    }

    /**
     * This is fixed text even before a load, while the SDK returns the served ad's.
     */
    public String getAdvertiserName() {
        return "Placeholder ad";
    }

    public String getAdBodyText() {
        return "No ad network in this build";
    }

    public String getAdCallToAction() {
        return "Open";
    }
}
