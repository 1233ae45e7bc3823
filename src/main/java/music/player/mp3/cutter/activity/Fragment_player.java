/*
 * Builds the now-playing screen and keeps it in step with the playback service reached through
 * MainActivity.sService. onCreateView inflates the layout and gives each control a listener object
 * holding this fragment. onStart reads duration, play state, repeat, shuffle and queue position
 * from the service and starts a refresh cycle: updateProgress draws the position and returns a
 * delay, which queueNextRefresh uses for handler message 1. onStop sets paused and drops that
 * message, so nothing is queued while stopped. duration, seekPosition, scanStartPos and
 * lastSeekUpdate are shared by the held prev/next scan and the progress display.
 */
package music.player.mp3.cutter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.RepeatingImageButton;
import music.player.mp3.cutter.extras.colorUtils;

/**
 * The expanded now-playing panel: album-art pager over the queue, seek bar and transport
 * controls. It talks to MainActivity.sService and is refreshed by PlaybackBroadcastReceiver.
 * Repeat modes: 0 none, 1 current, 2 all. Shuffle: 0 off, 1 on.
 */
public class Fragment_player extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Scan distance at the last seek sent to the service during a held scan; scan starts it at 0
	 * and sends a new seek only once the distance has grown by more than 250 ms.
	 */
	long lastSeekUpdate = 0L;
	/**
	 * Song length in ms as last read by updateTrackInfo; updateProgress divides by it and shows 0
	 * while it is 0.
	 */
	long duration;
	/**
	 * Position being scanned to, shown instead of the service position while it is 0 or more; -1
	 * means none, and scan puts it back to -1 on release.
	 */
	long seekPosition = -1L;
	boolean seekTracking;
	/**
	 * Service position when the current scan began, shifted by a song length each time the scan
	 * crosses into another song, so the target stays relative to the song now playing.
	 */
	private long scanStartPos;
	/**
	 * True from onStop until onStart; queueNextRefresh queues nothing while it is set.
	 */
	private boolean paused;
	/**
	 * Carries refresh message 1; queueNextRefresh keeps at most one of them pending.
	 */
	private final Handler handler = new RefreshHandler(this);

	private View seekHolder, controls;
	private TextView currentTime, totalTime, counter;
	private SeekBar progressBar;
	private ImageButton playButton, repeatButton, shuffleButton;
	private ViewPager viewPager;
	private View castBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragm_player, container, false);
		seekHolder = rootView.findViewById(R.id.seekbarhold);
		controls = rootView.findViewById(R.id.linearLayout);
		currentTime = (TextView) rootView.findViewById(R.id.currenttime);
		totalTime = (TextView) rootView.findViewById(R.id.totaltime);
		counter = (TextView) rootView.findViewById(R.id.txt_counter);
		castBar = rootView.findViewById(R.id.progressBarcast);

		progressBar = (SeekBar) rootView.findViewById(android.R.id.progress);
		// Progress is in thousandths of the song, matching the 1000 * pos / duration that
		// updateProgress computes.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		playButton = (ImageButton) rootView.findViewById(R.id.btn_play);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		RepeatingImageButton prevButton = (RepeatingImageButton) rootView.findViewById(R.id.btn_prev);
		prevButton.setOnClickListener(new PrevClickListener(this));
		prevButton.setRepeatListener(new SeekBackRepeatListener(this), 260L);
		RepeatingImageButton nextButton = (RepeatingImageButton) rootView.findViewById(R.id.btn_nxt);
		nextButton.setOnClickListener(new NextClickListener(this));
		nextButton.setRepeatListener(new SeekForwardRepeatListener(this), 260L);
		repeatButton = (ImageButton) rootView.findViewById(R.id.btn_repeat);
		repeatButton.setOnClickListener(new RepeatClickListener(this));
		shuffleButton = (ImageButton) rootView.findViewById(R.id.btn_shuffle);
		shuffleButton.setOnClickListener(new ShuffleClickListener(this));

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// Pages follow the queue; with this fragment as page listener, a swipe reaches
		// onPageSelected and changes the queue position.
		viewPager.setAdapter(new AlbumArtPagerAdapter(this, getActivity()));
		viewPager.addOnPageChangeListener(this);

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setColorchangedListenerPlayer(new PlayerColorListener(this));
		}
		// First coloring of the panel; seekHolder and controls must already be found above.
		updatePlayerColor();
		// Posted, so it runs after onCreateView has returned the view.
		if (MediaPlaybackService.isCastConnected()) {
			handler.post(new UpdateCastInfoRunnable(this));
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// MainActivity keeps calling its listener after the panel removed this fragment.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).setColorchangedListenerPlayer(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		paused = false;
		// Runs first because it sets duration, which updateProgress needs to place the bar.
		updateTrackInfo();
		setPauseButtonImage();
		setRepeatButtonImage();
		setShuffleButtonImage();
		refreshQueuePos();
		// Draws the position at once and schedules the next refresh with the delay returned.
		queueNextRefresh(updateProgress());
	}

	@Override
	public void onStop() {
		paused = true;
		// Removes a pending refresh; paused stops a later queueNextRefresh call from queuing
		// another.
		handler.removeMessages(1);
		super.onStop();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A swipe to another page plays that queue entry. The same page, as set by refreshQueuePos,
	 * changes nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		if (MainActivity.sService == null)
			return;
		try {
			if (position != MainActivity.sService.getQueuePosition())
				MainActivity.sService.setQueuePosition(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	void playPause() {
		if (MainActivity.sService == null)
			return;
		try {
			if (MainActivity.sService.isPlaying())
				MainActivity.sService.pause();
			else
				MainActivity.sService.play();
			// Button and refresh timing follow the new state: updateProgress returns 500 ms when
			// paused and a shorter delay when playing.
			setPauseButtonImage();
			queueNextRefresh(updateProgress());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cycles none, all, current. Repeating the current song turns shuffle off.
	 */
	void toggleRepeat() {
		if (MainActivity.sService == null)
			return;
		try {
			int mode = MainActivity.sService.getRepeatMode();
			int message;
			if (mode == 0) {
				MainActivity.sService.setRepeatMode(2);
				message = R.string.player_repeat_all;
			} else if (mode == 2) {
				MainActivity.sService.setRepeatMode(1);
				if (MainActivity.sService.getShuffleMode() != 0) {
					MainActivity.sService.setShuffleMode(0);
					setShuffleButtonImage();
				}
				message = R.string.player_repeat_current;
			} else {
				MainActivity.sService.setRepeatMode(0);
				message = R.string.player_repeat_none;
			}
			setRepeatButtonImage();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns shuffle on or off. Shuffle on turns repeat-current into repeat-all.
	 */
	void toggleShuffle() {
		if (MainActivity.sService == null)
			return;
		try {
			int message;
			if (MainActivity.sService.getShuffleMode() == 0) {
				MainActivity.sService.setShuffleMode(1);
				if (MainActivity.sService.getRepeatMode() == 1) {
					MainActivity.sService.setRepeatMode(2);
					setRepeatButtonImage();
				}
				message = R.string.player_shuffle_on;
			} else {
				MainActivity.sService.setShuffleMode(0);
				message = R.string.player_shuffle_off;
			}
			setShuffleButtonImage();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The distance scanned grows with the time held: ten times for the first 5 s, faster after.
	 */
	private static long scanDistance(long howLong) {
		if (howLong < 5000L)
			return howLong * 10L;
		// Example: held 3 s gives 30 000 ms; held 7 s gives 50 000 + 2 000 * 40 = 130 000 ms. Both
		// formulas give 50 000 at 5 s, so the distance grows without a jump.
		return 50000L + (howLong - 5000L) * 40L;
	}

	/**
	 * Called by the held prev button with repcnt 0, 1, 2... and -1 on release. Scanning past the
	 * start goes on from the end of the previous song.
	 */
	void scanBackward(int repcnt, long howLong) {
		scan(repcnt, howLong, false);
	}

	/**
	 * Mirror of scanBackward: scanning past the end goes on into the next song.
	 */
	void scanForward(int repcnt, long howLong) {
		scan(repcnt, howLong, true);
	}

	/**
	 * Shared by both directions. The first call (repcnt 0) only records the start; later calls
	 * compute the target from scanStartPos and the time held rather than from the current
	 * position, so repeated calls do not add up.
	 */
	private void scan(int repcnt, long howLong, boolean forward) {
		if (MainActivity.sService == null)
			return;
		try {
			if (repcnt == 0) {
				scanStartPos = MainActivity.sService.position();
				lastSeekUpdate = 0L;
				return;
			}
			long delta = scanDistance(howLong);
			long newpos = forward ? scanStartPos + delta : scanStartPos - delta;
			long currentDuration = MainActivity.sService.duration();
			// Crossing the end skips to the next song and rebases both positions by the old
			// length. Example: start 170 000 in a 180 000 song with delta 30 000 gives newpos 200
			// 000, which becomes 20 000 after next(), while scanStartPos becomes -10 000.
			if (forward && newpos >= currentDuration) {
				MainActivity.sService.next();
				scanStartPos -= currentDuration;
				newpos -= currentDuration;
			} else if (!forward && newpos < 0) {
				MainActivity.sService.prev();
				long newDuration = MainActivity.sService.duration();
				scanStartPos += newDuration;
				newpos += newDuration;
			}
			// Seeks only once the scan has moved more than 250 ms past the last seek, so the
			// service gets fewer seeks; the release call (repcnt below 0) always seeks, so the
			// final position is applied.
			if (delta - lastSeekUpdate > 250L || repcnt < 0) {
				MainActivity.sService.seek(newpos);
				lastSeekUpdate = delta;
			}
			// While held, the bar shows newpos; on release seekPosition returns to -1, so the
			// service position shows again.
			seekPosition = repcnt >= 0 ? newpos : -1L;
			updateProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the position (the seek position while seeking) and returns the delay until the next
	 * refresh: the next full second, or sooner when the bar moves a pixel sooner, at least 20 ms;
	 * 500 ms when paused or unbound.
	 */
	long updateProgress() {
		if (MainActivity.sService == null)
			return 500L;
		try {
			long pos = seekPosition >= 0 ? seekPosition : MainActivity.sService.position();
			if (pos >= 0 && duration > 0) {
				currentTime.setText(DateUtils.formatElapsedTime(pos / 1000L));
				// Example: pos 90 000 of duration 180 000 gives 500 of 1000.
				progressBar.setProgress((int) (1000L * pos / duration));
			} else {
				currentTime.setText(DateUtils.formatElapsedTime(0L));
				progressBar.setProgress(0);
			}
			if (!MainActivity.sService.isPlaying())
				return 500L;
			// Time to the next whole second: at pos 12 300 it is 700 ms.
			long remaining = 1000L - (pos % 1000L);
			int width = progressBar.getWidth();
			// Ms of song per pixel of bar; before layout (width 0) only the second counts.
			// Example: 180 000 ms on 600 px is 300 ms, which is below 700, so 300 is returned.
			long perPixel = width > 0 ? duration / width : remaining;
			if (perPixel > remaining)
				return remaining;
			return perPixel < 20L ? 20L : perPixel;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 500L;
	}

	void queueNextRefresh(long delay) {
		if (!paused) {
			// Removing first keeps a single pending refresh even when this is called from several
			// places.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, delay);
		}
	}

	void updatePlayerColor() {
		// The seek area takes the primary color, and the controls take the secondary color
		// darkened by 0.2.
		seekHolder.setBackgroundColor(MyApplication.getPrimaryColor());
		controls.setBackgroundColor(colorUtils.darken(MyApplication.getSecColor(), 0.2));
	}

	/**
	 * false shows the cast line, true (no longer connected) hides it.
	 */
	void updateCastInfo(boolean notConnected) {
		castBar.setVisibility(notConnected ? View.GONE : View.VISIBLE);
	}

	/**
	 * A new adapter, since AlbumArtPagerAdapter reads the queue size only when built; it also
	 * reloads the art after an edit.
	 */
	void refreshAdapter() {
		viewPager.setAdapter(new AlbumArtPagerAdapter(this, getActivity()));
		// Sets the pager to the current queue entry again and makes the counter match the new
		// queue size.
		refreshQueuePos();
		setShuffleButtonImage();
	}

	void updateTrackInfo() {
		if (MainActivity.sService == null)
			return;
		try {
			// The only place duration is set; until it runs, updateProgress shows 0.
			duration = MainActivity.sService.duration();
			totalTime.setText(DateUtils.formatElapsedTime(duration / 1000L));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setPauseButtonImage() {
		try {
			// No service counts as not playing.
			if (MainActivity.sService != null && MainActivity.sService.isPlaying())
				playButton.setImageResource(R.drawable.player_pause);
			else
				playButton.setImageResource(R.drawable.player_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setRepeatButtonImage() {
		if (MainActivity.sService == null)
			return;
		try {
			switch (MainActivity.sService.getRepeatMode()) {
				case 1:
					repeatButton.setImageResource(R.drawable.player_repeat_one);
					break;
				case 2:
					repeatButton.setImageResource(R.drawable.player_repeat_all);
					break;
				// Mode 0 and any unknown value show the off image.
				default:
					repeatButton.setImageResource(R.drawable.player_repeat_off);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setShuffleButtonImage() {
		if (MainActivity.sService == null)
			return;
		try {
			shuffleButton.setImageResource(MainActivity.sService.getShuffleMode() == 0
					? R.drawable.player_shuffle_off : R.drawable.player_shuffle_on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void refreshQueuePos() {
		if (MainActivity.sService == null)
			return;
		try {
			int pos = MainActivity.sService.getQueuePosition();
			// false means no scroll animation. If the page changes, onPageSelected gets the same
			// position back and does nothing.
			viewPager.setCurrentItem(pos, false);
			// The counter is 1-based: position 0 in a queue of 12 shows 1/12.
			counter.setText((pos + 1) + "/" + MainActivity.sService.getQueueSize());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
