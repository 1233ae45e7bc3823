package music.player.mp3.cutter;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface to the playback service. Most methods throw RemoteException because calls can cross
 * processes. getAudioId, getQueue, getQueuePosition, open, play and setShuffleMode are declared
 * without it.
 */
public interface IMediaPlaybackService extends IInterface {
	long duration() throws RemoteException;

	void enqueue(long[] list, int action) throws RemoteException;

	long getAlbumId() throws RemoteException;

	String getAlbumName() throws RemoteException;

	long getArtistId() throws RemoteException;

	String getArtistName() throws RemoteException;

	long getAudioId();

	int getAudioSessionId() throws RemoteException;

	int getMediaMountedCount() throws RemoteException;

	String getPath() throws RemoteException;

	long[] getQueue();

	int getQueuePosition();

	int getQueueSize() throws RemoteException;

	int getRepeatMode() throws RemoteException;

	int getShuffleMode() throws RemoteException;

	long getSongIdByPos(int position) throws RemoteException;

	String getTrackName() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	void moveQueueItem(int from, int to) throws RemoteException;

	void next() throws RemoteException;

	void open(long[] list, int position);

	void openFile(String path) throws RemoteException;

	void pause() throws RemoteException;

	void play();

	long position() throws RemoteException;

	void prev() throws RemoteException;

	void refreshSongDetail() throws RemoteException;

	int removeTrack(long id) throws RemoteException;

	int removeTracks(int first, int last) throws RemoteException;

	/**
	 * Returns a long, which the stub sends back to the caller.
	 */
	long seek(long position) throws RemoteException;

	void setQueuePosition(int index) throws RemoteException;

	void setRepeatMode(int repeatMode) throws RemoteException;

	void setShuffleMode(int shuffleMode);

	void setvolume(float leftVolume, float rightVolume) throws RemoteException;

	void stop() throws RemoteException;
}
