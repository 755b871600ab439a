/*
 * Pairs response headers with a list of artist records.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo;

import basic.bean.BaseBean;

import java.util.List;

public class ResultArtistBean extends BaseBean {
    public Headers headers;
    public List<ArtistBean> results;
}
