/*
 * Robolectric tests of the player screen: playback, controls, errors and buffering, reopening,
 * downloads and sharing. song registers each track's URL and duration with ShadowMediaPlayer. open
 * starts the player through startWithPlaylist and builds it from the queued intent. Time passes
 * only as idle advances the main looper's clock. The MusicManager singleton and the sticky
 * DownloadEvent are cleared around each test, so no playback or download outlives it.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzx.musiclibrary.manager.MusicManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongPlayingActivityTest {

    /**
     * Serves the audio and album URLs that song builds.
     */
    @Rule
    public TestHost host = new TestHost();

    @Before
    public void setUp() {
        // The cover spins without end: at scale 0 its frames do not run the clock on.
        ValueAnimator.setDurationScale(0);
        // Clears the static singleton so each test gets a fresh manager instead of one still
        // playing an earlier test's list.
        ReflectionHelpers.setStaticField(MusicManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        // ButterKnife turns clicks back on in a task posted after each click.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared again so playback started here does not reach the next test.
        ReflectionHelpers.setStaticField(MusicManager.class, "instance", null);
        // waitForDownload removes each event it matches; this also drops one left behind by a test
        // that failed first.
        EventBus.getDefault().removeStickyEvent(DownloadEvent.class);
    }

    @Test
    public void playsListAndGoesToNextSong() throws Exception {
        // Durations of 125000 ms and 62000 ms, each with a 100 ms preparation delay set by song.
        SongPlayingActivity player = open(list(song("1001", "Blue Night Walk", 125000),
                song("1002", "Midnight Coffee", 62000)), 0).get();
        assertEquals("Blue Night Walk", text(player, R.id.song_name));
        // The icon shows play until the 100 ms preparation has passed.
        assertEquals(R.drawable.ic_play, icon(player));
        idle(3500);
        // 125000 ms shows as 02:05, and about 3400 ms of playback shows as 00:03.
        assertEquals("02:05", text(player, R.id.total_time));
        assertEquals("00:03", text(player, R.id.start_time));
        assertEquals(R.drawable.ic_pause, icon(player));
        // The cover loads in the background from the album URL, so this polls until a bitmap is
        // set.
        TestHost.waitUntil(() -> ((ImageView) player.findViewById(R.id.music_cover)).getDrawable() instanceof BitmapDrawable);

        click(player.findViewById(R.id.btn_next));
        assertEquals("Midnight Coffee", text(player, R.id.song_name));
        assertEquals(R.drawable.ic_play, icon(player));
        // The progress bar shows while the next song prepares, and it is gone by the time 1500 ms
        // have passed.
        assertEquals(View.VISIBLE, player.findViewById(R.id.pb).getVisibility());
        idle(1500);
        assertEquals(View.GONE, player.findViewById(R.id.pb).getVisibility());
        // 62000 ms shows as 01:02.
        assertEquals("01:02", text(player, R.id.total_time));
        assertEquals("00:01", text(player, R.id.start_time));
        assertEquals(R.drawable.ic_pause, icon(player));
    }

    @Test
    public void controlsPauseSeekAndLoopTheList() {
        SongPlayingActivity player = open(list(song("1001", "Blue Night Walk", 10000),
                song("1002", "Midnight Coffee", 5000)), 1).get();
        idle(500);
        click(player.findViewById(R.id.btn_play_pause));
        assertEquals(R.drawable.ic_play, icon(player));
        long paused = MusicManager.get().getProgress();
        idle(2000);
        // Two seconds pass while paused, and the progress must not move.
        assertEquals(paused, MusicManager.get().getProgress());
        click(player.findViewById(R.id.btn_play_pause));
        assertEquals(R.drawable.ic_pause, icon(player));
        assertTrue(MusicManager.isPlaying());

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The bar's maximum is the current song's duration: index 1, 5000 ms.
        assertEquals(5000, seekBar.getMax());
        seekBar.setProgress(3000);
        // Calls the stop-tracking callback that ends a drag; the test expects the player to seek
        // to the bar's 3000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, MusicManager.get().getProgress());
        idle(1200);
        // 3000 + 1200 ms is about 4200 ms, shown as 00:04.
        assertEquals("00:04", text(player, R.id.start_time));

        // The last song ends and the list starts over.
        idle(1000);
        // After the next second, past the 5000 ms end, the list wraps to its first song.
        assertEquals("Blue Night Walk", text(player, R.id.song_name));
        // From the first song, previous wraps to the last, and next from the last wraps back.
        click(player.findViewById(R.id.btn_pre));
        assertEquals("Midnight Coffee", text(player, R.id.song_name));
        click(player.findViewById(R.id.btn_next));
        assertEquals("Blue Night Walk", text(player, R.id.song_name));
    }

    @Test
    public void oneSongHasNoLastOrNextSong() {
        SongPlayingActivity player = open(list(song("1001", "Blue Night Walk", 10000)), 0).get();
        idle(500);
        click(player.findViewById(R.id.btn_pre));
        // With one song, previous and next only toast, and playback goes on.
        assertEquals("no last song", ShadowToast.getTextOfLatestToast());
        click(player.findViewById(R.id.btn_next));
        assertEquals("no next song", ShadowToast.getTextOfLatestToast());
        assertTrue(MusicManager.isPlaying());
    }

    @Test
    public void showsErrorsAndBuffering() {
        MusicBean missing = song("1003", "Rain on Fifth Street", 10000);
        // a source the device knows nothing of
        missing.downloadUrl = host.server.url() + "/media/audio/9999.mp3";
        MusicBean failing = song("1004", "Electric Heart", 10000);
        ShadowMediaPlayer.MediaInfo info = ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(failing.downloadUrl));
        // At 1000 ms into playback, calls the player's buffering listener with 40 percent; the
        // listener is read by reflection from MediaPlayer's private field.
        info.scheduleEventAtOffset(1000, (mp, shadow) -> ReflectionHelpers
                .<MediaPlayer.OnBufferingUpdateListener>getField(mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 40));
        // At 3000 ms, fails with what MEDIA_ERROR_UNKNOWN (1) and extra MEDIA_ERROR_IO (-1004).
        info.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        SongPlayingActivity player = open(list(missing, failing), 0).get();
        idle(500);
        // Only the prefix is checked, since the rest of the text comes from the failure.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("playing music error: "));
        assertEquals(View.GONE, player.findViewById(R.id.pb).getVisibility());
        assertEquals(R.drawable.ic_play, icon(player));
        assertFalse(MusicManager.isPlaying());

        click(player.findViewById(R.id.btn_next));
        idle(2500);
        // 40 percent of 10000 ms gives a secondary progress of 4000.
        assertEquals(4000, ((SeekBar) player.findViewById(R.id.seekBar)).getSecondaryProgress());
        idle(2000);
        // Another 2000 ms passes the 3000 ms error, and the toast quotes both codes.
        assertEquals("playing music error: MediaPlayer error 1 (-1004)", ShadowToast.getTextOfLatestToast());
        assertFalse(MusicManager.isPlaying());
    }

    @Test
    public void startReopensWhatPlays() {
        // nothing played yet: the page closes
        ActivityController<SongPlayingActivity> empty = Robolectric.buildActivity(SongPlayingActivity.class).create();
        assertTrue(empty.get().isFinishing());
        empty.destroy();

        // the music goes on when the player is left
        open(list(song("1001", "Blue Night Walk", 125000), song("1002", "Midnight Coffee", 62000)), 1)
                .pause().stop().destroy();
        idle(2500);
        // start opens the player without a playlist; the test builds it from the intent queued on
        // the application.
        SongPlayingActivity.start(RuntimeEnvironment.getApplication());
        SongPlayingActivity player = Robolectric.buildActivity(SongPlayingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals("Midnight Coffee", text(player, R.id.song_name));
        assertEquals("01:02", text(player, R.id.total_time));
        // The 2500 ms played with no screen, plus 100 ms more, show as 00:02.
        assertEquals("00:02", text(player, R.id.start_time));
        assertEquals(R.drawable.ic_pause, icon(player));
    }

    @Test
    public void downloadsFromThePlayer() throws Exception {
        MusicBean archive = song("1005", "Highway Lights", 10000);
        archive.channel = MusicBean.CHANNEL_ARCHIVE;
        // The test expects the finished download to carry the server URL built from the id, even
        // with no URL on the bean.
        archive.downloadUrl = null;
        MusicBean baidu = song("1006", "Love in Static", 10000);
        baidu.channel = MusicBean.CHANNEL_BD;
        // An empty URL on a Baidu song likewise expects the id-based server URL.
        baidu.downloadUrl = "";
        MusicBean qq = song("1007", "Night Drive", 10000);
        qq.channel = MusicBean.CHANNEL_Q;
        // The QQ song's choice in the quality dialog must download this second URL.
        qq.downloadUrl2 = host.server.url() + "/media/audio/1008.mp3";
        MusicBean jamendo = song("1009", "Pulse", 10000);
        SongPlayingActivity player = open(list(archive, baidu, qq, jamendo), 0).get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_download).getVisibility());
        click(player.findViewById(R.id.btn_download));
        waitForDownload(host.server.url() + "/media/audio/1005.mp3", "Highway Lights");

        click(player.findViewById(R.id.btn_next));
        click(player.findViewById(R.id.btn_download));
        waitForDownload(host.server.url() + "/media/audio/1006.mp3", "Love in Static");

        click(player.findViewById(R.id.btn_next));
        click(player.findViewById(R.id.btn_download));
        // The quality dialog is the first fragment in the support fragment manager.
        QualityDialog dialog = (QualityDialog) player.getSupportFragmentManager().getFragments().get(0);
        click(dialog.getDialog().findViewById(R.id.common1_tv));
        waitForDownload(qq.downloadUrl2, "Night Drive");

        click(player.findViewById(R.id.btn_next));
        click(player.findViewById(R.id.btn_download));
        // A Jamendo song downloads its own URL.
        waitForDownload(jamendo.downloadUrl, "Pulse");

        host.server.stop();
        // Next wraps from the last song to the first; with the service stopped, its download must
        // toast "Error".
        click(player.findViewById(R.id.btn_next));
        click(player.findViewById(R.id.btn_download));
        TestHost.waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playsAndSharesDownloadedFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        MusicBean saved = song("1010", "Paper Boats", 10000);
        // With downloadStats 2, a location and an existing file, the test expects local playback,
        // a hidden download button, and the file path as the shared text.
        saved.downloadStats = 2;
        saved.location = dir.getAbsolutePath();
        saved.fileName = "Paper Boats.mp3";
        File file = new File(dir, saved.fileName);
        assertTrue(file.createNewFile());
        // Registers the local path with ShadowMediaPlayer so that file can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 100));
        MusicBean gone = song("1011", "Love Songs for the Rain", 10000);
        gone.downloadStats = 2;
        gone.location = dir.getAbsolutePath();
        // This file is never created, so sharing must fall back to the song's downloadUrl.
        gone.fileName = "gone.mp3";
        SongPlayingActivity player = open(list(saved, gone), 0).get();
        idle(500);
        assertTrue(MusicManager.isPlaying());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.btn_download).getVisibility());
        assertEquals(file.getAbsolutePath(), shared(player));

        click(player.findViewById(R.id.btn_next));
        assertEquals(gone.downloadUrl, shared(player));
    }

    private String shared(Activity player) {
        click(player.findViewById(R.id.btn_share));
        // Share starts a chooser that wraps an ACTION_SEND intent; the shared text comes from that
        // inner intent.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void waitForDownload(String url, String title) throws Exception {
        TestHost.waitUntil(() -> {
            DownloadEvent event = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
            // Matches only a status-2 event for this URL, so earlier events for other songs are
            // passed over.
            return event != null && event.status == 2 && url.equals(event.bean.downloadUrl);
        });
        // Removed so the next wait cannot match this event, then the download entry is dropped.
        DownloadEvent event = EventBus.getDefault().removeStickyEvent(DownloadEvent.class);
        assertEquals(title, event.bean.title);
        DownloadManager.removeDownload(event.bean);
    }

    private MusicBean song(String id, String title, int ms) {
        MusicBean bean = new MusicBean();
        bean.id = id;
        bean.title = title;
        bean.channel = MusicBean.CHANNEL_JAMENDO;
        // Each URL is built from the id under /media/audio/, and all songs share one album image.
        bean.downloadUrl = host.server.url() + "/media/audio/" + id + ".mp3";
        bean.image = host.server.url() + "/media/album/201.png";
        // The MediaInfo holds the duration in ms and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.downloadUrl), new ShadowMediaPlayer.MediaInfo(ms, 100));
        return bean;
    }

    private static ArrayList<MusicBean> list(MusicBean... songs) {
        // A mutable ArrayList, the type startWithPlaylist takes.
        return new ArrayList<>(Arrays.asList(songs));
    }

    private static ActivityController<SongPlayingActivity> open(ArrayList<MusicBean> songs, int index) {
        SongPlayingActivity.startWithPlaylist(RuntimeEnvironment.getApplication(), songs, index);
        // startWithPlaylist only queues an intent on the application; the player is built from
        // that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SongPlayingActivity> player = Robolectric.buildActivity(SongPlayingActivity.class, intent).setup();
        // the request for the overlay permission
        shadowOf(player.get()).getNextStartedActivity();
        return player;
    }

    /** Clicks and idles, as ButterKnife takes no click until its posted task has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        // Returns the resource id the play/pause drawable was created from, to compare with
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_play_pause)).getDrawable()).getCreatedFromResId();
    }
}
