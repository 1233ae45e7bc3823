/*
 * Reloads the song list off the main thread. The progress bar is shown before the query, and a
 * cursor over all songs is fetched in the background. On completion the bar is hidden and a new
 * details adapter is installed while the list keeps its scroll place.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;

final class SongsLoadTask extends AsyncTask
{
    private SongsLoadTask(Fragment_lib_songs_list paramFragment_lib_songs_list)
    {
        this.fragment = paramFragment_lib_songs_list;
    }

    /**
     * The byte argument is unused and only tells this constructor apart from the private one.
     */
    SongsLoadTask(Fragment_lib_songs_list paramFragment_lib_songs_list, byte unused)
    {
        this(paramFragment_lib_songs_list);
    }

    @Override
    protected final Object doInBackground(Object[] arrayOfObject)
    {
        return MusicUtils.getAllSongCursor(this.fragment.getActivity());
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        int offset = 0;
        super.onPostExecute(paramObject);
        // The bar is hidden even when no cursor came back.
        if (this.fragment.progressBar != null)
        {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        if (!this.isCancelled() && paramObject != null)
        {
            // The first visible row and its offset are captured before the adapter is swapped. If
            // that lookup throws, position stays -1 and no scroll is restored.
            int position = -1;
            try
            {
                position = this.fragment.layoutManager.findFirstVisibleItemPosition();
                View localView = this.fragment.recyclerView.getChildAt(0);
                if (localView != null)
                {
                    // The offset is the first child's top measured from the padding, so top 40
                    // with padding 16 gives 24, and the row reappears at that same pixel offset.
                    offset = localView.getTop() - this.fragment.recyclerView.getPaddingTop();
                }
            }
            catch (Exception localException2)
            {
                localException2.printStackTrace();
                offset = -1;
            }
            Cursor localCursor = (Cursor) paramObject;
            adapter_details_recyclerview localAdapter = new adapter_details_recyclerview(this.fragment.getActivity(), localCursor);
            localAdapter.setFolderColor(MyApplication.getSecColor());
            this.fragment.recyclerView.setAdapter(localAdapter);
            if (position != -1)
            {
                // Scrolling is applied after setAdapter so that it targets the new adapter's rows.
                this.fragment.layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    // INSTANCE FIELDS
    final Fragment_lib_songs_list fragment;
}
