/*
 * Applies the preset picked in the list dialog. A custom preset is loaded from preferences and
 * written band by band, and any other position is passed to usePreset as a built-in index. The
 * choice is saved as preset_selected, the sliders and chart are rebuilt from the new levels, and
 * the dialog closes.
 */
package music.player.mp3.cutter.equalizer;

import android.view.View;

import music.player.mp3.cutter.activity.MediaPlaybackService;

final class PresetItemClickListener implements View.OnClickListener {

    final PresetDialogRunnable parent;

    PresetItemClickListener(PresetDialogRunnable parent) {

        this.parent = parent;

    }

    @Override
    public final void onClick(View v) {

        // Cleared first so applyPreset writes every band, including the last one, which treble
        // mode would otherwise keep.
        parent.parent.activity.trebleMode = false;

        int position = v.getId();

        parent.parent.textView.setText(parent.parent.activity.presetNames
                .get(position));

        // Custom presets are recognised by being in the stored name list. The else branch relies
        // on positions below presetCount being built-in indices.
        if (parent.parent.activity.loadStringList("preset_names").contains(
                parent.parent.activity.presetNames.get(position))) {

            EqualizerActivity.obj_preset data = parent.parent.activity
                    .loadPreset(parent.parent.activity.presetNames
                            .get(position));

            parent.parent.activity.applyPreset(
                    MediaPlaybackService.getEqualizer(), data);

        } else {

            MediaPlaybackService.getEqualizer().usePreset((short) position);

        }

        // Save name of selected preset for next Activity creation

        parent.parent.activity.prefs
                .edit()
                .putString(
                        "preset_selected",
                        parent.parent.activity.presetNames.get(position))
                .apply();

        parent.parent.activity.buildBandSliders(MediaPlaybackService
                .getEqualizer());

        parent.parent.activity.presetDialog.dismiss();

    }

}
