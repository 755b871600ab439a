/*
 * Small working replacement of SmartRefreshLayout's default header creator, under the name the
 * app uses.
 */
package com.scwang.smartrefresh.layout.O000000o;

import android.content.Context;

/**
 * Makes the header of each new SmartRefreshLayout; it may set the layout's colours first.
 */
public interface O00000Oo_2 {
    O0000O0o O000000o(Context context, O0000Oo refreshLayout);
}
