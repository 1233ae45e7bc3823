/*
 * Makes the selected song the default ringtone when the set-as-ringtone dialog is confirmed. It
 * needs the write-settings permission. It replaces any media store row for the file with one
 * flagged only as a ringtone. It then points the default ringtone at that row and reports the
 * result in a toast.
 */
package music.player.mp3.cutter.cutter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

final class SetRingtoneListener implements DialogInterface.OnClickListener {
    final SongOptionsClickListener parent;

    SetRingtoneListener(SongOptionsClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        // Without the permission the method does nothing further.
        boolean allowed = MusicUtils.checkWriteSettingsPermission(parent.activity.trimmedActivity);
        String message;
        if (allowed) {
            File file = new File(parent.activity.trimmedActivity.songPaths.get(parent.position).toString());
            // A missing file only closes the dialog, with no message shown.
            if (!file.exists()) {
                dialog.dismiss();
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                // Every ringtone set this way gets the title "ring" and the artist string from
                // resources.
                values.put(MediaStore.MediaColumns.TITLE, "ring");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.SIZE, file.length());
                values.put(MediaStore.Audio.Media.ARTIST, parent.activity.trimmedActivity.getString(R.string.Artist));
                // These flags mark the row as a ringtone only, so it is not listed as music, an
                // alarm or a notification.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                // Delete media from MediaStore
                parent.activity.trimmedActivity.getContentResolver().delete(uri,
                        MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()});

                // Because the old row for this path was deleted first, repeated use leaves only
                // one row.
                Uri newUri = parent.activity.trimmedActivity.getContentResolver().insert(uri, values);
                try {
                    // The toast appears only if setting the default ringtone threw nothing; on any
                    // Throwable the user gets the error message.
                    RingtoneManager.setActualDefaultRingtoneUri(parent.activity.trimmedActivity,
                            RingtoneManager.TYPE_RINGTONE, newUri);
                    // The message is a format pattern whose placeholder receives the file name.
                    message = parent.activity.trimmedActivity.getResources().getString(R.string.MusicTrimmerActivity_ringtone_set_msg);
                    Toast.makeText(parent.activity.trimmedActivity, String.format(message, file.getName()),
                            Toast.LENGTH_LONG).show();
                } catch (Throwable e) {
                    Toast.makeText(parent.activity.trimmedActivity, R.string.MusicTrimmerActivity_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
