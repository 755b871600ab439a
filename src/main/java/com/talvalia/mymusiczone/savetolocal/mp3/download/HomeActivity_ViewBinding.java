/*
 * Connects HomeActivity's fields to the views of a layout and sends clicks on five views to
 * HomeActivity.onViewClicked, using Butter Knife's Unbinder and helper classes. The constructor
 * finds each view in source by id and throws if one is missing or of the wrong class. It keeps the
 * clickable views so that unbind can detach their listeners. unbind clears the activity's view
 * fields and those listeners, and it may run only once.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.free.tagview.TagContainerLayout;

import com.daldanix.audience.view.GifAD;
import com.daldanix.audience.view.RotateAD;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs, and the null check there catches a second call.
     */
    private HomeActivity target;

    private View viewSearchTv;

    private View viewDownloaded;

    private View viewHot;

    private View viewGenre;

    private View viewLocal;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field description when the id is absent or
        // the view has another class, so a layout change points to the field that broke.
        target.gifAD = Utils.findRequiredViewAsType(source, R.id.gifAd, "field 'gifAD'", GifAD.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.roateAdV = Utils.findRequiredViewAsType(source, R.id.roate_ad_v, "field 'roateAdV'", RotateAD.class);
        target.searchEv = Utils.findRequiredViewAsType(source, R.id.search_ev, "field 'searchEv'", EditText.class);
        // search_tv is both a field and a click target, so it is found once and cast separately.
        // The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
        target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
        viewSearchTv = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagContainerLayout.class);
        // downloaded, hot, genre and local have no field in HomeActivity. Only their views are
        // kept here for unbind, and all four share onViewClicked, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.downloaded, "method 'onViewClicked'");
        viewDownloaded = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hot, "method 'onViewClicked'");
        viewHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.genre, "method 'onViewClicked'");
        viewGenre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.local, "method 'onViewClicked'");
        viewLocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its references to the views.
        target.gifAD = null;
        target.mToolbar = null;
        target.roateAdV = null;
        target.searchEv = null;
        target.searchTv = null;
        target.tagView = null;

        // Each anonymous listener captured target, so removing them stops the views from keeping
        // the activity alive.
        viewSearchTv.setOnClickListener(null);
        viewSearchTv = null;
        viewDownloaded.setOnClickListener(null);
        viewDownloaded = null;
        viewHot.setOnClickListener(null);
        viewHot = null;
        viewGenre.setOnClickListener(null);
        viewGenre = null;
        viewLocal.setOnClickListener(null);
        viewLocal = null;
    }
}
