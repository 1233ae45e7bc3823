/*
 * Turns a tap on a row's extra button into onItemLongClicked on the adapter's listener, passing
 * the tapped view. With no listener set, the tap does nothing.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    final MyAdapter adapter;

    MoreClickListener(MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClicked(v);
        }
    }
}
