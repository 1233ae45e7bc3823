/*
 * Has AudioEditor prepare its second panel, then makes that panel visible, so it is never shown
 * before it is prepared.
 */
package music.player.mp3.cutter.cutter;

import android.view.View;

final class ShowPanelTwoRunnable implements Runnable {
    final AudioEditor editor;

    ShowPanelTwoRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    public final void run() {
        AudioEditor.preparePanelTwo(editor);
        editor.panelTwo.setVisibility(View.VISIBLE);
    }
}
