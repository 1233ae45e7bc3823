/*
 * On the save button, reads the typed name, trims it and hands it to AudioEditor.saveSelection; a
 * blank name only shows a short toast and the dialog closes anyway.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import music.player.mp3.cutter.R;

/**
 * Save button of the save_as dialog: saves the selection under the typed name; an empty name
 * saves nothing.
 */
final class SaveNameListener implements DialogInterface.OnClickListener {
    final AudioEditor editor;
    final EditText name;

    SaveNameListener(AudioEditor editor, EditText name) {
        this.editor = editor;
        this.name = name;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        // Trimming makes a name of only spaces count as empty.
        String text = name.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(editor, R.string.cutter_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        editor.saveSelection(text);
    }
}
