/*
 * Opens a context popup on a long-pressed folder-list row, anchored to the row's
 * R.id.txt_nameMainAppExt view. Directories get five labels handled by FolderPopupClickListener,
 * and files get ten handled by FilePopupClickListener. Each listener receives this object and the
 * raw row position and reads the fragment back through it. The return value reports whether the
 * long press was consumed.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.animatedPopUp;

final class FolderLongClickListener implements ItemClickSupport.OnItemLongClickListener {

        final Fragment_lib_folder_list fragment;

        FolderLongClickListener(Fragment_lib_folder_list fragment_lib_folder_list) {
            fragment = fragment_lib_folder_list;
        }

        @Override
        public final boolean onItemLongClicked(RecyclerView parent, final int position, View v) {
            // The parent row opens no menu.
            if (fragment.hasParent && position == 0) {
                return false;
            }
            // With entries null no menu can be built, so false is returned, as for the parent row.
            if (fragment.entries != null) {
                if (fragment.entries[fragment.hasParent ? position - 1 : position].isDirectory()) {
                    // The array order sets the popup ids that FolderPopupClickListener switches
                    // on: 0 playname, 1 addnext, 2 addtoque, 3 addtoliste, 4 delete.
                    final String[] items = {fragment.getActivity().getResources().getString(R.string.playname),
                            fragment.getActivity().getResources().getString(R.string.addnext),
                            fragment.getActivity().getResources().getString(R.string.addtoque),
                            fragment.getActivity().getResources().getString(R.string.addtoliste),
                            fragment.getActivity().getResources().getString(R.string.delete)};
                    animatedPopUp expandableHeightGridView = new animatedPopUp(fragment.getActivity(), v.findViewById(R.id.txt_nameMainAppExt), items);
                    // The position passed here is the adapter row, not the entries index; the
                    // popup listener converts it when an item is chosen.
                    expandableHeightGridView.setOnPopupClickListener(new FolderPopupClickListener(FolderLongClickListener.this, position));
                    expandableHeightGridView.showPopUp();
                } else {
                    // There are ten labels, indexed 0 to 9 in this order, and
                    // FilePopupClickListener's switch cases must keep the same order.
                    final String[] items = {fragment.getResources().getString(R.string.playname),
                            fragment.getResources().getString(R.string.addnext),
                            fragment.getResources().getString(R.string.addtoque),
                            fragment.getResources().getString(R.string.addtoqueplus),
                            fragment.getResources().getString(R.string.addtoliste),
                            fragment.getResources().getString(R.string.alram),
                            fragment.getResources().getString(R.string.delete),
                            fragment.getResources().getString(R.string.crop),
                            fragment.getResources().getString(R.string.setasring),
                            fragment.getResources().getString(R.string.audioinfo)};
                    animatedPopUp expandableHeightGridView = new animatedPopUp(fragment.getActivity(), v.findViewById(R.id.txt_nameMainAppExt), items);
                    expandableHeightGridView.setOnPopupClickListener(new FilePopupClickListener(FolderLongClickListener.this, position));
                    expandableHeightGridView.showPopUp();
                }
                // Returning true tells ItemClickSupport the long press was handled, whichever
                // popup was shown.
                return true;
            }
            return false;
        }

}
