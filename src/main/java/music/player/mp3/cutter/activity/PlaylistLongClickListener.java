package music.player.mp3.cutter.activity;

import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.playlistobj;

/**
 * A long-press on a playlist shows a dialog titled with its name. The dialog has a cancel button
 * and six actions handled by PlaylistOptionsListener.
 */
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
        // Position 0 is rejected along with out-of-range positions. The first entry therefore gets
        // no dialog, and the long press is not consumed.
        if ((position > 0) && (position < this.fragment.playlists.size()))
        {
            Object localObject2 = this.fragment.playlists.get(position);
            String str1 = ((playlistobj)localObject2).getName();
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity(), 2131427522);
            localBuilder.setTitle(str1);
            PlaylistOptionsDismissListener dismissListener = new PlaylistOptionsDismissListener(this);
            localBuilder.setNegativeButton(android.R.string.cancel, dismissListener);
            
            PlaylistOptionsListener optionsListener = new PlaylistOptionsListener(this, position);
            // The order of these labels must match the which values 0 to 5 in
            // PlaylistOptionsListener. Reordering one without the other mismatches the actions.
            String[] arrayOfCharSequence = new String[6];
            Resources localResources1 = this.fragment.getActivity().getResources();
            int i1 = 2131230790;
            String str2 = localResources1.getString(i1);
            arrayOfCharSequence[0] = str2;
            Resources localResources2 = this.fragment.getActivity().getResources();
            int i2 = 2131230794;
            String str3 = localResources2.getString(i2);
            arrayOfCharSequence[1] = str3;
            Resources localResources3 = this.fragment.getActivity().getResources();
            int i3 = 2131230721;
            String str4 = localResources3.getString(i3);
            arrayOfCharSequence[2] = str4;
            Resources localResources4 = this.fragment.getActivity().getResources();
            int i4 = 2131230806;
            String str5 = localResources4.getString(i4);
            arrayOfCharSequence[3] = str5;
            Resources localResources5 = this.fragment.getActivity().getResources();
            int i5 = 2131230745;
            String str6 = localResources5.getString(i5);
            arrayOfCharSequence[4] = str6;
            Resources localResources6 = this.fragment.getActivity().getResources();
            int i6 = 2131230740;
            String str7 = localResources6.getString(i6);
            arrayOfCharSequence[5] = str7;
            AlertDialog.Builder localBuilder2 = localBuilder.setItems(arrayOfCharSequence, optionsListener);
            AlertDialog localAlertDialog = localBuilder.create();
            localAlertDialog.show();
            // Returning true consumes the long press.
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
