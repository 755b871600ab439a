package basic.fuccome;

import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;

/**
 * Answers from the install-referrer flags that AppPrefs stores. syncFlags copies them into memory
 * at start; the answers stay as read until the next syncFlags.
 */
public final class ReferrerHelper {
    private static boolean adEnabled = false;
    private static boolean smallCountry = false;

    /**
     * Reads the stored flags. Needs App's instance, so it runs from onMainProcessCreate.
     */
    public static void syncFlags() {
        // Static copies: later changes in AppPrefs are not seen until syncFlags runs again. Before
        // the first call, both flags read false.
        adEnabled = AppPrefs.isSuper();
        smallCountry = AppPrefs.isSmallMode();
    }

    /**
     * True when the install came through an ad campaign (the "super" flag).
     */
    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * True when the install came from a small-market country (the "small mode" flag).
     */
    public static boolean isSmallCountry() {
        return smallCountry;
    }
}
