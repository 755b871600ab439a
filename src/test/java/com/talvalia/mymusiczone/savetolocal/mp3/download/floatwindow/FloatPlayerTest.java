/*
 * Runs the floating cover window end to end under Robolectric. Each test plays one song by
 * starting SongPlayingActivity from a HomeActivity. It then looks for the float window among the
 * views the shadow window manager holds, keeping only those of overlay type. With overlay
 * permission granted, a drag moves the window's layout params, a tap starts the player, and the
 * close button removes the window and stops play. Without permission, the player asks for it in
 * the system settings, and the window shows only on a later start of play. Singletons of the
 * player, the float window and the event bus are nulled around every test, so no state carries
 * over.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.floatwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lzx.musiclibrary.manager.MusicManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatPlayerTest {

    @Rule
    public TestHost host = new TestHost();

    /**
     * Built fresh in setUp for every test; a test may destroy it itself, which tearDown detects
     * through HomeActivity.isDestroyed.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        // The cover spins without end: at scale 0 its frames do not run the clock on.
        ValueAnimator.setDurationScale(0);
        // The singletons are cleared before the home screen is built, so it attaches to new
        // instances and not to those of an earlier test.
        resetStatics();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Pending main-looper work runs first, while the singletons it may reach are still set.
        shadowOf(Looper.getMainLooper()).idle();
        // The permission test already takes the home screen through destroy, so a second destroy
        // is skipped.
        if (!HomeActivity.isDestroyed) {
            home.destroy();
        }
        resetStatics();
    }

    /** The player, the float player and the home screens of earlier tests live in statics. */
    private static void resetStatics() {
        // Each field is nulled by its name through reflection, so these names must match the
        // static fields of the classes.
        ReflectionHelpers.setStaticField(MusicManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FloatPlayer.class, "floatWindow", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void coverFloatsOverAppsAndOpensPlayer() throws Exception {
        // Granted before the player opens, so its first start of play may add the overlay.
        ShadowSettings.setCanDrawOverlays(true);
        openPlayer();
        // The window is not added at once; it appears only once the looper clock has run on, here
        // by 500 ms, past the 100 ms the shadow player takes to prepare.
        assertTrue(overlays().isEmpty());
        idle(500);
        View floatView = overlays().get(0);
        ImageView cover = floatView.findViewById(R.id.song_cover);
        // The cover image is fetched from the test server off the main thread, so the check polls
        // until a bitmap has been set.
        TestHost.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();

        // Saved before the drag so the moves can be checked as offsets from the window's start
        // position.
        int x = params.x;
        int y = params.y;
        // The finger moves by (10, 30) and then by (20, 20), which is 30 px right and 50 px down
        // in all; the window's x falls by those 30 px while its y rises by the 50 px.
        touch(floatView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(floatView, MotionEvent.ACTION_MOVE, 110, 130);
        touch(floatView, MotionEvent.ACTION_MOVE, 130, 150);
        assertEquals(x - 30, params.x);
        assertEquals(y + 50, params.y);
        // Lifting the finger after a drag still opens the player, and only one activity is
        // started, as the null check after it shows.
        touch(floatView, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(SongPlayingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // Close both removes the overlay and stops playback.
        floatView.findViewById(R.id.btn_close).performClick();
        assertTrue(overlays().isEmpty());
        assertFalse(MusicManager.isPlaying());
    }

    @Test
    public void asksForPermissionAndOpensHomeFirstWhenGone() {
        // Overlay permission is left at its default here, so the player asks for it.
        SongPlayingActivity player = openPlayer();
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        // The settings screen is asked for this app's own package, given as a "package:" data URI.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The request comes with a toast that gives the reason for it.
        assertEquals("package:" + player.getPackageName(), request.intent.getDataString());
        assertEquals(player.getString(R.string.popup_permission), ShadowToast.getTextOfLatestToast());
        // Play still starts without the permission; only the window is held back.
        idle(500);
        assertTrue(MusicManager.isPlaying());
        assertTrue(overlays().isEmpty());

        // back from the settings, the float player shows from the next start on
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The first press pauses and the second starts play again; the idle between them lets the
        // first press's posted work run before the second.
        player.findViewById(R.id.btn_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(1, overlays().size());

        // The home screen goes through its whole lifecycle to gone, which also marks it destroyed
        // for tearDown.
        home.pause().stop().destroy();
        View floatView = overlays().get(0);
        // A down and up at the same point, with no move between, counts as a tap.
        touch(floatView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(floatView, MotionEvent.ACTION_UP, 100, 100);
        // newest first: the player opens over the home screen
        assertEquals(SongPlayingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Builds a one-song playlist whose audio and cover URLs point at the test server. The shadow
     * media player is told the audio is 125000 ms long and is ready 100 ms after prepare, so play
     * starts only once the looper clock passes that point.
     */
    private SongPlayingActivity openPlayer() {
        MusicBean song = new MusicBean();
        song.id = "1001";
        song.title = "Blue Night Walk";
        song.channel = MusicBean.CHANNEL_JAMENDO;
        song.downloadUrl = host.server.url() + "/media/audio/1001.mp3";
        song.image = host.server.url() + "/media/album/201.png";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.downloadUrl), new ShadowMediaPlayer.MediaInfo(125000, 100));
        ArrayList<MusicBean> songs = new ArrayList<>();
        songs.add(song);
        // startWithPlaylist only records the intent on the home screen's shadow; the player is
        // then built from that same intent.
        SongPlayingActivity.startWithPlaylist(home.get(), songs, 0);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(SongPlayingActivity.class, intent).setup().get();
    }

    /** The windows over other apps. */
    private static List<View> overlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /**
     * Down time and event time are both taken now and meta state is 0; the event is recycled once
     * dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Read from the application's shadow because the float window starts activities outside any
     * activity; each call removes the intent it returns, and it gives null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Moves the paused main-looper clock on by the given milliseconds and runs every task that
     * comes due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
