/*
 * Shares the previewed track through MusicUtils.sendSongbyId when its id is at least 1; otherwise
 * the click is ignored.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.MusicUtils;

final class SendSongClickListener implements View.OnClickListener
{
	final Audio_preview audioPreview;
	
	SendSongClickListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onClick(final View v)
	{
		if(audioPreview.trackId >= 1)
			MusicUtils.sendSongbyId(audioPreview, audioPreview.trackId);
	}
}
