package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash report SDK: no network, so crashes are not reported anywhere and
 * stay with the platform's own handler.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
