/*
 * Connects the preview seek bar to the player: the user's drags seek the MediaPlayer to the bar's
 * progress in milliseconds. seekTracking is true while a finger is on the bar and false after
 * release.
 */
package music.player.mp3.cutter.activity;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
	final Audio_preview audioPreview;
	
	SeekBarChangeListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		// Only user changes seek the player; progress set by code would otherwise seek the player
		// back onto its own position.
		if(fromUser && audioPreview.mediaPlayer != null)
			audioPreview.mediaPlayer.seekTo(progress);
	}
	
	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar)
	{
		audioPreview.seekTracking = true;
	}
	
	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar)
	{
		audioPreview.seekTracking = false;
	}
}
