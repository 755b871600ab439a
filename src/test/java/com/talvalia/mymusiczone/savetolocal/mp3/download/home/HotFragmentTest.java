/*
 * Opens the home screen's hot tab against the test server and checks its four sections in order: a
 * banner, top downloads, popular artists and top listens. One test checks banner pages, the first
 * rows of each section and that a banner picture loads. Another checks that a tap plays that song
 * within its own section's ten-song list, that "more" links open the full list or the artist list,
 * and that an artist row opens that artist's details. The third makes the loads fail, retries, and
 * shows that a 500 answer is an error too.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HotFragmentTest {

    @Rule
    public TestHost host = new TestHost();

    private HomeActivity home;

    /**
     * Builds a new home screen on each call and keeps it in the field, so nextStarted reads the
     * screen opened last. It fails if the hot page is missing.
     */
    private HotFragment openHotTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.hot).performClick();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HotFragment) {
                return (HotFragment) page;
            }
        }
        throw new AssertionError("no hot page");
    }

    /**
     * Positions in the outer list are 0 for the banner, then 1 for downloads, 2 for artists and 3
     * for listens.
     */
    private static View section(HotFragment page, int position) {
        return page.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** The row at index of a section's own list. */
    private static View row(View section, int index) {
        return ((RecyclerView) section.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent from the current home screen, checks that it targets the given
     * activity, and returns it.
     */
    private Intent nextStarted(Class<?> page) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Gives the chosen song's title and the playlist size, such as "Night Drive of 10".
     */
    @SuppressWarnings("unchecked")
    private static String playing(Intent intent) {
        ArrayList<MusicBean> songs = (ArrayList<MusicBean>) intent.getSerializableExtra("songs");
        return songs.get(intent.getIntExtra("index", -1)).title + " of " + songs.size();
    }

    @Test
    public void hotTabListsBannerTopRowsAndArtistsInOrder() throws Exception {
        HotFragment page = openHotTab();
        // All four sections are built only once the loads finish; the idle after that lets them
        // lay out.
        TestHost.waitUntil(() -> page.mRecyclerView.getAdapter().getItemCount() == 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The banner's first child holds its pages, in order.
        ViewGroup pager = (ViewGroup) ((ViewGroup) section(page, 0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals("Paper Boats", text(pager.getChildAt(0), R.id.title_tv));
        assertEquals("Night Drive", text(pager.getChildAt(1), R.id.title_tv));
        // Picasso keeps its targets only weakly: the picture comes after a collection too
        ImageView picture = pager.getChildAt(0).findViewById(R.id.bg_image);
        TestHost.waitUntil(() -> {
            // A collection is forced before each poll, and the loop waits until the picture is set
            // all the same.
            System.gc();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });

        // Each entry is a section's title and the titles of its first two rows, in section order
        // from position 1.
        String[][] sections = {
                {"Top Downloaded:", "Paper Boats", "Love Songs for the Rain"},
                {"Popular Artists:", "Ella Marsh", "Neon Harbor"},
                {"Top Listened:", "Paper Boats", "Night Drive"}};
        for (int i = 0; i < sections.length; i++) {
            View section = section(page, i + 1);
            assertEquals(sections[i][0], text(section, R.id.title_tv));
            assertEquals(sections[i][1], text(row(section, 0), R.id.title_tv));
            assertEquals(sections[i][2], text(row(section, 1), R.id.title_tv));
        }
    }

    @Test
    public void tapsPlayFromTheirSectionAndMoreOpensTheWholeList() throws Exception {
        HotFragment page = openHotTab();
        TestHost.waitUntil(() -> page.mRecyclerView.getAdapter().getItemCount() == 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View downloads = section(page, 1);
        View artists = section(page, 2);
        View listens = section(page, 3);

        ((ViewGroup) ((ViewGroup) section(page, 0).findViewById(R.id.banner)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("Night Drive of 10", playing(nextStarted(SongPlayingActivity.class)));
        row(downloads, 1).performClick();
        assertEquals("Love Songs for the Rain of 10", playing(nextStarted(SongPlayingActivity.class)));
        row(listens, 1).performClick();
        assertEquals("Night Drive of 10", playing(nextStarted(SongPlayingActivity.class)));

        // The downloads "more" link opens the full list as type 0 with the downloads order.
        downloads.findViewById(R.id.more_tv).performClick();
        Intent list = nextStarted(CommonSongListActivity.class);
        assertEquals(0, list.getIntExtra("from", -1));
        assertEquals("downloads_week", list.getStringExtra("obj"));
        // The listens "more" link opens type 1 with the listens order.
        listens.findViewById(R.id.more_tv).performClick();
        list = nextStarted(CommonSongListActivity.class);
        assertEquals(1, list.getIntExtra("from", -1));
        assertEquals("listens_week", list.getStringExtra("obj"));

        // The second artist row passes artist 103 on to the detail screen, and the artists "more"
        // link opens the artist list.
        row(artists, 1).performClick();
        ArtistBean artist = (ArtistBean) nextStarted(ActorDetailActivity.class).getSerializableExtra("bean");
        assertEquals("103 Neon Harbor", artist.id + " " + artist.name);
        artists.findViewById(R.id.more_tv).performClick();
        nextStarted(ActorListActivity.class);
    }

    @Test
    public void failedRequestsToastErrorAndRetryFillsThePage() throws Exception {
        // With the server down, the page shows the error panel, toasts "Error" and holds no
        // sections.
        host.server.stop();
        HotFragment page = openHotTab();
        View error = page.getView().findViewById(R.id.common_state_error_ll);
        TestHost.waitUntil(() -> error.isShown());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.mRecyclerView.getAdapter().getItemCount());

        host.start();
        // Retry after the restart fills all four sections and hides both the error and loading
        // panels.
        page.getView().findViewById(R.id.common_state_error_btn).performClick();
        TestHost.waitUntil(() -> page.mRecyclerView.getAdapter().getItemCount() == 4);
        assertTrue(!error.isShown() && !page.getView().findViewById(R.id.common_state_loading_ll).isShown());

        // A 500 answer on a newly opened hot tab also ends in the error panel.
        host.answer(500, "");
        View failing = openHotTab().getView().findViewById(R.id.common_state_error_ll);
        TestHost.waitUntil(() -> failing.isShown());
    }
}
