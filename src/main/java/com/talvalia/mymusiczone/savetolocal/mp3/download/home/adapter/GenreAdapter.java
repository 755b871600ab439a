/*
 * Shows genres as rows with a local drawable and a title. The adapter keeps the caller's list
 * itself and inflates item_common for each holder. On bind, the image resource and title are set,
 * the GenreBean is stored in the row view's tag, and the shared click listener is attached, so the
 * listener reads the tapped genre from the clicked view's tag. A null list gives zero rows.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.GenreItem;

import java.util.ArrayList;

public final class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Overwritten by the constructor argument; a null argument is allowed because getItemCount
     * returns 0 for it.
     */
    private ArrayList<GenreItem.GenreBean> genres = new ArrayList<>();

    public GenreAdapter(Context context, ArrayList<GenreItem.GenreBean> genres, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.genres = genres;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_common, parent, false);
        return new VideoSmallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSmallHolder itemHolder = (VideoSmallHolder) holder;
        GenreItem.GenreBean item = genres.get(position);
        // Only a positive resource id is applied. Otherwise the image view is left untouched, so a
        // recycled row keeps the drawable from its earlier binding.
        if (item.resource > 0) {
            itemHolder.imageIv.setImageResource(item.resource);
        }
        itemHolder.titleTv.setText(item.title);
        // Storing the bean lets the shared listener find the clicked genre directly from the view.
        itemHolder.itemView.setTag(item);
        // Either all rows get the listener or none do, because it never changes after
        // construction.
        if (clickListener != null) {
            itemHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (genres == null) {
            return 0;
        }
        return genres.size();
    }

    /**
     * Holder filled by ButterKnife.bind from the ids title_tv and image_iv in the inflated row.
     */
    public class VideoSmallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.image_iv)
        ImageView imageIv;

        public VideoSmallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
