/*
 * Carries the song list for the top-listened home section and marks its slot as POSTION_TWO.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

public class TopListenItem extends BaseItem{

    public TopListenItem() {
        postion = POSTION_TWO;
    }
    public ArrayList<MusicBean> list = new ArrayList<>();

}
