package com.daldanix.audience.bean;

import java.io.Serializable;

/**
 * Base of the ad library's beans.
 */
public class BaseBean implements Serializable {
}
