/*
 * Response model with an integer code and a data object holding a song list; each SongDetail
 * builds its image and three download urls from ApiConstants on every call instead of storing
 * them.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.q;

import basic.bean.BaseBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;

import java.io.Serializable;
import java.util.List;

public class QBean extends BaseBean implements Serializable{


    public Data data;
    public int code;


    public static class Data extends BaseBean implements Serializable{
        public Song song;


    }

    public static class Song extends BaseBean implements Serializable{
        public List<SongDetail> list;

    }

    public static class SongDetail extends BaseBean implements Serializable{
        public String songname;
        public int albumid;
        public String albummid;
        public String albumname;
        public int songid;
        public String songmid;
        public String path;
        public List<Singer> singer;

        /**
         * An empty ApiConstants.serviceHost selects the built-in host, otherwise serviceHost
         * replaces it; albummid sits between a fixed path and .jpg, so a null albummid becomes the
         * text null.
         */
        public String getImage() {
            return (ApiConstants.serviceHost.isEmpty() ? "http://y.gtimg.cn" : ApiConstants.serviceHost) + "/music/photo_new/T002R300x300M000" + albummid + ".jpg";
        }

        /**
         * The three download methods differ only in the prefix before songmid (C200, C400, M500)
         * and the extension, .m4a for the first two and .mp3 for the last; each reads
         * ApiConstants.token when called.
         */
        public String download1() {
            return (ApiConstants.serviceHost.isEmpty() ? "http://dl.stream.qqmusic.qq.com" : ApiConstants.serviceHost) + "/C200" + songmid + ".m4a?vkey=" + ApiConstants.token+"&guid=5150825366&fromtag=1";

        }

        public String download2() {
            return (ApiConstants.serviceHost.isEmpty() ? "http://dl.stream.qqmusic.qq.com" : ApiConstants.serviceHost) + "/C400" + songmid + ".m4a?vkey=" + ApiConstants.token+"&guid=5150825366&fromtag=1";
        }

        public String download3() {
            return (ApiConstants.serviceHost.isEmpty() ? "http://dl.stream.qqmusic.qq.com" : ApiConstants.serviceHost) + "/M500" + songmid + ".mp3?vkey=" + ApiConstants.token+"&guid=5150825366&fromtag=1";
        }

    }

    public static class Singer extends BaseBean implements Serializable{
        public int id;
        public String name;
    }

}
