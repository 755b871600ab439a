package com.talvalia.mymusiczone.savetolocal.mp3.download;

/**
 * The user's country, as a lower-case ISO code ("in", "us"...); empty while it is not known.
 * HomeActivity sets it from the phone network at the start; SearchActivity picks its search
 * engines by it.
 */
public final class CountryConfig {

    /**
     * Static, so one value is shared by every activity in the process.
     */
    public static String countryCode = "";
}
