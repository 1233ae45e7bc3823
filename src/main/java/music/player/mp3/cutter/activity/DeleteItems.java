/*
 * Shows a confirmation dialog built from the launching intent's "description" text and "items" id
 * array. Confirm is handled by DeleteClickListener and cancel by FinishClickListener. It also
 * takes a successful result for request 818: the intent goes to permissionUtil, and read and write
 * access to the returned Uri is made persistable so it is kept after the app restarts.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aby.fileaccesstone.FilePermissonUtil;

import music.player.mp3.cutter.R;

public class DeleteItems extends Activity {
	/**
	 * Ids read from the "items" extra in onCreate; null if the intent has no such extra.
	 */
	long[] items;
	ProgressBar progressBar;
	Button confirmButton;
	/**
	 * Bound to this screen. It must be assigned before a result for request 818 arrives, or
	 * onActivityResult throws.
	 */
	FilePermissonUtil permissionUtil;

	private final OnClickListener clickListener = new DeleteClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		if(resultCode == RESULT_OK) {
			// Only a successful result for request 818 that carries data is handled; every result
			// still reaches the superclass below.
			if(intent != null && requestCode == 818 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Uri tree = intent.getData();
				permissionUtil.SaveResult(intent);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Get Persistable Uri
					this.getContentResolver().takePersistableUriPermission(tree,
							Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(final Bundle bundle) {
		// Tapping outside the window does not close it, so the dialog ends only through its
		// buttons.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) setFinishOnTouchOutside(false);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		super.onCreate(bundle);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Android requires the no-title feature to be requested before setContentView, or it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_action);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar = (ProgressBar)findViewById(R.id.delete_progress);
	      final TextView description = (TextView)findViewById(R.id.description);
	      confirmButton = (Button)findViewById(R.id.ok);
	      confirmButton.setOnClickListener(clickListener);
	      View cancelButton = findViewById(R.id.cancel);
	      cancelButton.setOnClickListener(new FinishClickListener(this));
	      // The launching intent must carry extras, because getExtras returns null otherwise and
	      // the next line throws.
	      Bundle bundles = getIntent().getExtras();
	      String desc = bundles.getString("description");
	      items = bundles.getLongArray("items");
	      description.setText(desc);
	}
}
