/*
 * Deletes a custom preset from the list dialog, using the clicked icon's id as its index in
 * presetNames. The name is removed from the stored JSON name list and from presetNames, and the
 * saved selection is cleared if it pointed at this preset. The dialog then closes.
 */
package music.player.mp3.cutter.equalizer;

import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONArray;

import java.util.ArrayList;

final class PresetDeleteClickListener implements View.OnClickListener {

	final PresetDialogRunnable parent;

	PresetDeleteClickListener(PresetDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {

		int position = v.getId();

		ArrayList<String> savedPresets = parent.parent.activity
				.loadStringList("preset_names");

		// Removal is by name, so only the first matching entry goes.
		savedPresets.remove(parent.parent.activity.presetNames.get(position));

		SharedPreferences.Editor editor = parent.parent.activity.prefs.edit();

		JSONArray array = new JSONArray();

		for (int i = 0; i < savedPresets.size(); i++) {

			array.put(savedPresets.get(i));

		}

		if (!savedPresets.isEmpty()) {

			editor.putString("preset_names", array.toString());

		} else {

			// An empty list is stored as null, which loadStringList reads back as an empty list.
			editor.putString("preset_names", null);

		}

		editor.apply();

		SharedPreferences prefs = parent.parent.activity.prefs;

		String selected = prefs.getString("preset_selected", "null");

		// Every lookup by position happens before presetNames changes below, because removing an
		// entry shifts the later indices.
		if (selected.equals(parent.parent.activity.presetNames.get(position))) {

			parent.parent.activity.prefs.edit()
					.putString("preset_selected", "null").apply();

		}

		parent.parent.activity.presetNames
				.remove(parent.parent.activity.presetNames.get(position));

		parent.parent.activity.presetDialog.dismiss();

	}

}
