/*
 * Reads and changes media store playlists through a ContentResolver: finding a playlist by name,
 * creating, renaming and listing playlists, and adding, checking and removing member songs.
 * getPlaylist returns -1 when no playlist has a name, and creation, renaming and the name watcher
 * all decide their path from that result. New members get play orders after those already present.
 * renamePlaylist wires these pieces into a dialog.
 */
package music.player.mp3.cutter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class PlaylistUtil
{

    // Renames the playlist, replacing any other playlist that already has the new name
    static void setPlaylistName(ContentResolver resolver, long playlistId, String name)
    {
	final long existing = getPlaylist(resolver, name);
	// Nothing is written when the name already belongs to this playlist. Otherwise any other
	// playlist holding the name is deleted first. Example: renaming playlist 7 to a name owned by
	// playlist 9 deletes 9, then renames 7.
	if (existing != playlistId)
	{
	    if (existing != -1)
		resolver.delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, existing),
			null, null);
	    ContentValues values = new ContentValues(1);
	    values.put(MediaStore.Audio.PlaylistsColumns.NAME, name);
	    resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
		    MediaStore.Audio.Playlists._ID + "=" + playlistId, null);
	}
    }

    /**
     * Appends each row of the query to the playlist, reading column 0 as the audio id, and returns
     * how many were added. It returns 0 when playlistId is -1, the query gives no cursor, or the
     * cursor has no rows.
     */
    public static int addToPlaylist(ContentResolver resolver, long playlistId, QueryTaskutils query)
    {
	int ret = 0;
	if (playlistId == -1)
	    return ret;

	final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
		playlistId);
	Cursor cursor = resolver.query(uri, new String[] { MediaStore.Audio.Playlists.Members.PLAY_ORDER },
		null, null, null);
	int base = 0;

	// Example: if the last member row has play order 4, three new songs get orders 5, 6 and 7. An
	// empty playlist starts at 0.
	if (cursor.moveToLast())
	    base = cursor.getInt(0) + 1;

	cursor.close();
	cursor = query.runQuery(resolver);
	if (cursor != null)
	{
	    ret = cursor.getCount();
	    if (ret > 0)
	    {
		// All rows are collected first and written with one bulkInsert.
		ContentValues[] Values = new ContentValues[ret];
		ContentValues contentvalues;
		for (int j = 0; j != Values.length; j++)
		{
		    cursor.moveToPosition(j);
		    contentvalues = new ContentValues(2);
		    contentvalues.put(
			    MediaStore.Audio.Playlists.Members.PLAY_ORDER, Integer.valueOf(base + j));
		    contentvalues.put(
			    MediaStore.Audio.Playlists.Members.AUDIO_ID, Long.valueOf(cursor.getLong(0)));
		    Values[j] = contentvalues;
		}
		resolver.bulkInsert(uri, Values);
	    }
	    cursor.close();
	}
	return ret;
    }

    /**
     * Adds the songs one at a time and skips any that are already on the playlist. A toast then
     * reports how many were added.
     */
    public static void addToPlaylist(Context context, long[] list, Long playlistId)
    {

	final ContentResolver resolver = context.getContentResolver();
	String[] projection = new String[] { "count(*)" };
	final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
		"external", playlistId);

	Cursor cursor = resolver.query(uri, projection, null, null, null);
	cursor.moveToFirst();
	// Play orders start at the current member count. Example: with 3 members and 4 songs whose
	// second is already present, the other three get orders 3, 4 and 5, and the toast reports 3.
	int base = cursor.getInt(0);
	cursor.close();
	int numinserted = 0;
	for (int i = 0; i < list.length; i++)
	{

	    if (checkSongOnPlaylist(context, list[i], playlistId))
	    {
		// This toast appears only when the first song is a duplicate; later duplicates are skipped
		// without a message.
		if (i == 0)
		    Toast.makeText(context, context.getResources().getString(R.string.song_already), Toast.LENGTH_SHORT).show();

	    } else
	    {
		ContentValues values = new ContentValues();
		values.put(
			MediaStore.Audio.Playlists.Members.PLAY_ORDER, Integer.valueOf(base + numinserted));
		values.put(
			MediaStore.Audio.Playlists.Members.AUDIO_ID, Long.valueOf(list[i]));
		resolver.insert(uri, values);
		numinserted++;
	    }
	}
	if (numinserted != 0)
	    Toast.makeText(context, String.format(Locale.getDefault(), context.getResources().getString(R.string.songs_add_to_playlist), numinserted), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the member query at once and returns the cursor. It selects id, title, artist, audio id
     * and play order, filters by the given selection and sorts by play order.
     */
    public static Cursor buildPlaylistQuery(ContentResolver resolver, Long playlistId, String exists)
    {
	String[] projection = { MediaStore.Audio.Playlists.Members._ID,
		MediaStore.Audio.Playlists.Members.TITLE,
		MediaStore.Audio.Playlists.Members.ARTIST,
		MediaStore.Audio.Playlists.Members.AUDIO_ID,
		MediaStore.Audio.Playlists.Members.PLAY_ORDER };

	final String sort = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
	final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external",
		playlistId);

	QueryTaskutils query = new QueryTaskutils(uri, projection, exists,
		null, sort);
	return query.runQuery(resolver);
    }

    /**
     * Returns a member query that has not been run yet, sorted by play order, with the caller's
     * columns and selection and its type field set to 3.
     */
    public static QueryTaskutils buildPlaylistQuery(long id, String projection[], String where)
    {
	final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
		"external", id);
	String sort = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
	QueryTaskutils query = new QueryTaskutils(uri, projection, where, null, sort);
	query.type = 3;
	return query;
    }

    /**
     * Returns true when at least one member row has this audio id. Any query error is printed and
     * reported as false.
     */
    public static boolean checkSongOnPlaylist(Context context, long songID, Long playlistId)
    {
	try
	{
	    final ContentResolver res = context.getContentResolver();
	    String[] columns = { MediaStore.Audio.Playlists.Members.AUDIO_ID };
	    String mSelectionClause = MediaStore.Audio.Playlists.Members.AUDIO_ID + "=" + songID;
	    Cursor cursor = res.query(MediaStore.Audio.Playlists.Members.getContentUri("external",
		    playlistId), columns, mSelectionClause, null, null);
	    boolean val = cursor.moveToFirst();
	    cursor.close();
	    return val;

	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return false;
    }

    /**
     * Returns the id of the playlist with this name. If none exists, a new playlist is inserted
     * and its id is parsed from the returned uri's last segment. If one exists, it is kept but all
     * its members are deleted. Either way the caller gets an empty playlist.
     */
    public static long createPlaylist(ContentResolver resolver, String name)
    {
	final long id = getPlaylist(resolver, name);
	if (id == -1)
	{
	    ContentValues values = new ContentValues(1);
	    values.put(MediaStore.Audio.PlaylistsColumns.NAME, name);
	    final Uri uri = resolver.insert(
		    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);

	    return Long.parseLong(uri.getLastPathSegment());
	}
	resolver.delete(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null);
	return id;
    }

    /**
     * Matches the exact name through a bound argument. If several playlists share the name, the
     * first row returned wins. No match, or a null cursor, gives -1.
     */
    public static long getPlaylist(ContentResolver resolver, String name)
    {
	long id = -1;
	final String[] projection = new String[] { MediaStore.Audio.Playlists._ID, };
	final String selection = MediaStore.Audio.PlaylistsColumns.NAME + "=?";
	final String[] values = new String[] { name };
	final Cursor cursor = resolver.query(
		MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, selection, values, null);

	if (cursor != null)
	{
	    if (cursor.moveToNext())
		id = cursor.getLong(0);
	    cursor.close();
	}
	return id;
    }

    /**
     * Returns the id and name of every playlist, sorted by name. The caller must close the cursor.
     */
    public static Cursor queryPlaylists(ContentResolver resolver)
    {
	String[] projection = { MediaStore.Audio.Playlists._ID, MediaStore.Audio.PlaylistsColumns.NAME };
	String order = MediaStore.Audio.PlaylistsColumns.NAME;
	Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
	return resolver.query(uri, projection, null, null, order);
    }

    public static void removeFromPlaylist(ContentResolver resolver, int id, long playlistID)
    {
	new StringBuilder().append(id);
	String[] projection = new String[] { "count(*)" };

	final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(
		"external", playlistID);

	Cursor cursor = resolver.query(uri, projection, null, null, null);
	cursor.moveToFirst();
	cursor.getInt(0);
	cursor.close();
	// Matches the audio id, not the member row id, so every entry of that song in the playlist is
	// removed.
	String where = MediaStore.Audio.Playlists.Members.AUDIO_ID + " = " + id;
	resolver.delete(uri, where, null);

    }

    public static void renamePlaylist(Context context, long playlistID)
    {

	final ContentResolver res = context.getContentResolver();
	final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
	dialog.setTitle(R.string.rename_playlists);
	dialog.setContentView(R.layout.edittext_dialog);
	Button save = (Button) dialog.findViewById(R.id.save);
	save.setOnClickListener(new PlaylistNameListener(dialog, res, playlistID));
	Button cancel = (Button) dialog.findViewById(R.id.cancel);
	cancel.setOnClickListener(new DismissListener(dialog));
	EditText name = (EditText) dialog.findViewById(R.id.name);
	// The save button starts disabled until PlaylistNameWatcher sees a non-empty name.
	save.setEnabled(false);
	name.addTextChangedListener(new PlaylistNameWatcher(save, res));
	dialog.show();
    }

}
