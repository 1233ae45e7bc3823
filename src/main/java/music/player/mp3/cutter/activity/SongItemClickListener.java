/*
 * On a tap in the song list, takes the cursor from the detail adapter and, if there is one, posts
 * a PlayDetailsSongsRunnable with that cursor and the tapped position to a Handler on the calling
 * thread, so the play work runs after the click callback returns.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemClickListener;

final class SongItemClickListener implements OnItemClickListener {

    final MainActivity activity;

    SongItemClickListener(MainActivity activity) {
        this.activity = activity;
    }


    //Song Click Listener
    @Override
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        Cursor cursor = ((adapter_details_recyclerview) activity.recyclerView.getAdapter()).getCursor();
        if (cursor != null) {
            new Handler().post(new PlayDetailsSongsRunnable(this,cursor,i));
        }
    }

}
