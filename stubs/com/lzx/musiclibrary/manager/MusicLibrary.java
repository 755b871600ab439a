/*
 * Small working replacement of the music library's setup for this app. Sound always goes through
 * android.media.MediaPlayer (see MusicManager); this replacement shows no player notification and
 * caches nothing, so those settings are taken and not kept.
 */
package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

public final class MusicLibrary {

    /**
     * Makes the manager on the calling (main) thread, where the player reports its events.
     */
    public void init() {
        MusicManager.get();
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder setNotificationCreater(NotificationCreater notificationCreater) {
            return this;
        }

        public Builder setCacheConfig(CacheConfig cacheConfig) {
            return this;
        }

        /**
         * Ignored here; in the library, false picks ExoPlayer.
         */
        public Builder setUseMediaPlayer(boolean useMediaPlayer) {
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary();
        }
    }
}
