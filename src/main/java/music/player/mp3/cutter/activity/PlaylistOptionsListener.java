package music.player.mp3.cutter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.extras.playlistobj;

/**
 * Runs the playlist option picked in the long-press dialog. The which value follows the order of
 * the labels built there.
 */
final class PlaylistOptionsListener implements DialogInterface.OnClickListener
{
    PlaylistOptionsListener(PlaylistLongClickListener paramListener, int paramInt)
    {
        this.parent = paramListener;
        this.position = paramInt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        case 0:
            int i = this.position;
            // Only option 0 checks the position against the list. Playback runs later from a
            // posted runnable.
            if ((i >= 0) && (i < this.parent.fragment.playlists.size()))
            {
                Runnable localObject = new PlayPlaylistOptionRunnable(this);
                Handler localHandler = new Handler();
                boolean bool = localHandler.post(localObject);
                break;
            }
            // Returning here skips the dismiss at the end of this method.
            return;
        	
        case 1:
        	Runnable localObject1 = new PlaylistAddToNowPlayingTask(this);
        	Handler localHandler1 = new Handler();
        	boolean bool1 = localHandler1.post(localObject1);
        	break;
        
        case 2:
        	Runnable localObject2 = new PlaylistAddToPlaylistTask(this);
        	Handler localHandler2 = new Handler();
        	boolean bool2 = localHandler2.post(localObject2);
        	break;
        
        case 3:
        	// Renaming uses the id of the playlist at the long-pressed position.
        	PlaylistUtil.renamePlaylist(this.parent.fragment.getActivity(), ((playlistobj)this.parent.fragment.playlists.get(this.position)).getId());
        	break;
        
        case 4:
        	try
        	{
        		// Opens the track editor with the EDIT action and the playlist id as a string
        		// extra. A failure is printed, and the dialog still closes.
        		Intent localIntent1 = new Intent(this.parent.fragment.getActivity(), ActivityTrack.class);
        		Intent localIntent2 = localIntent1.setAction("android.intent.action.EDIT");
        		Intent localIntent3 = localIntent2.putExtra("playlist", ((playlistobj)this.parent.fragment.playlists.get(this.position)).getId().toString());
        		Fragment_playlist localFragment_playlist = this.parent.fragment;
        		localFragment_playlist.startActivity(localIntent3);
        	}
        	catch (Exception localException)
        	{
        		localException.printStackTrace();
        	}
        	break;
        	
        case 5:
        	// Option 5 asks for confirmation in a second dialog. DeletePlaylistListener handles the
        	// positive button and PlaylistDialogDismissListener the negative one.
        	AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.parent.fragment.getActivity(), 2131427522);
        	AlertDialog.Builder localBuilder2 = localBuilder1.setTitle(2131230740);
        	String str2 = ((playlistobj)this.parent.fragment.playlists.get(this.position)).getName();
        	AlertDialog.Builder localBuilder3 = localBuilder1.setMessage(str2);
        	PlaylistDialogDismissListener localObject3 = new PlaylistDialogDismissListener(this);
        	AlertDialog.Builder localBuilder4 = localBuilder1.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener)localObject3);
            DeletePlaylistListener localObject4 = new DeletePlaylistListener(this);
            AlertDialog.Builder localBuilder5 = localBuilder4.setPositiveButton(2131230740, localObject4);
            AlertDialog localAlertDialog = localBuilder1.create();
            localAlertDialog.show();
            break;

        default:
            break;
        }
        // Every option handled above, and any unknown index, closes the options dialog.
        dialog.dismiss();
    }

    // INSTANCE FIELDS
    final PlaylistLongClickListener parent;
    final int              position;
}
