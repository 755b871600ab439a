package com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive;

import com.google.gson.annotations.SerializedName;

import basic.bean.BaseBean;

/**
 * One Free Music Archive track, as found in the "dataset" of tracks.json and as the whole body of
 * a single track request. Every value is a string in that JSON, the id and duration ("03:25")
 * included.
 */
public final class Track extends BaseBean {

    /**
     * Filled only by Gson through these keys; with no setters, a renamed JSON key leaves its field
     * null.
     */
    @SerializedName("track_id")
    private String id;
    @SerializedName("track_title")
    private String title;
    @SerializedName("artist_name")
    private String artistName;
    /**
     * Text such as "03:25", not a count of seconds; parse it before doing any arithmetic.
     */
    @SerializedName("track_duration")
    private String duration;
    @SerializedName("track_file_url")
    private String fileUrl;
    @SerializedName("track_listen_url")
    private String listenUrl;
    @SerializedName("track_image_file")
    private String image;

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getArtistName() {
        return artistName;
    }

    public final String getDuration() {
        return duration;
    }

    public final String getFileUrl() {
        return fileUrl;
    }

    public final String getListenUrl() {
        return listenUrl;
    }

    public final String getImage() {
        return image;
    }
}
