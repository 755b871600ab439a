/*
 * Binds SongPlayingActivity's player views and wires five buttons (play/pause, previous, next,
 * download, share) to one onViewClicked(View) method. Each clickable view is also stored in its
 * own field so unbind can remove its listener. Because every listener passes the clicked view,
 * onViewClicked receives a different view for each button. unbind nulls the thirteen view fields,
 * detaches all five listeners, and throws if called a second time.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SongPlayingActivity_ViewBinding implements Unbinder {
    private SongPlayingActivity target;

    private View playPauseView;
    private View previousView;
    private View nextView;
    private View downloadView;
    private View shareView;

    @UiThread
    public SongPlayingActivity_ViewBinding(final SongPlayingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type, so the layout must hold
        // all fourteen ids used here for binding to succeed.
        target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", NativeAdLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
        target.mMusicCover = Utils.findRequiredViewAsType(source, R.id.music_cover, "field 'mMusicCover'", CircleImageView.class);
        target.mSongName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'mSongName'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBar_layout, "field 'seekBarLayout'", RelativeLayout.class);
        // Reused for each clickable view. It is assigned inside the castView call, then copied
        // into its tracking field before the listener is set.
        View view;
        target.mBtnPlayPause = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mBtnPlayPause' and method 'onViewClicked'"), R.id.btn_play_pause, "field 'mBtnPlayPause'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked button itself, so all five listeners pass distinct views into
                // the same method.
                target.onViewClicked(p0);
            }
        });
        target.btnPre = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'"), R.id.btn_pre, "field 'btnPre'", ImageView.class);
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnNext = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'"), R.id.btn_next, "field 'btnNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNeedleIv = Utils.findRequiredViewAsType(source, R.id.needle_iv, "field 'mNeedleIv'", ImageView.class);
        target.mDownloadIv = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadIv' and method 'onViewClicked'"), R.id.btn_download, "field 'mDownloadIv'", ImageView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The share button gets a listener but has no activity field, so it is only looked up and
        // never cast.
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SongPlayingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nativeAdLayout = null;
        target.progressBar = null;
        target.mMusicCover = null;
        target.mSongName = null;
        target.mSeekBar = null;
        target.mStartTime = null;
        target.mTotalTime = null;
        target.seekBarLayout = null;
        target.mBtnPlayPause = null;
        target.btnPre = null;
        target.btnNext = null;
        target.mNeedleIv = null;
        target.mDownloadIv = null;

        // Each anonymous listener holds the activity through the final target parameter, so
        // detaching them removes those references from the still-living views.
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
