/*
 * Hosts the download list: it builds a DownAdapter over the download history and shows the empty
 * state when there is nothing to list. It fills a native ad slot whenever the page becomes visible
 * and refreshes the list on each DownloadEvent. The event handler does nothing until bindViews has
 * run, because the adapter is null before then.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.download;

import ads.AdManager;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import basic.BaseFragment;

import butterknife.BindView;

import com.daldanix.audience.ads.cache.AdList;
import com.daldanix.audience.ads.nativead.NativeAdBinder;
import com.daldanix.audience.ads.nativead.NativeAdData;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.DownloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends BaseFragment {

    @BindView(R.id.native_ad_container)
    FrameLayout adFrameLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected final void bindViews(@Nullable View view) {
        super.bindViews(view);
        // list is read right after super.bindViews, so it must already be bound by the time this
        // line runs.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new DownAdapter(getActivity());
        if (adapter.getItemCount() == 0) {
            showEmpty();
        }
        list.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AdList nativeAd;
            NativeAdData nativeAdData;
            nativeAd = AdManager.getInstance().nativeAd;
            // An ad is inflated only when the cached list is non-empty. The container is emptied
            // first so repeated visibility changes do not stack ads.
            if (nativeAd != null && nativeAd.size() > 0) {
                nativeAdData = nativeAd.getAd();
                adFrameLayout.removeAllViews();
                adFrameLayout.addView(com.daldanix.AdManager.getInstance().inflateNativeAd(getActivity(), (NativeAdBinder) nativeAdData));
            }
        }
    }

    @BindView(R.id.list)
    RecyclerView list;
    private DownAdapter adapter;

    public DownloadFragment() {
    }

    /**
     * Sticky delivery on the main thread hands over the latest DownloadEvent when this subscriber
     * registers, so a screen created after downloads began still refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DownloadEvent event) {
        // Events that arrive before bindViews find no adapter and are skipped; loading is hidden
        // only once rows exist.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                hideLoading();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
