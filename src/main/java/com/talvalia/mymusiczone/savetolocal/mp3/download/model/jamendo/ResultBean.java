/*
 * Pairs response headers with a list of track records.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo;

import basic.bean.BaseBean;

import java.util.List;

public class ResultBean extends BaseBean {
    public Headers headers;
    public List<TrackBean> results;
}
