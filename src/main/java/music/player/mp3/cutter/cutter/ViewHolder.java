/*
 * Holds a row's title view; SongListAdapter caches it as the row's tag.
 */
package music.player.mp3.cutter.cutter;

import android.widget.TextView;

final class ViewHolder {
    public TextView title;
}
