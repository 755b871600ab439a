/*
 * Shows one artist's popular tracks in a list, with a cover image and a play-all button. The
 * artist arrives as an extra under "bean" and is read in initData. bindViews then uses it for the
 * title, and onFirstResume uses it for the request and the cover. onFirstResume fetches one page
 * of 20 tracks, turns each result into a MusicBean, appends them to the songs list that the
 * adapter shares, and refreshes the view. The play button hands that same list to the player, and
 * onDestroy cancels any pending request.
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
import android.view.View;
import android.widget.ImageView;

import basic.BaseActivity;
import basic.util.DisplayUtils;
import basic.util.ImageLoader;
import basic.util.TimeFormatter;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.VideoAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActorDetailActivity extends BaseActivity {

    private ArtistBean artist;

    /**
     * The artist is read back with getSerializableExtra, so ArtistBean must travel as a
     * Serializable extra under the "bean" key.
     */
    public static void start(Context context, ArtistBean artist) {
        Intent intent = new Intent(context, ActorDetailActivity.class);
        intent.putExtra("bean", artist);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.play_iv)
    ImageView playIv;

    VideoAdapter videoAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_artist_detail;
    }

    @Override
    protected final void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);
        // This is null if the screen was launched without the extra, and bindViews and
        // onFirstResume would then fail when they read artist fields.
        artist = (ArtistBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        showContent();
        setTitle(artist.name);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // songs is a field initializer, so it already exists here. The adapter keeps this list
        // object, so later additions only need a notify call to appear.
        videoAdapter = new VideoAdapter(this, songs, null);
        rv.setAdapter(videoAdapter);
    }

    @Override
    protected final void onCreated() {
        super.onCreated();
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live songs list is passed with start index 0. If the button is pressed
                // before the response arrives, the list may still be empty.
                SongPlayingActivity.startWithPlaylist(view.getContext(), songs, 0);
            }
        });
    }

    /**
     * This is the offset of the next page to request. It is 0 until a page succeeds, which makes
     * the next response replace the list instead of appending to it.
     */
    int offset = 0;
    ArrayList<MusicBean> songs = new ArrayList<>();
    Call<ResultBean> songsCall;

    @Override
    protected final void onFirstResume() {
        // Any earlier request is cancelled first, so two responses cannot both append to songs.
        if (songsCall != null && !songsCall.isCanceled())
            songsCall.cancel();
        showLoading();
        // Asks for 20 tracks starting at offset. For example, offset 0 asks for tracks 0 to 19 and
        // offset 20 asks for tracks 20 to 39.
        songsCall = ServiceFactory.createJamendoService(OKGOInterface.class).getPopularSongsByArtistId(ApiConstants.keyId, Integer.valueOf(artist.id), 20, offset);
        songsCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // Three cases count as failure: an HTTP error, an empty body, or a nonzero code in
                // the response's own headers. In each case songs and offset stay unchanged.
                if (!response.isSuccessful() || response.body() == null || response.body().headers.getCode() != 0) {
                    showError();
                    ToastUtil.showShort("Error");
                    return;
                }
                if (offset == 0)
                    songs.clear();
                if (response.body().results.size() > 0) {
                    for (int i = 0; i < response.body().results.size(); i++) {
                        MusicBean bean = new MusicBean();
                        bean.channel = MusicBean.CHANNEL_JAMENDO;
                        bean.id = response.body().results.get(i).id;
                        bean.setTitle(response.body().results.get(i).name);
                        bean.setArtistName(response.body().results.get(i).artist_name);
                        // The raw duration is turned into a display string by TimeFormatter.
                        bean.setDurationstr(TimeFormatter.formatDuration(response.body().results.get(i).duration));
                        bean.setDownloadUrl(response.body().results.get(i).audio);
                        bean.setListenUrl(response.body().results.get(i).audiodownload);
                        bean.setImage(response.body().results.get(i).image);

                        songs.add(bean);
                    }
                }
                videoAdapter.notifyDataSetChanged();
                // The offset advances by the page size even when fewer than 20 results, or none,
                // came back.
                offset += 20;

                hideLoading();
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                showError();
                ToastUtil.showShort("Error");
            }
        });

        // The cover loads at 200 dp square, converted to pixels, independently of the track
        // request.
        ImageLoader.loadCover(imageIv, artist.image, DisplayUtils.dpToPx(200.0F), DisplayUtils.dpToPx(200.0F));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up button closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled so it does not keep running for a destroyed screen.
        if (songsCall != null && !songsCall.isCanceled())
            songsCall.cancel();
    }
}
