/*
 * Small working replacement of the music library's CacheUtils for this app.
 */
package com.lzx.musiclibrary.cache;

import android.os.Environment;

public final class CacheUtils {

    /**
     * The root of the shared storage.
     */
    public static String getStorageDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
