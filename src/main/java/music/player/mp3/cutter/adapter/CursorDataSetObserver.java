/*
 * Keeps a cursor adapter's dataValid flag in step with its cursor. A change marks the data valid
 * and an invalidation marks it invalid, and each is followed by notifyDataSetChanged so bound rows
 * are redrawn.
 */
package music.player.mp3.cutter.adapter;

import android.database.DataSetObserver;

final class CursorDataSetObserver extends DataSetObserver {

    final CursorRecyclerViewAdapter adapter;

    CursorDataSetObserver(CursorRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        adapter.dataValid = false;
        adapter.notifyDataSetChanged();
    }
}
