/*
 * Fills the recent songs list in the background and rebinds it without jumping the scroll
 * position. onPreExecute shows the fragment's progress bar, and doInBackground gets the cursor
 * from MusicUtils.getRecentSongCursor. onPostExecute hides the bar, records the first visible row
 * and its offset, sets a new adapter on the cursor tinted with the secondary color, then scrolls
 * back.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;

final class RecentSongsLoadTask extends AsyncTask {

    final Fragment_lib_recent_songs_list fragment;

    private RecentSongsLoadTask(Fragment_lib_recent_songs_list fragment_lib_recent_songs_list) {
        this.fragment = fragment_lib_recent_songs_list;
    }

    /**
     * The byte parameter is not used; it only reaches the private constructor.
     */
    RecentSongsLoadTask(Fragment_lib_recent_songs_list fragment_lib_recent_songs_list, byte b) {
        this(fragment_lib_recent_songs_list);
    }

    protected final Object doInBackground(Object... objArr) {
        return MusicUtils.getRecentSongCursor(this.fragment.getActivity());
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    protected final void onPostExecute(Object obj) {
        int offset = 0;
        super.onPostExecute(obj);
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        // Nothing is rebound if the task was cancelled or the query gave no cursor.
        if (!isCancelled() && obj != null) {
            int position;
            try {
                position = this.fragment.layoutManager.findFirstVisibleItemPosition();
                try {
                    View childAt = this.fragment.recyclerView.getChildAt(0);
                    if (childAt != null) {
                        // This is the pixel gap between the first child and the padded top edge.
                        // For example, a top of 30 with padding 8 restores the row 22 pixels down.
                        offset = childAt.getTop() - this.fragment.recyclerView.getPaddingTop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    offset = -1;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                offset = -1;
                position = -1;
            }
            adapter_details_recyclerview adapter = new adapter_details_recyclerview(this.fragment.getActivity(), (Cursor) obj);
            adapter.setFolderColor(MyApplication.getSecColor());
            this.fragment.recyclerView.setAdapter(adapter);
            // An empty list also gives -1, and then there is nothing to restore.
            if (position != -1) {
                this.fragment.layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }
}
