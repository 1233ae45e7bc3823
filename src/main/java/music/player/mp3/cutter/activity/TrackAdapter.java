/*
 * SimpleCursorAdapter fills the title and artist of each queue or playlist row, and bindView adds
 * the formatted duration and a play indicator. TrackQueryHandler passes background query results
 * to ActivityTrack.init. Which row counts as playing depends on whether the cursor is an
 * ItemMover.
 */
package music.player.mp3.cutter.activity;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

/**
 * Rows of the queue/playlist editor: title, artist, duration, and a mark on the song playing.
 */
final class TrackAdapter extends SimpleCursorAdapter {

	final ActivityTrack activity;
	final AsyncQueryHandler queryHandler;

	TrackAdapter(ActivityTrack activity, Cursor cursor) {
		// Flags 0 turn off automatic requery. The title column maps to line1 and artist to line2.
		super(activity, R.layout.track_list_item, cursor, new String[]{"title", "artist"},
				new int[]{R.id.line1, R.id.line2}, 0);
		this.activity = activity;
		this.queryHandler = new TrackQueryHandler(this);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// The duration column is in milliseconds but formatElapsedTime takes seconds, so 185000 ms
		// becomes 185 s and shows as 03:05.
		long millis = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
		((TextView) view.findViewById(R.id.duration)).setText(DateUtils.formatElapsedTime(millis / 1000L));
		boolean current = false;
		if (MusicUtils.sService != null) {
			try {
				// An ItemMover cursor is matched by row position against the queue position, so a
				// repeated song marks only one row. Other cursors are matched by audio_id, which
				// marks every copy of the playing song.
				if (cursor instanceof ItemMover)
					current = cursor.getPosition() == MusicUtils.sService.getQueuePosition();
				else
					current = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id")) == MusicUtils.sService.getAudioId();
			} catch (Exception e) {
				// A service failure leaves current false, so the indicator stays hidden and the
				// row still binds.
				e.printStackTrace();
			}
		}
		// INVISIBLE keeps the indicator's space, so the row layout does not shift.
		view.findViewById(R.id.play_indicator).setVisibility(current ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Hands a playlist cursor queried in the background to the activity.
	 */
	static final class TrackQueryHandler extends AsyncQueryHandler {

		final TrackAdapter adapter;

		TrackQueryHandler(TrackAdapter adapter) {
			super(adapter.activity.getContentResolver());
			this.adapter = adapter;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// token and cookie are ignored, and every finished query goes to init.
			adapter.activity.init(cursor);
		}
	}
}
