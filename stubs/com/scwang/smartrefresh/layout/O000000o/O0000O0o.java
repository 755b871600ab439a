/*
 * Small working replacement of SmartRefreshLayout's refresh header type, under the name the app
 * uses.
 */
package com.scwang.smartrefresh.layout.O000000o;

import android.view.View;

/**
 * A refresh header: its view, and the colours its layout gives it (resolved colours, not ids).
 */
public interface O0000O0o {
    View getView();

    void setPrimaryColors(int... colors);
}
