/*
 * Shows a song list in a RecyclerView that a MiniSongsLoadTask fills, and the task is handed this
 * fragment. The views and the tap and long-press listeners are made in onCreateView, and the first
 * load starts in onActivityCreated once they exist. loadTask holds the single task in flight;
 * refreshAsynchTask cancels it before a new start, and both destroy callbacks cancel it.
 */
package music.player.mp3.cutter.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import music.player.mp3.cutter.MusicUtils.Defs;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.RecyclerViewFastScroller;

public class Fragment_lib_mini_songs_list extends Fragment implements Defs {

    private MiniSongsLoadTask loadTask;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;

    /**
     * Only an unfinished task is cancelled and forgotten. A finished one is left for the next
     * refresh to replace.
     */
    private void cancelTask() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshAsynchTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragm_album,
                container, false);

        recyclerView = ((RecyclerView) rootView.findViewById(R.id.listView1));
        progressBar = ((ProgressBar) rootView.findViewById(R.id.progress));

        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);
        // The scroller is hidden when MainActivity.isApi11 is false but stays bound to the list.
        if (!MainActivity.isApi11) fastScroller.setVisibility(View.GONE);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);


        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new MiniSongsClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new MiniSongsLongClickListener(this));
        return rootView;
    }


    /**
     * A task cancelled here gets onCancelled rather than onPostExecute, so it hands no results to
     * a destroyed view.
     */
    @Override
    public void onDestroy() {
        cancelTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        cancelTask();
        super.onDestroyView();
    }


    /**
     * Reloads from scratch, because an AsyncTask instance can execute only once. The old reference
     * is simply overwritten.
     */
    public void refreshAsynchTask() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new MiniSongsLoadTask(this, (byte) 0);
        loadTask.execute();


    }


}
