package com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo;

import basic.bean.BaseBean;

/**
 * The "headers" object of a Jamendo response; code 0 means the request succeeded.
 */
public class Headers extends BaseBean {

    /**
     * If the JSON carries no code, the int stays 0 and the request reads as successful.
     */
    public int code;

    public int getCode() {
        return code;
    }
}
