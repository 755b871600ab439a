/*
 * Covers the artist list and artist detail screens against the test server's catalog. The tall
 * h1000dp screen gives room to lay out every item, so child counts equal item counts. The list
 * test checks a three-column grid of seven artists in popularity order, and that a tap passes the
 * tapped artist on to the detail screen. The detail test checks the title, the three songs and the
 * cover, and that play starts the whole list at its first song. The failure test makes requests
 * fail by a stopped server and by a 500 answer, then restarts the server and retries.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ArtistPagesTest {

    @Rule
    public TestHost host = new TestHost();

    /**
     * Opens the detail screen for artist 104 the way the app does, with the artist serialized
     * under the "bean" extra; its image URL carries a width=100 query on the test server.
     */
    private ActorDetailActivity openDetail() {
        ArtistBean artist = new ArtistBean();
        artist.id = "104";
        artist.name = "Ella Marsh";
        artist.image = host.server.url() + "/media/artist/104.png?width=100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorDetailActivity.class).putExtra("bean", artist);
        return Robolectric.buildActivity(ActorDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of a TextView found by id under the given view.
     */
    private static String title(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void artistListShowsPopularArtistsThreeARowAndOpensOne() throws Exception {
        ActorListActivity list = Robolectric.buildActivity(ActorListActivity.class).setup().get();
        assertEquals("All Artists", title(list.getWindow().getDecorView(), R.id.titlebar_title));
        // Loading is asynchronous, so the test polls until all seven artists are laid out.
        TestHost.waitUntil(() -> list.rv.getChildCount() == 7);
        assertEquals(3, ((GridLayoutManager) list.rv.getLayoutManager()).getSpanCount());
        String[] names = {"Ella Marsh", "Neon Harbor", "The Copper Wires", "Kid Meridian"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], title(list.rv.getChildAt(i), R.id.title_tv));
        }
        // Items 0 and 2 share a top edge and item 3 sits lower, so three items fill each row.
        assertEquals(list.rv.getChildAt(0).getTop(), list.rv.getChildAt(2).getTop());
        assertTrue(list.rv.getChildAt(3).getTop() > list.rv.getChildAt(2).getTop());

        list.rv.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second cell holds artist 103, and its id reaches the detail screen in the "bean"
        // extra.
        assertEquals("103", ((ArtistBean) detail.getSerializableExtra("bean")).id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void artistDetailShowsCoverAndSongsAndPlaysThemAllFromTheFirst() throws Exception {
        ActorDetailActivity detail = openDetail();
        assertEquals("Ella Marsh", title(detail.getWindow().getDecorView(), R.id.titlebar_title));
        // The test waits until the artist's three songs are laid out, first and last in catalog
        // order.
        TestHost.waitUntil(() -> detail.rv.getChildCount() == 3);
        assertEquals("Paper Boats", title(detail.rv.getChildAt(0), R.id.title_tv));
        assertEquals("Winter Letters", title(detail.rv.getChildAt(2), R.id.title_tv));
        // Picasso hands the cover over after a delay of the (paused) clock.
        TestHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The check passes once the cover decodes to a bitmap 200 px wide.
            return ((BitmapDrawable) detail.imageIv.getDrawable()).getBitmap().getWidth() == 200;
        });

        // The play button hands over all three songs, with the index pointing at the first.
        detail.playIv.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(SongPlayingActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<MusicBean> songs = (ArrayList<MusicBean>) play.getSerializableExtra("songs");
        assertEquals(3, songs.size());
        assertEquals("Paper Boats", songs.get(play.getIntExtra("index", -1)).title);
    }

    @Test
    public void failedRequestsToastErrorAndRetryLoads() throws Exception {
        // With the server stopped, both screens' requests fail, and each failure shows one "Error"
        // toast, two in all.
        host.server.stop();
        ActorListActivity list = Robolectric.buildActivity(ActorListActivity.class).setup().get();
        TestHost.waitUntil(() -> list.findViewById(R.id.common_state_error_ll).isShown());
        ActorDetailActivity detail = openDetail();
        TestHost.waitUntil(() -> detail.findViewById(R.id.common_state_error_ll).isShown());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // a server error
        host.answer(500, "");
        ActorListActivity failingList = Robolectric.buildActivity(ActorListActivity.class).setup().get();
        ActorDetailActivity failingDetail = openDetail();
        TestHost.waitUntil(() -> failingList.findViewById(R.id.common_state_error_ll).isShown()
                && failingDetail.findViewById(R.id.common_state_error_ll).isShown());

        // Once the server is back, the error buttons of the first two screens load them again, and
        // the detail screen's error panel is hidden.
        host.start();
        list.findViewById(R.id.common_state_error_btn).performClick();
        TestHost.waitUntil(() -> list.rv.getChildCount() == 7);
        detail.findViewById(R.id.common_state_error_btn).performClick();
        TestHost.waitUntil(() -> detail.rv.getChildCount() == 3);
        assertFalse(detail.findViewById(R.id.common_state_error_ll).isShown());
    }
}
