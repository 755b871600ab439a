/*
 * Connects a DownAdapter.MyViewHolder to the views of one inflated row. The constructor looks up
 * seven views by id and stores them in the holder's fields. unbind later clears those fields and
 * drops the link to the holder. The constructor must run before any holder field is read, and
 * unbind may run only once per binding.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class DownAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownAdapter.MyViewHolder target;

  @UiThread
  public DownAdapter$MyViewHolder_ViewBinding(DownAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which fails with the quoted field name
    // when the id is absent from the row or the view has another type.
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'itemName'", TextView.class);
    target.itemArtist = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'itemArtist'", TextView.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'itemDelete'", ImageView.class);
    target.itemResult = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'itemResult'", TextView.class);
    target.itemProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'itemProgressBar'", BGAProgressBar.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemName = null;
    target.itemArtist = null;
    target.itemDelete = null;
    target.itemResult = null;
    target.itemProgressBar = null;
    target.durationTv = null;
  }
}
