/*
 * Opens the preset list when the preset name is tapped. The dialog is built in a runnable posted
 * to a Handler on the calling thread, so it runs after this click returns. The name view is passed
 * along so the chosen preset's name can be shown in it.
 */
package music.player.mp3.cutter.equalizer;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class PresetMenuClickListener implements View.OnClickListener {

    final EqualizerActivity activity;
    final TextView textView;


    PresetMenuClickListener(EqualizerActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;

    }

    @Override
    public final void onClick(View v) {

        final LayoutInflater inflater = activity.getLayoutInflater();

        Handler handler = new Handler();

        handler.post(new PresetDialogRunnable(this, inflater));

    }

}
