/*
 * Bridges a paired wearable and the phone's music playback. Messages from the watch become
 * playback commands, volume changes, data syncs or a launch of the main screen, and changed data
 * items carrying a seek fraction become seeks on the bound playback service. onCreate connects a
 * GoogleApiClient for the Wearable API, starts and binds the playback service and registers a
 * receiver for playback broadcasts, and onDestroy undoes these. The static helpers take the
 * service as an argument so the task, thread and callback objects built here, each given this
 * service, can reach its client and fields.
 */
package music.player.mp3.cutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Collection;
import java.util.HashSet;

import music.player.mp3.cutter.activity.MainActivity;
import music.player.mp3.cutter.activity.MediaPlaybackService;

public class DataLayerListenerServiceaby extends WearableListenerService implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public static final String DATA_IMAGE_KEY = "photo";
	public static final String IMAGE_PATH = "/image";

	/**
	 * Written by the three connection callbacks: true after onConnected, false after a failure or
	 * a suspension.
	 */
	private boolean connected = false;
	/**
	 * Built and connected in onCreate and disconnected in onDestroy; sendEmptyMessage and
	 * startDataSync null-check it and also require the Wearable API to be connected.
	 */
	GoogleApiClient apiClient;
	/**
	 * Null at construction; the seek in onDataChanged calls through it, and any exception there,
	 * including one from a null reference, is printed and skipped.
	 */
	IMediaPlaybackService mediaService = null;
	/**
	 * Checked in onDestroy so unbindService runs only while bound, since unbinding a connection
	 * that is not bound throws.
	 */
	boolean serviceBound = false;

	private BroadcastReceiver metaReceiver = null;
	private AudioManager audioManager = null;
	/**
	 * Holds 10 only until onCreate replaces it with a value derived from the stream maximum.
	 */
	private int volumeStep = 10;

	private BroadcastReceiver stateReceiver = new ChangeReceiver(this);
	private final ServiceConnection serviceConnection = new PlaybackServiceConnection(this);

	SendMessageTask messageTask;

	/**
	 * Starts a connect only when the client is neither connected nor connecting, so repeated calls
	 * from incoming events don't stack attempts; needs onCreate to have built apiClient.
	 */
	final void ensureClientConnected() {
		if (!this.apiClient.isConnected() && !this.apiClient.isConnecting()) {
			new ConnectTask(this).execute();
		}
	}

	// Cancels a still running update task before starting a new one.
	static void runUpdateTask(DataLayerListenerServiceaby service, String value) {
		service.ensureClientConnected();
		// A pending or running task is cancelled with interruption, then the field is replaced so
		// only the task for the newest value is tracked.
		if (service.messageTask != null && service.messageTask.getStatus() != AsyncTask.Status.FINISHED) {
			service.messageTask.cancel(true);
		}
		service.messageTask = new SendMessageTask(service);
		service.messageTask.execute(new String[]{value});
	}

	static void sendEmptyMessage(DataLayerListenerServiceaby service, String nodeId, String path) {
		if (service.apiClient != null && service.apiClient.hasConnectedApi(Wearable.API)) {
			// The payload is empty, so the path alone carries the meaning; when the Wearable API
			// is not connected nothing is sent and no error is raised.
			Wearable.MessageApi.sendMessage(service.apiClient, nodeId, path, new byte[0])
					.setResultCallback(new MessageResultCallback(service));
		}
	}

	final void startDataSync() {
		if (this.apiClient != null && this.apiClient.hasConnectedApi(Wearable.API)) {
			// A new thread per request, so each msg_getdata starts its own sender; the request is
			// dropped when the Wearable API is not connected.
			new Thread(new MetaDataSender(this)).start();
		}
	}

	// Blocks until the connected nodes are known; must not run on the main thread.
	static Collection<String> getConnectedNodeIds(DataLayerListenerServiceaby service) {
		HashSet<String> nodeIds = new HashSet<>();
		// The HashSet drops repeated IDs; with no connected node the returned set is empty.
		for (Node node : Wearable.NodeApi.getConnectedNodes(service.apiClient).await().getNodes()) {
			nodeIds.add(node.getId());
		}
		return nodeIds;
	}

	@Override
	public void onConnected(Bundle bundle) {
		this.connected = true;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		this.connected = false;
	}

	@Override
	public void onConnectionSuspended(int cause) {
		this.connected = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the Wearable API is added, and the client is built before the other steps so later
		// calls to ensureClientConnected can rely on it.
		this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
		this.apiClient.connect();
		Intent intent = new Intent(this, MediaPlaybackService.class);
		// Starting before binding keeps the playback service running after this service unbinds in
		// onDestroy.
		startService(intent);
		bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
		// The null check keeps onCreate from registering a second receiver; onDestroy clears the
		// field after unregistering, so the pair stays balanced.
		if (this.metaReceiver == null) {
			this.metaReceiver = new PlaybackReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.android.music.metachanged_aby");
			filter.addAction("com.android.music.playstatechanged_aby");
			registerReceiver(this.metaReceiver, filter);
		}
		// The division is on integers: a maximum of 15
		// gives a step of 1, and a maximum below 8 gives 0, so the volume messages then change
		// nothing.
		this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// the watch changes the music volume in steps of an eighth of its range
		this.volumeStep = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 8;
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		// Each incoming batch also starts a reconnect when the client is neither connected nor
		// connecting.
		ensureClientConnected();
		for (DataEvent event : dataEvents) {
			// Deleted items are not acted on.
			if (event.getType() == DataEvent.TYPE_CHANGED) {
				String path = event.getDataItem().getUri().getPath();
				DataMapItem dataMapitem = DataMapItem.fromDataItem(event.getDataItem());
				if ("/seekrequest".equals(path)) {
					// Example: a duration of 200000 and a value of 500 seek to 200000 * 500 / 1000
					// = 100000; an exception is printed and the remaining events of the batch are
					// still handled.
					try {
						// the seek value is given in thousandths of the track duration
						this.mediaService.seek(this.mediaService.duration()
								* ((long) dataMapitem.getDataMap().getInt("/seekval")) / 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				event.getType();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
		if (this.metaReceiver != null) {
			unregisterReceiver(this.metaReceiver);
			this.metaReceiver = null;
		}
		this.apiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		Intent startIntent;
		// Paths are compared exactly, in this order; a path matching no branch is ignored.
		if (messageEvent.getPath().equals("/open_on_phone")) {
			startIntent = new Intent(this, MainActivity.class);
			// NEW_TASK is required to start an activity from a service.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIntent);
		} else if (messageEvent.getPath().equals("msg_previous")) {
			// Playback controls go to the playback service as command intents, so they don't
			// depend on mediaService being bound.
			startIntent = new Intent(this, MediaPlaybackService.class);
			startIntent.setAction("com.android.music.musicservicecommand.previous");
			startService(startIntent);
		} else if (messageEvent.getPath().equals("msg_next")) {
			startIntent = new Intent(this, MediaPlaybackService.class);
			startIntent.setAction("com.android.music.musicservicecommand.next");
			startService(startIntent);
		} else if (messageEvent.getPath().equals("msg_toogle_play")) {
			startIntent = new Intent(this, MediaPlaybackService.class);
			startIntent.setAction("com.android.music.musicservicecommand.togglepause");
			startService(startIntent);
		} else if (messageEvent.getPath().equals("msg_getposition")) {
			// Runs on a new thread so this callback returns without waiting for the sender.
			new Thread(new ProgressSender(this)).start();
		} else if (messageEvent.getPath().equals("msg_getdata")) {
			startDataSync();
		} else if (messageEvent.getPath().equals("msg_vol_up")) {
			if (this.audioManager != null) {
				int volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Example: with a stream maximum of 15 the step is 1, so volume 7 becomes 8; flag
				// 0 asks for no volume UI.
				this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + this.volumeStep, 0);
			}
		} else if (messageEvent.getPath().equals("msg_vol_down") && this.audioManager != null) {
			int volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - this.volumeStep, 0);
		}
	}

	@Override
	public void onPeerConnected(Node peer) {
	}

	@Override
	public void onPeerDisconnected(Node peer) {
	}
}
