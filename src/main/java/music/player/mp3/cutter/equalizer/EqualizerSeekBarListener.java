/*
 * Links one standard SeekBar to one equalizer band. Each move sets the band level around a
 * midpoint of 50, copies the same percentage into the activity's chart data and redraws the chart.
 */
package music.player.mp3.cutter.equalizer;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

final class EqualizerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerActivity activity;
    final Equalizer equalizer;
    final short band;

    EqualizerSeekBarListener(EqualizerActivity activity, Equalizer equalizer, short band) {
        this.activity = activity;
        this.equalizer = equalizer;
        this.band = band;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar whose view id equals the last band index clears trebleMode, which
        // EqualizerBandListener sets.
        if (activity.numBands - 1 == seekBar.getId()) {
            activity.trebleMode = false;
        }
        // A progress of 50 gives level 0. With levelRange 3000, a progress of 100 gives 1500 and a
        // progress of 0 gives -1500.
        equalizer.setBandLevel(band, (short) ((int) ((progress - 50) * activity.levelRange / 100.0F)));
        // The chart slot is band + 1, so this listener never writes slot 0. The arithmetic folds
        // back to about the progress itself, up to float truncation.
        activity.chartData[band + 1] = (int) ((progress - 50) * activity.levelRange / 100.0F / activity.levelRange * 100.0F) + 50;
        activity.chartView.setChartData(activity.chartData);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
