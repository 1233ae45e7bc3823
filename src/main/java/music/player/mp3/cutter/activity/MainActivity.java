/*
 * Main screen of the music player. A drawer picks the content shown in frame_container: the
 * library, the mp3 cutter, the playlist or the settings. A details list can cover that container,
 * and a sliding panel adds the player fragment when it expands and removes it when it collapses.
 * onCreate binds to the playback service, and the static sService field holds that link; most
 * methods check it before they use it. While the activity is visible it discovers Cast routes with
 * MediaRouter. The GoogleApiClient that connectCastClient builds is stored on
 * MediaPlaybackService, and onCastConnected attaches the remote player channel once it connects.
 * Theme colors come from preferences, and setColors applies them to the bars and icons and then
 * notifies any registered color listeners.
 */
package music.player.mp3.cutter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.adsmob.colorpick.ColorPickerDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import hotchemi.android.rate.AppRate;

import music.player.mp3.cutter.IMediaPlaybackService;
import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;
import music.player.mp3.cutter.equalizer.EqualizerActivity;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.admobHelper;
import music.player.mp3.cutter.extras.colorUtils;
import music.player.mp3.cutter.extras.connectionDetector;

public class MainActivity extends AppCompatActivity implements
		ServiceConnection, MusicUtils.Defs, FragmentDrawer.FragmentDrawerListener, SlidingUpPanelLayout.PanelSlideListener {

	/**
	 * Implemented by a view that restyles itself when setColors runs. Only one listener is held;
	 * each call to setColorchangedListenr replaces the previous one.
	 */
	public interface colorchangedListener {

		void onColorChanged();

	}

	/**
	 * The player's own color callback. It is kept apart from colorchangedListener so setColors can
	 * notify both.
	 */
	public interface colorchangedListenerforPlayer {

		void onColorChanged();

	}

	static String simpleName = MainActivity.class.getSimpleName();

	// drawer nav tabs
	private final int libraryTab = 0;
	/**
	 * Drawer positions 1 and 2. selectDrawerItem matches them by the literals 1 and 2, and
	 * positions 6 and 7 have no field at all.
	 */
	int equalizerTab = 1;
	int playlistTab = 2;
	private final int nowPlayingTab = 3;
	private final int timerTab = 4;
	private final int cutterTab = 5;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK for it refreshes the player fragment's
	 * adapter.
	 */
	public static final int ALBUMART_CHANGE = 112;
	/**
	 * Screen now in frame_container. The start value of -1 matches no tab, so the first
	 * selectDrawerItem(libraryTab) from onCreate always builds the library. The playlist records 4
	 * and the settings record nowPlayingTab.
	 */
	private int currentTab = -1;

	/**
	 * Static so other classes can reach the bound service. It is set in onServiceConnected and
	 * nulled in onServiceDisconnected; null means the activity is not bound.
	 */
	public static IMediaPlaybackService sService = null;
	/**
	 * Action bar title of the current screen. setDetailsVisible(false) and showFragment put it
	 * back on the bar.
	 */
	private String title;
	public static final boolean isApi11 = Build.VERSION.SDK_INT >= 11;

	RecyclerView recyclerView;
	private adapter_details_recyclerview detailsAdapter;
	private colorchangedListener colorListener;
	private colorchangedListenerforPlayer playerColorListener;
	SharedPreferences prefs;

	private View mainContainer;
	View detailsView;
	private View bottomButton;

	private AdView adView;

	private MediaRouter mediaRouter;
	private MediaRouteSelector routeSelector;
	private MediaRouter.Callback routeCallback;
	CastDevice castDevice;
	Cast.Listener castListener;

	private FragmentDrawer drawer;
	SlidingUpPanelLayout slidingPanel;
	private ImageView headerIcon, collapsedIcon, playIcon, expandIcon, playlistIcon;
	private View backgroundView;
	private MusicUtils.ServiceToken serviceToken;
	private SystemBarTintManager tintManager;

	private final View.OnClickListener expandClickListener = new NowPlayingEditClickListener(this);
	private final View.OnClickListener menuClickListener = new PanelToggleClickListener(this);
	private final BroadcastReceiver playbackReceiver = new PlaybackBroadcastReceiver(this);
	private final View.OnClickListener panelExpandClickListener = new PanelExpandClickListener(this);
	public static final int RESULT_LOAD_IMAGE_BG = 149;

	private final View.OnClickListener actionClickListener = new MainMenuClickListener(this);

	boolean isReady = false;

	private boolean rateShown =false;
	/**
	 * exitPending is armed by handleExit and cleared by ExitPendingResetRunnable. systemEqPending
	 * is armed by a cancelled system equalizer result and cleared by SystemEqPendingResetRunnable.
	 */
	boolean exitPending = false, systemEqPending =false;

	/**
	 * Library, cutter and playlist build a fragment only when they are not already showing, so
	 * picking the shown tab leaves fragment null. Timer, now playing and equalizer return early
	 * and leave the screen and the details view as they are. Every other path reaches
	 * showFragment, which only collapses the panel when fragment is null, and then hides the
	 * details list.
	 */
	private void selectDrawerItem(int position) {

		Fragment fragment = null;

		switch (position) {
			case libraryTab:
				if(currentTab !=libraryTab)
				{
					fragment =  new Fragment_library();
					title = getString(R.string.title_lib);
					currentTab = libraryTab;
				}
				break;

			// The timer is a dialog over the current screen, so currentTab and the container stay
			// unchanged.
			case timerTab:

				FragmentManager fm = getSupportFragmentManager();
				Fragment_timer dialogFragment = new Fragment_timer ();
				dialogFragment.show(fm, "");

				return;

			case cutterTab:

				if(currentTab !=cutterTab)
				{
					fragment = new Fragment_mp3cutter();
					title = getString(R.string.title_mp3cutter);
					currentTab = cutterTab;
				}
				break;

			case nowPlayingTab:

				// The now playing queue opens in ActivityTrack with the playlist extra
				// "now_playing". The method returns, so the current tab stays selected.
				Intent mIntent2 = new Intent(this, ActivityTrack.class)
						.setAction(android.content.Intent.ACTION_EDIT)
						.putExtra("playlist", "now_playing");

				startActivity(mIntent2);
				return;

			case 1:
				openEqualizer();
				return;

			case 2:

				// The playlist stores currentTab as 4, so a second pick while it is showing builds
				// nothing new.
				if(currentTab != 4)
				{
					fragment = new Fragment_playlist();
					title = getString(R.string.menu_playlist);
					currentTab = 4;
				}
				break;

			// The picker dialog opens, then the method falls through to showFragment(null), which
			// only collapses the panel, and the details list is hidden.
			case 6 : showColorPicker(); break;

			// openPreferences hides the details and collapses the panel itself, so the calls that
			// follow the break change nothing more.
			case 7:
				openPreferences();
				break;
			default:
				break;

		}



		showFragment(fragment);

		setDetailsVisible(false);


	}

	/**
	 * An expanded panel is collapsed first so the new screen can be seen. With a null fragment the
	 * panel collapse is the only effect.
	 */
	private void showFragment(Fragment fragment) {

		if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}

		if (fragment != null) {
			// The settings are a framework fragment (openPreferences), which the support
			// transaction below does not replace.
			android.app.Fragment prefsFragment = getFragmentManager().findFragmentById(R.id.frame_container);
			if (prefsFragment != null)
				getFragmentManager().beginTransaction().remove(prefsFragment).commit();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frame_container, fragment);
			// The commit runs asynchronously, but the title is set at once.
			fragmentTransaction.commit();

			// set the actionBar title
			getSupportActionBar().setTitle(title);
		}

	}

	// attaches the remote player's message channel, or tears the cast session down if the receiver app stopped
	void onCastConnected(Bundle connectionHint) {
		// The receiver app has stopped, so the Cast session is torn down instead of being
		// attached.
		if (connectionHint != null && connectionHint.getBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING")) {
			disconnectCast();
		}
		else {
			try {
				Cast.CastApi.setMessageReceivedCallbacks(MediaPlaybackService.getGoogleApiClient(),
						MediaPlaybackService.getRemoteMediaPlayer().getNamespace(),
						MediaPlaybackService.getRemoteMediaPlayer());
				// the service now sends the current song to the receiver
				if (sService != null)
					sService.refreshSongDetail();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * The two containers swap visibility and INVISIBLE keeps their layout space. Hiding the
	 * details puts the stored title back, because fillDetaildata may have set a detail title, and
	 * it detaches the adapter's cursor.
	 */
	final void setDetailsVisible(boolean b) {

		if (b) {
			detailsView.setVisibility(View.VISIBLE);
			mainContainer.setVisibility(View.INVISIBLE);
		}
		else {
			getSupportActionBar().setTitle(title);
			detailsView.setVisibility(View.INVISIBLE);
			mainContainer.setVisibility(View.VISIBLE);
			if (detailsAdapter != null)
				detailsAdapter.changeCursor(null);
		}
	}

	/**
	 * Does nothing below API 9. With the system equalizer preference on, it opens the system
	 * effect panel for this package and the service's audio session, using request code 234, which
	 * onActivityResult handles. It falls back to EqualizerActivity when no app resolves the intent
	 * or when anything throws; if sService is null, for example, getAudioSessionId raises a
	 * NullPointerException that the catch absorbs.
	 */
	private void openEqualizer() {
		if (Build.VERSION.SDK_INT >= 9) {
			final boolean systemeq = prefs.getBoolean(getString(R.string.key_systemeq), false);
			if (systemeq) {
				try {
					Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
					PackageManager packageManager = getPackageManager();
					ResolveInfo info = packageManager.resolveActivity(intent, 0);
					if (info != null) {
						intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
						intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sService.getAudioSessionId());
						startActivityForResult(intent, 234);
					}
					else {
						startActivity(new Intent(this, EqualizerActivity.class));
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					startActivity(new Intent(this, EqualizerActivity.class));
				}
			}
			else {
				startActivity(new Intent(this, EqualizerActivity.class));
			}
		}

	}

	/**
	 * Below API 11 it starts PreferencesActivity instead. When currentTab is already nowPlayingTab
	 * the settings are showing and nothing is replaced. The drawer is closed in every case.
	 */
	private void openPreferences() {

		setDetailsVisible(false);
		if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}

		if (isApi11) {

			if(currentTab != nowPlayingTab)
			{
				// The framework fragment manager is used here, not the support one, because
				// PrefsFragment is placed with getFragmentManager. currentTab set to nowPlayingTab
				// then marks settings as the visible screen. The support fragment shown so far
				// is taken away first, since the framework replace leaves it in the container.
				Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
				if (shown != null)
					getSupportFragmentManager().beginTransaction().remove(shown).commit();
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new PreferencesActivity.PrefsFragment()).commit();
				// Kept in title, which setDetailsVisible puts back on the bar.
				title = getResources().getString(R.string.menu_set);
				getSupportActionBar().setTitle(title);
				currentTab = nowPlayingTab;
			}

		}
		else
			startActivity(new Intent(this, PreferencesActivity.class));

		drawer.closeDrawer();
	}

	/**
	 * Looks up the playlist whose name is the action_lastadded string. The filled heart means the
	 * current track is on it and the outline heart means it is not. When the playlist is missing
	 * (-1) or the service is unbound, the icon is left as it was, but the click listener is
	 * attached anyway.
	 */
	final void updatePlaylistIcon() {
		if (sService != null) {
			try {
				ContentResolver res = getContentResolver();
				long playlistID = PlaylistUtil.getPlaylist(res, getResources().getString(R.string.action_lastadded));
				if (playlistID != -1) {
					boolean check = PlaylistUtil.checkSongOnPlaylist(MainActivity.this, sService.getAudioId(),
							playlistID);
					if (check)
						playlistIcon.setImageResource(R.drawable.ic_favorite_white_24dp);
					else
						playlistIcon.setImageResource(R.drawable.ic_favorite_border_white_24dp);

				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		playlistIcon.setOnClickListener(new FavoriteToggleClickListener(this));
	}



	/**
	 * Skipped while the activity is finishing. The dialog opens on the stored primary color, or
	 * colorPrimary if none is stored, and offers the material_colors palette.
	 */
	final void showColorPicker() {

		if(!isFinishing()) {

			int color = prefs.getInt(MainActivity.this.getString(R.string.key_primary_color), MainActivity.this.getResources().getColor(R.color.colorPrimary));

			ColorPickerDialog dialog = ColorPickerDialog.newInstance(
					R.string.choose_color, MainActivity.this.getResources().getIntArray(R.array.material_colors),
					color, 5, 2);

			MainActivityColorListener ml = new MainActivityColorListener(MainActivity.this);
			dialog.setOnColorSelectedListener(ml);

			dialog.show(getSupportFragmentManager(), "some_tag");

			// Clearing firsttime stops onCreate from scheduling ColorPickerRunnable on later
			// launches.
			prefs.edit().putBoolean("firsttime", false).apply();

		}

	}

	/**
	 * Expanded panel: the playlist, expand and header icons show and the collapsed icon hides;
	 * collapsed panel: the reverse. collapsedIcon is looked up lazily here because onCreate never
	 * assigns it.
	 */
	private void updateControlIcons() {
		if (slidingPanel != null) {
			boolean b;
			if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
				b = true;
			else
				b = false;

			if (collapsedIcon == null)
				collapsedIcon = (ImageView) findViewById(R.id.expandIcon1);

			if (b) {

				playlistIcon.setVisibility(View.VISIBLE);
				expandIcon.setVisibility(View.VISIBLE);
				collapsedIcon.setVisibility(View.GONE);
				headerIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				playlistIcon.setVisibility(View.GONE);
				expandIcon.setVisibility(View.GONE);
				collapsedIcon.setVisibility(View.VISIBLE);
				headerIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The session is torn down only when the service is bound and a client exists and is
	 * connected. castDevice is cleared in every case, so a later connectCastClient needs a device
	 * selected again.
	 */
	final void disconnectCast() {
		if (sService != null) {
			if (MediaPlaybackService.getGoogleApiClient() != null && MediaPlaybackService.isCastConnected()) {
				MediaPlaybackService.teardownCast();
				MediaPlaybackService.setCastConnected(false);
			}
		}
		castDevice = null;
	}

	/**
	 * frame_player is filled with Fragment_player by onPanelExpanded, and the cast relies on that.
	 */
	void refreshPlayerFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_player);
		if (fragment != null)
			((Fragment_player) fragment).refreshAdapter();
	}

	/**
	 * First back press arms exitPending and schedules ExitPendingResetRunnable 2000 ms later. A second
	 * press while armed finishes the activity. The rate prompt is offered at most once per
	 * activity instance, and only while online.
	 */
	private void handleExit() {
		if (exitPending) {
			finish();
		}
		else {
			connectionDetector cd = new connectionDetector(MainActivity.this);

			if (cd.isConnectingToInternet() && !rateShown) {
				AppRate.showRateDialogIfMeetsConditions(this);
				rateShown = true;
			}
			exitPending = true;
			// The Handler is made on the main thread, so the reset runs there 2000 ms later.
			Handler h = new Handler();
			h.postDelayed(new ExitPendingResetRunnable(this), 2000);
		}
	}

	void initCastListener() {
		castListener = new CastStatusListener(this);
	}

	/**
	 * Returns the Wi-Fi IPv4 address as dotted text, which Formatter.formatIpAddress builds from
	 * the int that WifiInfo reports.
	 */
	String getWifiIpAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
	}

	// builds the cast api client for the selected device and starts connecting
	void connectCastClient() {
		if (sService != null) {
			// A fresh listener is built for every connection attempt.
			initCastListener();
			Cast.CastOptions.Builder builder = Cast.CastOptions.builder(castDevice, castListener);
			CastConnectionCallbacks connectionCallbacks = new CastConnectionCallbacks(this);
			CastConnectionFailedListener failedListener = new CastConnectionFailedListener(this);
			// The client is stored statically on MediaPlaybackService so the service,
			// onCastConnected and disconnectCast all use the same instance.
			MediaPlaybackService.setGoogleApiClient(new GoogleApiClient.Builder(getApplicationContext())
					.addApi(Cast.API, builder.build())
					.addConnectionCallbacks(connectionCallbacks)
					.addOnConnectionFailedListener(failedListener)
					.build());
			// connect is asynchronous; its outcome arrives at CastConnectionCallbacks or
			// CastConnectionFailedListener.
			MediaPlaybackService.getGoogleApiClient().connect();
		}
	}

	/**
	 * Volume keys are taken over only while the service is bound and Cast is connected; then they
	 * change the Cast device volume instead of the local music stream. Both key down and key up
	 * return true, so the local volume never moves, but only key down changes the remote volume.
	 * Any other key, or any exception, goes on to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		try {
			if (sService == null)
				return super.dispatchKeyEvent(event);

			if (!MediaPlaybackService.isCastConnected())
				return super.dispatchKeyEvent(event);

			final int action = event.getAction();
			final int keyCode = event.getKeyCode();
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					if (sService != null) {
						if (action == KeyEvent.ACTION_DOWN) {
							if (MediaPlaybackService.getRemoteMediaPlayer() != null) {
								double volum = Cast.CastApi.getVolume(MediaPlaybackService.getGoogleApiClient());


								try {
									// Steps up by 0.1 and clamps at 1.0: at 0.95 it sets min(1.05,
									// 1.0) = 1.0.
									Cast.CastApi.setVolume(MediaPlaybackService.getGoogleApiClient(), Math.min(volum + 0.1, 1.0));
								}
								catch (Exception e) {

								}
							}
						}
					}

					return true;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					if (sService != null) {
						if (action == KeyEvent.ACTION_DOWN) {
							if (sService != null) {
								if (MediaPlaybackService.getRemoteMediaPlayer() != null) {
									double volum = Cast.CastApi.getVolume(MediaPlaybackService.getGoogleApiClient());

									// At 0 no call is made. Otherwise it steps down by 0.1 and
									// clamps at 0: at 0.05 it sets max(-0.05, 0.0) = 0.0.
									if (volum > 0)
										try {
											Cast.CastApi.setVolume(MediaPlaybackService.getGoogleApiClient(), Math.max(volum - 0.1, 0.0));
										}
										catch (Exception e) {

										}
								}
							}
						}
					}

					return true;

				default:
					break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		return super.dispatchKeyEvent(event);

	}

	/**
	 * Returns at once if the RecyclerView is not yet set up by onCreate. The adapter is made on
	 * the first call with the current folder color, and later calls only swap its cursor. The bar
	 * title changes only for a cursor with at least one row, but the details list is shown even
	 * for an empty or null cursor.
	 */
	public void fillDetaildata(final Cursor cursor, String title) {
		if (recyclerView == null)
			return;
		if (detailsAdapter == null) {
			detailsAdapter = new adapter_details_recyclerview(this, cursor);
			detailsAdapter.setFolderColor(MyApplication.getPrimaryColor());
			recyclerView.setAdapter(detailsAdapter);
		}
		else
			detailsAdapter.changeCursor(cursor);


		if (cursor != null) {

			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {
					cursor.getString(cursor.getColumnIndex("album_id"));
					getSupportActionBar().setTitle(title);
				}

			}

		}
		setDetailsVisible(true);

	}

	public IMediaPlaybackService getService() {
		return sService;
	}

	/**
	 * Does nothing while unbound; any failure is logged and ignored.
	 */
	public void initRemoteMediaPlayer() {
		if (sService != null) {
			try {
				MediaPlaybackService.setRemoteMediaPlayer();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Sent when the album art changes; the open player refreshes its list so the new art
		// shows.
		if (requestCode == ALBUMART_CHANGE) {
			if (resultCode == Activity.RESULT_OK) {
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_player);
				if (fragment != null)
					try {
						((Fragment_player) fragment).refreshAdapter();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
			}

		}

		else if (requestCode == 234) {
			// The first cancel only arms systemEqPending and schedules SystemEqPendingResetRunnable after
			// 1200 ms. A second cancel while armed reports that no equalizer was found and turns
			// the system equalizer preference off.
			if (resultCode == MainActivity.RESULT_CANCELED) {
				if (systemEqPending) {
					Toast.makeText(this,R.string.equalizer_not_found, Toast.LENGTH_LONG).show();
					if (prefs != null)
						prefs.edit().putBoolean("key_systemeq", false).apply();
				}
				else {
					systemEqPending = true;
					Handler h = new Handler();
					h.postDelayed(new SystemEqPendingResetRunnable(this), 1200);
				}
			}
		}

		else if (requestCode == MusicUtils.DELETE_REQUEST) {
			// After a delete, only the visible library page is refreshed, and only while the
			// library tab is current, the main container is visible and the panel is not expanded.
			// The instanceof chain picks the list type whose refreshAsynchTask reloads it; any
			// other page is left alone.
			if (resultCode == Activity.RESULT_OK) {
				try {

					if (currentTab == libraryTab) {

						if (mainContainer.getVisibility() == View.VISIBLE && slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {

							Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

							if (fragment != null && fragment instanceof Fragment_library) {

								Fragment pagerFrag = ((Fragment_library) fragment).getCurrentPagerFragment();

								if (pagerFrag != null && pagerFrag.isVisible()) {
									// refresh adapter;

									if (pagerFrag instanceof Fragment_lib_album_grid)
										((Fragment_lib_album_grid) pagerFrag).refreshAsynchTask();

									else if (pagerFrag instanceof Fragment_lib_artist_list)
										((Fragment_lib_artist_list) pagerFrag).refreshAsynchTask();

									else if (pagerFrag instanceof Fragment_lib_songs_list)
										((Fragment_lib_songs_list) pagerFrag).refreshAsynchTask();

									else if (pagerFrag instanceof Fragment_lib_folder_list)
										((Fragment_lib_folder_list) pagerFrag).refreshAsynchTask();

									else if (pagerFrag instanceof Fragment_lib_recent_songs_list)
										((Fragment_lib_recent_songs_list) pagerFrag).refreshAsynchTask();

									else if (pagerFrag instanceof Fragment_lib_genre_list)
										((Fragment_lib_genre_list) pagerFrag).refreshAsynchTask();
									else if (pagerFrag instanceof Fragment_lib_mini_songs_list)
										((Fragment_lib_mini_songs_list) pagerFrag).refreshAsynchTask();
								}

							}

						}

					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// admobHelper returns the ad view, which replaces the field after each configuration
		// change delivered here.
		adView = admobHelper.loadad(this, adView);
	}

	/**
	 * Order matters here. The permission gate comes first: on newer platforms without read storage
	 * access it hands off to Activity_permission and finishes before it binds or sets the layout,
	 * which leaves serviceToken null for onDestroy. Later, setColors needs prefs, the icons, the
	 * drawer, the tint manager and backgroundView already assigned.
	 */
	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (MediaPlaybackService.ismarshmallowLater) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				Intent mIntent = new Intent(new Intent(MainActivity.this, Activity_permission.class));
				Bundle extras = new Bundle();
				extras.putInt("what_permission", 2424);
				mIntent.putExtras(extras);

				startActivity(mIntent);
				finish();
				return;
			}
		}
		serviceToken = MusicUtils.bindToService(this, this);
		setContentView(R.layout.activity_blackplayer_trial_main);
		try {
			// Configure Cast device discovery
			mediaRouter = MediaRouter.getInstance(getApplicationContext());
			MediaRouteSelector.Builder builder = new MediaRouteSelector.Builder();
			String cast_id = getString(R.string.cast_id);
			builder.addControlCategory(CastMediaControlIntent.categoryForCast(cast_id));
			routeSelector = builder.build();

			// Initialize MediaRouter callback object
			routeCallback = new MediaRouteCallback(this);

		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		findViewById(R.id.menuIcon).setOnClickListener(menuClickListener);
		headerIcon = (ImageView) findViewById(R.id.headerIcon);
		headerIcon.setOnClickListener(actionClickListener);
		playlistIcon = (ImageView) findViewById(R.id.playlistIcon);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// show color picker dialog only first time
		if (prefs.getBoolean("firsttime", true)) {

			Handler handler = new Handler();
			handler.postDelayed(new ColorPickerRunnable(this), 500);
		}

		title = getResources().getString(R.string.app_name);

		// initialize the actionbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setDisplayShowHomeEnabled(true);


		// initialize the drawer nav
		drawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
		drawer.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
		drawer.setDrawerListener(this);

		slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingPanel.setPanelSlideListener(this);

		expandIcon = (ImageView) findViewById(R.id.expandIcon);
		expandIcon.setOnClickListener(expandClickListener);

		playIcon = (ImageView) findViewById(R.id.playIcon);
		detailsView = findViewById(R.id.container_details);
		mainContainer = findViewById(R.id.frame_container);
		backgroundView = findViewById(R.id.background_window);
		// From API 19 the status bar is translucent. The content view is padded by the bar insets
		// so it is not drawn under the bars, and the tint manager colors them in setColors.
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setNavigationBarTintEnabled(true);

				SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

				findViewById(android.R.id.content).setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}

		setColors();

		recyclerView = (RecyclerView) findViewById(R.id.songRecyclerView);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(llm);
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new SongItemClickListener(this));
		ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new SongLongClickListener(this));

		// Because currentTab starts at -1, this builds and shows the library fragment.
		selectDrawerItem(libraryTab);

		// Only sets up the rating prompt; handleExit decides later whether to show it.
		AppRate.with(this)
				.setInstallDays(0)
				.setLaunchTimes(0)
				.setRemindInterval(2)
				.setShowLaterButton(false)

				.setDebug(false)
				.setOnClickButtonListener(new RateButtonListener(this))
				.monitor();

		// load admob ad

		adView = admobHelper.loadad(this, adView);


	}

	/**
	 * The Cast button gets the selector built in onCreate. The search view takes its searchable
	 * config from this activity's component and sends suggestion clicks to
	 * SearchSuggestionListener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

			getMenuInflater().inflate(R.menu.main, menu);

		MenuItem mediaRouteMenuItem = menu.findItem(R.id.menu_media_route);
		MediaRouteActionProvider mediaRouteActionProvider =
				(MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
		mediaRouteActionProvider.setRouteSelector(routeSelector);

		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
		SearchView searchView =
				(SearchView) MenuItemCompat.getActionView(searchMenuItem);

		SearchSuggestionListener listener = new SearchSuggestionListener(this, searchView);
		searchView.setOnSuggestionListener(listener);

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		return true;

	}

	@Override
	public void onDestroy() {

		// serviceToken is null when onCreate left early for the permission screen, so unbinding is
		// skipped then.
		if (serviceToken != null)
			MusicUtils.unbindFromService(serviceToken);

		if (adView != null)
			adView.destroy();


		super.onDestroy();
	}

	@Override
	public void onDrawerItemSelected(View view, int position) {
		selectDrawerItem(position);
	}

	/**
	 * Back presses are taken in this order: collapse the expanded panel, hide the details list,
	 * step back in the folder browser, then ask to exit from the library. Any other tab returns to
	 * the library instead of exiting. If something throws, the press goes to the default handling,
	 * which finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
					slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
					return true;
				}
				else if (detailsView.getVisibility() == View.VISIBLE) {
					setDetailsVisible(false);
					return true;
				}
				else if (currentTab == libraryTab) {

					Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

					if (fragment == null) {
						handleExit();
						return true;
					}
					else if (fragment instanceof Fragment_library) {

						Fragment pagerFrag = ((Fragment_library) fragment).getCurrentPagerFragment();

						if (pagerFrag != null) {

							// handle onback in folder browser;
							if (pagerFrag != null && pagerFrag.isVisible()
									&& pagerFrag instanceof Fragment_lib_folder_list) {
								((Fragment_lib_folder_list) pagerFrag).onBack();
								return true;
							}

							handleExit();
							return true;
						}
						else {
							handleExit();
							return true;
						}
					}
					else {
						handleExit();
						return true;
					}
				}
				else {
					// Cutter, playlist or settings go back to the library; showFragment also
					// removes the framework settings fragment.
					title = getString(R.string.title_lib);
					showFragment(new Fragment_library());
					currentTab = libraryTab;
					return true;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		int id = item.getItemId();

		// The home button finishes the activity.
		if (id == android.R.id.home) {
			finish();
		}
		else if (id == R.id.menu_shuffle) {
			Handler handler = new Handler();
			// ShuffleAllRunnable runs on a later pass of the main loop.
			handler.post(new ShuffleAllRunnable(this));
		}
		else if (id == R.id.menu_search) {

		}
		else if (id == R.id.menu_share) {
			try {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				// Shares text with the app name and the store page link for this package, through
				// a chooser.
				i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(i, getString(R.string.msg_tell_to_friend)));
			}
			catch (Exception e) {

			}

		}
		else if (id == R.id.menu_equalizer) {
			openEqualizer();
		}
		else if (id == R.id.menu_prefs) {
			openPreferences();
		}
		else
			res = super.onOptionsItemSelected(item);

		return res;


	}




	/**
	 * Callback listener for SlidingUpPanelLayout events
	 */


    @Override
    public void onPanelAnchored(View arg0) {
    }
    
    /**
     * The icons are switched to the collapsed set, and the player fragment is removed so that
     * onPanelExpanded adds a new one next time.
     */
    @Override
    public void onPanelCollapsed(View arg0) {
    	try
    	{
    		 updateControlIcons();
    		 FragmentManager fragmanager = getSupportFragmentManager();
		        Fragment frag = fragmanager.findFragmentById(R.id.frame_player);
		        if (frag != null) {
		            FragmentTransaction trans = fragmanager.beginTransaction();
		            trans.remove(frag);
		            trans.commit();
		           
		        }

    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
       
    }

    /**
     * Adds a Fragment_player when frame_player is empty or holds another type; a player already
     * there is kept. It uses add, not replace.
     */
    @Override
    public void onPanelExpanded(View arg0) {
    	
    	FragmentManager fm = getSupportFragmentManager();

		Fragment frag = fm.findFragmentById(R.id.frame_player);
		if (frag == null || !(frag instanceof Fragment_player)) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frame_player, new Fragment_player());
			ft.commit();
		}

          updateControlIcons();
    }

    @Override
    public void onPanelHidden(View arg0) {

    }

    @Override
    public void onPanelSlide(View arg0, float arg1) {
       
    }

	@Override
	public void onPause() {
		// Pairs with the registration in onResume.
		unregisterReceiver(playbackReceiver);
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter f = new IntentFilter();
		// These actions match the broadcast strings sent with the custom _aby suffix and the Cast
		// connection updates.
		f.addAction("com.android.music.metachanged_aby");
		f.addAction("com.android.music.queuechanged");
		f.addAction("com.android.music.playstatechanged_aby");
		f.addAction("com.android.music.castupdateconnected");
		f.addAction("com.android.music.castupdatenotconnected");

		registerReceiver(playbackReceiver, f);
		// Called directly with null context and intent so the UI matches the current playback
		// state before any broadcast arrives; the receiver must handle both nulls.
		playbackReceiver.onReceive(null, null);

		MusicUtils.setSpinnerState(this);

		updateControlIcons();
		updatePlaylistIcon();
		if (adView != null)
			adView.resume();

	}


	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is wrapped in the AIDL proxy and stored in the static field that the rest of
		// the class checks.
		sService = IMediaPlaybackService.Stub.asInterface(service);

		Handler h = new Handler();
		// NowPlayingRefreshRunnable runs 500 ms after binding.
		h.postDelayed(new NowPlayingRefreshRunnable(this), 500);
		updatePlaylistIcon();

		// A start with the "autoshuffle" extra (ActivityStartHandler) shuffles all songs once.
		if ("true".equals(getIntent().getStringExtra("autoshuffle"))) {
			// The extra is removed so that binding again with the same intent does not shuffle a
			// second time.
			getIntent().removeExtra("autoshuffle");
			h.post(new ShuffleAllRunnable(this));
		}


	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Losing the service closes the screen, since most controls need it.
		sService = null;
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Route discovery is active only between onStart and onStop. mediaRouter stays null only
		// if getInstance itself threw in onCreate.
		if (mediaRouter != null)
			mediaRouter.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

	}

	@Override
	protected void onStop() {

			if (mediaRouter != null)
				mediaRouter.removeCallback(routeCallback);
		super.onStop();
	}

	public void setColorchangedListenerPlayer(colorchangedListenerforPlayer listener) {
		playerColorListener = listener;
	}

	public void setColorchangedListenr(colorchangedListener listener) {
		colorListener = listener;
	}

	public void setColors() {
		// Both colors fall back to colorPrimary. They go into MyApplication first, so listeners
		// and views that read them from there see the new values.
		int primColor = prefs.getInt(getString(R.string.key_primary_color), getResources().getColor(R.color.colorPrimary));
		int secColor = prefs.getInt(getString(R.string.key_secondary_color), getResources().getColor(R.color.colorPrimary));

		MyApplication.setPrimColor(primColor);
		MyApplication.setSecColor(secColor);

		ColorDrawable colorDrawable = new ColorDrawable(primColor);
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSupportActionBar().setElevation(0);
		}

		if (tintManager != null) {
			// The status and navigation bars take colorUtils.darken of the primary color with 0.2;
			// the tint manager exists only from API 19.
			tintManager.setTintColor(colorUtils.darken(primColor, 0.2));
		}
		// headerIcon stands in for the three icons, all of which onCreate assigns before its call.
		if (headerIcon != null) {
			playlistIcon.setBackgroundColor(primColor);
			expandIcon.setBackgroundColor(primColor);
			headerIcon.setBackgroundColor(primColor);

		}
		if (drawer != null) {
			drawer.setIconBg(primColor);
		}


		// The window background takes colorUtils.lighten of the primary color with 0.1.
		backgroundView.setBackgroundColor(colorUtils.lighten(primColor, 0.1));



		// The slide up button is looked up once, so repeated setColors calls attach its listener
		// only once.
		if (bottomButton == null) {
			bottomButton = findViewById(R.id.slide_up_from_bottom);
			bottomButton.setOnClickListener(panelExpandClickListener);
		}
		// Listeners run last, after every view has its new color.
		if (colorListener != null)
			colorListener.onColorChanged();
		if (playerColorListener != null)
			playerColorListener.onColorChanged();
	}

}
