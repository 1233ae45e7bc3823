/*
 * Handles the choice made in a song's long-press popup, holding the row position, cursor, song id
 * and name captured when the popup opened. The whole-list actions, play all and enqueue all, are
 * posted as runnables that read the cursor later. Single-song actions call the music utilities at
 * once with the owning fragment's activity.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp;

final class SongPopupListener implements animatedPopUp.OnPopupClickListener {

	SongPopupListener(SongsLongClickListener paramOwner, Cursor paramCursor,
			int paramInt, long paramLong, String paramString) {
		this.owner = paramOwner;
		this.cursor = paramCursor;
		this.position = paramInt;
		this.songId = paramLong;
		this.songName = paramString;
		return;
	}

	@Override
	public final void onPopUpClicked(View view, int index) {
		// Indices must match the popup's item order; any index outside 0 to 9 is ignored.
		switch (index) {
		case 0:
			new Handler().post(new PlayAllRunnable(this));
			return;
		case 1:
			// Options 1 and 2 differ only in the mode passed with the single id, 2 versus 3.
			MusicUtils.addToCurrentPlaylist(this.owner.fragment.getActivity(),
					new long[]{this.songId}, 2);
			return;
		case 2:
			MusicUtils.addToCurrentPlaylist(this.owner.fragment.getActivity(),
					new long[]{this.songId}, 3);
			return;
		case 3:
			new Handler().post(new AddAllToQueueRunnable(this));
			return;
		case 4:
			MusicUtils.addToPlaylist(this.owner.fragment.getActivity(), new long[]{this.songId});
			return;
		case 5:
			MusicUtils.sendSongbyId(this.owner.fragment.getActivity(),
					this.songId);
			return;
		case 6:
			MusicUtils.deleteSongsByIds(this.owner.fragment.getActivity(), new long[]{this.songId}, this.songName);
			return;
		case 7:
			MusicUtils.cutSong(this.owner.fragment.getActivity(), this.songId);
			return;
		case 8:
			MusicUtils.setRingtone(this.owner.fragment.getActivity(),
					this.songId, this.songName);
			return;
		case 9:
			MusicUtils.getSongDetailsFrmId(this.owner.fragment.getActivity(),
					this.songId);
			return;
		}
	}

	// INSTANCE FIELDS
	final    int      		position;
	final    Cursor         cursor;
	final    SongsLongClickListener     owner;
	final    long     		songId;
	final    String         songName;
}
