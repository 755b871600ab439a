/*
 * Stand-in for the Facebook Audience Network SDK's NativeBannerAdView: no network. Renders the
 * banner's placeholder creative as a plain row: advertiser name and a call-to-action button, in
 * the given colours and the height of the type.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100(100);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(attributes.backgroundColor);
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName());
        title.setTextColor(attributes.titleTextColor);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView action = new TextView(context);
        action.setText(ad.getAdCallToAction());
        action.setTextColor(attributes.buttonTextColor);
        action.setBackgroundColor(attributes.buttonColor);
        row.addView(action);
        return row;
    }
}
