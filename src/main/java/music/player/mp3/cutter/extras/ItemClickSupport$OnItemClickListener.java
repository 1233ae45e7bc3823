package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@SuppressWarnings("unused")
public interface ItemClickSupport$OnItemClickListener {
    /**
     * Implemented by callers of setOnItemClickListener; receives the list, i and the view.
     */
    void onItemClicked(RecyclerView recyclerView, int i, View view);
}
