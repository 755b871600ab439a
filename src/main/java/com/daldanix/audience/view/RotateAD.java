package com.daldanix.audience.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The rotating picture ad on the home screen. Nothing gives it a picture, so it stays empty.
 */
public class RotateAD extends ImageView {

    /**
     * Built only from layout XML; there is no code-only constructor.
     */
    public RotateAD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
