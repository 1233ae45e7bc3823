/*
 * Dialog button handler that dismisses the dialog and asks the system for READ_EXTERNAL_STORAGE.
 * The answer comes back to Activity_permission under its STORAGE_PERMISSION request code.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionClickListener implements DialogInterface.OnClickListener
{
	final Activity_permission activity;
	
	StoragePermissionClickListener(final Activity_permission activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},Activity_permission.STORAGE_PERMISSION);
	}
}
