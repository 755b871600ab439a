/*
 * Assigns the fragment's RecyclerView from id rv, throwing if the view is absent or of another
 * type; unbind clears it and throws on a second call.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment fragment;

  @UiThread
  public LocalFragment_ViewBinding(LocalFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
  }
}
