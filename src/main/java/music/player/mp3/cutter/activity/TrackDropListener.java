package music.player.mp3.cutter.activity;

import android.provider.MediaStore;

import music.player.mp3.cutter.extras.TuchInterceptr;

/**
 * Applies a drag-and-drop reorder in the track list.
 */
final class TrackDropListener implements TuchInterceptr.DropListener {
    TrackDropListener(ActivityTrack paramActivityTrack) {
        this.activity = paramActivityTrack;
    }

    @Override
    public final void drop(int from, int to) {
        // An in-memory cursor is reordered in place and the list is marked modified. Otherwise
        // the move is written to the MediaStore playlist.
        if ((this.activity.cursor instanceof ItemMover)) {
            ((ItemMover) this.activity.cursor).moveItem(from, to);
            TrackAdapter localAdapter = (TrackAdapter) this.activity.listView.getAdapter();
            localAdapter.notifyDataSetChanged();
            this.activity.listView.invalidateViews();
            this.activity.modified = true;
        } else {
            MediaStore.Audio.Playlists.Members.moveItem(this.activity.getContentResolver(),
                    Long.valueOf(this.activity.playlistId), from, to);
            // The scroll position is saved before the async reload is requested, so the reloaded
            // list can return to it.
            ActivityTrack.savedPosition = this.activity.listView.getFirstVisiblePosition();
            this.activity.asyncHandler.sendEmptyMessage(0);
        }
    }

    // INSTANCE FIELDS
    final    ActivityTrack activity;
}
