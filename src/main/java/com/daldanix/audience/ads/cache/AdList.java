package com.daldanix.audience.ads.cache;

import com.daldanix.audience.ads.manager.NativeAdsManager;
import com.daldanix.audience.ads.nativead.NativeAdData;

/**
 * The native-ad cache under the names the downloads page reads it by.
 */
public class AdList extends NativeAdsManager {

    public final int size() {
        return getAdCount();
    }

    /**
     * Callers check size first, because on an empty cache the modulo in nextNativeAd divides by
     * zero.
     */
    public final NativeAdData getAd() {
        return nextNativeAd();
    }
}
