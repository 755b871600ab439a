package com.talvalia.mymusiczone.savetolocal.mp3.download.model;

import android.os.Build;
import android.text.TextUtils;

import basic.bean.BaseBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;

import java.io.Serializable;
import java.util.Objects;

/**
 * Fields are public and read directly as well as through the getters below.
 */
public class MusicBean extends BaseBean implements Serializable {
    public static final int CHANNEL_JAMENDO = 1;
    public static final int CHANNEL_ARCHIVE = 2;
    public static final int CHANNEL_SOUND = 3;
    public static final int CHANNEL_Q = 4;
    public static final int CHANNEL_XM = 5;
    public static final int CHANNEL_BD = 6;


    public String id;
    public String title;
    public String artistName;
    public String image;
    public String durationstr;
    public int realduration;

    public String listenUrl;
    public String downloadUrl;
    public String location;
    public String downloadUrl1;
    public String downloadUrl2;
    public String downloadUrl3;
    public String fileName;
    public int channel;//servers from where the music is fetched.
    public int progress;
    public int downloadStats = 0;
    public boolean isLocal = false;

    /**
     * Tracks report ITEM_VIDEO; MusicADBean overrides this with ITEM_AD.
     */
    public AppPrefs.ItemType getItemType() {
        return AppPrefs.ItemType.ITEM_VIDEO;

    }

    public MusicBean() {
    }

    /**
     * Leaves downloadUrl and channel unset, so equals and hashCode have no url until one is
     * assigned.
     */
    public MusicBean(String id, String title, String image, String artistName, String durationstr, String location, String fileName, boolean isLocal) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.artistName = artistName;
        this.location = location;
        this.fileName = fileName;
        this.durationstr = durationstr;
        this.isLocal = isLocal;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getImage() {
        return image;
    }

    public String getDurationstr() {
        return durationstr;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDurationstr(String durationstr) {
        this.durationstr = durationstr;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     * Identity is the downloadUrl alone; title, id and channel are ignored, so the same song at
     * two urls counts as two items, and a bean without a url equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MusicBean))
            return false;

        MusicBean mMusicBean = (MusicBean) obj;
        // Objects is only available from API 19, so older devices take the manual branch. On both,
        // a null or empty url here is never equal to another object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return !TextUtils.isEmpty(this.downloadUrl) && Objects.equals(this.downloadUrl, mMusicBean.downloadUrl);
        } else {
            if (TextUtils.isEmpty(this.downloadUrl)) {
                return false;
            }
            return this.downloadUrl.equals(mMusicBean.downloadUrl);
        }


    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Objects.hash of one value is 31 plus its hash, so a null url gives 31. The older
            // branch gives 0, which is fine because a device only runs one branch.
            return Objects.hash(downloadUrl);
        } else {
            // local items built by the full constructor have no download url
            return this.downloadUrl == null ? 0 : this.downloadUrl.hashCode();
        }

    }
}
