/*
 * Posted by DeleteTask after a successful delete; unless the screen is already finishing, it
 * returns RESULT_OK with MESSAGE set to DELETE and closes DeleteItems.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.content.Intent;

final class DeleteFinishRunnable
  implements Runnable
{

  @Override
public final void run()
  {
    if (!this.task.clickListener.deleteItems.isFinishing())
    {
      Intent deleteIntent = new Intent();
      deleteIntent.putExtra("MESSAGE", "DELETE");
      this.task.clickListener.deleteItems.setResult(Activity.RESULT_OK, deleteIntent);
      this.task.clickListener.deleteItems.finish();
    }
  }

  DeleteFinishRunnable(DeleteTask paramDeleteTask)
  {
    this.task = paramDeleteTask;
  }

  final DeleteTask task;
}
