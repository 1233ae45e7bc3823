/*
 * On a long press in the album grid, takes the album name from the row, looks up that album's song
 * ids and opens a five-entry popup anchored on the row's img_menu view. The chosen entry is
 * handled by AlbumPopupClickListener, which reaches back through this object to the fragment for
 * the activity and the title.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.animatedPopUp;

final class AlbumItemLongClickListener
  implements ItemClickSupport.OnItemLongClickListener
{
  AlbumItemLongClickListener(Fragment_lib_album_grid fragment_lib_album_grid)
  {
	this.fragment = fragment_lib_album_grid;
  }

  @Override
public final boolean onItemLongClicked(RecyclerView paramRecyclerView, int paramInt, View paramView)
  {
	// The title is stored on the fragment before the lookup, because the delete entry later reads
	// it from there rather than from this method.
	this.fragment.title = ((TextView)paramView.findViewById(R.id.album_name)).getText().toString();
    final long[] songlist = MusicUtils.getSongsIdsFromAlbum_name(this.fragment.getActivity(), this.fragment.title);
    // When the id lookup yields null no popup appears, yet the long press is still reported as
    // consumed by returning true.
    if ((this.fragment.title != null) && (songlist != null))
    {
      // Label order must match the positions 0 to 4 switched on in AlbumPopupClickListener, or a
      // tap would run another entry's action.
      final String[] labels = { this.fragment.getActivity().getResources().getString(R.string.playname), this.fragment.getActivity().getResources().getString(R.string.addnext), this.fragment.getActivity().getResources().getString(R.string.addtoque), this.fragment.getActivity().getResources().getString(R.string.addtoliste), this.fragment.getActivity().getResources().getString(R.string.delete) };
      animatedPopUp popupWindow = new animatedPopUp(this.fragment.getActivity(), paramView.findViewById(R.id.img_menu), labels);
      popupWindow.setOnPopupClickListener(new AlbumPopupClickListener(AlbumItemLongClickListener.this, songlist));
      popupWindow.showPopUp();
    }
    return true;
  }

  final Fragment_lib_album_grid fragment;
}
