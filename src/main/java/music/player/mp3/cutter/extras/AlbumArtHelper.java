/*
 * Looks up an album's art path in the external MediaStore albums table. queryCursor runs the
 * content-resolver query and turns a missing resolver or an UnsupportedOperationException into a
 * null cursor. getAlbumArtPath reads one string from that cursor and closes it.
 */
package music.player.mp3.cutter.extras;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class AlbumArtHelper {

    /**
     * The id is qualified with the audio table name and aliased back to its plain name, so cursors
     * expose it under the usual column name.
     */
    static String[] audioProjection = {
        "audio" + "." + MediaStore.Audio.Media._ID + " AS " + MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.MIME_TYPE,
        MediaStore.Audio.Media.ALBUM_ID};

    private static Cursor queryCursor(Context context, Uri uri, String[] projection, String selection) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr == null) {
                cursor = null;
            } else {
                cursor = cr.query(uri, projection, selection, null, null);
            }
        } catch (UnsupportedOperationException ex) {
        }
        return cursor;
    }

    public static String getAlbumArtPath(Context context, Long albumId) {
        String result = null;
        Cursor cursor = queryCursor(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Audio.Albums.ALBUM_ART}, MediaStore.Audio.Albums._ID + "=" + albumId);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                // Only a single matching row is read. No row or several rows leave the result
                // null, and the finally block closes any cursor on every path.
                if (cursor.getCount() == 1) {
                    cursor.moveToNext();
                    result = cursor.getString(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
