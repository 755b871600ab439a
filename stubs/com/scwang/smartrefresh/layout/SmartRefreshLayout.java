/*
 * Small working replacement of SmartRefreshLayout for this app: keeps the default header creator
 * that the app registers at start, and gives each layout its header from it. No layout of the app
 * uses the view; it has no pull gesture, so the header stays hidden.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.O000000o.O00000Oo_2;
import com.scwang.smartrefresh.layout.O000000o.O0000O0o;
import com.scwang.smartrefresh.layout.O000000o.O0000Oo;

public class SmartRefreshLayout extends FrameLayout implements O0000Oo {
    private static O00000Oo_2 defaultHeaderCreator;

    private O0000O0o header;
    private int[] primaryColors;

    /**
     * Sets the creator of the header of every layout made afterwards.
     */
    public static void O000000o(O00000Oo_2 creator) {
        defaultHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (defaultHeaderCreator != null) {
            header = defaultHeaderCreator.O000000o(context, this);
            if (primaryColors != null) {
                header.setPrimaryColors(primaryColors);
            }
            header.getView().setVisibility(View.GONE);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void O000000o(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
    }
}
