/*
 * Tab item built like SpecialTab but from the round layout. Its selection switch has no catch, and
 * it keeps the click handling it inherits.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class SpecialTabRound extends BaseTabItem {

    private ImageView icon;
    private final TextView title;

    private final RoundMessageView messages;

    /**
     * Both start as black at alpha 0x56, so a selection change alters the text colour only if one
     * of them is reassigned.
     */
    private int defaultTextColor = 0x56000000;
    private int selectedTextColor = 0x56000000;

    private Drawable defaultIcon;
    private Drawable selectedIcon;
    private boolean selected;


    public SpecialTabRound(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTabRound(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with attach set to true, so the round layout becomes a child of this item
        // before the views are looked up.
        LayoutInflater.from(context).inflate(R.layout.special_tab_round, this, true);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        messages = findViewById(R.id.messages);


    }


    /**
     * 切换Tab选中/未选中状态的方法
     */
    @Override
    public final void O000000o(boolean selected) {

        // Without a catch, a failure while updating the icon or title propagates to the caller,
        // and selected is left unchanged.
        if (selected) {
            //选中状态下
            //显示选中的Icon
            icon.setImageDrawable(selectedIcon);

            //显示选中时的Title
            title.setTextColor(selectedTextColor);

        } else {
            //未选中状态下

            //显示默认的Icon
            icon.setImageDrawable(defaultIcon);

            //显示默认的Title
            title.setTextColor(defaultTextColor);
        }

        // Recorded only after both views are updated, so the field matches the state that was
        // actually shown.
        this.selected = selected;
    }

}
