/*
 * Connects the title and round image views of an artist row to its holder by id and lets them be
 * released later. The constructor fills the holder's fields from the row view and keeps the
 * holder. A later unbind nulls those fields. A second unbind throws because the kept holder is
 * already null.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArtistAdapter$VideoSmallHolder_ViewBinding implements Unbinder {

    /**
     * The holder whose fields unbind clears; it is null once unbind has run, which marks the
     * bindings as cleared.
     */
    private ArtistAdapter.VideoSmallHolder holder;

    @UiThread
    public ArtistAdapter$VideoSmallHolder_ViewBinding(ArtistAdapter.VideoSmallHolder target, View source) {
        holder = target;
        // Each lookup requires the id to exist in the row view with the given type; the quoted
        // field name only describes the failure.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", CircleImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAdapter.VideoSmallHolder holder = this.holder;
        // Only the first unbind succeeds; any later call fails here instead of silently doing
        // nothing.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.titleTv = null;
        holder.imageIv = null;

    }

}
