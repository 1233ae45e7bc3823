package music.player.mp3.cutter.activity;

import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.TuchInterceptr;

/**
 * Edits the now-playing queue (extra "playlist" = "now_playing") or a saved playlist (extra
 * "playlist" = its id): a tap plays a row, a drag by the left edge moves it, a drop at the far
 * right removes it.
 */
public class ActivityTrack extends AppCompatActivity implements ServiceConnection {

	/** First visible row to return to once a reloaded playlist arrives; -1 for none. */
	static int savedPosition = -1;

	TuchInterceptr listView;
	boolean skipNowPlaying;
	TrackAdapter trackAdapter;
	/** The rows shown: an ItemMover for the queue, a members cursor for a playlist. */
	Cursor cursor;
	boolean modified;
	String playlistId;
	Handler asyncHandler;
	private MusicUtils.ServiceToken serviceToken;
	private final ActivityTrackReceiver trackReceiver = new ActivityTrackReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracks);
		Intent intent = getIntent();
		playlistId = intent.getStringExtra("playlist");
		skipNowPlaying = Intent.ACTION_EDIT.equals(intent.getAction());
		asyncHandler = new TrackHandler(this);

		listView = (TuchInterceptr) findViewById(R.id.Listview_artist);
		listView.setDropListener(new TrackDropListener(this));
		listView.setRemoveListener(new TrackRemoveListener(this));
		listView.setOnItemClickListener(new TrackItemClickListener(this));
		trackAdapter = new TrackAdapter(this, null);
		listView.setAdapter(trackAdapter);

		serviceToken = MusicUtils.bindToService(this, this);
		// The queue needs the service; a playlist is read from the media provider now.
		if (!isNowPlaying())
			init(getTrackCursor(trackAdapter.queryHandler, null, false));
	}

	@Override
	protected void onDestroy() {
		MusicUtils.unbindFromService(serviceToken);
		trackAdapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter f = new IntentFilter();
		f.addAction("com.android.music.metachanged_aby");
		f.addAction("com.android.music.queuechanged");
		registerReceiver(trackReceiver, f);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(trackReceiver);
		super.onPause();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (isNowPlaying())
			init(getTrackCursor(trackAdapter.queryHandler, null, false));
		else
			listView.invalidateViews();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	private boolean isNowPlaying() {
		return "now_playing".equals(playlistId);
	}

	/**
	 * The queue is read at once. A playlist's members are read at once, or with async in the
	 * background through qh, which hands them to init; null is returned then.
	 */
	Cursor getTrackCursor(AsyncQueryHandler qh, String filter, boolean async) {
		if (isNowPlaying())
			return MusicUtils.sService != null ? new ItemMover(this, MusicUtils.sService) : null;
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(playlistId));
		if (async) {
			qh.startQuery(0, null, uri, ItemMover.COLUMNS, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
			return null;
		}
		return getContentResolver().query(uri, ItemMover.COLUMNS, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
	}

	void init(Cursor cursor) {
		this.cursor = cursor;
		trackAdapter.changeCursor(cursor);
		if (savedPosition >= 0) {
			listView.setSelection(savedPosition);
			savedPosition = -1;
		}
	}

	/**
	 * Takes row which out of the queue, or out of the playlist in the media provider.
	 */
	void removeItem(int which) {
		if (cursor instanceof ItemMover) {
			((ItemMover) cursor).removeItem(which);
			trackAdapter.notifyDataSetChanged();
			return;
		}
		cursor.moveToPosition(which);
		String memberId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
		getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(playlistId)),
				"_id=?", new String[]{memberId});
		savedPosition = listView.getFirstVisiblePosition();
		asyncHandler.sendEmptyMessage(0);
	}
}
