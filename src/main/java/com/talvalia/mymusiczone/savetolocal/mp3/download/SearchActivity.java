/*
 * Shows search results for one keyword as tabs, each tab holding an OkFragment built from an
 * engine id and the keyword. The keyword travels through the "keyy" extra: start writes it and
 * initData reads it. onFirstResume then fills the engine list in setupFragments before styling the
 * tab bar and linking it to the pager. The fragments and titles lists are read by index from the
 * anonymous pager adapter. Resume, pause and destroy each pass the activity to the AdManager
 * singleton.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import ads.AdManager;

import basic.BaseActivity;
import basic.fuccome.ReferrerHelper;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private String searchKeyword;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyy", keyword);
        // Android rejects startActivity from a non-Activity context, such as an Application,
        // unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ok;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Null when the extra is absent, in which case the title reads "Search Result: null".
        searchKeyword = getIntent().getStringExtra("keyy");
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        showContent();
        setTitle("Search Result: " + searchKeyword);
        setupFragments();

        // Four or fewer tabs share the width; five or more scroll. For example, 3 engines give
        // MODE_FIXED.
        mTabLayout.setTabMode(fragments != null && fragments.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_656A82), ContextCompat.getColor(this, R.color.white));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        ViewCompat.setElevation(mTabLayout, 10.0F);
        // The tabs are built from the adapter that setupFragments installed, so their labels come
        // from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupFragments() {
        // Keeps up to five pages alive on each side of the current one, so with the few engines
        // added below no page is torn down while swiping.
        mViewPager.setOffscreenPageLimit(5);
        titles.clear();
        // The set and order of search engines depend on the country and config flags
        if (!TextUtils.isEmpty(CountryConfig.countryCode) && CountryConfig.countryCode.equals("in")) {
            fragments.add(OkFragment.newInstance(1, searchKeyword));
            fragments.add(OkFragment.newInstance(2, searchKeyword));
        } else if (ReferrerHelper.isAdEnabled()) {
            fragments.add(OkFragment.newInstance(3, searchKeyword));
            if (!TextUtils.isEmpty(ApiConstants.token)) {
                fragments.add(OkFragment.newInstance(4, searchKeyword));
            }
            fragments.add(OkFragment.newInstance(5, searchKeyword));
            fragments.add(OkFragment.newInstance(6, searchKeyword));
        } else {
            if (ReferrerHelper.isSmallCountry()) {
                if (!TextUtils.isEmpty(ApiConstants.token)) {
                    fragments.add(OkFragment.newInstance(4, searchKeyword));
                }
                fragments.add(OkFragment.newInstance(5, searchKeyword));
                fragments.add(OkFragment.newInstance(6, searchKeyword));
                fragments.add(OkFragment.newInstance(1, searchKeyword));
            } else {
                // Example: ad flag off, not a small country, logging enabled but isSecure false
                // gives engines 1 and 2, titled Engine1 and Engine2.
                if (ApiConstants.isLogEnabled) {
                    if (ApiConstants.isSecure) {
                        if (!TextUtils.isEmpty(ApiConstants.token)) {
                            fragments.add(OkFragment.newInstance(4, searchKeyword));
                        }
                        fragments.add(OkFragment.newInstance(1, searchKeyword));
                        fragments.add(OkFragment.newInstance(5, searchKeyword));
                        fragments.add(OkFragment.newInstance(6, searchKeyword));
                    } else {
                        fragments.add(OkFragment.newInstance(1, searchKeyword));
                        fragments.add(OkFragment.newInstance(2, searchKeyword));
                    }

                } else {
                    if (!TextUtils.isEmpty(ApiConstants.token)) {
                        fragments.add(OkFragment.newInstance(4, searchKeyword));
                    }
                    fragments.add(OkFragment.newInstance(1, searchKeyword));
                    fragments.add(OkFragment.newInstance(5, searchKeyword));
                    fragments.add(OkFragment.newInstance(6, searchKeyword));
                }
            }
        }
        // Titles follow position, not engine id: with the ad flag on and an empty token the list
        // is 3, 5, 6, labelled Engine1 to Engine3.
        for (int i = 0; i < fragments.size(); i++) {
            titles.add("Engine" + (i + 1));
        }

        // getItem returns the prebuilt instance, and getPageTitle indexes titles by the same
        // position, so both lists must stay the same length.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().showSecondaryAd(this);
        // The randomized flag picks the secondary or the primary ad; either way null is passed.
        if (AdManager.getInstance().randomized) {
            AdManager.getInstance().showSecondary(null);
        } else {
            AdManager.getInstance().showPrimary(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().preloadAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().showAd(this);
    }
}
