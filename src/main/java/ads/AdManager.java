package ads;

import android.app.Activity;
import android.content.Context;

import com.daldanix.AdConstants;
import com.daldanix.AdsInitializer;
import com.daldanix.audience.ads.cache.AdList;
import com.daldanix.audience.ads.loader.AdLoadListener;
import com.daldanix.audience.ads.loader.BaseAdLoader;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.RewardEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * The app's ad flow over com.daldanix.AdManager. Pages preload on resume and show an interstitial
 * on pause and on destroy; the two interstitial slots are each shown once per load. Process-wide
 * singleton.
 */
public class AdManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AdManager instance;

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
     * Native ads for the search lists and the downloads page; preloadAd fills it.
     */
    public AdList nativeAd = new AdList();

    /**
     * Drawn anew on each preload: true makes a page that closes show the secondary slot, false
     * the primary one.
     */
    public boolean randomized = false;

    private final Random random = new Random();

    // Loaded and not yet shown; null otherwise.
    private BaseAdLoader primary;
    private BaseAdLoader secondary;

    private Context rewardContext;

    /**
     * Loads whatever is missing: both interstitial slots, one native ad for the cache and the
     * rewarded video.
     */
    public final void preloadAd(Activity activity) {
        // Redrawn even when both slots are already loaded, so the choice can change between pages.
        randomized = random.nextBoolean();
        // Only an empty slot is loaded. A load still under way leaves it null, so another preload
        // before it answers starts a second load, and the last one to finish fills the slot.
        if (primary == null) {
            com.daldanix.AdManager.createAdLoader(activity, AdConstants.typeFirst, AdIds.primaryId, new AdLoadListener() {
                @Override
                public void onAdLoaded(BaseAdLoader baseAdLoader) {
                    primary = baseAdLoader;
                }

                @Override
                public void onAdFailed() {}
            });
        }
        if (secondary == null) {
            com.daldanix.AdManager.createAdLoader(activity, AdConstants.typeSecond, AdIds.secondaryId, new AdLoadListener() {
                @Override
                public void onAdLoaded(BaseAdLoader baseAdLoader) {
                    secondary = baseAdLoader;
                }

                @Override
                public void onAdFailed() {}
            });
        }
        // Tops up only an empty cache, one ad per preload. A failed load leaves it empty until the
        // next preload.
        if (nativeAd.getAdCount() == 0) {
            nativeAd.loadAd(activity, AdIds.nativeId);
        }
        // Skipped while a video is loaded, so a ready video is never replaced by a new load.
        if (AdsInitializer.enabled && !isAdReady()) {
            loadRewardedVideo(activity);
        }
    }

    /**
     * Shows the primary slot over the activity, or the secondary one when only that has loaded.
     */
    public final void showAd(Activity activity) {
        // Falls back to the secondary slot. When both are empty, nothing shows.
        if (primary != null) {
            showPrimary(activity);
        } else {
            showSecondary(activity);
        }
    }

    /**
     * Shows the secondary slot over the activity.
     */
    public final void showSecondaryAd(Activity activity) {
        showSecondary(activity);
    }

    /**
     * Shows the primary slot after a short loading dialog in dialogContext (null: the context it
     * was loaded with), and empties the slot. Does nothing while the slot is empty.
     */
    public final void showPrimary(Context dialogContext) {
        if (primary != null) {
            BaseAdLoader ad = primary;
            // Emptied before showing, so one loaded ad is never shown twice and the next preloadAd
            // loads a new one.
            primary = null;
            ad.showLoadingDialog(dialogContext);
        }
    }

    /**
     * As showPrimary, for the secondary slot.
     */
    public final void showSecondary(Context dialogContext) {
        if (secondary != null) {
            BaseAdLoader ad = secondary;
            secondary = null;
            ad.showLoadingDialog(dialogContext);
        }
    }

    /**
     * Loads the native banner of the playing page; only a successful load reaches the callback.
     */
    public final void loadNativeBanner(Activity activity, final NativeAdCallback callback) {
        com.daldanix.AdManager.getInstance().loadNativeBannerAd(activity, AdIds.nativeBannerId, new com.daldanix.AdManager.NativeBannerLoadListener() {
            @Override
            public void onLoaded(NativeBannerAd nativeBannerAd) {
                callback.onAdLoaded(nativeBannerAd);
            }
        });
    }

    /**
     * Whether a rewarded video is loaded and can be watched.
     */
    public final boolean isAdReady() {
        return com.daldanix.AdManager.getInstance().isRewardedVideoLoaded();
    }

    /**
     * Spends the ready rewarded video: QualityDialog calls this when isAdReady and stays open for
     * the RewardEvent, so the video is played here. Its reward posts a sticky RewardEvent, which
     * stays until another video loads, and once closed the video is destroyed, so isAdReady is
     * false until preloadAd loads another.
     */
    public final void showRewardedVideo() {
        com.daldanix.AdManager.getInstance().showRewardedVideo();
    }

    private void loadRewardedVideo(Context context) {
        // The application context outlives the activity, so the listener below can still use it
        // after the page has closed.
        rewardContext = context.getApplicationContext();
        // MobileAds hands out one shared rewarded video instance, so each load here replaces the
        // listener set by the previous one.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(rewardContext);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Sticky: a subscriber that registers after the reward still receives it when it
                // registers.
                EventBus.getDefault().postSticky(new RewardEvent());
            }

            @Override
            public void onRewardedVideoAdClosed() {
                com.daldanix.AdManager.getInstance().destroyRewardedVideo(rewardContext);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {}

            @Override
            public void onRewardedVideoAdLeftApplication() {}

            @Override
            public void onRewardedVideoAdLoaded() {
                // A newly loaded video clears the previous reward, so the unlock is not granted
                // again without watching.
                EventBus.getDefault().removeStickyEvent(RewardEvent.class);
            }

            @Override
            public void onRewardedVideoAdOpened() {}

            @Override
            public void onRewardedVideoStarted() {}

            @Override
            public void onRewardedVideoCompleted() {}
        });
        rewardedVideoAd.loadAd(AdIds.rewardedVideoId, new AdRequest.Builder().build());
        com.daldanix.AdManager.getInstance().rewardedVideoAd = rewardedVideoAd;
    }

    /**
     * Called only on a successful load, with the loaded ad.
     */
    public interface NativeAdCallback {
        void onAdLoaded(NativeBannerAd nativeBannerAd);
    }
}
