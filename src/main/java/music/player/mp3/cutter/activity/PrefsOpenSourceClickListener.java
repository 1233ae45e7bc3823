/*
 * Opens the open-source dialog for the fragment's hosting activity when its preference is clicked,
 * and reports the click as handled.
 */
package music.player.mp3.cutter.activity;

import android.preference.Preference;

final class PrefsOpenSourceClickListener implements Preference.OnPreferenceClickListener {

    final PreferencesActivity.PrefsFragment fragment;

    PrefsOpenSourceClickListener(PreferencesActivity.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferencesActivity.createOpenSourceDialog(fragment.getActivity()).show();
        return true;
    }

}
