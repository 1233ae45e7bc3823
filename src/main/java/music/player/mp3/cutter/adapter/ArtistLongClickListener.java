/*
 * Turns a plain click on an artist row's overflow icon into a long click on the row's item view,
 * so the icon and a long press run the same handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class ArtistLongClickListener implements View.OnClickListener {

    final adapter_artist_recyclerview adapter;

    final adapter_artist_recyclerview.ViewHolder holder;

    ArtistLongClickListener(adapter_artist_recyclerview adapter, adapter_artist_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
