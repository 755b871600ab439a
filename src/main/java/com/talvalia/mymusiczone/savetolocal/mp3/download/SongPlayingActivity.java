/*
 * Shows a now-playing screen for the MusicManager player service. It turns a passed MusicBean list
 * into SongInfo entries, or uses the service's current queue when no list is passed, then starts
 * or resumes playback at the chosen index. The player's callbacks in playerEventListener update
 * currentSong, the play button, a spinning cover and a needle, while a TimerTaskManager task polls
 * position and buffer into the seek bar between start and pause. The download button turns the
 * current SongInfo back into a MusicBean and, by channel, queues it at once, fetches details from
 * a web service first, or asks for a quality. Setup runs across initData, bindViews, onCreated and
 * onFirstResume, and onDestroy ends the cover animation, drops the timer task and unregisters the
 * listener before handing over to ads.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;

import basic.BaseActivity;
import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.PlayPageEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.Track;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd.BDSongBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import promo.PromoLauncher;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads its queue from the "songs" and "index" extras; with no "songs" extra it reflects whatever
 * the player service already holds. animationState and coverAnimator work together so the cover
 * can pause and later resume at its current angle instead of restarting.
 */
public class SongPlayingActivity extends BaseActivity {

    /**
     * Passes the list and start position under the keys initData reads. FLAG_ACTIVITY_NEW_TASK is
     * added when the caller is not an Activity, as Android requires for starting an activity from
     * such a context. Any exception while building or starting the intent is swallowed, so a
     * failure leaves the caller with no screen and no error.
     */
    public static void startWithPlaylist(Context from, ArrayList<MusicBean> beans, int index) {
        try {
            Intent start = new Intent(from, SongPlayingActivity.class);
            start.putExtra("songs", beans);
            start.putExtra("index", index);
            if (!(from instanceof Activity)) {
                start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(start);
        } catch (Throwable e) {

        }
    }

    /**
     * Starts the screen without extras, so initData takes the list, index and current song from
     * MusicManager rather than from the intent.
     */
    public static void start(Context from) {
        Intent start = new Intent(from, SongPlayingActivity.class);
        if (!(from instanceof Activity)) {
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(start);
    }

    @BindView(R.id.needle_iv)
    ImageView mNeedleIv;
    @BindView(R.id.music_cover)
    CircleImageView mMusicCover;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.btn_play_pause)
    ImageView mBtnPlayPause;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    /**
     * Created in onFirstResume; its polling is scheduled on player start and stopped on pause or
     * completion, so the seek bar only moves while audio plays.
     */
    private TimerTaskManager timerTaskManager;
    /**
     * Either built from the intent's MusicBean list or taken from MusicManager; handed to
     * playMusic when the shown song is not already the one playing.
     */
    private List<SongInfo> playList;
    private int currentIndex;
    /**
     * The song whose details are shown and whose data the share and download buttons use; replaced
     * on each onMusicSwitch.
     */
    private SongInfo currentSong;
    /**
     * Swings the needle from -30 to 0 degrees on start and is reversed on pause.
     */
    private ObjectAnimator needleAnimator;
    /**
     * Turns the cover once every 20 seconds, repeating without end while playing.
     */
    private ObjectAnimator coverAnimator;

    @BindView(R.id.btn_download)
    ImageView mDownloadIv;
    @BindView(R.id.song_name)
    TextView mSongName;
    @BindView(R.id.native_ad_container)
    NativeAdLayout nativeAdLayout;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.seekBar_layout)
    RelativeLayout seekBarLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_playing_detail;
    }

    @Override
    protected final void initData(Bundle params) {
        super.initData(params);
        // A null result means no list was passed and the service's state is used instead.
        ArrayList<MusicBean> musicBeans = (ArrayList<MusicBean>) getIntent().getSerializableExtra("songs");
        currentIndex = getIntent().getIntExtra("index", 0);
        // In this fallback the "index" extra read above is overwritten by the service's playing
        // index.
        if (musicBeans == null) {
            currentIndex = MusicManager.get().getCurrPlayingIndex();
            playList = MusicManager.get().getPlayList();
            currentSong = MusicManager.get().getCurrPlayingMusic();
        } else {
            // Each non-null MusicBean becomes a SongInfo carrying the fields that playback,
            // display and the download button need later.
            List<SongInfo> infos = new ArrayList<>(musicBeans.size());
            for (int i = 0; i < musicBeans.size(); i++) {
                if (musicBeans.get(i) != null) {
                    SongInfo info = new SongInfo();
                    info.setSongId(musicBeans.get(i).id);
                    info.setSongCover(musicBeans.get(i).getImage());
                    info.setSongName(musicBeans.get(i).getTitle());
                    info.durationstr = musicBeans.get(i).durationstr;
                    // By Java precedence this reads (downloadStats == 2 and location not empty) or
                    // isLocal; only then is location/fileName tried, and if that file is missing
                    // on disk the remote download URL is used instead.
                    if (musicBeans.get(i).downloadStats == 2 &&
                            !TextUtils.isEmpty(musicBeans.get(i).location) || musicBeans.get(i).isLocal) {
                        File localFile = new File(musicBeans.get(i).location, musicBeans.get(i).fileName);
                        if (localFile.exists()) {
                            info.setSongUrl(localFile.getAbsolutePath());
                        } else {
                            info.setSongUrl(musicBeans.get(i).getDownloadUrl());
                        }
                    } else {
                        info.setSongUrl(musicBeans.get(i).getDownloadUrl());
                    }
                    info.channel = musicBeans.get(i).channel;

                    info.downloadUrl1 = musicBeans.get(i).downloadUrl1;
                    info.downloadUrl2 = musicBeans.get(i).downloadUrl2;
                    info.downloadUrl3 = musicBeans.get(i).downloadUrl3;

                    info.fileName = musicBeans.get(i).fileName;
                    info.location = musicBeans.get(i).location;
                    info.downloadStats = musicBeans.get(i).downloadStats;
                    infos.add(info);
                }
            }
            playList = infos;
            currentSong = playList.get(currentIndex);
        }
        // Only the fallback branch can leave playList null, when the service has no queue; the
        // screen then closes.
        if (playList == null) {
            finish();
            return;
        }
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // 初始化指针动画
        needleAnimator = ObjectAnimator.ofFloat(mNeedleIv, "rotation", -30f, 0f);
        needleAnimator.setDuration(200);
        needleAnimator.setRepeatMode(0);
        needleAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected final void onCreated() {
        super.onCreated();
        // 初始化进度条
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            // Seeking happens once, when the user releases the thumb; progress values are
            // milliseconds because the maximum is set from the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });
        // Registered here and removed in onDestroy; most callbacks return early when the bound
        // views they touch are null.
        MusicManager.get().addPlayerEventListener(playerEventListener);
    }

    /**
     * 1 means the cover is spinning, 2 paused at its current angle, 3 stopped at 0 degrees;
     * onPlayerStart chooses start() or resume() from this value.
     */
    public int animationState = 3; // 1 playing, 2 pause, 3 end

    @Override
    protected final void onFirstResume() {
        showContent();
        setTitle("Now Playing");

        // From Android M on, drawing over other apps needs the user's grant in settings; below M
        // no check is made and the event is posted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDrawOverlays = Settings.canDrawOverlays(this);

            if (!canDrawOverlays) {
                // Request code 779 is matched in onActivityResult, which posts the PlayPageEvent
                // when the user returns from the settings screen.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 779);
            }
            // Without the permission a toast explains the request; with it, the event is posted
            // right away.
            if (!canDrawOverlays) {
                try {
                    Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.popup_permission), Toast.LENGTH_LONG).show();
                } catch (Throwable e) {
                }
            } else {
                EventBus.getDefault().post(new PlayPageEvent());
            }
        } else {
            EventBus.getDefault().post(new PlayPageEvent());
        }

        timerTaskManager = new TimerTaskManager();
        // Runs on each timer tick and casts the long millisecond positions to int for the SeekBar;
        // the null check stops updates once the views are gone.
        timerTaskManager.setUpdateProgressTask(new Runnable() {
            @Override
            public void run() {
                if (mSeekBar == null) {
                    return;
                }
                long currentPosition = MusicManager.get().getProgress();
                long bufferedPosition = MusicManager.get().getBufferedPosition();
                mSeekBar.setProgress((int)currentPosition);
                mSeekBar.setSecondaryProgress((int)bufferedPosition);
                mStartTime.setText(formatTime(currentPosition));
            }
        });

        // Shows the stored duration and cover first; the player's real duration replaces them in
        // onAsyncLoading.
        showSongInfo(currentSong);

        // Player callbacks arriving before this line find coverAnimator null; the try blocks in
        // onPlayerStart and onPlayerPause swallow that.
        coverAnimator = ObjectAnimator.ofFloat(mMusicCover, "rotation", 0f, 359f);
        coverAnimator.setDuration(20000);
        coverAnimator.setInterpolator(new LinearInterpolator());
        coverAnimator.setRepeatCount(ValueAnimator.INFINITE);

        MusicManager.get().setPlayMode(3);
        // When the service already plays the song shown here, compared by song id, the queue is
        // not handed over again and the song is paused and resumed in place; otherwise the whole
        // list starts playing at currentIndex.
        if (MusicManager.get().getCurrPlayingMusic() != null && MusicManager.get().getCurrPlayingMusic().getSongId().equals(currentSong.getSongId())) {
            MusicManager.get().pauseMusic();
            MusicManager.get().resumeMusic();
        } else {
            MusicManager.get().playMusic(playList, currentIndex);
        }

        try {
            // The banner is rendered into nativeAdLayout when it loads; failures in loading or
            // rendering are swallowed, so the player works without it.
            AdManager.getInstance().loadNativeBanner(this, new AdManager.NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeBannerAd nativeBannerAd) {
                    try {
                        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                                .setBackgroundColor(Color.WHITE)
                                .setTitleTextColor(Color.BLACK)
                                .setButtonTextColor(Color.WHITE)
                                .setButtonColor(Color.parseColor("#2A87F0"));
                        View adView = NativeBannerAdView.render(SongPlayingActivity.this,
                                nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                        nativeAdLayout.addView(adView);
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts PlayPageEvent for request 779 regardless of resultCode; the overlay permission is
        // not checked again here.
        if (779 == requestCode) {
            EventBus.getDefault().post(new PlayPageEvent());
        }
    }

    @OnClick({R.id.btn_download, R.id.btn_share, R.id.btn_pre, R.id.btn_play_pause, R.id.btn_next})
    public void onViewClicked(View view) {
        // One handler serves the five buttons, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_share:
                if (currentSong == null) return;
                // Shares the song URL as plain text; for a local copy this is the absolute file
                // path set in initData.
                String path = currentSong.getSongUrl();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, path);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share To"));
                break;
            case R.id.btn_download:
                // Copies the fields back from currentSong, with downloadUrl taken from getSongUrl,
                // which may be a local path. With no current song musicBean stays null and nothing
                // is queued.
                MusicBean musicBean = null;
                SongInfo songInfo = currentSong;
                if (songInfo != null) {
                    musicBean = new MusicBean();
                    musicBean.id = songInfo.getSongId();

                    musicBean.channel = songInfo.channel;
                    musicBean.downloadUrl = songInfo.getSongUrl();

                    musicBean.downloadUrl1 = songInfo.downloadUrl1;
                    musicBean.downloadUrl2 = songInfo.downloadUrl2;
                    musicBean.downloadUrl3 = songInfo.downloadUrl3;
                    musicBean.title = songInfo.getSongName();

                    musicBean.durationstr = songInfo.durationstr;
                    musicBean.image = songInfo.getSongCover();

                    musicBean.fileName = songInfo.fileName;
                    musicBean.location = songInfo.location;

                    musicBean.downloadStats = songInfo.downloadStats;
                }
                if (musicBean != null) {
                    // An archive song with no URL: fetch the track detail first and queue the download
                    // from the response.
                    if (musicBean.channel == MusicBean.CHANNEL_ARCHIVE &&
                            TextUtils.isEmpty(musicBean.getDownloadUrl())) {
                        ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class)
                                .getTrackDetail(musicBean.id, ApiConstants.apiKey)
                                .enqueue(new retrofit2.Callback<Track>() {
                                    @Override
                                    public void onResponse(Call<Track> call, Response<Track> response) {
                                        // Only the response body is used; the bean built before
                                        // the call is dropped, so its fileName, location and
                                        // downloadStats are not carried into the queued download.
                                        if (response.isSuccessful() && response.body() != null) {
                                            MusicBean musicBean = new MusicBean();
                                            musicBean.id = response.body().getId();
                                            musicBean.channel = MusicBean.CHANNEL_ARCHIVE;
                                            musicBean.setTitle(response.body().getTitle());
                                            musicBean.setArtistName(response.body().getArtistName());
                                            musicBean.setDurationstr(response.body().getDuration());
                                            musicBean.setDownloadUrl(response.body().getFileUrl());
                                            musicBean.setListenUrl(response.body().getListenUrl());
                                            musicBean.setImage(response.body().getImage());
                                            DownloadManager.getInstance().addDownload(musicBean);
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Track> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else if (musicBean.channel == MusicBean.CHANNEL_BD &&
                            TextUtils.isEmpty(musicBean.getDownloadUrl())) {
                        // Baidu songs with an empty URL follow the same pattern, but the download
                        // and listen links both come from bitrate.file_link and the image from
                        // pic_small.
                        ServiceFactory.createBaiduService(OKGOInterface.class)
                                .getBDSongDetail(musicBean.id)
                                .enqueue(new retrofit2.Callback<BDSongBean>() {
                                    @Override
                                    public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                        if (response.isSuccessful() && response.body() != null
                                                && response.body().songinfo != null) {
                                            MusicBean musicBean = new MusicBean();
                                            musicBean.id = response.body().songinfo.song_id;
                                            musicBean.channel = MusicBean.CHANNEL_BD;
                                            musicBean.setTitle(response.body().songinfo.title);
                                            musicBean.setArtistName(response.body().songinfo.author);
                                            musicBean.setDownloadUrl(response.body().bitrate.file_link);
                                            musicBean.setListenUrl(response.body().bitrate.file_link);
                                            musicBean.setImage(response.body().songinfo.pic_small);
                                            DownloadManager.getInstance().addDownload(musicBean);
                                        } else {
                                            ToastUtil.showShort("Error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BDSongBean> call, Throwable t) {
                                        ToastUtil.showShort("Error");
                                    }
                                });
                    } else if (musicBean.channel == MusicBean.CHANNEL_Q) {
                        try {
                            // For this channel the user picks a quality, and the bean's
                            // downloadUrl is switched to one of its three stored URLs before
                            // queuing.
                            QualityDialog qualityDialog = new QualityDialog();
                            qualityDialog.setTitle(musicBean.title);
                            // The anonymous listener can only capture an effectively final local,
                            // and musicBean is reassigned above, hence this copy.
                            MusicBean finalMusicBean = musicBean;
                            qualityDialog.setOnQualityChosenListener(new QualityDialog.OnQualityChosenListener() {
                                @Override
                                public void onQualityChosen(int quality) {
                                    // Mapping: 1 uses downloadUrl2, 2 uses downloadUrl3, any other
                                    // value uses downloadUrl1. For 2, when ApiConstants.deviceId
                                    // is set, PromoLauncher is opened instead and nothing is
                                    // queued.
                                    if (quality == 1) {
                                        finalMusicBean.downloadUrl = finalMusicBean.downloadUrl2;
                                    } else if (quality == 2) {
                                        if (!TextUtils.isEmpty(ApiConstants.deviceId)) {
                                            PromoLauncher.open(SongPlayingActivity.this, ApiConstants.deviceId);
                                            return;
                                        }
                                        finalMusicBean.downloadUrl = finalMusicBean.downloadUrl3;
                                    } else {
                                        finalMusicBean.downloadUrl = finalMusicBean.downloadUrl1;
                                    }
                                    DownloadManager.getInstance().addDownload(finalMusicBean);
                                }
                            });
                            qualityDialog.showDialog(getSupportFragmentManager());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Every other case, including archive and Baidu songs with a URL, is queued as
                        // is.
                        DownloadManager.getInstance().addDownload(musicBean);
                    }
                }

                break;
            case R.id.btn_pre:
                // hasPre and hasNext ask the service, so these buttons follow the service's queue
                // and play mode, not the playList held here.
                if (MusicManager.get().hasPre()) {
                    MusicManager.get().playPre(); // 播放前一首
                } else {
                    ToastUtil.showLong("no last song");
                }
                break;
            case R.id.btn_play_pause:
                // The button only toggles the service; its icon changes later, when onPlayerStart
                // or onPlayerPause fires.
                if (MusicManager.isPlaying()) {
                    MusicManager.get().pauseMusic();
                } else {
                    MusicManager.get().resumeMusic();
                }
                break;
            case R.id.btn_next:
                if (MusicManager.get().hasNext()) {
                    MusicManager.get().playNext(); // 播放下一首
                } else {
                    ToastUtil.showLong("no next song");
                }
                break;
        }
    }

    OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo music) {
            if (mBtnPlayPause == null) return;
            currentSong = music;
            mBtnPlayPause.setImageResource(R.drawable.ic_play);
            showSongInfo(music);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayerStart() {
            if (mBtnPlayPause == null) return;

            mBtnPlayPause.setImageResource(R.drawable.ic_pause);
            // Polling starts with playback, so the position label advances only while playing.
            if (timerTaskManager != null) timerTaskManager.scheduleSeekBarUpdate();

            try {
                // State 1 does nothing, so repeated starts leave a running cover alone; state 3
                // starts a fresh turn from 0 degrees and state 2 continues from the paused angle.
                if (animationState == 3) {
                    coverAnimator.start();
                    animationState = 1;
                } else if (animationState == 2) {
                    coverAnimator.resume();
                    animationState = 1;
                }
            } catch (Throwable e) {
            }
            if (needleAnimator != null) needleAnimator.start();
        }

        @Override
        public void onPlayerPause() {
            if (mBtnPlayPause == null) return;

            mBtnPlayPause.setImageResource(R.drawable.ic_play);
            if (timerTaskManager != null) timerTaskManager.stopSeekBarUpdate();

            try {
                // Pausing keeps the angle so the next start can resume it; setting state 2 is what
                // makes onPlayerStart call resume().
                coverAnimator.pause();
                animationState = 2;
            } catch (Throwable e) {
            }
            if (needleAnimator != null) {
                // reverse() followed at once by end() finishes the reversed run immediately,
                // leaving the needle at its -30 degree start without a visible swing back.
                needleAnimator.reverse();
                needleAnimator.end();
            }
        }

        @Override
        public void onAsyncLoading(boolean isLoading) {
            if (mTotalTime == null) {
                return;
            }
            // The duration in milliseconds becomes both the total-time label and the seek bar
            // maximum; the last two lines of the method set both again in either case.
            if (!isLoading) {
                mTotalTime.setText(formatTime(MusicManager.get().getDuration()));
                mSeekBar.setMax(MusicManager.get().getDuration());
            }
            // With isLoading true the spinner is hidden and the three buttons are enabled; btnPre
            // stands in as the check that the views are still bound.
            if (isLoading) {
                progressBar.setVisibility(View.GONE);
                if (btnPre != null) {
                    btnPre.setEnabled(true);
                    mBtnPlayPause.setEnabled(true);
                    btnNext.setEnabled(true);
                }
            }
            mTotalTime.setText(formatTime(MusicManager.get().getDuration()));
            mSeekBar.setMax(MusicManager.get().getDuration());
        }

        @Override
        public void onPlayerStop() {

        }

        @Override
        public void onPlayCompletion() {
            if (mBtnPlayPause == null) return;

            // Polling stops, the seek bar and time go back to zero, and resetCover leaves state 3
            // so the next start begins a fresh turn.
            timerTaskManager.stopSeekBarUpdate();
            mBtnPlayPause.setImageResource(R.drawable.ic_play);
            mSeekBar.setProgress(0);
            mStartTime.setText("00:00");
            resetCover();
        }

        @Override
        public void onError(String errorMsg) {
            // A null or empty message shows only the prefix; the cover is reset and the controls
            // re-enabled so another song can be picked.
            ToastUtil.showShort("playing music error: " + (TextUtils.isEmpty(errorMsg) ? "" : errorMsg));
            resetCover();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);

                if (btnPre != null) {
                    btnPre.setEnabled(true);
                    mBtnPlayPause.setEnabled(true);
                    btnNext.setEnabled(true);
                }
            }
        }
    };

    /**
     * Called for the first song in onFirstResume and for each switched song; returns at once for
     * null.
     */
    private void showSongInfo(SongInfo songInfo) {
        if (songInfo == null) return;
        // This stored duration is only provisional; onAsyncLoading sets the player's value once
        // loading ends.
        mSeekBar.setMax((int) songInfo.getDuration());
        mSongName.setText(songInfo.getSongName());
        mTotalTime.setText(formatTime(songInfo.getDuration()));
        // Empty covers and those containing "http" go to loadDiscCover. Any other value except
        // "<unknown>" is taken as a local file path, decoded sampled for a 220 dp square, with
        // loadDiscCover as fallback when decoding returns null.
        if (TextUtils.isEmpty(songInfo.getSongCover()) || songInfo.getSongCover().contains("http")) {
            ImageLoader.loadDiscCover(mMusicCover, songInfo.getSongCover(),
                    DisplayUtils.dpToPx(220), DisplayUtils.dpToPx(220));
        } else if (!TextUtils.isEmpty(songInfo.getSongCover()) && !songInfo.getSongCover().equals("<unknown>")) {
            Bitmap bitmap = ImageLoader.decodeSampledBitmap(songInfo.getSongCover(),
                    DisplayUtils.dpToPx(220), DisplayUtils.dpToPx(220));
            if (bitmap != null) {
                mMusicCover.setImageBitmap(bitmap);
            } else {
                ImageLoader.loadDiscCover(mMusicCover, songInfo.getSongCover(),
                        DisplayUtils.dpToPx(220), DisplayUtils.dpToPx(220));
            }
        } else {
            ImageLoader.loadDiscCover(mMusicCover, songInfo.getSongCover(),
                    DisplayUtils.dpToPx(220), DisplayUtils.dpToPx(220));
        }

        // Download is offered for nonzero channels unless downloadStats is 2 with a location set,
        // the case initData treats as a local copy; channel 0 always hides it. Example: channel 1,
        // downloadStats 2 and an empty location shows the button.
        if (songInfo.channel != 0
                && (songInfo.downloadStats != 2 || TextUtils.isEmpty(songInfo.location))) {
            mDownloadIv.setVisibility(View.VISIBLE);
        } else {
            mDownloadIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the cover back to 0 degrees and ends its animation; state 3 makes the next
     * onPlayerStart call start() instead of resume().
     */
    private void resetCover() {
        if (mMusicCover != null) {
            mMusicCover.setRotation(0f);
            coverAnimator.end();
            animationState = 3;
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, padding each below 10 with a
     * zero. Example: 754000 gives 12 minutes and 34000 ms left, so "12:34"; 65000 gives "01:05";
     * 3600000 gives "60:00", as minutes are never folded into hours.
     */
    public static String formatTime(long milliseconds) {
        long minute = milliseconds / 60000;
        long second = (milliseconds % 60000) / 1000;

        String time;
        if (minute < 10) {
            time = "0";
            time = time + minute + ":";
        } else {
            time = "" + minute + ":";
        }

        if (second < 10) {
            time = time + "0" + second;
        } else {
            time = time + second;
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetCover must run before coverAnimator is nulled, because it calls end() on it.
        resetCover();
        coverAnimator = null;
        try {
            // Drops the progress task and the listener so the service stops calling into this
            // finished screen; exceptions here are ignored.
            timerTaskManager.onRemoveUpdateProgressTask();
            MusicManager.get().removePlayerEventListener(playerEventListener);
        } catch (Throwable e) {
        }

        AdManager.getInstance().showSecondaryAd(this);

        // The randomized flag on AdManager decides whether the secondary or the primary ad is
        // shown after the screen closes.
        if (AdManager.getInstance().randomized) {
            AdManager.getInstance().showSecondary(null);
        } else {
            AdManager.getInstance().showPrimary(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad is preloaded on every resume, including returns from the share chooser or the
        // overlay settings screen.
        AdManager.getInstance().preloadAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // showAd is called on every pause, including when the share chooser or the overlay
        // settings screen covers this one.
        AdManager.getInstance().showAd(this);
    }
}
