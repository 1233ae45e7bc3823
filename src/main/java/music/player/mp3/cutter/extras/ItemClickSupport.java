/*
 * Adds item click and long-click handling to a RecyclerView. Each RecyclerView holds at most one
 * instance, stored as its tag under R.id.item_click_support, so addTo reuses it and removeFrom
 * takes it off. While installed, a child attach-state listener is registered on the view. The
 * shared click handlers and the two item listener fields stay package-visible for the helper
 * classes built around this instance.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;

public class ItemClickSupport {
    final RecyclerView recyclerView;
    /**
     * One handler object of each kind is shared by all children and built with this instance as
     * its back-reference.
     */
    final View.OnClickListener clickListener = new ItemClickSupportOnClickListener(this);
    final View.OnLongClickListener longClickListener = new ItemClickSupportOnLongClickListener(this);
    ItemClickSupport.OnItemClickListener onItemClickListener;
    ItemClickSupport.OnItemLongClickListener onItemLongClickListener;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachStateListener =
            new ItemClickSupportAttachListener(this);

    private ItemClickSupport(RecyclerView view) {
        recyclerView = view;
        // The tag is what addTo and removeFrom look up, so it must be set for the instance to be
        // found again.
        view.setTag(R.id.item_click_support, this);
        view.addOnChildAttachStateChangeListener(childAttachStateListener);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport oldSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        // Repeated calls return the installed instance, so no second attach listener is added and
        // listeners set earlier are kept.
        return oldSupport == null ? new ItemClickSupport(recyclerView) : oldSupport;
    }

    public static ItemClickSupport removeFrom(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support != null) {
            // Removes only the attach listener and the tag. Returns null when nothing was
            // installed.
            recyclerView.removeOnChildAttachStateChangeListener(support.childAttachStateListener);
            recyclerView.setTag(R.id.item_click_support, null);
        }
        return support;
    }

    /**
     * Returns this so calls can chain, as in
     * addTo(list).setOnItemClickListener(a).setOnItemLongClickListener(b).
     */
    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        return this;
    }

	@SuppressWarnings("unused")
	public interface OnItemClickListener {
	    /**
	     * Implemented by callers of setOnItemClickListener; receives the list, the position and the view.
	     */
	    void onItemClicked(RecyclerView recyclerView, int position, View view);
	}

	@SuppressWarnings("unused")
	public interface OnItemLongClickListener {
	    boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
	}
}
