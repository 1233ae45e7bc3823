/*
 * Binds rows for the cutter list from a cursor read by column position. Index 1 is shown as the
 * title, index 2 as the subtitle, and index 3 supplies the album id used to load album art. The
 * background of each row takes the shared color, which setFolderColor changes for later binds
 * only.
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

public class adapter_mp3cutter_recyclerview extends CursorRecyclerViewAdapter<adapter_mp3cutter_recyclerview.ViewHolder> {

    /**
     * Opaque ARGB color applied to each row's background view until setFolderColor replaces it.
     */
    private int backgroundColor = 0xFFEA2700;

    public adapter_mp3cutter_recyclerview(Context activityContext, Cursor cursor) {
        super(cursor);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, Cursor cursor) {
        // A null cursor skips every setter, leaving a recycled holder with its previous contents.
        if (cursor != null) {
            vh.menu.setOnClickListener(new Mp3CutterLongClickListener(this, vh));
            // Reading by index means the query's projection order must match: title at 1, subtitle
            // at 2, album id at 3.
            vh.title.setText(cursor.getString(1));
            vh.subtitle.setText(cursor.getString(2));
            vh.background.setBackgroundColor(backgroundColor);
            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart"
                    + "/" + cursor.getString(3), vh.albumArt);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself, using the parent only
        // for layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_mp3cutter_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Only records the color, so existing rows update only on their next bind.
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
