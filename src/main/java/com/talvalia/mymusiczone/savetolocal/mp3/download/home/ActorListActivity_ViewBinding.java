/*
 * Binds ActorListActivity's RecyclerView with id rv into its field, failing if that view is
 * missing or has another type. unbind clears the field and may be called only once.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class ActorListActivity_ViewBinding implements Unbinder {
  private ActorListActivity target;

  @UiThread
  public ActorListActivity_ViewBinding(ActorListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind is detected by the null check
    // above.
    this.target = null;

    target.rv = null;
  }
}
