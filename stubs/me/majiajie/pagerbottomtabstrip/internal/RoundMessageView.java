/*
 * Small working replacement of PagerBottomTabStrip's RoundMessageView for this app: the place of
 * a tab's message badge. Nothing in the app sets a message count, so it shows nothing.
 */
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundMessageView extends FrameLayout {

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
