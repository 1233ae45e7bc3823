/*
 * Binds artist rows from a MediaStore artists cursor. Each row shows the artist name, the track
 * count followed by a localized label, and a shared background color. onBindViewHolder reads the
 * current cursor row by column name, and setFolderColor changes the color used by later binds.
 */
package music.player.mp3.cutter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import music.player.mp3.cutter.R;

public class adapter_artist_recyclerview extends CursorRecyclerViewAdapter<adapter_artist_recyclerview.ViewHolder> {

    /**
     * Opaque ARGB color painted on every bound row's background until setFolderColor replaces it.
     */
    private int backgroundColor = 0xFFEA2700;

    private final Context context;

    public adapter_artist_recyclerview(Context activityContext, Cursor cursor) {
        super(cursor);
        context = activityContext;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, Cursor cursor) {
        // With a null cursor nothing is set, so a recycled holder keeps whatever it showed at its
        // last bind.
        if (cursor != null) {
            // A new listener is made on each bind and replaces the old one, so the overflow icon
            // always targets this holder's row.
            vh.menu.setOnClickListener(new ArtistLongClickListener(this, vh));
            vh.artistName.setText(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
            // The count and label are joined by a space; for example, a NUMBER_OF_TRACKS of 12
            // yields "12 " followed by the track_label string.
            vh.trackCount.setText(cursor
                    .getString(cursor
                            .getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS))
                    + " "
                    + context.getString(R.string.track_label)
            );
            vh.background.setBackgroundColor(backgroundColor);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_artist_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the color, so rows already on screen keep the old one until they are bound
     * again.
     */
    public void setFolderColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView artistName;

        final TextView trackCount;

        final ImageView background;

        final ImageView menu;

        public ViewHolder(View itemView) {
            super(itemView);
            artistName = (TextView) itemView.findViewById(R.id.artist_title);
            trackCount = (TextView) itemView.findViewById(R.id.artist_tracks);
            background = (ImageView) itemView.findViewById(R.id.background);
            menu = (ImageView) itemView.findViewById(R.id.overflow);
        }
    }
}
