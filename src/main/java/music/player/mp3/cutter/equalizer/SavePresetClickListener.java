/*
 * Saves the equalizer's current band levels as a new custom preset under the name typed in the
 * add-preset dialog. A name already in presetNames, whether built-in or custom, is refused with a
 * toast. Otherwise the name is appended to the stored JSON name list and to presetNames, and the
 * levels are written as Gson JSON under the name itself. The dialog closes in both cases.
 */
package music.player.mp3.cutter.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.activity.MediaPlaybackService;

final class SavePresetClickListener implements View.OnClickListener {
    final AddPresetClickListener parent;
    final View view;
    final AlertDialog dialog;

    SavePresetClickListener(AddPresetClickListener parent, View dialogLayout,
                            AlertDialog dialog) {

        this.parent = parent;

        this.view = dialogLayout;

        this.dialog = dialog;

    }


    @Override
    public final void onClick(View v) {

        EditText editText = (EditText) view
                .findViewById(R.id.eq_preset_name);

        String name = editText.getText().toString();

        // The comparison is exact, so names that differ only in case are both accepted.
        if (parent.activity.presetNames.contains(name)) {

            Toast.makeText(

                    parent.activity, parent.activity.getString(

                    R.string.same_preset_name_error), Toast.LENGTH_LONG)

                    .show();

        } else {

            // save preset name in the list of saved presets
            ArrayList<String> savedPresets = parent.activity
                    .loadStringList("preset_names");

            savedPresets.add(name);

            SharedPreferences.Editor editor = parent.activity.prefs.edit();

            JSONArray custom = new JSONArray();

            for (int i = 0; i < savedPresets.size(); i++) {

                custom.put(savedPresets.get(i));

            }

            if (!savedPresets.isEmpty()) {

                editor.putString("preset_names", custom.toString());

            } else {

                editor.putString("preset_names", null);
            }

            editor.apply();

            // Appended last, after the built-ins, so its position is at least presetCount and the
            // list dialog offers to delete it.
            parent.activity.presetNames.add(name);

            EqualizerActivity.obj_preset preset = currentPreset(name);

            // currentPreset returns null when the service has no equalizer, and then only the name
            // is recorded.
            if (preset != null) {

                Gson gson = new Gson();

                String json = gson.toJson(preset);

                // store in SharedPrefs
                SharedPreferences.Editor prefsEditor = parent.activity.prefs.edit();

                // The key is the preset name itself, stored in the same file as the other
                // equalizer settings, and loadPreset reads it back the same way.
                prefsEditor.putString(preset.getName(), json);

                prefsEditor.apply();

            }

        }

        dialog.dismiss();
    }
    /**
     * Copies every band level of the live equalizer, in band order, into a new obj_preset. It
     * returns null if there is no equalizer.
     */
    private EqualizerActivity.obj_preset currentPreset(String newPresetName) {

        Equalizer eq = MediaPlaybackService
                .getEqualizer();

        if (eq == null) {
            return null;
        }

        short[] bandLevel = new short[eq.getNumberOfBands()];
        for (int i = 0; i < eq.getNumberOfBands(); i++) {
            bandLevel[i] = eq.getBandLevel((short) i);
        }

        // obj_preset is an inner class, so it is created through the activity instance.
        return parent.activity.new obj_preset(newPresetName,
                bandLevel);
    }
}
