/*
 * Wires the ad row's container view into a VideoAdapter.ADHolder and clears it again: the
 * constructor finds native_ad_container in the row view and stores it in adFrameLayout, and unbind
 * nulls that field.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class VideoAdapter$ADHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ADHolder target;

    @UiThread
    public VideoAdapter$ADHolder_ViewBinding(VideoAdapter.ADHolder target, View source) {
        this.target = target;

        target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAdapter.ADHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adFrameLayout = null;
    }
}
