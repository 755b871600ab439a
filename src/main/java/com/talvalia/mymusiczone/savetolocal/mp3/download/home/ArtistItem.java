/*
 * A home-list item that carries a list of artists, set to the POSTION_THREE slot in its
 * constructor.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;

import java.util.ArrayList;

public class ArtistItem extends BaseItem{

    public ArrayList<ArtistBean> list = new ArrayList<>();

    public ArtistItem() {
        postion = POSTION_THREE;
    }

}
