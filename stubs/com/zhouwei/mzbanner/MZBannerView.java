/*
 * Small working replacement of MZBanner's MZBannerView for this app: a ViewPager of one page per
 * list item, turning to the next page every few seconds while started, with a page click listener.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * O000000o(list, creator) sets the pages, O000000o(listener) the click listener; O000000o() starts
 * the turning and O00000Oo() pauses it. After the last page the first comes again.
 */
public class MZBannerView extends FrameLayout {
    private static final long TURN_DELAY = 3000;

    /**
     * Page click listener; pos is the page's index in the list.
     */
    public interface O000000o_2 {
        void O000000o(View view, int pos);
    }

    private final ViewPager pager;
    private List<?> pages = Collections.emptyList();
    private com.zhouwei.mzbanner.O000000o.O000000o_2 creator;
    private O000000o_2 clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            postDelayed(this, TURN_DELAY);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void O000000o(List<?> pages, com.zhouwei.mzbanner.O000000o.O000000o_2 creator) {
        this.pages = pages;
        this.creator = creator;
        pager.setAdapter(new BannerAdapter());
    }

    public void O000000o(O000000o_2 listener) {
        this.clickListener = listener;
    }

    /**
     * Starts turning the pages; one page or none does not turn.
     */
    public void O000000o() {
        removeCallbacks(turn);
        if (pages.size() > 1) {
            postDelayed(turn, TURN_DELAY);
        }
    }

    /**
     * Stops turning the pages.
     */
    public void O00000Oo() {
        removeCallbacks(turn);
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            com.zhouwei.mzbanner.O000000o.O00000Oo_2 holder = creator.O000000o();
            View view = holder.O000000o(container.getContext());
            holder.O000000o(container.getContext(), pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.O000000o(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
