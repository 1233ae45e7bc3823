/*
 * Shows drawer entries from a NavDrawerItem list, each row with its title and an icon chosen by
 * position. Positions 0 to 7 map to a fixed order of icons: folder, album, artist, genre, video,
 * all songs, playlist and settings. Later positions leave whatever image the reused holder already
 * shows. Above KITKAT_WATCH the drawable is loaded with the two-argument getDrawable and a null
 * theme; otherwise the one-argument form is used. delete removes an entry and tells RecyclerView
 * to animate that one removal.
 */
package music.player.mp3.cutter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.model.NavDrawerItem;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list and is replaced by the list given to the constructor.
     */
    private List<NavDrawerItem> items = Collections.emptyList();
    /**
     * Computed once per adapter; since KITKAT_WATCH is API 20, this is true from API 21, where
     * getDrawable(int, Theme) exists.
     */
    private final boolean hasNewApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public NavigationDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ui_list_item_view, parent, false);
        return new NavigationDrawerViewHolder(this, view);
    }

    /**
     * The position must be a valid index, and the list must allow removal, or List.remove throws.
     * notifyItemRemoved shifts the later rows without rebinding the whole list.
     */
    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The lint warning is suppressed because the two-argument call is only reached when hasNewApi
     * is true.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(NavigationDrawerViewHolder holder, int position) {
        NavDrawerItem current = items.get(position);
        holder.title.setText(current.getTitle());

        // Both branches map the same positions to the same icons; only the getDrawable call
        // differs.
        if (hasNewApi) {
            if (position == 0)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_opened_color, null));
            else if (position == 1)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_album_color, null));
            else if (position == 2)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_artist_color, null));
            else if (position == 3)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_genre_color, null));
            else if (position == 4)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_color, null));
            else if (position == 5)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_all_song, null));
            else if (position == 6)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_playlist_color, null));
            else if (position == 7)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_settings_color, null));
        } else {
            if (position == 0)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_opened_color));
            else if (position == 1)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_album_color));
            else if (position == 2)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_artist_color));
            else if (position == 3)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_genre_color));
            else if (position == 4)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_color));
            else if (position == 5)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_all_song));
            else if (position == 6)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_playlist_color));
            else if (position == 7)
                holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_settings_color));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
