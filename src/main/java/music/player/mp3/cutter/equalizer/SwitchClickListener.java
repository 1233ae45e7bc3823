/*
 * Handles taps on the equalizer on/off switch. It reads the switch's new checked state, turns the
 * equalizer and bass boost on or off to match, and saves the state under the same key that
 * onServiceConnected reads.
 */
package music.player.mp3.cutter.equalizer;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

final class SwitchClickListener implements View.OnClickListener {

	final EqualizerActivity activity;

	SwitchClickListener(EqualizerActivity activity) {

		this.activity = activity;

	}

	@Override
	public final void onClick(View v) {

		try {

			boolean enabled = ((SwitchCompat) v).isChecked();

			EqualizerActivity.setEqualizerEnabled(enabled);

			if (this.activity.prefs != null) {

				this.activity.prefs.edit().putBoolean("eqkey", enabled)
						.apply();

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
