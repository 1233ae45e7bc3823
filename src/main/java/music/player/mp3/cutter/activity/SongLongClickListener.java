/*
 * Opens the per-song popup when a row in MainActivity's song list is long-pressed. It moves the
 * adapter's cursor to the row and captures the row's id and title, together with the cursor
 * itself, in a SongPopupClickListener. The popup shows ten labels whose order matches that
 * listener's cases.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport.OnItemLongClickListener;
import music.player.mp3.cutter.extras.animatedPopUp;

final class SongLongClickListener implements OnItemLongClickListener {
    final MainActivity activity;

    SongLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        // Label order fixes each action's popup index from 0 to 9; for example, addnext is 1 and
        // addtoque is 2, so both classes must be reordered together.
        String[] labels = new String[]{this.activity.getResources().getString(R.string.playname), this.activity.getResources().getString(R.string.addnext), this.activity.getResources().getString(R.string.addtoque), this.activity.getResources().getString(R.string.addtoqueplus), this.activity.getResources().getString(R.string.addtoliste), this.activity.getResources().getString(R.string.alram), this.activity.getResources().getString(R.string.delete), this.activity.getResources().getString(R.string.crop), this.activity.getResources().getString(R.string.setasring), this.activity.getResources().getString(R.string.audioinfo)};
        Cursor cursor = ((adapter_details_recyclerview) this.activity.recyclerView.getAdapter()).getCursor();
        // A null or empty cursor shows no popup, but the long click is still consumed.
        if (!(cursor == null || cursor.getCount() <= 0)) {
            try {
                // If moving the cursor throws, the error is printed and no popup appears.
                cursor.moveToPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            // The popup is anchored to the row's overflow view, not to the whole row.
            animatedPopUp popup = new animatedPopUp(this.activity, v.findViewById(R.id.overflow), labels);
            // _id and title are read now, while the cursor is on this row, so they stay fixed even
            // if the cursor is moved afterwards.
            popup.setOnPopupClickListener(new SongPopupClickListener(this, cursor, position, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("title"))));
            popup.showPopUp();
        }
        // This always returns true, so the long press is never also treated as a click.
        return true;
    }
}
