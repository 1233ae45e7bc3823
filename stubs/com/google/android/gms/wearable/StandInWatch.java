// Stand-in only (no counterpart in Google Play services): the one watch node of the stand-in
// wearable network. It is always connected; the messages sent to it (MessageApi.sendMessage) and
// the data items put (DataApi.putDataItem) are kept here for a test or the start to read.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInWatch implements Node {
	public static final StandInWatch NODE = new StandInWatch();

	/** A message the phone sent to the watch. */
	public static final class Message {
		public final String nodeId;
		public final String path;
		public final byte[] data;

		Message(String nodeId, String path, byte[] data) {
			this.nodeId = nodeId;
			this.path = path;
			this.data = data;
		}

		@Override
		public String toString() {
			return nodeId + " " + path;
		}
	}

	private static final List<Message> messages = new ArrayList<Message>();
	private static final Map<String, DataItem> dataItems = new LinkedHashMap<String, DataItem>();

	private StandInWatch() {
	}

	/**
	 * The id is fixed in this stub, whereas Play services reports each device's own node id.
	 */
	@Override
	public String getId() {
		return "standin-watch";
	}

	/** The messages sent so far, oldest first. */
	public static List<Message> getMessages() {
		synchronized (messages) {
			return new ArrayList<Message>(messages);
		}
	}

	/** The data item last put at this path (e.g. "/musicdata"), or null. */
	public static DataItem getDataItem(String path) {
		synchronized (dataItems) {
			return dataItems.get(path);
		}
	}

	/** Forgets every message and data item (between tests). */
	public static void reset() {
		synchronized (messages) {
			messages.clear();
		}
		synchronized (dataItems) {
			dataItems.clear();
		}
	}

	static void received(String nodeId, String path, byte[] data) {
		synchronized (messages) {
			messages.add(new Message(nodeId, path, data));
		}
	}

	static void stored(DataItem item) {
		synchronized (dataItems) {
			dataItems.put(item.getUri().getPath(), item);
		}
	}
}
