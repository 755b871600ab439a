package basic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Keeps the application Context for static access and runs onMainProcessCreate only in the main
 * process, the one named after the package. Other processes of the app skip it.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so getAppContext works in every process of the app.
        appContext = getApplicationContext();
        if (inMainProcess()) {
            onMainProcessCreate();
        }
    }

    /**
     * Start-up work of the main process; runs once, from onCreate.
     */
    protected void onMainProcessCreate() {
    }

    private boolean inMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // If this pid is not listed, the process counts as not the main one and
        // onMainProcessCreate is skipped.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
