/*
 * Shows a list of playlistobj items, one row per entry, each with the playlist name, the shared
 * background color and an overflow icon. Unlike the cursor adapters here, the row count and each
 * row's data come straight from the ArrayList passed in.
 */
package music.player.mp3.cutter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.playlistobj;

public class adapter_playlist_recyclerview extends RecyclerView.Adapter<adapter_playlist_recyclerview.ViewHolder> {

    private final ArrayList<playlistobj> playlists;

    private int backgroundColor = 0xFFEA2700;

    public adapter_playlist_recyclerview(Activity activityContext, ArrayList<playlistobj> lists) {
        // Keeps the caller's list itself rather than a copy, so items added to it show once the
        // adapter is notified.
        playlists = lists;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // position indexes the list directly, so row order is the list's order.
        vh.txt_playlist.setText(playlists.get(position).getName());
        vh.img_cover.setBackgroundColor(backgroundColor);
        // A new listener on each bind ties the overflow icon to this holder's current row.
        vh.img_menu.setOnClickListener(new PlaylistLongClickListener(this, vh));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_playlist_item, null);
        return new ViewHolder(view);
    }

    /**
     * Only stores the color, so rows already shown keep the old one until they are bound again.
     */
    public void setFolderColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView txt_playlist;

        public final ImageView img_menu;

        public final ImageView img_cover;

        public ViewHolder(View view) {
            super(view);
            txt_playlist = (TextView) view.findViewById(R.id.text_playlist);
            img_menu = (ImageView) view.findViewById(R.id.overflow);
            img_cover = (ImageView) view.findViewById(R.id.background);

        }
    }

}
