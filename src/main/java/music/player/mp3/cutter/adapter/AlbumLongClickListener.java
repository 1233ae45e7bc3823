/*
 * Turns a plain click on an album adapter row's control into a long click on the whole row, so
 * both gestures run the row's long-click handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class AlbumLongClickListener implements View.OnClickListener {

    final adapter_album_recyclerview adapter;

    final adapter_album_recyclerview.ViewHolder holder;

    AlbumLongClickListener(adapter_album_recyclerview adapter, adapter_album_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
