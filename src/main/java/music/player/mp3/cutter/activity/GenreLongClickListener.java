/*
 * Handles a long press on a genre row. It records the row's name and id text on the fragment,
 * parses the id and looks up the genre's song ids. A five-item popup anchored to the row's
 * overflow view opens only when that lookup returns a list, and its GenrePopupClickListener gets
 * this listener and the parsed id.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.animatedPopUp;

final class GenreLongClickListener implements ItemClickSupport.OnItemLongClickListener {

        final Fragment_lib_genre_list fragment;

        GenreLongClickListener(Fragment_lib_genre_list fragment_lib_genre_list) {
            fragment = fragment_lib_genre_list;
        }

        @Override
        public final boolean onItemLongClicked(RecyclerView parent, int position, View v) {
            fragment.pendingTitle = ((TextView) v.findViewById(R.id.genre_name)).getText().toString();
            fragment.pendingKey = ((TextView) v.findViewById(R.id.genre_id)).getText().toString();
            // The id is parsed after trimming, and non-numeric text throws NumberFormatException
            // out of this callback.
            final long id = Long.valueOf(fragment.pendingKey.trim());
            // These ids only decide whether the menu is shown; the popup queries them again for
            // delete.
            final long[] list = MusicUtils.getSongsIdsFromGenreId(fragment.getActivity(), id);
            // An empty array still opens the popup; only a null list suppresses it.
            if (fragment.pendingTitle != null && list != null) {
                final String[] items = {fragment.getActivity().getResources().getString(R.string.playname),
                        fragment.getActivity().getResources().getString(R.string.addnext),
                        fragment.getActivity().getResources().getString(R.string.addtoque),
                        fragment.getActivity().getResources().getString(R.string.addtoliste),
                        fragment.getActivity().getResources().getString(R.string.delete)};
                animatedPopUp popUp = new animatedPopUp(fragment.getActivity(), v
                        .findViewById(R.id.overflow), items);
                popUp.setOnPopupClickListener(new GenrePopupClickListener(GenreLongClickListener.this, id));
                popUp.showPopUp();
            }
            // The press is reported as consumed even when no popup opened.
            return true;
        }
}
