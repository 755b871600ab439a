/*
 * Small working replacement of the tag view library's single tag view, under the name the app
 * uses: one rounded text tag, and the tag listener interface.
 */
package co.free.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout, which reports its taps and long presses.
 */
public class O00000Oo_2 extends TextView {

    /**
     * Tag listener. A tap reports the position, a long press the text. O000000o(String) is part of
     * the listener's shape but these tags have no action that reports it.
     */
    public interface O000000o_2 {
        void O000000o(int position);

        void O000000o(String text);

        void O00000Oo(String text);
    }

    public O00000Oo_2(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.DKGRAY);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * density);
        background.setColor(0xFFEEEEEE);
        background.setStroke((int) density, Color.LTGRAY);
        setBackground(background);
        setText(text);
    }
}
