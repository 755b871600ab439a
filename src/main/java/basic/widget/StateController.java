/*
 * Wraps a screen's content in a shared layout that has a title bar and overlay panels for the
 * loading, empty and error states, with the views bound by ButterKnife. The constructor registers
 * the instance with the default EventBus for ThemeChangedEvent. createView then has to inflate and
 * bind the layout before any of the view methods run. Content goes in through addContent, the show
 * methods switch which panel is visible, and release unregisters from the bus. Clicks on error
 * retry and the title-bar back button are forwarded to the StateListener.
 */
package basic.widget;

import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

import basic.event.ThemeChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public final class StateController {
    private ViewGroup rootView;
    @BindView(R.id.content_root)
    ViewGroup mContentRoot;
    @BindView(R.id.titlebar_ll)
    View mTitlebar;
    @BindView(R.id.titlebar_title)
    TextView mTitleTv;
    @BindView(R.id.common_state_loading_ll)
    View mLoadingRoot;
    @BindView(R.id.common_state_empty_ll)
    View mEmptyRoot;
    @BindView(R.id.common_state_error_ll)
    View mErrorRoot;

    private boolean released = false;
    private boolean needsRefresh = false;
    private Drawable savedBackground;
    private StateListener stateListener;

    private AppCompatActivity activity;

    public StateController(AppCompatActivity activity) {
        this.activity = activity;
        // The bus keeps this instance subscribed from construction until release is called.
        EventBus.getDefault().register(this);
    }

    public interface StateListener {
        void onRetry();

        void onBack();
    }

    public final ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.common_state_layout, container, false);
        // Binds the annotated fields; until this runs they are null, and showTitleBar, setTitle,
        // addContent and the show methods would throw NullPointerException.
        ButterKnife.bind(this, rootView);

        // Clears any refresh flag that a theme event set before the view existed.
        applyPendingRefresh();

        return rootView;
    }

    /**
     * 显示标题栏
     */
    public final void showTitleBar() {
        mTitlebar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     */
    public final void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    private void applyPendingRefresh() {
        // After release the flag is left untouched.
        if (released) return;
        needsRefresh = false;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onThemeChanged(ThemeChangedEvent event) {
        needsRefresh = true;
        applyPendingRefresh();
    }

    /**
     * Attaching a click listener makes these views clickable, so their taps are consumed here with
     * no action.
     */
    @OnClick({R.id.common_state_loading_btn, R.id.common_state_loading_pb})
    final void onLoadingClick() {

    }


    @OnClick(R.id.common_state_error_btn)
    final void onErrorClick() {
        // Without a listener the retry click does nothing.
        if (stateListener != null) {
            stateListener.onRetry();
        }
    }

    @OnClick(R.id.titlebar_back)
    final void onBackClick() {
        if (stateListener != null) {
            stateListener.onBack();
        }
    }

    public final void addContent(View content) {
        // Inserted at index 0, ahead of any children content_root already holds.
        mContentRoot.addView(content, 0);
    }

    public final void showLoading() {
        mLoadingRoot.setVisibility(View.VISIBLE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.GONE);
    }

    public final void showError() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.VISIBLE);
    }

    public final void showEmpty() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.VISIBLE);
        mErrorRoot.setVisibility(View.GONE);
    }

    /**
     * Hiding all three panels leaves only the added content and the title bar visible.
     */
    public final void showContent() {
        mLoadingRoot.setVisibility(View.GONE);
        mEmptyRoot.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.GONE);
    }

    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void release() {
        // Unregistering here ends event delivery; the controller should not be reused afterwards,
        // since the constructor is the only place that registers.
        released = true;
        savedBackground = null;
        EventBus.getDefault().unregister(this);
    }
}
