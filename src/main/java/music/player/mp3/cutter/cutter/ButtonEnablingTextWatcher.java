/*
 * Keeps a button enabled only while a text field holds at least one character, checking again on
 * each text change.
 */
package music.player.mp3.cutter.cutter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ButtonEnablingTextWatcher implements TextWatcher {
    final SongOptionsClickListener parent;
    final Button button;

    ButtonEnablingTextWatcher(SongOptionsClickListener parent, Button button) {
        this.parent = parent;
        this.button = button;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        // Any character, even a space, enables the button; RenameClickListener trims the name and
        // skips blank ones.
        if (name == null || name.equals("")) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }
}
