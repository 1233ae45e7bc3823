/*
 * Runnable that shows the SD card permission dialog fragment under the tag "Dialog Fragment"; the
 * stored context must be an Activity, or run throws ClassCastException.
 */
package music.player.mp3.cutter;

import android.app.Activity;
import android.content.Context;

import com.aby.fileaccesstone.FragmentSDcardPermission;

final class SdcardPermissionRunnable implements Runnable {
	final Context context;

	SdcardPermissionRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		FragmentSDcardPermission fragmentsdcardpermission = new FragmentSDcardPermission();
		fragmentsdcardpermission.show(
				((Activity) this.context).getFragmentManager(),
				"Dialog Fragment");
	}
}
