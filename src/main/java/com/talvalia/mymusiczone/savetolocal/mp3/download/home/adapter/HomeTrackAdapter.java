/*
 * Shows tracks on the home screen as rows with a wide cover, a title and an optional duration. The
 * adapter keeps the caller's list itself and inflates item_home_track for each holder. Unlike the
 * genre and artist rows, each row view is tagged with its position, not the bean. The shared click
 * listener must therefore map that Integer back into the same list. A null list gives zero rows.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

public final class HomeTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Replaced by the constructor's list, which may be null; getItemCount treats null as empty.
     */
    private ArrayList<MusicBean> tracks = new ArrayList<>();

    public HomeTrackAdapter(Context context, ArrayList<MusicBean> beans, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.tracks = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_home_track, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        MusicBean item = tracks.get(position);
        // Without an image URL the cover is cleared, so a recycled row does not show another
        // track's picture.
        if (!TextUtils.isEmpty(item.image)) {
            // Loads the cover at 140 by 78 dp converted to pixels, matching the wide row image.
            ImageLoader.loadCover(itemHolder.imageIv, item.image, DisplayUtils.dpToPx(140.0F), DisplayUtils.dpToPx(78.0F));
        } else {
            ImageLoader.clearCover(itemHolder.imageIv);
        }
        itemHolder.titleTv.setText(item.title);
        // An empty or null duration string hides the view entirely, so the row collapses instead
        // of showing a blank label.
        if (!TextUtils.isEmpty(item.getDurationstr())) {
            itemHolder.durationTv.setText(item.getDurationstr());
            // Visibility is reset on every bind because a recycled row may have been hidden by an
            // earlier track without a duration.
            itemHolder.durationTv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.durationTv.setVisibility(View.GONE);
        }
        // The tag is the boxed position at bind time; it points at the right track only while the
        // list is unchanged since the last bind.
        itemHolder.itemView.setTag(position);
        // The listener is set once at construction, so rows get it uniformly or not at all.
        if (clickListener != null) {
            itemHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (tracks == null) {
            return 0;
        }
        return tracks.size();
    }

    /**
     * Holder whose three fields are filled by ButterKnife.bind in the constructor from the
     * inflated row view.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.time_tv)
        TextView durationTv;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
