/*
 * getItemCount and onBindViewHolder read the current cursor, and changeCursor swaps it. A
 * CursorDataSetObserver built on this adapter is registered on whichever cursor is current and
 * unregistered when that cursor is replaced. The adapter owns its cursor, so changeCursor closes
 * the previous one.
 */
package music.player.mp3.cutter.adapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one row per cursor row. Subclasses bind a row from the
 * cursor already moved to it. The cursor may be null, which shows no rows.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    /**
     * Package visible. While it is false, getItemCount reports 0 and binding throws.
     */
    boolean dataValid;
    private final DataSetObserver dataSetObserver = new CursorDataSetObserver(this);

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        if (dataValid)
            cursor.registerDataSetObserver(dataSetObserver);
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // Throws when data is invalid or the row cannot be reached, for example position 10 on a
        // 10-row cursor.
        if (!dataValid || !cursor.moveToPosition(position))
            throw new IllegalStateException("no cursor row at position " + position);
        onBindViewHolder(viewHolder, cursor);
    }

    /**
     * Shows the new cursor and closes the old one. A null cursor empties the list.
     */
    public void changeCursor(Cursor newCursor) {
        // Passing the current cursor again is a no-op, so it is neither re-registered nor closed.
        if (newCursor == cursor)
            return;
        Cursor old = cursor;
        // Unregistering first keeps the old cursor's later changes and its close from reaching
        // this adapter.
        if (old != null)
            old.unregisterDataSetObserver(dataSetObserver);
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            dataValid = true;
        } else {
            dataValid = false;
        }
        notifyDataSetChanged();
        // The old cursor is closed after the refresh, so callers must not use it once they hand in
        // a new one.
        if (old != null)
            old.close();
    }
}
