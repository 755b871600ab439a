/*
 * Small working replacement of SmartRefreshLayout for this app: keeps the default header creator
 * that the app registers at start. No layout of the app uses the view itself, so it is not here.
 */
package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.O000000o.O00000Oo_2;

public class SmartRefreshLayout {
    private static O00000Oo_2 defaultHeaderCreator;

    /**
     * Sets the creator of the header of every refresh layout.
     */
    public static void O000000o(O00000Oo_2 creator) {
        defaultHeaderCreator = creator;
    }
}
