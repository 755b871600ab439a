/*
 * Ad fields read by bindView. getAdType decides which layout and binding branches are taken.
 */
package com.daldanix.audience.ads.nativead;

import android.view.View;

public interface NativeAdData {
    public int getAdType();

    public View getAdChoicesView();
    public String getTitle();
    public String getBody();
    public String getCallToAction();
    public Object getNativeAd();
}
