// Stand-in for Google Play services' com.google.android.gms.cast.Cast (not served by any registry
// here). The Cast device is a stand-in on this machine (see CastDevice and the stand-in
// android.support.v7.media.MediaRouter): it accepts any receiver application id, keeps its volume,
// and its media channel is the RemoteMediaPlayer attached with setMessageReceivedCallbacks.
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class Cast {
	/** Status code when the client is not connected to a Cast device. */
	static final int STATUS_NOT_CONNECTED = 2000;
	/** Status code when no receiver application runs (or its channel is not attached). */
	static final int STATUS_APPLICATION_NOT_RUNNING = 2005;

	public static final Api<CastOptions> API = new Api<CastOptions>("Cast.API");
	public static final CastApi CastApi = new StandInCastApi();

	private Cast() {
	}

	public interface MessageReceivedCallback {
		void onMessageReceived(CastDevice castDevice, String namespace, String message);
	}

	public interface ApplicationConnectionResult extends Result {
		ApplicationMetadata getApplicationMetadata();

		String getApplicationStatus();

		String getSessionId();

		boolean getWasLaunched();
	}

	public static class Listener {
		public void onApplicationStatusChanged() {
		}

		public void onVolumeChanged() {
		}

		public void onApplicationDisconnected(int statusCode) {
		}
	}

	public static final class CastOptions implements Api.ApiOptions.HasOptions {
		final CastDevice castDevice;
		final Listener castListener;

		private CastOptions(Builder builder) {
			this.castDevice = builder.castDevice;
			this.castListener = builder.castListener;
		}

		public static Builder builder(CastDevice castDevice, Listener castListener) {
			return new Builder(castDevice, castListener);
		}

		public static final class Builder {
			final CastDevice castDevice;
			final Listener castListener;

			private Builder(CastDevice castDevice, Listener castListener) {
				if (castDevice == null)
					throw new NullPointerException("CastDevice parameter cannot be null");
				if (castListener == null)
					throw new NullPointerException("CastListener parameter cannot be null");
				this.castDevice = castDevice;
				this.castListener = castListener;
			}

			public CastOptions build() {
				return new CastOptions(this);
			}
		}
	}

	public interface CastApi {
		PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId,
				boolean relaunchIfRunning);

		PendingResult<Status> stopApplication(GoogleApiClient client);

		String getApplicationStatus(GoogleApiClient client);

		double getVolume(GoogleApiClient client);

		void setVolume(GoogleApiClient client, double volume) throws IOException;

		void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks)
				throws IOException;

		void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException;
	}

	/** One connection of a client to the stand-in device. */
	static final class Session {
		final CastDevice device;
		final Listener listener;
		String applicationId;
		String sessionId;
		String status = "";
		/** The device's volume, 0 to 1; each connection starts at full volume. */
		double volume = 1.0;
		final Map<String, MessageReceivedCallback> channels = new HashMap<String, MessageReceivedCallback>();

		Session(CastOptions options) {
			this.device = options.castDevice;
			this.listener = options.castListener;
		}
	}

	private static final Map<GoogleApiClient, Session> sessions = new WeakHashMap<GoogleApiClient, Session>();

	/** The client's session with its device, or null when it is not connected to Cast.API. */
	static Session session(GoogleApiClient client) {
		if (client == null || !client.hasConnectedApi(API))
			return null;
		synchronized (sessions) {
			Session session = sessions.get(client);
			if (session == null) {
				session = new Session((CastOptions) client.getApiOptions(API));
				sessions.put(client, session);
			}
			return session;
		}
	}

	private static Session connectedSession(GoogleApiClient client) {
		Session session = session(client);
		if (session == null)
			throw new IllegalStateException("GoogleApiClient is not connected to Cast.API");
		return session;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static final class LaunchResult implements ApplicationConnectionResult {
		private final Status status;
		private final ApplicationMetadata metadata;
		private final String applicationStatus;
		private final String sessionId;
		private final boolean wasLaunched;

		LaunchResult(Status status, ApplicationMetadata metadata, String applicationStatus, String sessionId,
				boolean wasLaunched) {
			this.status = status;
			this.metadata = metadata;
			this.applicationStatus = applicationStatus;
			this.sessionId = sessionId;
			this.wasLaunched = wasLaunched;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public ApplicationMetadata getApplicationMetadata() {
			return metadata;
		}

		@Override
		public String getApplicationStatus() {
			return applicationStatus;
		}

		@Override
		public String getSessionId() {
			return sessionId;
		}

		@Override
		public boolean getWasLaunched() {
			return wasLaunched;
		}
	}

	private static final class StandInCastApi implements CastApi {
		@Override
		public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client,
				String applicationId, boolean relaunchIfRunning) {
			// Answers at once with a result already set, where the library's result arrives only
			// after the device has started the receiver; here any application id succeeds.
			final Session session = session(client);
			if (session == null)
				return new BasePendingResult<ApplicationConnectionResult>(new LaunchResult(
						new Status(STATUS_NOT_CONNECTED), null, null, null, false));
			boolean launch;
			synchronized (session) {
				launch = relaunchIfRunning || session.applicationId == null
						|| !session.applicationId.equals(applicationId);
				if (launch) {
					session.applicationId = applicationId;
					session.sessionId = UUID.randomUUID().toString();
					// A fixed text, where the library reports whatever status text the running
					// receiver application sets.
					session.status = "Ready";
					session.channels.clear();
				}
			}
			if (launch) {
				post(new Runnable() {
					@Override
					public void run() {
						session.listener.onApplicationStatusChanged();
					}
				});
			}
			return new BasePendingResult<ApplicationConnectionResult>(new LaunchResult(new Status(Status.SUCCESS),
					new ApplicationMetadata(), session.status,
					session.sessionId, launch));
		}

		@Override
		public PendingResult<Status> stopApplication(GoogleApiClient client) {
			// Stopping also completes at once, with no round trip to a device as in the library.
			final Session session = session(client);
			if (session == null)
				return new BasePendingResult<Status>(new Status(STATUS_NOT_CONNECTED));
			synchronized (session) {
				if (session.applicationId == null)
					return new BasePendingResult<Status>(new Status(STATUS_APPLICATION_NOT_RUNNING));
				session.applicationId = null;
				session.sessionId = null;
				session.status = "";
				session.channels.clear();
			}
			post(new Runnable() {
				@Override
				public void run() {
					session.listener.onApplicationStatusChanged();
				}
			});
			return new BasePendingResult<Status>(new Status(Status.SUCCESS));
		}

		@Override
		public String getApplicationStatus(GoogleApiClient client) {
			Session session = connectedSession(client);
			synchronized (session) {
				return session.status;
			}
		}

		@Override
		public double getVolume(GoogleApiClient client) {
			Session session = connectedSession(client);
			synchronized (session) {
				return session.volume;
			}
		}

		@Override
		public void setVolume(GoogleApiClient client, double volume) throws IOException {
			final Session session = connectedSession(client);
			if (Double.isInfinite(volume) || Double.isNaN(volume))
				throw new IllegalArgumentException("Volume cannot be " + volume);
			synchronized (session) {
				session.volume = Math.max(0.0, Math.min(1.0, volume));
			}
			post(new Runnable() {
				@Override
				public void run() {
					session.listener.onVolumeChanged();
				}
			});
		}

		@Override
		public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
				MessageReceivedCallback callbacks) throws IOException {
			Session session = connectedSession(client);
			synchronized (session) {
				if (session.applicationId == null)
					throw new IOException("No receiver application is running");
				session.channels.put(namespace, callbacks);
			}
		}

		@Override
		public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
			Session session = connectedSession(client);
			synchronized (session) {
				session.channels.remove(namespace);
			}
		}
	}
}
