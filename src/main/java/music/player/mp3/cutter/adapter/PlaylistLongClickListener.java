/*
 * Turns a plain click on a playlist row's overflow icon into a long click on the row's item view,
 * so both gestures run the same handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class PlaylistLongClickListener implements View.OnClickListener {

    final adapter_playlist_recyclerview adapter;

    final adapter_playlist_recyclerview.ViewHolder holder;

    PlaylistLongClickListener(adapter_playlist_recyclerview adapter, adapter_playlist_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
