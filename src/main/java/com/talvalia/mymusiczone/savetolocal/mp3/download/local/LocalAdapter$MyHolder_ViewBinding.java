/*
 * Binds the six views of a local-music row to a LocalAdapter.MyHolder, looking each one up by id
 * in the inflated item view, and clears those references again on unbind.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class LocalAdapter$MyHolder_ViewBinding implements Unbinder {
  private LocalAdapter.MyHolder holder;

  @UiThread
  public LocalAdapter$MyHolder_ViewBinding(LocalAdapter.MyHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is only used in that error message.
    holder.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.artistTv = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'artistTv'", TextView.class);
    holder.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    holder.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    holder.delIv = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'delIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAdapter.MyHolder holder = this.holder;
    // A second unbind call finds the reference already cleared and throws, so each binding can be
    // unbound only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields marks the binding as cleared even though
    // the holder object itself lives on.
    this.holder = null;

    holder.imageIv = null;
    holder.titleTv = null;
    holder.artistTv = null;
    holder.durationTv = null;
    holder.playIv = null;
    holder.delIv = null;
  }
}
