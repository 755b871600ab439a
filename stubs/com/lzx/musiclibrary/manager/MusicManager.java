/*
 * Small working replacement of the music library's MusicManager for this app: plays one list
 * through android.media.MediaPlayer and tells the listeners of each change. Everything runs on
 * the main thread, where the player, made there, reports too.
 */
package com.lzx.musiclibrary.manager;

import android.media.MediaPlayer;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public final class MusicManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    // play mode 3 plays the list round; any other mode stops after the last song
    private static final int PLAY_IN_LIST_LOOP = 3;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    private static volatile MusicManager instance;

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    // null until the first playMusic
    private List<SongInfo> playList;
    private int currentIndex;
    private int playMode;
    private MediaPlayer player;
    private int state = STATE_IDLE;
    private int bufferPercent;

    public static MusicManager get() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    public static boolean isPlaying() {
        return get().state == STATE_PLAYING;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes the list the play list and plays its song at index.
     */
    public void playMusic(List<SongInfo> list, int index) {
        playList = new ArrayList<>(list);
        currentIndex = index;
        playCurrent();
    }

    public void pauseMusic() {
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
        }
    }

    /**
     * Goes on from a pause; a song that ended, stopped or failed plays again from its start.
     */
    public void resumeMusic() {
        if (state == STATE_PAUSED) {
            player.start();
            state = STATE_PLAYING;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        } else if (state == STATE_IDLE && playList != null) {
            playCurrent();
        }
    }

    public void stopMusic() {
        if (state != STATE_IDLE) {
            player.reset();
            state = STATE_IDLE;
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStop();
            }
        }
    }

    public boolean hasPre() {
        return playMode == PLAY_IN_LIST_LOOP ? playList.size() > 1 : currentIndex > 0;
    }

    public boolean hasNext() {
        return playMode == PLAY_IN_LIST_LOOP ? playList.size() > 1 : currentIndex < playList.size() - 1;
    }

    public void playPre() {
        currentIndex = (currentIndex - 1 + playList.size()) % playList.size();
        playCurrent();
    }

    public void playNext() {
        currentIndex = (currentIndex + 1) % playList.size();
        playCurrent();
    }

    /**
     * @param position in milliseconds
     */
    public void seekTo(int position) {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            player.seekTo(position);
        }
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /**
     * The play position in milliseconds.
     */
    public long getProgress() {
        return state == STATE_PLAYING || state == STATE_PAUSED ? player.getCurrentPosition() : 0;
    }

    /**
     * How far the song has been fetched, in milliseconds.
     */
    public long getBufferedPosition() {
        return getDuration() * (long) bufferPercent / 100;
    }

    /**
     * The current song's length in milliseconds, 0 until it has been loaded.
     */
    public int getDuration() {
        SongInfo song = getCurrPlayingMusic();
        return song == null ? 0 : (int) song.getDuration();
    }

    public SongInfo getCurrPlayingMusic() {
        return playList == null ? null : playList.get(currentIndex);
    }

    public int getCurrPlayingIndex() {
        return currentIndex;
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    private void playCurrent() {
        SongInfo song = playList.get(currentIndex);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        bufferPercent = 0;
        state = STATE_PREPARING;
        for (OnPlayerEventListener listener : listeners) {
            listener.onMusicSwitch(song);
            listener.onAsyncLoading(false);
        }
        try {
            player.setDataSource(song.getSongUrl());
            player.prepareAsync();
        } catch (Exception e) {
            // a path or url the player cannot open
            fail(e.getMessage());
        }
    }

    private void fail(String errorMsg) {
        player.reset();
        state = STATE_IDLE;
        for (OnPlayerEventListener listener : listeners) {
            listener.onError(errorMsg);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        getCurrPlayingMusic().setDuration(mp.getDuration());
        mp.start();
        state = STATE_PLAYING;
        for (OnPlayerEventListener listener : listeners) {
            listener.onAsyncLoading(true);
            listener.onPlayerStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_IDLE;
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayCompletion();
        }
        if (playMode == PLAY_IN_LIST_LOOP || currentIndex < playList.size() - 1) {
            playNext();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail("MediaPlayer error " + what + " (" + extra + ")");
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }
}
