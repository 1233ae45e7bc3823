/*
 * Binds rows from a cursor whose columns are read by position. Column 1 fills the title, column 2
 * the subtitle, and column 3 names the album art, which is loaded from the MediaStore album-art
 * URI. Every row also gets the shared background color, which setFolderColor changes for binds
 * made after it.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import music.player.mp3.cutter.R;

public class adapter_details_recyclerview extends CursorRecyclerViewAdapter<adapter_details_recyclerview.ViewHolder> {

    /**
     * Opaque ARGB color used for each row's background view until setFolderColor replaces it.
     */
    private int backgroundColor = 0xFFEA2700;

    public adapter_details_recyclerview(Context activityContext, Cursor cursor) {
        super(cursor);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, Cursor cursor) {
        // With a null cursor nothing is set, so a recycled holder keeps its previous contents.
        if (cursor != null) {
            vh.menu.setOnClickListener(new DetailsLongClickListener(this, vh));
            // Columns are read by index, so the query's projection must put title, subtitle and
            // album id at positions 1, 2 and 3.
            vh.title.setText(cursor.getString(1));
            vh.subtitle.setText(cursor.getString(2));
            vh.background.setBackgroundColor(backgroundColor);
            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart"
                    + "/" + cursor.getString(3), vh.albumArt);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_details_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the color, so visible rows change only when they are bound again.
     */
    public void setFolderColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final View background;

        final TextView title;

        final TextView subtitle;

        final ImageView albumArt;

        final ImageView menu;

        public ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.viewBackground);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subTitle);
            albumArt = (ImageView) itemView.findViewById(R.id.imgThumb);
            menu = (ImageView) itemView.findViewById(R.id.overflow);
        }
    }
}
