/*
 * Holds one song's info with a separate bitrate entry, whose file_link string sits apart from the
 * title, author, id and picture fields.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd;

import basic.bean.BaseBean;

import java.io.Serializable;

public class BDSongBean extends BaseBean implements Serializable {
    public SongInfo songinfo;
    public Bitrate bitrate;


    public static class SongInfo extends BaseBean implements Serializable {
        public String title;
        public String author;
        public String song_id;
        public String pic_small;


    }

    public static class Bitrate extends BaseBean implements Serializable {
        public String file_link ;

    }
}
