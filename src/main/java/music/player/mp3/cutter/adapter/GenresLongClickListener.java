/*
 * Turns a plain click on a genre row's overflow icon into a long click on the whole row, so both
 * gestures run the same handling.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class GenresLongClickListener implements View.OnClickListener {

    final adapter_genres_recyclerview adapter;

    final adapter_genres_recyclerview.ViewHolder holder;

    GenresLongClickListener(adapter_genres_recyclerview adapter, adapter_genres_recyclerview.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performLongClick();
    }
}
