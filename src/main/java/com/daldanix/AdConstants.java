/*
 * Two mutable static ad type codes, both 2, the code createAdLoader maps to the Facebook
 * interstitial loader.
 */
package com.daldanix;

public final class AdConstants {

    public static long typeFirst = 2L;
    public static long typeSecond = 2L;

}
