package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.R;

/**
 * Widget with the song and previous, play/pause and next.
 */
public class AlbumAppWidgetImgPrev extends AppWidgetBase {

    @Override
    int layout() {
        return R.layout.album_appwidget_imgprev;
    }

    @Override
    boolean hasPrevious() {
        return true;
    }
}
