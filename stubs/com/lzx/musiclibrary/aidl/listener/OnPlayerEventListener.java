/*
 * Small working replacement of the music library's player listener for this app. MusicManager
 * calls every method on the main thread.
 */
package com.lzx.musiclibrary.aidl.listener;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {

    /**
     * Another song of the list is about to load.
     */
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    /**
     * The song played to its end.
     */
    void onPlayCompletion();

    /**
     * False when a song starts loading, true once it is loaded.
     */
    void onAsyncLoading(boolean isFinish);

    void onError(String errorMsg);
}
