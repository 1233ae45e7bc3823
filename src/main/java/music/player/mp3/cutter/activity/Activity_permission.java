package music.player.mp3.cutter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import music.player.mp3.cutter.R;

/**
 * Explains a permission and asks for it. "what_permission" 2424 is read access to the storage,
 * after which the main screen opens; 2525 is the right to change system settings, which setting
 * a ringtone needs.
 */
public class Activity_permission extends AppCompatActivity implements DialogInterface.OnClickListener {

    public static final int STORAGE_PERMISSION = 2424;
    public static final int WRITE_SETTINGS_PERMISSION = 2525;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_permission);
        if (getIntent().getIntExtra("what_permission", STORAGE_PERMISSION) == WRITE_SETTINGS_PERMISSION) {
            ((TextView) findViewById(R.id.textView)).setText(R.string.permission_write_settings_text);
            explain(R.string.permission_write_settings_title, R.string.permission_write_settings_text,
                    new WriteSettingsClickListener(this));
        } else {
            explainStorage();
        }
    }

    private void explainStorage() {
        explain(R.string.permission_storage_title, R.string.permission_storage_text, new StoragePermissionClickListener(this));
    }

    private void explain(int title, int text, DialogInterface.OnClickListener allow) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_allow, allow)
                .setNegativeButton(R.string.permission_exit, this)
                .show();
    }

    /**
     * The dialog's "not now" button closes the screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION)
            return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            explainStorage();
        }
    }
}
