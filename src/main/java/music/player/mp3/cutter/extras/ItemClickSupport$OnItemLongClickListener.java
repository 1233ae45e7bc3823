package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@SuppressWarnings("unused")
public interface ItemClickSupport$OnItemLongClickListener {
    /**
     * Implemented by callers of setOnItemLongClickListener to receive long presses on list items.
     */
    boolean onItemLongClicked(RecyclerView recyclerView, int i, View view);
}
