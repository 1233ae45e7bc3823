/*
 * Handles a tap on a genre row. It stores the row's name and id text on the fragment, then, only
 * under MainActivity, asks the activity to show the songs from MusicUtils.getSongCursorForGenreId
 * under that title.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;

/**
 * Opens the genre's songs in MainActivity. The genre id is read from the row's genre_id text view.
 */
final class GenreItemClickListener implements ItemClickSupport.OnItemClickListener {

        final Fragment_lib_genre_list fragment;

        GenreItemClickListener(Fragment_lib_genre_list fragment_lib_genre_list) {
            fragment = fragment_lib_genre_list;
        }

        @Override
        public final void onItemClicked(RecyclerView parent, int position, View v) {
            fragment.pendingTitle = ((TextView) v.findViewById(R.id.genre_name)).getText().toString();
            fragment.pendingKey = ((TextView) v.findViewById(R.id.genre_id)).getText().toString();
            // The pending fields are set even when the host is not MainActivity. The id text is
            // trimmed before parsing, so " 12 " reads as 12; text that is not a number makes
            // Long.valueOf throw NumberFormatException.
            if (fragment.getActivity() instanceof MainActivity)
                ((MainActivity) fragment.getActivity()).fillDetaildata(MusicUtils.getSongCursorForGenreId(fragment.getActivity(), Long.valueOf(fragment.pendingKey.trim())), fragment.pendingTitle);
        }
}
