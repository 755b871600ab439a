/*
 * Opens the home screen's genre tab and checks its two sections, genres and instruments. Each
 * section is a three-column grid of six named cells with their own drawable and no "more" link. A
 * genre cell opens CommonSongListActivity with type 4 and the name as given. An instrument cell
 * opens it with type 5 and the name lower-cased.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GenreFragmentTest {

    @Rule
    public TestHost host = new TestHost();

    private HomeActivity home;
    /**
     * Set in openGenreTab to the last GenreFragment found in the fragment manager.
     */
    private GenreFragment page;

    @Before
    public void openGenreTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // SpecialTab hands its click listener to its child.
        ((ViewGroup) home.findViewById(R.id.genre)).getChildAt(0).performClick();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenreFragment) {
                page = (GenreFragment) fragment;
            }
        }
        // Running the looper lets the shown page create and lay out its sections before a test
        // reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Finds the section's row in the outer list, then the grid inside that row.
     */
    private RecyclerView grid(int section) {
        return page.mRecyclerView.getLayoutManager().findViewByPosition(section).findViewById(R.id.rv);
    }

    /**
     * Finds one cell of a section's grid by its position.
     */
    private View cell(int section, int index) {
        return grid(section).getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void genreTabShowsGenreAndInstrumentGrids() {
        String[] titles = {"Genre:", "Instrument:"};
        String[][] cells = {{"Pop", "Rock", "Jazz", "Classical", "Electronic", "HipHop"},
                {"Piano", "Guitar", "Violin", "Drums", "Flute", "Saxophone"}};
        int[][] pictures = {{R.drawable.genre_pop, R.drawable.genre_rock, R.drawable.genre_jazz,
                R.drawable.genre_classical, R.drawable.genre_electronic, R.drawable.genre_hiphop},
                {R.drawable.instrument_piano, R.drawable.instrument_guitar, R.drawable.instrument_violin,
                        R.drawable.instrument_drums, R.drawable.instrument_flute, R.drawable.instrument_saxophone}};
        // The outer list holds just two sections, genres then instruments.
        assertEquals(2, page.mRecyclerView.getAdapter().getItemCount());
        for (int s = 0; s < 2; s++) {
            View section = page.mRecyclerView.getLayoutManager().findViewByPosition(s);
            assertEquals(titles[s], ((TextView) section.findViewById(R.id.title_tv)).getText().toString());
            // Neither section has a "more" link.
            assertEquals(View.GONE, section.findViewById(R.id.more_tv).getVisibility());
            assertEquals(3, ((GridLayoutManager) grid(s).getLayoutManager()).getSpanCount());
            assertEquals(6, grid(s).getChildCount());
            for (int i = 0; i < 6; i++) {
                assertEquals(cells[s][i], ((TextView) cell(s, i).findViewById(R.id.title_tv)).getText().toString());
                ImageView picture = cell(s, i).findViewById(R.id.image_iv);
                // The shadow drawable records the resource it was created from, so each cell's
                // picture is checked by resource id.
                assertEquals(pictures[s][i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void genreOpensItsTagListAndInstrumentItsLowerCasedTag() {
        // The third genre cell opens a genre list of type 4 with the name as shown.
        cell(0, 2).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSongListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("from", -1));
        assertEquals("Jazz", list.getStringExtra("obj"));

        // The first instrument cell opens type 5 with its name lower-cased.
        cell(1, 0).performClick();
        list = shadowOf(home).getNextStartedActivity();
        assertEquals(5, list.getIntExtra("from", -1));
        assertEquals("piano", list.getStringExtra("obj"));
    }
}
