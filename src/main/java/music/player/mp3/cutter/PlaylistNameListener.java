package music.player.mp3.cutter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.view.View;
import android.widget.EditText;

/**
 * Save button of the rename-playlist dialog: gives the playlist the typed name and closes the
 * dialog. PlaylistNameWatcher keeps the button disabled while the name is empty.
 */
final class PlaylistNameListener implements View.OnClickListener {

    final Dialog dialog;
    final ContentResolver resolver;
    final long playlistId;

    PlaylistNameListener(Dialog dialog, ContentResolver resolver, long playlistId) {
        this.dialog = dialog;
        this.resolver = resolver;
        this.playlistId = playlistId;
    }

    @Override
    public final void onClick(View v) {
        String name = ((EditText) dialog.findViewById(R.id.name)).getText().toString();
        PlaylistUtil.setPlaylistName(resolver, playlistId, name);
        dialog.dismiss();
    }
}
