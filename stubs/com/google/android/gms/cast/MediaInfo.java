// Stand-in for Google Play services' com.google.android.gms.cast.MediaInfo (not served by any
// registry here): what RemoteMediaPlayer.load hands the Cast device; the content id is the URL the
// device fetches (the stand-in device shows no metadata).
package com.google.android.gms.cast;

public final class MediaInfo {
	public static final int STREAM_TYPE_NONE = 0;
	public static final int STREAM_TYPE_BUFFERED = 1;
	public static final int STREAM_TYPE_LIVE = 2;

	private final String contentId;
	private int streamType = STREAM_TYPE_NONE;
	private String contentType;

	MediaInfo(String contentId) {
		if (contentId == null)
			throw new IllegalArgumentException("content ID cannot be null");
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public static class Builder {
		private final MediaInfo info;

		public Builder(String contentId) {
			info = new MediaInfo(contentId);
		}

		public Builder setContentType(String contentType) {
			info.contentType = contentType;
			return this;
		}

		public Builder setStreamType(int streamType) {
			if (streamType < STREAM_TYPE_NONE || streamType > STREAM_TYPE_LIVE)
				throw new IllegalArgumentException("invalid stream type");
			info.streamType = streamType;
			return this;
		}

		/**
		 * Drops the metadata, where the library's MediaInfo keeps it and sends it to the receiver.
		 */
		public Builder setMetadata(MediaMetadata metadata) {
			return this;
		}

		public MediaInfo build() {
			if (info.contentType == null)
				throw new IllegalArgumentException("content type cannot be null or empty");
			if (info.streamType == STREAM_TYPE_NONE)
				throw new IllegalArgumentException("a valid stream type must be specified");
			return info;
		}
	}
}
