/*
 * Shows a list filled by a CutterLoadTask, which is handed this fragment; the tap and long-press
 * listeners are set in onCreateView. The task starts directly in onActivityCreated, after the
 * views exist. Both destroy callbacks cancel it through cancelTask, and only onActivityCreated
 * starts one.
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

import music.player.mp3.cutter.MusicUtils.Defs;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.RecyclerViewFastScroller;

public class Fragment_mp3cutter extends Fragment implements Defs
 {
    private CutterLoadTask loadTask;
    RecyclerView recyclerView;

    /**
     * Cancels and forgets only a task that is still pending or running. A finished one stays
     * referenced.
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
		// An unfinished task from an earlier call is cancelled before the field is replaced. A
		// fresh task is built because an AsyncTask can execute only once.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}

		loadTask = new CutterLoadTask(this, (byte) 0);
		loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragm_album,
                container, false);


        recyclerView=((RecyclerView)rootView.findViewById(R.id.listView1));

      RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);
        if (!MainActivity.isApi11) fastScroller.setVisibility(View.GONE);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);



        // The layout manager is kept only as a local, so this class never reads the scroll
        // position back.
        LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new CutterItemClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new CutterItemLongClickListener(this));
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


}
