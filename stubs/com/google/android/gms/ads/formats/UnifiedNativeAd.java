/*
 * Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: no network. The stand-in serves no
 * Google native ads, so nothing makes one.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    public abstract Drawable getIcon();
}
