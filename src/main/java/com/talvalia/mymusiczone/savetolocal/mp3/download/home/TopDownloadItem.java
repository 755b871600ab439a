/*
 * Carries the song list for the top-downloaded home section and marks its slot as POSTION_ONE.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

public class TopDownloadItem extends BaseItem{

    public TopDownloadItem() {
        postion = POSTION_ONE;
    }
    public ArrayList<MusicBean> list = new ArrayList<>();

}
