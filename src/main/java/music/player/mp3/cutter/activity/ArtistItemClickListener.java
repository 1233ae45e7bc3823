/*
 * On a tap in the artist list, reads the artist name from the row's artist_title text view and
 * stores it in the fragment's title field. When the host is MainActivity, it loads that artist's
 * song cursor with TYPE_ARTIST and shows it through fillDetaildata; under any other host only the
 * title changes.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;

final class ArtistItemClickListener
  implements ItemClickSupport.OnItemClickListener
{
  ArtistItemClickListener(Fragment_lib_artist_list fragment_lib_artist_list)
  {
	this.fragment = fragment_lib_artist_list;
  }

  @Override
public final void onItemClicked(RecyclerView paramRecyclerView, int paramInt, View paramView)
  {
    fragment.title = ((TextView)paramView.findViewById(R.id.artist_title)).getText().toString();
    if ((fragment.getActivity() instanceof MainActivity))
      ((MainActivity)fragment.getActivity()).fillDetaildata(MusicUtils.getSongCursorForArtiAlbu(this.fragment.getActivity(), this.fragment.title, MusicUtils.TYPE_ARTIST), this.fragment.title);
  }
  final Fragment_lib_artist_list fragment;
}
