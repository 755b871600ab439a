/*
 * Holds the global ads switch. initialize starts Google Mobile Ads only when an app ID is given,
 * and always hands the context to AnalyticsTracker.
 */
package com.daldanix;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitializer {
    public static boolean enabled = true;

    public static void initialize(Context context, String admobAppId) {
        if (!TextUtils.isEmpty(admobAppId)) {
            MobileAds.initialize(context, admobAppId);
        }
        AnalyticsTracker.getInstance().setContext(context);

    }
}
