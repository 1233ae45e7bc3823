/*
 * Playback calls go through the static sService and silently do nothing while it is null.
 * unbindFromService clears sService once the last binding recorded in sConnectionMap is gone.
 * Every media-provider lookup passes through query, which turns provider errors into null, and the
 * small readers idsOf, longOf and stringOf read column 0 and close the cursor. Song actions build
 * intents or dialogs on these lookups. Deletion maps ids to paths with pathsOf, removes queue
 * entries and files, then deletes the rows and notifies observers. addToPlaylist fills playlistIds
 * before its chooser is shown, so the chooser's rows line up with that array.
 */
package music.player.mp3.cutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aby.fileaccesstone.FilePermissonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import music.player.mp3.cutter.activity.Activity_permission;
import music.player.mp3.cutter.activity.DeleteItems;
import music.player.mp3.cutter.activity.MainActivity;
import music.player.mp3.cutter.activity.MediaPlaybackService;
import music.player.mp3.cutter.activity.ScanningProgress;
import music.player.mp3.cutter.cutter.AudioEditor;
import music.player.mp3.cutter.extras.PairValsForAudioUnderDir;

/**
 * Static helpers shared by the screens: binding to the playback service, the calls that go to
 * it, the media-provider queries behind the lists, and the song actions of the popups.
 */
public class MusicUtils {

    private static final String TAG = "MusicUtils";

    /** Request code of DeleteItems; MainActivity refreshes the visible list on its result. */
    public static final int DELETE_REQUEST = 14;

    /** Type codes of getCursorArtiAlbuGend and getSongCursorForArtiAlbu. */
    public static final int TYPE_ARTIST = 100;
    public static final int TYPE_ALBUM = 101;
    public static final int TYPE_GENRE = 102;

    /** The fixed "recently added" entry of the playlist list. */
    public static final long RECENTLY_ADDED_PLAYLIST = 1000001;

    /** Songs shorter than this are listed by getAllminiSongCursor. */
    private static final long MINI_SONG_MAX_DURATION = 60000;

    /**
     * Columns of every song list: the adapters read 1 = title, 2 = artist, 3 = album id by index.
     */
    private static final String[] SONG_COLUMNS = { MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID };

    /** Columns of the details dialog, in the order they are shown. */
    private static final String[] DETAIL_COLUMNS = { MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATA };

    /**
     * Selection shared by the music queries: the media provider stores a non-zero is_music flag
     * for music, so rows with 0 are left out.
     */
    private static final String MUSIC_ONLY = MediaStore.Audio.Media.IS_MUSIC + "!=0";

    /** Marker implemented by the screens that use these helpers. */
    public interface Defs {
    }

    /** Handle returned by bindToService, handed back to unbindFromService. */
    public static class ServiceToken {
        /**
         * The exact wrapper that bindToService used as the map key, so unbinding looks up the same
         * object it stored.
         */
        final ContextWrapper wrappedContext;

        ServiceToken(ContextWrapper context) {
            wrappedContext = context;
        }
    }

    /** The bound playback service, or null while nothing is bound. */
    public static IMediaPlaybackService sService = null;

    /**
     * Playlist ids of the rows of the addToPlaylist chooser; row 0 is "new playlist" and holds -1.
     */
    static long[] playlistIds;

    /**
     * One entry for each successful bindToService call, keyed by its wrapper; when it becomes
     * empty, unbindFromService knows no screen is bound any more.
     */
    private static final HashMap<Context, ServiceConnectionWrapper> sConnectionMap = new HashMap<Context, ServiceConnectionWrapper>();

    // ---------------------------------------------------------------- service binding

    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        // A new wrapper on every call, so two bindings from the same activity become two separate
        // map entries.
        ContextWrapper cw = new ContextWrapper(context);
        // The service is started before binding: binding with flags 0 does not create the service,
        // and a started service keeps running after the last unbind.
        cw.startService(new Intent(cw, MediaPlaybackService.class));
        ServiceConnectionWrapper sb = new ServiceConnectionWrapper(callback);
        // Only a successful bind is recorded. On failure nothing enters the map and the caller
        // gets null, which unbindFromService accepts.
        if (cw.bindService(new Intent(cw, MediaPlaybackService.class), sb, 0)) {
            sConnectionMap.put(cw, sb);
            return new ServiceToken(cw);
        }
        Log.e(TAG, "Failed to bind to service");
        return null;
    }

    /**
     * Returns at once for a null token or for one already released, so calling it twice unbinds
     * only once.
     */
    public static void unbindFromService(ServiceToken token) {
        if (token == null)
            return;
        ContextWrapper cw = token.wrappedContext;
        ServiceConnectionWrapper sb = sConnectionMap.remove(cw);
        if (sb == null)
            return;
        cw.unbindService(sb);
        // sService is dropped only when no binding at all remains, not whenever one screen
        // unbinds.
        if (sConnectionMap.isEmpty())
            sService = null;
    }

    // ---------------------------------------------------------------- playback

    public static void playAll(Context context, Cursor cursor, int position) {
        // The ids are read without closing the cursor, so the caller still owns it and must close
        // it.
        playAll(context, getSongsIdsFromCursor(context, cursor), position);
    }

    /** Replaces the queue with list and plays it from index position. */
    public static void playAll(Context context, long[] list, int position) {
        if (list == null || list.length == 0) {
            Toast.makeText(context, R.string.no_songs, Toast.LENGTH_SHORT).show();
            return;
        }
        // The empty check comes first, so the no-songs toast appears even when no service is
        // bound; after that, a missing service drops the call silently.
        if (sService == null)
            return;
        // -1 comes from a file the media provider does not know yet.
        if (position < 0 || position >= list.length)
            position = 0;
        // open must load the new queue before play starts it; any exception from the service is
        // only logged.
        try {
            sService.open(list, position);
            sService.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** mode 2 plays the songs next, mode 3 adds them at the end of the queue. */
    public static void addToCurrentPlaylist(Context context, long[] list, int mode) {
        if (list == null || sService == null)
            return;
        // Negative ids are dropped first: for {5, -1, 7} the queue gets {5, 7} and the toast
        // counts 2.
        long[] ids = validIds(list);
        if (ids.length == 0)
            return;
        try {
            sService.enqueue(ids, mode);
            Toast.makeText(context, String.format(Locale.getDefault(),
                    context.getString(R.string.songs_added_to_queue), ids.length),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playPlaylist(Context context, long playlistId) {
        // An empty or unknown playlist gives an empty array here, which ends in playAll's no-songs
        // toast.
        playAll(context, getSongListForPlaylist(context, playlistId), 0);
    }

    /**
     * Returns false both when no service is bound and when asking the service throws.
     */
    public static boolean isPlaying() {
        if (sService != null) {
            try {
                return sService.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void pause() {
        if (sService != null) {
            try {
                sService.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The now-playing bar's play/pause button. */
    static void togglePlayback() {
        if (sService != null) {
            try {
                if (sService.isPlaying())
                    sService.pause();
                else
                    sService.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------------------------------------------------------- queries: cursors

    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Every provider lookup of the class comes through here, so each caller must cope with
        // null for a missing resolver, an unserved uri, a missing permission or an unsupported
        // operation.
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null)
                return null;
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            // No answer while the storage is away: a screen shows ScanningProgress until it is back.
            if (cursor == null && context instanceof Activity
                    && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                context.startActivity(new Intent(context, ScanningProgress.class));
            return cursor;
        } catch (UnsupportedOperationException e) {
            // These three exceptions become null so the screen keeps running; any other exception
            // still reaches the caller.
            return null;
        } catch (IllegalArgumentException e) {
            // a uri the provider does not serve
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Music rows only, sorted by title; the cursor is returned open for the caller to close.
     */
    public static Cursor getAllSongCursor(Context context) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MUSIC_ONLY, null, MediaStore.Audio.Media.TITLE);
    }

    /**
     * Newest first by date added; getSongListForPlaylist also uses this for the recently added
     * entry.
     */
    public static Cursor getRecentSongCursor(Context context) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MUSIC_ONLY, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    /** Short clips, music or not, so the clips saved as ringtones by the cutter are listed too. */
    public static Cursor getAllminiSongCursor(Context context) {
        // The limit is passed as a bound argument, so with 60000 ms a 59 s clip is listed and a 60
        // s one is not.
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MediaStore.Audio.Media.DURATION + "<?",
                new String[] { String.valueOf(MINI_SONG_MAX_DURATION) }, MediaStore.Audio.Media.TITLE);
    }

    /** 100 = artists, 101 = albums, 102 = genres. */
    public static Cursor getCursorArtiAlbuGend(Context context, int type) {
        // Any type other than the three codes returns null without querying.
        switch (type) {
            case TYPE_ARTIST:
                return query(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                                MediaStore.Audio.Artists.NUMBER_OF_TRACKS },
                        null, null, MediaStore.Audio.Artists.ARTIST);
            case TYPE_ALBUM:
                return query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                                MediaStore.Audio.Albums.ARTIST },
                        null, null, MediaStore.Audio.Albums.ALBUM);
            case TYPE_GENRE:
                return query(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME },
                        null, null, MediaStore.Audio.Genres.NAME);
            default:
                return null;
        }
    }

    /** Songs of the artist (100) or album (101) called name. */
    public static Cursor getSongCursorForArtiAlbu(Context context, String name, int type) {
        // Every type other than 100 takes the album branch, so it matches on the album column.
        String column = type == TYPE_ARTIST ? MediaStore.Audio.Media.ARTIST : MediaStore.Audio.Media.ALBUM;
        // Artist songs sort by title, album songs by track number, so an album lists in its own
        // order.
        String sort = type == TYPE_ARTIST ? MediaStore.Audio.Media.TITLE : MediaStore.Audio.Media.TRACK;
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                column + "=? AND " + MUSIC_ONLY, new String[] { name }, sort);
    }

    public static Cursor getSongCursorForGenreId(Context context, long genreId) {
        // The genre's member ids are read first and then fetched again as full song rows, so the
        // result has SONG_COLUMNS and the title sort like the other lists.
        long[] ids = getSongsIdsFromGenreId(context, genreId);
        // getSongsIdsFromGenreId returns null for an empty genre; it becomes an empty array so the
        // loops below run zero times.
        if (ids == null)
            ids = new long[0];
        // One bound argument per id: for ids {4, 9} the selection reads _id IN (?,?) with the
        // arguments "4" and "9".
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            args[i] = String.valueOf(ids[i]);
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MediaStore.Audio.Media._ID + " IN (" + placeholders(ids.length) + ")", args,
                MediaStore.Audio.Media.TITLE);
    }

    /**
     * Matches the exact stored path; the cursor comes back open with DETAIL_COLUMNS for the caller
     * to read and close.
     */
    public static Cursor getSongDetailsFromAbspath(Context context, String absPath) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, DETAIL_COLUMNS,
                MediaStore.Audio.Media.DATA + "=?", new String[] { absPath }, null);
    }

    // ---------------------------------------------------------------- queries: ids and values

    /** Ids of all rows in cursor order; the cursor stays open and keeps its position. */
    public static long[] getSongsIdsFromCursor(Context context, Cursor cursor) {
        if (cursor == null)
            return new long[0];
        // A playlist member cursor holds the song id in audio_id while its _id is the membership
        // row, so audio_id is used whenever the column exists.
        int column = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        if (column < 0)
            column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        // The caller's position is restored afterwards, so an adapter reading the same cursor is
        // not moved.
        int saved = cursor.getPosition();
        // An empty cursor gives an empty array, never null.
        long[] list = new long[cursor.getCount()];
        for (int i = 0; i < list.length; i++) {
            cursor.moveToPosition(i);
            list[i] = cursor.getLong(column);
        }
        cursor.moveToPosition(saved);
        return list;
    }

    /** All music ids, or null when there is none. */
    public static long[] getAllSongs(Context context) {
        long[] list = idsOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID }, MUSIC_ONLY, null,
                MediaStore.Audio.Media.TITLE));
        // Unlike getSongsIdsFromCursor, an empty result becomes null here, so callers test for
        // null rather than length.
        return list.length == 0 ? null : list;
    }

    public static long[] getSongsIdsFromGenreId(Context context, long genreId) {
        // Reads the per-genre members table on the external volume, whose audio_id column is the
        // song id.
        long[] list = idsOf(query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                new String[] { MediaStore.Audio.Genres.Members.AUDIO_ID }, null, null, null));
        return list.length == 0 ? null : list;
    }

    public static long[] getSongsIdsFromArtist_name(Context context, String artist) {
        long[] list = idsOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID },
                MediaStore.Audio.Media.ARTIST + "=? AND " + MUSIC_ONLY, new String[] { artist },
                MediaStore.Audio.Media.TITLE));
        return list.length == 0 ? null : list;
    }

    public static long[] getSongsIdsFromAlbum_name(Context context, String album) {
        long[] list = idsOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID },
                MediaStore.Audio.Media.ALBUM + "=? AND " + MUSIC_ONLY, new String[] { album },
                MediaStore.Audio.Media.TRACK));
        return list.length == 0 ? null : list;
    }

    /** Members of the playlist in play order; 1000001 is the recently added list. */
    public static long[] getSongListForPlaylist(Context context, long playlistId) {
        // The fixed id never reaches a playlist table; it is answered from the recent-songs query,
        // newest first.
        if (playlistId == RECENTLY_ADDED_PLAYLIST)
            return idsOf(getRecentSongCursor(context));
        // Members come back in play_order; an unknown playlist yields an empty array, not null.
        return idsOf(query(context, MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER));
    }

    /** Audio ids of the files under dirPath, at any depth, ordered by path. */
    public static long[] getAllSongsUnderSelectedDir(Context context, String dirPath) {
        // The trailing slash keeps a sibling folder out: with dirPath /music, a file in /music2
        // does not match /music/.
        String prefix = dirPath.endsWith("/") ? dirPath : dirPath + "/";
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA },
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[] { prefix + "%" },
                MediaStore.Audio.Media.DATA);
        List<Long> ids = new ArrayList<Long>();
        if (cursor != null) {
            // LIKE also takes '_' and '%' in the path as wildcards, so the prefix is checked again.
            while (cursor.moveToNext()) {
                // Column 1 is the path and column 0 the id, in the order of the projection above.
                String data = cursor.getString(1);
                if (data != null && data.startsWith(prefix))
                    ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return toArray(ids);
    }

    /**
     * Audio ids of the files in file's folder, in the folder list's order (name, ignoring case),
     * with the index of file itself, or -1 when the media provider does not know it.
     */
    public static PairValsForAudioUnderDir getAllSongsUnderSelectedFile(Context context, File file) {
        // Only the parent folder is used for the query; the file itself is found again among the
        // rows below.
        final String parent = file.getParent();
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA },
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[] { parent + "/%" }, null);
        List<Object[]> rows = new ArrayList<Object[]>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(1);
                // The LIKE pattern also matches files in subfolders, so a row is kept only when
                // its parent folder is exactly this one.
                if (data != null && parent.equals(new File(data).getParent()))
                    rows.add(new Object[] { cursor.getLong(0), new File(data) });
            }
            cursor.close();
        }
        // Compares lower-cased names: b.mp3 and C.mp3 sort as b, C, whereas plain String order
        // would put C first.
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] lhs, Object[] rhs) {
                return ((File) lhs[1]).getName().toLowerCase().compareTo(
                        ((File) rhs[1]).getName().toLowerCase());
            }
        });
        long[] ids = new long[rows.size()];
        // Stays -1 when no row has file's absolute path.
        int pos = -1;
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (Long) rows.get(i)[0];
            if (((File) rows.get(i)[1]).getAbsolutePath().equals(file.getAbsolutePath()))
                pos = i;
        }
        return new PairValsForAudioUnderDir(ids, pos);
    }

    /** The audio id of the file at absPath, or -1. */
    public static long getMediaItemIdFromAbspath(Context context, String absPath) {
        // Gives -1 when no row matches; if several rows share the path, the first row returned
        // wins.
        return longOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + "=?",
                new String[] { absPath }, null));
    }

    /** The file path of the song, or null. */
    public static String getPathById(Context context, long id) {
        return stringOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media.DATA }, MediaStore.Audio.Media._ID + "=?",
                new String[] { String.valueOf(id) }, null));
    }

    /** The file path behind path (a file path or a content uri), or "" when there is none. */
    public static String getExactPath(Context context, String path) {
        if (path == null || path.length() == 0)
            return "";
        if (!path.startsWith(ContentResolver.SCHEME_CONTENT + "://"))
            return path;
        // The content uri is asked for its data column directly; no cursor, no row or a null path
        // all end as "".
        String data = stringOf(query(context, Uri.parse(path),
                new String[] { MediaStore.Audio.Media.DATA }, null, null, null));
        return data == null ? "" : data;
    }

    public static long getAlbumIdFromSongid(Context context, long songId) {
        // Negative ids, such as the -1 of an unknown file, return -1 without a query.
        if (songId < 0)
            return -1;
        return longOf(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media.ALBUM_ID }, MediaStore.Audio.Media._ID + "=?",
                new String[] { String.valueOf(songId) }, null));
    }

    /** Id of the mounted external volume, or -1. */
    public static int getCardId(Context context) {
        // Reads column 0 of the fs_id uri; a null cursor or no row gives -1, which stays -1 after
        // the cast to int.
        return (int) longOf(query(context, Uri.parse("content://media/external/fs_id"), null, null, null, null));
    }

    // ---------------------------------------------------------------- actions with a screen

    /** Chooser of [new playlist, playlists...]; PlaylistDialogClickListener adds the songs. */
    public static void addToPlaylist(Activity activity, long[] list) {
        if (list == null)
            return;
        // Negative ids are dropped before the chooser opens; if none remain, no dialog appears.
        long[] ids = validIds(list);
        if (ids.length == 0)
            return;
        List<String> names = new ArrayList<String>();
        List<Long> idList = new ArrayList<Long>();
        // The create entry takes row 0 with id -1, so names and idList stay index-aligned with the
        // chooser rows.
        names.add(activity.getString(R.string.create_playlist_title));
        idList.add(-1L);
        Cursor cursor = PlaylistUtil.queryPlaylists(activity.getContentResolver());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 of the playlist cursor is read as the id and column 1 as the name.
                idList.add(cursor.getLong(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        long[] playlists = new long[idList.size()];
        for (int i = 0; i < playlists.length; i++)
            playlists[i] = idList.get(i);
        // Stored statically before the dialog is shown, so row index i of the chooser maps to
        // playlistIds[i].
        playlistIds = playlists;
        // The listener is handed the filtered ids, not the caller's list.
        new AlertDialog.Builder(activity, R.style.MusicAlertDialogTheme)
                .setTitle(R.string.addtoliste)
                .setItems(names.toArray(new String[names.size()]),
                        new PlaylistDialogClickListener(activity, ids))
                .show();
    }

    /** Shares the song's file. */
    public static void sendSongbyId(Context context, long id) {
        // Negative ids skip the lookup; a row whose file no longer exists on disk gets the same
        // not-found toast.
        String path = id < 0 ? null : getPathById(context, id);
        if (path == null || !new File(path).exists()) {
            Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        // The stream is the provider's content uri for the id, not the file path, and the read
        // grant lets the receiving app open it.
        share.putExtra(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(share, context.getString(R.string.alram)));
    }

    /** Opens DeleteItems for the songs; its result reaches the activity as DELETE_REQUEST. */
    public static void deleteSongsByIds(Activity activity, long[] ids, String title) {
        if (ids == null || ids.length == 0)
            return;
        Bundle args = new Bundle();
        // The title fills the format argument of delete_playlist_desc; the text and the ids travel
        // as the extras description and items.
        args.putString("description",
                String.format(activity.getString(R.string.delete_playlist_desc), title));
        args.putLongArray("items", ids);
        Intent intent = new Intent(activity, DeleteItems.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, DELETE_REQUEST);
    }

    /** Deletes the songs' files and rows and drops them from the queue. */
    public static void deleteTracks(Context context, long[] ids) {
        List<String> paths = new ArrayList<String>();
        // paths is filled in step with found, so paths.get(i) is the file of found.get(i); ids
        // without a row or path are not in found.
        List<Long> found = pathsOf(context, ids, paths);
        for (int i = 0; i < found.size(); i++) {
            removeFromQueue(found.get(i));
            File file = new File(paths.get(i));
            // A file that is already missing counts as done; only a failed delete of an existing
            // file is logged, and the loop goes on either way.
            if (file.exists() && !file.delete())
                Log.e(TAG, "Failed to delete file " + file);
        }
        // Rows are deleted for every id passed in, whether its file was found or not.
        deleteRows(context, ids);
        // The count shown is ids.length, so it includes ids that had no row.
        Toast.makeText(context, String.format(context.getString(R.string.items_deleted), ids.length),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * As deleteTracks, from a background thread. A file only the SD card's tree grant can delete
     * asks for that grant (SdcardPermissionRunnable) and returns false; true when every song is gone.
     */
    public static boolean deleteTracksapi21(Activity activity, FilePermissonUtil util, long[] ids) {
        List<String> paths = new ArrayList<String>();
        List<Long> found = pathsOf(activity, ids, paths);
        // Ids whose files are gone; only these lose their rows.
        List<Long> removed = new ArrayList<Long>();
        // Turns false when a file stays undeleted even though the tree grant is held.
        boolean all = true;
        for (int i = 0; i < found.size(); i++) {
            // true when the file is gone: File.delete, else through the SD card's tree grant
            if (util.deleteFile(new File(paths.get(i)))) {
                removed.add(found.get(i));
                removeFromQueue(found.get(i));
            } else if (!util.hasTreeAccess()) {
                // Without a tree grant the loop stops: the rows of the files deleted so far are
                // removed, the grant request is posted to the UI thread, and the remaining songs
                // keep their files and rows.
                deleteRows(activity, toArray(removed));
                activity.runOnUiThread(new SdcardPermissionRunnable(activity));
                return false;
            } else {
                // With the grant held and deletion still failing, that song keeps its file and
                // row, and the loop moves on.
                all = false;
            }
        }
        // Ids without a row are already gone.
        for (long id : ids)
            if (!found.contains(id))
                removed.add(id);
        // For ids {1, 2, 3} where 3 has no row and 1 and 2 delete, removed becomes {1, 2, 3} and
        // true is returned.
        deleteRows(activity, toArray(removed));
        return all;
    }

    /** Opens the song in the MP3 cutter when it is an existing mp3 file. */
    public static void cutSong(Context context, long id) {
        String path = getPathById(context, id);
        // The checks run in order (unknown path, not an mp3, file missing), and each shows its own
        // toast.
        if (path == null) {
            Toast.makeText(context, R.string.pathuknownshort, Toast.LENGTH_LONG).show();
        } else if (!abyutils.isMp3(path)) {
            Toast.makeText(context, R.string.notmp3, Toast.LENGTH_LONG).show();
        } else if (!new File(path).exists()) {
            Toast.makeText(context, R.string.nofile, Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            // Playback is paused before the editor opens.
            if (isPlaying())
                pause();
            // The editor gets the file path in the url extra.
            startActivity(context, new Intent(context, AudioEditor.class).putExtras(bundle));
        }
    }

    /** Offers the song to the other players on the device. */
    public static void playUsingOpenWith(Context context, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The content uri goes with a read grant, so the chosen player can open the song
            // without storage access of its own.
            startActivity(context, Intent.createChooser(intent, context.getString(R.string.open_with)));
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException from starting the chooser ends in this error toast.
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks to confirm, then SetRingtoneClickListener makes the song the phone's ringtone. */
    public static void setRingtone(Activity activity, long id, String title) {
        if (id < 0)
            return;
        // The result is not checked: without the permission the permission screen opens, and the
        // confirm dialog below is still shown.
        checkWriteSettingsPermission(activity);
        new AlertDialog.Builder(activity, R.style.MusicAlertDialogTheme)
                .setTitle(R.string.setasring)
                .setMessage(title)
                .setPositiveButton(android.R.string.ok, new SetRingtoneClickListener(activity, Long.valueOf(id)))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener())
                .show();
    }

    /** Dialog with the song's details, one line a column. */
    public static void getSongDetailsFrmId(Activity activity, long id) {
        // Queried by id with DETAIL_COLUMNS, so the lines follow that column order and the title
        // in column 0 is also the dialog title.
        Cursor cursor = query(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, DETAIL_COLUMNS,
                MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(id) }, null);
        if (cursor == null)
            return;
        if (cursor.moveToFirst()) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setPadding(10, 10, 10, 10);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setPadding(8, 8, 8, 8);
                // Numeric columns come out as their raw number text: a song of 3:35 shows a
                // duration of 215000, in milliseconds.
                textView.setText("  " + cursor.getString(i));
                linearLayout.addView(textView);
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(activity, R.style.MusicAlertDialogTheme);
            ad.setTitle(cursor.getString(0));
            ad.setView(linearLayout);
            ad.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
            ad.create().show();
        }
        // Closed whether or not a row was found.
        cursor.close();
    }

    /** True when the app may change system settings; otherwise opens the screen that asks for it. */
    public static boolean checkWriteSettingsPermission(Context context) {
        // Below API 23 the permission is granted at install, so Settings.System.canWrite is
        // consulted only from 23 on.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context))
            return true;
        Intent intent = new Intent(context, Activity_permission.class);
        intent.putExtra("what_permission", Activity_permission.WRITE_SETTINGS_PERMISSION);
        // The caller is not blocked; false only says that the permission screen was opened.
        startActivity(context, intent);
        return false;
    }

    /** A clicked search suggestion: plays a song, shows the songs of an album or artist. */
    public static void handleSearchClick(String intentData, MainActivity activity) {
        if (intentData == null)
            return;
        // A uri ending in /media/42 plays song 42; one ending in /albums/7 or /artists/7 looks up
        // the name for id 7 and lists that album's or artist's songs.
        Uri uri = Uri.parse(intentData);
        List<String> segments = uri.getPathSegments();
        // At least the kind segment and the id segment are needed.
        if (segments.size() < 2)
            return;
        long id;
        try {
            // A non-numeric last segment ends the handling without effect.
            id = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            return;
        }
        // The kind is the segment just before the id; any kind other than the three is ignored.
        String kind = segments.get(segments.size() - 2);
        if ("media".equals(kind)) {
            playAll(activity, new long[] { id }, 0);
        } else if ("albums".equals(kind)) {
            String name = stringOf(query(activity, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Albums.ALBUM }, MediaStore.Audio.Albums._ID + "=?",
                    new String[] { String.valueOf(id) }, null));
            // An id without a row gives a null name, and nothing is shown.
            if (name != null)
                activity.fillDetaildata(getSongCursorForArtiAlbu(activity, name, TYPE_ALBUM), name);
        } else if ("artists".equals(kind)) {
            String name = stringOf(query(activity, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Artists.ARTIST }, MediaStore.Audio.Artists._ID + "=?",
                    new String[] { String.valueOf(id) }, null));
            if (name != null)
                activity.fillDetaildata(getSongCursorForArtiAlbu(activity, name, TYPE_ARTIST), name);
        }
    }

    /** Fills the now-playing bar (nowplaying) with the current song, or hides it when none. */
    public static void updateNowPlaying(Activity activity) {
        View nowPlaying = activity.findViewById(R.id.nowplaying);
        if (nowPlaying == null)
            return;
        try {
            // No service, or a negative audio id, means nothing is loaded, so the bar is hidden.
            if (sService == null || sService.getAudioId() < 0) {
                nowPlaying.setVisibility(View.GONE);
                return;
            }
            TextView title = (TextView) activity.findViewById(R.id.nowplaying_title);
            if (title != null)
                title.setText(sService.getTrackName());
            TextView artist = (TextView) activity.findViewById(R.id.nowplaying_artist);
            if (artist != null)
                artist.setText(sService.getArtistName());
            View playIcon = activity.findViewById(R.id.playIcon);
            if (playIcon instanceof ImageView) {
                ((ImageView) playIcon).setImageResource(sService.isPlaying()
                        ? R.drawable.player_pause : R.drawable.player_play);
                // A new listener is set on every refresh and replaces the previous one.
                playIcon.setOnClickListener(new ForwardingClickListener());
            }
            // The bar becomes visible only after all fields are filled; an exception midway leaves
            // its earlier visibility.
            nowPlaying.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the activity's progress indicator while the media scanner runs. */
    public static void setSpinnerState(Activity activity) {
        // The scanner uri names the volume being scanned, and only external counts as scanning; no
        // row gives null and hides the indicator.
        boolean scanning = "external".equals(stringOf(query(activity, MediaStore.getMediaScannerUri(),
                new String[] { MediaStore.MEDIA_SCANNER_VOLUME }, null, null, null)));
        // AppCompat screens take the support variant of the call.
        if (activity instanceof AppCompatActivity)
            ((AppCompatActivity) activity).setSupportProgressBarIndeterminateVisibility(scanning);
        else
            activity.setProgressBarIndeterminateVisibility(scanning);
    }

    public static void scanMedia(Context context, File file) {
        scanMedia(context, file.getAbsolutePath());
    }

    /** Lets the media provider (re)read the file. */
    public static void scanMedia(Context context, String path) {
        // The application context outlives the calling screen during the scan; both callbacks are
        // null, so completion is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { path }, null, null);
    }

    public static void debugLog(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    // ---------------------------------------------------------------- helpers

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static long[] validIds(long[] list) {
        // Sized for the case where every id is kept, then trimmed to the n ids actually kept.
        long[] ids = new long[list.length];
        int n = 0;
        for (long id : list)
            if (id >= 0)
                ids[n++] = id;
        return Arrays.copyOf(ids, n);
    }

    private static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = list.get(i);
        return array;
    }

    /**
     * Count 3 gives ?,?,? and count 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append(i == 0 ? "?" : ",?");
        return sb.toString();
    }

    /** Column 0 of every row as a long; closes the cursor. */
    private static long[] idsOf(Cursor cursor) {
        if (cursor == null)
            return new long[0];
        // Sized by getCount; the cursor starts before the first row, so moveToNext fills indexes 0
        // to count-1.
        long[] list = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++)
            list[i] = cursor.getLong(0);
        cursor.close();
        return list;
    }

    /** Column 0 of the first row, or -1; closes the cursor. */
    private static long longOf(Cursor cursor) {
        if (cursor == null)
            return -1;
        // An empty cursor gives -1, the same as a null one.
        long value = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        return value;
    }

    /** Column 0 of the first row, or null; closes the cursor. */
    private static String stringOf(Cursor cursor) {
        if (cursor == null)
            return null;
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /** The ids among ids that have a row, with their paths added to paths in the same order. */
    private static List<Long> pathsOf(Context context, long[] ids, List<String> paths) {
        List<Long> found = new ArrayList<Long>();
        if (ids == null || ids.length == 0)
            return found;
        // One bound argument per id; rows come back in provider order, not in the order of ids.
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            args[i] = String.valueOf(ids[i]);
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA },
                MediaStore.Audio.Media._ID + " IN (" + placeholders(ids.length) + ")", args, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows without a path are skipped, so their ids are missing from found.
                if (cursor.getString(1) == null)
                    continue;
                found.add(cursor.getLong(0));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        return found;
    }

    private static void deleteRows(Context context, long[] ids) {
        if (ids == null || ids.length == 0)
            return;
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            args[i] = String.valueOf(ids[i]);
        ContentResolver resolver = context.getContentResolver();
        // All ids go in one delete, each with its own bound placeholder.
        resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + " IN (" + placeholders(ids.length) + ")", args);
        // Observers of the media root are notified after the delete.
        resolver.notifyChange(Uri.parse("content://media"), null);
    }

    private static void removeFromQueue(long id) {
        if (sService != null) {
            try {
                // Each id is removed on its own; a failure is only logged.
                sService.removeTrack(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
