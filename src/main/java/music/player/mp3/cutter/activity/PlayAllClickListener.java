/*
 * Hands the previewed track to MusicUtils.playAll as a one-item list that starts at index 0. It
 * then releases the preview's own player, opens MainActivity and closes the preview.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;

final class PlayAllClickListener implements View.OnClickListener
{
	final Audio_preview audioPreview;
	
	PlayAllClickListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// Both a path and an id of at least 1 are required; otherwise the click does nothing.
		if(audioPreview.trackPath != null && audioPreview.trackId >= 1)
		{
			final long[] list = {audioPreview.trackId};
			MusicUtils.playAll(audioPreview,list,0);
			audioPreview.releasePlayer();
			audioPreview.startActivity(new Intent(audioPreview,MainActivity.class));
			audioPreview.finish();
		}
	}
}
