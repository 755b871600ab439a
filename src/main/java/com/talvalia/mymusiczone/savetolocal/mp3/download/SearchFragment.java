/*
 * Search screen with a text box, a search button and a tag cloud of preset song titles. The
 * keyboard's search action and the button each open SearchActivity with the typed text. Tapping a
 * tag copies its text into the box and fires the button's click, so it reaches the same
 * onViewClicked path. The listeners are wired in onCreated, and the tags are filled on first
 * resume.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import basic.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import co.free.tagview.TagContainerLayout;

import com.facebook.ads.NativeAdLayout;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.native_ad_container)
    NativeAdLayout nativeAdLayout;
    @BindView(R.id.search_ev)
    EditText searchEv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tagView)
    TagContainerLayout tagView;
    List<String> tags = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void bindViews(@Nullable View view) {
        super.bindViews(view);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        searchEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the search action is handled. Every path returns false, which leaves the
                // editor event unconsumed.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEv.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.showLong("Please input Search Key");
                        return false;
                    }
                    SearchActivity.start(getActivity(), keyword);
                }
                return false;
            }
        });
        tagView.O000000o(new co.free.tagview.O00000Oo_2.O000000o_2() {
            @Override
            public void O000000o(int p) {
                // Guards against a tap arriving before onFirstResume fills the tags list.
                if (tags.size() > 0) {
                    searchEv.setText(tags.get(p));
                    // performClick goes through the bound click listener to onViewClicked, which
                    // rejects empty text with a toast.
                    searchTv.performClick();
                }
            }

            @Override
            public void O000000o(String text) {
                searchEv.setText(text);
                searchTv.performClick();
            }

            @Override
            public void O00000Oo(String text) {
                searchEv.setText(text);
                searchTv.performClick();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Cleared first so that running again does not duplicate the seventeen preset entries.
        tags.clear();
        tags.add("New Silk Road");
        tags.add("Dogs");
        tags.add("LOVE");
        tags.add("Give Me Love");
        tags.add("So Good To Me");
        tags.add("Why");
        tags.add("All of Me");
        tags.add("Remember me");
        tags.add("Clocks");
        tags.add("Just Like This");
        tags.add("Faded");
        tags.add("Superstar");
        tags.add("Counting Sheep");
        tags.add("See You Again");
        tags.add("Good TIme");
        tags.add("Beautiful Now");
        tags.add("Move Your Body");
        // The int callback above indexes this same list, so tag positions must match the order
        // added here.
        tagView.O000000o(tags);
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        String keyword = searchEv.getText().toString();
        // Same empty check as the keyboard path but with a different message. Whitespace-only text
        // passes, because isEmpty checks only null or zero length.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showLong("Please input Query Keywords");
            return;
        }
        SearchActivity.start(getActivity(), keyword);
    }

}
