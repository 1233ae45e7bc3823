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
    boolean dataValid;
    private int rowIdColumn;
    private final DataSetObserver dataSetObserver = new CursorDataSetObserver(this);

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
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

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position))
            return cursor.getLong(rowIdColumn);
        return RecyclerView.NO_ID;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (!dataValid || !cursor.moveToPosition(position))
            throw new IllegalStateException("no cursor row at position " + position);
        onBindViewHolder(viewHolder, cursor);
    }

    /**
     * Shows the new cursor and closes the old one. A null cursor empties the list.
     */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor)
            return;
        Cursor old = cursor;
        if (old != null)
            old.unregisterDataSetObserver(dataSetObserver);
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
            rowIdColumn = cursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        if (old != null)
            old.close();
    }
}
