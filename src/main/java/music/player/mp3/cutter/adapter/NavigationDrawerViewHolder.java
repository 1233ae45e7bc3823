/*
 * Row holder for the navigation drawer list. It looks up the row's title text and thumbnail image
 * once, when the row is created, and keeps a reference to its adapter.
 */
package music.player.mp3.cutter.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import music.player.mp3.cutter.R;

final class NavigationDrawerViewHolder extends RecyclerView.ViewHolder {

    final NavigationDrawerAdapter adapter;

    final TextView title;

    final ImageView thumbnail;

    /**
     * Silences lint's newer-API warnings for this constructor. A row layout without txt_nav_items
     * or img_nav_items leaves that field null.
     */
    @SuppressLint("NewApi")
    public NavigationDrawerViewHolder(NavigationDrawerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = ( TextView ) itemView.findViewById(R.id.txt_nav_items);
        thumbnail = (ImageView) itemView.findViewById(R.id.img_nav_items);
    }
}
