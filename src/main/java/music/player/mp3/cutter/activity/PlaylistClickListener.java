/*
 * Turns a tap on a playlist row into a posted PlayPlaylistRunnable, so playback starts after the
 * click callback returns.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.extras.ItemClickSupport;

final class PlaylistClickListener implements ItemClickSupport.OnItemClickListener {

	PlaylistClickListener(Fragment_playlist paramFragment_playlist) {
		this.fragment = paramFragment_playlist;
	}

	@Override
	public final void onItemClicked(RecyclerView recyclerView, int pos, View v) {
		// Positions outside 0 to size-1 are ignored, which keeps the later list lookup in range.
		if ((pos >= 0) && (pos < this.fragment.playlists.size())) {
			Handler localHandler = new Handler();
			PlayPlaylistRunnable playlist = new PlayPlaylistRunnable(this, pos);
			localHandler.post(playlist);
		}

	}

	// INSTANCE FIELDS
	final Fragment_playlist     fragment;
}
