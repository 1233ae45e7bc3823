/*
 * Receives the outcome of the data item put issued by MetaDataSender. The result is cast to
 * DataItemResult and its status success flag is read.
 */
package music.player.mp3.cutter;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi.DataItemResult;

final class MetaDataResultCallback implements ResultCallback {
    final MetaDataSender sender;

    MetaDataResultCallback(MetaDataSender metaDataSender) {
        this.sender = metaDataSender;
    }

    public final void onResult(Result result) {
        new StringBuilder("Sending data was successful: ").append(((DataItemResult) result).getStatus().isSuccess());
    }
}
