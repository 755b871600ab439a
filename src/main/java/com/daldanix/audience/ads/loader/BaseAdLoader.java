/*
 * Base class for interstitial loaders. It holds the context, placement ID and listener, and
 * subclasses implement load() and show() and call the listener from their SDK callbacks.
 * showLoadingDialog displays a non-cancelable dialog for about one second, and the dismissal
 * triggers show().
 */
package com.daldanix.audience.ads.loader;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.daldanix.audience.R;
import com.daldanix.audience.util.Logger;
import com.daldanix.audience.view.AdverLoadingDialog;

public abstract class BaseAdLoader {

    protected Context context;

    protected String placementId;

    protected AdLoadListener listener;

    protected Logger log = new Logger(getClass().getSimpleName());

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread no matter which
     * thread called showLoadingDialog.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public BaseAdLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public abstract void load();

    public abstract void show();

    public final void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * A null dialogContext falls back to the loader's own context. The ad is shown only after the
     * dialog closes, about 1000 ms later, so call this after onAdLoaded. If building or showing
     * the dialog throws, the error is swallowed and show() is never reached.
     */
    public final void showLoadingDialog(Context dialogContext) {
        try {

            final AdverLoadingDialog dialog = new AdverLoadingDialog(dialogContext == null ? context : dialogContext, R.style.loadingdialog);
            dialog.setCancelable(false);
            // Any dismissal, including the timed one below, leads to show().
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseAdLoader.this.show();
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Throwable t) {
                    }
                }

            }, 1000);
        } catch (Throwable t) {

        }
    }
}
