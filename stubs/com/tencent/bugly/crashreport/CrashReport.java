/*
 * Stand-in for the Bugly crash report SDK: no network, so crashes are not reported anywhere and
 * stay with the platform's own handler.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * Empty here; Bugly starts crash reporting.
     */
    public static void initCrashReport(Context context) {
    }
}
