/*
 * Renders the top-downloaded entry of the home list as a titled, horizontally scrolling row of
 * tracks. Binding makes the more label open the full weekly list and fills the row through a
 * HomeTrackAdapter whose clicks start playback of the whole TopDownloadItem list from the tapped
 * track.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.HomeTrackAdapter;

import me.drakeet.multitype.ItemViewBinder;

public final class TopDownloadItemBinder extends ItemViewBinder {
    /**
     * Replaced on every bind; holds only the most recent row's adapter.
     */
    HomeTrackAdapter adapter;
    @NonNull
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new TopDownloadViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull Object item) {
        TopDownloadViewHolder holder = (TopDownloadViewHolder) viewHolder;
        final TopDownloadItem topDownloadItem = (TopDownloadItem) item;
        holder.titleView.setText("Top Downloaded:");

        holder.moreView.setTag(item);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list with the fixed value 0 and this key, whatever the bound item
                // holds.
                CommonSongListActivity.start(v.getContext(), 0, "downloads_week");
            }
        });

        // One span turned horizontal puts all tracks in a single row, so ten tracks lay out as ten
        // columns side by side.
        GridLayoutManager layoutManager =
                new GridLayoutManager(holder.itemView.getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        adapter = new HomeTrackAdapter(holder.itemView.getContext(), topDownloadItem.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each clicked view with a boxed int position; the cast
                // unboxes it, and a missing tag would throw.
                int position = (int) v.getTag();
                // The position indexes the same list the adapter shows, so playback starts at the
                // tapped track within that whole list.
                SongPlayingActivity.startWithPlaylist(v.getContext(), topDownloadItem.list, position);
            }
        });
        holder.recyclerView.setAdapter(adapter);

    }

    static final class TopDownloadViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView moreView;
        private RecyclerView recyclerView;

        TopDownloadViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            moreView = (TextView) view.findViewById(R.id.more_tv);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        }
    }
}
