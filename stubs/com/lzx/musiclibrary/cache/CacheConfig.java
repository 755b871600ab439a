/*
 * Small working replacement of the music library's cache settings for this app. This replacement
 * plays straight from the url and caches nothing, so the settings are not kept.
 */
package com.lzx.musiclibrary.cache;

public final class CacheConfig {

    public static final class Builder {

        public Builder setOpenCacheWhenPlaying(boolean openCacheWhenPlaying) {
            return this;
        }

        public Builder setCachePath(String cachePath) {
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig();
        }
    }
}
