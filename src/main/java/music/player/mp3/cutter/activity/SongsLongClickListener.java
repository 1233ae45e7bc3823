/*
 * Opens the action popup for a long-pressed row of the songs list. It builds the ten labels, moves
 * the adapter's cursor to the row and reads the song's title and _id. It then shows an
 * animatedPopUp anchored on the row's overflow view, with a SongPopupListener carrying those
 * values.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemLongClickListener;
import music.player.mp3.cutter.extras.animatedPopUp;

final class SongsLongClickListener implements OnItemLongClickListener {

    final Fragment_lib_songs_list fragment;

    SongsLongClickListener(Fragment_lib_songs_list fragment_lib_songs_list) {
        this.fragment = fragment_lib_songs_list;
    }

    public final boolean onItemLongClicked(RecyclerView recyclerView, int i, View view) {
        // The popup reports choices as indices into this array, so its order must match the
        // listener's handling.
        String[] stringArray = new String[]{this.fragment.getResources().getString(R.string.playname), this.fragment.getResources().getString(R.string.addnext), this.fragment.getResources().getString(R.string.addtoque), this.fragment.getResources().getString(R.string.addtoqueplus), this.fragment.getResources().getString(R.string.addtoliste), this.fragment.getResources().getString(R.string.alram), this.fragment.getResources().getString(R.string.delete), this.fragment.getResources().getString(R.string.crop), this.fragment.getResources().getString(R.string.setasring), this.fragment.getResources().getString(R.string.audioinfo)};
        Cursor cursor = ((adapter_details_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // This positions the cursor before title and _id are read from it; an exception
                // here ends the call without a popup.
                cursor.moveToPosition(i);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            String string = cursor.getString(cursor.getColumnIndex("title"));
            long songId = cursor.getLong(cursor.getColumnIndex("_id"));
            animatedPopUp popUp = new animatedPopUp(this.fragment.getActivity(), view.findViewById(R.id.overflow), stringArray);
            popUp.setOnPopupClickListener(new SongPopupListener(this, cursor, i, songId, string));
            popUp.showPopUp();
        }
        // Returned in every path, whether or not a popup was shown.
        return true;
    }
}
