package music.player.mp3.cutter.activity;

import android.view.View;

/**
 * Row tap and long-press callbacks, given the touched row's position.
 */
public interface FragmentDrawer$ClickListener	{
		void onClick(View view, int position);
		void onLongClick(View view, int position);
	}
