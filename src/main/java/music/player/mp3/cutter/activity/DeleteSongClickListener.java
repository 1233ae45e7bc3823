/*
 * Opens DeleteItems to confirm deleting the track shown in Audio_preview. It passes a one-element
 * id array under "items" and a "description" built by putting the visible title into the
 * delete_song_desc format string.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import music.player.mp3.cutter.R;

final class DeleteSongClickListener implements View.OnClickListener
{
	final Audio_preview audioPreview;
	
	DeleteSongClickListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onClick(final View v)
	{
		try
		{
			// Ids below 1 mean there is no track to delete, so nothing is opened.
			if(audioPreview.trackId >= 1)
			{
				final long[] list = {audioPreview.trackId};
				final Bundle b = new Bundle();
				b.putString("description", String.format(audioPreview.getResources().getString(R.string.delete_song_desc), audioPreview.titleView.getText()));
				b.putLongArray("items", list);
				final Intent intent = new Intent();
				intent.setClass(audioPreview, DeleteItems.class);
				intent.putExtras(b);
				// With a negative request code no result is delivered back to Audio_preview; this
				// acts like a plain startActivity.
				audioPreview.startActivityForResult(intent, -1);
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
