package music.player.mp3.cutter.activity;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import music.player.mp3.cutter.MusicUtils;

final class TrackItemClickListener
  implements AdapterView.OnItemClickListener
{
  TrackItemClickListener(ActivityTrack track)
  {
    this.track = track;
  }

  @Override
public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Clicks on an empty list do nothing.
    if (this.track.cursor.getCount() != 0)
    {
      // An ItemMover cursor with a bound service only moves the queue position; a RemoteException
      // falls through to playAll.
      if ((this.track.cursor instanceof ItemMover) && (MusicUtils.sService != null))
      {
        try
        {
          MusicUtils.sService.setQueuePosition(paramInt);
          return;
        }
        catch (RemoteException localRemoteException)
        {
          // fall back to playing the whole list
        }
      }
      MusicUtils.playAll(this.track, this.track.cursor, paramInt);
    }
  }

  final ActivityTrack track;
}
