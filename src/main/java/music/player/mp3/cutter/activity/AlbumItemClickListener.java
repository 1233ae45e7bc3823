/*
 * On a tap in the album grid, reads the album name from the tapped row's album_name text view and
 * stores it in the fragment's title field, where other listeners also read it. When the host is
 * MainActivity, it loads that album's song cursor and shows it through fillDetaildata; under any
 * other host only the title changes.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;

final class AlbumItemClickListener
  implements ItemClickSupport.OnItemClickListener
{


	  AlbumItemClickListener(Fragment_lib_album_grid fragment_lib_album_grid)
	  {
	    this.fragment = fragment_lib_album_grid;
	  }

	  @Override
	public final void onItemClicked(RecyclerView paramRecyclerView, int paramInt, View paramView)
	  {
	    this.fragment.title = ((TextView)paramView.findViewById(R.id.album_name)).getText().toString();
	    if ((this.fragment.getActivity() instanceof MainActivity))
	      ((MainActivity)this.fragment.getActivity()).fillDetaildata(MusicUtils.getSongCursorForArtiAlbu(this.fragment.getActivity(), this.fragment.title, MusicUtils.TYPE_ALBUM), this.fragment.title);
	  }
	  final Fragment_lib_album_grid fragment;
}
