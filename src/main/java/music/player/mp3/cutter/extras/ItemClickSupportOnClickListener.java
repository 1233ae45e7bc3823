/*
 * Turns a click on a row view into an item click: the row's view holder supplies its adapter
 * position, which is reported with the RecyclerView and the view. Nothing happens without an item
 * listener.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickSupportOnClickListener
        implements View.OnClickListener {

    final ItemClickSupport support;

    ItemClickSupportOnClickListener(ItemClickSupport support) {
        this.support = support;
    }

    public final void onClick(View view) {
        if (support.onItemClickListener != null) {
            RecyclerView.ViewHolder viewholder = support.recyclerView.getChildViewHolder(view);
            support.onItemClickListener.onItemClicked(support.recyclerView, viewholder.getAdapterPosition(), view);
        }
    }
}
