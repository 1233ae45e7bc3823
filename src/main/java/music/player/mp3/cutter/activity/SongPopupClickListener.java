/*
 * Carries out the song popup choice for one long-pressed row. Single-song actions use the songId
 * and title captured at long-press time. The play entry and the add-all-to-queue entry post
 * runnables that read every id from the shared cursor.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp.OnPopupClickListener;

final class SongPopupClickListener implements OnPopupClickListener {
    final SongLongClickListener parent;
    /**
     * This cursor covers the whole list and is read by the posted runnables; songId and title are
     * snapshot values, so they do not follow later cursor moves.
     */
    final Cursor cursor;
    /**
     * Row index that the play-all runnable starts playback from.
     */
    final int position;
    final long songId;
    final String title;

    SongPopupClickListener(SongLongClickListener songLongClickListener, Cursor cursor, int position, long songId, String title) {
        this.parent = songLongClickListener;
        this.cursor = cursor;
        this.position = position;
        this.songId = songId;
        this.title = title;
    }

    public final void onPopUpClicked(View v, int pos) {
        switch (pos) {
            case 0:
                // Play and add-all are posted to a new Handler, so they run after this click
                // callback returns.
                new Handler().post(new PlayAllSongsRunnable(this));
                return;
            case 1:
                long[] songIds = new long[]{this.songId};
                // Mode 2 serves the addnext label and mode 3 below serves the addtoque label; both
                // pass a one-element array.
                MusicUtils.addToCurrentPlaylist(this.parent.activity, songIds, 2);
                return;
            case 2:
                long[] songIds1 = new long[]{this.songId};
                MusicUtils.addToCurrentPlaylist(this.parent.activity, songIds1, 3);
                return;
            case 3:
                new Handler().post(new AddCursorSongsRunnable(this));
                return;
            case 4:
                long[] songIds2 = new long[]{this.songId};
                MusicUtils.addToPlaylist(this.parent.activity, songIds2);
                return;
            case 5:
                MusicUtils.sendSongbyId(this.parent.activity, this.songId);
                return;
            case 6:
                MusicUtils.deleteSongsByIds(this.parent.activity, new long[]{this.songId}, this.title);
                return;
            case 7:
                MusicUtils.cutSong(this.parent.activity, this.songId);
                return;
            case 8:
                MusicUtils.setRingtone(this.parent.activity, this.songId, this.title);
                return;
            case 9:
                MusicUtils.getSongDetailsFrmId(this.parent.activity, this.songId);
                return;
            default:
                return;
        }
    }
}
