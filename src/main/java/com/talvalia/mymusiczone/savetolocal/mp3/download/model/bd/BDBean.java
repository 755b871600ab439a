/*
 * Nested response model: a top-level result plus an integer error_code, where result splits into
 * song, artist and album info, and each info type wraps a list of entries.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd;

import basic.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BDBean extends BaseBean implements Serializable {


    public Result result;

    public int error_code;


    public static class Result extends BaseBean implements Serializable {
        public Song_info song_info;
        public Artist_info artist_info;
        public Album_info album_info;

    }

    public static class Album_info extends BaseBean implements Serializable {
        public List<Album> album_list;
    }

    /**
     * Album entries keep only the company string, as artist entries keep only the country.
     */
    public static class Album extends BaseBean implements Serializable {
        public String company;


    }

    public static class Artist_info extends BaseBean implements Serializable {

        public List<Artist> artist_list;
    }


    public static class Artist extends BaseBean implements Serializable {
        public String country;


    }

    public static class Song_info extends BaseBean implements Serializable {

        public List<Song> song_list;
    }

    /**
     * Song entries carry title, author, song_id and pic_small, all as strings, unlike the
     * one-field album and artist entries.
     */
    public static class Song extends BaseBean implements Serializable {

        public String title;

        public String author;
        public String song_id;
        public String pic_small;


    }
}
