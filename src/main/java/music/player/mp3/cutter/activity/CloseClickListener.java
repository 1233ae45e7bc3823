/*
 * Closes the preview screen by finishing the Audio_preview activity whenever the view is clicked.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	final Audio_preview audioPreview;
	
	CloseClickListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onClick(final View v)
	{
		audioPreview.finish();
	}
}
