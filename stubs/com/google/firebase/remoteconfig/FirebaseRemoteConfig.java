/*
 * Stand-in for Firebase Remote Config: no network. A fetch completes at once with nothing fetched,
 * so no key is ever set remotely and every value reads as 0, "" or false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Info info = new Info();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.settings = settings;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * The cache expiry is ignored and this always succeeds at once, while the SDK's fetch can
     * fail.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Returns whether fetched values were activated: never, since nothing is fetched.
     */
    public boolean activateFetched() {
        return false;
    }

    public long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }

    /**
     * The state of this instance: the settings last given to setConfigSettings.
     */
    public static class Info {

        private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

        public FirebaseRemoteConfigSettings getConfigSettings() {
            return settings;
        }
    }
}
