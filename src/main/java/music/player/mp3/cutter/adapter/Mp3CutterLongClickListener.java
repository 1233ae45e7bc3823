/*
 * Turns a plain click on a cutter-list row's overflow icon into a long click on that row's item
 * view, so the icon and a long press run the same handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class Mp3CutterLongClickListener implements View.OnClickListener {

    final adapter_mp3cutter_recyclerview adapter;

    final adapter_mp3cutter_recyclerview.ViewHolder holder;

    Mp3CutterLongClickListener(adapter_mp3cutter_recyclerview adapter, adapter_mp3cutter_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
