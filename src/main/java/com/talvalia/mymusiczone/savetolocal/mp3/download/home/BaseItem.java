/*
 * The base for home-list items, identified only by their postion value. equals and hashCode use
 * postion alone, so items with the same postion count as equal whatever else they hold.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import basic.bean.BaseBean;

public class BaseItem extends BaseBean {

    public static final int POSTION_ZERO = 0;
    public static final int POSTION_ONE = 1;
    public static final int POSTION_TWO = 3;
    public static final int POSTION_THREE = 2;

    public static final int POSTION_FOUR = 4;

    public static final int POSTION_FIVE = 5;

    public int postion = POSTION_ZERO;

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(!(o instanceof BaseItem)){
            return false;
        }
        BaseItem i = (BaseItem) o;
        // For example, two ArtistItem objects are equal because both have postion 2, even when
        // their lists differ.
        return postion == i.postion;
    }

    @Override
    public int hashCode() {
        return postion;
    }
}
