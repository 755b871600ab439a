/*
 * Binds native ad data, read through the NativeAdData getters that subclasses supply, into a row
 * view. Title, body and call to action are set only where both the TextView and the text exist.
 * Types 16 and 17 get the AdChoices view in its container, and a type 16 view is also wrapped in a
 * NativeAdLayout. The view returned may be a new object, so callers must use the return value.
 */
package com.daldanix.audience.ads.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.daldanix.audience.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBinder implements NativeAdData {

    public final View bindView(View view) {

        // Returns null when there is no ad object or no view. AdManager.inflateNativeAd then
        // returns that null to its own caller.
        if (getNativeAd() == null || view == null) {
            return null;
        }

        view.findViewById(R.id.ad_icon_container);
        TextView title = view.findViewById(R.id.ad_title_tv);
        TextView body = view.findViewById(R.id.ad_body_tv);
        view.findViewById(R.id.ad_cover_container);
        TextView action = view.findViewById(R.id.ad_action_tv);
        ViewGroup adChoice = view.findViewById(R.id.ad_choices_container);
        List<View> adClickableViews = new ArrayList<>();

        // If a view or its text is missing, that field is skipped and the layout keeps whatever
        // text it already had.
        if (title != null && !TextUtils.isEmpty(getTitle())) {
            title.setText(getTitle());
            adClickableViews.add(title);
        }
        if (body != null && !TextUtils.isEmpty(getBody())) {
            body.setText(getBody());
            adClickableViews.add(body);
        }
        if (action != null && !TextUtils.isEmpty(getCallToAction())) {
            action.setText(getCallToAction());
            adClickableViews.add(action);
        }

        // The container's old children are removed first, so binding a reused view again does not
        // stack a second AdChoices view. For every other type, the whole row is added to the
        // clickable list instead.
        if (getAdType() == 16 || getAdType() == 17) {
            if (adChoice != null) {
                adChoice.removeAllViews();
                View adChoiceView = getAdChoicesView();
                adChoice.addView(adChoiceView);
            }
        } else {
            adClickableViews.add(view);
        }

        // A type 16 view that is not already a NativeAdLayout gets wrapped in one. If the view is
        // attached, the wrapper takes its place at the same index: a view at index 2 is removed,
        // added to the wrapper, and the wrapper is inserted at 2. Both steps use MATCH_PARENT
        // params.
        if (getAdType() == 16 && view instanceof NativeAdLayout == false) {
            // 重新创建view
            NativeAdLayout layout = new NativeAdLayout(view.getContext());
            ViewGroup parent = (ViewGroup) view.getParent();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (parent != null) {
                int index = parent.indexOfChild(view);
                parent.removeView(view);
                layout.addView(view,layoutParams);
                parent.addView(layout, index, layoutParams);
            } else {
                layout.addView(view,layoutParams);
            }
            // Callers must use this wrapper from now on, not the view they passed in.
            return layout;
        }

        return view;
    }
}
