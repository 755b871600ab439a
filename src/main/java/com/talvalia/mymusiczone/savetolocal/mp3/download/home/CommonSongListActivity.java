/*
 * Shows a vertical list of songs fetched from the Jamendo service, choosing what to ask for from
 * the "from" intent extra and using the "obj" extra as the request argument. initData reads both
 * extras, bindViews sets the title and attaches a VideoAdapter that renders the shared songs list,
 * and onFirstResume sends one request whose callback turns each result into a MusicBean. The
 * callback and the request share offset and songs: at offset 0 a successful response replaces the
 * list, otherwise it appends, and each success moves offset on by 20. onDestroy cancels a request
 * still in flight.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;

import basic.BaseActivity;
import basic.util.TimeFormatter;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.VideoAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonSongListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in bindViews, so onFirstResume must run after it; it renders the songs list itself,
     * so the callbacks only need to mutate that list and notify.
     */
    VideoAdapter adapter;
    /**
     * The one in-flight call, kept so a new request in onFirstResume and onDestroy can cancel it.
     */
    Call<ResultBean> songRequest;
    /**
     * Start index of the next page; 0 means the next successful response replaces the list, for
     * example 0, then 20, then 40 after each success.
     */
    int offset = 0;
    /**
     * Argument for the request and, for types other than 0 and 1, the title; null if the "obj"
     * extra is absent.
     */
    private String objectValue = "";
    /**
     * Chooses title and request: 0 and 1 top lists, 2 artist id, 3 nothing, 4 and 5 tag search.
     */
    private int listType = 0;
    /**
     * Shared with the adapter, so every change here must be followed by notifyDataSetChanged.
     */
    ArrayList<MusicBean> songs = new ArrayList<>();

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing "from" extra falls back to 0, which gives the "Top Downloaded" list.
        listType = getIntent().getIntExtra("from", 0);
        objectValue = getIntent().getStringExtra("obj");
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        String title = "";
        // Only types 0 and 1 get fixed titles; any other type shows the "obj" text, so type 4 with
        // "Rock" is titled "Rock".
        if (listType == 0) {
            title = "Top Downloaded";
        } else if (listType == 1) {
            title = "Top Listened";
        } else {
            title = objectValue;
        }
        showContent();
        setTitle(title);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets the same songs list object, so entries added later by the callbacks
        // show up once notified.
        adapter = new VideoAdapter(CommonSongListActivity.this, songs, null);
        rv.setAdapter(adapter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button closes the screen; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still running once the screen is gone; the isCanceled check skips a
        // repeat cancel.
        if (songRequest != null) {
            if (!songRequest.isCanceled())
                songRequest.cancel();
        }
    }

    @Override
    protected final void onFirstResume() {
        // Any earlier call is cancelled before the field is overwritten, so at most one request is
        // tracked.
        if (songRequest != null && !songRequest.isCanceled()) {
            songRequest.cancel();
        }
        // Loading stays shown until a callback calls hideLoading or showError, or type 3 calls
        // showEmpty.
        showLoading();
        if (listType == 0 || listType == 1) {
            // Asks for a page of 20 starting at offset, matching the step of 20 added on success.
            songRequest = ServiceFactory.createJamendoService(OKGOInterface.class).getDataTop(ApiConstants.keyId, 20, offset, objectValue);
            songRequest.enqueue(new Callback<ResultBean>() {
                @Override
                public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    // A non-2xx status or an empty body both count as an error and show the error
                    // state plus a toast.
                    if (response.isSuccessful() && response.body() != null) {
                        // The service reports its own status in headers; only code 0 is treated as
                        // success.
                        if (response.body().headers.getCode() == 0) {
                            // First page replaces whatever is listed; later pages are appended.
                            if (offset == 0) {
                                songs.clear();
                            }
                            // Each result becomes a MusicBean tagged with the Jamendo channel,
                            // with its duration turned into text by TimeFormatter.
                            for (int i = 0; i < response.body().results.size(); i++) {
                                MusicBean musicBean = new MusicBean();
                                musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                                musicBean.id = response.body().results.get(i).id;
                                musicBean.setTitle(response.body().results.get(i).name);
                                musicBean.setArtistName(response.body().results.get(i).artist_name);
                                musicBean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                                musicBean.setDownloadUrl(response.body().results.get(i).audio);
                                musicBean.setListenUrl(response.body().results.get(i).audiodownload);
                                musicBean.setImage(response.body().results.get(i).image);
                                songs.add(musicBean);
                            }
                            adapter.notifyDataSetChanged();
                            // Moves on by a full page even when fewer than 20 results came back,
                            // for example 0 to 20 after 7 results.
                            offset = offset + 20;
                            hideLoading();
                        } else {
                            showError();
                            ToastUtil.showShort("Error");
                        }
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    // Transport failures end in the same error state as a rejected response.
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        } else if (listType == 2) {
            // obj must hold a decimal long artist id; Long.parseLong throws NumberFormatException
            // otherwise, before any request is made.
            songRequest = ServiceFactory.createJamendoService(OKGOInterface.class).getPopularSongsByArtistId(ApiConstants.keyId, Long.parseLong(objectValue), 20, offset);
            songRequest.enqueue(new Callback<ResultBean>() {
                @Override
                public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    // Handled exactly as the top-list response: same status checks, mapping,
                    // offset step and error path.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().headers.getCode() == 0) {
                            if (offset == 0) {
                                songs.clear();
                            }
                            for (int i = 0; i < response.body().results.size(); i++) {
                                MusicBean musicBean = new MusicBean();
                                musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                                musicBean.id = response.body().results.get(i).id;
                                musicBean.setTitle(response.body().results.get(i).name);
                                musicBean.setArtistName(response.body().results.get(i).artist_name);
                                musicBean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                                musicBean.setDownloadUrl(response.body().results.get(i).audio);
                                musicBean.setListenUrl(response.body().results.get(i).audiodownload);
                                musicBean.setImage(response.body().results.get(i).image);
                                songs.add(musicBean);
                            }
                            adapter.notifyDataSetChanged();
                            offset = offset + 20;
                            hideLoading();
                        } else {
                            showError();
                            ToastUtil.showShort("Error");
                        }
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        } else if (listType == 3) {
            // no request is made for this list type, so it shows as empty
            showEmpty();
        } else if (listType == 4 || listType == 5) {
            // Tags are sent in lower case, using the default locale of toLowerCase.
            songRequest = ServiceFactory.createJamendoService(OKGOInterface.class).getTracksByTags(ApiConstants.keyId, objectValue.toLowerCase(), 20, offset);
            songRequest.enqueue(new Callback<ResultBean>() {
                @Override
                public final void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                    // Same success and error handling as the other two request types.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().headers.getCode() == 0) {
                            if (offset == 0) {
                                songs.clear();
                            }
                            for (int i = 0; i < response.body().results.size(); i++) {
                                MusicBean musicBean = new MusicBean();
                                musicBean.channel = MusicBean.CHANNEL_JAMENDO;
                                musicBean.id = response.body().results.get(i).id;
                                musicBean.setTitle(response.body().results.get(i).name);
                                musicBean.setArtistName(response.body().results.get(i).artist_name);
                                musicBean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                                musicBean.setDownloadUrl(response.body().results.get(i).audio);
                                musicBean.setListenUrl(response.body().results.get(i).audiodownload);
                                musicBean.setImage(response.body().results.get(i).image);
                                songs.add(musicBean);
                            }
                            adapter.notifyDataSetChanged();
                            offset = offset + 20;
                            hideLoading();
                        } else {
                            showError();
                            ToastUtil.showShort("Error");
                        }
                    } else {
                        showError();
                        ToastUtil.showShort("Error");
                    }
                }

                @Override
                public void onFailure(Call<ResultBean> call, Throwable t) {
                    showError();
                    ToastUtil.showShort("Error");
                }
            });
        }
    }

    /**
     * The type is stored as the "from" extra and the value as the "obj" extra. A context that is
     * not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(final Context context, int type, String value) {
        Intent intent = new Intent(context, CommonSongListActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("obj", value);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
