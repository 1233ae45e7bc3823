/*
 * Handles the confirm button of the rename dialog. It renames the selected song within its own
 * folder and keeps its extension. It then adds the new path to the media store, sets the activity
 * result, starts a media scan and reloads the song list. Failures show a short error toast. The
 * dialog is dismissed on every path, including a blank name.
 */
package music.player.mp3.cutter.cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.R;

import org.apache.commons.io.FilenameUtils;

final class RenameClickListener implements View.OnClickListener {
    final SongOptionsClickListener parent;
    final View view;
    final AlertDialog dialog;

    RenameClickListener(SongOptionsClickListener parent, View view, AlertDialog dialog) {
        this.parent = parent;
        this.view = view;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The field is looked up in the inflated dialog layout held in this.view, not in the
        // clicked button passed as the parameter.
        EditText name = (EditText) this.view.findViewById(R.id.nameEditText);
        // Only a name that is not blank is renamed.
        if (name.getText().toString().trim().length() > 0) {
            File fSrc = new File(parent.activity.trimmedActivity.songPaths.get(parent.position).toString());
            // Only the file name changes: /music/song.mp3 with name "tune" gives /music/tune.mp3.
            String newPath = new File(fSrc.getParentFile(), name.getText().toString().trim() + "."
                    + FilenameUtils.getExtension(fSrc.getName())).getPath();
            final File fDestination = new File(newPath);
            // An existing file at the target is never overwritten; the error toast is shown
            // instead.
            if (!fDestination.exists()) {
                if (fSrc.renameTo(new File(newPath))) {
                    // SHOW A MESSAGE TO USER
                    Toast.makeText(parent.activity.trimmedActivity, R.string.file_renamed, Toast.LENGTH_SHORT)
                            .show();
                    // START SYSTEM MEDIA SCANNER INTENT
                    Intent intentMediaScanner = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(newPath));
                    intentMediaScanner.setData(uri);
                    // The size is read after the rename, so it measures the file at its new path.
                    long length = new File(newPath).length();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, newPath);
                    values.put(MediaStore.MediaColumns.TITLE, name.getText().toString().trim());
                    values.put(MediaStore.MediaColumns.SIZE, length);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                    values.put(MediaStore.Audio.Media.ARTIST, "RingtoneMaker");
                    // getContentUriForPath picks the media store table that matches the storage
                    // the new path is on.
                    Uri newUri = MediaStore.Audio.Media.getContentUriForPath(newPath);
                    Uri uriTemp = parent.activity.trimmedActivity.getContentResolver().insert(newUri, values);
                    // The URI of the inserted row becomes the result data returned to whatever
                    // started the activity.
                    Intent data = new Intent().setData(uriTemp);
                    parent.activity.trimmedActivity.setResult(Activity.RESULT_OK, data);
                    parent.activity.trimmedActivity.sendBroadcast(intentMediaScanner);
                    parent.activity.trimmedActivity.reloadSongs();
                    // The dialog is dismissed here and again below; a second dismiss has no
                    // further effect.
                    dialog.dismiss();
                } else {
                    Toast.makeText(parent.activity.trimmedActivity, R.string.MusicTrimmerActivity_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(parent.activity.trimmedActivity, R.string.MusicTrimmerActivity_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every outcome, so the dialog closes even on an error or a blank name.
        dialog.dismiss();
    }
}
