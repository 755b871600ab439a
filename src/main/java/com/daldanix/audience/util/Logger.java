package com.daldanix.audience.util;

/**
 * A log tag, kept by the ad classes under their own simple names.
 */
public final class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
