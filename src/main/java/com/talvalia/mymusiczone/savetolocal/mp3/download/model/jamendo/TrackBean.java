/*
 * Track record where only duration and position are integers; every other field, ids and dates
 * included, is kept as a string, with audio and audiodownload as two separate strings.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo;

import basic.bean.BaseBean;

import java.io.Serializable;

public class TrackBean extends BaseBean implements Serializable {

    public int duration;
    public int position;
    public String audio;
    public String album_image;
    public String license_ccurl;
    public String releasedate;
    public String album_id;
    public String image;
    public String audiodownload;
    public String name;
    public String album_name;
    public String prourl;
    public String shareurl;
    public String shorturl;
    public String artist_id;
    public String id;
    public String artist_name;
    public String artist_idstr;

}
