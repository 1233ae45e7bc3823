/*
 * Each tap builds a list dialog from R.array.cutter_song_options; a chosen item goes to a
 * SongOptionsClickListener carrying that tap's position, and Cancel goes to DismissDialogListener.
 */
package music.player.mp3.cutter.cutter;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import music.player.mp3.cutter.R;

/**
 * Tap on a saved clip: offers open, share, set as ringtone, rename and delete for it.
 */
final class SongOptionsHost implements AdapterView.OnItemClickListener {
    final Activity_trimmed trimmedActivity;

    SongOptionsHost(Activity_trimmed trimmedActivity) {
        this.trimmedActivity = trimmedActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new listener per tap carries the tapped row's position.
        new AlertDialog.Builder(trimmedActivity, R.style.MusicAlertDialogTheme)
                .setItems(R.array.cutter_song_options, new SongOptionsClickListener(this, position))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .show();
    }
}
