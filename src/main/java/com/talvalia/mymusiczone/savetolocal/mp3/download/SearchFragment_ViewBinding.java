/*
 * Assigns SearchFragment's ad container, text box, search label and tag view from its layout, and
 * routes clicks on the label to onViewClicked. The label is also kept in searchButton so unbind
 * can detach its listener. unbind nulls every field and throws if called twice.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.free.tagview.TagContainerLayout;

import com.facebook.ads.NativeAdLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View searchButton;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", NativeAdLayout.class);
        target.searchEv = Utils.findRequiredViewAsType(source, R.id.search_ev, "field 'searchEv'", EditText.class);
        View view;
        // The view is fetched once and then used both for the field cast and for attaching the
        // listener. The description names both the field and the method, so an error for a missing
        // id mentions both.
        target.searchTv = Utils.castView(view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'"), R.id.search_tv, "field 'searchTv'", TextView.class);
        searchButton = view;
        // Butter Knife's debouncing listener drops a click that follows another too closely, which
        // limits repeated SearchActivity launches from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagContainerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nativeAdLayout = null;
        target.searchEv = null;
        target.searchTv = null;
        target.tagView = null;

        // Removing the listener drops the view's reference to the fragment captured as the final
        // target.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
