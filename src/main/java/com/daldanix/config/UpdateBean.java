/*
 * Update offer that Gson fills, matching fields by name, from the cached "update" JSON.
 */
package com.daldanix.config;

import com.daldanix.audience.bean.BaseBean;

public class UpdateBean extends BaseBean {

    public String version;
    public boolean isForce;
    public String packageName;
    public String content;
}
