/*
 * Binds album rows from a media-store cursor through CursorRecyclerViewAdapter. Each row shows the
 * album name column and loads the art through ImageLoader, using the row's _ID appended to the
 * album-art content URI. Only the cursor is passed on to the base class; the context argument is
 * not stored. The menu button on each row gets an AlbumLongClickListener built around this adapter
 * and that holder.
 */
package music.player.mp3.cutter.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import music.player.mp3.cutter.R;

public class adapter_album_recyclerview extends CursorRecyclerViewAdapter<adapter_album_recyclerview.ViewHolder> {

    public adapter_album_recyclerview(Context context, Cursor cursor) {
        super(cursor);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CardView card;
        final TextView albumName;
        final ImageView albumArt, menuButton;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_view);
            albumName = itemView.findViewById(R.id.album_name);
            albumArt = itemView.findViewById(R.id.album_art);
            menuButton = itemView.findViewById(R.id.img_menu);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {

        // Both the ALBUM and _ID columns must be in the cursor's projection; otherwise
        // getColumnIndex returns -1 and reading the value fails.
        if(cursor != null)
        {
            // Holders are reused for other albums, so a new listener is made on every bind.
            viewHolder.menuButton.setOnClickListener(new AlbumLongClickListener(this,viewHolder));
            viewHolder.albumName.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
            // Example: an album whose _ID is 42 loads its art from the album-art URI ending in
            // /42.
            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/"+ cursor.getString(cursor.getColumnIndex(BaseColumns._ID)), viewHolder.albumArt);
        }
    }
}
