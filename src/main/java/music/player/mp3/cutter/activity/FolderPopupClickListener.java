/*
 * Carries out the choice made in the five-item directory popup. Ids 0 to 3 post PlayDirRunnable,
 * PlayDirNextRunnable, AddDirToQueueRunnable and AddDirToPlaylistRunnable on a Handler of the
 * calling thread. Id 4 collects the song ids under the folder and starts DeleteItems for a result
 * on the host activity. The folder is found in entries at the row position shifted for the parent
 * row.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.animatedPopUp;

final class FolderPopupClickListener implements animatedPopUp.OnPopupClickListener {

            final FolderLongClickListener parent;

            FolderPopupClickListener(FolderLongClickListener folderLongClickListener, int i) {
                parent = folderLongClickListener;
                position = i;
            }

            /**
             * This is the adapter row from the long press; under a parent row, row 1 is
             * entries[0].
             */
            final int position;

            @Override
            public final void onPopUpClicked(View v, int id) {
                // Ids follow the label order FolderLongClickListener sets for directories, and any
                // other id is ignored.
                switch (id) {
                    case 0:
                        // Posting defers the MusicUtils queries until after this click callback
                        // returns.
                        final android.os.Handler playHandler = new android.os.Handler();
                        playHandler.post(new PlayDirRunnable(FolderPopupClickListener.this));
                        break;
                    case 1:
                        final android.os.Handler addHandler1 = new android.os.Handler();
                        addHandler1.post(new PlayDirNextRunnable(FolderPopupClickListener.this));
                        break;
                    case 2:
                        final android.os.Handler addHandler2 = new android.os.Handler();
                        addHandler2.post(new AddDirToQueueRunnable(FolderPopupClickListener.this));
                        break;
                    case 3: {
                        android.os.Handler playListHandler = new android.os.Handler();
                        playListHandler.post(new AddDirToPlaylistRunnable(FolderPopupClickListener.this));
                        break;
                    }
                    case 4: {
                        // Unlike the file popup's delete, items holds every id that
                        // getAllSongsUnderSelectedDir returns for the folder path, so a folder
                        // delete sends all its songs to DeleteItems at once.
                        Bundle args = new Bundle();
                        String desc = String.format(parent.fragment.getResources().getString(R.string.delete_playlist_desc),
                                parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getName());
                        args.putString("description", desc);
                        args.putLongArray("items", MusicUtils.getAllSongsUnderSelectedDir(parent.fragment.getActivity(), parent.fragment.entries[parent.fragment.hasParent ? position - 1 : position].getPath()));
                        Intent intent = new Intent();
                        intent.setClass(parent.fragment.getActivity(), DeleteItems.class);
                        intent.putExtras(args);
                        // Started from the activity, so MainActivity.onActivityResult refreshes
                        // the tab.
                        parent.fragment.getActivity().startActivityForResult(intent, MusicUtils.DELETE_REQUEST);
                    }
                }
            }

}
