/*
 * Builds an in-memory cursor over the playback queue. The constructor copies the service's queue
 * of audio ids and reads the title, artist and duration of every MediaStore song into details. A
 * row read looks up the id at the cursor position and takes the other columns from that map.
 * moveItem and removeItem call the service first and change the local queue only when that call
 * succeeds, so both orders stay the same.
 */
package music.player.mp3.cutter.activity;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashMap;

import music.player.mp3.cutter.IMediaPlaybackService;

/**
 * The now-playing queue as a cursor, one row per queue entry in queue order, so that row
 * positions are the service's queue positions. Moves and removals go to the service and are
 * mirrored here.
 */
final class ItemMover extends AbstractCursor {

	/**
	 * Columns 0 and 1 both return the audio id; columns 2 to 4 index the details entry at column -
	 * 2.
	 */
	static final String[] COLUMNS = new String[]{"_id", "audio_id", "title", "artist", "duration"};

	private final IMediaPlaybackService service;
	private long[] queue;
	/** title, artist and duration of each audio id in the queue */
	private final HashMap<Long, String[]> details = new HashMap<>();

	ItemMover(Context context, IMediaPlaybackService service) {
		this.service = service;
		long[] list = service.getQueue();
		// A null queue from the service gives an empty cursor.
		this.queue = list != null ? list : new long[0];
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{"_id", "title", "artist", "duration"}, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				// Stored as strings, duration included; getLong parses them back.
				details.put(c.getLong(0), new String[]{c.getString(1), c.getString(2), c.getString(3)});
			}
			c.close();
		}
	}

	void moveItem(int from, int to) {
		try {
			service.moveQueueItem(from, to);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Shifts the entries between from and to one step toward from, then puts the moved id at
		// to. Example: [a,b,c,d] moving 0 to 2 gives [b,c,a,d].
		long moved = queue[from];
		if (from < to)
			System.arraycopy(queue, from + 1, queue, from, to - from);
		else
			System.arraycopy(queue, to, queue, to + 1, from - to);
		queue[to] = moved;
	}

	void removeItem(int which) {
		try {
			// A result of 0 leaves the local queue as it is.
			if (service.removeTracks(which, which) == 0)
				return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Example: removing 1 from [a,b,c] copies a, then c, giving [a,c].
		long[] rest = new long[queue.length - 1];
		System.arraycopy(queue, 0, rest, 0, which);
		System.arraycopy(queue, which + 1, rest, which, rest.length - which);
		queue = rest;
	}

	@Override
	public int getCount() {
		return queue.length;
	}

	@Override
	public String[] getColumnNames() {
		return COLUMNS;
	}

	@Override
	public String getString(int column) {
		if (column < 2)
			return String.valueOf(queue[getPosition()]);
		String[] row = details.get(queue[getPosition()]);
		// Ids not found in MediaStore give null title, artist and duration.
		return row != null ? row[column - 2] : null;
	}

	@Override
	public long getLong(int column) {
		String value = getString(column);
		// A null value reads as 0.
		return value != null ? Long.parseLong(value) : 0L;
	}

	@Override
	public int getInt(int column) {
		return (int) getLong(column);
	}

	@Override
	public short getShort(int column) {
		return (short) getLong(column);
	}

	@Override
	public float getFloat(int column) {
		// Goes through the long value, so there is never a fractional part.
		return getLong(column);
	}

	@Override
	public double getDouble(int column) {
		return getLong(column);
	}

	@Override
	public boolean isNull(int column) {
		return getString(column) == null;
	}
}
