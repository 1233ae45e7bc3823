package music.player.mp3.cutter.activity;

import android.view.View;

/**
 * Host callback for the drawer row at the given position.
 */
public interface FragmentDrawer$FragmentDrawerListener {
		void onDrawerItemSelected(View view, int position);
	}
