/*
 * Keeps a play queue of media-provider ids with a current position, loads each entry's details and
 * file into the MultiPlayer, and drives play, pause and skipping from binder calls, command
 * intents, the media session, a shake sensor and a sleep timer. Queue changes are made under the
 * service's own lock. They go through openCurrent, which expects playPos to be inside the queue.
 * Every change ends in notifyChange, which saves the queue to preferences and refreshes the
 * session, notification and widgets. Static fields let the cast and equalizer helpers reach the
 * running service, and while casting, seek, play and pause are mirrored on the remote player.
 */
package music.player.mp3.cutter.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.InputStream;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;

/**
 * Plays the queue in the background, in the app's own process. Screens bind to it through
 * MusicUtils.bindToService and call it over IMediaPlaybackService (MediaPlaybackBinder); the
 * notification, the widgets, media keys and other apps send it the musicservicecommand actions.
 * Every change goes out as a broadcast (metachanged_aby, queuechanged, playstatechanged_aby).
 */
public class MediaPlaybackService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {

    /**
     * Package-private action strings, matched by PlaybackCommandReceiver through the filter
     * registered in onCreate and by onStartCommand for explicit intents.
     */
    static final String SERVICECMD = "com.android.music.musicservicecommand";
    static final String TOGGLEPAUSE_ACTION = "com.android.music.musicservicecommand.togglepause";
    static final String PAUSE_ACTION = "com.android.music.musicservicecommand.pause";
    static final String PREVIOUS_ACTION = "com.android.music.musicservicecommand.previous";
    static final String NEXT_ACTION = "com.android.music.musicservicecommand.next";
    /** The notification's close button: pauses and takes the notification away. */
    static final String CLOSE_ACTION = "com.android.music.musicservicecommand.close";

    /**
     * Sent by notifyChange. A play-state change refreshes the session, notification and widgets
     * but does not save the queue.
     */
    static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged_aby";
    static final String META_CHANGED = "com.android.music.metachanged_aby";
    static final String QUEUE_CHANGED = "com.android.music.queuechanged";

    /**
     * One id is shared by startForeground and NotificationManager.notify, so each update replaces
     * the single notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    /** How long the service stays alive when it is neither playing nor bound. */
    private static final int IDLE_DELAY = 60000;
    /**
     * An album id is appended to this URI in getAlbumArt to open that album's art stream.
     */
    private static final Uri ALBUMART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * The order here is relied on by loadTrack, which reads the columns by index 0 to 6.
     */
    private static final String[] TRACK_COLUMNS = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA };

    /**
     * True on API 23 and above.
     */
    public static final boolean ismarshmallowLater = Build.VERSION.SDK_INT >= 23;

    /**
     * Read by seek, play, openCurrent and the cast helpers; only when true are commands mirrored
     * on the remote player.
     */
    static boolean castConnected;
    /** The running service, for the statics that act on it; null while none runs. */
    private static MediaPlaybackService instance;
    /**
     * The cast client, remote player, local address and media server are static, so they outlive a
     * single service instance and are reached through the static helpers below.
     */
    private static GoogleApiClient apiClient;
    private static RemoteMediaPlayer remoteMediaPlayer;
    private static String localAddress;
    private static MediaHttpServer mediaServer;
    /**
     * Created by initeq on the player's audio session and released by resetEqualizer, which
     * onDestroy also calls.
     */
    private static Equalizer equalizer;
    private static BassBoost bassBoost;

    MediaPlayerHandler mediaPlayerHandler;
    MultiPlayer player;
    PowerManager.WakeLock wakeLock;
    /**
     * Value 2 means repeat all in gotoNext. It is restored from and saved to queuePreferences.
     */
    int repeatMode;
    /**
     * Value 1 turns on random picking in gotoNext and in open when no valid position is given.
     */
    int shuffleMode;
    /**
     * The wanted play state, reported by isPlaying. It only changes in play, pause and stop, and
     * each change broadcasts PLAYSTATE_CHANGED.
     */
    boolean shouldBePlaying;
    boolean pausedByFocusLoss;
    /**
     * True between onBind or onRebind and onUnbind. pause only schedules the idle stop when it is
     * false.
     */
    boolean serviceInUse;
    int serviceStartId = -1;
    SharedPreferences preferences;
    /**
     * saveQueue writes nothing while this is false.
     */
    boolean storageMounted = true;
    int mediaMountedCount;
    int cardId;
    /**
     * File path or URI of the loaded track. openFile sets it directly, and refreshSongDetail
     * reopens it when the player has lost its source.
     */
    String path;
    final AlbumAppWidget firstAppWidget = new AlbumAppWidget();
    final AlbumAppWidgetImgPrev secondAppWidget = new AlbumAppWidgetImgPrev();
    final AlbumAppWidgetLeftImg thirdAppWidget = new AlbumAppWidgetLeftImg();

    private IBinder binder;
    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;
    private ServiceStopHandler serviceStopHandler;
    private ShuffleRandom shuffleRandom;
    private PlaybackCommandReceiver commandReceiver;
    private MediaMountReceiver mountReceiver;
    private MediaSession mediaSession;
    /** Queue, position, seek position, repeat and shuffle, kept across restarts. */
    private SharedPreferences queuePreferences;
    private boolean notificationShown;
    private SensorManager sensorManager;
    /** Shakes before this time (elapsedRealtime) are the same shake still swinging. */
    private long shakeQuietUntil;

    /**
     * Only the first playListLen entries are live. Removals shift entries down without shrinking
     * the array, so anything past playListLen is stale.
     */
    private long[] playList = new long[0];
    private int playListLen;
    /**
     * The index of the current entry, or -1 when the queue is empty.
     */
    private int playPos = -1;

    /**
     * -1 while no media-provider track is loaded, for example after clearTrack or while a file
     * opened by openFile plays on its own.
     */
    private long audioId = -1;
    private String trackName;
    private String artistName;
    private String albumName;
    private long albumId = -1;
    private long artistId = -1;
    /**
     * The album whose art albumArt holds. A null albumArt with a matching id means that album has
     * no decodable art, and getAlbumArt does not retry it.
     */
    private long artAlbumId = -1;
    private Bitmap albumArt;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static cast and equalizer helpers can reach this service while the
        // rest of setup runs.
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        queuePreferences = getSharedPreferences("Music", MODE_PRIVATE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        // Not reference counted, so one release undoes any number of acquires. onDestroy relies on
        // this with its single isHeld check.
        wakeLock.setReferenceCounted(false);

        mediaPlayerHandler = new MediaPlayerHandler(this);
        player = new MultiPlayer(this);
        // Player callbacks post to the same handler that carries the fade and sleep-timer
        // messages.
        player.handler = mediaPlayerHandler;
        audioFocusListener = new AudioFocusListener(this);
        serviceStopHandler = new ServiceStopHandler(this);
        shuffleRandom = new ShuffleRandom();
        binder = new MediaPlaybackBinder(this);

        // MediaSession exists from API 21. Below that, mediaSession stays null, and notifyChange
        // and onDestroy check for this.
        if (Build.VERSION.SDK_INT >= 21) {
            mediaSession = new MediaSession(this, "MediaPlaybackService");
            mediaSession.setCallback(new MediaSessionCallback(this));
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(this, MediaButtonIntentReceiver.class));
            // Media button presses that reach the session while it is inactive are sent to
            // MediaButtonIntentReceiver as broadcasts.
            mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, button, 0));
            mediaSession.setActive(true);
        }

        commandReceiver = new PlaybackCommandReceiver(this);
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(SERVICECMD);
        commandFilter.addAction(TOGGLEPAUSE_ACTION);
        commandFilter.addAction(PAUSE_ACTION);
        commandFilter.addAction(NEXT_ACTION);
        commandFilter.addAction(PREVIOUS_ACTION);
        registerReceiver(commandReceiver, commandFilter);

        mountReceiver = new MediaMountReceiver(this);
        IntentFilter mountFilter = new IntentFilter();
        mountFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Mount and eject broadcasts carry a file: URI of the mount point. A filter without a data
        // scheme would not match them.
        mountFilter.addDataScheme("file");
        registerReceiver(mountReceiver, mountFilter);

        // Read before reloadQueue, which only restores a queue saved under this same card id.
        cardId = MusicUtils.getCardId(this);
        reloadQueue();
        // Registered after the queue is restored, so changes during setup do not arm the timer or
        // the sensor twice.
        preferences.registerOnSharedPreferenceChangeListener(this);
        armSleepTimer();
        listenForShakes();
        // Stops again unless someone binds or plays within the idle delay.
        scheduleDelayedStop();
    }

    @Override
    public void onDestroy() {
        // Queued player and stop messages are dropped first, so none of them runs against the
        // player released below.
        mediaPlayerHandler.removeCallbacksAndMessages(null);
        serviceStopHandler.removeCallbacksAndMessages(null);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        sensorManager.unregisterListener(this);
        unregisterReceiver(commandReceiver);
        unregisterReceiver(mountReceiver);
        audioManager.abandonAudioFocus(audioFocusListener);
        if (mediaSession != null) {
            mediaSession.release();
        }
        resetEqualizer();
        // After release the MediaPlayer cannot be used again. Clearing isInitialized makes
        // duration, position and seek return -1 for any late caller.
        player.player.release();
        player.isInitialized = false;
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Cleared only when it still points here, so a newer instance that already replaced it is
        // left alone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind cancels a pending idle stop, so a bound screen keeps the service alive.
        serviceStopHandler.removeCallbacksAndMessages(null);
        serviceInUse = true;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        serviceStopHandler.removeCallbacksAndMessages(null);
        serviceInUse = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceInUse = false;
        // The position is saved when the last client leaves, so a restart resumes at the same
        // spot.
        saveQueue();
        if (!isPlaying() && !pausedByFocusLoss) {
            scheduleDelayedStop();
        }
        // Returning true makes the system call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }

    /**
     * The command actions (notification, widgets, media keys, the watch) arrive here as well as
     * through PlaybackCommandReceiver, and are handled the same way.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept for the stop handler, which can then stop this particular start.
        serviceStartId = startId;
        serviceStopHandler.removeCallbacksAndMessages(null);
        // A START_STICKY restart after the process was killed delivers a null intent, and this
        // check skips it.
        if (intent != null) {
            if (CLOSE_ACTION.equals(intent.getAction())) {
                pause();
                // Clearing the flag lets onUnbind schedule the idle stop once the close button has
                // paused playback.
                pausedByFocusLoss = false;
                notificationShown = false;
                stopForeground(true);
            } else {
                // Every other action goes through the same receiver as the broadcast commands, so
                // both paths behave alike.
                commandReceiver.onReceive(this, intent);
            }
        }
        // The idle stop is armed again after every command, and ServiceStopHandler decides when it
        // fires. START_STICKY asks the system to recreate the service if it is killed.
        scheduleDelayedStop();
        return START_STICKY;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Either key re-arms the sleep timer from now, using the current values of both.
        if ("timeout_enabled".equals(key) || "time_out".equals(key)) {
            armSleepTimer();
        } else if (abyutils.SHAKE_TOGGLE.equals(key)) {
            listenForShakes();
        }
    }

    /** Shake to next: the accelerometer is listened to while key_shake_toggle is on. */
    private void listenForShakes() {
        // Unregistered first, so turning the option off stops the sensor and turning it on twice
        // registers only once.
        sensorManager.unregisterListener(this);
        if (preferences.getBoolean(abyutils.SHAKE_TOGGLE, false)) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // shake_force (30..150, default 100) is the acceleration beyond gravity a shake must pass,
        // in tenths of m/s2: 100 asks for 10 m/s2, so a stronger setting needs a harder shake.
        float[] v = event.values;
        // Takes the magnitude of the acceleration vector minus gravity. At rest this is near 0. A
        // reading of (0, 0, 20) gives 20 − 9.81 = 10.19, which passes the default threshold of 10.
        double beyondGravity = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (beyondGravity > preferences.getInt(abyutils.SHAKE_THRESHOLD, 100) / 10.0 && now >= shakeQuietUntil) {
            // Readings within the following second are part of the same shake, so one shake skips
            // exactly one track.
            shakeQuietUntil = now + 1000;
            // Forced, so a shake on the last track wraps to the first instead of stopping.
            gotoNext(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The sleep timer: message 7 pauses playback time_out seconds after it is switched on. */
    private void armSleepTimer() {
        // Any earlier timer is dropped, so each preference change restarts the countdown.
        mediaPlayerHandler.removeMessages(7);
        if (preferences.getBoolean("timeout_enabled", false)) {
            // The value is in seconds. The long multiply keeps large values from overflowing int:
            // the default 1800 gives 1,800,000 ms, or 30 minutes.
            mediaPlayerHandler.sendEmptyMessageDelayed(7, preferences.getInt("time_out", 1800) * 1000L);
        }
    }

    /** ServiceStopHandler stops the service after the idle delay unless it is in use by then. */
    private void scheduleDelayedStop() {
        // Only one delayed stop is ever pending. Each call pushes it a full IDLE_DELAY into the
        // future.
        serviceStopHandler.removeCallbacksAndMessages(null);
        serviceStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
    }

    // ---- playback ----

    long duration() {
        // Returns -1 when nothing is loaded, so callers can tell "no track" apart from a
        // zero-length one.
        return player.isInitialized ? player.getDuration() : -1;
    }

    long position() {
        return player.isInitialized ? player.getPosition() : -1;
    }

    long seek(long pos) {
        if (!player.isInitialized) {
            return -1;
        }
        // Positions are clamped to the track. With a 240000 ms track, −5 becomes 0 and 300000
        // becomes 240000. The clamped value is returned.
        if (pos < 0) {
            pos = 0;
        }
        if (pos > player.getDuration()) {
            pos = player.getDuration();
        }
        player.player.seekTo((int) pos);
        // While casting, the remote player gets the same position. A failure there is logged and
        // does not affect local playback.
        if (castConnected && remoteMediaPlayer != null && apiClient != null) {
            try {
                remoteMediaPlayer.seek(apiClient, pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pos;
    }

    void play() {
        // Focus is requested on every play, so resuming after another app took focus asks for it
        // again.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Nothing is loaded, for example after stop reset the player, so the current entry is
        // opened first. With an empty queue, or if nothing opens, play returns without changing
        // state.
        if (!player.isInitialized && playListLen > 0) {
            openCurrent();
        }
        if (!player.isInitialized) {
            return;
        }
        player.player.start();
        // A track resumed after a focus loss starts at volume 0 and fades up.
        mediaPlayerHandler.removeMessages(5);
        mediaPlayerHandler.sendEmptyMessage(6);
        serviceStopHandler.removeCallbacksAndMessages(null);
        notificationShown = true;
        if (castConnected && remoteMediaPlayer != null && apiClient != null) {
            try {
                remoteMediaPlayer.play(apiClient);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a real change from paused to playing broadcasts. A repeated play just refreshes the
        // notification.
        if (!shouldBePlaying) {
            shouldBePlaying = true;
            notifyChange(PLAYSTATE_CHANGED);
        } else {
            updateNotification();
        }
    }

    void pause() {
        // Stops a fade-up that is still running, so it cannot raise the volume after the pause.
        mediaPlayerHandler.removeMessages(6);
        // Pausing while already paused does nothing: no broadcast and no save.
        if (!shouldBePlaying) {
            return;
        }
        if (player.isInitialized) {
            player.pause();
        }
        shouldBePlaying = false;
        notifyChange(PLAYSTATE_CHANGED);
        // Saving here keeps the seek position up to date, so a restart resumes where the pause
        // happened.
        saveQueue();
        if (!serviceInUse) {
            scheduleDelayedStop();
        }
    }

    /** Pauses but keeps the audio focus request and pausedByFocusLoss, so that regaining focus resumes. */
    void pauseForFocusLoss() {
        pause();
    }

    /** Cancels the volume ramps before the focus-loss pause. */
    void onFocusLost() {
        // Both volume ramps are cancelled, so none of them changes the volume after the focus-loss
        // pause.
        mediaPlayerHandler.removeMessages(5);
        mediaPlayerHandler.removeMessages(6);
    }

    void stop() {
        mediaPlayerHandler.removeMessages(6);
        if (player.isInitialized) {
            player.player.stop();
        }
        // The reset leaves the player uninitialized, so the next play reopens the current entry
        // from the start.
        player.reset();
        // Unlike pause, stop gives up audio focus and removes the notification.
        audioManager.abandonAudioFocus(audioFocusListener);
        notificationShown = false;
        stopForeground(true);
        if (shouldBePlaying) {
            shouldBePlaying = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
        scheduleDelayedStop();
    }

    boolean isPlaying() {
        return shouldBePlaying;
    }

    /**
     * Moves to the next track and plays it: a random one with shuffle on, else the following one.
     * At the end of the queue it wraps round with repeat all or when forced (the next button);
     * otherwise playback stops at the start of the last track.
     */
    void gotoNext(boolean force) {
        // Locks on the service, like the other queue methods, so the queue and playPos do not
        // change mid-step.
        synchronized (this) {
            if (playListLen <= 0) {
                return;
            }
            int pos;
            if (shuffleMode == 1) {
                // The song playing now is avoided, however it was chosen.
                shuffleRandom.lastValue = playPos;
                pos = shuffleRandom.nextIndex(playListLen);
            } else if (playPos >= playListLen - 1) {
                if (repeatMode == 2 || force) {
                    pos = 0;
                } else {
                    pause();
                    seek(0);
                    return;
                }
            } else {
                pos = playPos + 1;
            }
            playPos = pos;
            // If openCurrent skipped unplayable entries, playPos may now be past the chosen one.
            // If nothing opened, openCurrent has already stopped playback.
            if (openCurrent()) {
                play();
            }
            notifyChange(META_CHANGED);
        }
    }

    void prev() {
        synchronized (this) {
            if (playListLen <= 0) {
                return;
            }
            // Always steps one entry back and wraps from the first entry to the last, whatever the
            // repeat or shuffle mode.
            playPos = playPos > 0 ? playPos - 1 : playListLen - 1;
            if (openCurrent()) {
                play();
            }
            notifyChange(META_CHANGED);
        }
    }

    // ---- queue ----

    void open(long[] list, int position) {
        synchronized (this) {
            if (list == null) {
                return;
            }
            // The list is cloned, so later changes to the caller's array do not reach the queue.
            playList = list.clone();
            playListLen = list.length;
            // An empty list stops playback and clears the track, leaving playPos at -1.
            if (playListLen == 0) {
                playPos = -1;
                stop();
                clearTrack();
            } else {
                if (position < 0 || position >= playListLen) {
                    // An out-of-range position starts at a random entry with shuffle on, and at 0
                    // otherwise.
                    position = shuffleMode == 1 ? shuffleRandom.nextIndex(playListLen) : 0;
                }
                playPos = position;
                // The track is only loaded here; open never starts playback itself.
                openCurrent();
            }
            notifyChange(QUEUE_CHANGED);
            notifyChange(META_CHANGED);
        }
    }

    /**
     * Opens one file that need not be in the queue. A file the media provider knows becomes a
     * queue of one; any other path or URI plays on its own.
     */
    void openFile(String filePath) {
        synchronized (this) {
            if (filePath == null) {
                return;
            }
            // A negative id means the media provider does not know the file, so it plays as a bare
            // path.
            long id = idForPath(filePath);
            if (id >= 0) {
                open(new long[] { id }, 0);
                return;
            }
            // The queue is emptied and the track details cleared, so the screens show this file
            // alone. path is set before setDataSource so refreshSongDetail can reopen it later.
            playList = new long[0];
            playListLen = 0;
            playPos = -1;
            clearTrack();
            path = filePath;
            setDataSource(filePath);
            notifyChange(QUEUE_CHANGED);
            notifyChange(META_CHANGED);
        }
    }

    /** action 2 inserts after the current track (play next), 3 appends (add to queue), 1 inserts and plays. */
    void enqueue(long[] list, int action) {
        synchronized (this) {
            if (list == null || list.length == 0) {
                return;
            }
            // Into an empty queue, every action appends and starts playing.
            boolean wasEmpty = playListLen == 0;
            // Worked example: with queue [a, b, c], playPos 0, action 2 and list [x, y], the
            // insert point is 1 and the queue becomes [a, x, y, b, c].
            int at = (action == 3 || wasEmpty) ? playListLen : playPos + 1;
            long[] queue = new long[playListLen + list.length];
            // The queue is built in three copies: the head up to the insert point, then the new
            // ids, then the tail shifted past them.
            System.arraycopy(playList, 0, queue, 0, at);
            System.arraycopy(list, 0, queue, at, list.length);
            System.arraycopy(playList, at, queue, at + list.length, playListLen - at);
            playList = queue;
            playListLen = queue.length;
            notifyChange(QUEUE_CHANGED);
            if (wasEmpty || action == 1) {
                // With action 1, the first inserted track becomes current and plays.
                playPos = at;
                if (openCurrent()) {
                    play();
                }
                notifyChange(META_CHANGED);
            }
        }
    }

    long[] getQueue() {
        synchronized (this) {
            // Returns a copy of only the live entries, so callers cannot change the queue through
            // it.
            long[] queue = new long[playListLen];
            System.arraycopy(playList, 0, queue, 0, playListLen);
            return queue;
        }
    }

    int getQueuePosition() {
        return playPos;
    }

    int getQueueSize() {
        return playListLen;
    }

    void setQueuePosition(int index) {
        synchronized (this) {
            // An index outside the queue is ignored.
            if (index < 0 || index >= playListLen) {
                return;
            }
            playPos = index;
            if (openCurrent()) {
                play();
            }
            notifyChange(META_CHANGED);
        }
    }

    long getSongIdByPos(int pos) {
        synchronized (this) {
            // Returns -1 for any position outside the live queue.
            return pos >= 0 && pos < playListLen ? playList[pos] : -1;
        }
    }

    /** Moves one entry; the playing track keeps playing wherever it ends up. */
    void moveQueueItem(int from, int to) {
        synchronized (this) {
            // Out-of-range indexes and moving an entry onto itself are ignored.
            if (from < 0 || from >= playListLen || to < 0 || to >= playListLen || from == to) {
                return;
            }
            long moved = playList[from];
            if (from < to) {
                // Moving down shifts the entries between from and to one place toward from. Moving
                // up shifts them one place toward from the other way. Either way a gap opens at
                // to.
                System.arraycopy(playList, from + 1, playList, from, to - from);
            } else {
                System.arraycopy(playList, to, playList, to + 1, from - to);
            }
            playList[to] = moved;
            // Worked example: moving index 1 to index 3 with playPos 2 shifts the playing entry
            // down, so playPos becomes 1.
            if (playPos == from) {
                playPos = to;
            } else if (from < playPos && playPos <= to) {
                playPos--;
            } else if (to <= playPos && playPos < from) {
                playPos++;
            }
            notifyChange(QUEUE_CHANGED);
        }
    }

    /** Removes every entry of the track; returns how many went. */
    int removeTrack(long id) {
        synchronized (this) {
            int removed = 0;
            boolean currentRemoved = false;
            // The loop runs backwards, so removing one entry does not shift the entries still to
            // be checked.
            for (int i = playListLen - 1; i >= 0; i--) {
                if (playList[i] == id) {
                    // playPos has already been adjusted by the earlier removals in this loop, so
                    // this compares against the current position.
                    currentRemoved |= i == playPos;
                    removed += removeRange(i, i);
                }
            }
            if (removed > 0) {
                afterRemove(currentRemoved);
            }
            return removed;
        }
    }

    /** Removes the entries first to last inclusive; returns how many went. */
    int removeTracks(int first, int last) {
        synchronized (this) {
            // The range is clamped to the queue. If first ends up after last, removeRange removes
            // nothing and afterRemove is not called.
            if (first < 0) {
                first = 0;
            }
            if (last >= playListLen) {
                last = playListLen - 1;
            }
            // Worked example: with 5 entries and playPos 3, removing 1 to 2 leaves the current
            // entry in place, and removeRange moves playPos to 1.
            boolean currentRemoved = first <= playPos && playPos <= last;
            int removed = removeRange(first, last);
            if (removed > 0) {
                afterRemove(currentRemoved);
            }
            return removed;
        }
    }

    private int removeRange(int first, int last) {
        // Nothing is removed when last is before first.
        if (last < first) {
            return 0;
        }
        int count = last - first + 1;
        // The tail after last is moved down over the removed range, and playListLen shrinks by the
        // count.
        System.arraycopy(playList, last + 1, playList, first, playListLen - last - 1);
        playListLen -= count;
        // An entry after the range shifts down by the count.
        if (playPos > last) {
            playPos -= count;
        } else if (playPos >= first) {
            // The playing track went: the one that took its place plays next.
            playPos = first;
        }
        return count;
    }

    /** After a removal: the next track replaces a removed playing one, and an empty queue stops. */
    private void afterRemove(boolean currentRemoved) {
        if (playListLen == 0) {
            playPos = -1;
            stop();
            clearTrack();
            notifyChange(QUEUE_CHANGED);
            notifyChange(META_CHANGED);
            return;
        }
        if (currentRemoved) {
            // If the removed entry was last, playback wraps to the first entry.
            if (playPos >= playListLen) {
                playPos = 0;
            }
            // The state is read before openCurrent, which stops playback when nothing opens, so
            // playback only resumes if it was running before.
            boolean wasPlaying = shouldBePlaying;
            if (openCurrent() && wasPlaying) {
                play();
            }
            notifyChange(QUEUE_CHANGED);
            notifyChange(META_CHANGED);
            return;
        }
        notifyChange(QUEUE_CHANGED);
    }

    void setRepeatMode(int mode) {
        // The mode is saved right away but not broadcast.
        repeatMode = mode;
        saveQueue();
    }

    void setShuffleMode(int mode) {
        shuffleMode = mode;
        saveQueue();
    }

    // ---- the current track ----

    long getAudioId() {
        return audioId;
    }

    String getTrackName() {
        return trackName;
    }

    String getAlbumName() {
        return albumName;
    }

    String getArtistName() {
        return artistName;
    }

    long getAlbumId() {
        return albumId;
    }

    long getArtistId() {
        return artistId;
    }

    int getAudioSessionId() {
        // Used by initeq to attach the equalizer and bass boost to this player's audio session.
        return player.player.getAudioSessionId();
    }

    void setVolume(float left, float right) {
        player.player.setVolume(left, right);
    }

    /**
     * Reads the current track's row again (after a tag edit) and reopens it when the player lost
     * it (media server death), without starting playback. While casting, the track is sent to the
     * receiver again.
     */
    void refreshSongDetail() {
        synchronized (this) {
            // When no media-provider track is loaded, audioId is -1 and only the path is reused.
            if (audioId >= 0) {
                loadTrack(audioId);
            }
            if (!player.isInitialized && path != null) {
                setDataSource(path);
            }
            if (castConnected && path != null) {
                // The cast load runs off the main thread through BackgroundStringTask, which calls
                // runBackgroundTask.
                new BackgroundStringTask(this).execute((Object[]) new String[] { path, trackName });
            }
            notifyChange(META_CHANGED);
        }
    }

    /**
     * Opens the track at playPos. A track gone from the media provider or one the player cannot
     * open is skipped, trying each entry once; returns false when none opens.
     */
    private boolean openCurrent() {
        // Each entry is tried at most once. With 3 entries, playPos 1, and entries 1 and 2
        // failing, the order is 1, 2, 0.
        for (int tries = 0; tries < playListLen; tries++) {
            // loadTrack sets path for this entry before setDataSource reads it.
            if (loadTrack(playList[playPos]) && setDataSource(path)) {
                if (castConnected) {
                    new BackgroundStringTask(this).execute((Object[]) new String[] { path, trackName });
                }
                return true;
            }
            // Failed entries stay in the queue; playback just moves past them.
            playPos = (playPos + 1) % playListLen;
        }
        // Nothing in the queue opens: playback stops.
        clearTrack();
        stop();
        return false;
    }

    /** Loads the names and ids of a track from the media provider; false when it has no row. */
    private boolean loadTrack(long id) {
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TRACK_COLUMNS,
                    MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(id) }, null);
            // On a missing row the fields keep the previous track's values. Callers such as
            // openCurrent move on or clear them.
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            audioId = c.getLong(0);
            trackName = c.getString(1);
            artistName = c.getString(2);
            albumName = c.getString(3);
            albumId = c.getLong(4);
            artistId = c.getLong(5);
            path = c.getString(6);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The cursor is always closed, including on exceptions and early returns.
            if (c != null) {
                c.close();
            }
        }
    }

    private void clearTrack() {
        audioId = -1;
        trackName = null;
        artistName = null;
        albumName = null;
        albumId = -1;
        artistId = -1;
        path = null;
    }

    /** Puts a file or content URI on the player, prepared and with the listeners attached. */
    private boolean setDataSource(String source) {
        // Every load starts from a reset player, so a failed source never leaves the previous
        // track marked as initialized.
        player.reset();
        MediaPlayer mp = player.player;
        try {
            mp.setOnCompletionListener(player.completionListener);
            mp.setOnErrorListener(player.errorListener);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Content URIs need the context-based setDataSource, while plain paths use the string
            // overload.
            if (source.startsWith("content://")) {
                mp.setDataSource(this, Uri.parse(source));
            } else {
                mp.setDataSource(source);
            }
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.reset();
            return false;
        }
        // Set only after prepare succeeds. Everything else checks this flag before touching the
        // player.
        player.isInitialized = true;
        return true;
    }

    private long idForPath(String filePath) {
        // A URI under the external audio collection carries the id as its last segment. A
        // malformed one gives -1.
        if (filePath.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/")) {
            try {
                return ContentUris.parseId(Uri.parse(filePath));
            } catch (Exception e) {
                return -1;
            }
        }
        // Any other path is looked up in the media provider by absolute path.
        return MusicUtils.getMediaItemIdFromAbspath(this, filePath);
    }

    /** The current album's art, scaled down for the notification and the widgets; null when none. */
    Bitmap getAlbumArt() {
        if (albumId < 0) {
            return null;
        }
        // The art is cached per album, so consecutive tracks on the same album decode it only
        // once.
        if (albumId == artAlbumId) {
            return albumArt;
        }
        // The album is marked as tried before decoding, so a failure is cached as null for this
        // album.
        artAlbumId = albumId;
        albumArt = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUMART_URI, albumId));
            Bitmap art = BitmapFactory.decodeStream(in);
            // Anything larger than 256 in either dimension is scaled to exactly 256 by 256, which
            // stretches non-square art.
            if (art != null && (art.getWidth() > 256 || art.getHeight() > 256)) {
                art = Bitmap.createScaledBitmap(art, 256, 256, true);
            }
            albumArt = art;
        } catch (Exception e) {
            albumArt = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return albumArt;
    }

    // ---- saved queue and storage ----

    void saveQueue() {
        // While storage is unmounted, the last saved queue is left as it was.
        if (!storageMounted) {
            return;
        }
        // The ids are joined with commas, for example "12,40,7". The copy is built under the lock,
        // and preferences are written outside it.
        StringBuilder queue = new StringBuilder();
        synchronized (this) {
            for (int i = 0; i < playListLen; i++) {
                if (i > 0) {
                    queue.append(',');
                }
                queue.append(playList[i]);
            }
        }
        // apply writes in the background, so this is cheap enough to call on every change.
        queuePreferences.edit()
                .putString("queue", queue.toString())
                .putInt("cardid", cardId)
                .putInt("curpos", playPos)
                .putLong("seekpos", player.isInitialized ? player.getPosition() : 0)
                .putInt("repeatmode", repeatMode)
                .putInt("shufflemode", shuffleMode)
                .apply();
    }

    /** Restores the queue saved for the mounted card, opened at its position but not playing. */
    void reloadQueue() {
        synchronized (this) {
            repeatMode = queuePreferences.getInt("repeatmode", 0);
            shuffleMode = queuePreferences.getInt("shufflemode", 0);
            String queue = queuePreferences.getString("queue", "");
            // The default ~cardId never equals cardId, so a queue saved without a card id is never
            // restored.
            if (queue.length() == 0 || queuePreferences.getInt("cardid", ~cardId) != cardId) {
                return;
            }
            // A single unparsable entry abandons the restore and leaves the queue empty, but
            // repeat and shuffle are kept.
            String[] ids = queue.split(",");
            long[] list = new long[ids.length];
            try {
                for (int i = 0; i < ids.length; i++) {
                    list[i] = Long.parseLong(ids[i]);
                }
            } catch (NumberFormatException e) {
                return;
            }
            playList = list;
            playListLen = list.length;
            int pos = queuePreferences.getInt("curpos", 0);
            // A saved position outside the restored queue falls back to 0.
            playPos = pos >= 0 && pos < playListLen ? pos : 0;
            if (openCurrent()) {
                long seekPos = queuePreferences.getLong("seekpos", 0);
                // The saved seek is applied only when it lies strictly inside the opened track, so
                // a shorter file starts from 0.
                if (seekPos > 0 && seekPos < duration()) {
                    seek(seekPos);
                }
            }
        }
    }

    /** The card went away: playback stops and the queue, which points at its files, is closed. */
    void closeStorageFiles() {
        synchronized (this) {
            stop();
            playList = new long[0];
            playListLen = 0;
            playPos = -1;
            clearTrack();
        }
        // The broadcasts go out after the lock is released.
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
    }

    // ---- telling the others ----

    /**
     * Broadcasts the change to the screens and the watch, saves the queue and, unless only the
     * queue changed, brings the media session, the notification and the widgets up to date.
     */
    void notifyChange(String what) {
        // The plain broadcast goes to every receiver listening for the action.
        sendBroadcast(new Intent(what));
        if (QUEUE_CHANGED.equals(what) || META_CHANGED.equals(what)) {
            // A play-state change is not saved here; pause saves it itself.
            saveQueue();
        }
        if (QUEUE_CHANGED.equals(what)) {
            // They show the song, not the queue.
            return;
        }
        if (mediaSession != null) {
            updateMediaSession();
        }
        updateNotification();
        firstAppWidget.performUpdate(this, null);
        secondAppWidget.performUpdate(this, null);
        thirdAppWidget.performUpdate(this, null);
    }

    private void updateMediaSession() {
        // Duration and position come from duration() and position(), so they are -1 when nothing
        // is loaded.
        mediaSession.setMetadata(new android.media.MediaMetadata.Builder()
                .putString(android.media.MediaMetadata.METADATA_KEY_TITLE, trackName)
                .putString(android.media.MediaMetadata.METADATA_KEY_ARTIST, artistName)
                .putString(android.media.MediaMetadata.METADATA_KEY_ALBUM, albumName)
                .putLong(android.media.MediaMetadata.METADATA_KEY_DURATION, duration())
                .build());
        mediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT
                        | PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                .setState(shouldBePlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, position(), 1.0f)
                .build());
    }

    /** An explicit intent to this service for one command action, for buttons in other processes. */
    static PendingIntent commandIntent(Context context, String action) {
        // The action is part of the intent's identity, so the same request code 0 still yields a
        // separate PendingIntent per action.
        Intent intent = new Intent(action).setComponent(new ComponentName(context, MediaPlaybackService.class));
        return PendingIntent.getService(context, 0, intent, 0);
    }

    /** Opens the app's main screen. */
    static PendingIntent mainScreenIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * The notification shows from the first play until stop or its close button; it keeps the
     * service in the foreground while playing and can be swiped away while paused.
     */
    private void updateNotification() {
        // && binds tighter than ||, so the notification is skipped when it is not shown, or when
        // there is neither a provider track nor a path.
        if (!notificationShown || audioId < 0 && path == null) {
            return;
        }
        Bitmap art = getAlbumArt();
        RemoteViews small = notificationViews(R.layout.notification, art);
        RemoteViews big = notificationViews(R.layout.notification_expand, art);
        small.setTextViewText(R.id.artistalbum, artistName + " - " + albumName);
        // The expanded layout shows the artist and album on separate lines, and only it has a
        // previous button.
        big.setTextViewText(R.id.artistalbum, artistName);
        big.setTextViewText(R.id.album, albumName);
        big.setOnClickPendingIntent(R.id.previous, commandIntent(this, PREVIOUS_ACTION));
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notif_small_icon)
                .setContentTitle(trackName)
                .setContentText(artistName)
                .setContentIntent(mainScreenIntent(this))
                .setCustomContentView(small)
                .setCustomBigContentView(big)
                .setOngoing(shouldBePlaying)
                .build();
        // While playing, the notification makes the service foreground and cannot be swiped away.
        if (shouldBePlaying) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            // stopForeground(false) leaves the notification up, and notify replaces it with the
            // paused version, which can be swiped away.
            stopForeground(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
    }

    private RemoteViews notificationViews(int layout, Bitmap art) {
        RemoteViews views = new RemoteViews(getPackageName(), layout);
        if (art != null) {
            views.setImageViewBitmap(R.id.albumArt, art);
        } else {
            views.setImageViewResource(R.id.albumArt, R.drawable.notif_albumart);
        }
        // A file played through openFile with no provider row has no title, so the file name is
        // shown instead.
        views.setTextViewText(R.id.trackname, trackName != null ? trackName : new File(path).getName());
        // The play/pause button's label and icon follow shouldBePlaying; its click always sends
        // the toggle action.
        views.setTextViewText(R.id.play_pause, getText(shouldBePlaying ? R.string.svc_pause : R.string.svc_play));
        views.setTextViewCompoundDrawables(R.id.play_pause, 0,
                shouldBePlaying ? R.drawable.notif_pause : R.drawable.notif_play, 0, 0);
        views.setOnClickPendingIntent(R.id.play_pause, commandIntent(this, TOGGLEPAUSE_ACTION));
        views.setOnClickPendingIntent(R.id.next, commandIntent(this, NEXT_ACTION));
        views.setOnClickPendingIntent(R.id.close, commandIntent(this, CLOSE_ACTION));
        return views;
    }

    // ---- casting ----

    static void onPlayerPaused() {
        // Mirrors a local pause on the remote player. Errors are logged and ignored.
        if (castConnected && remoteMediaPlayer != null && apiClient != null) {
            try {
                remoteMediaPlayer.pause(apiClient);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static boolean isCastConnected() {
        return castConnected;
    }

    /** On disconnect the screens are told with castupdatenotconnected. */
    static void setCastConnected(boolean connected) {
        castConnected = connected;
        // Only a disconnect is broadcast, and only while a service instance exists to send it.
        if (!connected && instance != null) {
            instance.sendBroadcast(new Intent("com.android.music.castupdatenotconnected"));
        }
    }

    static GoogleApiClient getGoogleApiClient() {
        return apiClient;
    }

    static void setGoogleApiClient(GoogleApiClient client) {
        apiClient = client;
    }

    static RemoteMediaPlayer getRemoteMediaPlayer() {
        return remoteMediaPlayer;
    }

    static void setRemoteMediaPlayer() {
        // Each call makes a new remote player and replaces the previous one.
        remoteMediaPlayer = new RemoteMediaPlayer();
    }

    /** The phone's address on the network the Cast device is on; the song's URL is made of it. */
    static void setLocaladdress(String address) {
        localAddress = address;
    }

    /** Stops the receiver app, drops its channel, disconnects and stops serving the song. */
    static void teardownCast() {
        if (apiClient != null) {
            try {
                // The receiver app is stopped only on a live or connecting client. Errors are
                // logged, and the fields below are cleared either way.
                if (apiClient.isConnected() || apiClient.isConnecting()) {
                    Cast.CastApi.stopApplication(apiClient);
                    if (remoteMediaPlayer != null) {
                        Cast.CastApi.removeMessageReceivedCallbacks(apiClient, remoteMediaPlayer.getNamespace());
                    }
                    apiClient.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        apiClient = null;
        remoteMediaPlayer = null;
        // Stops the local server that was serving the current song.
        killmediaServer();
    }

    static void killmediaServer() {
        if (mediaServer != null) {
            mediaServer.stop();
            mediaServer = null;
        }
    }

    /**
     * Runs off the main thread (BackgroundStringTask): serves the file at the local address and
     * loads its URL with the title on the Cast receiver.
     */
    void runBackgroundTask(String filePath, String title) {
        // Nothing is sent unless the connection, client, remote player and local address are all
        // set.
        if (!castConnected || apiClient == null || remoteMediaPlayer == null || localAddress == null) {
            return;
        }
        try {
            String contentType = filePath.toLowerCase().endsWith(".mp3") ? "audio/mpeg" : "audio/*";
            // Any earlier server is stopped first, so only one file is served at a time.
            killmediaServer();
            mediaServer = new MediaHttpServer(localAddress, new File(filePath), contentType);
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
            metadata.putString(MediaMetadata.KEY_TITLE, title);
            metadata.putString(MediaMetadata.KEY_ARTIST, artistName);
            MediaInfo info = new MediaInfo.Builder(mediaServer.getUrl())
                    .setContentType(contentType)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(metadata)
                    .build();
            // The receiver starts playing on load only if local playback should be playing. The
            // result goes to MediaLoadResultCallback.
            remoteMediaPlayer.load(apiClient, info, shouldBePlaying).setResultCallback(new MediaLoadResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- equalizer ----

    public static Equalizer getEqualizer() {
        return equalizer;
    }

    public static BassBoost getBassBoost() {
        return bassBoost;
    }

    /** Puts an equalizer and a bass boost on the playing session; both stay null when that fails. */
    public static void initeq() {
        if (instance == null) {
            return;
        }
        // The effects attach to the current audio session of the service's player, with priority
        // 0.
        int session = instance.getAudioSessionId();
        try {
            equalizer = new Equalizer(0, session);
            bassBoost = new BassBoost(0, session);
        } catch (Throwable t) {
            t.printStackTrace();
            resetEqualizer();
        }
    }

    public static void resetEqualizer() {
        // Each effect is released and nulled, so calling this twice is harmless, and getEqualizer
        // and getBassBoost return null afterwards.
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
    }
}
