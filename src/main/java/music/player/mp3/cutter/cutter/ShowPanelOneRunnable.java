/*
 * Has AudioEditor prepare its first panel, then makes that panel visible, so it is never shown
 * before it is prepared.
 */
package music.player.mp3.cutter.cutter;

import android.view.View;

final class ShowPanelOneRunnable implements Runnable {
    final AudioEditor editor;

    ShowPanelOneRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    public final void run() {
        AudioEditor.preparePanelOne(editor);
        editor.panelOne.setVisibility(View.VISIBLE);
    }
}
