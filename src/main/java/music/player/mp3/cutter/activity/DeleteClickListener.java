/*
 * Confirms deletion of the DeleteItems screen's items, with the path chosen by platform level.
 * Below API 21 the tracks are deleted on the UI thread and the screen is finished 100 ms later
 * through DeleteResultRunnable. From API 21 on, a DeleteTask does the work in the background with
 * the screen's FilePermissonUtil.
 */
package music.player.mp3.cutter.activity;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.aby.fileaccesstone.FilePermissonUtil;

import music.player.mp3.cutter.MusicUtils;

final class DeleteClickListener
  implements View.OnClickListener
{

  @Override
public final void onClick(View paramView)
  {
    if (Build.VERSION.SDK_INT < 21)
    {
      MusicUtils.deleteTracks(this.deleteItems, this.deleteItems.items);
      final Handler finish_handler = new Handler();
      final Runnable finish_runnable = new DeleteResultRunnable(DeleteClickListener.this);
      finish_handler.postDelayed(finish_runnable, 100L);
    }
    else 
    {
      // The permission helper is created once per screen and reused on later clicks; deletion then
      // runs off the UI thread.
      if (this.deleteItems.permissionUtil == null) 
      {
        this.deleteItems.permissionUtil = new FilePermissonUtil(this.deleteItems);
      }
      new DeleteTask(this).execute();
    }
  }

  DeleteClickListener(DeleteItems deleteItems)
  {
    this.deleteItems = deleteItems;
  }

  final DeleteItems deleteItems;
}
