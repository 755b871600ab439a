/*
 * Shows artists as rows with a round cover and a name. The adapter keeps the caller's list itself,
 * so the caller and the adapter hold the same list. Each holder inflates item_artist. On bind, the
 * row's image and title are filled, the ArtistBean goes into the row view's tag, and the shared
 * click listener is attached, so the listener reads the tapped artist from the clicked view's tag.
 * A null list gives zero rows.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 歌手
 */
public final class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount guards against that.
     */
    private ArrayList<ArtistBean> beans = new ArrayList<>();

    public ArtistAdapter(Context context, ArrayList<ArtistBean> beans, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.item_artist, parent, false);
        return new VideoSmallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSmallHolder itemHolder = (VideoSmallHolder) holder;
        ArtistBean item = beans.get(position);
        // A null or empty image URL clears the cover, so a recycled row does not keep the previous
        // artist's picture.
        if (!TextUtils.isEmpty(item.image)) {
            // Requests the cover at 100 by 100 dp, converted to pixels for the current screen
            // density.
            ImageLoader.loadCover(itemHolder.imageIv, item.image, DisplayUtils.dpToPx(100.0F), DisplayUtils.dpToPx(100.0F));
        } else {
            ImageLoader.clearCover(itemHolder.imageIv);
        }
        itemHolder.titleTv.setText(item.name);
        // The bean travels with the row view, so the single listener can tell which artist was
        // clicked without a position lookup.
        itemHolder.itemView.setTag(item);
        // The listener is fixed at construction, so either every row gets it or none does.
        if (clickListener != null) {
            itemHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    /**
     * Row holder whose two fields are filled from the inflated view by ButterKnife.bind in the
     * constructor.
     */
    public class VideoSmallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.image_iv)
        CircleImageView imageIv;

        public VideoSmallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
