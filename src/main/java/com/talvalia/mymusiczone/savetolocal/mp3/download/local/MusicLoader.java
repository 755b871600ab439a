/*
 * Reads music entries from the external MediaStore audio table, keeping rows flagged as music with
 * a non-empty title, sorted by file path, and turns each row into a MusicBean with a per-album
 * cover lookup. Callers pass the result of queryMusic to buildMusicList, which consumes and closes
 * the cursor. The column indices in buildMusicList depend on the projection order in
 * queryMusicCursor, so the two must change together.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import basic.util.TimeFormatter;

import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 扫描本地music文件
 */

public final class MusicLoader {


    public static ArrayList<MusicBean> buildMusicList(Context context, Cursor cursor) {
        ArrayList<MusicBean> musicList = new ArrayList<>();
        // A null cursor or an empty result yields an empty list, never null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Indices 0 to 9 follow the projection order in queryMusicCursor; reordering
                // either one shifts every value read here.
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);
                // MediaStore gives duration in milliseconds; 245300 becomes 245 seconds by integer
                // division before formatting.
                int duration = cursor.getInt(4);
                int track = cursor.getInt(5);
                int artistid=cursor.getInt(6);
                long albumid = cursor.getLong(7);
                String data = cursor.getString(8);
                long date_modified = cursor.getLong(9);
                try {
                    String artUri = queryAlbumArt(context, String.valueOf(albumid));
                    // The path is split into folder and file name, for example
                    // "/sdcard/Music/a.mp3" into "/sdcard/Music" and "a.mp3"; a path with no
                    // parent throws here.
                    MusicBean song = new MusicBean(String.valueOf(id), title,artUri, artist,
                            TimeFormatter.formatDuration(duration / 1000),
                            new File(data).getParentFile().getAbsolutePath(), new File(data).getName(),
                            true);
                    // Any exception while building a row, including a failed cover query, skips
                    // only that song and the loop moves on.
                    musicList.add(song);
                } catch (Throwable e1) {

                }
            } while (cursor.moveToNext());

        }
        // Closing here means the cursor passed in cannot be reused by the caller.
        if (cursor != null) {
            cursor.close();
        }
        return musicList;
    }

    public static Cursor queryMusic(Context context) {
        // Sorting by the DATA column orders songs by full file path, so files in the same folder
        // end up together.
        return queryMusicCursor(context, MediaStore.Audio.Media.DATA);
    }


    private static Cursor queryMusicCursor(Context context, String sortOrder) {
        try {
            StringBuilder selectionBuilder = new StringBuilder();
            // IS_MUSIC=1 leaves out audio not flagged as music, and the title test drops entries
            // with an empty title.
            selectionBuilder.append(MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + " != ''");

            String selection = selectionBuilder.toString();
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.TRACK,
                            MediaStore.Audio.Media.ARTIST_ID,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DATE_MODIFIED
                    },

                    selection,
                    null, sortOrder);
        } catch (Throwable e1) {

        }
        // Returned after any exception from the query; buildMusicList treats null as no results.
        return null;
    }

    /**
     * Builds a single-album URI, for example ".../audio/albums/42", and is synchronized on the
     * class, so concurrent lookups run one at a time.
     */
    private static synchronized String queryAlbumArt(Context context, String albumId) {

        Cursor cur = context.getContentResolver().query(
                Uri.parse("content://media"
                        + MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
                        .getPath() + "/" + albumId),
                new String[]{MediaStore.Audio.Albums.ALBUM_ART}, null, null,
                null);
        String album_art = null;
        if (cur == null) {
            return null;
        }
        // Only the first row's ALBUM_ART value is used; an empty result leaves the cover null,
        // which LocalAdapter shows as the default icon.
        if ((cur.getCount() > 0) && (cur.getColumnCount() > 0)) {
            cur.moveToNext();
            album_art = cur.getString(0);
        }
        cur.close();

        return album_art;
    }

}
