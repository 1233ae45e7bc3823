/*
 * Starts playback when a row of the mini songs list is tapped. It takes the cursor from the list's
 * adapter and posts a runnable that plays the cursor's songs from the tapped position.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemClickListener;

final class MiniSongsClickListener implements OnItemClickListener {

    final Fragment_lib_mini_songs_list fragment;

    MiniSongsClickListener(Fragment_lib_mini_songs_list fragment_lib_mini_songs_list) {
        this.fragment = fragment_lib_mini_songs_list;
    }

    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        Cursor cursor = ((adapter_details_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        // If the adapter has no cursor yet, the tap is ignored.
        if (cursor != null) {
            new Handler().post(new PlayCursorSongsRunnable(this, cursor, i));
        }
    }
}
