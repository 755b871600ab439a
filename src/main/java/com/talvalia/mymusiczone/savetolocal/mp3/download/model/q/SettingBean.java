package com.talvalia.mymusiczone.savetolocal.mp3.download.model.q;

import basic.bean.BaseBean;

/**
 * code is a long, unlike the int codes in QBean and BDBean.
 */
public class SettingBean extends BaseBean {

    public long code;
    public String key ;
}
