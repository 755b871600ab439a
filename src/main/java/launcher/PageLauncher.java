package launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page that a link names, in whatever app handles it (a browser, the store...).
 */
public final class PageLauncher {

    /**
     * If no app handles the link, the exception is printed and nothing opens.
     */
    public static void launch(Activity activity, String page) {
        // Any Throwable, a link no app handles included, is printed and swallowed; the caller gets
        // no signal.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
