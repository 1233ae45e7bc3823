/*
 * Shows each song path as one row of the song list. Row views are reused, and a ViewHolder stored
 * in each row's tag saves looking up the title view again.
 */
package music.player.mp3.cutter.cutter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import music.player.mp3.cutter.R;

final class SongListAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList items;

    public SongListAdapter(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.song_list_row, items);
        this.activity = activity;
        this.items = items;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // Only a new row is inflated and tagged. A reused row already carries its holder, so the
        // cast below holds for both.
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated without a parent, so the row layout's root layout parameters are not
            // applied.
            rowView = inflater.inflate(R.layout.song_list_row, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.SongTitle);
            rowView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();
        String fileNamePath = items.get(position).toString();
        // The row shows the full path, not just the file name.
        holder.title.setText(fileNamePath);
        return rowView;
    }
}
