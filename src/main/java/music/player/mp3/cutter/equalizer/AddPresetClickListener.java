/*
 * Opens the dialog for naming a new custom preset when the add icon is tapped. It inflates the
 * preset dialog layout, wires its cancel button to DismissClickListener and its save button to
 * SavePresetClickListener, and then shows the dialog.
 */
package music.player.mp3.cutter.equalizer;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import music.player.mp3.cutter.R;

final class AddPresetClickListener implements View.OnClickListener {
    final EqualizerActivity activity;

    AddPresetClickListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public final void onClick(View v) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AppThemeLight);
        builder.setTitle(activity.getString(R.string.add_preset));
        builder.setCancelable(true);

        View dialogLayout = activity.getLayoutInflater().inflate(
                R.layout.eq_preset_dialog, null);

        builder.setView(dialogLayout);

        // The dialog is created before the button listeners are built because both listeners close
        // this same instance.
        AlertDialog dialog = builder.create();

        Button cancel = (Button) dialogLayout.findViewById(R.id.eq_dcancel);

        cancel.setOnClickListener(new DismissClickListener(this, dialog));

        Button save = (Button) dialogLayout.findViewById(R.id.eq_dsave);

        // The save listener gets the inflated layout so it can read the typed name from it, and
        // the dialog so it can close it afterwards.
        save.setOnClickListener(new SavePresetClickListener(this, dialogLayout,
                dialog));

        dialog.show();

    }
}
