/*
 * On a theme preference change, calls setColors when the fragment is in MainActivity, redraws
 * nothing in any other host, and returns true so the value is saved.
 */
package music.player.mp3.cutter.activity;

import android.preference.Preference;

final class PrefsThemeChangeListener implements Preference.OnPreferenceChangeListener{

    final PreferencesActivity.PrefsFragment fragment;

    PrefsThemeChangeListener(PreferencesActivity.PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setColors();
        }
        return true;
    }

}
