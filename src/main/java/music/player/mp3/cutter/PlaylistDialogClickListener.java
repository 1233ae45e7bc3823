/*
 * Handles a choice in the add-to-playlist list: position 0 opens a dialog for naming a new
 * playlist, whose create, cancel and name-watching listeners all share this object's activity and
 * track ids, while any other position adds the tracks straight to the playlist id at that index of
 * MusicUtils.playlistIds.
 */
package music.player.mp3.cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

final class PlaylistDialogClickListener implements
        DialogInterface.OnClickListener {
    final Activity activity;
    final long[] trackIds;

    PlaylistDialogClickListener(Activity activity, long[] trackIds) {
        super();
        this.activity = activity;
        this.trackIds = trackIds;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            Dialog dialog = new Dialog(this.activity, R.style.FullHeightDialog);
            dialog.setTitle(R.string.create_playlist_title);
            dialog.setContentView(R.layout.create_playlist);
            Button button = dialog.findViewById(R.id.btn_create_playlist);
            button.setOnClickListener(new CreatePlaylistClickListener(this,
                    dialog));
            Button button1 = dialog.findViewById(R.id.btn_cancel_playlist);
            button1.setOnClickListener(new CancelDialogClickListener(this,
                    dialog));
            EditText et = dialog.findViewById(R.id.txt_et_playlist);
            // Starts disabled; the button is handed to the name watcher on the next line along
            // with this listener.
            button.setEnabled(false);
            et.addTextChangedListener(new CreatePlaylistNameWatcher(this, button));
            dialog.show();
        } else {
            // The clicked position indexes MusicUtils.playlistIds directly; a position beyond the
            // array's end throws ArrayIndexOutOfBoundsException.
            PlaylistUtil.addToPlaylist(activity, trackIds,
                    MusicUtils.playlistIds[which]);
        }
    }
}
