/*
 * Small working replacement of SmartRefreshLayout's refresh header type, under the name the app
 * uses.
 */
package com.scwang.smartrefresh.layout.O000000o;

/**
 * A refresh header.
 */
public interface O0000O0o {
}
