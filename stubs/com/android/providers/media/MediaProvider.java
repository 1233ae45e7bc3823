// Stand-in for the device's media provider (authority "media", which serves MediaStore) and its
// media scanner: Robolectric has neither. Serves from SQLite what the app reads and edits:
// MediaStore.Audio media, albums, artists, genres and their members, playlists and their members
// (with moveItem's ".../members/<from>?move=true" update), album art and audio files, the audio
// search suggestions, fs_id and the scanner state. The external volume name ("external",
// "external_primary") and "internal" (where MediaStore.Audio.Media.getContentUriForPath puts paths
// outside /storage, as the emulated storage here is) all reach the one store. Reads need
// READ_EXTERNAL_STORAGE, changes WRITE_EXTERNAL_STORAGE, as on a device.
// Scanning: a file handed to it becomes (or updates) a row with title, artist, album, duration,
// track, year and genre read from its tags with jaudiotagger, plus its album art; a file that is
// gone loses its row; a folder is scanned file by file. Files arrive by the
// ACTION_MEDIA_SCANNER_SCAN_FILE broadcast (a receiver registered in onCreate) or by
// ContentResolver.call(MediaStore.AUTHORITY_URI, MediaProvider.METHOD_SCAN_FILE, path, null), which
// is how the host's MediaScannerConnection part (a shadow in src/test), the tests and the start
// hand files over. Registered under Robolectric with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.reference.GenreTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaProvider extends ContentProvider {
	/** call() method that scans a file or folder (arg: its path); the result's "uri" is the row's. */
	public static final String METHOD_SCAN_FILE = "scan_file";

	private static final String UNKNOWN = MediaStore.UNKNOWN_STRING;

	private static final int AUDIO_MEDIA = 100;
	private static final int AUDIO_MEDIA_ID = 101;
	private static final int AUDIO_ALBUMS = 110;
	private static final int AUDIO_ALBUMART_ID = 112;
	private static final int AUDIO_ARTISTS = 120;
	private static final int AUDIO_GENRES = 130;
	private static final int AUDIO_GENRES_ID_MEMBERS = 132;
	private static final int AUDIO_PLAYLISTS = 140;
	private static final int AUDIO_PLAYLISTS_ID = 141;
	private static final int AUDIO_PLAYLISTS_ID_MEMBERS = 142;
	private static final int AUDIO_PLAYLISTS_ID_MEMBERS_ID = 143;
	private static final int AUDIO_SEARCH = 150;
	private static final int FS_ID = 160;
	private static final int MEDIA_SCANNER = 170;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		String a = MediaStore.AUTHORITY;
		MATCHER.addURI(a, "*/audio/media", AUDIO_MEDIA);
		MATCHER.addURI(a, "*/audio/media/#", AUDIO_MEDIA_ID);
		MATCHER.addURI(a, "*/audio/albums", AUDIO_ALBUMS);
		MATCHER.addURI(a, "*/audio/albumart/#", AUDIO_ALBUMART_ID);
		MATCHER.addURI(a, "*/audio/artists", AUDIO_ARTISTS);
		MATCHER.addURI(a, "*/audio/genres", AUDIO_GENRES);
		MATCHER.addURI(a, "*/audio/genres/#/members", AUDIO_GENRES_ID_MEMBERS);
		MATCHER.addURI(a, "*/audio/playlists", AUDIO_PLAYLISTS);
		MATCHER.addURI(a, "*/audio/playlists/#", AUDIO_PLAYLISTS_ID);
		MATCHER.addURI(a, "*/audio/playlists/#/members", AUDIO_PLAYLISTS_ID_MEMBERS);
		MATCHER.addURI(a, "*/audio/playlists/#/members/#", AUDIO_PLAYLISTS_ID_MEMBERS_ID);
		MATCHER.addURI(a, "*/audio/search/" + android.app.SearchManager.SUGGEST_URI_PATH_QUERY, AUDIO_SEARCH);
		MATCHER.addURI(a, "*/audio/search/" + android.app.SearchManager.SUGGEST_URI_PATH_QUERY + "/*", AUDIO_SEARCH);
		MATCHER.addURI(a, "*/fs_id", FS_ID);
		MATCHER.addURI(a, "*/media_scanner", MEDIA_SCANNER);
	}

	// jaudiotagger reports every odd frame at WARNING; kept referenced so the level stays.
	private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

	static {
		TAGGER_LOG.setLevel(Level.OFF);
	}

	/** Columns of a playlist member row besides the member's own ones. */
	private static final String MEMBER_AUDIO_COLUMNS = "_data, _size, mime_type, title, title_key, duration, track,"
			+ " year, artist_id, artist, artist_key, album_id, album, album_key, date_added, is_music, is_ringtone,"
			+ " is_notification, is_alarm";

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "media_provider.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// audio_meta lacks MediaStore audio columns such as display_name, date_modified,
			// is_podcast, composer and bookmark, so a projection or selection that names one fails
			// here, where the device's provider serves them.
			db.execSQL("CREATE TABLE audio_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
					+ " _size INTEGER, mime_type TEXT, title TEXT, title_key TEXT, duration INTEGER, track INTEGER,"
					+ " year INTEGER, artist_id INTEGER, album_id INTEGER, date_added INTEGER,"
					+ " is_music INTEGER NOT NULL DEFAULT 0, is_ringtone INTEGER NOT NULL DEFAULT 0,"
					+ " is_notification INTEGER NOT NULL DEFAULT 0, is_alarm INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT NOT NULL UNIQUE,"
					+ " artist_key TEXT)");
			// One album row per name, so same-named albums in different folders share one id and
			// one art file; the device's provider keeps such albums apart.
			db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT NOT NULL UNIQUE,"
					+ " album_key TEXT, album_art TEXT)");
			db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE)");
			db.execSQL("CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " audio_id INTEGER NOT NULL, genre_id INTEGER NOT NULL, UNIQUE (audio_id, genre_id))");
			// Playlists hold only _id and name, so inserting other playlist columns such as _data
			// or date_added fails and insert returns null, while the device's provider stores
			// them.
			db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
			db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " audio_id INTEGER NOT NULL, playlist_id INTEGER NOT NULL, play_order INTEGER NOT NULL)");
			db.execSQL("CREATE VIEW audio AS SELECT audio_meta.*, artists.artist AS artist,"
					+ " artists.artist_key AS artist_key, albums.album AS album, albums.album_key AS album_key"
					+ " FROM audio_meta LEFT OUTER JOIN artists ON audio_meta.artist_id = artists._id"
					+ " LEFT OUTER JOIN albums ON audio_meta.album_id = albums._id");
			// The album view has no numsongs, minyear or maxyear columns, which the device's album
			// view carries and this one cannot serve.
			db.execSQL("CREATE VIEW album_info AS SELECT audio.album_id AS _id, audio.album_id AS album_id,"
					+ " audio.album AS album, audio.album_key AS album_key, albums.album_art AS album_art,"
					+ " audio.artist AS artist FROM audio JOIN albums ON audio.album_id = albums._id WHERE audio.is_music != 0"
					+ " GROUP BY audio.album_id");
			db.execSQL("CREATE VIEW artist_info AS SELECT audio.artist_id AS _id, audio.artist AS artist,"
					+ " audio.artist_key AS artist_key, COUNT(DISTINCT audio.album_id) AS number_of_albums,"
					+ " COUNT(*) AS number_of_tracks FROM audio WHERE audio.is_music != 0 GROUP BY audio.artist_id");
			db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id,"
					+ " audio_genres_map.genre_id AS genre_id FROM audio"
					+ " JOIN audio_genres_map ON audio._id = audio_genres_map.audio_id");
			db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, m.audio_id AS audio_id,"
					+ " m.playlist_id AS playlist_id, m.play_order AS play_order, " + MEMBER_AUDIO_COLUMNS
					+ " FROM audio_playlists_map m JOIN audio ON audio._id = m.audio_id");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private DatabaseHelper helper;

	private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Uri data = intent.getData();
			if (data != null && data.getPath() != null)
				scan(new File(data.getPath()));
		}
	};

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		filter.addDataScheme("file");
		if (Build.VERSION.SDK_INT >= 33)
			getContext().registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
		else
			getContext().registerReceiver(scanReceiver, filter);
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!METHOD_SCAN_FILE.equals(method))
			return super.call(method, arg, extras);
		Uri uri = arg == null ? null : scan(new File(arg));
		Bundle result = new Bundle();
		result.putString("uri", uri == null ? null : uri.toString());
		return result;
	}

	// ------------------------------------------------------------------ queries

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = MATCHER.match(uri);
		switch (match) {
			case FS_ID:
				return fsId();
			// The device's provider returns a row naming the volume while it scans; here the
			// cursor is always empty.
			case MEDIA_SCANNER:
				// Scans finish inside the call that starts them, so none is ever running.
				return new MatrixCursor(new String[] { MediaStore.MEDIA_SCANNER_VOLUME });
			case AUDIO_SEARCH:
				enforce(Manifest.permission.READ_EXTERNAL_STORAGE);
				return search(uri, selectionArgs);
			default:
				break;
		}
		enforce(Manifest.permission.READ_EXTERNAL_STORAGE);
		String table;
		String where = null;
		String[] whereArgs = null;
		String defaultSort;
		List<String> segments = uri.getPathSegments();
		switch (match) {
			case AUDIO_MEDIA_ID:
				where = "_id=?";
				whereArgs = new String[] { segments.get(3) };
				// fall through
			case AUDIO_MEDIA:
				table = "audio";
				defaultSort = "title_key";
				break;
			case AUDIO_ALBUMS:
				table = "album_info";
				defaultSort = "album_key";
				break;
			case AUDIO_ARTISTS:
				table = "artist_info";
				defaultSort = "artist_key";
				break;
			case AUDIO_GENRES:
				table = "genres";
				defaultSort = "name";
				break;
			case AUDIO_GENRES_ID_MEMBERS:
				table = "genre_members";
				where = "genre_id=?";
				whereArgs = new String[] { segments.get(3) };
				defaultSort = "title_key";
				break;
			case AUDIO_PLAYLISTS:
				table = "playlists";
				defaultSort = "name";
				break;
			case AUDIO_PLAYLISTS_ID_MEMBERS:
				table = "playlist_members";
				where = "playlist_id=?";
				whereArgs = new String[] { segments.get(3) };
				defaultSort = "play_order";
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		Cursor cursor = helper.getReadableDatabase().query(table, projection, and(where, selection),
				concat(whereArgs, selectionArgs), null, null, sortOrder != null ? sortOrder : defaultSort);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	// The id of the mounted external volume: here derived from its path, as no volume serial exists.
	private Cursor fsId() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "fs_id" });
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cursor.addRow(new Object[] { Environment.getExternalStorageDirectory().getAbsolutePath().hashCode()
					& 0x7fffffff });
		return cursor;
	}

	// Artists, albums and songs whose name holds the typed text; a row's suggest_intent_data is
	// content://media/external/audio/{artists|albums|media}/<id>.
	private Cursor search(Uri uri, String[] selectionArgs) {
		String[] columns = { "_id", "mime_type", android.app.SearchManager.SUGGEST_COLUMN_TEXT_1,
				android.app.SearchManager.SUGGEST_COLUMN_TEXT_2, android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA };
		MatrixCursor result = new MatrixCursor(columns);
		List<String> segments = uri.getPathSegments();
		String text = segments.size() > 4 ? segments.get(4)
				: (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null);
		if (text == null || text.trim().length() == 0)
			return result;
		String[] args = { text.trim().toLowerCase(Locale.ROOT) };
		int limit = Integer.MAX_VALUE;
		String limitParam = uri.getQueryParameter("limit");
		if (limitParam != null) {
			try {
				limit = Integer.parseInt(limitParam);
			} catch (NumberFormatException e) {
				// no limit
			}
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		String[][] kinds = {
				{ "artist_info", "_id, artist, NULL", "instr(lower(artist), ?) > 0", "artist", "artists", "artist" },
				{ "album_info", "_id, album, artist", "instr(lower(album), ?) > 0", "album", "albums", "album" },
				{ "audio", "_id, title, artist", "is_music != 0 AND instr(lower(title), ?) > 0", "title_key", "media",
						null } };
		for (String[] kind : kinds) {
			Cursor c = db.rawQuery("SELECT " + kind[1] + (kind[5] == null ? ", mime_type" : "") + " FROM " + kind[0]
					+ " WHERE " + kind[2] + " ORDER BY " + kind[3], args);
			try {
				while (c.moveToNext() && result.getCount() < limit) {
					long id = c.getLong(0);
					result.addRow(new Object[] { id, kind[5] == null ? c.getString(3) : kind[5], c.getString(1),
							c.getString(2), "content://media/external/audio/" + kind[4] + "/" + id });
				}
			} finally {
				c.close();
			}
		}
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	// The app asks no MIME type of the provider (the songs' types are read from mime_type).
	@Override
	public String getType(Uri uri) {
		// Always null here, while the device's provider gives a type for its URIs, such as a
		// directory type for audio/media and the row's mime_type for one song.
		return null;
	}

	// Album art (the art the scan found in a track's tags) and the audio files themselves.
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int match = MATCHER.match(uri);
		String path;
		if (match == AUDIO_ALBUMART_ID) {
			enforce(Manifest.permission.READ_EXTERNAL_STORAGE);
			path = stringOf("SELECT album_art FROM albums WHERE _id=?", uri.getLastPathSegment());
		} else if (match == AUDIO_MEDIA_ID) {
			enforce(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (!"r".equals(mode))
				enforce(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			path = stringOf("SELECT _data FROM audio_meta WHERE _id=?", uri.getLastPathSegment());
		} else {
			throw new FileNotFoundException("No files supported by provider at " + uri);
		}
		if (path == null || !new File(path).isFile())
			throw new FileNotFoundException("No file for " + uri);
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	// ------------------------------------------------------------------ changes

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		enforce(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SQLiteDatabase db = helper.getWritableDatabase();
		long now = System.currentTimeMillis() / 1000;
		ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
		List<String> segments = uri.getPathSegments();
		long id;
		switch (MATCHER.match(uri)) {
			case AUDIO_MEDIA: {
				String path = v.getAsString(MediaStore.MediaColumns.DATA);
				if (path != null && !v.containsKey(MediaStore.MediaColumns.TITLE))
					v.put(MediaStore.MediaColumns.TITLE, baseName(new File(path).getName()));
				if (!v.containsKey(MediaStore.Audio.AudioColumns.ARTIST))
					v.put(MediaStore.Audio.AudioColumns.ARTIST, UNKNOWN);
				if (!v.containsKey(MediaStore.Audio.AudioColumns.ALBUM))
					v.put(MediaStore.Audio.AudioColumns.ALBUM, UNKNOWN);
				v.put(MediaStore.MediaColumns.DATE_ADDED, now);
				db.beginTransaction();
				try {
					id = db.insert("audio_meta", null, audioRow(db, v));
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				if (id < 0)
					return null;
				notifyAudioChange();
				return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
			}
			case AUDIO_PLAYLISTS: {
				id = db.insert("playlists", null, v);
				if (id < 0)
					return null;
				notifyPlaylistChange();
				return ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, id);
			}
			case AUDIO_PLAYLISTS_ID_MEMBERS: {
				long playlistId = Long.parseLong(segments.get(3));
				v.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, playlistId);
				if (!v.containsKey(MediaStore.Audio.Playlists.Members.PLAY_ORDER)) {
					Cursor c = db.rawQuery("SELECT IFNULL(MAX(play_order) + 1, 0) FROM audio_playlists_map"
							+ " WHERE playlist_id=?", new String[] { String.valueOf(playlistId) });
					try {
						c.moveToFirst();
						v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, c.getInt(0));
					} finally {
						c.close();
					}
				}
				id = db.insert("audio_playlists_map", null, v);
				if (id < 0)
					return null;
				notifyPlaylistChange();
				return ContentUris.withAppendedId(MediaStore.Audio.Playlists.Members.getContentUri("external",
						playlistId), id);
			}
			default:
				throw new UnsupportedOperationException("Invalid URI " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		enforce(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> segments = uri.getPathSegments();
		ContentValues v = new ContentValues(values);
		int count;
		switch (MATCHER.match(uri)) {
			case AUDIO_MEDIA_ID:
				selection = and("_id=?", selection);
				selectionArgs = concat(new String[] { segments.get(3) }, selectionArgs);
				db.beginTransaction();
				try {
					count = db.update("audio_meta", audioRow(db, v), inView("audio", selection), selectionArgs);
					removeOrphans(db);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				if (count > 0)
					notifyAudioChange();
				return count;
			case AUDIO_PLAYLISTS:
				count = db.update("playlists", v, selection, selectionArgs);
				break;
			case AUDIO_PLAYLISTS_ID_MEMBERS_ID:
				// Only moveItem's update: ".../members/<from>?move=true" with the new position.
				Integer to = v.getAsInteger(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
				if (!uri.getBooleanQueryParameter("move", false) || to == null)
					throw new UnsupportedOperationException("Only moves are supported at " + uri);
				count = moveItem(db, Long.parseLong(segments.get(3)), Integer.parseInt(segments.get(5)), to);
				break;
			// Other updates throw here, among them audio/media with a selection and playlists/<id>
			// renames, both of which the device's provider carries out.
			default:
				throw new UnsupportedOperationException("Invalid URI " + uri);
		}
		if (count > 0)
			notifyPlaylistChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		enforce(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> segments = uri.getPathSegments();
		int count;
		switch (MATCHER.match(uri)) {
			case AUDIO_MEDIA:
				db.beginTransaction();
				try {
					count = deleteAudio(db, inView("audio", selection), selectionArgs);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				if (count > 0)
					notifyAudioChange();
				return count;
			case AUDIO_PLAYLISTS_ID:
				selection = and("_id=?", selection);
				selectionArgs = concat(new String[] { segments.get(3) }, selectionArgs);
				db.beginTransaction();
				try {
					db.delete("audio_playlists_map", "playlist_id IN (SELECT _id FROM playlists WHERE " + selection + ")",
							selectionArgs);
					count = db.delete("playlists", selection, selectionArgs);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				break;
			case AUDIO_PLAYLISTS_ID_MEMBERS:
				selection = and("playlist_id=?", selection);
				selectionArgs = concat(new String[] { segments.get(3) }, selectionArgs);
				count = db.delete("audio_playlists_map", inView("playlist_members", selection), selectionArgs);
				break;
			// Deleting one song by audio/media/<id> throws here, while the device's provider
			// deletes that row.
			default:
				throw new UnsupportedOperationException("Invalid URI " + uri);
		}
		if (count > 0)
			notifyPlaylistChange();
		return count;
	}

	// MediaStore.Audio.Playlists.Members.moveItem: the member at position `from` (in play order)
	// moves to position `to`; the members keep the play_order values they had, in the new order.
	private int moveItem(SQLiteDatabase db, long playlistId, int from, int to) {
		List<Long> ids = new ArrayList<Long>();
		List<Integer> orders = new ArrayList<Integer>();
		Cursor c = db.query("audio_playlists_map", new String[] { "_id", "play_order" }, "playlist_id=?",
				new String[] { String.valueOf(playlistId) }, null, null, "play_order, _id");
		try {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
				orders.add(c.getInt(1));
			}
		} finally {
			c.close();
		}
		if (from < 0 || to < 0 || from >= ids.size() || to >= ids.size())
			return 0;
		ids.add(to, ids.remove(from));
		db.beginTransaction();
		try {
			ContentValues v = new ContentValues();
			for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
				v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, orders.get(i));
				db.update("audio_playlists_map", v, "_id=?", new String[] { String.valueOf(ids.get(i)) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return Math.abs(to - from) + 1;
	}

	private int deleteAudio(SQLiteDatabase db, String where, String[] whereArgs) {
		List<String> ids = new ArrayList<String>();
		Cursor c = db.query("audio_meta", new String[] { "_id" }, where, whereArgs, null, null, null);
		try {
			while (c.moveToNext())
				ids.add(c.getString(0));
		} finally {
			c.close();
		}
		for (String id : ids) {
			String[] arg = { id };
			db.delete("audio_genres_map", "audio_id=?", arg);
			db.delete("audio_playlists_map", "audio_id=?", arg);
			db.delete("audio_meta", "_id=?", arg);
		}
		removeOrphans(db);
		return ids.size();
	}

	// An audio row as stored: artist and album names become artist_id and album_id (new artists
	// and albums are made as needed), the title gets its sort key.
	private ContentValues audioRow(SQLiteDatabase db, ContentValues values) {
		ContentValues v = new ContentValues(values);
		if (v.containsKey(MediaStore.Audio.AudioColumns.ARTIST)) {
			String artist = v.getAsString(MediaStore.Audio.AudioColumns.ARTIST);
			v.remove(MediaStore.Audio.AudioColumns.ARTIST);
			v.put(MediaStore.Audio.AudioColumns.ARTIST_ID, idFor(db, "artists", "artist", artist));
		}
		if (v.containsKey(MediaStore.Audio.AudioColumns.ALBUM)) {
			String album = v.getAsString(MediaStore.Audio.AudioColumns.ALBUM);
			v.remove(MediaStore.Audio.AudioColumns.ALBUM);
			v.put(MediaStore.Audio.AudioColumns.ALBUM_ID, idFor(db, "albums", "album", album));
		}
		if (v.containsKey(MediaStore.MediaColumns.TITLE))
			v.put(MediaStore.Audio.AudioColumns.TITLE_KEY, key(v.getAsString(MediaStore.MediaColumns.TITLE)));
		return v;
	}

	private static long idFor(SQLiteDatabase db, String table, String column, String name) {
		if (name == null || name.trim().length() == 0)
			name = UNKNOWN;
		Cursor c = db.query(table, new String[] { "_id" }, column + "=?", new String[] { name }, null, null, null);
		try {
			if (c.moveToFirst())
				return c.getLong(0);
		} finally {
			c.close();
		}
		ContentValues v = new ContentValues();
		v.put(column, name);
		if (!"genres".equals(table))
			v.put(column + "_key", key(name));
		return db.insert(table, null, v);
	}

	private static void removeOrphans(SQLiteDatabase db) {
		db.delete("artists", "_id NOT IN (SELECT artist_id FROM audio_meta WHERE artist_id IS NOT NULL)", null);
		db.delete("albums", "_id NOT IN (SELECT album_id FROM audio_meta WHERE album_id IS NOT NULL)", null);
		db.delete("genres", "_id NOT IN (SELECT genre_id FROM audio_genres_map)", null);
	}

	// ------------------------------------------------------------------ scanning

	/** Scans a file (or a folder's files) into the store; the file's row, or null. */
	Uri scan(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				Arrays.sort(children);
				for (File child : children) {
					// Only dot-named files and folders are skipped; a .nomedia file does not hide
					// its folder here, unlike on the device's scanner.
					if (!child.getName().startsWith("."))
						scan(child);
				}
			}
			return null;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		String path = file.getAbsolutePath();
		if (!file.isFile()) {
			int gone;
			db.beginTransaction();
			try {
				gone = deleteAudio(db, "_data=?", new String[] { path });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			if (gone > 0)
				notifyAudioChange();
			return null;
		}
		String mimeType = mimeTypeOf(file.getName());
		if (mimeType == null)
			return null;

		String title = null, artist = null, album = null, genre = null;
		int track = 0, year = 0;
		long duration = 0;
		byte[] art = null;
		try {
			AudioFile audio = AudioFileIO.read(file);
			AudioHeader header = audio.getAudioHeader();
			if (header instanceof MP3AudioHeader)
				duration = Math.round(((MP3AudioHeader) header).getPreciseTrackLength() * 1000);
			else if (header != null)
				duration = header.getTrackLength() * 1000L;
			Tag tag = audio.getTag();
			if (tag != null) {
				title = first(tag, FieldKey.TITLE);
				artist = first(tag, FieldKey.ARTIST);
				album = first(tag, FieldKey.ALBUM);
				genre = genreName(first(tag, FieldKey.GENRE));
				track = number(first(tag, FieldKey.TRACK));
				year = number(first(tag, FieldKey.YEAR));
				Artwork artwork = tag.getFirstArtwork();
				if (artwork != null)
					art = artwork.getBinaryData();
			}
		} catch (Exception e) {
			// Unreadable tags: the row keeps the names taken from the file and its folder.
		}

		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns.DATA, path);
		v.put(MediaStore.MediaColumns.SIZE, file.length());
		v.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		v.put(MediaStore.MediaColumns.TITLE, title != null ? title : baseName(file.getName()));
		v.put(MediaStore.Audio.AudioColumns.ARTIST, artist != null ? artist : UNKNOWN);
		File parent = file.getParentFile();
		v.put(MediaStore.Audio.AudioColumns.ALBUM, album != null ? album : parent != null ? parent.getName() : UNKNOWN);
		v.put(MediaStore.Audio.AudioColumns.DURATION, duration);
		v.put(MediaStore.Audio.AudioColumns.TRACK, track);
		v.put(MediaStore.Audio.AudioColumns.YEAR, year);
		// As the device's scanner does: the folder tells ringtones, notifications, alarms and
		// podcasts from music.
		String lower = path.toLowerCase(Locale.ROOT);
		boolean ringtone = lower.contains("/ringtones/"), notification = lower.contains("/notifications/"),
				alarm = lower.contains("/alarms/"), podcast = lower.contains("/podcasts/");
		v.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, ringtone);
		v.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, notification);
		v.put(MediaStore.Audio.AudioColumns.IS_ALARM, alarm);
		v.put(MediaStore.Audio.AudioColumns.IS_MUSIC, !(ringtone || notification || alarm || podcast));

		long id;
		db.beginTransaction();
		try {
			ContentValues row = audioRow(db, v);
			String existing = stringOf(db, "SELECT _id FROM audio_meta WHERE _data=?", path);
			if (existing != null) {
				id = Long.parseLong(existing);
				db.update("audio_meta", row, "_id=?", new String[] { existing });
			} else {
				row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
				id = db.insert("audio_meta", null, row);
			}
			String[] idArg = { String.valueOf(id) };
			db.delete("audio_genres_map", "audio_id=?", idArg);
			if (genre != null) {
				ContentValues member = new ContentValues();
				member.put("audio_id", id);
				member.put("genre_id", idFor(db, "genres", "name", genre));
				db.insert("audio_genres_map", null, member);
			}
			if (art != null && art.length > 0)
				saveAlbumArt(db, row.getAsLong(MediaStore.Audio.AudioColumns.ALBUM_ID), art);
			removeOrphans(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyAudioChange();
		return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
	}

	// Album art lives in files, as on a device; the albums row names the file.
	private static void saveAlbumArt(SQLiteDatabase db, long albumId, byte[] art) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.android.providers.media/albumthumbs");
		File file = new File(dir, String.valueOf(albumId));
		try {
			if (!dir.isDirectory() && !dir.mkdirs())
				return;
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(art);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Audio.AlbumColumns.ALBUM_ART, file.getAbsolutePath());
		db.update("albums", v, "_id=?", new String[] { String.valueOf(albumId) });
	}

	private static String first(Tag tag, FieldKey key) {
		try {
			String value = tag.getFirst(key);
			return value == null || value.trim().length() == 0 ? null : value.trim();
		} catch (RuntimeException e) {
			return null;
		}
	}

	// "3", "3/12" or "2001-05-01" give their leading number.
	private static int number(String value) {
		if (value == null)
			return 0;
		int end = 0;
		while (end < value.length() && Character.isDigit(value.charAt(end)))
			end++;
		try {
			return end == 0 ? 0 : Integer.parseInt(value.substring(0, end));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ID3v1 genre numbers ("(13)" or "13") are turned into their names.
	private static String genreName(String genre) {
		if (genre == null)
			return null;
		String number = genre;
		if (number.startsWith("(") && number.endsWith(")"))
			number = number.substring(1, number.length() - 1);
		if (number.length() > 0 && number.length() <= 3 && number.matches("[0-9]+")) {
			String name = GenreTypes.getInstanceOf().getValueForId(Integer.parseInt(number));
			if (name != null)
				return name;
		}
		return genre;
	}

	private static String mimeTypeOf(String name) {
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String[][] types = { { "mp3", "audio/mpeg" }, { "m4a", "audio/mp4" }, { "aac", "audio/aac" },
				{ "amr", "audio/amr" }, { "ogg", "audio/ogg" }, { "flac", "audio/flac" }, { "wav", "audio/x-wav" },
				{ "wma", "audio/x-ms-wma" }, { "mid", "audio/midi" }, { "3gp", "audio/3gpp" } };
		for (String[] type : types) {
			if (type[0].equals(extension))
				return type[1];
		}
		return null;
	}

	// ------------------------------------------------------------------ helpers

	private void enforce(String permission) {
		if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			throw new SecurityException("Permission Denial: reading or writing media requires " + permission);
	}

	private void notifyAudioChange() {
		notify(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		notify(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
		notify(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
		notify(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
		notify(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
	}

	private void notifyPlaylistChange() {
		notify(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
	}

	private void notify(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	private String stringOf(String sql, String arg) {
		return stringOf(helper.getReadableDatabase(), sql, arg);
	}

	private static String stringOf(SQLiteDatabase db, String sql, String arg) {
		Cursor c = db.rawQuery(sql, new String[] { arg });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	// Rows of a table whose own row (through the view, which also has the joined names) matches.
	private static String inView(String view, String selection) {
		return selection == null ? null : "_id IN (SELECT _id FROM " + view + " WHERE " + selection + ")";
	}

	private static String and(String first, String second) {
		if (first == null)
			return second;
		if (second == null || second.length() == 0)
			return first;
		return first + " AND (" + second + ")";
	}

	private static String[] concat(String[] first, String[] second) {
		if (first == null)
			return second;
		if (second == null)
			return first;
		String[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	private static String key(String name) {
		// Keys are only trimmed lower-case names, so "The ..." sorts under t; the device's keys,
		// from MediaStore.Audio.keyFor, drop a leading "the", "an" or "a" and are collation keys.
		return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
	}

	private static String baseName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}
}
