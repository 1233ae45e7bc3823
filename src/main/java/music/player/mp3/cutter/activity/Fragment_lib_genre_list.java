/*
 * Shows the genre list in a RecyclerView filled by a GenreListLoadTask, which is handed this
 * fragment. onCreateView builds the views and click listeners, then onActivityCreated starts the
 * first load. loadTask tracks the one task in flight: refreshAsynchTask cancels an unfinished task
 * before starting another, and both destroy callbacks cancel it.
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

public class Fragment_lib_genre_list extends Fragment implements Defs
 {
   
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
   
    String pendingKey;
    String pendingTitle;
    ProgressBar progressBar;
	private GenreListLoadTask loadTask;

    /**
     * Cancels only a task that has not finished, then drops the reference. A finished task stays
     * referenced until the next refresh replaces it.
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
        // onCreateView has already run, so recyclerView and progressBar are set before the task
        // starts.
        refreshAsynchTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragm_album,
                container, false);

        recyclerView=((RecyclerView)rootView.findViewById(R.id.listView1));
        progressBar=((ProgressBar)rootView.findViewById(R.id.progress));

        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);
        // Hidden when MainActivity.isApi11 is false, yet still bound to the list.
        if (!MainActivity.isApi11) fastScroller.setVisibility(View.GONE);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);



        layoutManager =new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);


        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new GenreItemClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new GenreLongClickListener(this));

        return rootView;
    }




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


    @Override
    public void onResume() {
        super.onResume();
    }

	/**
	 * The field is overwritten right after cancelling. A new task is built each time because an
	 * AsyncTask instance can run only once.
	 */
	public void refreshAsynchTask() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}

		loadTask = new GenreListLoadTask(this, (byte) 0);
		loadTask.execute();


	}


}
