/*
 * Small working replacement of MZBanner's page holder types, under the names the app uses: the
 * holder creator and the page holder that MZBannerView asks for each page.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.view.View;

public final class O000000o {

    /**
     * Creates one holder per page.
     */
    public interface O000000o_2 {
        O00000Oo_2 O000000o();
    }

    /**
     * One page: O000000o(Context) creates its view, then O000000o(Context, data) fills it with the
     * page's list item.
     */
    public interface O00000Oo_2 {
        View O000000o(Context context);

        void O000000o(Context context, Object data);
    }
}
