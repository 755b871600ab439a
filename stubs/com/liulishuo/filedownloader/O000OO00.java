/*
 * Small working replacement of the filedownloader's entry point for this app: makes the download
 * tasks (see DownloadTask).
 */
package com.liulishuo.filedownloader;

import android.content.Context;

public final class O000OO00 {

    private static final O000OO00 instance = new O000OO00();

    /**
     * Keeps the app Context; called once when the app starts.
     */
    public static void O000000o(Context context) {
        O0000Oo0.O00000o0_2.O000000o(context);
    }

    public static O000OO00 O000000o() {
        return instance;
    }

    /**
     * A new task for the url. Nothing is fetched until it is started.
     */
    public O000000o_2 O000000o(String url) {
        return new DownloadTask(url);
    }
}
