/*
 * Loads ad settings from the default shared preferences at start-up, then fetches Firebase Remote
 * Config and writes the fetched values back into those preferences for the next launch. init first
 * applies the cached values to the static fields and to AdConstants and calls onLoaded. It then
 * starts an asynchronous fetch whose completion overwrites the statics and calls onFetched. The
 * statics are process-wide, so readers see the cached values until the fetch completes.
 */
package com.daldanix.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldanix.AdConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

public class RemoteConfigManager {

    /**
     * Cleared to empty by init when the cached string is empty, but an empty fetched string leaves
     * the current value in place.
     */
    public static String rotateAd = "";
    public static String pubName = "";
    /**
     * Stays true until a stored or fetched "isturn" value replaces it.
     */
    public static boolean isTurn = true;

    /**
     * Refreshes only isTurn from the stored preference, without Firebase; the current value is the
     * default, and any failure leaves it unchanged.
     */
    public static void readTurnFlag(Context context) {
        try {
            isTurn = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("isturn", isTurn);
        } catch (Throwable ignore) {
        }
    }

    private static volatile RemoteConfigManager instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    FirebaseRemoteConfig remoteConfig;
    SharedPreferences prefs;
    ConfigListener listener;

    public interface ConfigListener {

        void onLoaded();

        void onFetched(SharedPreferences prefs, FirebaseRemoteConfig remoteConfig);
    }

    /**
     * A failure anywhere in the cached stage skips the rest of the cached values and onLoaded, but
     * the fetch below still starts.
     */
    public final void init(final Context context, ConfigListener listener) {
        this.listener = listener;

        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        try {
            // The current AdConstants values act as defaults when nothing has been stored yet.
            AdConstants.typeFirst = prefs.getLong("n_platform", AdConstants.typeFirst);
            AdConstants.typeSecond = prefs.getLong("o_platform", AdConstants.typeSecond);
            String update = prefs.getString("update", "");
            try {
                if (!TextUtils.isEmpty(update)) {
                    UpdateBean bean = new Gson().fromJson(update, UpdateBean.class);
                    // A NumberFormatException from a non-numeric version is caught below, so the
                    // remaining cached values still load.
                    UpdateChecker.getInstance().checkUpdate(context, bean);
                }
            } catch (Throwable ignore) {
                // a cached update that can't be read offers none; the other values still load
            }
            String rotateAdTemp = prefs.getString("rotate_ad", "");
            if (!TextUtils.isEmpty(rotateAdTemp)) {
                rotateAd = rotateAdTemp;
            } else {
                rotateAd = "";
            }
            String pubNameTemp = prefs.getString("pub_name", "");
            if (!TextUtils.isEmpty(pubNameTemp)) {
                pubName = pubNameTemp;
            } else {
                pubName = "";
            }
            isTurn = prefs.getBoolean("isturn", isTurn);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        } catch (Throwable ignore) {
        }
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        remoteConfig.setConfigSettings(configSettings);

        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The callback runs whether or not the fetch succeeded; on failure it reads the values
        // that are already active and still writes them to the preferences.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        }
                        // A fetched 0 keeps the current AdConstants value. For example, n_platform
                        // 0 stores typeFirst unchanged, while 5 stores 5. AdConstants itself only
                        // picks this up on the next init.
                        prefs.edit().putLong("n_platform", remoteConfig.getLong("n_platform") == 0 ? AdConstants.typeFirst : remoteConfig.getLong("n_platform")).apply();
                        prefs.edit().putLong("o_platform", remoteConfig.getLong("o_platform") == 0 ? AdConstants.typeSecond : remoteConfig.getLong("o_platform")).apply();
                        prefs.edit().putString("update", remoteConfig.getString("update")).apply();
                        prefs.edit().putString("rotate_ad", remoteConfig.getString("rotate_ad")).apply();
                        prefs.edit().putString("pub_name", remoteConfig.getString("pub_name")).apply();
                        prefs.edit().putBoolean("isturn", remoteConfig.getBoolean("isturn")).apply();
                        // The empty string was already written to the preferences above, so the
                        // next init clears rotateAd even though it is kept here.
                        if (!TextUtils.isEmpty(remoteConfig.getString("rotate_ad"))) {
                            rotateAd = remoteConfig.getString("rotate_ad");
                        }
                        if (!TextUtils.isEmpty(remoteConfig.getString("pub_name"))) {
                            pubName = remoteConfig.getString("pub_name");
                        }
                        // Unlike the strings, isTurn always takes the fetched boolean, which is
                        // false when the key has no value.
                        isTurn = remoteConfig.getBoolean("isturn");
                        if (RemoteConfigManager.this.listener != null) {
                            RemoteConfigManager.this.listener.onFetched(prefs, remoteConfig);
                        }
                    }
                });
    }

}
