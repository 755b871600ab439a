package com.daldanix.audience.util;

/**
 * The ad classes' logger, made with their own simple names as tags; this app logs nothing.
 */
public final class Logger {

    /**
     * The tag is dropped, so a Logger holds no state.
     */
    public Logger(String tag) {
    }
}
