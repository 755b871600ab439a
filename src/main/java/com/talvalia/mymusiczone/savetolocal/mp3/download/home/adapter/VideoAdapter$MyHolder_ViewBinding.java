/*
 * Connects the seven views of a song row to the fields of a VideoAdapter.MyHolder and later
 * disconnects them. The constructor runs on the UI thread and finds each view by id in the row
 * layout, casting it to the field's widget type. findRequiredViewAsType throws when an id is
 * absent, and the field name passed in goes into its message. unbind releases the holder and nulls
 * every field, so the row views can no longer be reached through the holder.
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

public class VideoAdapter$MyHolder_ViewBinding implements Unbinder {
    private VideoAdapter.MyHolder target;

    @UiThread
    public VideoAdapter$MyHolder_ViewBinding(VideoAdapter.MyHolder target, View source) {
        this.target = target;

        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.artistTv = Utils.findRequiredViewAsType(source, R.id.artist_tv, "field 'artistTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
        target.durationIv = Utils.findRequiredViewAsType(source, R.id.duration_iv, "field 'durationIv'", ImageView.class);
        target.downloadIv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'downloadIv'", ImageView.class);
        target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call hits the check above and throws
        // rather than clearing twice.
        this.target = null;

        target.imageIv = null;
        target.titleTv = null;
        target.artistTv = null;
        target.durationTv = null;
        target.durationIv = null;
        target.downloadIv = null;
        target.moreIv = null;
    }
}
