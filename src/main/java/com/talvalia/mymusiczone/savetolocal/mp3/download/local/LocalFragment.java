/*
 * Fragment that lists audio files found on the device. Each time it becomes visible to the user it
 * rescans MediaStore through MusicLoader into its own list, which the adapter shares, and then
 * notifies the adapter. The visibility callback can run before bindViews has created the adapter;
 * the list is still filled then, and the adapter built later picks up the same list.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import basic.BaseFragment;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

/**
 *         本地音乐
 */

public class LocalFragment extends BaseFragment {
    /**
     * Shared by reference with LocalAdapter, so it must be changed in place rather than
     * reassigned.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private LocalAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_ok;
    }

    @Override
    protected final void bindViews(@Nullable View viewRoot) {
        super.bindViews(viewRoot);
        // The later GridLayoutManager call replaces this linear one; a one-column grid lays rows
        // out the same way. Disabling change animations stops the cross-fade on rows when the list
        // is refreshed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new LocalAdapter(getActivity(), musicList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected final void onCreated() {

    }

    @Override
    protected final void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The scan runs on the calling thread between showLoading and hideLoading, so a large
        // media library delays this call.
        if (isVisibleToUser) {
            showLoading();
            musicList.clear();
            musicList.addAll(MusicLoader.buildMusicList(getActivity(), MusicLoader.queryMusic(getActivity())));
            hideLoading();
            // The adapter is null when this runs before bindViews; the refilled list is simply
            // shown once the adapter exists.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
