/*
 * Stores app state in the default SharedPreferences of the application Context: counts and times
 * as longs, one-way flags as booleans, and the download history as a Gson JSON string. Each getter
 * passes a default (0, false, or true for the referrer permission), so a key that was never
 * written reads as on a fresh install. Every boolean setter writes one fixed value, so nothing
 * here turns a flag back. Writes use apply(), which updates the in-memory copy at once and writes
 * to disk in the background.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static accessors over the default SharedPreferences of the Context returned by
 * App.getInstance(). Every key ends in "kk", and each getter and setter pair must use the same
 * key.
 */
public final class AppPrefs {


    public static int counter;
    public static String placeholder = "";

    /**
     * Returns 0 until something is stored. setOpenCount overwrites the value rather than adding to
     * it, so a caller that counts must read, add and write back.
     */
    public static long getOpenCount(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getLong("opencountkk", 0);
    }

    public static void setOpenCount(long count) {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putLong("opencountkk", count).apply();
    }

    public static long getOpenTime(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getLong("opentimekk", 0);
    }

    public static void setOpenTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putLong("opentimekk", time).apply();
    }

    /**
     * A missing or empty string yields null rather than an empty list, so callers must check for
     * null, as DownloadManager's constructor does. The TypeToken subclass keeps the full
     * List<MusicBean> type so that Gson builds MusicBean elements instead of plain maps.
     */
    public static List<MusicBean> getDownloadList(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        if (TextUtils.isEmpty(prefs.getString("downloadkk", ""))) {
            return null;
        }
        final Type listType = new TypeToken<List<MusicBean>>() {
        }.getType();
        // The string is read a second time here. JSON that does not parse makes Gson throw instead
        // of returning null.
        return new Gson().fromJson(prefs.getString("downloadkk", ""), listType);
    }

    /**
     * Holds the list's own lock while it is turned into JSON, so code that locks the same list
     * cannot change it during toJson. A null list throws NullPointerException at the synchronized
     * statement.
     */
    public static void setDownloadList(List<MusicBean> history) {
        synchronized (history) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
            Gson gson = new Gson();
            String json = gson.toJson(history);
            edit.putString("downloadkk", json).apply();
        }
    }

    public static boolean isReferrerFetched(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("getreferrerkk", false);
    }

    public static void markReferrerFetched() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("getreferrerkk", true).apply();
    }

    /**
     * Unlike the other flags this one defaults to true, so requests are allowed until
     * disallowReferrer stores false.
     */
    public static boolean canRequestReferrer(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("canreferrerkk", true);
    }

    public static void disallowReferrer() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("canreferrerkk", false).apply();
    }

    public static boolean isSuper(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("superkk", false);
    }

    public static void setSuper() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("superkk", true).apply();
    }

    public static boolean isSoundEnabled(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("app_soundkk", false);
    }

    public static void enableSound(){
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("app_soundkk", true).apply();
    }

    public static boolean isCrazyMode(){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("app_crazykk", false);
    }

    public static void enableCrazyMode() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("app_crazykk", true).apply();
    }

    public static boolean isSmallMode() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return prefs.getBoolean("app_smallkk", false);
    }

    public static void enableSmallMode() {
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("app_smallkk", true).apply();
    }

    public enum ItemType {
        ITEM_VIDEO, ITEM_AD
    }
}
