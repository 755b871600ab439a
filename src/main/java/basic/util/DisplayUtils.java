package basic.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density read once by init.
 */
public final class DisplayUtils {
    private static float density;

    /**
     * Must run before dpToPx; App calls it at start.
     */
    public static void init(Context context) {
        // Until this runs, density is 0, so dpToPx returns 0 for every input.
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel. Example: 60 dp at density 2.0 gives 120.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
