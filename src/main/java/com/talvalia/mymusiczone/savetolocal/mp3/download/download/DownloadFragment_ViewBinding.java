/*
 * Connects DownloadFragment to its layout by looking up the native ad container and the
 * RecyclerView by id and storing them in the fragment's fields. unbind clears both fields and may
 * be called only once.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Either lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adFrameLayout'", FrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFrameLayout = null;
    target.list = null;
  }
}
