/*
 * Turns a long press on a row view into an item long click, passing the RecyclerView, the holder's
 * adapter position and the view to the item listener.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickSupportOnLongClickListener
        implements View.OnLongClickListener {

    final ItemClickSupport support;

    ItemClickSupportOnLongClickListener(ItemClickSupport support) {
        this.support = support;
    }

    public final boolean onLongClick(View view) {
        boolean flag;
        if (support.onItemLongClickListener != null) {
            RecyclerView.ViewHolder viewholder = support.recyclerView.getChildViewHolder(view);
            flag = support.onItemLongClickListener.onItemLongClicked(support.recyclerView, viewholder.getAdapterPosition(), view);
        } else {
            flag = false;
        }
        // The listener's answer decides whether the long press counts as consumed; with no
        // listener it does not.
        return flag;
    }
}
