/*
 * Bundles a music item with integer status and progress values.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model;

import basic.bean.BaseBean;

public class DownloadEvent extends BaseBean {
    public MusicBean bean;
    public int status;
    public int progress;
}
