/*
 * Binds ActorDetailActivity's list, cover and play views from the given source view into the
 * activity's fields, and clears them again later. Each lookup fails if the id is missing or the
 * view has another type. unbind may run only once per binding.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class ActorDetailActivity_ViewBinding implements Unbinder {
  private ActorDetailActivity target;

  @UiThread
  public ActorDetailActivity_ViewBinding(ActorDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorDetailActivity target = this.target;
    // A second unbind is rejected because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.imageIv = null;
    target.playIv = null;
  }
}
