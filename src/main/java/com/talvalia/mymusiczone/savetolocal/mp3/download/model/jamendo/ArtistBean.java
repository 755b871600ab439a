/*
 * Artist record with id, name, image and several link and date strings, all kept as text.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo;

import basic.bean.BaseBean;

import java.io.Serializable;

public class ArtistBean extends BaseBean implements Serializable {

    public String id;
    public String name;
    public String image;
    public String shareurl;
    public String joindate;
    public String shorturl;
    public String website;
}
