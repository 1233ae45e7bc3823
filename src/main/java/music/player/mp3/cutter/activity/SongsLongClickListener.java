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

    /**
     * Always returns true, so the long press is consumed whether or not a popup appears.
     */
    public final boolean onItemLongClicked(RecyclerView recyclerView, int i, View view) {
        // Same ten labels, in the same order, as the mini-songs and recent-songs menus, whose
        // popup listeners switch on that order.
        String[] stringArray = new String[]{this.fragment.getResources().getString(2131230790), this.fragment.getResources().getString(2131230794), this.fragment.getResources().getString(2131230721), this.fragment.getResources().getString(2131230722), this.fragment.getResources().getString(2131230720), this.fragment.getResources().getString(2131230825), this.fragment.getResources().getString(2131230740), this.fragment.getResources().getString(2131230738), this.fragment.getResources().getString(2131230826), this.fragment.getResources().getString(2131230742)};
        Cursor cursor = ((adapter_details_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        // No popup appears for a missing or empty cursor.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToPosition(i);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            // Title and id are copied here, so actions on this song do not depend on where the
            // shared cursor points later.
            String string = cursor.getString(cursor.getColumnIndex("title"));
            long songId = cursor.getLong(cursor.getColumnIndex("_id"));
            animatedPopUp popUp = new animatedPopUp(this.fragment.getActivity(), view.findViewById(R.id.overflow), stringArray);
            popUp.setOnPopupClickListener(new SongPopupListener(this, cursor, i, songId, string));
            popUp.showPopUp();
        }
        return true;
    }
}
