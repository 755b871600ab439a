/*
 * Small working replacement of the filedownloader's helper for this app: holds the app Context.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

public final class O0000Oo0 {

    public static final class O00000o0_2 {

        private static Context context;

        static void O000000o(Context context) {
            O00000o0_2.context = context;
        }

        public static Context O000000o() {
            return context;
        }
    }
}
