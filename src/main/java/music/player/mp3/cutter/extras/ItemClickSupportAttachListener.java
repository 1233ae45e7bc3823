/*
 * Gives each RecyclerView child, as it attaches, the shared click and long-click listeners held by
 * ItemClickSupport, each only if its item listener is set at that moment. Rows attached before a
 * listener was set are not updated here.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickSupportAttachListener
        implements RecyclerView.OnChildAttachStateChangeListener {

    final ItemClickSupport support;

    ItemClickSupportAttachListener(ItemClickSupport support) {
        this.support = support;
    }

    public final void onChildViewAttachedToWindow(View view) {
        if (support.onItemClickListener != null) {
            view.setOnClickListener(support.clickListener);
        }
        if (support.onItemLongClickListener != null) {
            view.setOnLongClickListener(support.longClickListener);
        }
    }

    public final void onChildViewDetachedFromWindow(View view) {
    }
}
