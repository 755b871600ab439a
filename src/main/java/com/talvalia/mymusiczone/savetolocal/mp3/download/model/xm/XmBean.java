/*
 * Response model with an integer state and a data object holding a list of songs; each song keeps
 * album and artist ids as longs but song_id as a string, with listen_file and lyric as plain
 * strings.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.xm;

import basic.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class XmBean extends BaseBean implements Serializable {

    public Data data;
    public int state ;

    public static class Data extends BaseBean implements Serializable {
        public List<Song> songs;

    }

    public static class Song extends BaseBean implements Serializable {

        public String listen_file;
        public String album_logo;

        public String album_name;
        public long album_id;

        public String artist_name;
        public long artist_id;
        public String artist_logo;

        public String song_id;
        public String song_name;
        public String lyric;


    }

}
