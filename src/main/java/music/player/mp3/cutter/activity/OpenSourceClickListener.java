/*
 * Shows the dialog from PreferencesActivity.createOpenSourceDialog when its preference is clicked
 * and returns true to mark the click handled.
 */
package music.player.mp3.cutter.activity;

import android.preference.Preference;

final class OpenSourceClickListener implements Preference.OnPreferenceClickListener {

    final PreferencesActivity activity;

    OpenSourceClickListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferencesActivity.createOpenSourceDialog(activity).show();
        return true;
    }

}
