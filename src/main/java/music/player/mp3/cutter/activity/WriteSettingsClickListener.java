/*
 * Dialog button handler that dismisses the dialog and opens the system screen for granting
 * permission to modify system settings. It then finishes Activity_permission, so the user does not
 * return to that screen.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WriteSettingsClickListener implements DialogInterface.OnClickListener
{
	final Activity_permission activity;
	
	WriteSettingsClickListener(final Activity_permission activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		activity.startActivity(new Intent().setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS));
		activity.finish();
	}
}
