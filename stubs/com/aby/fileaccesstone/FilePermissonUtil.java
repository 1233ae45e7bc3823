// Stand-in for com.aby.fileaccesstone.FilePermissonUtil (the file-access library is not served by
// any registry here): keeps the SD-card folder grant the user gave (ACTION_OPEN_DOCUMENT_TREE,
// see FragmentSDcardPermission) and deletes a file with File.delete, or where that fails (a
// removable SD card on API 21+) through that grant with DocumentFile.
package com.aby.fileaccesstone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;

import java.io.File;

public class FilePermissonUtil {
	private static final String PREFS = "fileaccesstone";
	private static final String KEY_TREE = "sdcard_tree_uri";

	private final Activity activity;

	public FilePermissonUtil(Activity activity) {
		this.activity = activity;
	}

	/** Keeps the folder the user granted (the result of ACTION_OPEN_DOCUMENT_TREE). */
	public void SaveResult(Intent data) {
		if (data == null || data.getData() == null)
			return;
		prefs().edit().putString(KEY_TREE, data.getData().toString()).apply();
	}

	/** True when a folder grant is kept and the app still holds write access to it. */
	public boolean hasTreeAccess() {
		Uri tree = savedTree();
		if (tree == null)
			return false;
		for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
			if (permission.getUri().equals(tree) && permission.isWritePermission())
				return true;
		}
		return false;
	}

	/**
	 * Deletes the file: File.delete, else through the kept folder grant. True when the file is gone
	 * afterwards (deleted now or not there at all).
	 */
	public boolean deleteFile(File file) {
		if (file.delete() || !file.exists())
			return true;
		Uri tree = savedTree();
		if (tree == null)
			return false;
		try {
			String relative = pathInTree(file, tree);
			if (relative == null)
				return false;
			DocumentFile document = DocumentFile.fromTreeUri(activity, tree);
			for (String name : relative.split("/")) {
				if (document == null)
					return false;
				document = document.findFile(name);
			}
			return document != null && document.delete();
		} catch (RuntimeException e) {
			// A grant that was revoked throws SecurityException.
			return false;
		}
	}

	// The file's path below the granted folder, or null when the file lies outside it.
	private String pathInTree(File file, Uri tree) {
		String path = file.getAbsolutePath();
		String relative = null;
		int rootLength = -1;
		// Each volume's root is the part of its app folder before /Android/data/.
		for (File appDir : activity.getExternalFilesDirs(null)) {
			if (appDir == null)
				continue;
			String dir = appDir.getAbsolutePath();
			int at = dir.indexOf("/Android/data/");
			if (at <= 0)
				continue;
			String root = dir.substring(0, at);
			if (path.startsWith(root + "/") && root.length() > rootLength) {
				rootLength = root.length();
				relative = path.substring(root.length() + 1);
			}
		}
		if (relative == null)
			return null;
		// A tree document id is "<volume>:<folder below the volume root>".
		String treeId = DocumentsContract.getTreeDocumentId(tree);
		String folder = treeId.substring(treeId.indexOf(':') + 1);
		if (folder.length() == 0)
			return relative;
		return relative.startsWith(folder + "/") ? relative.substring(folder.length() + 1) : null;
	}

	private Uri savedTree() {
		String saved = prefs().getString(KEY_TREE, null);
		return saved == null ? null : Uri.parse(saved);
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
