/*
 * Runs the API 21+ deletion in the background. onPreExecute shows the progress bar and disables
 * the confirm button so it can't be pressed again mid-run, and doInBackground calls
 * deleteTracksapi21 with the screen's permission helper. onPostExecute restores the UI and, on
 * success, toasts the count and posts DeleteFinishRunnable 100 ms later to close the screen.
 */
package music.player.mp3.cutter.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

final class DeleteTask extends AsyncTask
{

  @Override
protected final void onPreExecute()
  {
    super.onPreExecute();
    this.clickListener.deleteItems.progressBar.setVisibility(View.VISIBLE);
    this.clickListener.deleteItems.confirmButton.setEnabled(false);
  }

  @Override
protected final Object doInBackground(Object[] paramArrayOfObjects)
  {
	this.deleted = MusicUtils.deleteTracksapi21(clickListener.deleteItems, clickListener.deleteItems.permissionUtil, clickListener.deleteItems.items);
    return null;
  }

  @Override
protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute(paramObject);
    // A screen already finishing gets no UI updates and no second finish.
    if (!this.clickListener.deleteItems.isFinishing())
    {
      try
      {
        this.clickListener.deleteItems.confirmButton.setEnabled(true);
        this.clickListener.deleteItems.progressBar.setVisibility(View.INVISIBLE);
        if (this.deleted)
        {
      	// The count is the length of the items array, not a number returned by the delete; 3
      	// selected items give a message formatted with 3.
      	String message = String.format(clickListener.deleteItems.getResources().getString(R.string.items_deleted), clickListener.deleteItems.items.length);
          Toast.makeText(clickListener.deleteItems, message, Toast.LENGTH_SHORT).show();
          Handler success_hander = new Handler();
          Runnable success_runnable = new DeleteFinishRunnable(this);
          success_hander.postDelayed(success_runnable, 100L);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  final DeleteClickListener clickListener;
  /**
   * Written on the background thread and read in onPostExecute.
   */
  boolean deleted = true;
  DeleteTask(DeleteClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
}
