/*
 * On a long press in the artist list, takes the artist name from the row, looks up that artist's
 * song ids and opens a five-entry popup anchored on the row's overflow view. The chosen entry goes
 * to ArtistPopupClickListener, which reaches the fragment's activity and title through this
 * object.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.animatedPopUp;

final class ArtistItemLongClickListener
  implements ItemClickSupport.OnItemLongClickListener
{
  ArtistItemLongClickListener(Fragment_lib_artist_list fragment_lib_artist_list)
  {
	this.fragment = fragment_lib_artist_list;
  }

  @Override
public final boolean onItemLongClicked(RecyclerView paramRecyclerView, int paramInt, View paramView)
  {
	// The title is stored on the fragment first, because the delete entry later reads it from
	// there.
	this.fragment.title = ((TextView)paramView.findViewById(R.id.artist_title)).getText().toString();
    final long[] songlist = MusicUtils.getSongsIdsFromArtist_name(fragment.getActivity(), fragment.title);
    // A null id array shows no popup, but the press is still consumed by returning true.
    if ((fragment.title != null) && (songlist != null))
    {
      // Label order must match the positions 0 to 4 switched on in ArtistPopupClickListener.
      final String[] labels = { fragment.getActivity().getResources().getString(R.string.playname), fragment.getActivity().getResources().getString(R.string.addnext), fragment.getActivity().getResources().getString(R.string.addtoque), fragment.getActivity().getResources().getString(R.string.addtoliste), fragment.getActivity().getResources().getString(R.string.delete) };
      animatedPopUp popupWindow = new animatedPopUp(this.fragment.getActivity(), paramView.findViewById(R.id.overflow), labels);
      popupWindow.setOnPopupClickListener(new ArtistPopupClickListener(ArtistItemLongClickListener.this, songlist));
      popupWindow.showPopUp();
    }
    return true;
  }

  final Fragment_lib_artist_list fragment;
}
