/*
 * Declares no fields; it adds nothing to BaseBean but a distinct type.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model;

import basic.bean.BaseBean;

public class RewardEvent extends BaseBean {
}
