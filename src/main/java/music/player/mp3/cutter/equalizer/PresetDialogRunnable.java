/*
 * Builds and shows the preset picker as a scrolling list with one row per entry in presetNames,
 * plus a cancel button. The text and delete icon of each row get the row index as their view id,
 * which PresetItemClickListener and PresetDeleteClickListener read back to find the preset. The
 * dialog is stored on the activity so those listeners can dismiss it. The list is rebuilt from
 * presetNames each time it opens, so changes appear the next time it is shown.
 */
package music.player.mp3.cutter.equalizer;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import music.player.mp3.cutter.R;

final class PresetDialogRunnable implements Runnable {

    final LayoutInflater inflater;
    final PresetMenuClickListener parent;

    PresetDialogRunnable(PresetMenuClickListener parent, LayoutInflater inflater) {

        this.parent = parent;
        this.inflater = inflater;

    }

    @SuppressLint("InflateParams")
    @Override
    public final void run() {

        LinearLayout layout = new LinearLayout(parent.activity);

            layout.setOrientation(LinearLayout.VERTICAL);

            /*
             *  Show already installed presets in an alert dialog
             */

            for (int i = 0; i < parent.activity.presetNames.size(); i++) {

                @SuppressLint("InflateParams")

                LinearLayout presetItem = (LinearLayout) inflater.inflate(

                        R.layout.preset_item, null);

                TextView preset = (TextView) presetItem
                        .findViewById(R.id.presetItem);

                preset.setText(parent.activity.presetNames.get(i));

                preset.setClickable(true);

                // The row index becomes the id of the row's text and delete icon, and both
                // listeners recover the position through getId.
                preset.setId(i);

                preset.setOnClickListener(new PresetItemClickListener(this));

                ImageView delImg = (ImageView) presetItem
                        .findViewById(R.id.delPreset);

                delImg.setId(i);


                // Only custom presets, which are stored after the presetCount built-ins, can be
                // deleted. INVISIBLE rather than GONE keeps the icon's space, so the rows line up.
                if (i >= parent.activity.presetCount) {

                    delImg.setVisibility(View.VISIBLE);

                } else {

                    delImg.setVisibility(View.INVISIBLE);

                }

                delImg.setOnClickListener(new PresetDeleteClickListener(this));

                layout.addView(presetItem);

            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    parent.activity,R.style.AppThemeLight);

            builder.setTitle(parent.activity.getString(R.string.select_preset));

            builder.setCancelable(true);

            ScrollView scrollView = new ScrollView(parent.activity);

            // A ScrollView lets a long list of presets scroll inside the dialog.
            scrollView.addView(layout);

            builder.setView(scrollView);

            builder.setNegativeButton(parent.activity.getResources().getString(android.R.string.cancel),

                    new CancelDialogListener(this));

            parent.activity.presetDialog = builder.create();

            parent.activity.presetDialog.show();


    }

}
