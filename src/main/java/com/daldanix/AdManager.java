/*
 * A lazily created singleton plus static helpers for ads. createAdLoader picks an interstitial
 * loader by type code, attaches the listener and starts loading. loadNativeBannerAd loads an
 * Audience Network native banner and passes it to the callback only on success. inflateNativeAd
 * picks a row layout and hands binding to NativeAdBinder. Both loading paths return early when
 * AdsInitializer.enabled is false or the ID is empty. The rewarded video methods act on the public
 * rewardedVideoAd field, which nothing here assigns, and each one checks it for null first.
 */
package com.daldanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.daldanix.audience.R;
import com.daldanix.audience.ads.loader.AdLoadListener;
import com.daldanix.audience.ads.loader.AdMobInterstitialLoader;
import com.daldanix.audience.ads.loader.BaseAdLoader;
import com.daldanix.audience.ads.loader.FacebookInterstitialLoader;
import com.daldanix.audience.ads.nativead.NativeAdBinder;
import com.daldanix.audience.util.AdLoader;
import com.daldanix.audience.util.Logger;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * volatile makes sure a thread that reads a non-null instance in getInstance sees a fully
     * constructed object.
     */
    private static volatile AdManager instance;

    private AdLoader<NativeAdBinder> adLoader;

    public RewardedVideoAd rewardedVideoAd;

    protected Logger log = new Logger(getClass().getSimpleName());

    private boolean initialized = false;

    private int requestCount = 0;

    private List<Object> pendingAds = new ArrayList<>();

    public boolean testMode = false;

    /**
     * The outer check skips locking once the instance exists. The inner check under the class lock
     * stops two racing threads from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private AdManager() {}

    /**
     * Clears the pending list and destroys the native loader if there is one. The singleton itself
     * stays in place for later use.
     */
    public final void release() {
        if (pendingAds != null) {
            pendingAds.clear();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * Returns null when ads are disabled, adId is empty, or adType is neither 1 nor 2. For
     * example, type 2 with a non-empty ID yields a FacebookInterstitialLoader that is already
     * loading. The caller waits for onAdLoaded before calling show() or showLoadingDialog().
     */
    public static BaseAdLoader createAdLoader(Context context, long adType, String adId, AdLoadListener listener) {
        if (!AdsInitializer.enabled) {
            return null;
        }
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        // 根据类型创建AD请求类
        BaseAdLoader baseAdLoader = null;
        if (adType == 1L) baseAdLoader = new AdMobInterstitialLoader(context, adId);
        else if (adType == 2L) baseAdLoader = new FacebookInterstitialLoader(context, adId);

        // The listener is attached before load() so that it is in place whenever the loader's SDK
        // callbacks fire.
        if (baseAdLoader != null) {
            baseAdLoader.setListener(listener);
            baseAdLoader.load();
        }
        return baseAdLoader;
    }

    /**
     * Does nothing while the ad is absent or not yet loaded. Check isRewardedVideoLoaded() first
     * to know whether anything will appear.
     */
    public final void showRewardedVideo() {
        // 显示一个视频广告
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public final boolean isRewardedVideoLoaded() {
        return (rewardedVideoAd != null && rewardedVideoAd.isLoaded());
    }

    /**
     * These three methods forward lifecycle events, with the given context, to the rewarded ad.
     * Each does nothing while rewardedVideoAd is null.
     */
    public final void resumeRewardedVideo(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    public final void pauseRewardedVideo(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }

    public final void destroyRewardedVideo(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(context);
        }
    }

    /**
     * The listener is called only from onAdLoaded. If ads are disabled, the ID is empty or the
     * load fails, the caller receives no callback at all. The listener may be null.
     */
    public final void loadNativeBannerAd(Context context, String adId, NativeBannerLoadListener listener) {
        if (!AdsInitializer.enabled) {
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // final so that the anonymous listener below can hand this same ad object back to the
        // caller.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
            // Load errors end here and are not passed on to the listener.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onLoaded(nativeBannerAd);
                }
            }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Only type 19 can use the big layout, and only when its UnifiedNativeAd has no icon. Type 19
     * with an icon, type 19 with a null ad, and every other type use the small layout. A type 19
     * binder holding any other object makes the cast throw ClassCastException. The result can be
     * null, or a new wrapper for type 16, as decided by bindView.
     */
    public static View inflateNativeAd(Activity activity, NativeAdBinder data) {
        View view;
        if (19 == data.getAdType()) {
            UnifiedNativeAd googleNativeAd = (UnifiedNativeAd) data.getNativeAd();
            if (googleNativeAd != null && googleNativeAd.getIcon() == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.fb_ad_list_item_big, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.fb_ad_list_item_small, null);
            }
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.fb_ad_list_item_small, null);
        }
        return data.bindView(view);
    }

    /**
     * Called once, with the loaded banner, when loading succeeds.
     */
    public interface NativeBannerLoadListener {
        public void onLoaded(NativeBannerAd nativeBannerAd);
    }
}
