/*
 * When a color preference changes, calls setColors if the fragment is hosted by MainActivity, and
 * returns true so the new value is saved.
 */
package music.player.mp3.cutter.activity;

import android.preference.Preference;

final class PrefsColorChangeListener implements Preference.OnPreferenceChangeListener {

    final PreferencesActivity.PrefsFragment fragment;

    PrefsColorChangeListener(PreferencesActivity.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setColors();
        }
        return true;
    }

}
