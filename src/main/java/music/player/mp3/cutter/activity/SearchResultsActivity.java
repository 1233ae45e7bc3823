/*
 * Shows the launching intent's action string as a short toast, both at creation and when a new
 * intent reaches the running instance.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class SearchResultsActivity extends Activity 
{
	private void showAction(Intent intent) 
	{
	    String action = intent.getAction();
	    Toast.makeText(this, action, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    showAction(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
	    showAction(intent);
	}
}
