/*
 * Calls syncState on the drawer's toggle when run, so the toolbar indicator matches the drawer's
 * open state.
 */
package music.player.mp3.cutter.activity;

final class DrawerSyncRunnable
  implements Runnable
{

  @Override
public final void run()
  {
    this.drawer.drawerToggle.syncState();
  }

  DrawerSyncRunnable(FragmentDrawer paramFragmentDrawer)
  {
    this.drawer = paramFragmentDrawer;
  }

  final FragmentDrawer drawer;
}
