/*
 * Lists artists in a vertical RecyclerView with a fast scroller, filled by an ArtistLoadTask that
 * starts in onActivityCreated once the views from onCreateView exist. refreshAsynchTask cancels
 * any unfinished task before starting a new one. cancelTask stops an unfinished task when the view
 * or the fragment is destroyed. Item taps and long presses go to ArtistItemClickListener and
 * ArtistItemLongClickListener.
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

public class Fragment_lib_artist_list extends Fragment implements Defs
{

    ProgressBar progressBar;
    String title;
    LinearLayoutManager linearLayoutManager;
    private ArtistLoadTask loadTask;
    RecyclerView recyclerView;

    /**
     * Clears the reference only when it cancelled something; a finished task is left in place
     * until refreshAsynchTask replaces it.
     */
    private void cancelTask() {
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }



    /**
     * Runs after onCreateView, so recyclerView and progressBar are already assigned when loading
     * starts.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.refreshAsynchTask();
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewgroup, final Bundle savedInstanceState) {
        final View layout = layoutInflater.inflate(R.layout.fragment_recyclerview, viewgroup, false);
        this.recyclerView = (RecyclerView)layout.findViewById(R.id.RecyclerView);
        progressBar = (ProgressBar)layout.findViewById(R.id.pb_loading);
        RecyclerViewFastScroller fastscroller = (RecyclerViewFastScroller)layout.findViewById(R.id.fastscroller);
        // Below API 11 the scroller is hidden yet still wired to the list.
        if(!MainActivity.isApi11) fastscroller.setVisibility(View.GONE);
        fastscroller.setRecyclerView(recyclerView);
        fastscroller.setViewsToUse(R.layout.recyclerview_fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ArtistItemClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ArtistItemLongClickListener(this));
        return layout;
    }

    @Override
    public void onDestroy() {
        this.cancelTask();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.cancelTask();
        super.onDestroyView();
    }

    public void refreshAsynchTask() {
        // cancel(true) requests cancellation and may interrupt the worker; a new ArtistLoadTask is
        // needed because an AsyncTask executes only once.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
        (this.loadTask = new ArtistLoadTask(this)).execute();
    }
}
