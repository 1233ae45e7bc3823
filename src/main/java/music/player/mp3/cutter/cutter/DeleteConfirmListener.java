/*
 * Deletes the selected song file when the delete confirmation is accepted. It then asks the media
 * scanner to rescan the path and reloads the song list. If the delete fails, a short error toast
 * is shown instead.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.R;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SongOptionsClickListener parent;

    DeleteConfirmListener(SongOptionsClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        // The path comes from the activity's song list at the position the options dialog was
        // opened for.
        File file = new File(parent.activity.trimmedActivity.songPaths.get(parent.position).toString());
        if (file.delete()) {
            // The scan broadcast lets the media store pick up that the file at this path has been
            // removed.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            parent.activity.trimmedActivity.sendBroadcast(intent);
            parent.activity.trimmedActivity.reloadSongs();
        } else {
            Toast.makeText(parent.activity.trimmedActivity,
                    parent.activity.trimmedActivity.getString(R.string.MusicTrimmerActivity_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
