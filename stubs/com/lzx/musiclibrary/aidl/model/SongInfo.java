/*
 * Small working replacement of the music library's SongInfo for this app: one song of the play
 * list, with the app's own fields beside the player's.
 */
package com.lzx.musiclibrary.aidl.model;

public class SongInfo {

    private String songId;
    private String songName;
    private String songCover;
    private String songUrl;
    // length in milliseconds, known once the player has prepared the song
    private long duration;

    // the app's fields, copied from and back to its MusicBean
    public int channel;
    public String downloadUrl1;
    public String downloadUrl2;
    public String downloadUrl3;
    public String durationstr;
    public String fileName;
    public String location;
    public int downloadStats;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    /**
     * A url or a local file path.
     */
    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
