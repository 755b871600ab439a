package com.lzx.musiclibrary.cache;

/**
 * Small working replacement of the music library's cache settings for this app. This replacement
 * plays straight from the url and caches nothing, so the settings are only held.
 */
public final class CacheConfig {

    private final boolean openCacheWhenPlaying;
    private final String cachePath;

    private CacheConfig(Builder builder) {
        openCacheWhenPlaying = builder.openCacheWhenPlaying;
        cachePath = builder.cachePath;
    }

    public static final class Builder {

        private boolean openCacheWhenPlaying;
        private String cachePath;

        public Builder setOpenCacheWhenPlaying(boolean openCacheWhenPlaying) {
            this.openCacheWhenPlaying = openCacheWhenPlaying;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
