/*
 * Acts on the option picked from a song's options list, for the song at the stored position in the
 * activity's song list. Options 0 to 4 play the file in this app, share it, confirm setting it as
 * a ringtone, open a rename dialog, or confirm deleting it. Each follow-up dialog gets small
 * listener objects that hold this instance, which gives them the activity and position. The
 * options list is closed after any choice.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

final class SongOptionsClickListener implements DialogInterface.OnClickListener {
    final SongOptionsHost activity;
    final int position;

    SongOptionsClickListener(SongOptionsHost activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int option) {
        // Any other index only closes the options dialog.
        switch (option) {
            case 0:
                Uri selectedAudioUri = Uri.fromFile(new File(activity.trimmedActivity.songPaths.get(position).toString()));
                Intent intentViewAudio = new Intent();
                intentViewAudio.setAction(Intent.ACTION_VIEW);
                // Setting this app's package keeps playback inside the app rather than offering
                // other players.
                intentViewAudio.setPackage(activity.trimmedActivity.getPackageName());
                intentViewAudio.setDataAndType(selectedAudioUri, "audio/*");
                activity.trimmedActivity.startActivity(intentViewAudio);
                break;
            case 1:
                Uri selectedAudioUriToShare = Uri.fromFile(new File(activity.trimmedActivity.songPaths.get(position).toString()));
                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                intentShareFile.setType("audio/*");
                // The file URI goes in EXTRA_STREAM, and the chooser lets the user pick which app
                // receives it.
                intentShareFile.putExtra(Intent.EXTRA_STREAM, selectedAudioUriToShare);
                activity.trimmedActivity.startActivity(
                        Intent.createChooser(intentShareFile, activity.trimmedActivity.getString(R.string.MusicTrimmerActivity_share)));
                break;
            case 2:
                // The result is not used here; SetRingtoneListener checks the permission again
                // before it writes anything.
                MusicUtils.checkWriteSettingsPermission(activity.trimmedActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.trimmedActivity,
                        R.style.MusicAlertDialogTheme);
                builder.setTitle(activity.trimmedActivity.getString(R.string.MusicTrimmerActivity_set_as_tone_dialog));
                builder.setNegativeButton(android.R.string.cancel, new OptionsDismissListener(this));
                builder.setPositiveButton(android.R.string.ok, new SetRingtoneListener(this));
                builder.create().show();
                break;
            case 3:
                LayoutInflater layoutInflaterRename = activity.trimmedActivity.getLayoutInflater();
                View viewRename = layoutInflaterRename.inflate(R.layout.rename_file_options, null);
                AlertDialog.Builder builderRename = new AlertDialog.Builder(activity.trimmedActivity,
                        R.style.MusicAlertDialogTheme);
                builderRename.setTitle(R.string.MusicTrimmerActivity_rename);
                builderRename.setView(viewRename);
                AlertDialog alertDialogRename = builderRename.create();
                // The dialog is shown before its buttons are wired; the listeners go on the
                // inflated view that the dialog displays.
                alertDialogRename.show();
                Button cancelButtonRename = (Button) viewRename.findViewById(R.id.Button_cancel);
                cancelButtonRename.setOnClickListener(new DismissAlertListener(this, alertDialogRename));
                Button confirmButton = (Button) viewRename.findViewById(R.id.OKButton);
                // The confirm listener gets the view, so it can read the typed name, and the
                // dialog, so it can close it.
                confirmButton.setOnClickListener(new RenameClickListener(this, viewRename, alertDialogRename));
                EditText name = (EditText) viewRename.findViewById(R.id.nameEditText);
                confirmButton.setText(activity.trimmedActivity.getString(R.string.MusicTrimmerActivity_rename));
                // Confirm starts disabled, and the watcher enables it once the name field has any
                // text.
                confirmButton.setEnabled(false);
                name.addTextChangedListener(new ButtonEnablingTextWatcher(this, confirmButton));
                break;
            case 4:
                AlertDialog.Builder builderDelete = new AlertDialog.Builder(activity.trimmedActivity,
                        R.style.MusicAlertDialogTheme);
                builderDelete.setTitle(activity.trimmedActivity.getResources().getString(R.string.MusicTrimmerActivity_warning));
                // The full path is put into the warning so the user sees exactly which file will
                // be deleted.
                builderDelete.setMessage(String.format(activity.trimmedActivity
                        .getString(R.string.MusicTrimmerActivity_delete_warning_msg), activity.trimmedActivity.songPaths.get(position).toString()));
                builderDelete.setNegativeButton(android.R.string.cancel, new CancelDismissListener(this));
                builderDelete.setPositiveButton(activity.trimmedActivity.getResources().getString(android.R.string.ok),
                        new DeleteConfirmListener(this));
                builderDelete.create().show();
                break;
        }
        // Closes the options list even when a follow-up dialog was just opened, so only that
        // dialog stays on screen.
        dialog.dismiss();
    }
}
