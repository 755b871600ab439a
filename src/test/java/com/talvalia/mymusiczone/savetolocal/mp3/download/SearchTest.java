/*
 * Robolectric tests of keyword search. The home screen's box, button and tags start a search
 * activity with the keyword in the "keyy" extra, and that activity shows one ViewPager page per
 * engine; the rows helper reads each page's list as strings. Which engines appear depends on
 * static state that every test shares: the ApiConstants log, secure and token fields, the ad and
 * small-mode preferences, and the network country. configure sets that state, restarts the home
 * activity and waits for its QQ key; open then builds a search and waits until every page's
 * loading overlay is gone, and reset restores the ApiConstants fields after each test.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import basic.fuccome.ReferrerHelper;

import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.VideoAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicADBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Starts the local music service before each test, points ApiConstants.serviceHost at it, and
     * stops it afterwards.
     */
    @Rule
    public TestHost host = new TestHost();

    // The one catalog song that "midnight" finds, as each engine lists it (title|artist|duration).
    private static final String FULL = "Midnight Coffee|Luna Park Trio|03:18";
    /**
     * The same song with its duration view hidden, so rows leaves the last field empty.
     */
    private static final String NO_DURATION = "Midnight Coffee|Luna Park Trio|";
    /**
     * The same title with a different artist text and no shown duration, as that page lists it.
     */
    private static final String XIAMI = "Midnight Coffee|Late Night Sessions|";
    /**
     * How rows renders an ad row: the "ad:" prefix, then the ad's title.
     */
    private static final String AD = "ad:Placeholder ad";

    @After
    public void reset() {
        // These static fields outlive a test, so the values configure and setFlags leave are put
        // back: no QQ key, and both flags on.
        ApiConstants.token = "";
        ApiConstants.isLogEnabled = true;
        ApiConstants.isSecure = true;
    }

    @Test
    public void emptyKeywordToastsAndOpensNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = home.findViewById(R.id.home_content);
        // With the box empty, the search button only toasts; the editor action gives a different
        // message.
        click(page.findViewById(R.id.search_tv));
        assertEquals("Please input Query Keywords", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.search_ev)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please input Search Key", ShadowToast.getTextOfLatestToast());
        // Neither empty search queued an intent.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The start asks the QQ key, so the search has engine 4 (QQ) first. */
    @Test
    public void keywordOrTagFromHomeOpensResultsPerEngine() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fetches the key straight from the QQ settings service, so the test can wait until the
        // home activity's own startup request has stored the same value.
        String key = ServiceFactory.createQqMusicBaseService(OKGOInterface.class).getSetting().execute().body().key;
        // waitUntil idles the main looper between polls, so the startup callback gets to run.
        TestHost.waitUntil(() -> key.equals(ApiConstants.token));
        View page = home.findViewById(R.id.home_content);
        EditText box = page.findViewById(R.id.search_ev);
        ViewGroup tags = page.findViewById(R.id.tagView);
        // The third tag reads "LOVE"; tapping it starts a search with that text as the keyword.
        click(tags.getChildAt(2));
        assertEquals("LOVE", shadowOf(home).getNextStartedActivity().getStringExtra("keyy"));
        box.setText("night");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each getNextStartedActivity call takes the intent off the queue, so every assertion sees
        // only the newest search.
        assertEquals("night", shadowOf(home).getNextStartedActivity().getStringExtra("keyy"));
        box.setText("midnight");
        click(page.findViewById(R.id.search_tv));

        // Builds the search from the very intent home started, then waits until all pages have
        // loaded.
        SearchActivity search = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Search Result: midnight", ((TextView) search.findViewById(R.id.titlebar_title)).getText().toString());
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        // With the QQ key set there are four engine tabs, and the fourth is labelled "Engine4".
        assertEquals(4, tabs.getTabCount());
        assertEquals("Engine4", tabs.getTabAt(3).getText().toString());
        assertEquals(Arrays.asList(AD, NO_DURATION), rows(page(search, 0)));
        assertEquals(Arrays.asList(FULL), rows(page(search, 1)));
    }

    /**
     * The network's country, referrer flags, ApiConstants flags and the QQ key give the engines in
     * their order; each engine lists "midnight" as its service answers it, with the native ad in
     * engines 3 and 4.
     */
    @Test
    public void eachBranchListsItsEnginesInOrder() throws Exception {
        // country "in" wins over the ad flag; there engine 1 merges Jamendo and SoundCloud
        configure("in", true, false, true, true, true);
        // Arguments are country, ad flag, small mode, log, secure and keepKey. With "in" there are
        // only two pages, and the first lists the song twice.
        assertPages(Arrays.asList(FULL, FULL), Arrays.asList(FULL));
        configure("", true, false, true, true, true);
        // No country, ad flag on, key kept: four pages, and each of the first two is led by the ad
        // row.
        assertPages(Arrays.asList(AD, FULL), Arrays.asList(AD, NO_DURATION), Arrays.asList(XIAMI), Arrays.asList(NO_DURATION));
        configure("us", true, false, true, true, false);
        // The same flags with "us" and the key dropped: three pages.
        assertPages(Arrays.asList(AD, FULL), Arrays.asList(XIAMI), Arrays.asList(NO_DURATION));
        configure("", false, true, true, true, false);
        // Small mode without the ad flag: three pages and no ad rows.
        assertPages(Arrays.asList(XIAMI), Arrays.asList(NO_DURATION), Arrays.asList(FULL));
        configure("", false, false, true, true, true);
        // Neither flag, key kept: four pages, with the ad only on the first.
        assertPages(Arrays.asList(AD, NO_DURATION), Arrays.asList(FULL), Arrays.asList(XIAMI), Arrays.asList(NO_DURATION));
        configure("", false, false, true, false, true);
        // Secure off: only two pages, both showing the full row.
        assertPages(Arrays.asList(FULL), Arrays.asList(FULL));
        configure("", false, false, false, true, false);
        // Log off and the key dropped: three pages with no ad.
        assertPages(Arrays.asList(FULL), Arrays.asList(XIAMI), Arrays.asList(NO_DURATION));
    }

    /** Pages: Jamendo, Xiami, Baidu. */
    @Test
    public void titleFilterAndEmptyStates() throws Exception {
        // Each page reads its result from the local service for "electronic".
        SearchActivity search = open("electronic");
        for (int i = 0; i < 3; i++) {
            // Every page expects two rows once the one filtered title is left out.
            assertEquals("Glass Towers is filtered", 2, rows(page(search, i)).size());
        }
        // The first page keeps the service's order and shows durations.
        assertEquals(Arrays.asList("Night Drive|Neon Harbor|04:36", "Pulse|Neon Harbor|03:41"), rows(page(search, 0)));
        // filtered to nothing, and nothing found
        for (String keyword : new String[]{"glass", "zzz"}) {
            // "glass" matches only the filtered title and "zzz" matches nothing; both must leave
            // all three pages on the empty state.
            search = open(keyword);
            for (int i = 0; i < 3; i++) {
                assertEquals(View.VISIBLE, page(search, i).findViewById(R.id.common_state_empty_ll).getVisibility());
            }
        }
        // Baidu: a Saregama album, then an Indian artist, empties the whole answer
        for (String keyword : new String[]{"monsoon", "raga"}) {
            search = open(keyword);
            // The first page still finds songs for these keywords while the Baidu page is empty.
            assertEquals(View.GONE, page(search, 0).findViewById(R.id.common_state_empty_ll).getVisibility());
            assertEquals(View.VISIBLE, page(search, 2).findViewById(R.id.common_state_empty_ll).getVisibility());
        }
    }

    /** With the services down the start gets no QQ key: the ad branch has no engine 4. */
    @Test
    public void failedRequestShowsRetryAndRetryLoads() throws Exception {
        // With the service stopped before the start, the home activity's settings request fails,
        // so ApiConstants.token stays empty.
        host.server.stop();
        setFlags(true, false, true, true);
        // The home screen still shows its content after the failed request.
        assertTrue(start("").findViewById(R.id.home_content).isShown());
        SearchActivity ads = open("midnight");
        // The ad branch without a QQ key gets three pages instead of four.
        assertEquals(3, pages(ads).getCount());
        setFlags(false, false, true, false);
        SearchActivity plain = open("midnight");
        // Restarts the service only after both searches have failed, so every page starts on its
        // error state and the retries load from the new server.
        host.start();
        for (SearchActivity search : new SearchActivity[]{ads, plain}) {
            for (int i = 0; i < pages(search).getCount(); i++) {
                View error = page(search, i).findViewById(R.id.common_state_error_ll);
                assertEquals(View.VISIBLE, error.getVisibility());
                // click idles the looper, so each retry request is sent before the next page is
                // handled.
                click(page(search, i).findViewById(R.id.common_state_error_btn));
            }
            // Waits again until no page shows its loading overlay.
            loaded(search);
            for (int i = 0; i < pages(search).getCount(); i++) {
                assertEquals(View.GONE, page(search, i).findViewById(R.id.common_state_error_ll).getVisibility());
                // Each page's rows, joined into one string, must contain the title.
                assertTrue(rows(page(search, i)).toString().contains("Midnight Coffee"));
            }
        }
    }

    /** No body (the merged engine 1 of "in"), then a server error: each page shows it found nothing. */
    @Test
    public void emptyAnswersAndServerErrorsShowTheEmptyState() throws Exception {
        String[] countries = {"in", "us"};
        int[] statuses = {204, 500};
        for (int i = 0; i < 2; i++) {
            // The previous pass left serviceHost on the fixed server, so it is pointed back at the
            // music service; configure needs that service to hand out a key.
            ApiConstants.serviceHost = host.server.url();
            configure(countries[i], true, false, true, true, false);
            // After configure, every request gets this status with an empty body: 204 for "in",
            // 500 for "us".
            host.answer(statuses[i], "");
            SearchActivity search = open("midnight");
            for (int p = 0; p < pages(search).getCount(); p++) {
                // Both answers must show the empty state, not the error state.
                assertEquals(View.VISIBLE, page(search, p).findViewById(R.id.common_state_empty_ll).getVisibility());
            }
        }
    }

    /** A tap plays the songs of the list, without its ads, from the tapped one. */
    @Test
    @SuppressWarnings("unchecked")
    public void aTapPlaysTheSongsWithoutTheAds() {
        // A bare FragmentActivity serves as context, so the adapter runs outside the search
        // screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<MusicBean> items = new ArrayList<>();
        // Each null becomes an ad bean, so the list reads A, ad, B, ad, C.
        for (String title : new String[]{"A", null, "B", null, "C"}) {
            MusicBean bean = title == null ? new MusicADBean() : new MusicBean();
            bean.title = title;
            items.add(bean);
        }
        VideoAdapter adapter = new VideoAdapter(activity, items, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 4 is C, the fifth item.
        adapter.onBindViewHolder(holder, 4);
        holder.itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        ArrayList<MusicBean> songs = (ArrayList<MusicBean>) play.getSerializableExtra("songs");
        // Two ads are dropped, so five items give three songs, and the index must still land on C.
        assertEquals("C of 3", songs.get(play.getIntExtra("index", -1)).title + " of " + songs.size());
    }

    /**
     * A tap, then the main looper runs: ButterKnife's click listeners ignore further clicks until
     * a message they post has run.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flags, then the app's start with the network's country; the start's QQ key stays only when
     * keepKey is true.
     */
    private static void configure(String country, boolean adEnabled, boolean small, boolean log, boolean secure, boolean keepKey) throws Exception {
        // setFlags clears all default preferences first, so only this call's flags remain.
        setFlags(adEnabled, small, log, secure);
        // Cleared so the wait below only passes on a key fetched by this start.
        ApiConstants.token = "";
        start(country);
        // With the service down this wait times out, so configure needs a running server.
        TestHost.waitUntil(() -> !ApiConstants.token.isEmpty());
        if (!keepKey) {
            // Dropping the key after the start gives the branch without a QQ engine.
            ApiConstants.token = "";
        }
    }

    private static HomeActivity start(String country) {
        // The country is set on the shadow TelephonyManager before the activity is built, so its
        // startup reads this value.
        shadowOf(App.getInstance().getSystemService(TelephonyManager.class)).setNetworkCountryIso(country);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void setFlags(boolean adEnabled, boolean small, boolean log, boolean secure) {
        // commit writes synchronously, so no flag from an earlier call survives into the activity
        // started next.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().clear().commit();
        if (adEnabled) {
            AppPrefs.setSuper();
        }
        if (small) {
            AppPrefs.enableSmallMode();
        }
        ReferrerHelper.syncFlags();
        // These are plain static fields; reset restores them after each test.
        ApiConstants.isLogEnabled = log;
        ApiConstants.isSecure = secure;
    }

    @SafeVarargs
    private static void assertPages(List<String>... expected) throws Exception {
        // Always searches "midnight", the keyword the catalog constants describe.
        SearchActivity search = open("midnight");
        List<List<String>> actual = new ArrayList<>();
        for (int i = 0; i < pages(search).getCount(); i++) {
            actual.add(rows(page(search, i)));
        }
        // Comparing the whole list of lists checks the page count, page order and row order
        // together.
        assertEquals(Arrays.asList(expected), actual);
    }

    private static SearchActivity open(String keyword) throws Exception {
        // "keyy" is the extra the home screen puts the keyword in.
        return open(new Intent(App.getInstance(), SearchActivity.class).putExtra("keyy", keyword));
    }

    private static SearchActivity open(Intent intent) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        loaded(search);
        return search;
    }

    /** Waits until no page shows its loading overlay. */
    private static void loaded(SearchActivity search) throws Exception {
        TestHost.waitUntil(() -> {
            for (int i = 0; i < pages(search).getCount(); i++) {
                // A page still counts as loading while its loading layout is VISIBLE.
                if (page(search, i).findViewById(R.id.common_state_loading_ll).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }

    private static FragmentPagerAdapter pages(SearchActivity search) {
        // Reads the pages through the ViewPager's adapter, cast to FragmentPagerAdapter.
        return (FragmentPagerAdapter) ((ViewPager) search.findViewById(R.id.viewpager)).getAdapter();
    }

    private static View page(SearchActivity search, int position) {
        return pages(search).getItem(position).getView();
    }

    /** The rows a page shows: "title|artist|duration" (duration "" when hidden), or "ad:" and the ad's title. */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title_tv);
            // A row without title_tv is taken as an ad row, whose title view comes from the ad
            // library's layout.
            if (title == null) {
                rows.add("ad:" + ((TextView) row.findViewById(com.daldanix.audience.R.id.ad_title_tv)).getText());
                continue;
            }
            TextView duration = row.findViewById(R.id.duration_tv);
            rows.add(title.getText() + "|" + ((TextView) row.findViewById(R.id.artist_tv)).getText() + "|"
                    + (duration.getVisibility() == View.VISIBLE ? duration.getText() : ""));
        }
        return rows;
    }
}
