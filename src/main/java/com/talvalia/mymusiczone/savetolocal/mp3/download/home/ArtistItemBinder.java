/*
 * Binds an ArtistItem into a row that holds a fixed title, a "more" link and a single horizontal
 * row of artists. Tapping "more" opens the full artist list, and tapping an artist opens its
 * detail page with the ArtistBean the adapter put on the clicked view. Each bind builds a new
 * layout manager and a new adapter for the row's inner list.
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
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.ArtistAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One row of popular artists; "more" opens the full artist list.
 */
public final class ArtistItemBinder extends ItemViewBinder {
    /**
     * Replaced on every bind, so it holds the adapter of whichever row was bound last.
     */
    ArtistAdapter adapter;
    @NonNull
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Not attached here (false), because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull Object item) {
        // HotFragment registers this binder for ArtistItem only, so both casts hold for the rows
        // it binds.
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        ArtistItem artistItem = (ArtistItem) item;
        holder.titleView.setText("Popular Artists:");

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActorListActivity.start(v.getContext());
            }
        });

        // One span with horizontal orientation puts every artist on a single scrolling row.
        GridLayoutManager layoutManager =
                new GridLayoutManager(holder.itemView.getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Change animations are switched off on the next line, so a changed artist cell redraws in
        // place instead of cross-fading.
        holder.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter reads the item's own list, so the row shows the artists the popular-artists
        // answer put into it.
        adapter = new ArtistAdapter(holder.itemView.getContext(), artistItem.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArtistAdapter tags each row with its ArtistBean.
                ActorDetailActivity.start(v.getContext(), (ArtistBean) v.getTag());
            }
        });
        holder.recyclerView.setAdapter(adapter);

    }

    /**
     * Finds the three views once per inflated row, so that binds only reuse them.
     */
    static final class ArtistViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView moreView;
        private RecyclerView recyclerView;

        ArtistViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            moreView = (TextView) view.findViewById(R.id.more_tv);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        }
    }
}
