/*
 * Shows an untitled update dialog whose button opens the store listing. setUpdateInfo must be
 * called before the first show, because onCreate reads forceUpdate, packageName and content when
 * it builds the view. A forced update makes the dialog non-cancelable and hides the cancel button.
 */
package com.daldanix.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daldanix.audience.R;

public final class UpdateDialog extends Dialog {

    private Context context;
    private boolean forceUpdate = false;
    private String packageName = "";
    private String content = "";

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    private TextView okButton;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qdialog_upgrade);
        // When forced, the back key and taps outside the dialog do not dismiss it.
        setCancelable(!forceUpdate);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Uses the app's own package when no target package was given.
                openMarket(context,
                        !TextUtils.isEmpty(packageName) ? packageName : context.getPackageName());
            }
        });

        contentView = findViewById(R.id.content);
        // The button label depends on whether there is content text to show.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            okButton.setText("Update Now");
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            okButton.setText("Go Now");
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (forceUpdate) {
            findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    public final void setUpdateInfo(boolean forceUpdate, String packageName, String content) {
        this.forceUpdate = forceUpdate;
        this.packageName = packageName;
        this.content = content;
    }

    /**
     * Does nothing for an empty package. NEW_TASK lets a non-activity context start the store, and
     * a failure to start it, such as no app handling market URIs, is printed and ignored.
     */
    public static void openMarket(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
