/*
 * Confirm handler for deleting the playlist at the holder's position. It removes the playlist from
 * MediaStore, then from the fragment's list, then refreshes the recycler view.
 */
package music.player.mp3.cutter.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.provider.MediaStore;

final class DeletePlaylistListener implements DialogInterface.OnClickListener {
    final PlaylistOptionsListener holder;

    DeletePlaylistListener(PlaylistOptionsListener holder) {
        this.holder = holder;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The id is read from the list before the entry is removed below; reversing that order
        // would delete the wrong playlist or index past the end.
        this.holder.parent.fragment.getActivity().getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, this.holder.parent.fragment.playlists.get(this.holder.position).getId().longValue()), null, null);
        this.holder.parent.fragment.playlists.remove(this.holder.position);
        this.holder.parent.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        dialog.dismiss();
    }
}
