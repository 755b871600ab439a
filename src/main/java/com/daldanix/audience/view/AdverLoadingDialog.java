/*
 * A title-less dialog whose only content is an indeterminate ProgressBar, styled by the theme its
 * caller passes.
 */
package com.daldanix.audience.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown for a moment before an interstitial ad appears.
 */
public class AdverLoadingDialog extends Dialog {

    public AdverLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
    }
}
