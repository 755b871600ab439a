/*
 * Decides whether to show an UpdateDialog for an update offer. A forced offer always shows the
 * dialog. Otherwise the offer's dotted version is compared with the installed versionName, and the
 * dialog appears only when the offer is newer.
 */
package com.daldanix.config;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UpdateChecker {

    private static volatile UpdateChecker instance;

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    /**
     * For a non-forced offer, bean.version must be non-null, and each dotted part must be an
     * integer, or parseInt throws to the caller.
     */
    public static void checkUpdate(Context context, UpdateBean bean) {
        if (!bean.isForce) {
            String onlineVersion = bean.version;
            String curVersion = getVersionName(context);
            // Compare dotted version numbers; a positive result means the online version is newer.
            int ret = 0;
            if (!onlineVersion.equals(curVersion)) {
                String[] onlineParams = onlineVersion.split("\\.");
                String[] curParams = curVersion.split("\\.");
                int len = Math.min(onlineParams.length, curParams.length);
                int p;
                for (p = 0; p < len; p++) {
                    ret = Integer.parseInt(onlineParams[p]) - Integer.parseInt(curParams[p]);
                    if (ret != 0) {
                        break;
                    }
                }
                if (ret == 0) {
                    for (int i = p; i < onlineParams.length; i++) {
                        if (Integer.parseInt(onlineParams[i]) > 0) {
                            ret = 1;
                            break;
                        }
                    }
                    if (ret == 0) {
                        for (int j = p; j < curParams.length; j++) {
                            if (Integer.parseInt(curParams[j]) > 0) {
                                ret = -1;
                                break;
                            }
                        }
                    }
                } else if (ret > 0) {
                    ret = 1;
                } else {
                    ret = -1;
                }
            }

            // Equal or older offers show nothing.
            if (ret <= 0) {
                return;
            }
        }
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.setUpdateInfo(bean.isForce, bean.packageName, bean.content);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Falls back to "1.0.0" when the package lookup fails.
     */
    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }
}
