/*
 * Binds the activity's rv field to the required R.id.rv RecyclerView inside the given source view
 * and sets it back to null on unbind. Because unbind clears target first, a second unbind call
 * throws IllegalStateException.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class CommonSongListActivity_ViewBinding implements Unbinder {
  private CommonSongListActivity target;

  @UiThread
  public CommonSongListActivity_ViewBinding(CommonSongListActivity target, View source) {
    this.target = target;

    // Fails with an exception naming field 'rv' if the view is missing or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSongListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
