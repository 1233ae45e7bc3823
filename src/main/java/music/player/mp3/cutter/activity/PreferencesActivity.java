/*
 * Loads R.xml.preferences either into a whole activity or into PrefsFragment, then attaches
 * listeners to preferences found by their string keys. Both paths handle the open-source entry,
 * and the fragment also watches the two colour keys. createOpenSourceDialog builds the licence
 * dialog.
 */
package music.player.mp3.cutter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import music.player.mp3.cutter.R;

/**
 * Settings. MainActivity shows PrefsFragment in its own screen; this activity holds the same
 * preferences for systems without fragments.
 */
public class PreferencesActivity extends PreferenceActivity {

    /**
     * addPreferencesFromResource on PreferenceActivity is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference gives null for a key missing from the XML, so the keys and
        // R.xml.preferences must stay in step.
        findPreference(getString(R.string.key_open_source)).setOnPreferenceClickListener(new OpenSourceClickListener(this));
    }

    /**
     * The libraries the app is built with and their licences.
     */
    static Dialog createOpenSourceDialog(Context context) {
        // The dialog is returned unshown, so the caller must call show. The OK button's null
        // listener still closes it.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.pref_open_source)
                .setMessage(R.string.open_source_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this class
     * stays public static with one.
     */
    public static class PrefsFragment extends PreferenceFragment {

        public PrefsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            findPreference(getString(R.string.key_primary_color)).setOnPreferenceChangeListener(new PrefsColorChangeListener(this));
            findPreference(getString(R.string.key_secondary_color)).setOnPreferenceChangeListener(new PrefsThemeChangeListener(this));
            findPreference(getString(R.string.key_open_source)).setOnPreferenceClickListener(new PrefsOpenSourceClickListener(this));
        }
    }
}
