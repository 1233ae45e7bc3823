/*
 * Drawer toggle bound to the activity's toolbar, with the drawer_open and drawer_close strings for
 * its open and close descriptions. On open and on close it invalidates the options menu so the
 * menu is rebuilt for the new state, but only when the drawer's isApi11 flag is set. onDrawerSlide
 * only defers to the base class.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import music.player.mp3.cutter.R;

final class DrawerToggle extends ActionBarDrawerToggle
{
	
	
  DrawerToggle(FragmentDrawer drawer, Activity mActivity, DrawerLayout mDrawer, Toolbar toolbar)
  {
    super(mActivity, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    this.drawer = drawer;
  }

  @SuppressWarnings("static-access")
@Override
public final void onDrawerClosed(View paramView)
  {
    super.onDrawerClosed(paramView);
    if (this.drawer.isApi11)
      this.drawer.getActivity().invalidateOptionsMenu();
  }

  @SuppressWarnings("static-access")
@Override
public final void onDrawerOpened(View paramView)
  {
    super.onDrawerOpened(paramView);
    if (this.drawer.isApi11)
      this.drawer.getActivity().invalidateOptionsMenu();
  }

  @Override
public final void onDrawerSlide(View drawerView, float slideOffset)
  {
    super.onDrawerSlide(drawerView, slideOffset);
  }
	final FragmentDrawer drawer;
	  
}
