package music.player.mp3.cutter.adapter;

import android.view.View;

final class ItemLongClickListener2 implements View.OnClickListener {

    final MyAdapter adapter;

    ItemLongClickListener2(MyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClicked(v);
        }
    }
}
