/*
 * Binds genre rows from a cursor, showing each genre's name and its _id in two text views over the
 * shared background color. Columns are found by name, so the cursor must project name and _id.
 * setFolderColor only changes the color used by binds made after it.
 */
package music.player.mp3.cutter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import music.player.mp3.cutter.R;

public class adapter_genres_recyclerview extends CursorRecyclerViewAdapter<adapter_genres_recyclerview.ViewHolder> {

    private int backgroundColor = 0xFFEA2700;

    public adapter_genres_recyclerview(Context activityContext, Cursor cursor) {
        super(cursor);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, Cursor cursor) {
        // With a null cursor nothing is set, so a recycled holder keeps its old text.
        if (cursor != null) {
            // A fresh listener per bind replaces the previous one, tying the overflow icon to this
            // holder's row.
            vh.menu.setOnClickListener(new GenresLongClickListener(this, vh));
            vh.background.setBackgroundColor(backgroundColor);
            // getColumnIndex gives -1 for a column the cursor lacks, so both names must be in the
            // query's projection.
            vh.name.setText(cursor.getString(cursor.getColumnIndex("name")));
            vh.genreId.setText(cursor.getString(cursor.getColumnIndex("_id")));

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_genres_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the color only, so rows on screen keep the old color until rebound.
     */
    public void setFolderColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;

        final TextView genreId;

        final ImageView background;

        final ImageView menu;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.genre_name);
            genreId = (TextView) itemView.findViewById(R.id.genre_id);
            background = (ImageView) itemView.findViewById(R.id.background);
            menu = (ImageView) itemView.findViewById(R.id.overflow);
        }
    }
}
