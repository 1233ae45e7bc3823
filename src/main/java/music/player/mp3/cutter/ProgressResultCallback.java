/*
 * Receives the outcome of the progress data item put issued by ProgressSender. The result is cast
 * to DataItemResult and its status success flag is read.
 */
package music.player.mp3.cutter;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi.DataItemResult;

final class ProgressResultCallback implements ResultCallback {
    final ProgressSender sender;

    ProgressResultCallback(ProgressSender progressSender) {
        this.sender = progressSender;
    }

    public final void onResult(Result result) {
        new StringBuilder("Sending data was successful: ").append(((DataItemResult) result).getStatus().isSuccess());
    }
}
