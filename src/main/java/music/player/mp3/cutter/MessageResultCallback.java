/*
 * Receives the outcome of a wearable message send and checks its status. The result is cast to
 * MessageApi.SendMessageResult, so this callback must only be attached to a sendMessage call; any
 * other result type fails with a ClassCastException.
 */
package music.player.mp3.cutter;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

final class MessageResultCallback implements ResultCallback {
    final DataLayerListenerServiceaby service;

    MessageResultCallback(DataLayerListenerServiceaby DataLayerListenerServiceaby) {
        this.service = DataLayerListenerServiceaby;
    }

    public final void onResult(Result result) {
        MessageApi.SendMessageResult sendMessageResult = (MessageApi.SendMessageResult) result;
        if (!sendMessageResult.getStatus().isSuccess()) {
            new StringBuilder("Failed to send message with status code: ").append(sendMessageResult.getStatus().getStatusCode());
        }
    }
}
