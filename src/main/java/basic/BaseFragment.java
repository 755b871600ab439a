package basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basic.widget.StateController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's pages. The page from getLayoutId() is placed in a StateController layout,
 * which holds the loading, empty and error overlays over the page.
 * <p>
 * onViewCreated runs bindViews(view) and onCreated; the first onResume runs onFirstResume.
 * onVisible runs each time the page is resumed while visible (its visible hint set and not
 * hidden), and when its visible hint turns true while it is resumed. A subclass with @Subscribe
 * methods is registered with EventBus from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment implements StateController.StateListener {
    private StateController stateController;
    private Unbinder unbinder;
    private boolean firstResumeDone = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists and kept past onDestroyView, so a handler can run
        // while bound fields are null.
        if (BaseActivity.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built anew for each view and released in onDestroyView, so a page coming back from the
        // back stack gets a new one.
        stateController = new StateController((AppCompatActivity) getActivity());
        stateController.setStateListener(this);
        ViewGroup root = stateController.createView(inflater, container);
        stateController.addContent(inflater.inflate(getLayoutId(), root, false));
        stateController.showContent();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        onCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstResumeDone belongs to the fragment, not its view, so a rebuilt view does not rerun
        // onFirstResume.
        if (!firstResumeDone) {
            firstResumeDone = true;
            onFirstResume();
        }
        // Both checks are needed: a pager sets the visible hint, while show and hide set isHidden.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only while resumed. A hint set before resume gets its onVisible from onResume.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound here, not in onDestroy, so bound fields are null from onDestroyView until
        // onDestroy.
        unbinder.unbind();
        stateController.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The page layout, placed under the state overlays.
     */
    protected abstract int getLayoutId();

    /**
     * Binds the page's ButterKnife fields and click handlers. Overrides call super first, then set
     * up the bound views.
     */
    protected void bindViews(@Nullable View view) {
        // view is the StateController root returned by onCreateView.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Runs after bindViews.
     */
    protected void onCreated() {
    }

    /**
     * Runs once, on the first onResume.
     */
    protected void onFirstResume() {
    }

    /**
     * Runs each time the page becomes visible to the user.
     */
    protected void onVisible() {
    }

    /**
     * Called by the retry button of the error overlay.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Pages show no title bar; its back button would leave the activity.
     */
    @Override
    public void onBack() {
        getActivity().onBackPressed();
    }

    // A pager can make a page visible before its view exists; state calls made then do nothing.

    protected final void showLoading() {
        if (stateController != null) stateController.showLoading();
    }

    protected final void showEmpty() {
        if (stateController != null) stateController.showEmpty();
    }

    protected final void showContent() {
        if (stateController != null) stateController.showContent();
    }

    /**
     * Called once results have arrived: hides the overlays, so the results show.
     */
    protected final void hideLoading() {
        if (stateController != null) stateController.showContent();
    }

    /**
     * Called when a request has failed: replaces the loading overlay with the error overlay, whose
     * button calls onRetry.
     */
    protected final void showError() {
        if (stateController != null) stateController.showError();
    }
}
