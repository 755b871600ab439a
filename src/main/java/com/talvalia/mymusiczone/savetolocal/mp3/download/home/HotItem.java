package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.util.ArrayList;

/**
 * The banner of hot songs, listed first.
 */
public class HotItem extends BaseItem{

    public HotItem() {
        // Sorts first in HotFragment, and a later HotItem replaces this one.
        postion = POSTION_ZERO;
    }
    public ArrayList<MusicBean> list = new ArrayList<>();

}
