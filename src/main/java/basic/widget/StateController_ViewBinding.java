/*
 * Wires StateController's view fields and click handlers to the views of its inflated state
 * layout, and clears them again in unbind. The constructor finds each view by id, stores the six
 * views in the target's fields and gives the four clickable views debounced listeners that forward
 * to the target's handlers. Those four views are also kept here so that unbind can detach their
 * listeners. unbind works only once: a second call throws, because target is then null.
 */
package basic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

/**
 * Binds StateController's views and its three click handlers from common_state_layout. The loading
 * button and the loading wheel share one handler.
 */
public class StateController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also marks whether the bindings are still
     * live.
     */
    private StateController target;

    /**
     * The clickable views are held here, not on the target, only so that unbind can remove their
     * listeners.
     */
    private View viewLoadingBtn;

    private View viewLoadingPb;

    private View viewErrorBtn;

    private View viewBack;

    @UiThread
    public StateController_ViewBinding(final StateController target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing, so common_state_layout must contain
        // all of these ids.
        target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'mContentRoot'", ViewGroup.class);
        target.mTitlebar = Utils.findRequiredView(source, R.id.titlebar_ll, "field 'mTitlebar'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitleTv'", TextView.class);
        target.mLoadingRoot = Utils.findRequiredView(source, R.id.common_state_loading_ll, "field 'mLoadingRoot'");
        target.mEmptyRoot = Utils.findRequiredView(source, R.id.common_state_empty_ll, "field 'mEmptyRoot'");
        target.mErrorRoot = Utils.findRequiredView(source, R.id.common_state_error_ll, "field 'mErrorRoot'");
        view = Utils.findRequiredView(source, R.id.common_state_loading_btn, "method 'onLoadingClick'");
        viewLoadingBtn = view;
        // A debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_state_loading_pb, "method 'onLoadingClick'");
        viewLoadingPb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_state_error_btn, "method 'onErrorClick'");
        viewErrorBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorClick();
            }
        });
        // The title bar's back arrow, whose handler reaches the listener's onBack.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is nulled, so the target's fields can still be
        // cleared below.
        StateController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentRoot = null;
        target.mTitlebar = null;
        target.mTitleTv = null;
        target.mLoadingRoot = null;
        target.mEmptyRoot = null;
        target.mErrorRoot = null;

        // Each listener holds the target, so detaching them stops views that outlive the binding
        // from keeping the controller reachable.
        viewLoadingBtn.setOnClickListener(null);
        viewLoadingBtn = null;
        viewLoadingPb.setOnClickListener(null);
        viewLoadingPb = null;
        viewErrorBtn.setOnClickListener(null);
        viewErrorBtn = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
