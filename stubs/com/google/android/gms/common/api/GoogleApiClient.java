// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not
// served by any registry here). The stand-in APIs (Cast, Wearable) need no Play services: their
// devices live on this machine, so connect() succeeds and reports to the connection callbacks on
// the main thread; blockingConnect() returns the same outcome on the calling thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Map<Api<?>, Api.ApiOptions> apis = new LinkedHashMap<Api<?>, Api.ApiOptions>();
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		/**
		 * Ignores the context, where the library's builder keeps it to bind to Play services.
		 */
		public Builder(Context context) {
		}

		public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
			apis.put(api, null);
			return this;
		}

		public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
			if (options == null)
				throw new NullPointerException("Null options are not permitted for this Api");
			apis.put(api, options);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			if (apis.isEmpty())
				throw new IllegalStateException("must call addApi() to add at least one API");
			return new GoogleApiClient(this);
		}
	}

	private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

	/**
	 * Stand-in only: whether the stand-in devices on this machine can be reached; a test clears it
	 * to have connecting fail (NETWORK_ERROR), as it does when the phone has left their network.
	 */
	public static volatile boolean devicesReachable = true;

	private final Map<Api<?>, Api.ApiOptions> apis;
	private final List<ConnectionCallbacks> callbacks;
	// Called when the stand-in devices cannot be reached (devicesReachable false).
	private final List<OnConnectionFailedListener> failedListeners;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int state = DISCONNECTED;

	GoogleApiClient(Builder builder) {
		this.apis = new LinkedHashMap<Api<?>, Api.ApiOptions>(builder.apis);
		this.callbacks = new ArrayList<ConnectionCallbacks>(builder.callbacks);
		this.failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
	}

	/** Stand-in only: the options an API was added with (null for an API without options). */
	public Api.ApiOptions getApiOptions(Api<?> api) {
		return apis.get(api);
	}

	public void connect() {
		synchronized (this) {
			if (state != DISCONNECTED)
				return;
			state = CONNECTING;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				finishConnect();
			}
		});
	}

	/**
	 * The timeout and the calling thread are ignored, where the library's blockingConnect gives up
	 * after the timeout and refuses the main thread.
	 */
	public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
		synchronized (this) {
			if (state == CONNECTED)
				return new ConnectionResult(ConnectionResult.SUCCESS);
			state = CONNECTING;
		}
		return finishConnect();
	}

	// Connecting succeeds while the stand-in devices are reachable.
	private ConnectionResult finishConnect() {
		synchronized (this) {
			if (state != CONNECTING)
				return new ConnectionResult(state == CONNECTED ? ConnectionResult.SUCCESS
						: ConnectionResult.INTERNAL_ERROR);
			state = devicesReachable ? CONNECTED : DISCONNECTED;
		}
		if (!devicesReachable) {
			final ConnectionResult failure = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					for (OnConnectionFailedListener listener : failedListeners)
						listener.onConnectionFailed(failure);
				}
			});
			return failure;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ConnectionCallbacks callback : callbacks)
					callback.onConnected(null);
			}
		});
		return new ConnectionResult(ConnectionResult.SUCCESS);
	}

	public synchronized void disconnect() {
		state = DISCONNECTED;
	}

	public synchronized boolean isConnected() {
		return state == CONNECTED;
	}

	public synchronized boolean isConnecting() {
		return state == CONNECTING;
	}

	public synchronized boolean hasConnectedApi(Api<?> api) {
		return state == CONNECTED && apis.containsKey(api);
	}
}
