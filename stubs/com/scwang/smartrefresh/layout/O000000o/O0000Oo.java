/*
 * Small working replacement of SmartRefreshLayout's refresh layout type, under the name the app
 * uses.
 */
package com.scwang.smartrefresh.layout.O000000o;

/**
 * A refresh layout as its header creator sees it.
 */
public interface O0000Oo {
    /**
     * Sets the header colours from colour resource ids: the background first, then the
     * foreground.
     */
    void O000000o(int... colorIds);
}
