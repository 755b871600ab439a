/*
 * Marks a list entry as an ad, carrying a native ad binder.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model;

import com.daldanix.audience.ads.nativead.NativeAdBinder;
import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;

public class MusicADBean extends MusicBean {

    public NativeAdBinder nativeAd;

    /**
     * Overrides MusicBean's ITEM_VIDEO, so this entry reports ITEM_AD.
     */
    @Override
    public AppPrefs.ItemType getItemType() {
        return AppPrefs.ItemType.ITEM_AD;
    }
}
