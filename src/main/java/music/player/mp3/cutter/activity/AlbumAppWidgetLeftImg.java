package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.R;

/**
 * Widget with the art on the left of the song and the buttons.
 */
public class AlbumAppWidgetLeftImg extends AppWidgetBase {

    @Override
    int layout() {
        return R.layout.album_appwidget_leftimg;
    }

    @Override
    boolean hasPrevious() {
        return true;
    }
}
