/*
 * Finds the view with id rv, checks its type and assigns it to the fragment's RecyclerView field.
 * unbind clears that field, and a second unbind call throws IllegalStateException.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OkFragment_ViewBinding implements Unbinder {
    private OkFragment fragment;

    @UiThread
    public OkFragment_ViewBinding(OkFragment target, View source) {
        this.fragment = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OkFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference first means any repeated unbind reaches the exception above.
        fragment = null;

        target.mRecyclerView = null;
    }
}
