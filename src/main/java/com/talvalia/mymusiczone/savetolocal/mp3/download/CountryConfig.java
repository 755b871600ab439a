package com.talvalia.mymusiczone.savetolocal.mp3.download;

import java.util.Locale;

/**
 * The user's country, as a lower-case ISO code ("in", "us"...), taken from the device locale.
 * SearchActivity picks its search engines by it.
 */
public final class CountryConfig {

    public static String countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
}
