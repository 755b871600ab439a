package ads;

/**
 * The app's ad ids: the AdMob app id and the unit ids of each slot. Placeholders, like the keys in
 * ApiConstants; the stand-in ad services serve any id.
 */
public final class AdIds {

    /**
     * Not final: each load in AdManager reads these fields when it starts, so a value set before
     * preloadAd is the one that load uses.
     */
    public static String admobAppId = "YOUR_ADMOB_APP_ID";

    /** Interstitial slots, on the platforms AdConstants.typeFirst and typeSecond name. */
    public static String primaryId = "YOUR_PRIMARY_ID";
    public static String secondaryId = "YOUR_SECONDARY_ID";

    /** The native banner on the playing page. */
    public static String nativeBannerId = "YOUR_NATIVE_BANNER_ID";

    /** The native ads placed in the search lists and on the downloads page. */
    public static String nativeId = "YOUR_NATIVE_ID";

    /** The rewarded video that unlocks the highest download quality. */
    public static String rewardedVideoId = "YOUR_REWARDED_VIDEO_ID";
}
