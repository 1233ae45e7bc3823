/*
 * Plays the recent songs list from the tapped row. It pulls the cursor from the list's adapter and
 * posts a PlayRecentSongsRunnable with that cursor and position, so playback starts after this
 * click callback returns.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemClickListener;

final class RecentSongsClickListener implements OnItemClickListener {

    final Fragment_lib_recent_songs_list fragment;

    RecentSongsClickListener(Fragment_lib_recent_songs_list fragment_lib_recent_songs_list) {
        this.fragment = fragment_lib_recent_songs_list;
    }

    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        Cursor cursor = ((adapter_details_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        // Taps made before a cursor is bound do nothing.
        if (cursor != null) {
            new Handler().post(new PlayRecentSongsRunnable(this, cursor, i));
        }
    }
}
