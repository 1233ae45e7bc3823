/*
 * Shows the playlists in a RecyclerView and reloads them in the background whenever the screen
 * resumes or the MediaStore playlist data changes. Each reload cancels the previous
 * PlaylistLoaderTask before starting a new one, so at most one runs at a time. The content
 * observer is registered in onCreateView and unregistered in onDestroyView, in step with the view
 * it refreshes.
 */
package music.player.mp3.cutter.activity;

import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.RecyclerViewFastScroller;
import music.player.mp3.cutter.extras.playlistobj;

/**
 * The playlist screen: the fixed recently-added entry, then the stored playlists, loaded by
 * PlaylistLoaderTask. A tap plays a playlist, a long press offers its options.
 */
public class Fragment_playlist extends Fragment {

    final ArrayList<playlistobj> playlists = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * The running or last load; cancelTask clears it only while it is unfinished.
     */
    private PlaylistLoaderTask loadTask;
    /**
     * Reloads the list when a playlist is renamed, created or deleted, including by the rename
     * dialog, which does not pause this screen.
     */
    private final ContentObserver playlistObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A change can arrive before the view exists or after the fragment is detached; then
            // nothing is reloaded.
            if (isAdded() && recyclerView != null)
                refreshAsynchTask();
        }
    };

    private void cancelTask() {
        // A finished task is left as it is; cancel(true) may also interrupt its background work.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragm_album, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView1);

        RecyclerViewFastScroller fastScroller =
                (RecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);
        // Hidden when MainActivity.isApi11 is false, but still attached below.
        if (!MainActivity.isApi11) fastScroller.setVisibility(View.GONE);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tap and long press each get a listener holding this fragment.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new PlaylistClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new PlaylistLongClickListener(this));

        // true also reports changes to URIs below the playlists URI, such as the members of one
        // playlist.
        getActivity().getContentResolver().registerContentObserver(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, playlistObserver);
        return rootView;
    }

    /**
     * Loads on every return to the screen, so a playlist edited in the queue editor shows as it
     * is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAsynchTask();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so a change after the view is gone starts no
        // load.
        getActivity().getContentResolver().unregisterContentObserver(playlistObserver);
        cancelTask();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A second cancel does nothing once loadTask is null or finished.
        cancelTask();
        super.onDestroy();
    }

    public void refreshAsynchTask() {
        // Always replaces the current task: overlapping loads are cancelled, not queued.
        cancelTask();
        loadTask = new PlaylistLoaderTask(this, (byte) 0);
        loadTask.execute();
    }
}
