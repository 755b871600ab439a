package basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import basic.widget.StateController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens. The page from getLayoutId() is placed in a StateController layout,
 * which holds the title bar and the loading, empty and error overlays over the page.
 * <p>
 * onCreate runs initData, builds the page, then bindViews and onCreated; the first onResume runs
 * onFirstResume. A subclass with @Subscribe methods is registered with EventBus from onCreate to
 * onDestroy. onDestroy unbinds the views, so bound fields are null afterwards.
 */
public abstract class BaseActivity extends AppCompatActivity implements StateController.StateListener {
    private StateController stateController;
    private Unbinder unbinder;
    private boolean firstResumeDone = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it must not touch bound fields. It may set fields that
        // getLayoutId reads.
        initData(savedInstanceState);
        stateController = new StateController(this);
        stateController.setStateListener(this);
        ViewGroup root = stateController.createView(getLayoutInflater(), null);
        // Inflated against root for its layout params but not attached; addContent places it.
        stateController.addContent(getLayoutInflater().inflate(getLayoutId(), root, false));
        stateController.showContent();
        // Set before bindViews, since ButterKnife.bind(this) looks the views up in the activity's
        // window.
        setContentView(root);
        bindViews();
        onCreated();
        // Registered last, so no event reaches a handler before its views are bound. EventBus
        // throws when registering an object without @Subscribe methods, hence the check.
        if (hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResumeDone) {
            firstResumeDone = true;
            onFirstResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is set only by the base bindViews, so overrides of bindViews must call super or
        // this line fails.
        unbinder.unbind();
        stateController.release();
    }

    /**
     * The page layout, placed under the state overlays.
     */
    protected abstract int getLayoutId();

    /**
     * Reads the intent and saved state; runs before any view exists.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Binds the page's ButterKnife fields and click handlers. Overrides call super first, then set
     * up the bound views.
     */
    protected void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Runs after bindViews, at the end of onCreate's view work.
     */
    protected void onCreated() {
    }

    /**
     * Runs once, on the first onResume.
     */
    protected void onFirstResume() {
    }

    /**
     * Called by the retry button of the error overlay: loads the page again as its first resume
     * did.
     */
    @Override
    public void onRetry() {
        // Retry reruns onFirstResume, so that method must cope with running more than once.
        onFirstResume();
    }

    /**
     * Called by the back button of the title bar.
     */
    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Shows the title bar with this title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title bar stays hidden until a title is set.
        stateController.showTitleBar();
        stateController.setTitle(title);
    }

    protected final void showLoading() {
        stateController.showLoading();
    }

    protected final void showEmpty() {
        stateController.showEmpty();
    }

    protected final void showContent() {
        stateController.showContent();
    }

    /**
     * Called once results have arrived: hides the overlays, so the results show.
     */
    protected final void hideLoading() {
        stateController.showContent();
    }

    /**
     * Called when a request has failed: replaces the loading overlay with the error overlay, whose
     * button calls onRetry.
     */
    protected final void showError() {
        stateController.showError();
    }

    /**
     * True when the object has a public @Subscribe method, which EventBus needs to register it.
     */
    static boolean hasSubscribers(Object subscriber) {
        // getMethods lists public methods only, inherited ones included, so a non-public
        // @Subscribe method is not seen.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
