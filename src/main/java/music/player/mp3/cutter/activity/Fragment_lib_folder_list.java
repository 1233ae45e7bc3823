/*
 * Lets the user walk the device's external storage folder by folder, listing subfolders the media
 * store says hold music and files whose extension is a SupportedFileFormat constant, with folders
 * first. currentDir, entries and hasParent are shared state: listFolderContents reads currentDir
 * into entries, buildEntryNames turns entries into labels with a leading "..." row while hasParent
 * is true, and adapter.refresh shows them. reloadList loads through a FolderLoadTask, while
 * goToParent and refreshAsynchTask list on the calling thread. onCreateView must run before
 * onActivityCreated, because it sets prefs, the views and the adapter.
 */
package music.player.mp3.cutter.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.Adapter_dir;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.RecyclerViewFastScroller;

public class Fragment_lib_folder_list extends Fragment implements Adapter_dir.stickyListener {


    private LinearLayoutManager layoutManager;


    /**
     * While hasParent is true, row n shows entries[n - 1], because row 0 is the "..." row.
     */
    File[] entries;// contains items of current folder
    File currentDir;


    RecyclerView recyclerView;
    ProgressBar progressBar;


    Adapter_dir adapter;


    SharedPreferences prefs;
    boolean hasParent = true;


    /**
     * The saved sticky path is compared as an absolute path, and defaultPath "--" is the stored
     * value meaning no sticky folder.
     */
    String stickyPathKey = "STICKDPATH";
    String defaultPath = "--";
    boolean stickyChecked = false;
    private FolderLoadTask loadTask;

    /**
     * Counts media-store rows flagged as music whose path starts with the folder path plus a
     * slash, so files in nested subfolders count too. Any exception leaves count at 0 and gives
     * false; a null cursor is one, since it fails at getCount. Example: "/sdcard/Music" matches
     * "/sdcard/Music/live/a.mp3" but not "/sdcard/Music2/a.mp3".
     */
    private boolean hasAudioIn(String path) {
        int count = 0;

        try {


            ContentResolver musicResolver = getActivity().getContentResolver();
            String[] searchProjection = new String[]{MediaStore.Audio.Media.DATA};
            String[] whereValues = new String[]{path + "/%"};
            String whereClause = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "
                    + MediaStore.Audio.Media.DATA
                    + " LIKE ?";
            Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, searchProjection, whereClause, whereValues, null);

            count = musicCursor.getCount();
            musicCursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }


        return count > 0;

    }

    /**
     * Both arguments are ignored.
     */
    public static Fragment_lib_folder_list newInstance(int position, String data) {

        Fragment_lib_folder_list instance = new Fragment_lib_folder_list();
        return instance;
    }

    /**
     * Moves up one level and recomputes hasParent from the new folder, so the "..." row disappears
     * at the storage root. A parent that cannot be listed leaves the shown folder current.
     */
    final void goToParent() {
        try {

            File shown = currentDir;
            currentDir = currentDir.getParentFile(); // change the current folder
            hasParent = currentDir.getParent() != null;   // whether it has another parent
            // listFolderContents also returns null for a parent with no children at all, so such a
            // parent is refused like an unreadable one. A parent whose children all fail the
            // filters gives an empty array and is entered.
            File[] parentEntries = listFolderContents();  // get contents and commit
            if (parentEntries != null) {
                entries = parentEntries;
                adapter.refresh(buildEntryNames());

            } else {
                currentDir = shown;
                hasParent = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the text after the last dot, uppercases it and looks it up as an enum constant name;
     * valueOf throws for unknown names, which ends in false. Examples: "Song.Mp3" gives true and
     * "song.flac" gives false. ".mp3" and "song" give false because the dot must sit past index 0,
     * and "song." gives an empty name, which is also false.
     */
    public static boolean checkFileExtension(String fileName) {

        String ext = null;
        final int i = fileName.lastIndexOf('.');
        if (i > 0) {
            ext = fileName.substring(i + 1);
        }

        if (ext != null) {

            try {
                SupportedFileFormat fileFormat = null;
                fileFormat = SupportedFileFormat.valueOf(ext.toUpperCase()); // make the extension uppercase and check if it is supported by app
                if (fileFormat != null) {
                    return true;

                }
            } catch (Exception e) {
                return false;
            }


        }
        return false;
    }

    // Clears the sticky folder once if it is the current folder and falls back to the storage root
    final void clearStickyIfCurrent() {
        // The flag is set even when the paths differ, so the check runs once per instance. An
        // exception before it leaves the flag false, and the next call tries again.
        if (!stickyChecked) {
            try {
                if (prefs != null && currentDir.getAbsolutePath().equals(prefs.getString(stickyPathKey, defaultPath))) {
                    prefs.edit().putString(stickyPathKey, defaultPath).apply();
                    currentDir = Environment.getExternalStorageDirectory();
                    reloadList();
                }
                stickyChecked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * First picks the sticky icon by comparing currentDir with the saved path, then builds one
     * label per entry, shifted one place behind "..." when hasParent is true. Example: hasParent
     * true and entries [Music, a.mp3] give ["...", "Music", "a.mp3"]. If entries is null, reading
     * its length throws before paths is replaced, so an empty array is returned.
     */
    final String[] buildEntryNames() {
        String[] paths = new String[0];
        try {// build up a menu of the desired entries
            ///sticky icon coloring
            if (adapter != null && prefs != null) {
                if (currentDir.getAbsolutePath().equals(prefs.getString(stickyPathKey, defaultPath))) {
                    adapter.setStickyIcon(R.drawable.ic_sticky_on);

                } else {
                    adapter.setStickyIcon(R.drawable.ic_sticky_off);

                }

            }


            paths = new String[entries.length + (hasParent ? 1 : 0)];

            if (hasParent) paths[0] = "...";
            // An entry that has become unreadable keeps its slot with a null label, so label
            // positions still line up with entries.
            for (int i = 0; i < entries.length; i++) if (entries[i].canRead())
                paths[hasParent ? i + 1 : i] = entries[i].getName();
        } catch (Exception e) {
            e.printStackTrace();

        }


        return paths;
    }


    /**
     * Keeps readable subfolders for which hasAudioIn is true and readable files that pass
     * checkFileExtension. It sorts each group with FileNameComparator and returns the folders
     * followed by the files, and each subfolder costs one media-store query. Returns null if
     * currentDir cannot be listed, has no children, or an exception is thrown.
     */
    final File[] listFolderContents() {
        File[] returnElist = null;


        try {// list all files in the current folder
            File[] children = currentDir.listFiles();
            if (children != null && children.length != 0)// check for non null arrays and return all the contents in a array
            {
                List<File> fileList = new ArrayList<>();
                List<File> folderList = new ArrayList<>();

                for (File f : children) {
                    if (f.canRead()) {
                        if (f.isDirectory()) {

                            String absPath = f.getAbsolutePath();

                            if (hasAudioIn(absPath)) {
                                folderList.add(f);
                            }
                        } else {
                            if (checkFileExtension(f.getName())) {
                                fileList.add(f);

                            }
                        }
                    }
                }


                Collections.sort(fileList, new FileNameComparator());
                Collections.sort(folderList, new FileNameComparator());

                folderList.addAll(fileList);

                returnElist = new File[folderList.size()];

                folderList.toArray(returnElist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnElist;

    }

    /**
     * Detaching the adapter empties the list at once. Any unfinished task is cancelled, and a new
     * one is created because an AsyncTask instance can be executed only once.
     */
    final void reloadList() {

        try {

            recyclerView.setAdapter(null); // reset the list view


            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);

            }
            loadTask = new FolderLoadTask(this);
            loadTask.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void homeClicked(View v) {
        currentDir = Environment.getExternalStorageDirectory();
        reloadList();

    }

    /**
     * Starts at the storage root unless the saved sticky path exists and is readable now; prefs
     * was set in onCreateView, which runs before this callback. The click listeners are attached
     * after the first load starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentDir = Environment.getExternalStorageDirectory();
        if (prefs != null) {
            if (!prefs.getString(stickyPathKey, defaultPath).equals(defaultPath)) {

                File temppathfile = new File(prefs.getString(stickyPathKey, defaultPath));
                if (temppathfile.exists() && temppathfile.canRead()) {
                    currentDir = new File(prefs.getString(stickyPathKey, defaultPath));

                }
            }
        }

        reloadList();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new FolderItemClickListener(this));
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new FolderLongClickListener(this));
    }

    /**
     * At the top (hasParent false) this finishes the hosting activity instead of climbing.
     */
    public void onBack() {
        try {
            if (hasParent) goToParent(); //  if it has parent go to parent
            else getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The private "aby" preference file holds the sticky path. The fast scroller is hidden when
     * MainActivity.isApi11 is false but is still bound to the list. The adapter starts with no
     * data and is not set on the RecyclerView here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragm_folder,
                container, false);
        prefs = getActivity().getSharedPreferences("aby", Context.MODE_PRIVATE);


        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerview_folder));
        progressBar = ((ProgressBar) rootView.findViewById(R.id.progress));
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);
        if (!MainActivity.isApi11)
            fastScroller.setVisibility(View.GONE);

        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fast_scrol_thumbs, R.id.fastscroller_bubble, R.id.fastscroller_handle);


        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);


        adapter = new Adapter_dir(null);


        return rootView;
    }


    /**
     * A task cancelled before it ends gets onCancelled instead of onPostExecute, so it delivers no
     * listing after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-lists currentDir on the calling thread and keeps the scroll place. It records the first
     * visible row and its top edge relative to the list padding, then scrolls back to the same row
     * and offset. Example: row 12 sitting 30 px above the padding gives top -30 and
     * scrollToPositionWithOffset(12, -30). An empty list reports -1, which skips the restore.
     */
    public void refreshAsynchTask() {
        try {
            int indexValue = layoutManager.findFirstVisibleItemPosition();
            View view = recyclerView.getChildAt(0);
            int top = (view == null) ? 0 : (view.getTop() - recyclerView.getPaddingTop());

            entries = listFolderContents();// sets new entries based on new path


            adapter.refresh(buildEntryNames());


            if (indexValue != -1)
                layoutManager.scrollToPositionWithOffset(indexValue, top);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping in the saved folder resets the path to defaultPath with a blocking commit; tapping
     * elsewhere saves currentDir and shows a toast. Rebuilding the labels afterwards lets
     * buildEntryNames switch the sticky icon.
     */
    @Override
    public void stickyClicked(View v) {
        if (prefs != null) {
            if (currentDir.getAbsolutePath().equals(prefs.getString(stickyPathKey, defaultPath))) {

                prefs.edit().putString(stickyPathKey, defaultPath).commit();

            } else {

                prefs.edit().putString(stickyPathKey, currentDir.getAbsolutePath()).apply();

                Toast.makeText(getActivity(), R.string.sticky_folder_set, Toast.LENGTH_LONG).show();
            }
            if (adapter != null)
                adapter.refresh(buildEntryNames());

        }
    }

    /**
     * checkFileExtension matches constant names, not suffix strings, so a new format needs a
     * constant named after its uppercased extension.
     */
    public enum SupportedFileFormat {


        AAC("aac"), M4A("m4a"), MP3("mp3"), MID("mid"), WAV("wav"), MIDI("midi");


        private final String suffix;

        private SupportedFileFormat(final String suffix) {
            this.suffix = suffix;

        }

        public final String getFilesuffix() {
            return suffix;
        }


    }
}
