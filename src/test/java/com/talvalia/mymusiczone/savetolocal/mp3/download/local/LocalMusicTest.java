/*
 * Checks the home screen's local tab against a content provider registered as "media" that serves
 * songs and album-art paths. Songs added with addSong become provider rows, empty files in a
 * temporary folder, and shadow media player entries. The test checks the row texts and the album
 * art decoded to row size. It checks that a tap plays the whole list from the tapped song, and
 * that the tab queries again when shown again. The player singleton is stopped and cleared after
 * the test.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    @Rule
    public TestHost host = new TestHost();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The device's media provider: music rows by column name, and one album-art path per album.
     */
    public static class Media extends ContentProvider {
        /**
         * Static and shared by every test in the JVM, so the test clears it before adding rows.
         */
        static final List<ContentValues> songs = new ArrayList<>();
        /**
         * Folder where album art files are looked up by album id.
         */
        static File art;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/external/audio/albums/")) {
                cursor.addRow(new Object[]{new File(art, uri.getLastPathSegment() + ".png").getPath()});
                return cursor;
            }
            for (ContentValues song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = song.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each song gets an empty file named after its title, and the shadow player is told the file
     * lasts ms with no preparation delay, so play can start at once.
     */
    private void addSong(long id, String title, String artist, int ms, long album) throws Exception {
        File file = folder.newFile(title + ".mp3");
        ContentValues song = new ContentValues();
        song.put("_id", id);
        song.put("title", title);
        song.put("artist", artist);
        song.put("duration", ms);
        song.put("album_id", album);
        song.put("_data", file.getPath());
        Media.songs.add(song);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * The tab's click listener sits on its first child; the idle lets the fragment switch finish.
     */
    private static void clickTab(HomeActivity activity, int id) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localTabListsMediaStoreSongsAndPlaysTheList() throws Exception {
        Media.songs.clear();
        // Registered under the authority "media", so queries the app sends to that authority reach
        // this provider.
        Robolectric.buildContentProvider(Media.class).create("media");
        // album 3 has an art file, album 4 none
        Media.art = folder.getRoot();
        // Only album 3 gets a 240 px PNG file; album 4 has none.
        ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "png", new File(Media.art, "3.png"));
        addSong(7, "Rain", "Ana", 215000, 3);
        addSong(8, "Sun", "Ben", 61000, 4);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        clickTab(home, R.id.local);
        // The local page is taken from the second fragment in the manager.
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so its rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Rain", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Ana", ((TextView) list.getChildAt(0).findViewById(R.id.artist_tv)).getText().toString());
        // 215000 ms is 3 min 35 s, shown as "03:35".
        assertEquals("03:35", ((TextView) list.getChildAt(0).findViewById(R.id.duration_tv)).getText().toString());
        // the 240px art, decoded at a quarter for the 60dp row
        ImageView art = list.getChildAt(0).findViewById(R.id.image_iv);
        // 240 px decoded at a quarter gives 60 px.
        assertEquals(60, ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth());

        // Tapping the second row plays both songs with index 1 current.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<SongPlayingActivity> player = Robolectric.buildActivity(SongPlayingActivity.class, intent).setup();
        List<SongInfo> playing = MusicManager.get().getPlayList();
        assertEquals(2, playing.size());
        assertEquals(1, MusicManager.get().getCurrPlayingIndex());
        // The second entry plays the song's file path, and its cover is the album path the
        // provider gave, even though album 4 has no file.
        assertEquals(new File(folder.getRoot(), "Sun.mp3").getPath(), playing.get(1).getSongUrl());
        assertEquals(new File(folder.getRoot(), "4.png").getPath(), playing.get(1).getSongCover());
        assertTrue(MusicManager.isPlaying());

        // the tab reads the provider again each time it shows
        addSong(9, "Wind", "Cy", 1000, 3);
        // Back leaves the local tab; showing it again reads the provider and finds the third song.
        home.onBackPressed();
        clickTab(home, R.id.local);
        assertEquals(3, list.getAdapter().getItemCount());
        // The player activity is taken through its lifecycle to destroy before the test ends.
        player.pause().stop().destroy();
    }

    @After
    public void stopPlayer() {
        // Playback is stopped and the singleton nulled, so the next test starts a new player.
        MusicManager.get().stopMusic();
        ReflectionHelpers.setStaticField(MusicManager.class, "instance", null);
    }
}
