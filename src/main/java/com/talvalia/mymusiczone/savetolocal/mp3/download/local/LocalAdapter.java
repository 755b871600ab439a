/*
 * RecyclerView adapter that shows a list of MusicBean rows with title, artist, optional duration
 * and a cover thumbnail. Tapping a row opens SongPlayingActivity with the whole list and the
 * tapped index. The list is kept by reference, not copied, so its owner can change it in place and
 * then call notifyDataSetChanged to refresh the rows.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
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
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

/**
 *         Local music list adapter
 */

public final class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MusicBean> musicList = new ArrayList<>();
    private FragmentActivity activity;

    public LocalAdapter(FragmentActivity activity, ArrayList<MusicBean> arrayList) {
        this.activity = activity;
        // Replaces the initial empty list with the caller's list; LocalFragment relies on this
        // sharing to refresh rows after refilling its own list.
        musicList = arrayList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local, parent, false);
        return new MyHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MusicBean bean = musicList.get(position);
        myHolder.titleTv.setText(bean.title);
        myHolder.artistTv.setText(bean.artistName);
        // duration
        if (!TextUtils.isEmpty(bean.getDurationstr())) {
            myHolder.durationTv.setText(bean.getDurationstr());
            myHolder.durationTv.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a duration takes no space for it.
            myHolder.durationTv.setVisibility(View.GONE);
        }

        // image
        if (!TextUtils.isEmpty(bean.image) && !bean.image.equals("<unknown>")) {
            // Decodes the file synchronously during binding, sampled to about 60 dp square, so
            // large covers cost time on the thread that binds rows.
            Bitmap bitmap = ImageLoader.
                    decodeSampledBitmap(bean.image, DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F));
            if (bitmap != null) {
                myHolder.imageIv.setImageBitmap(bitmap);
            } else {
                // Every branch sets some image, because a recycled holder would otherwise keep the
                // previous row's cover.
                myHolder.imageIv.setImageResource(R.drawable.icon_default_music);
            }
        } else {
            myHolder.imageIv.setImageResource(R.drawable.icon_default_music);
        }

        // The listener reads the position from the tag rather than capturing it, so it uses the
        // position stored at the last bind.
        myHolder.itemView.setTag(position);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                SongPlayingActivity.startWithPlaylist(activity, musicList, position);

            }
        });
    }

    @Override
    public final int getItemCount() {
        // Guards against a null list passed to the constructor, which then shows no rows.
        if (musicList == null) {
            return 0;
        }
        return musicList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.artist_tv)
        TextView artistTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.play_iv)
        ImageView playIv;
        @BindView(R.id.del_iv)
        ImageView delIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
