/*
 * Drives CommonSongListActivity, which takes a list type in the "from" extra and a value in "obj".
 * The tests show type 0 and 1 asking a top list by order, 2 an artist's songs by id, 4 a genre tag
 * and 5 an instrument tag. Type 3 sends no request at all. The tests check the title bar, the rows
 * and the song fields parsed from the test server. Error answers, a stopped server and a body-less
 * 204 each end in the error panel, and its retry button loads again.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonSongListActivityTest {

    @Rule
    public TestHost host = new TestHost();

    /** Lets the views' click debouncing (static in ButterKnife) end before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen from an intent carrying the list type and its value, as the app's screens
     * do.
     */
    private static CommonSongListActivity open(int type, String obj) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSongListActivity.class)
                .putExtra("from", type).putExtra("obj", obj);
        return Robolectric.buildActivity(CommonSongListActivity.class, intent).setup().get();
    }

    /** Waits for the list and gives the titles of its first songs. */
    private static String listed(CommonSongListActivity list, int count) throws Exception {
        TestHost.waitUntil(() -> !list.songs.isEmpty());
        StringBuilder titles = new StringBuilder().append(list.songs.size());
        for (int i = 0; i < count; i++) {
            titles.append(", ").append(list.songs.get(i).title);
        }
        return titles.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void genreListShowsItsSongsUnderItsTitleAndBackClosesIt() throws Exception {
        // Type 4 with a genre name puts that name in the title bar.
        CommonSongListActivity list = open(4, "Jazz");
        assertEquals("Jazz", text(list.findViewById(R.id.titlebar_ll), R.id.titlebar_title));
        TestHost.waitUntil(() -> list.rv.getChildCount() == 3);
        String[] titles = {"Blue Night Walk", "Midnight Coffee", "Rain on Fifth Street"};
        for (int i = 0; i < 3; i++) {
            // Rows are read through the layout manager by adapter position.
            View row = list.rv.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], text(row, R.id.title_tv));
            assertEquals("Luna Park Trio", text(row, R.id.artist_tv));
        }
        // Once the songs are shown the loading panel is hidden.
        assertTrue(!list.findViewById(R.id.common_state_loading_ll).isShown());

        list.findViewById(R.id.titlebar_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void typesAskTopListsByOrderAnArtistsSongsOrATag() throws Exception {
        CommonSongListActivity downloads = open(0, "downloads_week");
        assertEquals("Top Downloaded", text(downloads.findViewById(R.id.titlebar_ll), R.id.titlebar_title));
        // All 18 songs of the catalog come in one page of 20.
        assertEquals("18, Paper Boats, Love Songs for the Rain, Corner Store Anthem", listed(downloads, 3));
        CommonSongListActivity listens = open(1, "listens_week");
        assertEquals("Top Listened", text(listens.findViewById(R.id.titlebar_ll), R.id.titlebar_title));
        // Type 2 takes an artist id, here 103, whose three songs come back.
        assertEquals("3, Night Drive, Pulse, Glass Towers", listed(open(2, "103"), 3));
        CommonSongListActivity violin = open(5, "violin");
        assertEquals("5, Winter Letters, Morning Raga", listed(violin, 2));
        MusicBean first = violin.songs.get(0);
        // One joined string checks a parsed song: its id, a channel of 1, its length formatted as
        // mm:ss, and its artist name.
        assertEquals("1012 1 04:10 Ella Marsh", first.id + " " + first.channel + " " + first.getDurationstr() + " " + first.artistName);
        // The download URL points at the test server's audio path for the song's id.
        assertEquals(host.server.url() + "/media/audio/1012.mp3", first.getDownloadUrl());
    }

    @Test
    public void failedRequestsToastErrorRetryLoadsAndTypeThreeAsksNothing() throws Exception {
        // An order the service does not know: it answers with an error code.
        CommonSongListActivity bogus = open(1, "bogus");
        TestHost.waitUntil(() -> bogus.findViewById(R.id.common_state_error_ll).isShown());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // A stopped server fails the request, and that failure shows a second toast.
        host.server.stop();
        CommonSongListActivity list = open(0, "downloads_week");
        TestHost.waitUntil(() -> list.findViewById(R.id.common_state_error_ll).isShown());
        assertEquals(2, ShadowToast.shownToastCount());
        host.start();
        // Retry after the restart loads the full top list again.
        list.findViewById(R.id.common_state_error_btn).performClick();
        assertEquals("18, Paper Boats", listed(list, 1));
        // an answer without a body
        host.answer(204, "");
        // An empty 204 answer also ends in the error panel.
        CommonSongListActivity empty = open(4, "Jazz");
        TestHost.waitUntil(() -> empty.findViewById(R.id.common_state_error_ll).isShown());

        // Type 3 sets the title from its value but sends no request, so the song list stays empty
        // and no request is held.
        CommonSongListActivity nothing = open(3, "Jazz");
        assertEquals("Jazz", text(nothing.findViewById(R.id.titlebar_ll), R.id.titlebar_title));
        assertTrue(nothing.songs.isEmpty() && nothing.songRequest == null);
    }
}
