/*
 * Renders the instrument entry of the home list as a titled section with a three-column grid of
 * tiles, reusing the genre section layout and GenreAdapter. Binding fills the grid from the
 * InstrumentItem's list, and each tile opens a song list for its title in lower case, passed with
 * the value 5.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.GenreAdapter;

import me.drakeet.multitype.ItemViewBinder;

public final class InstrumentItemBinder extends ItemViewBinder {
    /**
     * Replaced on every bind, so it refers to the adapter of the most recently bound row.
     */
    GenreAdapter adapter;
    @NonNull
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new InstrumentViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull Object item) {
        InstrumentViewHolder holder = (InstrumentViewHolder) viewHolder;
        final InstrumentItem instrumentItem = (InstrumentItem) item;
        holder.titleView.setText("Instrument:");
        // No listener is set on the more label here, so it is hidden.
        holder.moreView.setVisibility(View.GONE);

        // Three columns, as in the genre section.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        adapter = new GenreAdapter(holder.itemView.getContext(), instrumentItem.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrument tiles carry GenreItem.GenreBean tags, the same bean type the genre
                // grid uses; any other tag makes the cast throw.
                GenreItem.GenreBean bean = (GenreItem.GenreBean) v.getTag();
                CommonSongListActivity.start(v.getContext(), 5, bean.title.toLowerCase());
            }
        });
        holder.recyclerView.setAdapter(adapter);

    }

    static final class InstrumentViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView moreView;
        private RecyclerView recyclerView;

        InstrumentViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            moreView = (TextView) view.findViewById(R.id.more_tv);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        }
    }
}
