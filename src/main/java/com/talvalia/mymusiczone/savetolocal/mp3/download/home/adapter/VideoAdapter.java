/*
 * Feeds a RecyclerView with a mixed list of song rows and native-ad rows, picking a layout and
 * holder for each item from the ordinal of its item type. Song rows show cover, title, artist and
 * an optional duration, and both the download button and the row itself branch on the song's
 * channel. Archive and BD songs without a download URL are first fetched from their service and
 * rebuilt as a new MusicBean. The download button then hands the bean to the listener or, when
 * there is none, to DownloadManager, while a row tap starts SongPlayingActivity. Q-channel
 * downloads go through a quality dialog that picks one of three stored URLs.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;
import com.talvalia.mymusiczone.savetolocal.mp3.download.DownloadManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicADBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.Track;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd.BDSongBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;
import com.daldanix.AdManager;

import java.util.ArrayList;

import launcher.PageLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives a song that is ready to download, and only from the download button; row taps never
     * call it.
     */
    public interface MusicActionListener {
        void onMusicSelected(MusicBean musicBean);
    }


    /**
     * The constructor replaces this list with its argument, storing that same reference without
     * copying it, so the field may end up null and the adapter reads the caller's list.
     */
    private ArrayList<MusicBean> items = new ArrayList<MusicBean>();
    /**
     * May be null; every download path then falls back to DownloadManager.
     */
    private MusicActionListener listener;

    /**
     * Used to start the player and launched pages, and to reach the fragment manager for the
     * quality dialog.
     */
    private FragmentActivity activity;

    public VideoAdapter(FragmentActivity activity, ArrayList<MusicBean> data, MusicActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // View types are ItemType ordinals, matching getItemViewType; any other ordinal returns
        // null.
        if (viewType == AppPrefs.ItemType.ITEM_VIDEO.ordinal()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            return new MyHolder(v);
        } else if (viewType == AppPrefs.ItemType.ITEM_AD.ordinal()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            return new ADHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item names its own row type, so ads and songs can be interleaved in any order in
        // one list.
        return items.get(position).getItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class rather than the view type; both follow from the item type
        // through onCreateViewHolder.
        if (holder instanceof MyHolder) {
            MyHolder viewHolder = (MyHolder) holder;
            final MusicBean item = items.get(position);
            // An empty image clears the cover, so a recycled row never keeps the previous song's
            // picture. Load errors are swallowed and leave the view as it was.
            if (!TextUtils.isEmpty(item.image)) {
                try {
                    ImageLoader.loadCover(viewHolder.imageIv, item.image,
                            DisplayUtils.dpToPx(60.0F),
                            DisplayUtils.dpToPx(60.0F));
                } catch (Throwable ignored) {
                }
            } else {
                ImageLoader.clearCover(viewHolder.imageIv);
            }
            viewHolder.titleTv.setText(item.title);
            viewHolder.artistTv.setText(item.artistName);
            // Text and icon visibility are set together in both branches, because a recycled row
            // may still carry the other state.
            if (!TextUtils.isEmpty(item.getDurationstr())) {
                viewHolder.durationTv.setText(item.getDurationstr());
                viewHolder.durationTv.setVisibility(View.VISIBLE);
                viewHolder.durationIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.durationTv.setVisibility(View.GONE);
                viewHolder.durationIv.setVisibility(View.GONE);
            }
            // The click handler reads the song back from this tag, so the tag is reset on every
            // bind to match the current item.
            viewHolder.downloadIv.setTag(item);
            viewHolder.downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MusicBean music = (MusicBean) v.getTag();
                    // Only Archive songs with an empty download URL are fetched; one that already
                    // has a URL falls through to the last branch. The result is a new bean, so the
                    // row's own item keeps its empty URL and each tap fetches again.
                    if (music.channel == MusicBean.CHANNEL_ARCHIVE && TextUtils.isEmpty(music.getDownloadUrl())) {
                        // no download URL yet: fetch the track details first
                        ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTrackDetail(music.id, ApiConstants.apiKey)
                                .enqueue(new Callback<Track>() {
                                    @Override
                                    public void onResponse(Call<Track> call, Response<Track> response) {
                                        // A failed HTTP status, an empty body and a network
                                        // failure all end in the same short Error toast, and
                                        // nothing is downloaded.
                                        if (response.isSuccessful() && response.body() != null) {
                                            MusicBean data = new MusicBean();
                                            data.id = response.body().getId();
                                            data.channel = MusicBean.CHANNEL_ARCHIVE;
                                            data.setTitle(response.body().getTitle());
                                            data.setArtistName(response.body().getArtistName());
                                            data.setDurationstr(response.body().getDuration());
                                            data.setDownloadUrl(response.body().getFileUrl());
                                            data.setListenUrl(response.body().getListenUrl());
                                            data.setImage(response.body().getImage());
                                            // The same hand-off as the final else branch: the
                                            // listener first, and DownloadManager only when no
                                            // listener was given.
                                            if (listener != null) {
                                                listener.onMusicSelected(data);
                                            } else {
                                                DownloadManager.getInstance().addDownload(data);
                                            }
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Track> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else if (music.channel == MusicBean.CHANNEL_BD && TextUtils.isEmpty(music.getDownloadUrl())) {
                        // Works like the Archive branch but asks the Baidu service by song id,
                        // with no API key.
                        ServiceFactory.createBaiduService(OKGOInterface.class).getBDSongDetail(music.id)
                                .enqueue(new Callback<BDSongBean>() {
                                    @Override
                                    public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                        // Success also needs songinfo and bitrate to be present. The
                                        // download and listen URLs both come from the same file_link.
                                        if (response.isSuccessful() && response.body() != null && response.body().songinfo != null && response.body().bitrate != null) {
                                            MusicBean data = new MusicBean();
                                            // The id comes from the response's song_id, not from
                                            // the id that was requested.
                                            data.id = response.body().songinfo.song_id;
                                            data.channel = MusicBean.CHANNEL_BD;
                                            data.setTitle(response.body().songinfo.title);
                                            data.setArtistName(response.body().songinfo.author);
                                            data.setDownloadUrl(response.body().bitrate.file_link);
                                            data.setListenUrl(response.body().bitrate.file_link);
                                            data.setImage(response.body().songinfo.pic_small);
                                            if (listener != null) {
                                                listener.onMusicSelected(data);
                                            } else {
                                                DownloadManager.getInstance().addDownload(data);
                                            }
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BDSongBean> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else if (music.channel == MusicBean.CHANNEL_Q) {
                        // Any error while building or showing the dialog is printed, and the click
                        // does nothing more.
                        try {
                            QualityDialog qualityDialog = new QualityDialog();
                            qualityDialog.setTitle(music.title);
                            qualityDialog.setOnQualityChosenListener(new QualityDialog.OnQualityChosenListener() {
                                @Override
                                public void onQualityChosen(int quality) {
                                    // The chosen URL is written into the list's own bean, so it
                                    // stays on that item for later taps and plays. Example:
                                    // quality 1 copies downloadUrl2, while 0 or any value other
                                    // than 1 and 2 copies downloadUrl1.
                                    if (quality == 1) {
                                        music.downloadUrl = music.downloadUrl2;
                                    } else if (quality == 2) {
                                        // With a non-empty deviceId, quality 2 opens a page
                                        // instead and returns before any URL is set or any
                                        // download starts; otherwise it uses downloadUrl3.
                                        if (!TextUtils.isEmpty(ApiConstants.deviceId)) {
                                            PageLauncher.launch(activity, ApiConstants.deviceId);
                                            return;
                                        } else {
                                            music.downloadUrl = music.downloadUrl3;
                                        }
                                    } else {
                                        music.downloadUrl = music.downloadUrl1;
                                    }
                                    if (listener != null) {
                                        listener.onMusicSelected(music);
                                    } else {
                                        DownloadManager.getInstance().addDownload(music);
                                    }
                                }
                            });
                            qualityDialog.showDialog(activity.getSupportFragmentManager());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (listener != null) {
                            listener.onMusicSelected(music);
                        } else {
                            DownloadManager.getInstance().addDownload(music);
                        }
                    }
                }
            });
            // The row click reads both the item and the position from tags set here at bind time,
            // rather than from captured values.
            viewHolder.itemView.setTag(item);
            // Keyed tags need a resource id as their key, hence the string resource; the value is
            // the adapter position at the last bind.
            viewHolder.itemView.setTag(R.string.app_name, position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MusicBean data = (MusicBean) v.getTag();
                    // Shadows the bind parameter with the tagged position from this row's last
                    // bind.
                    int position = (int) v.getTag(R.string.app_name);
                    // Shown before any branch runs, so it appears even when a detail fetch fails
                    // afterwards.
                    ToastUtil.showShort("Playing\u2026\u2026");
                    // Archive or BD songs without a URL play alone: the fetched bean becomes a
                    // one-item playlist starting at index 0.
                    if (data.channel == MusicBean.CHANNEL_ARCHIVE && TextUtils.isEmpty(data.getDownloadUrl())) {
                        // no download URL yet: fetch the track details first
                        ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTrackDetail(data.id, ApiConstants.apiKey)
                                .enqueue(new Callback<Track>() {
                                    @Override
                                    public void onResponse(Call<Track> call, Response<Track> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            MusicBean item = new MusicBean();
                                            item.id = response.body().getId();
                                            item.channel = MusicBean.CHANNEL_ARCHIVE;
                                            item.setTitle(response.body().getTitle());
                                            item.setArtistName(response.body().getArtistName());
                                            item.setDurationstr(response.body().getDuration());
                                            item.setDownloadUrl(response.body().getFileUrl());
                                            item.setListenUrl(response.body().getListenUrl());
                                            item.setImage(response.body().getImage());
                                            ArrayList<MusicBean> arrayList = new ArrayList<MusicBean>();
                                            arrayList.add(item);
                                            SongPlayingActivity.startWithPlaylist(activity, arrayList, 0);
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Track> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else if (data.channel == MusicBean.CHANNEL_BD && TextUtils.isEmpty(data.getDownloadUrl())) {
                        ServiceFactory.createBaiduService(OKGOInterface.class).getBDSongDetail(data.id)
                                .enqueue(new Callback<BDSongBean>() {
                                    @Override
                                    public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                        // Any missing piece ends in the Error toast with no
                                        // playback, the same as a network failure.
                                        if (response.isSuccessful() && response.body() != null && response.body().songinfo != null && response.body().bitrate != null) {
                                            MusicBean item = new MusicBean();
                                            item.id = response.body().songinfo.song_id;
                                            item.channel = MusicBean.CHANNEL_BD;
                                            item.setTitle(response.body().songinfo.title);
                                            item.setArtistName(response.body().songinfo.author);
                                            item.setDownloadUrl(response.body().bitrate.file_link);
                                            item.setListenUrl(response.body().bitrate.file_link);
                                            item.setImage(response.body().songinfo.pic_small);
                                            ArrayList<MusicBean> arrayList = new ArrayList<MusicBean>();
                                            arrayList.add(item);
                                            SongPlayingActivity.startWithPlaylist(activity, arrayList, 0);
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BDSongBean> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else {
                        // Songs that already have a URL, and songs from other channels, play
                        // within the whole song list rather than alone.
                        ArrayList<MusicBean> arrayList = new ArrayList<MusicBean>();
                        // adsBefore counts the ads above the tapped row. Example: items [song, ad,
                        // song, ad, song], tapping position 4 gives a three-track playlist
                        // starting at index 2; tapping position 0 starts at 0.
                        int adsBefore = 0;
                        // Every non-ad item is added in list order, whatever its channel or URL
                        // state.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getItemType() == AppPrefs.ItemType.ITEM_AD) {
                                if (i < position) {
                                    adsBefore++;
                                }
                                continue;
                            }
                            arrayList.add(items.get(i));
                        }
                        // ads are left out of the playlist, so shift the index past each ad above
                        SongPlayingActivity.startWithPlaylist(activity, arrayList, position - adsBefore);
                    }

                }
            });
        } else if (holder instanceof ADHolder) {
            final ADHolder viewHolder = (ADHolder) holder;
            // Ad rows must hold MusicADBean items. The cast sits outside the try, so an ad-typed
            // item of another class throws here.
            final MusicADBean item = (MusicADBean) items.get(position);
            try {
                // Clearing first keeps a recycled container from stacking the previous ad under
                // the new one; if inflating fails, the container stays empty.
                viewHolder.adFrameLayout.removeAllViews();
                viewHolder.adFrameLayout.addView(AdManager.getInstance().inflateNativeAd(activity, item.nativeAd));
            } catch (Throwable ignored) {
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never reaches the methods that index
        // items without a null check.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Song row holder; ButterKnife.bind fills its fields through the generated MyHolder binding
     * when the holder is constructed.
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
        @BindView(R.id.duration_iv)
        ImageView durationIv;
        @BindView(R.id.download_iv)
        ImageView downloadIv;
        @BindView(R.id.more_iv)
        ImageView moreIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row holder; binding fills adFrameLayout, into which onBindViewHolder inflates the native
     * ad.
     */
    public class ADHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ad_container)
        FrameLayout adFrameLayout;

        public ADHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
