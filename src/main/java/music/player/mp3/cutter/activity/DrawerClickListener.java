/*
 * Forwards a drawer row tap to the drawer's drawerListener with the view and position, then closes
 * the drawer; long presses do nothing.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class DrawerClickListener
  implements FragmentDrawer.ClickListener
{

  @Override
public final void onClick(View view, int position)
  {
    this.drawer.drawerListener.onDrawerItemSelected(view, position);
    this.drawer.drawerLayout.closeDrawer(this.drawer.containerView);
  }

  @Override
public final void onLongClick(View view, int position)
  {
  }

  DrawerClickListener(FragmentDrawer paramFragmentDrawer)
  {
    this.drawer = paramFragmentDrawer;
  }
  final FragmentDrawer drawer;
}
