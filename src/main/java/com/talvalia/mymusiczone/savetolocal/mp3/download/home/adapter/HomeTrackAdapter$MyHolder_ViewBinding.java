/*
 * Connects a home track row's title, image and duration views to its holder by id, and releases
 * them on unbind. The constructor fills the three fields and keeps the holder. The first unbind
 * nulls the fields, and any later unbind throws because the kept holder is already null.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class HomeTrackAdapter$MyHolder_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and the first unbind.
     */
    private HomeTrackAdapter.MyHolder holder;

    @UiThread
    public HomeTrackAdapter$MyHolder_ViewBinding(HomeTrackAdapter.MyHolder target, View source) {
        holder = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
        // The duration field is bound to the view with id time_tv, so the layout must contain that
        // id as a TextView.
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'durationTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTrackAdapter.MyHolder holder = this.holder;
        // Guards against a second unbind; nulling this.holder next is what makes the guard work.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.titleTv = null;
        holder.imageIv = null;
        holder.durationTv = null;

    }

}
