/*
 * Drives downloads end to end against the server held by the TestHost rule. A song is found in
 * SearchActivity by engine type and title, a download icon or quality option is tapped, and the
 * results are checked in several places: the sticky DownloadEvent, the files under DownloadMp3 on
 * external storage, DownloadManager's history, AppPrefs and the downloads page of HomeActivity.
 * The assertions use status 0 for a download under way, 2 for finished and 3 for an error.
 * Downloads and service answers arrive asynchronously, so the helpers wait on conditions with
 * TestHost.waitUntil. The history, the sticky events and the ApiConstants fields are static, so
 * reset clears them after each test.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvalia.mymusiczone.savetolocal.mp3.download.download.DownloadFragment;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.VideoAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TestHost host = new TestHost();

    @After
    public void reset() {
        // lets the views' click debouncing (static in ButterKnife) end before the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Removing entries from a copy lets removeDownload change the history while this loop
        // walks a separate list.
        for (MusicBean bean : new ArrayList<>(DownloadManager.getDownloadHistory())) {
            DownloadManager.removeDownload(bean);
        }
        // Sticky events stay on the default bus between tests; without this, a later wait for
        // status 2 or 3 could match the previous test's last event.
        EventBus.getDefault().removeAllStickyEvents();
        // token is filled by the app's start-up and deviceId is set by hand in one test; both are
        // static, so they would leak into the next test.
        ApiConstants.token = "";
        ApiConstants.deviceId = "";
    }

    private static SearchActivity search(String keyword) {
        // The search keyword is passed to SearchActivity under the extra key keyy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyy", keyword);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The result row of the engine (OkFragment type) with that title, once the results are in. */
    private static View row(SearchActivity activity, int type, String title) throws Exception {
        // Takes the OkFragment whose type argument matches; if several match, the last one wins,
        // and if none matches, list stays null.
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OkFragment && f.getArguments().getInt("type") == type) {
                list = ((OkFragment) f).mRecyclerView;
            }
        }
        final RecyclerView results = list;
        // A one-element array lets the lambda hand the found row out, because captured locals must
        // be effectively final.
        final View[] found = new View[1];
        TestHost.waitUntil(() -> {
            // Only attached child views are scanned, so the title must be among the rows the
            // RecyclerView has laid out.
            for (int i = 0; i < results.getChildCount(); i++) {
                TextView tv = results.getChildAt(i).findViewById(R.id.title_tv);
                if (tv != null && tv.getText().toString().equals(title)) {
                    found[0] = results.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button and waits for the download progress dialog that it opens to end. */
    private static MaterialDialog download(View button) throws Exception {
        // Remembering the dialog from before the click separates the new progress dialog from any
        // earlier MaterialDialog.
        final Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // Done once a newer MaterialDialog exists and has closed, which is how the end of a
        // download shows here, whether it succeeded or failed.
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog && !ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static MusicBean newest() {
        // Index 0 of the reversed history is the download added last.
        return DownloadManager.getHistoryReversed().get(0);
    }

    private static File downloaded(String name) {
        // Files are named title-artist.mp3, for example Blue Night Walk-Luna Park Trio.mp3; an
        // empty name gives the folder itself.
        return new File(Environment.getExternalStorageDirectory(), "DownloadMp3/" + name);
    }

    private static MusicBean bean(String title, String artist, String url) {
        MusicBean bean = new MusicBean();
        bean.title = title;
        bean.artistName = artist;
        bean.downloadUrl = url;
        return bean;
    }

    private static View openDownloadsPage(HomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.downloaded)).getChildAt(0).performClick();
        // idle() lets the fragment change commit before the fragments are searched for the
        // downloads page.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no downloads page");
    }

    /** Taps the row's download icon and returns the quality dialog it opens. */
    private static View qualityDialog(SearchActivity activity, View row) {
        row.findViewById(R.id.download_iv).performClick();
        // idle() lets the dialog fragment be added before it is looked up; if several
        // QualityDialogs exist, the last one found is used.
        shadowOf(Looper.getMainLooper()).idle();
        QualityDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QualityDialog) {
                dialog = (QualityDialog) f;
            }
        }
        return dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(View row) {
        return text(row, R.id.title_tv);
    }

    @Test
    public void songDownloadsToDiskAndListsAsSuccess() throws Exception {
        SearchActivity search = search("Blue Night Walk");
        MaterialDialog dialog = download(row(search, 1, "Blue Night Walk").findViewById(R.id.download_iv));
        assertEquals("Download finished", dialog.getContentView().getText().toString());
        assertEquals(100, dialog.getCurrentProgress());
        assertEquals("Download Completed!", ShadowToast.getTextOfLatestToast());
        // The bytes the server serves for id 1001 must equal the saved file byte for byte.
        byte[] served;
        try (InputStream in = new URL(host.server.url() + "/media/audio/1001.mp3").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(downloaded("Blue Night Walk-Luna Park Trio.mp3").toPath()));

        // A fresh HomeActivity reads the saved history, so the finished song shows there with
        // Success.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView downloads = openDownloadsPage(home).findViewById(R.id.list);
        assertTrue(downloads.isShown());
        View entry = downloads.getChildAt(0);
        assertEquals("Blue Night Walk", title(entry));
        assertEquals("Success", text(entry, R.id.result_tv));
    }

    @Test
    public void managerPostsEventsShowsNotificationAndSavesHistory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DownloadManager manager = DownloadManager.getInstance();

        // no url: the error event, and nothing started
        MusicBean noUrl = bean("Silent", "Nobody", "");
        manager.addDownload(noUrl);
        DownloadEvent event = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        assertEquals(3, event.status);
        assertEquals(noUrl, event.bean);
        assertTrue(DownloadManager.getDownloadHistory().isEmpty());
        assertFalse(downloaded("Silent-Nobody.mp3").exists());

        // the notification shows while the file comes, progress and completion are posted
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        String url = host.server.url() + "/media/audio/1002.mp3";
        manager.addDownload(bean("Midnight Coffee", "Luna Park Trio", url));
        // Status 0 is already the sticky event when addDownload returns, before any bytes arrive.
        assertEquals(0, EventBus.getDefault().getStickyEvent(DownloadEvent.class).status);
        // Runs main-looper tasks one at a time, for at most 10 seconds, until a notification
        // appears. Stepping this way catches the notification while the file is still coming,
        // before completion removes it.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(notifications).size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("Midnight Coffee", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString(android.app.Notification.EXTRA_TITLE));
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2);
        // Once status 2 is posted, the notification is gone and the first saved record also has
        // status 2.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(2, AppPrefs.getDownloadList().get(0).downloadStats);
        assertTrue(downloaded("Midnight Coffee-Luna Park Trio.mp3").length() > 0);

        // the same song again: a timestamped name, which the song records
        MusicBean again = bean("Midnight Coffee", "Luna Park Trio", url + "?again");
        manager.addDownload(again);
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2);
        // Sorting puts the timestamped name first: after "Trio" the name has '(' against '.', and
        // '(' sorts lower. That is what lets names[0] be matched against the pattern.
        String[] names = downloaded("").list();
        Arrays.sort(names);
        assertEquals(2, names.length);
        assertTrue(names[0], names[0].matches("Midnight Coffee-Luna Park Trio\\(\\d+\\)\\.mp3"));
        assertEquals(names[0], again.fileName);
    }

    @Test
    public void qqSongsAskForTheQuality() throws Exception {
        // the app's start gets the QQ key
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The QQ key reaches ApiConstants.token only when start-up's request is answered, and the
        // expected urls embed it.
        TestHost.waitUntil(() -> !ApiConstants.token.isEmpty());
        SearchActivity search = search("Midnight Coffee");
        View row = row(search, 4, "Midnight Coffee");
        // base has two slots, a prefix and an extension; for example C400 and m4a give
        // /C40000000000001002.m4a?vkey=... on the server's url.
        String base = host.server.url() + "/%s00000000001002.%s?vkey=" + ApiConstants.token + "&guid=5150825366&fromtag=1";

        // normal and high quality: the second and the third url
        download(qualityDialog(search, row).findViewById(R.id.common1_tv));
        // The first option maps to C400 and m4a, the second to M500 and mp3, and the super option,
        // after its reward, to C200 and m4a.
        assertEquals(String.format(base, "C400", "m4a"), newest().downloadUrl);
        assertEquals(2, newest().downloadStats);
        download(qualityDialog(search, row).findViewById(R.id.common2_tv));
        assertEquals(String.format(base, "M500", "mp3"), newest().downloadUrl);
        assertEquals(2, newest().downloadStats);

        // super quality plays the rewarded video first, whose reward changes the hints
        View dialog = qualityDialog(search, row);
        assertTrue(dialog.findViewById(R.id.common3_hint_tv).isShown());
        // The first tap on the super option downloads nothing; the history stays at the two
        // earlier entries, and a second tap on the same view starts the C200 download.
        dialog.findViewById(R.id.common3_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShown());
        assertEquals("*Download Now*", text(dialog, R.id.common3_hint_tv));
        assertEquals("(You can Enjoy Downloading Super High Audio Music!!!)", text(dialog, R.id.adhint_tv));
        assertEquals(2, DownloadManager.getDownloadHistory().size());
        download(dialog.findViewById(R.id.common3_ll));
        assertEquals(String.format(base, "C200", "m4a"), newest().downloadUrl);

        // with a device id, high quality opens its page and downloads nothing
        ApiConstants.deviceId = "https://vip.example/quality";
        dialog = qualityDialog(search, row);
        // Once deviceId is set, the third option's label changes to the VIP text.
        assertEquals("Super high quality for VIP", text(dialog, R.id.common3_tv));
        dialog.findViewById(R.id.common2_tv).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ApiConstants.deviceId, page.getDataString());
        // Three entries, all from the downloads above, so the VIP tap added none.
        assertEquals(3, DownloadManager.getDownloadHistory().size());
    }

    @Test
    public void songsWithoutUrlFetchTheirDetailFirst() throws Exception {
        // Baidu's results carry no url: the detail gives it, then the download runs
        SearchActivity search = search("Electric Heart");
        View row = row(search, 6, "Electric Heart");
        download(row.findViewById(R.id.download_iv));
        // The detail answer supplies the url for id 1004, and the queued bean keeps the Baidu
        // channel.
        assertEquals(host.server.url() + "/media/audio/1004.mp3", newest().downloadUrl);
        assertEquals(MusicBean.CHANNEL_BD, newest().channel);
        assertTrue(downloaded("Electric Heart-The Copper Wires.mp3").length() > 0);

        // a Free Music Archive song without url in a list with no listener: queued at once
        MusicBean track = new MusicBean();
        track.id = "1005";
        track.channel = MusicBean.CHANNEL_ARCHIVE;
        // The adapter is bound by hand inside a plain FrameLayout, with a null listener, so no
        // search result list is involved.
        VideoAdapter adapter = new VideoAdapter(search, new ArrayList<>(Arrays.asList(track)), null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(search), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.download_iv).performClick();
        TestHost.waitUntil(() -> DownloadManager.getDownloadHistory().size() == 2 && newest().downloadStats == 2);
        assertEquals("Highway Lights", newest().title);
        assertEquals("Highway Lights is added queue", ShadowToast.getTextOfLatestToast());
        assertTrue(downloaded("Highway Lights-The Copper Wires.mp3").length() > 0);
        // The detail fills the queued entry, titled Highway Lights, while the tapped track itself
        // is left without a downloadUrl.
        assertNull(track.downloadUrl);

        // a detail without its bitrate: a toast, and nothing is queued or played
        host.answer(200, "{\"songinfo\": {\"song_id\": \"1004\", \"title\": \"Electric Heart\"}}");
        // Both the download icon and a tap on the row must end in the Error toast; resetting the
        // toasts makes the next wait see a fresh one.
        for (View tap : new View[]{row.findViewById(R.id.download_iv), row}) {
            tap.performClick();
            TestHost.waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertEquals(2, DownloadManager.getDownloadHistory().size());
        assertNull(shadowOf(search).getNextStartedActivity());
        ApiConstants.serviceHost = host.server.url();

        // the server is down: the detail fails with a toast and nothing is queued; a download
        // fails with the error toast, leaves no file, and is kept in the history as an error
        View jamendoRow = row(search, 1, "Electric Heart");
        host.server.stop();
        row.findViewById(R.id.download_iv).performClick();
        TestHost.waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, DownloadManager.getDownloadHistory().size());
        download(jamendoRow.findViewById(R.id.download_iv));
        assertEquals("Download Error, Not has Permission!", ShadowToast.getTextOfLatestToast());
        // The failed download leaves an error event, its record is saved last in AppPrefs with
        // status 3, and only the two earlier files exist.
        assertEquals(3, EventBus.getDefault().getStickyEvent(DownloadEvent.class).status);
        List<MusicBean> saved = AppPrefs.getDownloadList();
        assertEquals(3, saved.get(saved.size() - 1).downloadStats);
        assertEquals(3, newest().downloadStats);
        assertEquals(2, downloaded("").list().length);
    }

    @Test
    public void downloadsPageListsPlaysAndDeletes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Preloading before the page opens puts exactly one child into native_ad_container while
        // the empty state shows.
        AdManager.getInstance().preloadAd(home);
        shadowOf(Looper.getMainLooper()).idle();
        View page = openDownloadsPage(home);
        assertTrue(page.findViewById(R.id.common_state_empty_ll).isShown());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.native_ad_container)).getChildCount());

        DownloadManager manager = DownloadManager.getInstance();
        manager.addDownload(bean("Blue Night Walk", "Luna Park Trio", host.server.url() + "/media/audio/1001.mp3"));
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2);
        // The 9999 url ends in status 3, so the page then holds one success and one error.
        manager.addDownload(bean("Lost", "Nobody", host.server.url() + "/media/audio/9999.mp3"));
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 3);
        assertFalse(page.findViewById(R.id.common_state_empty_ll).isShown());
        RecyclerView list = page.findViewById(R.id.list);
        // The page lists the newest first: Lost at row 0 and Blue Night Walk at row 1.
        assertEquals("Lost", title(list.getChildAt(0)));
        assertEquals("Error", text(list.getChildAt(0), R.id.result_tv));
        assertEquals("Blue Night Walk", title(list.getChildAt(1)));
        assertEquals("Success", text(list.getChildAt(1), R.id.result_tv));
        assertFalse(list.getChildAt(1).findViewById(R.id.pb).isShown());

        // a download under way shows its progress bar
        manager.addDownload(bean("Midnight Coffee", "Luna Park Trio", host.server.url() + "/media/audio/1002.mp3"));
        // Binding position 0 by hand catches Midnight Coffee while it is under way: progress bar
        // visible, result text gone.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pb).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.result_tv).getVisibility());
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2);

        // a tap plays the whole list from that row
        list.getChildAt(1).performClick();
        // With three entries, row 1 is Lost, so the player gets index 1 and all three songs.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(SongPlayingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        ArrayList<MusicBean> songs = (ArrayList<MusicBean>) play.getSerializableExtra("songs");
        assertEquals("Lost", songs.get(1).title);
        assertEquals(3, songs.size());

        // delete asks first: the second button keeps the entry, the first removes it
        View entry = list.getChildAt(1);
        entry.findViewById(R.id.item_del).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(3, adapter.getItemCount());
        entry.findViewById(R.id.item_del).performClick();
        confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete \"Lost\" from your downloads?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // POSITIVE starts a fade: alpha is 0 at once, and the item leaves the adapter only after
        // the 400 ms idle.
        assertEquals(0f, entry.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, adapter.getItemCount());
        assertEquals("Blue Night Walk", title(list.getChildAt(1)));
        // The view now at row 1 must have alpha times scaleX equal to 1, so no fade values are
        // left on it.
        assertEquals(1f, list.getChildAt(1).getAlpha() * list.getChildAt(1).getScaleX(), 0f);
        List<MusicBean> saved = AppPrefs.getDownloadList();
        // AppPrefs keeps the order songs were added, oldest first, the reverse of the page: Blue
        // Night Walk, then Midnight Coffee.
        assertEquals("Midnight Coffee", saved.get(1).title);
        assertEquals("Blue Night Walk", saved.get(0).title);
        assertEquals(2, saved.size());
    }

    @Test
    public void downloadsPageShowsAloneAfterRotation() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        openDownloadsPage(controller.get());
        // recreate restores fragments from saved state; opening the page again must still leave
        // exactly one visible fragment, not the restored one plus a new one.
        controller.recreate();
        openDownloadsPage(controller.get());
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }
}
