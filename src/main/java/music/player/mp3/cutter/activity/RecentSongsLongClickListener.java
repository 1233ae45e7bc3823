/*
 * Shows the action popup for a long-pressed recent song. It builds the ten menu labels and
 * positions the adapter's cursor on the pressed row to read its title and _id. It then opens an
 * animatedPopUp anchored at the row's overflow view, wired to a RecentSongPopupListener holding
 * that cursor, row, id and title.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemLongClickListener;
import music.player.mp3.cutter.extras.animatedPopUp;

final class RecentSongsLongClickListener implements OnItemLongClickListener {

    final Fragment_lib_recent_songs_list fragment;

    RecentSongsLongClickListener(Fragment_lib_recent_songs_list fragment_lib_recent_songs_list) {
        this.fragment = fragment_lib_recent_songs_list;
    }

    public final boolean onItemLongClicked(RecyclerView recyclerView, int i, View view) {
        // The order matters, because the popup listener switches on the index into this array.
        String[] stringArray = new String[]{this.fragment.getResources().getString(R.string.playname), this.fragment.getResources().getString(R.string.addnext), this.fragment.getResources().getString(R.string.addtoque), this.fragment.getResources().getString(R.string.addtoqueplus), this.fragment.getResources().getString(R.string.addtoliste), this.fragment.getResources().getString(R.string.alram), this.fragment.getResources().getString(R.string.delete), this.fragment.getResources().getString(R.string.crop), this.fragment.getResources().getString(R.string.setasring), this.fragment.getResources().getString(R.string.audioinfo)};
        Cursor cursor = ((adapter_details_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        // If the cursor is missing or empty, no popup is shown, but the press still counts as
        // handled.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // This must happen before the columns are read, since getString and getLong read
                // the current row.
                cursor.moveToPosition(i);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            String string = cursor.getString(cursor.getColumnIndex("title"));
            long songId = cursor.getLong(cursor.getColumnIndex("_id"));
            animatedPopUp popUp = new animatedPopUp(this.fragment.getActivity(), view.findViewById(R.id.overflow), stringArray);
            // The listener keeps the cursor itself, so later whole-list actions use the same rows
            // the adapter shows.
            popUp.setOnPopupClickListener(new RecentSongPopupListener(this, cursor, i, songId, string));
            popUp.showPopUp();
        }
        return true;
    }
}
