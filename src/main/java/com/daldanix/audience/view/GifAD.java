package com.daldanix.audience.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The animated picture ad on the home screen. Nothing gives it a picture, so it stays empty.
 */
public class GifAD extends ImageView {

    public GifAD(Context context, AttributeSet attrs) {
        // Only the XML constructor exists, so this view can be inflated but not built in code from
        // a Context alone.
        super(context, attrs);
    }
}
