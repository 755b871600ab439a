/*
 * Connects the title and image views of a genre row to its holder by id and can release them
 * again. The constructor fills the holder's fields and keeps the holder, and unbind nulls those
 * fields. Calling unbind twice throws, since the kept holder is then null.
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

public class GenreAdapter$VideoSmallHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by the first unbind, which also marks the bindings as
     * released.
     */
    private GenreAdapter.VideoSmallHolder holder;

    @UiThread
    public GenreAdapter$VideoSmallHolder_ViewBinding(GenreAdapter.VideoSmallHolder target, View source) {
        holder = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // A plain ImageView here, where the artist row uses a round one.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GenreAdapter.VideoSmallHolder holder = this.holder;
        // A repeated unbind fails here instead of touching fields that are already null.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.titleTv = null;
        holder.imageIv = null;

    }

}
