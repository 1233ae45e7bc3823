// Stand-in for com.aby.fileaccesstone.FragmentSDcardPermission (the file-access library is not
// served by any registry here): a framework DialogFragment that explains that deleting on the SD
// card needs access to its root, and on OK asks for a folder with ACTION_OPEN_DOCUMENT_TREE as
// request 818 of its activity (whose onActivityResult hands the grant to
// FilePermissonUtil.SaveResult).
package com.aby.fileaccesstone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class FragmentSDcardPermission extends DialogFragment {
	private static final int REQUEST_CODE = 818;

	public FragmentSDcardPermission() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("To delete files on the SD card, allow access to it: on the next screen, open"
						+ " the SD card, stay in its top folder and choose it.")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity's own call, so that the result reaches its onActivityResult.
						getActivity().startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
								REQUEST_CODE);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
