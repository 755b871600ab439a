package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

/**
 * Small working replacement of the music library's setup for this app. Sound always goes through
 * android.media.MediaPlayer (see MusicManager); the notification and cache settings are held, as
 * this replacement shows no player notification and caches nothing.
 */
public final class MusicLibrary {

    private final Context context;
    private final NotificationCreater notificationCreater;
    private final CacheConfig cacheConfig;

    private MusicLibrary(Builder builder) {
        context = builder.context;
        notificationCreater = builder.notificationCreater;
        cacheConfig = builder.cacheConfig;
    }

    /**
     * Makes the manager on the calling (main) thread, where the player reports its events.
     */
    public void init() {
        MusicManager.get();
    }

    public static final class Builder {

        private final Context context;
        private NotificationCreater notificationCreater;
        private CacheConfig cacheConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationCreater(NotificationCreater notificationCreater) {
            this.notificationCreater = notificationCreater;
            return this;
        }

        public Builder setCacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        /**
         * This replacement has only MediaPlayer, whatever the value.
         */
        public Builder setUseMediaPlayer(boolean useMediaPlayer) {
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
