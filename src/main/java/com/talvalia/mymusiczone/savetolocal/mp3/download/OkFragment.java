/*
 * Searches one of several remote music backends and shows the results as a one-column list, and
 * tracks the download of one selected track in a progress dialog. The backend comes from an
 * integer type argument and the search text from a query argument. bindViews reads both arguments
 * and attaches the adapter. The first resume and onRetry both call fetchMusic, which resets the
 * shared state and enqueues one or two Retrofit calls whose callbacks turn each backend's items
 * into MusicBean entries in musicList. refreshList then filters titles, may insert one native ad
 * row and notifies the adapter. Sticky DownloadEvents update or close the dialog only when their
 * URL matches the selected bean.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldanix.audience.ads.manager.NativeAdsManager;
import com.daldanix.audience.ads.nativead.NativeAdBinder;
import com.daldanix.audience.ads.nativead.NativeAdData;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.VideoAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicADBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.DatasetHolder;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.Track;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd.BDBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.q.QBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.sound.SoundBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.xm.XmBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ads.AdManager;
import basic.BaseFragment;
import basic.fuccome.ReferrerHelper;
import basic.util.TimeFormatter;

public class OkFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Backend selector read from the "type" argument. Type 1 queries two services at once (or one
     * when ads are disabled), types 2 to 6 each query a single service, and any other value
     * enqueues nothing, so the loading state stays up.
     */
    private int searchType;
    private VideoAdapter adapter;
    /**
     * The one list instance the adapter was built with. fetchMusic clears it, and the callbacks
     * and refreshList change it in place so the adapter keeps seeing the same object.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();
    private String query;
    /**
     * Completion flags for the two parallel requests of type 1. Each callback sets its own flag,
     * and only the one that finds both set shuffles and refreshes.
     */
    private boolean soundDone = false;
    private boolean mp3Done = false;
    /**
     * Bean the user last tapped. onEvent compares incoming download URLs against it to decide
     * whether an event belongs to the open dialog.
     */
    private MusicBean downloadingBean;
    /**
     * Set by the dialog's show listener and cleared on dismiss, so a non-null value means a
     * progress dialog is on screen.
     */
    private MaterialDialog progressDialog;
    /**
     * Most recent call for each backend. Each fetchMusic run overwrites only the field for the
     * branch it takes.
     */
    Call<DatasetHolder<Track>> tracksCall;
    Call<ResultBean> mp3SearchCall;
    Call<SoundBean[]> soundSearchCall;
    Call<QBean> qSearchCall;
    Call<XmBean> xmSearchCall;
    Call<BDBean> bdSearchCall;

    /**
     * Stores the type under "type" and the query under "q". bindViews reads these same keys back,
     * so the two must stay in step.
     */
    public static OkFragment newInstance(int type, String query) {
        OkFragment fragment = new OkFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("q", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_ok;
    }

    @Override
    protected final void bindViews(@Nullable View rootView) {
        super.bindViews(rootView);
        // Without arguments, query stays null and searchType stays 0, which matches no branch in
        // fetchMusic.
        if (getArguments() != null) {
            query = getArguments().getString("q");
            searchType = getArguments().getInt("type");
        }
        // A span count of 1 makes the grid a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new VideoAdapter(getActivity(), musicList, new VideoAdapter.MusicActionListener() {
            @Override
            public final void onMusicSelected(final MusicBean bean) {
                // Stored before the dialog opens so that onEvent can match later events against
                // this bean's downloadUrl.
                downloadingBean = bean;
                try {
                    // The dialog has a determinate progress bar with a maximum of 100, which
                    // onEvent fills from event.progress. The show and dismiss listeners keep
                    // progressDialog in step with what is actually displayed.
                    new MaterialDialog.Builder(getActivity())
                            .titleColor(getResources().getColor(R.color.colorPrimary))
                            .contentColor(getResources().getColor(R.color.red))
                            .title(String.format(getString(R.string.download_dialog_title), bean.title))
                            .content(R.string.download_dialog_content)
                            .contentGravity(GravityEnum.CENTER)
                            .progress(false, 100)
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialogInterface) {
                                    progressDialog = null;
                                }
                            })
                            .showListener(new DialogInterface.OnShowListener() {
                                @Override
                                public final void onShow(DialogInterface dialogInterface) {
                                    progressDialog = (MaterialDialog) dialogInterface;
                                }
                            })
                            .show();
                    // The download is requested only after show() returns. Any Throwable from
                    // building the dialog or starting the download is caught and dropped, so the
                    // tap then produces nothing further.
                    DownloadManager.getInstance().addDownload(bean);
                } catch (Throwable ignore) {
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected final void onFirstResume() {
        super.onFirstResume();
        // The first search runs on the first resume, not in bindViews, so the list view and
        // adapter already exist when results arrive.
        fetchMusic();
    }

    @Override
    public final void onRetry() {
        // A retry reruns the whole search, including clearing the list and the completion flags.
        fetchMusic();
    }

    /**
     * Sticky delivery means the most recent DownloadEvent is also handed over when the subscriber
     * registers, not only events posted afterwards. ThreadMode.MAIN lets the handler touch the
     * dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DownloadEvent event) {
        // An event is ignored unless a dialog is open, a bean was selected and the event carries a
        // bean. After that, only an equal downloadUrl counts.
        if (progressDialog != null && downloadingBean != null && event.bean != null) {
            if (event.bean.downloadUrl.equals(downloadingBean.downloadUrl)) {
                // Status 2 shows the finish text, a completion toast and closes the dialog. Status
                // 1 moves the bar. Status 3 shows the error toast and closes the dialog. Any other
                // status leaves the dialog unchanged.
                if (event.status == 2) {
                    progressDialog.setContent(getString(R.string.download_dialog_finish));
                    ToastUtil.showShort("Download Completed!");
                    progressDialog.dismiss();
                    // Cleared here as well as in the dismiss listener, so further events for the
                    // same URL are skipped even before that listener runs.
                    progressDialog = null;
                } else if (event.status == 1) {
                    progressDialog.setProgress(event.progress);
                } else if (event.status == 3) {
                    ToastUtil.showShort("Download Error, Not has Permission!");
                    progressDialog.dismiss();
                    // Same early clear as in the finish case.
                    progressDialog = null;
                }
            }
        }
    }

    private void fetchMusic() {
        // The list and both flags must be reset before anything is enqueued. Otherwise a retry
        // would append to old rows, and in type 1 a stale true flag would let the first callback
        // refresh before the second source arrived.
        musicList.clear();
        soundDone = false;
        mp3Done = false;
        showLoading();
        if (searchType == 2) {
            tracksCall = ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).
                    getTracksBySearch(ApiConstants.apiKey,
                            20,
                            query,
                            1);
            tracksCall.enqueue(new Callback<DatasetHolder<Track>>() {
                @Override
                public final void onResponse(Call<DatasetHolder<Track>> call, Response<DatasetHolder<Track>> response) {
                    // An unsuccessful response, a null body or an empty dataset shows the empty
                    // state. Only a transport failure in onFailure shows the error state.
                    if (response.isSuccessful() && response.body() != null && response.body().getDatasets().size() > 0) {
                        for (int i = 0; i < response.body().getDatasets().size(); i++) {
                            MusicBean bean = new MusicBean();
                            bean.id = response.body().getDatasets().get(i).getId();
                            bean.channel = MusicBean.CHANNEL_ARCHIVE;
                            bean.setTitle(response.body().getDatasets().get(i).getTitle());
                            bean.setArtistName(response.body().getDatasets().get(i).getArtistName());
                            // The duration string is used as the service returns it, while the
                            // other branches format a numeric value through TimeFormatter.
                            bean.setDurationstr(response.body().getDatasets().get(i).getDuration());
                            bean.setDownloadUrl(response.body().getDatasets().get(i).getFileUrl());
                            bean.setListenUrl(response.body().getDatasets().get(i).getListenUrl());
                            bean.setImage(response.body().getDatasets().get(i).getImage());
                            musicList.add(bean);
                        }
                        refreshList();
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public final void onFailure(Call<DatasetHolder<Track>> call, Throwable t) {
                    showError();
                }
            });
        } else if (searchType == 3) {
            soundSearchCall = ServiceFactory.createSoundCloudService(OKGOInterface.class).
                    searchSoundMp3(ApiConstants.signature,
                            query);
            soundSearchCall.enqueue(new Callback<SoundBean[]>() {
                @Override
                public final void onResponse(Call<SoundBean[]> call, Response<SoundBean[]> response) {
                    // A non-successful HTTP status shows the empty state, not the error state.
                    // Only onFailure shows the error view.
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().length > 0) {
                            for (int i = 0; i < response.body().length; i++) {
                                MusicBean bean = new MusicBean();
                                bean.id = response.body()[i].id;
                                bean.channel = MusicBean.CHANNEL_SOUND;
                                bean.setTitle(response.body()[i].title);
                                bean.setArtistName(response.body()[i].getArtist());
                                bean.setDurationstr(TimeFormatter.formatDuration(response.body()[i].getDuration()));
                                bean.setDownloadUrl(response.body()[i].getDownloadurl());
                                // The listen URL is the same download URL.
                                bean.setListenUrl(response.body()[i].getDownloadurl());
                                bean.setImage(response.body()[i].artwork_url);
                                musicList.add(bean);
                            }
                            refreshList();
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public final void onFailure(Call<SoundBean[]> call, Throwable t) {
                    showError();
                }
            });
        } else if (searchType == 1) {
            // With ads enabled, two services are queried at the same time and their results
            // merged. Otherwise only the second service runs, on the single-source path below.
            if (ReferrerHelper.isAdEnabled()) {
                soundSearchCall = ServiceFactory.createSoundCloudService(OKGOInterface.class).
                        searchSoundMp3(ApiConstants.signature,
                                query);
                soundSearchCall.enqueue(new Callback<SoundBean[]>() {
                    @Override
                    public final void onResponse(Call<SoundBean[]> call, Response<SoundBean[]> response) {
                        // The flag is set before the body is checked, so an unsuccessful or empty
                        // response still counts as finished and cannot hold back the merge.
                        soundDone = true;
                        if (response.isSuccessful() && response.body() != null && response.body().length > 0) {
                            for (int i = 0; i < response.body().length; i++) {
                                MusicBean bean = new MusicBean();
                                bean.id = response.body()[i].id;
                                bean.channel = MusicBean.CHANNEL_SOUND;
                                bean.setTitle(response.body()[i].title);
                                bean.setArtistName(response.body()[i].getArtist());
                                bean.setDurationstr(TimeFormatter.formatDuration(response.body()[i].getDuration()));
                                bean.setDownloadUrl(response.body()[i].getDownloadurl());
                                bean.setListenUrl(response.body()[i].getDownloadurl());
                                bean.setImage(response.body()[i].artwork_url);
                                musicList.add(bean);
                            }
                        }
                        // True only in whichever callback completes second, so the list is
                        // shuffled and shown exactly once per fetch.
                        if (soundDone && mp3Done) {
                            // Shuffling interleaves the two sources' items. If both sources return
                            // nothing, refreshList shows the empty state rather than the error
                            // state.
                            Collections.shuffle(musicList);
                            refreshList();
                        }
                    }

                    @Override
                    public final void onFailure(Call<SoundBean[]> call, Throwable t) {
                        // A failure also counts as done, so the other source's results still
                        // appear on their own.
                        soundDone = true;
                        if (soundDone && mp3Done) {
                            Collections.shuffle(musicList);
                            refreshList();
                        }
                    }
                });
                mp3SearchCall = ServiceFactory.createJamendoService(OKGOInterface.class).
                        searchMp3(ApiConstants.keyId,
                                20, query, 0);
                mp3SearchCall.enqueue(new Callback<ResultBean>() {
                    @Override
                    public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        mp3Done = true;
                        // Besides a successful HTTP status, the header code must be 0. A non-null
                        // but empty results list adds nothing and still lets the merge complete.
                        if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0
                                && response.body().results != null) {
                            for (int i = 0; i < response.body().results.size(); i++) {
                                MusicBean bean = new MusicBean();
                                bean.channel = MusicBean.CHANNEL_JAMENDO;
                                bean.id = response.body().results.get(i).id;
                                bean.setTitle(response.body().results.get(i).name);
                                bean.setArtistName(response.body().results.get(i).artist_name);
                                bean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                                bean.setDownloadUrl(response.body().results.get(i).audio);
                                // In this backend the download URL comes from audio and the listen
                                // URL from audiodownload.
                                bean.setListenUrl(response.body().results.get(i).audiodownload);
                                bean.setImage(response.body().results.get(i).image);
                                musicList.add(bean);
                            }
                        }
                        if (soundDone && mp3Done) {
                            Collections.shuffle(musicList);
                            refreshList();
                        }
                    }

                    @Override
                    public final void onFailure(Call<ResultBean> call, Throwable t) {
                        mp3Done = true;
                        if (soundDone && mp3Done) {
                            Collections.shuffle(musicList);
                            refreshList();
                        }
                    }
                });
            } else {
                mp3SearchCall = ServiceFactory.createJamendoService(OKGOInterface.class).
                        searchMp3(ApiConstants.keyId,
                                20,
                                query,
                                0);
                mp3SearchCall.enqueue(new Callback<ResultBean>() {
                    @Override
                    public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        // Same mapping as in the merged path, but without flags or shuffle. A bad
                        // response shows the empty state and a failure shows the error state.
                        if (response.isSuccessful() && response.body() != null &&
                                response.body().headers.getCode() == 0
                                && response.body().results != null) {
                            for (int i = 0; i < response.body().results.size(); i++) {
                                MusicBean bean = new MusicBean();
                                bean.channel = MusicBean.CHANNEL_JAMENDO;
                                bean.id = response.body().results.get(i).id;
                                bean.setTitle(response.body().results.get(i).name);
                                bean.setArtistName(response.body().results.get(i).artist_name);
                                bean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                                bean.setDownloadUrl(response.body().results.get(i).audio);
                                bean.setListenUrl(response.body().results.get(i).audiodownload);
                                bean.setImage(response.body().results.get(i).image);
                                musicList.add(bean);
                            }
                            // If results was non-null but empty, refreshList still ends in the
                            // empty state.
                            refreshList();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public final void onFailure(Call<ResultBean> call, Throwable t) {
                        showError();
                    }
                });
            }

        } else if (searchType == 4) {
            qSearchCall = ServiceFactory.createQqService(OKGOInterface.class).
                    getQSearch(query);
            qSearchCall.enqueue(new Callback<QBean>() {
                @Override
                public final void onResponse(Call<QBean> call, Response<QBean> response) {
                    // Requires code 0 and non-null data, song and list at every level, with at
                    // least one entry.
                    if (response.isSuccessful() && response.body() != null && response.body().code == 0 && response.body().data != null
                            && response.body().data.song != null && response.body().data.song.list != null && response.body().data.song.list.size() > 0) {
                        for (int i = 0; i < response.body().data.song.list.size(); i++) {
                            MusicBean bean = new MusicBean();
                            bean.channel = MusicBean.CHANNEL_Q;
                            bean.id = response.body().data.song.list.get(i).songmid;
                            bean.setTitle(response.body().data.song.list.get(i).songname);
                            // Falls back to the album name as the artist when the singer list is
                            // missing or empty. No duration is set for this backend.
                            if (response.body().data.song.list.get(i).singer != null && response.body().data.song.list.get(i).singer.size() > 0) {
                                bean.setArtistName(response.body().data.song.list.get(i).singer.get(0).name);
                            } else {
                                bean.setArtistName(response.body().data.song.list.get(i).albumname);
                            }

                            // download1 fills both URLs and downloadUrl1. download2 and download3
                            // are kept on the bean as further alternatives.
                            bean.setDownloadUrl(response.body().data.song.list.get(i).download1());
                            bean.setListenUrl(response.body().data.song.list.get(i).download1());
                            bean.setImage(response.body().data.song.list.get(i).getImage());
                            bean.downloadUrl1 = response.body().data.song.list.get(i).download1();
                            bean.downloadUrl2 = response.body().data.song.list.get(i).download2();
                            bean.downloadUrl3 = response.body().data.song.list.get(i).download3();
                            musicList.add(bean);
                        }
                        refreshList();
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public final void onFailure(Call<QBean> call, Throwable t) {
                    showError();
                }
            });
        } else if (searchType == 5) {
            xmSearchCall = ServiceFactory.createXiamiService(OKGOInterface.class).
                    getXMSearch(query);
            xmSearchCall.enqueue(new Callback<XmBean>() {
                @Override
                public final void onResponse(Call<XmBean> call, Response<XmBean> response) {
                    // Requires state 0 and a non-empty songs list. No duration is set for this
                    // backend.
                    if (response.isSuccessful() && response.body() != null && response.body().state == 0 && response.body().data != null
                            && response.body().data.songs != null && response.body().data.songs.size() > 0) {
                        for (int i = 0; i < response.body().data.songs.size(); i++) {
                            MusicBean bean = new MusicBean();
                            bean.channel = MusicBean.CHANNEL_XM;
                            bean.id = response.body().data.songs.get(i).song_id;
                            bean.setTitle(response.body().data.songs.get(i).song_name);
                            // The album name is what fills the artist field here.
                            bean.setArtistName(response.body().data.songs.get(i).album_name);
                            bean.setDownloadUrl(response.body().data.songs.get(i).listen_file);
                            bean.setListenUrl(response.body().data.songs.get(i).listen_file);
                            bean.setImage(response.body().data.songs.get(i).album_logo);
                            musicList.add(bean);
                        }
                        refreshList();
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public final void onFailure(Call<XmBean> call, Throwable t) {
                    showError();
                }
            });
        } else if (searchType == 6) {
            bdSearchCall = ServiceFactory.createBaiduService(OKGOInterface.class).
                    getBDSearch(query);
            bdSearchCall.enqueue(new Callback<BDBean>() {
                @Override
                public final void onResponse(Call<BDBean> call, Response<BDBean> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().result != null && response.body().result.song_info != null &&
                            response.body().result.song_info.song_list != null && response.body().result.song_info.song_list.size() > 0) {
                        // Results from certain labels or artist countries are shown as empty
                        if (response.body().result.album_info != null && response.body().result.album_info.album_list != null) {
                            // Any single album whose company contains the listed term, in any
                            // letter case, discards the whole response before any song is added.
                            for (int i = 0; i < response.body().result.album_info.album_list.size(); i++) {
                                String company = response.body().result.album_info.album_list.get(i).company;
                                if (!TextUtils.isEmpty(company) && (company.toLowerCase().contains("saregama"))) {
                                    showEmpty();
                                    return;
                                }
                            }
                        }
                        if (response.body().result.artist_info != null && response.body().result.artist_info.artist_list != null) {
                            // The same check on artists. A country matching either listed term
                            // empties the whole result.
                            for (int i = 0; i < response.body().result.artist_info.artist_list.size(); i++) {
                                String country = response.body().result.artist_info.artist_list.get(i).country;
                                if (!TextUtils.isEmpty(country) && (country.contains("印度") || country.toLowerCase().contains("india"))) {
                                    showEmpty();
                                    return;
                                }
                            }
                        }
                        for (int i = 0; i < response.body().result.song_info.song_list.size(); i++) {
                            MusicBean bean = new MusicBean();
                            bean.channel = MusicBean.CHANNEL_BD;
                            bean.id = response.body().result.song_info.song_list.get(i).song_id;
                            bean.setTitle(response.body().result.song_info.song_list.get(i).title);
                            bean.setArtistName(response.body().result.song_info.song_list.get(i).author);
                            // Download and listen URLs are left null. Only id, title, author and
                            // the small picture are taken from the response.
                            bean.setDownloadUrl(null);
                            bean.setListenUrl(null);
                            bean.setImage(response.body().result.song_info.song_list.get(i).pic_small);
                            musicList.add(bean);
                        }
                        refreshList();
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public final void onFailure(Call<BDBean> call, Throwable t) {
                    showError();
                }
            });
        }

    }

    private void refreshList() {
        // Loading is hidden first, so every exit below leaves either the list or the empty state
        // visible.
        hideLoading();
        // Checked both before and after filtering, because filtering can empty a list that had
        // rows.
        if (musicList == null || musicList.size() == 0) {
            showEmpty();
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException. The match is a
        // lowercase substring test anywhere in the title, so "Classic" is dropped because it
        // contains "ass". Null or empty titles are kept.
        for (Iterator<MusicBean> iterator = musicList.iterator(); iterator.hasNext(); ) {
            MusicBean next = iterator.next();
            if (!TextUtils.isEmpty(next.title) && (next.title.toLowerCase().contains("fuck")
                    || next.title.toLowerCase().contains("sex")
                    || next.title.toLowerCase().contains("ass")
                    || next.title.toLowerCase().contains("moron")
                    || next.title.toLowerCase().contains("idiot")
                    || next.title.toLowerCase().contains("punk")
                    || next.title.toLowerCase().contains("bitch"))) {
                iterator.remove();
            }
        }
        if (musicList == null || musicList.size() == 0) {
            showEmpty();
            return;
        }
        // An ad row is inserted only for types 3 and 4, and only when the manager exists and
        // reports at least one ad.
        if (searchType == 3 || searchType == 4) {
            NativeAdsManager adsManager = AdManager.getInstance().nativeAd;
            if (adsManager != null && adsManager.getAdCount() > 0) {
                NativeAdData nativeAd = adsManager.nextNativeAd();
                MusicADBean musicAD = new MusicADBean();
                musicAD.nativeAd = (NativeAdBinder) nativeAd;
                // Picks index 0 to 4 and clamps it to the last index. With 3 songs, a draw of 4
                // becomes 2, so the ad is inserted before the last song and never appended after
                // it. With 1 song it goes first.
                int position = new Random().nextInt(5);
                if (position > musicList.size() - 1) {
                    position = musicList.size() - 1;
                }
                // Adding the ad bean to this list requires MusicADBean to be a MusicBean. The
                // adapter receives it as an ordinary row.
                musicList.add(position, musicAD);
            }
        }
        // The adapter is null only if bindViews has not run yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
