/*
 * Writes a chosen image file as the album art for Activity_edit_albumart's album on a background
 * thread while a progress dialog is shown. onPreExecute creates the dialog that onPostExecute
 * cancels, so the task has to run through execute. The background step returns true or false. The
 * UI step then shows an error toast if the result is false or if ArtworkUtils finds no art for the
 * album. It then reloads the art view from the media store's album-art URI for that album id.
 */
package music.player.mp3.cutter.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;
import music.player.mp3.cutter.extras.ArtworkUtils;
import music.player.mp3.cutter.extras.MusicMetaData;

final class EditAlbumArtTask extends AsyncTask<Object, Object, Object>
{
	ProgressDialog progressDialog;
	final Activity_edit_albumart activity;
	final File file;
	
	EditAlbumArtTask(final Activity_edit_albumart activity, final File file)
	{
		super();
		this.activity         = activity;
		this.file             = file;
	}
	
	@Override
	protected final Object doInBackground(final Object... params)
	{
		 // With no file nothing is written and the result stays true; the art check in
		 // onPostExecute still decides whether an error is shown.
		 if(file != null)
		 {
		 MusicMetaData mydata = new MusicMetaData(null,null,null,file,activity.path,activity.albumId,0,0);
		  try
		 {
			abyutils.updateMusicMetadata(activity,mydata);
		} catch (Exception e)
		 {
			// A failed write is reported in onPostExecute, even where older art is still there.
			e.printStackTrace();
			return false;
		}
		 }
		return true;
	}
	
	@Override
	protected final void onPostExecute(final Object response)
	{
		progressDialog.cancel();
		
		if(Boolean.FALSE.equals(response) || !ArtworkUtils.isArtAvail(activity,activity.albumId))
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
		}

		// The reload runs even after an error, so the view shows whatever art the album has now.
		ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/"+activity.albumId,activity.albumArtView);
		
	}
	
	@Override
	protected final void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(activity.getResources().getString(R.string.saving));
		progressDialog.setMessage(activity.getResources().getString(R.string.saving));
		progressDialog.show();
	}
}
