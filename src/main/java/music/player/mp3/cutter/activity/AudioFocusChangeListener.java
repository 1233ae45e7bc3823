/*
 * Pauses and resumes the preview player held by Audio_preview as the app loses and regains audio
 * focus. The resumeOnFocus flag carries state from one callback to the next: it is set only when a
 * transient loss interrupts real playback, and it is cleared when the next gain uses it. The
 * controls are refreshed after every change the switch handles.
 */
package music.player.mp3.cutter.activity;

import android.media.AudioManager;

final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
{
	final Audio_preview audioPreview;
	
	AudioFocusChangeListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onAudioFocusChange(final int focusChange)
	{
		// Once the preview player has been released there is nothing to manage, so focus is given
		// up and the controls are not refreshed.
		if(audioPreview.mediaPlayer == null)
		{
			audioPreview.audioManager.abandonAudioFocus(this);
			return;
		}
		
		switch (focusChange)
		{
			case AudioManager.AUDIOFOCUS_GAIN:
				
				if(audioPreview.resumeOnFocus)
				{
					audioPreview.resumeOnFocus = false;
					audioPreview.resumePlayback();
				}
				
				break;
			
			case AudioManager.AUDIOFOCUS_LOSS:
				
				// A permanent loss clears the flag, so a later gain will not restart playback.
				audioPreview.resumeOnFocus = false;
				audioPreview.mediaPlayer.pause();
				break;
			
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				
				if(audioPreview.mediaPlayer.isPlaying())
				{
					audioPreview.resumeOnFocus = true;
					audioPreview.mediaPlayer.pause();
				}
				
				break;
			
			default:
		}
		
		audioPreview.updateControls();
	}
}
