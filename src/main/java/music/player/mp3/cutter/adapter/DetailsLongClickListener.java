/*
 * Turns a plain click on a details row's overflow icon into a long click on the whole row, so both
 * gestures run the same handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class DetailsLongClickListener implements View.OnClickListener {

    final adapter_details_recyclerview adapter;

    final adapter_details_recyclerview.ViewHolder holder;

    DetailsLongClickListener(adapter_details_recyclerview adapter, adapter_details_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
