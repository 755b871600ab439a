/*
 * Connects QualityDialog's annotated fields and click handler to views found in a source view. The
 * constructor fills the four TextView fields and wires three clickable views to onViewClicked. It
 * keeps those three views so unbind can remove their listeners and null the dialog's fields, and
 * unbind may run only once.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public class QualityDialog_ViewBinding implements Unbinder {
    private QualityDialog target;

    private View common1View;
    private View common2View;
    private View common3LlView;

    @UiThread
    public QualityDialog_ViewBinding(final QualityDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the
        // quoted string only names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.adHintTv = Utils.findRequiredViewAsType(source, R.id.adhint_tv, "field 'adHintTv'", TextView.class);
        target.common3Tv = Utils.findRequiredViewAsType(source, R.id.common3_tv, "field 'common3Tv'", TextView.class);
        target.common3HintTv = Utils.findRequiredViewAsType(source, R.id.common3_hint_tv, "field 'common3HintTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common1_tv, "method 'onViewClicked'");
        common1View = view;
        // DebouncingOnClickListener passes each click to doClick, and the library drops rapid
        // repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.common2_tv, "method 'onViewClicked'");
        common2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.common3_ll, "method 'onViewClicked'");
        common3LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QualityDialog target = this.target;
        // A second unbind fails here, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.adHintTv = null;
        target.common3Tv = null;
        target.common3HintTv = null;

        // Clearing the listeners on the kept views stops later clicks from reaching a dialog whose
        // fields are now null.
        common1View.setOnClickListener(null);
        common1View = null;
        common2View.setOnClickListener(null);
        common2View = null;
        common3LlView.setOnClickListener(null);
        common3LlView = null;
    }
}
