/*
 * Carries out the genre popup choice for the genre id fixed at long press. Ids 0 to 3 post
 * PlayGenreSongsRunnable, QueueGenreSongsRunnable, QueueGenreSongsNextRunnable and
 * AddGenreSongsToPlaylistRunnable on a Handler, each only when the host activity is MainActivity.
 * Id 4 fetches the genre's song ids again and starts DeleteItems for a result on the host
 * activity.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.animatedPopUp;

final class GenrePopupClickListener implements animatedPopUp.OnPopupClickListener {

        final GenreLongClickListener parent;

        GenrePopupClickListener(GenreLongClickListener genreLongClickListener, long j) {
            parent = genreLongClickListener;
            genreId = j;
        }

        /**
         * The id is fixed when the popup is built, whereas the delete description reads
         * fragment.pendingTitle at the moment the item is chosen.
         */
        final long genreId;

        @Override
        public final void onPopUpClicked(View v, int id) {
            // Ids are positions in the label array that GenreLongClickListener builds, and
            // unmatched ids do nothing.
            switch (id) {
                case 0:
                    // Under any other host activity ids 0 to 3 do nothing, while id 4 has no such
                    // check.
                    if (parent.fragment.getActivity() instanceof MainActivity) {
                        final android.os.Handler playHandler = new android.os.Handler();
                        playHandler.post(new PlayGenreSongsRunnable(GenrePopupClickListener.this));
                    }
                    break;
                case 1:
                    if (parent.fragment.getActivity() instanceof MainActivity) {
                        final android.os.Handler addHandler1 = new android.os.Handler();
                        addHandler1.post(new QueueGenreSongsRunnable(GenrePopupClickListener.this));
                    }
                    break;
                case 2:
                    if (parent.fragment.getActivity() instanceof MainActivity) {
                        final android.os.Handler addHandler2 = new android.os.Handler();
                        addHandler2.post(new QueueGenreSongsNextRunnable(GenrePopupClickListener.this));
                    }
                    break;
                case 3: {
                    if (parent.fragment.getActivity() instanceof MainActivity) {
                        android.os.Handler playListHandler = new android.os.Handler();
                        playListHandler.post(new AddGenreSongsToPlaylistRunnable(GenrePopupClickListener.this));
                    }
                    break;
                }
                case 4: {
                    // The ids are queried here rather than passed from the long press, so they
                    // come from a fresh lookup at delete time.
                    final long[] list = MusicUtils.getSongsIdsFromGenreId(parent.fragment.getActivity(), genreId);
                    Bundle args = new Bundle();
                    String desc = String.format(parent.fragment.getResources().getString(R.string.delete_playlist_desc),
                            parent.fragment.pendingTitle);
                    args.putString("description", desc);
                    args.putLongArray("items", list);
                    Intent intent = new Intent();
                    intent.setClass(parent.fragment.getActivity(), DeleteItems.class);
                    intent.putExtras(args);
                    // Started from the activity, so MainActivity.onActivityResult refreshes the tab.
                    parent.fragment.getActivity().startActivityForResult(intent, MusicUtils.DELETE_REQUEST);
                }
            }
        }

}
