package promo;

import android.app.Activity;

import launcher.PageLauncher;

/**
 * Opens the promoted page that a link names; the same as PageLauncher.launch.
 */
public final class PromoLauncher {

    /**
     * Same arguments and outcome as PageLauncher.launch; failures are swallowed there too.
     */
    public static void open(Activity activity, String page) {
        PageLauncher.launch(activity, page);
    }
}
