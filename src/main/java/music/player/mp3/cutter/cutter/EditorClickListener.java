/*
 * Forwards any click on its view to the static AudioEditor.onEditorClick, along with the editor it
 * was built with.
 */
package music.player.mp3.cutter.cutter;

import android.view.View;

final class EditorClickListener implements View.OnClickListener {
    final AudioEditor editor;

    EditorClickListener(AudioEditor editor) {
        this.editor = editor;
    }

    public final void onClick(View sender) {
        AudioEditor.onEditorClick(editor);
    }
}
