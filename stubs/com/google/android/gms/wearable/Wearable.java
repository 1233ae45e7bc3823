// Stand-in for Google Play services' com.google.android.gms.wearable.Wearable (not served by any
// registry here): the entry points of the wearable API. The network is one stand-in watch on
// this machine (StandInWatch), reachable while the client is connected to Wearable.API.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Wearable {
	/** Status code when the client is not connected to Wearable.API. */
	static final int STATUS_NOT_CONNECTED = 4;
	/** Status code when the target node is not connected. */
	static final int STATUS_TARGET_NODE_NOT_CONNECTED = 4000;

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Wearable.API");
	public static final MessageApi MessageApi = new StandInMessageApi();
	public static final DataApi DataApi = new StandInDataApi();
	public static final NodeApi NodeApi = new StandInNodeApi();

	private Wearable() {
	}

	private static boolean connected(GoogleApiClient client) {
		return client != null && client.hasConnectedApi(API);
	}

	private static final class SendResult implements MessageApi.SendMessageResult {
		private final Status status;

		SendResult(Status status) {
			this.status = status;
		}

		@Override
		public Status getStatus() {
			return status;
		}
	}

	private static final class StandInMessageApi implements MessageApi {
		@Override
		public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path,
				byte[] data) {
			Status status;
			if (!connected(client)) {
				status = new Status(STATUS_NOT_CONNECTED);
			} else if (!StandInWatch.NODE.getId().equals(nodeId)) {
				status = new Status(STATUS_TARGET_NODE_NOT_CONNECTED);
			} else {
				StandInWatch.received(nodeId, path, data);
				status = new Status(Status.SUCCESS);
			}
			return new BasePendingResult<SendMessageResult>(new SendResult(status));
		}
	}

	private static final class StoredItem implements DataItem {
		private final Uri uri;
		private final byte[] data;

		StoredItem(Uri uri, byte[] data) {
			this.uri = uri;
			this.data = data;
		}

		@Override
		public Uri getUri() {
			return uri;
		}

		@Override
		public byte[] getData() {
			return data;
		}
	}

	private static final class ItemResult implements DataApi.DataItemResult {
		private final Status status;
		private final DataItem item;

		ItemResult(Status status, DataItem item) {
			this.status = status;
			this.item = item;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public DataItem getDataItem() {
			return item;
		}
	}

	private static final class StandInDataApi implements DataApi {
		@Override
		public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
			if (!connected(client))
				return new BasePendingResult<DataItemResult>(new ItemResult(new Status(STATUS_NOT_CONNECTED), null));
			// The item is addressed wear://<this node>/<path> once it is put.
			DataItem item = new StoredItem(request.getUri().buildUpon().authority("phone").build(), request.getData());
			// Only StandInWatch records the item in this stub, and no onDataChanged callback
			// fires, unlike Play services, which delivers a DataEvent to listeners.
			StandInWatch.stored(item);
			return new BasePendingResult<DataItemResult>(new ItemResult(new Status(Status.SUCCESS), item));
		}
	}

	private static final class NodesResult implements NodeApi.GetConnectedNodesResult {
		private final Status status;
		private final List<Node> nodes;

		NodesResult(Status status, List<Node> nodes) {
			this.status = status;
			this.nodes = nodes;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public List<Node> getNodes() {
			return nodes;
		}
	}

	private static final class StandInNodeApi implements NodeApi {
		@Override
		public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
			if (!connected(client))
				return new BasePendingResult<GetConnectedNodesResult>(new NodesResult(
						new Status(STATUS_NOT_CONNECTED), Collections.<Node>emptyList()));
			// In this stub a connected client always sees exactly this one node, whereas Play
			// services lists the devices that are actually connected.
			List<Node> nodes = new ArrayList<Node>();
			nodes.add(StandInWatch.NODE);
			return new BasePendingResult<GetConnectedNodesResult>(new NodesResult(new Status(Status.SUCCESS), nodes));
		}
	}
}
