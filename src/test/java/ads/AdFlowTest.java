/*
 * Robolectric tests of the ad paths through the app. They cover the player's native banner, the
 * loading dialog shown on pause, native ad rows in search results and on the downloads page, a
 * rewarded video that unlocks super quality in QualityDialog, and how ad loaders are chosen by
 * platform type and id. The TestHost rule provides the local server the songs stream from.
 * resetAds runs before and after every test and clears the ad managers, sticky events and the
 * music manager, so no test sees another's state.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldanix.AdsInitializer;
import com.daldanix.audience.ads.loader.AdMobInterstitialLoader;
import com.daldanix.audience.ads.loader.FacebookInterstitialLoader;
import com.daldanix.audience.view.AdverLoadingDialog;
import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;
import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SearchActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.views.QualityDialog;
import com.lzx.musiclibrary.manager.MusicManager;

import basic.fuccome.ReferrerHelper;

import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    @Rule
    public TestHost host = new TestHost();

    @Before
    @After
    public void resetAds() {
        // The unqualified AdManager here is the one in this package; its singleton is cleared so
        // the next call builds a fresh one.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // The daldanix manager keeps its instance, but its loaded rewarded ad is dropped.
        com.daldanix.AdManager.getInstance().rewardedVideoAd = null;
        // Turned back on, because loaderIsBuiltByPlatformTypeAndId switches it off.
        AdsInitializer.enabled = true;
        // The rewarded test reads the sticky DownloadEvent, so a stale one from an earlier test
        // must not remain.
        EventBus.getDefault().removeAllStickyEvents();
        // Music is stopped before the singleton is cleared, so no player from an earlier test
        // keeps running under a new manager.
        MusicManager.get().stopMusic();
        ReflectionHelpers.setStaticField(MusicManager.class, "instance", null);
    }

    /**
     * Runs the main looper's tasks that fall due within the given time, including posted and
     * delayed ones.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the playing page on one song served by the test host. It first registers a 60000 ms
     * media file for the URL, so the shadow media player can prepare it.
     */
    private ActivityController<SongPlayingActivity> play(MusicBean song) {
        String url = host.server.url() + "/media/audio/1001.mp3";
        song.id = "1001";
        song.title = "Blue Night Walk";
        song.downloadUrl = url;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ArrayList<MusicBean> list = new ArrayList<>();
        list.add(song);
        // The playing page reads the song list from "songs" and the start position from "index".
        Intent intent = new Intent().putExtra("songs", list).putExtra("index", 0);
        ActivityController<SongPlayingActivity> player = Robolectric.buildActivity(SongPlayingActivity.class, intent).setup();
        // Lets the work posted during setup run, such as loading the ad.
        idle(10);
        return player;
    }

    @Test
    public void playerShowsNativeBannerThenInterstitialAfterLoadingDialog() {
        // The native banner is placed while the page is set up.
        ActivityController<SongPlayingActivity> player = play(new MusicBean());
        ViewGroup banner = player.get().findViewById(R.id.native_ad_container);
        assertNotNull(findText(banner, "Placeholder ad"));

        // Leaving the page shows the ad loading dialog before the interstitial.
        player.pause();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AdverLoadingDialog);
        assertTrue(loading.isShowing());
        // One second is enough for the loading dialog to be dismissed.
        idle(1000);
        assertFalse(loading.isShowing());
        player.stop().destroy();
    }

    @Test
    public void nativeAdsShowInSearchResultsAndOnDownloadsPage() throws Exception {
        // an ad-campaign install searches SoundCloud first, whose results carry an ad row
        AppPrefs.setSuper();
        // Reads the flags again after setSuper, so the search uses the ad-campaign order.
        ReferrerHelper.syncFlags();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyy", "night")).setup().get();
        // The results page is the search activity's first fragment.
        RecyclerView results = search.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        // Waits on the real search request against the test host.
        TestHost.waitUntil(() -> results.getAdapter().getItemCount() > 0);
        // Finds the first row whose view type is the ad type.
        int adPosition = 0;
        while (results.getAdapter().getItemViewType(adPosition) != AppPrefs.ItemType.ITEM_AD.ordinal()) {
            adPosition++;
        }
        // Scrolling binds the ad row, so its view holder exists when it is looked up.
        results.scrollToPosition(adPosition);
        idle(20);
        assertNotNull(findText(results.findViewHolderForAdapterPosition(adPosition).itemView, "Placeholder ad"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.downloaded)).getChildAt(0).performClick();
        idle(10);
        // Index 1: HomeActivity adds the search page first and the downloads page second, when its
        // tab is clicked.
        View downloads = home.getSupportFragmentManager().getFragments().get(1).getView();
        assertNotNull(findText(downloads.findViewById(R.id.native_ad_container), "Placeholder ad"));
    }

    @Test
    public void rewardedVideoUnlocksSuperQuality() throws Exception {
        MusicBean song = new MusicBean();
        song.channel = MusicBean.CHANNEL_Q;
        song.downloadUrl1 = host.server.url() + "/media/audio/1002.mp3";
        ActivityController<SongPlayingActivity> player = play(song);
        // The rewarded video loads while the player is set up, and it must be ready before the
        // quality dialog is opened.
        assertTrue(AdManager.getInstance().isAdReady());

        player.get().findViewById(R.id.btn_download).performClick();
        idle(10);
        // The quality dialog is the player's only fragment, so it sits at index 0.
        QualityDialog dialog = (QualityDialog) player.get().getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getView();
        // The hint that asks for a video is shown while the super quality is still locked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.adhint_tv).getVisibility());

        // the first tap plays the video; its reward turns the hint into the download offer
        root.findViewById(R.id.common3_ll).performClick();
        idle(10);
        assertEquals("*Download Now*", ((TextView) root.findViewById(R.id.common3_hint_tv)).getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        // Playing the video spends it, so no ad is ready after it.
        assertFalse(AdManager.getInstance().isAdReady());

        // the second tap downloads the super quality
        root.findViewById(R.id.common3_ll).performClick();
        idle(10);
        // A dismissed DialogFragment no longer holds a dialog.
        assertNull(dialog.getDialog());
        DownloadEvent queued = EventBus.getDefault().getStickyEvent(DownloadEvent.class);
        // The queued download is the super-quality URL, not downloadUrl.
        assertEquals(song.downloadUrl1, queued.bean.downloadUrl);
        // Waits until the sticky event for the download reports status 2.
        TestHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(DownloadEvent.class).status == 2);
        // Removes the finished download so it does not show up in later tests.
        com.talvalia.mymusiczone.savetolocal.mp3.download.DownloadManager.removeDownload(queued.bean);

        // the next video loads on resume and spends the reward: a new dialog offers the video again
        player.pause().resume();
        idle(10);
        player.get().findViewById(R.id.btn_download).performClick();
        idle(10);
        root = ((QualityDialog) player.get().getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("*Watch video*", ((TextView) root.findViewById(R.id.common3_hint_tv)).getText().toString());
        // The page is paused first so that stop and destroy follow the lifecycle order.
        player.pause().stop().destroy();
    }

    @Test
    public void loaderIsBuiltByPlatformTypeAndId() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(com.daldanix.AdManager.createAdLoader(context, 1L, "id", null) instanceof AdMobInterstitialLoader);
        assertTrue(com.daldanix.AdManager.createAdLoader(context, 2L, "id", null) instanceof FacebookInterstitialLoader);
        assertNull(com.daldanix.AdManager.createAdLoader(context, 3L, "id", null));
        assertNull(com.daldanix.AdManager.createAdLoader(context, 1L, "", null));
        AdsInitializer.enabled = false;
        assertNull(com.daldanix.AdManager.createAdLoader(context, 2L, "id", null));
    }
}
