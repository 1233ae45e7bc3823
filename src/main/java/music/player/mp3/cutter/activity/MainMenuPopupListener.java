/*
 * Runs the action chosen from the now-playing menu against the track that MainActivity.sService
 * currently holds. The popup index selects the action, and each branch reads the audio id, name or
 * path from the service at click time. Any exception is printed instead of thrown.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.animatedPopUp.OnPopupClickListener;

final class MainMenuPopupListener implements OnPopupClickListener {
    final MainMenuClickListener owner;

    MainMenuPopupListener(MainMenuClickListener mainMenuClickListener) {
        this.owner = mainMenuClickListener;
    }

    public final void onPopUpClicked(View v, int pos) {
        // With no service bound there is no current track, so a click does nothing.
        if (MainActivity.sService != null) {
            try {
                Handler handler;
                switch (pos) {
                    case 0:
                        MusicUtils.cutSong(this.owner.activity, MainActivity.sService.getAudioId());
                        return;
                    case 1:
                        long[] list2 = new long[]{MainActivity.sService.getAudioId()};
                        // The playlist picker is not called inline; it is posted to a new Handler
                        // on this thread's looper.
                        handler = new Handler();
                        handler.post(new AddSongToPlaylistRunnable(this, list2));
                        return;
                    case 2:
                        MusicUtils.deleteSongsByIds(this.owner.activity, new long[]{MainActivity.sService.getAudioId()}, MainActivity.sService.getTrackName());
                        return;
                    case 3:
                        list2 = new long[]{MainActivity.sService.getAudioId()};
                        Bundle bundle1 = new Bundle();
                        // Activity_EditTag receives the song under the key "items" as a
                        // one-element long array.
                        bundle1.putLongArray("items", list2);
                        Intent intent = new Intent();
                        intent.setClass(this.owner.activity, Activity_EditTag.class);
                        intent.putExtras(bundle1);
                        this.owner.activity.startActivity(intent);
                        return;
                    case 4:
                        long[] list3 = new long[]{MainActivity.sService.getAudioId()};
                        Bundle bundle2 = new Bundle();
                        bundle2.putLongArray("items", list3);
                        Intent intent1 = new Intent();
                        intent1.setClass(this.owner.activity, Activity_edit_albumart.class);
                        intent1.putExtras(bundle2);
                        // The result comes back to MainActivity tagged with the ALBUMART_CHANGE
                        // request code.
                        this.owner.activity.startActivityForResult(intent1, MainActivity.ALBUMART_CHANGE);
                        return;
                    case 5:
                        // Index 5 shares the track's file through an ACTION_SEND chooser titled
                        // with R.string.alram. A null or empty resolved path does nothing, and a
                        // path whose file is missing shows a file_not_found toast.
                        String pathName = MusicUtils.getExactPath(this.owner.activity, MainActivity.sService.getPath());
                        if (pathName != null && pathName.length() > 0) {
                            if (new File(pathName).exists()) {
                                Intent share = new Intent("android.intent.action.SEND");
                                File file = new File(pathName);
                                share.setType("audio/*");
                                // The stream is passed as a file Uri built from the resolved path.
                                share.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                                this.owner.activity.startActivity(Intent.createChooser(share, this.owner.activity.getResources().getString(R.string.alram)));
                                return;
                            }
                            Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    case 6:
                        MusicUtils.setRingtone(this.owner.activity, MainActivity.sService.getAudioId(), MainActivity.sService.getTrackName());
                        return;
                    case 7:
                        MusicUtils.getSongDetailsFrmId(this.owner.activity, MainActivity.sService.getAudioId());
                        return;
                    // Indexes outside 0 to 7 do nothing.
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
