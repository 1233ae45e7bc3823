/*
 * On a long press over a playlist row, builds and shows a themed options dialog titled with the
 * playlist's name. The dialog lists six actions, and their order must match the index switch in
 * PlaylistOptionsListener. That listener receives the chosen index along with the row position,
 * and the cancel button is wired to a dismiss listener.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;

final class PlaylistLongClickListener implements ItemClickSupport.OnItemLongClickListener
{
    PlaylistLongClickListener(Fragment_playlist paramFragment_playlist)
    {
        this.fragment = paramFragment_playlist;
    }

    @Override
    public final boolean onItemLongClicked(RecyclerView recyclerView, int position, View v)
    {
        boolean result;
        // Only positions from 1 up to size-1 open the menu; position 0 and anything out of range
        // return false, which leaves the long press unconsumed.
        if ((position > 0) && (position < this.fragment.playlists.size()))
        {
            String name = this.fragment.playlists.get(position).getName();
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity(), R.style.MusicAlertDialogTheme);
            localBuilder.setTitle(name);
            PlaylistOptionsDismissListener dismissListener = new PlaylistOptionsDismissListener(this);
            localBuilder.setNegativeButton(android.R.string.cancel, dismissListener);
            
            PlaylistOptionsListener optionsListener = new PlaylistOptionsListener(this, position);
            // Label index i is delivered as which to the options listener, so reordering these
            // labels changes which action runs.
            String[] labels = new String[6];
            labels[0] = this.fragment.getActivity().getResources().getString(R.string.playname);
            labels[1] = this.fragment.getActivity().getResources().getString(R.string.addnext);
            labels[2] = this.fragment.getActivity().getResources().getString(R.string.addtoque);
            labels[3] = this.fragment.getActivity().getResources().getString(R.string.rename);
            labels[4] = this.fragment.getActivity().getResources().getString(R.string.edit_playlist);
            labels[5] = this.fragment.getActivity().getResources().getString(R.string.delete);
            localBuilder.setItems(labels, optionsListener);
            AlertDialog localAlertDialog = localBuilder.create();
            localAlertDialog.show();
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    // INSTANCE FIELDS
    final Fragment_playlist fragment;
}
