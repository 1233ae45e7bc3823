/*
 * Carries out the action picked from a playlist's options dialog, using the row position captured
 * at long-press time to find the playlist in the fragment's list. Play, play next and enqueue are
 * posted as runnables to a new Handler. Rename and edit act at once, and delete opens a
 * confirmation dialog. The options dialog is dismissed at the end unless the play option finds the
 * position out of range.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;

final class PlaylistOptionsListener implements DialogInterface.OnClickListener
{
    PlaylistOptionsListener(PlaylistLongClickListener paramListener, int position)
    {
        this.parent = paramListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        case 0:
            // Only the play option checks the position; when it is out of range, the method
            // returns before the dismiss call.
            if ((this.position >= 0) && (this.position < this.parent.fragment.playlists.size()))
            {
                Runnable playRunnable = new PlayPlaylistOptionRunnable(this);
                new Handler().post(playRunnable);
                break;
            }
            return;
        	
        case 1:
        	Runnable playNextRunnable = new PlaylistAddToNowPlayingTask(this);
        	new Handler().post(playNextRunnable);
        	break;
        
        case 2:
        	Runnable enqueueRunnable = new PlaylistAddToQueueTask(this);
        	new Handler().post(enqueueRunnable);
        	break;
        
        case 3:
        	PlaylistUtil.renamePlaylist(this.parent.fragment.getActivity(), this.parent.fragment.playlists.get(this.position).getId());
        	break;
        
        case 4:
        	try
        	{
        		// The edit screen gets the edit action and the playlist id as a string extra named
        		// playlist; any failure while building or starting it is printed, and the dialog
        		// still closes.
        		Intent localIntent = new Intent(this.parent.fragment.getActivity(), ActivityTrack.class);
        		localIntent.setAction(Intent.ACTION_EDIT);
        		localIntent.putExtra("playlist", this.parent.fragment.playlists.get(this.position).getId().toString());
        		this.parent.fragment.startActivity(localIntent);
        	}
        	catch (Exception localException)
        	{
        		localException.printStackTrace();
        	}
        	break;
        	
        case 5:
        	// Option 5 asks for confirmation in a second dialog. DeletePlaylistListener handles the
        	// positive button and PlaylistDialogDismissListener the negative one.
        	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.parent.fragment.getActivity(), R.style.MusicAlertDialogTheme);
        	localBuilder.setTitle(R.string.delete);
        	localBuilder.setMessage(this.parent.fragment.playlists.get(this.position).getName());
        	PlaylistDialogDismissListener dismissListener = new PlaylistDialogDismissListener(this);
        	localBuilder.setNegativeButton(android.R.string.cancel, dismissListener);
            DeletePlaylistListener deleteListener = new DeletePlaylistListener(this);
            localBuilder.setPositiveButton(R.string.delete, deleteListener);
            AlertDialog localAlertDialog = localBuilder.create();
            localAlertDialog.show();
            break;

        default:
            break;
        }
        // This closes the options dialog only; the delete confirmation shown above is a separate
        // dialog and stays open.
        dialog.dismiss();
    }

    // INSTANCE FIELDS
    final PlaylistLongClickListener parent;
    final int              position;
}
