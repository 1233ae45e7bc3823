/*
 * Same closing step as DeleteFinishRunnable, reached from DeleteClickListener on the pre-API-21
 * path: if the screen is not finishing, it sets RESULT_OK with MESSAGE DELETE and finishes.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.content.Intent;

final class DeleteResultRunnable
  implements Runnable
{
  final DeleteClickListener clickListener;
  DeleteResultRunnable(DeleteClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
public final void run()
  {
    if (!this.clickListener.deleteItems.isFinishing())
    {
      Intent deleteIntent = new Intent();
      deleteIntent.putExtra("MESSAGE", "DELETE");
      this.clickListener.deleteItems.setResult(Activity.RESULT_OK, deleteIntent);
      this.clickListener.deleteItems.finish();
    }
  }
}
