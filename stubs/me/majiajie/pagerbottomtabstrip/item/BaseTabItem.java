/*
 * Small working replacement of PagerBottomTabStrip's BaseTabItem for this app: a frame that a
 * tab view extends and that is told when its tab is selected or not.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tab as selected or not.
     */
    public abstract void O000000o(boolean selected);
}
