/*
 * Forwards a click to the adapter's listener as homeClicked, passing the clicked view. If no
 * listener is set, the click is dropped.
 */
package music.player.mp3.cutter.adapter;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {

    final Adapter_dir adapter;

    HomeClickListener(Adapter_dir adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.homeClicked(v);
        }
    }
}
