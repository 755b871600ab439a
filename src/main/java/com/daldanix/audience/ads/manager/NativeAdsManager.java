package com.daldanix.audience.ads.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldanix.AdManager;
import com.daldanix.audience.ads.nativead.NativeAdBinder;
import com.daldanix.audience.ads.nativead.NativeAdData;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache of loaded native ads, handed out in turn to the lists that show them.
 */
public class NativeAdsManager {

    private final List<NativeAdBinder> ads = new ArrayList<>();

    /**
     * Counts the ads handed out and is never reset. The modulo in nextNativeAd maps it into the
     * list.
     */
    private int next = 0;

    /**
     * Loads one Facebook native banner ad into the cache. A failed load adds nothing.
     */
    public final void loadAd(final Context context, String adId) {
        AdManager.getInstance().loadNativeBannerAd(context, adId, new AdManager.NativeBannerLoadListener() {
            @Override
            public void onLoaded(NativeBannerAd nativeBannerAd) {
                // Only the application context is kept, so a cached ad does not hold the activity
                // that loaded it.
                ads.add(new BannerAdData(context.getApplicationContext(), nativeBannerAd));
            }
        });
    }

    public final int getAdCount() {
        return ads.size();
    }

    /**
     * Returns the cached ads one after another, starting over after the last. The cache must not
     * be empty.
     */
    public final NativeAdData nextNativeAd() {
        // With 3 ads, calls 1 to 4 return ads 0, 1, 2, 0. An empty cache makes the modulo throw
        // ArithmeticException.
        NativeAdData ad = ads.get(next % ads.size());
        next++;
        return ad;
    }

    /**
     * A Facebook native banner ad (type 17): its text goes into the layout and a plain label into
     * the ad-choices slot.
     */
    private static final class BannerAdData extends NativeAdBinder {

        private final Context context;
        private final NativeBannerAd nativeBannerAd;

        BannerAdData(Context context, NativeBannerAd nativeBannerAd) {
            this.context = context;
            this.nativeBannerAd = nativeBannerAd;
        }

        @Override
        public int getAdType() {
            return 17;
        }

        @Override
        public View getAdChoicesView() {
            TextView label = new TextView(context);
            // A new label is made on each call, in the application context stored above.
            label.setText("Ad");
            return label;
        }

        @Override
        public String getTitle() {
            return nativeBannerAd.getAdvertiserName();
        }

        @Override
        public String getBody() {
            return nativeBannerAd.getAdBodyText();
        }

        @Override
        public String getCallToAction() {
            return nativeBannerAd.getAdCallToAction();
        }

        @Override
        public Object getNativeAd() {
            return nativeBannerAd;
        }
    }
}
