/*
 * Closes the DeleteItems screen when clicked, without touching its items or setting a result.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

@SuppressWarnings("static-access")
final class FinishClickListener
  implements View.OnClickListener
{
  FinishClickListener(DeleteItems deleteItems)
  {
    this.deleteItems = deleteItems;
  }

  @Override
public final void onClick(View paramView)
  {
    deleteItems.finish();
  }
  final DeleteItems deleteItems;
}
