/*
 * Small working replacement of SmartRefreshLayout's DropboxHeader for this app: a plain view that
 * the app's header creator returns.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.O000000o.O0000O0o;

public class DropboxHeader extends View implements O0000O0o {

    public DropboxHeader(Context context) {
        super(context);
    }
}
