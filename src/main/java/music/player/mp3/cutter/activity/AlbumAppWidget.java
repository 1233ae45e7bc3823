package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.R;

/**
 * Widget with the song, play/pause and next.
 */
public class AlbumAppWidget extends AppWidgetBase {

    @Override
    int layout() {
        return R.layout.album_appwidget;
    }

    @Override
    boolean hasPrevious() {
        return false;
    }
}
