package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basic.BaseActivity;

import co.free.tagview.TagContainerLayout;

import com.daldanix.audience.view.GifAD;
import com.daldanix.audience.view.RotateAD;
import com.daldanix.config.RemoteConfigManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.download.DownloadFragment;
import com.talvalia.mymusiczone.savetolocal.mp3.download.floatwindow.FloatPlayer;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.GenreFragment;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.HotFragment;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.local.LocalFragment;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.PlayPageEvent;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.q.SettingBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It opens on the search page; the four tabs show the download list, the hot page,
 * the genres and the local songs in the same container, and Back from one of them returns to the
 * search page, which carries the search box and the tags; the toolbar's own search row stays
 * hidden.
 */
public class HomeActivity extends BaseActivity {

    /**
     * True while no HomeActivity is alive, so the float player knows to start one under the
     * playing page.
     */
    public static boolean isDestroyed = true;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added then.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Parallel to TAB_TITLES: index i in both arrays is the same tab, so change them together.
     */
    private static final int[] TAB_IDS = {R.id.downloaded, R.id.hot, R.id.genre, R.id.local};
    private static final int[] TAB_TITLES = {R.string.tab_downloaded, R.string.tab_hot, R.string.tab_genre, R.string.tab_local};

    GifAD gifAD;
    Toolbar mToolbar;
    RotateAD roateAdV;
    EditText searchEv;
    TextView searchTv;
    TagContainerLayout tagView;

    /**
     * A new activity instance gets new pages; onCreated removes the ones the fragment manager
     * restores.
     */
    private final SearchFragment searchFragment = new SearchFragment();
    private final DownloadFragment downloadFragment = new DownloadFragment();
    private final HotFragment hotFragment = new HotFragment();
    private final GenreFragment genreFragment = new GenreFragment();
    private final LocalFragment localFragment = new LocalFragment();
    /**
     * Null until the first showPage call, then always one of the five pages above.
     */
    private Fragment currentPage;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected final void onCreated() {
        super.onCreated();
        // Set only here and in onDestroy; a recreate sets it true, then false again in the new
        // onCreated.
        isDestroyed = false;
        mToolbar.setTitle(R.string.app_name);
        // The tabs take no title of their own.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i]).findViewById(R.id.title)).setText(TAB_TITLES[i]);
        }
        // After a configuration change the old pages come back with the activity; the fields hold
        // new ones, so the old ones go, or they would stay on screen with them.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            restored.remove(page);
        }
        // commitNow, so the removals are done before showPage adds the search page to the same
        // container.
        restored.commitNow();
        // Tab id 0 matches no entry in TAB_IDS, so every tab ends up unchecked.
        showPage(searchFragment, 0);
        // Cached settings first, then the fetch; a cached update offer shows its dialog over this
        // page.
        RemoteConfigManager.getInstance().init(this, null);
        // The search engines depend on the country the phone network reports and on the QQ
        // download key; a failed key request leaves engine 4 out.
        CountryConfig.countryCode = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso();
        // Answered asynchronously; until then ApiConstants.token keeps whatever value it had.
        ServiceFactory.createQqMusicBaseService(OKGOInterface.class).getSetting().enqueue(new Callback<SettingBean>() {
            @Override
            public final void onResponse(Call<SettingBean> call, Response<SettingBean> response) {
                // Any other outcome, a non-zero code or an empty key included, leaves the old
                // token in place.
                if (response.isSuccessful() && response.body() != null && response.body().code == 0 && !TextUtils.isEmpty(response.body().key)) {
                    ApiConstants.token = response.body().key;
                }
            }

            @Override
            public final void onFailure(Call<SettingBean> call, Throwable t) {
            }
        });
    }

    /**
     * Ids outside the switch are ignored.
     */
    public void onViewClicked(View view) {
        // SpecialTab hands its click listener to its inner view, so a tab's click comes from that
        // child and the tab's id is the parent's.
        int id = view.getParent() instanceof BaseTabItem ? ((View) view.getParent()).getId() : view.getId();
        switch (id) {
            case R.id.search_tv:
                String keyword = searchEv.getText().toString();
                // Only a zero-length keyword is refused; a keyword of spaces passes on to
                // SearchActivity.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showLong("Please input Query Keywords");
                    return;
                }
                SearchActivity.start(this, keyword);
                break;
            case R.id.downloaded:
                showPage(downloadFragment, id);
                break;
            case R.id.hot:
                showPage(hotFragment, id);
                break;
            case R.id.genre:
                showPage(genreFragment, id);
                break;
            case R.id.local:
                showPage(localFragment, id);
                break;
        }
    }

    /**
     * Shows one page in the container and checks its tab (0: no tab, the search page). Pages are
     * added once and then hidden and shown, so each keeps its list; the visible-hint calls give
     * them the same signal a pager would.
     */
    private void showPage(Fragment page, int tabId) {
        // Hide and show or add go in one transaction, so the container shows exactly one page when
        // it commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPage != null) {
            transaction.hide(currentPage);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.home_content, page);
        }
        // Committed at once, so the page is added before the visible hints below reach it.
        transaction.commitNow();
        if (currentPage != null) {
            // The old page is told false before the new one is told true.
            currentPage.setUserVisibleHint(false);
        }
        page.setUserVisibleHint(true);
        currentPage = page;

        // The tabs' icons are not set, so the selected state (its background) shows the check.
        for (int tab : TAB_IDS) {
            ((BaseTabItem) findViewById(tab)).O000000o(tab == tabId);
            // Every tab is written each time, so the tab checked before is cleared.
            findViewById(tab).setSelected(tab == tabId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a tab page first returns to the search page; only Back from the search page
        // leaves the activity.
        if (currentPage != searchFragment) {
            showPage(searchFragment, 0);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Posted by the playing page once the overlay permission is there: the float player can start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPageEvent event) {
        // Given the application context, which outlives this activity.
        FloatPlayer.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
