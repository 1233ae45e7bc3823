package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;

/**
 * Plays an audio file handed over with ACTION_VIEW (a media-store content Uri or a file Uri) in a
 * small window, with buttons to cut, delete, send it or play it in the app.
 */
public class Audio_preview extends Activity
		implements MediaPlayer.OnCompletionListener, View.OnClickListener, ServiceConnection
{
	long trackId = -1;
	String trackPath;
	TextView titleView;
	PreviewPlayer mediaPlayer;
	AudioManager audioManager;
	boolean resumeOnFocus;
	boolean seekTracking;
	int duration;
	SeekBar seekBar;
	Handler handler;
	private View loadingView;
	private Button playPauseButton;
	private AudioFocusChangeListener focusListener;
	private MusicUtils.ServiceToken token;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_preview);
		handler = new Handler();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		focusListener = new AudioFocusChangeListener(this);
		titleView = (TextView) findViewById(R.id.title);
		loadingView = findViewById(R.id.loading);
		seekBar = (SeekBar) findViewById(R.id.progress);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		playPauseButton = (Button) findViewById(R.id.playpause);
		playPauseButton.setOnClickListener(this);
		findViewById(R.id.btn_cut).setOnClickListener(new PlayPreviewClickListener(this));
		findViewById(R.id.btn_dlt).setOnClickListener(new DeleteSongClickListener(this));
		findViewById(R.id.btn_share).setOnClickListener(new SendSongClickListener(this));
		findViewById(R.id.open_player).setOnClickListener(new PlayAllClickListener(this));
		findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
		token = MusicUtils.bindToService(this, this);

		final Uri uri = getIntent().getData();
		if(uri == null)
		{
			finish();
			return;
		}
		readTrack(uri);
		mediaPlayer = new PreviewPlayer((byte) 0);
		mediaPlayer.preview = this;
		mediaPlayer.setOnPreparedListener(mediaPlayer);
		mediaPlayer.setOnCompletionListener(this);
		try
		{
			if(trackPath != null)
				mediaPlayer.setDataSource(trackPath);
			else
				mediaPlayer.setDataSource(this, uri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Finds the media-store id, the path and the title: a content Uri of the media store carries
	 * the id, a file Uri the path.
	 */
	private void readTrack(final Uri uri)
	{
		if("file".equals(uri.getScheme()))
		{
			trackPath = uri.getPath();
			trackId = MusicUtils.getMediaItemIdFromAbspath(this, trackPath);
		}
		else
		{
			trackPath = abyutils.getRealPathFromURI(this, uri);
			if(MediaStore.AUTHORITY.equals(uri.getAuthority()))
			{
				try
				{
					trackId = ContentUris.parseId(uri);
				}
				catch (final Exception e)
				{
					trackId = -1;
				}
			}
		}
		String title = null;
		if(trackId >= 1)
		{
			final Cursor c = getContentResolver().query(
					ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId),
					new String[] {MediaStore.Audio.Media.TITLE}, null, null, null);
			if(c != null)
			{
				if(c.moveToFirst())
					title = c.getString(0);
				c.close();
			}
		}
		if(title == null)
			title = trackPath != null ? new File(trackPath).getName() : uri.getLastPathSegment();
		titleView.setText(title);
	}

	void onPrepared(final MediaPlayer mp)
	{
		duration = mp.getDuration();
		seekBar.setMax(duration);
		loadingView.setVisibility(View.GONE);
		resumePlayback();
		handler.post(new PreviewProgressUpdater(this, (byte) 0));
	}

	void resumePlayback()
	{
		if(audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
				== AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mediaPlayer != null && mediaPlayer.prepared)
			mediaPlayer.start();
		updateControls();
	}

	void updateControls()
	{
		playPauseButton.setText(mediaPlayer != null && mediaPlayer.isPlaying() ? R.string.cutter_pause : R.string.cutter_play);
	}

	void releasePlayer()
	{
		handler.removeCallbacksAndMessages(null);
		if(mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		audioManager.abandonAudioFocus(focusListener);
	}

	/**
	 * The play/pause button.
	 */
	@Override
	public void onClick(final View v)
	{
		if(mediaPlayer == null || !mediaPlayer.prepared)
			return;
		if(mediaPlayer.isPlaying())
		{
			resumeOnFocus = false;
			mediaPlayer.pause();
			updateControls();
		}
		else
			resumePlayback();
	}

	@Override
	public void onCompletion(final MediaPlayer mp)
	{
		updateControls();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(isFinishing())
			releasePlayer();
	}

	@Override
	protected void onDestroy()
	{
		releasePlayer();
		MusicUtils.unbindFromService(token);
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service)
	{
	}

	@Override
	public void onServiceDisconnected(final ComponentName name)
	{
	}
}
