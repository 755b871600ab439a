/*
 * Declares the Retrofit GET endpoints the app calls on several remote music services, each
 * returning a Call whose JSON body is converted into a model type. Fixed query parameters are
 * written into the annotation path, and the @Query arguments are appended when the call is made.
 * Paths are relative, so they only reach the right server when the interface is created through
 * the matching ServiceFactory method; for example the "tracks?format=json..." methods rely on
 * createJamendoService adding "/v3.0/" to the base URL. Nothing in the interface itself fixes
 * which factory must be used.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.http;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.DatasetHolder;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive.Track;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd.BDBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.bd.BDSongBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultArtistBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.q.QBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.q.SettingBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.sound.SoundBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.xm.XmBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *         网络接口API
 */

public interface OKGOInterface {

    /**
     * soundcloud
     */
    @GET("tracks?limit=20")
    Call<SoundBean[]> searchSoundMp3(@Query("client_id") String clientId, @Query("q") String query);

    /**
     * freemusicarchive search
     */
    @GET("api/get/tracks.json?commercial=true")
    Call<DatasetHolder<Track>> getTracksBySearch(@Query("api_key") String apiKey, @Query("limit") int limit, @Query("q") String query, @Query("page") int page);

    /**
     * freemusicarchive track detail
     */
    @GET("services/track/single/{trackid}.json")
    Call<Track> getTrackDetail(@Path("trackid") String id, @Query("api_key") String apiKey);

    /**
     * search
     */
    @GET("tracks?format=json&type=single+albumtrack&include=lyrics&audiodlformat=mp32&order=relevance")
    Call<ResultBean> searchMp3(@Query("client_id") String client_id, @Query("limit") int limit, @Query("search") String search, @Query("offset") int offset);

    /**
     * hots
     */
    @GET("tracks?format=json&type=single+albumtrack&order=popularity_total&imagesize=600")
    Call<ResultBean> getHots(@Query("client_id") String clientId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * top
     */
    @GET("tracks?format=json&type=single+albumtrack")
    Call<ResultBean> getDataTop(@Query("client_id") String clientId, @Query("limit") int limit, @Query("offset") int offset, @Query("order") String order);

    /**
     * Sends no order value, so results come in whatever order the server uses by default; limit
     * and offset page through them, for example limit 20 with offset 40 asks for the third page of
     * twenty.
     */
    @GET("tracks?format=json&type=single+albumtrack")
    Call<ResultBean> getTracksByTags(@Query("client_id") String clientId, @Query("tags") String tags, @Query("limit") int limit, @Query("offset") int offset);


    /**
     * Unlike the track methods, this returns a ResultArtistBean, and the order is fixed to total
     * popularity, so only limit and offset vary between calls.
     */
    @GET("artists?format=json&order=popularity_total")
    Call<ResultArtistBean> getPopularArtists(@Query("client_id") String clientId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The artist id is sent as a long in the artist_id query value; combined with the fixed
     * popularity order this returns that artist's tracks most popular first, paged by limit and
     * offset.
     */
    @GET("tracks?format=json&type=single+albumtrack&order=popularity_total")
    Call<ResultBean> getPopularSongsByArtistId(@Query("client_id") String clientId, @Query("artist_id") long id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     *  BD 搜索
     */
    @GET("ting?from=android&version=6.0.3.1&channel=xiaomi&operator=-1&method=baidu.ting.search.merge&format=json&page_no=1&page_size=20&type=-1&data_source=0&isNew=1&use_cluster=1")
    Call<BDBean> getBDSearch(@Query("query") String name);

    /**
     *  BD 根据歌曲id得到歌曲详情
     */
    @GET("ting?method=baidu.ting.song.play")
    Call<BDSongBean> getBDSongDetail(@Query("songid") String songid);

    /**
     * QQ 搜索
     */
    @GET("soso/fcgi-bin/search_for_qq_cp?p=1&n=20&format=json")
    @Headers("referer: http://m.y.qq.com")
    Call<QBean> getQSearch(@Query("w") String keyword);

    /**
     * QQ 设置
     */
    @GET("fcgi-bin/fcg_musicexpress.fcg?json=3&guid=5150825366&format=json")
    @Headers("referer: http://y.qq.com")
    Call<SettingBean> getSetting();

    /**
     * xiami 歌曲查询
     */
    @GET("web?v=2.0&app_key=1&r=search%2Fsongs&page=1&limit=20")
    @Headers("referer: http://m.xiami.com")
    Call<XmBean> getXMSearch(@Query("key") String keyword);

}
