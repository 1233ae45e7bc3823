package music.player.mp3.cutter.activity;

import android.view.View;

final class DrawerClickListener
  implements FragmentDrawer.ClickListener
{

  @Override
public final void onClick(View paramView, int paramInt)
  {
    // Notifies the drawer listener first, then closes the drawer; long clicks are ignored.
    this.drawer.drawerListener.onDrawerItemSelected(paramView, paramInt);
    this.drawer.drawerLayout.closeDrawer(this.drawer.containerView);
  }

  @Override
public final void onLongClick(View paramView, int paramInt)
  {
  }

  DrawerClickListener(FragmentDrawer paramFragmentDrawer)
  {
    this.drawer = paramFragmentDrawer;
  }
  final FragmentDrawer drawer;
}
