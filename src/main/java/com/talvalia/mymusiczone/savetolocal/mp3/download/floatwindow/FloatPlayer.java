/*
 * Shows a draggable floating disc that follows the music player. After init, the single instance
 * reacts to player events: the first start inflates and adds the window, playback spins the cover,
 * and pause, completion or close pauses or resets the spin. playState records whether the animator
 * needs start or resume next, and isShowing guards view updates so a removed window is not
 * touched. Drags move the window through FloatWindowManager, and a quick tap opens the playing
 * screen.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FloatPlayer implements View.OnClickListener, View.OnTouchListener,
        OnPlayerEventListener {

    //悬浮窗视图与动画
    private View floatView;
    private ImageView closeButton;
    private CircleImageView coverView;
    private ObjectAnimator rotateAnimator; //转盘旋转动画
    private static Context appContext; //上下文


    //触摸移动相关
    private float lastRawX; //最近一次触摸事件的 X 坐标
    private float lastRawY; //最近一次触摸事件的 Y 坐标
    /**
     * True from adding the window in onPlayerStart until onClick removes it; while false,
     * onPlayerStart inflates a fresh view.
     */
    private boolean isShowing = false; //是否正在显示
    private long downTime = 0; //按下的时间

    public int playState = 3; //1 播放中，2 暂停，3 停止
    /**
     * 单例模式
     */
    private FloatPlayer() {
        // Reads appContext, so init must set it before calling this constructor. No reference to
        // the instance is kept here apart from the listener registration.
        floatWindow = new FloatWindowManager(appContext);
        MusicManager.get().addPlayerEventListener(FloatPlayer.this);
    }
    private static FloatWindowManager floatWindow; //悬浮窗管理者

    /**
     * 初始化悬浮播放器，只执行一次
     * @param app 上下文
     */
    public static void init(Context app) {
        // floatWindow is set only by the constructor, so later calls with any context do nothing.
        if (floatWindow == null) {
            appContext = app;
            new FloatPlayer();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Returning true for every action consumes the whole gesture, so this view keeps getting
        // MOVE and UP after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // 按下不到 600 毫秒视为点击，打开播放页
                if (upTime - downTime < 600.0){
                    if (HomeActivity.isDestroyed) {
                        HomeActivity.start(appContext);
                    }
                    SongPlayingActivity.start(appContext);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the previous event, not from DOWN. Example: last x 100
                // and new x 112 give dx 12, then 112 becomes the new reference.
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                if (isShowing && floatView != null) {
                    floatWindow.moveView(floatView, dx, dy); // 移动悬浮窗
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        return true;
    }

    @Override
    public void onMusicSwitch(SongInfo music) {
        // Only a visible window is refreshed; a song switched while hidden is picked up when
        // onPlayerStart builds the view.
        if (floatView != null && isShowing) {
            SongInfo info = MusicManager.get().getCurrPlayingMusic();
            if (info != null) {
                // Same choice as onPlayerStart: a non-empty path without http is decoded at 50 dp,
                // falling back to play_disc for <unknown> or a failed decode. Empty values and
                // URLs go to ImageLoader.loadDiscCover.
                if (!TextUtils.isEmpty(info.getSongCover()) && !info.getSongCover().contains("http")){
                    if (!info.getSongCover().equals("<unknown>")){
                        Bitmap b = ImageLoader.decodeSampledBitmap(info.getSongCover(), DisplayUtils.dpToPx(50.0F), DisplayUtils.dpToPx(50.0F));
                        if (b != null){
                            coverView.setImageBitmap(b);
                        } else {
                            coverView.setImageResource(R.drawable.play_disc);
                        }
                    }else{
                        coverView.setImageResource(R.drawable.play_disc);
                    }
                }else{
                    ImageLoader.loadDiscCover(coverView, info.getSongCover(), DisplayUtils.dpToPx(50.0F), DisplayUtils.dpToPx(50.0F));
                }
            } else {
                coverView.setImageResource(R.drawable.play_disc);
            }
            floatWindow.updateView(floatView);
        }
    }

    @Override
    public void onPlayerStart() {
        // The view, listeners and animator are created only while no window is showing, so
        // repeated starts reuse them.
        if (!isShowing) {
            floatView = View.inflate(appContext, R.layout.layout_float_window, null);
            closeButton = (ImageView) floatView.findViewById(R.id.btn_close);
            coverView = (CircleImageView) floatView.findViewById(R.id.song_cover);
            closeButton.setOnClickListener(this);
            SongInfo info = MusicManager.get().getCurrPlayingMusic();
            if (info != null){
                if (!TextUtils.isEmpty(info.getSongCover()) && !info.getSongCover().contains("http")){
                    if (!info.getSongCover().equals("<unknown>")){
                        Bitmap b = ImageLoader.decodeSampledBitmap(info.getSongCover(), DisplayUtils.dpToPx(50.0F), DisplayUtils.dpToPx(50.0F));
                        if (b != null){
                            coverView.setImageBitmap(b);
                        } else {
                            coverView.setImageResource(R.drawable.play_disc);
                        }
                    }else{
                        coverView.setImageResource(R.drawable.play_disc);
                    }
                }else{
                    ImageLoader.loadDiscCover(coverView, info.getSongCover(), DisplayUtils.dpToPx(50.0F), DisplayUtils.dpToPx(50.0F));
                }
            } else {
                coverView.setImageResource(R.drawable.play_disc);
            }
            floatView.setOnTouchListener(this);
            floatWindow.addView(floatView);
            isShowing = true;
            // Makes one 359-degree turn every 20 seconds at constant speed, repeating until ended.
            rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0, 359);
            rotateAnimator.setDuration(20000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); //表示动画重复次数，用ValueAnimator.INFINITE表示一直重复
        }
        try{
            // State 3 starts the spin from zero, state 2 resumes where pause left it, and state 1
            // leaves it running. Any throwable is swallowed and leaves playState as it was.
            if (playState == 3){
                rotateAnimator.start();
                playState = 1;
            } else if (playState == 2){
                rotateAnimator.resume();
                playState = 1;
            }
        } catch (Throwable e){

        }
    }

    /**
     * Stop leaves the window and spin untouched; only completion and the close button reset them.
     */
    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onPlayCompletion() {
        resetRotation();
    }

    @Override
    public void onPlayerPause() {
        try{
            // If no animator exists yet, the call throws, the catch swallows it, and playState
            // stays unchanged.
            rotateAnimator.pause();
            playState = 2;
        } catch (Throwable e){

        }
    }

    @Override
    public void onAsyncLoading(boolean isFinish) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            if (floatView != null && isShowing) {
                floatWindow.removeView(floatView);
                isShowing = false;
            }
            resetRotation();
            // The reset above leaves playState at 3, so the next start spins from zero.
            MusicManager.get().stopMusic();
        }
    }

    /**
     * 重置转盘图片的旋转状态
     */
    private void resetRotation() {
        // coverView and rotateAnimator are created together in onPlayerStart, so a non-null cover
        // means there is an animator to end.
        if (coverView != null) {
            coverView.setRotation(0);
            rotateAnimator.end();
            playState = 3;
        }
    }

    private long upTime = 0;

}
