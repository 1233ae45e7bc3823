/*
 * Declares the playback service's remote interface and, in Stub, the receiving side of its Binder
 * protocol. A client passes the IBinder it got to asInterface: in the same process it gets the
 * Stub object itself, otherwise a MediaPlaybackServiceProxy that sends transactions. onTransact
 * decodes each incoming transaction by its code, checks the interface token, reads the arguments
 * from data in a fixed order, calls the matching abstract method, and writes a no-exception header
 * followed by any result into reply. The codes, the token and the argument and result order form
 * the protocol, so both sides must agree on them.
 */
package music.player.mp3.cutter;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * getAudioId, getQueue, getQueuePosition, open, play and setShuffleMode are the only methods that
 * declare no RemoteException; all the others do.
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
	 * The returned position is sent back to a remote caller as a long after the header.
	 */
	long seek(long position) throws RemoteException;

	void setQueuePosition(int index) throws RemoteException;

	void setRepeatMode(int repeatMode) throws RemoteException;

	void setShuffleMode(int shuffleMode);

	void setvolume(float leftVolume, float rightVolume) throws RemoteException;

	void stop() throws RemoteException;

	/**
	 * Extended by the service implementation, which supplies every abstract method; incoming calls
	 * reach those methods through onTransact.
	 */
	public static abstract class Stub extends Binder implements IMediaPlaybackService {
		/**
		 * Used as the interface token: attached in the constructor, checked by enforceInterface on
		 * each call, and written back for INTERFACE_TRANSACTION.
		 */
		private static final String DESCRIPTOR = "music.player.mp3.cutter.IMediaPlaybackService";
		/**
		 * Each code selects one method in onTransact; the 35 values run from 1 to 35 with no
		 * repeats, and the caller must send the same number for the same method.
		 */
		static final int TRANSACTION_getMediaMountedCount = 34;
		static final int TRANSACTION_getAudioSessionId = 35;
		static final int TRANSACTION_duration = 14;
		static final int TRANSACTION_enqueue = 22;
		static final int TRANSACTION_getAlbumId = 19;
		static final int TRANSACTION_getAlbumName = 18;
		static final int TRANSACTION_getArtistId = 21;
		static final int TRANSACTION_getArtistName = 20;
		static final int TRANSACTION_getAudioId = 27;
		static final int TRANSACTION_getPath = 26;
		static final int TRANSACTION_getQueue = 23;
		static final int TRANSACTION_getQueuePosition = 5;
		static final int TRANSACTION_getQueueSize = 7;
		static final int TRANSACTION_getRepeatMode = 33;
		static final int TRANSACTION_getShuffleMode = 29;
		static final int TRANSACTION_getSongIdByPos = 12;
		static final int TRANSACTION_getTrackName = 17;
		static final int TRANSACTION_isPlaying = 6;
		static final int TRANSACTION_moveQueueItem = 24;
		static final int TRANSACTION_next = 13;
		static final int TRANSACTION_open = 4;
		static final int TRANSACTION_openFile = 2;
		static final int TRANSACTION_pause = 9;
		static final int TRANSACTION_play = 10;
		static final int TRANSACTION_position = 15;
		static final int TRANSACTION_prev = 11;
		static final int TRANSACTION_refreshSongDetail = 3;
		static final int TRANSACTION_removeTrack = 31;
		static final int TRANSACTION_removeTracks = 30;
		static final int TRANSACTION_seek = 16;
		static final int TRANSACTION_setQueuePosition = 25;
		static final int TRANSACTION_setRepeatMode = 32;
		static final int TRANSACTION_setShuffleMode = 28;
		static final int TRANSACTION_setvolume = 1;
		static final int TRANSACTION_stop = 8;

		public Stub() {
			// Registers this object under DESCRIPTOR, which is what lets queryLocalInterface
			// return it to callers in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. If queryLocalInterface finds an object of this type, calls go
		 * straight to it with no parceling; a null result or an object of another type is wrapped
		 * in a proxy instead.
		 */
		public static IMediaPlaybackService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof IMediaPlaybackService)) {
				return new MediaPlaybackServiceProxy(obj);
			}
			return (IMediaPlaybackService) iin;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Returns true for every code in the switch; any other code goes to Binder.onTransact,
		 * which handles the system codes and returns false for unknown ones.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean _result;
			switch (code) {
				case TRANSACTION_setvolume /*1*/:
					// enforceInterface throws SecurityException when the caller wrote a different
					// token, so no method runs for a mismatched interface.
					data.enforceInterface(DESCRIPTOR);
					setvolume(data.readFloat(), data.readFloat());
					// Void methods write only the no-exception header, which the caller reads
					// before any result.
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_openFile /*2*/:
					data.enforceInterface(DESCRIPTOR);
					openFile(data.readString());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_refreshSongDetail /*3*/:
					data.enforceInterface(DESCRIPTOR);
					refreshSongDetail();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_open /*4*/:
					data.enforceInterface(DESCRIPTOR);
					// Arguments are read in the order the caller wrote them, the song ID array
					// first and then the int position; swapping the reads would misparse both.
					open(data.createLongArray(), data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getQueuePosition /*5*/:
					data.enforceInterface(DESCRIPTOR);
					int queuePosition = getQueuePosition();
					reply.writeNoException();
					reply.writeInt(queuePosition);
					_result = true;
					break;
				case TRANSACTION_isPlaying /*6*/:
					data.enforceInterface(DESCRIPTOR);
					boolean playing = isPlaying();
					reply.writeNoException();
					// The boolean goes out as an int, 1 for true and 0 for false, so the reader
					// must turn it back by comparing with 0.
					reply.writeInt(playing ? 1 : 0);
					_result = true;
					break;
				case TRANSACTION_getQueueSize /*7*/:
					data.enforceInterface(DESCRIPTOR);
					int queueSize = getQueueSize();
					reply.writeNoException();
					reply.writeInt(queueSize);
					_result = true;
					break;
				case TRANSACTION_stop /*8*/:
					data.enforceInterface(DESCRIPTOR);
					stop();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_pause /*9*/:
					data.enforceInterface(DESCRIPTOR);
					pause();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_play /*10*/:
					data.enforceInterface(DESCRIPTOR);
					play();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_prev /*11*/:
					data.enforceInterface(DESCRIPTOR);
					prev();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getSongIdByPos /*12*/:
					data.enforceInterface(DESCRIPTOR);
					// Reads the int position argument, then writes the long ID after the header.
					long songId = getSongIdByPos(data.readInt());
					reply.writeNoException();
					reply.writeLong(songId);
					_result = true;
					break;
				case TRANSACTION_next /*13*/:
					data.enforceInterface(DESCRIPTOR);
					next();
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_duration /*14*/:
					data.enforceInterface(DESCRIPTOR);
					long duration = duration();
					reply.writeNoException();
					reply.writeLong(duration);
					_result = true;
					break;
				case TRANSACTION_position /*15*/:
					data.enforceInterface(DESCRIPTOR);
					long position = position();
					reply.writeNoException();
					reply.writeLong(position);
					_result = true;
					break;
				case TRANSACTION_seek /*16*/:
					data.enforceInterface(DESCRIPTOR);
					// The requested position arrives as a long and the value seek returns goes
					// back as a long.
					long seekPosition = seek(data.readLong());
					reply.writeNoException();
					reply.writeLong(seekPosition);
					_result = true;
					break;
				case TRANSACTION_getTrackName /*17*/:
					data.enforceInterface(DESCRIPTOR);
					String trackName = getTrackName();
					reply.writeNoException();
					reply.writeString(trackName);
					_result = true;
					break;
				case TRANSACTION_getAlbumName /*18*/:
					data.enforceInterface(DESCRIPTOR);
					String albumName = getAlbumName();
					reply.writeNoException();
					reply.writeString(albumName);
					_result = true;
					break;
				case TRANSACTION_getAlbumId /*19*/:
					data.enforceInterface(DESCRIPTOR);
					long albumId = getAlbumId();
					reply.writeNoException();
					reply.writeLong(albumId);
					_result = true;
					break;
				case TRANSACTION_getArtistName /*20*/:
					data.enforceInterface(DESCRIPTOR);
					String artistName = getArtistName();
					reply.writeNoException();
					reply.writeString(artistName);
					_result = true;
					break;
				case TRANSACTION_getArtistId /*21*/:
					data.enforceInterface(DESCRIPTOR);
					long artistId = getArtistId();
					reply.writeNoException();
					reply.writeLong(artistId);
					_result = true;
					break;
				case TRANSACTION_enqueue /*22*/:
					data.enforceInterface(DESCRIPTOR);
					// Same layout as open: an ID array followed by an int action.
					enqueue(data.createLongArray(), data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getQueue /*23*/:
					data.enforceInterface(DESCRIPTOR);
					long[] queue = getQueue();
					reply.writeNoException();
					// writeLongArray also accepts a null queue, which it writes as a length of -1.
					reply.writeLongArray(queue);
					_result = true;
					break;
				case TRANSACTION_moveQueueItem /*24*/:
					data.enforceInterface(DESCRIPTOR);
					// from is read before to, matching the parameter order.
					moveQueueItem(data.readInt(), data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_setQueuePosition /*25*/:
					data.enforceInterface(DESCRIPTOR);
					setQueuePosition(data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getPath /*26*/:
					data.enforceInterface(DESCRIPTOR);
					String path = getPath();
					reply.writeNoException();
					reply.writeString(path);
					_result = true;
					break;
				case TRANSACTION_getAudioId /*27*/:
					data.enforceInterface(DESCRIPTOR);
					long audioId = getAudioId();
					reply.writeNoException();
					reply.writeLong(audioId);
					_result = true;
					break;
				case TRANSACTION_setShuffleMode /*28*/:
					data.enforceInterface(DESCRIPTOR);
					setShuffleMode(data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getShuffleMode /*29*/:
					data.enforceInterface(DESCRIPTOR);
					int shuffleMode = getShuffleMode();
					reply.writeNoException();
					reply.writeInt(shuffleMode);
					_result = true;
					break;
				case TRANSACTION_removeTracks /*30*/:
					data.enforceInterface(DESCRIPTOR);
					// first is read before last; the int result follows the header.
					int removedTracks = removeTracks(data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(removedTracks);
					_result = true;
					break;
				case TRANSACTION_removeTrack /*31*/:
					data.enforceInterface(DESCRIPTOR);
					// Takes a long track ID rather than a queue position and replies with an int.
					int removedTrack = removeTrack(data.readLong());
					reply.writeNoException();
					reply.writeInt(removedTrack);
					_result = true;
					break;
				case TRANSACTION_setRepeatMode /*32*/:
					data.enforceInterface(DESCRIPTOR);
					setRepeatMode(data.readInt());
					reply.writeNoException();
					_result = true;
					break;
				case TRANSACTION_getRepeatMode /*33*/:
					data.enforceInterface(DESCRIPTOR);
					int repeatMode = getRepeatMode();
					reply.writeNoException();
					reply.writeInt(repeatMode);
					_result = true;
					break;
				case TRANSACTION_getMediaMountedCount /*34*/:
					data.enforceInterface(DESCRIPTOR);
					int mediaMountedCount = getMediaMountedCount();
					reply.writeNoException();
					reply.writeInt(mediaMountedCount);
					_result = true;
					break;
				case TRANSACTION_getAudioSessionId /*35*/:
					data.enforceInterface(DESCRIPTOR);
					int audioSessionId = getAudioSessionId();
					reply.writeNoException();
					reply.writeInt(audioSessionId);
					_result = true;
					break;
				// Answered without enforceInterface, since this system query is how a caller
				// learns the token; only the descriptor is written.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					_result = true;
					break;
				default:
					_result = super.onTransact(code, data, reply, flags);
					break;
			}
			return _result;
		}
	}
}
