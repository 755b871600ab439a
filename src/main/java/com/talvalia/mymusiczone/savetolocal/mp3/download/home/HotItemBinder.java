/*
 * Renders the featured entry of the home list as a banner carousel of songs. onCreateViewHolder
 * finds the row's MZBannerView; onBindViewHolder gives the banner the HotItem's song list, a
 * factory for BannerViewHolder pages and a click listener that plays that same list from the
 * tapped page. Each BannerViewHolder first inflates a page view and caches its widgets, then fills
 * them from one MusicBean, loading the image with Picasso into both the picture and its
 * background.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zhouwei.mzbanner.MZBannerView;

import me.drakeet.multitype.ItemViewBinder;

public final class HotItemBinder extends ItemViewBinder {

    @NonNull
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_hot_item, parent, false);
        return new HotBannerViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            @NonNull final Object item) {
        HotBannerViewHolder viewHolder = (HotBannerViewHolder) holder;
        final HotItem bannerItem = (HotItem) item;
        // The factory builds a new BannerViewHolder on each call, so every page keeps its own
        // widget fields.
        viewHolder.banner.O000000o(bannerItem.list, new com.zhouwei.mzbanner.O000000o.O000000o_2() {
            @Override
            public com.zhouwei.mzbanner.O000000o.O00000Oo_2 O000000o() {
                return new BannerViewHolder();
            }
        });
        viewHolder.banner.O000000o(new MZBannerView.O000000o_2() {
            @Override
            public void O000000o(View v, int pos) {
                // pos indexes bannerItem.list, the same list given to the banner above, so the
                // tapped page and the playlist entry line up.
                SongPlayingActivity.startWithPlaylist(v.getContext(), bannerItem.list, pos);
            }
        });
        // Both calls run on every bind, after the pages and the click listener have been handed to
        // the banner.
        viewHolder.banner.O00000Oo();
        viewHolder.banner.O000000o();
    }

    final class BannerViewHolder implements com.zhouwei.mzbanner.O000000o.O00000Oo_2 {

        /**
         * Set by the view-creating method below and read by the binding one, so binding before
         * creation would hit null fields.
         */
        ImageView imageView, backgroundView;
        TextView titleView;

        @Override
        public final View O000000o(Context context) {

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_banner, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            backgroundView = (ImageView) view.findViewById(R.id.bg_image);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            return view;
        }
        @Override
        public final void O000000o(Context context, Object data) {
            // The cast matches the MusicBean list passed to the banner in onBindViewHolder.
            MusicBean item = (MusicBean) data;
            titleView.setText(item.title);
            try {
                // A song with no image shows only its title; the image views keep whatever they
                // already held.
                if (TextUtils.isEmpty(item.image)) {
                    return;
                }
                Target target;
                Picasso.with(context).load(item.image).placeholder(
                        R.drawable.icon_default_music).error(R.drawable.icon_default_music).into(target = new Target() {
                    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // One bitmap fills both the foreground picture and the background view.
                        imageView.setImageBitmap(bitmap);
                        backgroundView.setImageBitmap(bitmap);
                    }

                    // Left empty, so a failed load leaves both image views as they were.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                // Picasso holds its targets weakly, so the picture's view keeps this one.
                imageView.setTag(target);
            } catch (Throwable e) {
                // image loading problems are ignored; the title is already shown
            }

        }
    }

    static final class HotBannerViewHolder extends RecyclerView.ViewHolder {
        private MZBannerView banner;

        HotBannerViewHolder(View view) {
            super(view);
            banner = (MZBannerView) view.findViewById(R.id.banner);
        }
    }
}
