/*
 * Track model whose getters convert raw duration, date, stream url and artist fields.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.sound;

import android.text.TextUtils;

import basic.bean.BaseBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

public class SoundBean extends BaseBean {
    public String id;

    public String last_modified;//release date
    private String permalink;//artist name
    public String title;
    private int duration;
    public int download_count;
    public int reposts_count;
    public String stream_url;//download url
    public String artwork_url;


    /**
     * Integer division drops the remainder, so 215999 gives 215.
     */
    public int getDuration() {
        return this.duration / 1000;
    }


    /**
     * Needs last_modified of at least ten characters; 2015/03/02 10:00:00 becomes 2015-03-02.
     */
    public String getReleaseDate() {
        return last_modified.substring(0, 10).replace("/", "-");
    }

    /**
     * Appends ApiConstants.signature as the client_id query parameter, read at call time.
     */
    public String getDownloadurl() {
        return stream_url + "?client_id=" + ApiConstants.signature;
    }

    /**
     * A null or empty permalink both come back as an empty string.
     */
    public String getArtist() {
        if (TextUtils.isEmpty(permalink)) {
            return "";
        }
        return permalink;
    }

}
