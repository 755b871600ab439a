/*
 * Robolectric test that builds the home activity, with the TestHost rule's local service behind
 * it, and checks its first screen: the search box, the tag cloud and four bottom tabs, each tab's
 * title read from its own title view.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.view.View;
import android.widget.TextView;

import co.free.tagview.TagContainerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TestHost host = new TestHost();

    @Test
    public void startShowsSearchBoxTagsAndTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = activity.findViewById(R.id.home_content);
        assertTrue(page.findViewById(R.id.search_ev).isShown());
        TagContainerLayout tags = page.findViewById(R.id.tagView);
        assertTrue(tags.isShown());
        // The tag cloud must hold exactly 17 tag views once setup has run.
        assertEquals(17, tags.getChildCount());
        // Tab ids and expected titles are parallel arrays, so entry i of one matches entry i of
        // the other.
        int[] tabs = {R.id.downloaded, R.id.hot, R.id.genre, R.id.local};
        String[] titles = {"Downloads", "Hot", "Genre", "Local"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = activity.findViewById(tabs[i]);
            assertTrue(tab.isShown());
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.title)).getText().toString());
        }
    }
}
