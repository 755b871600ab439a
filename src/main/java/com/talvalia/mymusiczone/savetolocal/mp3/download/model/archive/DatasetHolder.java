/*
 * Generic wrapper whose one field Gson fills from the dataset key.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.model.archive;

import com.google.gson.annotations.SerializedName;

import basic.bean.BaseBean;

import java.util.ArrayList;

/**
 * hold the json result
 */
public final class DatasetHolder<T extends BaseBean> {

    @SerializedName("dataset")
    private ArrayList<T> datasets;

    /**
     * Returns the list itself, or null if the key was absent from the parsed JSON.
     */
    public final ArrayList<T> getDatasets() {
        return datasets;
    }
}
