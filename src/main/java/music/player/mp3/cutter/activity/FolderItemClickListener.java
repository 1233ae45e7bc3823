/*
 * Handles taps in the folder list. The parent row calls goToParent, a directory row becomes
 * currentDir and is listed at once on this thread, and a file row posts PlayFolderRunnable. While
 * entries is null, only the parent row responds.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.extras.ItemClickSupport;

final class FolderItemClickListener implements ItemClickSupport.OnItemClickListener {

        final Fragment_lib_folder_list fragment;

        FolderItemClickListener(Fragment_lib_folder_list fragment_lib_folder_list) {
            fragment = fragment_lib_folder_list;
        }

        @Override
        public final void onItemClicked(RecyclerView parent, final int position, View v) {
            // The lock is this listener object, so it only serializes callers that synchronize on
            // the same instance.
            synchronized (FolderItemClickListener.this) {
                // when the list has a parent-folder row, it is row 0 and entries are shifted by one
                if (fragment.hasParent && position == 0) {
                    fragment.goToParent();
                } else if (fragment.entries != null) {
                    if (fragment.entries[fragment.hasParent ? position - 1 : position].isDirectory()) {
                        fragment.currentDir = fragment.entries[fragment.hasParent ? position - 1 : position];
                        // The flag is recomputed for the new folder; at a filesystem root
                        // getParent is null, so no parent row is shown there.
                        fragment.hasParent = fragment.currentDir.getParent() != null;
                        fragment.entries = fragment.listFolderContents();
                        if (fragment.entries != null) {
                            fragment.adapter.refresh(fragment.buildEntryNames());
                        }
                    } else {
                        final android.os.Handler handler = new android.os.Handler();
                        // The unshifted position is passed, and PlayFolderRunnable applies the
                        // parent-row shift itself.
                        handler.post(new PlayFolderRunnable(FolderItemClickListener.this, position));
                    }
                }
            }
        }

}
