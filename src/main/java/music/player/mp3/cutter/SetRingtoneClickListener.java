/*
 * Makes one audio track the default ringtone when the dialog button is clicked, but only if the
 * write-settings check passes. It reads the track's path and title from the media store, rewrites
 * that row's flags so it counts only as a ringtone, points the default ringtone at the row's
 * content URI and toasts the title.
 */
package music.player.mp3.cutter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.util.Locale;

final class SetRingtoneClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final Long trackId;

	SetRingtoneClickListener(Context context, Long trackId) {
		super();
		this.context = context;
		this.trackId = trackId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (MusicUtils.checkWriteSettingsPermission(this.context)) {
			ContentResolver contentresolver = this.context
					.getContentResolver();
			// trackId is a boxed Long, so a null id throws NullPointerException here before any
			// query runs.
			Uri uri = ContentUris.withAppendedId(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					this.trackId.longValue());
			String[] projection = { "_id", "_data", "title" };
			String selection = "_id=" + this.trackId;

			Cursor cursor = MusicUtils.query(this.context,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
					null, null);

			if (cursor != null) {
				try {
					// Acts only when exactly one row matches; zero rows leave the ringtone
					// unchanged and show no message.
					if (cursor.getCount() == 1) {
						cursor.moveToFirst();
						ContentValues contentvalues = new ContentValues();
						contentvalues
								.put("_data",
										cursor.getString(cursor
												.getColumnIndex("_data")));
						contentvalues
								.put("title",
										cursor.getString(cursor
												.getColumnIndex("title")));
						contentvalues.put("mime_type", "audio/*");
						contentvalues.put("is_ringtone", true);
						contentvalues.put("is_notification", false);
						contentvalues.put("is_alarm", false);
						contentvalues.put("is_music", false);
						// The row is updated before it becomes the default, so its stored flags
						// already mark it as a ringtone.
						contentresolver.update(uri, contentvalues, null,
								null);
						RingtoneManager.setActualDefaultRingtoneUri(
								this.context, RingtoneManager.TYPE_RINGTONE, uri);
						String message = String.format(
								Locale.getDefault(),
								this.context
										.getString(R.string.ringtone_set),
								cursor.getString(cursor
										.getColumnIndex("title")));
						Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
					}
				} finally {
					// Closes the cursor even if the update or the ringtone call throws.
					cursor.close();
				}
			}
		}
	}
}
