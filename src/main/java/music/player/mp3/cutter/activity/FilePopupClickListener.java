/*
 * Carries out the choice made in the ten-item file popup that FolderLongClickListener opens on a
 * long-pressed file. Every case finds the file in parent.fragment.entries, using position shifted
 * down by one when a parent row is shown. Ids 0 to 4 each post a Runnable that does the playback
 * or playlist work later on this thread's Handler. Ids 5 to 9 act at once: they send the song,
 * start DeleteItems, open AudioEditor, set a ringtone or show a details dialog.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;
import music.player.mp3.cutter.cutter.AudioEditor;
import music.player.mp3.cutter.extras.animatedPopUp;

final class FilePopupClickListener implements animatedPopUp.OnPopupClickListener {

        final FolderLongClickListener parent;

        FilePopupClickListener(FolderLongClickListener folderLongClickListener, int i) {
            parent = folderLongClickListener;
            position = i;
        }

        /**
         * This is the raw adapter row as long-pressed, parent row included, and every lookup
         * converts it; with a parent row, row 2 reads entries[1].
         */
        final int position;

        @Override
        public final void onPopUpClicked(View v, int id) {
            // Ids are indexes into the ten labels FolderLongClickListener passes to animatedPopUp,
            // so reordering that array changes which case runs; ids outside 0 to 9 do nothing.
            switch (id) {
                case 0:
                    // A Handler made here uses the calling thread's Looper, so post runs the task
                    // after this click callback returns instead of inside it.
                    final android.os.Handler playHandler = new android.os.Handler();
                    playHandler.post(new PlayFileRunnable(FilePopupClickListener.this));
                    break;
                case 1:
                    final android.os.Handler enqueueHandler1 = new android.os.Handler();
                    enqueueHandler1.post(new PlayFileNextRunnable(FilePopupClickListener.this));
                    break;
                case 2:
                    final android.os.Handler enqueueHandler2 = new android.os.Handler();
                    enqueueHandler2.post(new AddFileToQueueRunnable(FilePopupClickListener.this));
                    break;
                case 3:
                    final android.os.Handler addHandler = new android.os.Handler();
                    addHandler.post(new EnqueueFileSongsRunnable(FilePopupClickListener.this));
                    break;
                case 4:
                    final android.os.Handler playListHandler = new android.os.Handler();
                    playListHandler.post(new AddFileToPlaylistRunnable(FilePopupClickListener.this));
                    break;
                case 5:
                    // The file's absolute path is mapped to its media-store id, which sendSongbyId
                    // takes in place of a path.
                    MusicUtils.sendSongbyId(parent.fragment.getActivity(), MusicUtils.getMediaItemIdFromAbspath(parent.fragment.getActivity(),
                            parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getAbsolutePath()));
                    break;
                case 6: {
                    Bundle args = new Bundle();
                    // The description is the delete_playlist_desc format filled with the file
                    // name, and items is a one-element id array; DeleteItems receives both through
                    // the intent extras.
                    String desc = String.format(parent.fragment.getResources().getString(R.string.delete_playlist_desc),
                            parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getName());
                    args.putString("description", desc);
                    args.putLongArray("items", new long[]{MusicUtils.getMediaItemIdFromAbspath(parent.fragment.getActivity(), parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getAbsolutePath())});
                    Intent intent = new Intent();
                    intent.setClass(parent.fragment.getActivity(), DeleteItems.class);
                    intent.putExtras(args);
                    // Started from the activity, so MainActivity.onActivityResult refreshes the tab.
                    parent.fragment.getActivity().startActivityForResult(intent, MusicUtils.DELETE_REQUEST);
                    break;
                }
                case 7:
                    // The checks run in order, and the first failure shows a long toast and stops:
                    // first no path, then a path that abyutils.isMp3 rejects, then a path with no
                    // file on disk. Any exception is printed and the action ends.
                    try {
                        final String path;
                        if ((path = parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getAbsolutePath()) == null) {
                            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getString(R.string.pathuknownshort), Toast.LENGTH_LONG).show();
                        } else if (!abyutils.isMp3(path)) {
                            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getString(R.string.notmp3), Toast.LENGTH_LONG).show();
                        } else if (!new File(path).exists()) {
                            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getString(R.string.nofile), Toast.LENGTH_LONG).show();
                        } else {
                            final Bundle bundle = new Bundle();
                            bundle.putString("url", path);
                            // Playback is paused before AudioEditor starts, so the player is not
                            // left running under the editor.
                            if (MusicUtils.isPlaying()) {
                                MusicUtils.pause();
                            }
                            // The editor gets the checked path under the "url" key and is started
                            // from the fragment, not for a result.
                            parent.fragment.startActivity(new Intent(parent.fragment.getActivity(), AudioEditor.class).putExtras(bundle));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    // The media id and the file name both come from the same shifted entry.
                    MusicUtils.setRingtone(parent.fragment.getActivity(), MusicUtils.getMediaItemIdFromAbspath(parent.fragment.getActivity(), parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getAbsolutePath()), parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getName());
                    break;
                case 9:
                    // A null cursor or one with no rows shows nothing; a non-null cursor is closed
                    // after the dialog is built either way.
                    Cursor cursor = MusicUtils.getSongDetailsFromAbspath(parent.fragment.getActivity(), parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getAbsolutePath());
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // The dialog gets one TextView per column of the first row, showing
                            // values only without column names, so a 6-column result gives 6
                            // lines.
                            final int col = cursor.getColumnNames().length;
                            LinearLayout linearLayout = new LinearLayout(parent.fragment.getActivity());
                            // setPadding values are raw pixels, not density-independent units.
                            linearLayout.setPadding(10, 10, 10, 10);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            int i = 0;
                            for (; i < col; ++i) {
                                TextView textView = new TextView(parent.fragment.getActivity());
                                textView.setPadding(8, 8, 8, 8);
                                textView.setText("  " + cursor.getString(i));
                                linearLayout.addView(textView);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(parent.fragment.getActivity(), R.style.MusicAlertDialogTheme);

                            builder.setTitle(parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getName());
                            builder.setView(linearLayout);
                            // Only a cancel button is added, and DismissDialogListener closes the
                            // dialog.
                            builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(FilePopupClickListener.this));
                            builder.create().show();
                        }
                        cursor.close();
                    }
                    break;
            }
        }

}
