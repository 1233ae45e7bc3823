/*
 * Handles a choice in the popup opened by a long press in the mini songs list. The long-click
 * listener builds it with the cursor already moved to the pressed row, plus that row's position,
 * song id and title. onPopUpClicked maps the chosen entry's index to one MusicUtils call. Entries
 * 0 and 3 work on the whole cursor and are posted through a Handler; the others act on the single
 * song id at once.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp.OnPopupClickListener;

final class MiniSongPopupListener implements OnPopupClickListener {

    /**
     * This gives access to the fragment, and so to the activity that every action uses.
     */
    final MiniSongsLongClickListener longClickListener;
    final Cursor cursor;
    final int position;
    final long songId;
    final String songTitle;

    MiniSongPopupListener(MiniSongsLongClickListener miniSongsLongClickListener, Cursor cursor, int i, long j, String str) {
        this.longClickListener = miniSongsLongClickListener;
        this.cursor = cursor;
        this.position = i;
        this.songId = j;
        this.songTitle = str;
    }

    /**
     * i is the index into the label array given to the popup; values outside 0 to 9 do nothing.
     */
    public final void onPopUpClicked(View view, int i) {
        switch (i) {
            case 0:
                // Plays every song in the cursor, starting at the pressed row's position.
                new Handler().post(new PlaySongsFromPopupRunnable(this));
                return;
            case 1:
                // Cases 1 and 2 pass the same single id and differ only in the mode value, 2 or 3.
                MusicUtils.addToCurrentPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, 2);
                return;
            case 2:
                MusicUtils.addToCurrentPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, 3);
                return;
            case 3:
                new Handler().post(new QueueSongsFromPopupRunnable(this));
                return;
            case 4:
                MusicUtils.addToPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId});
                return;
            case 5:
                MusicUtils.sendSongbyId(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            case 6:
                MusicUtils.deleteSongsByIds(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, this.songTitle);
                return;
            case 7:
                MusicUtils.cutSong(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            case 8:
                MusicUtils.setRingtone(this.longClickListener.fragment.getActivity(), this.songId, this.songTitle);
                return;
            case 9:
                MusicUtils.getSongDetailsFrmId(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            default:
                return;
        }
    }
}
