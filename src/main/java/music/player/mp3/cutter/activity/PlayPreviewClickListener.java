/*
 * Opens AudioEditor for the previewed track. It first resolves the track's path from its id and
 * then checks, in order, that a path came back, that abyutils.isMp3 accepts it and that the file
 * exists on disk. Each failed check shows its own toast and stops there. Any playback running
 * through MusicUtils is paused before the editor starts.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;
import music.player.mp3.cutter.cutter.AudioEditor;

final class PlayPreviewClickListener implements View.OnClickListener
{
	final Audio_preview audioPreview;
	
	PlayPreviewClickListener(final Audio_preview audioPreview)
	{
		this.audioPreview = audioPreview;
	}
	
	@Override
	public final void onClick(final View v)
	{
		try
		{
			// Ids below 1 mean no track, so the click is ignored.
			if(audioPreview.trackId >= 1)
			{
				final String path = MusicUtils.getPathById(audioPreview, audioPreview.trackId);
				
				if(path == null)
				{
					Toast.makeText(audioPreview,audioPreview.getResources().getString(R.string.error),Toast.LENGTH_LONG).show();
				}
				else
				{
					if(!abyutils.isMp3(path))
					{
						Toast.makeText(audioPreview,audioPreview.getResources().getString(R.string.only),Toast.LENGTH_LONG).show();
					}
					else
					{
						if(!(new File(path)).exists())
						{
							Toast.makeText(audioPreview,audioPreview.getResources().getString(R.string.exist),Toast.LENGTH_LONG).show();
						}
						else
						{
							final Bundle bundle = new Bundle();
							// AudioEditor receives the path under "url" together with the "loadad"
							// flag set to true.
							bundle.putString("url", path);
							bundle.putBoolean("loadad", true);

							// Pausing only when something is playing avoids calling pause on an
							// idle player.
							if(MusicUtils.isPlaying())
								MusicUtils.pause();
							audioPreview.startActivity(new Intent(audioPreview, AudioEditor.class).putExtras(bundle));
						}
					}
				}
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
