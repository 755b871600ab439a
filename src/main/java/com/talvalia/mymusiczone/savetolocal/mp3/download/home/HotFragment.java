/*
 * Fills the hot page with four sections, each loaded by its own Jamendo request. Each answer
 * builds a section item and passes it to addOrReplaceItem. That method keeps one item per postion
 * in baseItems, sorts them, copies them into the adapter's list and redraws. fetchAll shows the
 * loading state, and the first successful answer hides it. A failed or rejected answer shows the
 * error state and a toast, and onRetry runs all four requests again.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import basic.BaseFragment;
import basic.util.TimeFormatter;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultArtistBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.TrackBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hot page: a banner of hot songs, then the week's top downloads, popular artists and the
 * week's top listens, each from its own Jamendo request and ordered by postion whatever order the
 * answers come in.
 */
public class HotFragment extends BaseFragment {
    /**
     * Set by HotFragment_ViewBinding; bindViews uses it only after calling super.bindViews.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    MultiTypeAdapter adapter;
    /**
     * The adapter holds this list directly; it is refilled from baseItems after every answer.
     */
    private Items items = new Items();
    /**
     * The sections received so far, in postion order once sorted; items is rebuilt from this list.
     */
    private ArrayList<BaseItem> baseItems = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_ok;
    }

    @Override
    protected final void bindViews(@Nullable View view) {
        super.bindViews(view);
        // A vertical list with one row per section.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Each section class gets its own binder, and the adapter picks the binder by the item's
        // class.
        adapter = new MultiTypeAdapter();
        adapter.register(HotItem.class, new HotItemBinder());
        adapter.register(TopDownloadItem.class, new TopDownloadItemBinder());
        adapter.register(ArtistItem.class, new ArtistItemBinder());
        adapter.register(TopListenItem.class, new TopListenItemBinder());
        // The adapter keeps this same list, so the later clear and addAll on items reach it once
        // notifyDataSetChanged runs.
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected final void onFirstResume() {
        super.onFirstResume();
        fetchAll();
    }

    @Override
    public final void onRetry() {
        fetchAll();
    }

    /**
     * Sends the four requests at once; each answer adds or replaces its own section.
     */
    private void fetchAll() {
        // Shown before any request is sent, so the page stays in loading until an answer hides it
        // or a failure shows the error.
        showLoading();
        OKGOInterface service = ServiceFactory.createJamendoService(OKGOInterface.class);
        // A new section item is made on every fetch, and its callback fills that item's list
        // before the item goes into the page.
        HotItem hotItem = new HotItem();
        service.getHots(ApiConstants.keyId, 10, 0).enqueue(new SongsCallback(hotItem, hotItem.list));
        TopDownloadItem topDownloadItem = new TopDownloadItem();
        // The same request with a different order string gives the week's top downloads; the next
        // request uses "listens_week" for the top listens.
        service.getDataTop(ApiConstants.keyId, 10, 0, "downloads_week").enqueue(new SongsCallback(topDownloadItem, topDownloadItem.list));
        TopListenItem topListenItem = new TopListenItem();
        service.getDataTop(ApiConstants.keyId, 10, 0, "listens_week").enqueue(new SongsCallback(topListenItem, topListenItem.list));
        // Artists are not tracks, so this answer has its own callback that fills ArtistItem's list
        // with the result beans directly.
        service.getPopularArtists(ApiConstants.keyId, 10, 0).enqueue(new Callback<ResultArtistBean>() {
            @Override
            public void onResponse(Call<ResultArtistBean> call, Response<ResultArtistBean> response) {
                // Treated as an error: a non-2xx answer, a missing body, or a Jamendo header code
                // other than 0.
                if (!response.isSuccessful() || response.body() == null || response.body().headers.getCode() != 0) {
                    showError();
                    ToastUtil.showShort("Error");
                    return;
                }
                ArtistItem artistItem = new ArtistItem();
                artistItem.list.addAll(response.body().results);
                addOrReplaceItem(artistItem);
                hideLoading();
            }

            @Override
            public void onFailure(Call<ResultArtistBean> call, Throwable t) {
                showError();
                ToastUtil.showShort("Error");
            }
        });
    }

    /**
     * Checks a track answer as the song list pages do, fills the section's list with its tracks as
     * songs of channel 1, mapped the same way as there, and shows the section.
     */
    private final class SongsCallback implements Callback<ResultBean> {

        /**
         * item is what goes into the page and songs is that item's list, so the tracks land in the
         * section they belong to.
         */
        private final BaseItem item;
        private final ArrayList<MusicBean> songs;

        SongsCallback(BaseItem item, ArrayList<MusicBean> songs) {
            this.item = item;
            this.songs = songs;
        }

        @Override
        public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            if (!response.isSuccessful() || response.body() == null || response.body().headers.getCode() != 0) {
                showError();
                ToastUtil.showShort("Error");
                return;
            }
            // Tracks are added in the order the answer lists them.
            for (TrackBean track : response.body().results) {
                MusicBean musicBean = new MusicBean();
                musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                musicBean.id = track.id;
                musicBean.setTitle(track.name);
                musicBean.setArtistName(track.artist_name);
                // The duration is turned into display text once, when the track is mapped.
                musicBean.setDurationstr(TimeFormatter.formatDuration(track.duration));
                musicBean.setDownloadUrl(track.audio);
                musicBean.setListenUrl(track.audiodownload);
                musicBean.setImage(track.image);
                songs.add(musicBean);
            }
            // Added only after its list is full, so the section never shows half-filled.
            addOrReplaceItem(item);
            hideLoading();
        }

        @Override
        public final void onFailure(Call<ResultBean> call, Throwable t) {
            showError();
            ToastUtil.showShort("Error");
        }
    }

    /**
     * A section replaces the one with the same postion (BaseItem equality), so a retry does not
     * list it twice.
     */
    private void addOrReplaceItem(BaseItem item) {
        // contains and indexOf use BaseItem equality, so this removes the earlier section with the
        // same postion even though it is a different object.
        if (baseItems.contains(item)) {
            baseItems.remove(baseItems.indexOf(item));
        }
        // Appended at the end; the sort below moves it to its place.
        baseItems.add(item);

        Collections.sort(baseItems, new Comparator<BaseItem>() {
            @Override
            public final int compare(BaseItem o1, BaseItem o2) {
                // Ascending postion. For example, if the top-listens answer arrives before the hot
                // songs, [listens] becomes [listens, hot] and sorts to [hot, listens], since
                // HotItem's postion is zero.
                return o1.postion - o2.postion;
            }
        });

        // Rebuilt whole from baseItems, because the adapter reads items directly.
        items.clear();
        items.addAll(baseItems);

        // Redraws every row, because a section may have moved or been replaced.
        adapter.notifyDataSetChanged();
    }
}
