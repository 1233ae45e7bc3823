// Stand-in for Google Play services' com.google.android.gms.cast.RemoteMediaPlayer (not served by
// any registry here): the media channel to the stand-in Cast device on this machine. load() has
// the device fetch the MediaInfo's content id over HTTP (plain HttpURLConnection) and succeeds
// only when that fetch returned the whole file; the bytes it got stay readable with
// getLoadedData(). play/pause/seek succeed once media is loaded (the device has no speaker).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
	/** Status code when a request needs loaded media and there is none. */
	public static final int STATUS_FAILED = 2100;

	private static final String NAMESPACE = "urn:x-cast:com.google.cast.media";
	private static final int TIMEOUT_MS = 15000;

	public interface MediaChannelResult extends Result {
	}

	private static final class ChannelResult implements MediaChannelResult {
		private final Status status;

		ChannelResult(Status status) {
			this.status = status;
		}

		@Override
		public Status getStatus() {
			return status;
		}
	}

	private MediaInfo mediaInfo;
	private byte[] loadedData;

	public RemoteMediaPlayer() {
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	/**
	 * Ignores every message, where the library reads the receiver's media status from them.
	 */
	@Override
	public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
	}

	/** Stand-in only: the bytes the device fetched for the media loaded last, or null. */
	public synchronized byte[] getLoadedData() {
		return loadedData;
	}

	public synchronized MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	/**
	 * The autoplay flag is ignored, and nothing is ever played.
	 */
	public PendingResult<MediaChannelResult> load(GoogleApiClient client, final MediaInfo info,
			final boolean autoplay) {
		final BasePendingResult<MediaChannelResult> pending = new BasePendingResult<MediaChannelResult>();
		Status refused = channelStatus(client);
		if (refused != null) {
			pending.setResult(new ChannelResult(refused));
			return pending;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Status status;
				try {
					byte[] data = fetch(info.getContentId());
					synchronized (RemoteMediaPlayer.this) {
						mediaInfo = info;
						loadedData = data;
					}
					status = new Status(Status.SUCCESS);
				} catch (IOException e) {
					status = new Status(STATUS_FAILED, String.valueOf(e));
				}
				pending.setResult(new ChannelResult(status));
			}
		}, "RemoteMediaPlayer.load").start();
		return pending;
	}

	public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
		return control(client);
	}

	public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
		return control(client);
	}

	/**
	 * positionMs is ignored and no position is kept, where the library moves playback and updates
	 * its stream position.
	 */
	public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long positionMs) {
		return control(client);
	}

	/**
	 * The result is set at once, where the library's result waits for the receiver's answer.
	 */
	private PendingResult<MediaChannelResult> control(GoogleApiClient client) {
		Status status = channelStatus(client);
		if (status == null) {
			synchronized (this) {
				status = mediaInfo == null ? new Status(STATUS_FAILED, "no media loaded") : new Status(Status.SUCCESS);
			}
		}
		return new BasePendingResult<MediaChannelResult>(new ChannelResult(status));
	}

	// Requests reach the device only through a running receiver with this player attached.
	private Status channelStatus(GoogleApiClient client) {
		Cast.Session session = Cast.session(client);
		if (session == null)
			return new Status(Cast.STATUS_NOT_CONNECTED, "not connected");
		synchronized (session) {
			if (session.channels.get(NAMESPACE) != this)
				return new Status(Cast.STATUS_APPLICATION_NOT_RUNNING, "media channel not attached");
		}
		return null;
	}

	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " for " + url);
			long length = connection.getContentLength();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				in.close();
			}
			// With no Content-Length header, getContentLength gives -1 and only the empty-response
			// check applies.
			if (length >= 0 && out.size() != length)
				throw new IOException("got " + out.size() + " of " + length + " bytes from " + url);
			if (out.size() == 0)
				throw new IOException("empty response from " + url);
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
