/*
 * Client side of a Binder call interface: each method writes the interface token and then its
 * arguments into a pooled request Parcel, sends a blocking transaction tagged with the matching
 * Stub code, lets readException rethrow anything the service reported, and only then reads the
 * typed reply. The binder given at construction is the only state, and every call goes through it.
 * Both Parcels are obtained per call and recycled in finally. Six methods do not declare
 * RemoteException and pass it on unchecked through sneakyThrow, so callers still get the original
 * checked exception although the compiler does not make them handle it.
 */
package music.player.mp3.cutter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class MediaPlaybackServiceProxy implements IMediaPlaybackService {
    /**
     * Binder of the remote service; every transaction goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder mRemote;
    
    /**
     * Only stores the binder; nothing is sent until a method is called.
     */
    MediaPlaybackServiceProxy(IBinder remote)
    {
        this.mRemote = remote;
    }
    
    /**
     * Hands back the wrapped binder so it can be passed to framework calls that expect an IBinder.
     */
    @Override
    public IBinder asBinder()
    {
        return this.mRemote;
    }
    
    /**
     * Sends no arguments and reads one long from the reply, whatever value the service wrote.
     */
    @Override
    public long duration()
            throws RemoteException
            {
        // Each call takes a fresh request and reply Parcel from the shared pool; each must be
        // recycled exactly once.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The token must come first: the receiving Stub checks it against its descriptor
            // before reading anything else and rejects the call on a mismatch.
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            // Flag 0 makes this a two-way call, so the calling thread blocks until the service has
            // written its reply.
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_duration, data, reply, 0);
            // Must run before the result is read: if the service threw, the reply starts with an
            // exception header, and this rethrows it instead of letting it be misread as data.
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            // Runs whether the call returned or threw, so neither Parcel leaks from the pool;
            // neither may be touched afterwards.
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Writes the id array and then the action int; the service reads them positionally, so
     * swapping the two writes would corrupt both values.
     */
    @Override
    public void enqueue(long[] list, int action)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            // A null array is encoded as a length of -1 rather than being rejected here.
            data.writeLongArray(list);
            data.writeInt(action);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_enqueue, data, reply, 0);
            // A void call still reads the exception header, so a failure inside the service
            // reaches the caller.
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Same shape as duration: no arguments, one long read after the exception check.
     */
    @Override
    public long getAlbumId()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getAlbumId, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Reads a string reply, which comes back as null when the service wrote null.
     */
    @Override
    public String getAlbumName()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getAlbumName, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments; returns the long the service replies with.
     */
    @Override
    public long getArtistId()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getArtistId, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Reads a string reply after the exception check, null if the service wrote null.
     */
    @Override
    public String getArtistName()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getArtistName, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Declares no checked exception, yet a failed transact still surfaces as the original
     * RemoteException; a catch of RuntimeException around this call will not catch it.
     */
    @Override
    public long getAudioId()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getAudioId, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        catch (RemoteException e)
        {
            // The throw keyword only satisfies the compiler: sneakyThrow throws on its own, so
            // this line never completes normally.
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * Reads an int rather than a long; the read type must match what the service wrote, or the
     * value is misread.
     */
    @Override
    public int getAudioSessionId()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getAudioSessionId, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments; returns the int count the service replies with.
     */
    @Override
    public int getMediaMountedCount()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getMediaMountedCount, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Returns the string the service wrote, null included.
     */
    @Override
    public String getPath()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getPath, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Unchecked like getAudioId; the queue arrives as one long array.
     */
    @Override
    public long[] getQueue()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getQueue, data, reply, 0);
            reply.readException();
            // Builds a new array from the reply; an encoded length of -1 yields null instead of an
            // empty array.
            long[] result = reply.createLongArray();
            return result;
        }
        catch (RemoteException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * Unchecked like getAudioId; returns the int index reported by the service.
     */
    @Override
    public int getQueuePosition()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getQueuePosition, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        catch (RemoteException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * No arguments; one int read from the reply.
     */
    @Override
    public int getQueueSize()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getQueueSize, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * The mode is passed through as a raw int with no range check on this side.
     */
    @Override
    public int getRepeatMode()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getRepeatMode, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Also a raw int, read after the exception check with no range check here.
     */
    @Override
    public int getShuffleMode()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getShuffleMode, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends the position as the single argument and reads back a long; range checks are left to
     * the service.
     */
    @Override
    public long getSongIdByPos(int position)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(position);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getSongIdByPos, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Returns the track name string from the reply, or null if the service wrote null.
     */
    @Override
    public String getTrackName()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_getTrackName, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * A boolean travels as an int: any nonzero reply means true, so a reply of 1 gives true and 0
     * gives false.
     */
    @Override
    public boolean isPlaying()
            throws RemoteException
            {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_isPlaying, data, reply, 0);
            reply.readException();
            int value = reply.readInt();
            if (value != 0) {
                result = true;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Writes from and then to; the receiver reads them positionally, so this order is part of the
     * contract.
     */
    @Override
    public void moveQueueItem(int from, int to)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(from);
            data.writeInt(to);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_moveQueueItem, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments and no result; only the exception header is read back.
     */
    @Override
    public void next()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_next, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Unchecked like getAudioId; writes the id list before the start position, matching the order
     * the service reads them.
     */
    @Override
    public void open(long[] list, int position)
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeLongArray(list);
            data.writeInt(position);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_open, data, reply, 0);
            reply.readException();
        }
        catch (RemoteException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * Sends one string; a null path is written as a null string rather than rejected here.
     */
    @Override
    public void openFile(String path)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeString(path);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_openFile, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments; returns once the service has replied or rethrows what it reported.
     */
    @Override
    public void pause()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_pause, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Unchecked like getAudioId; sends no arguments and reads only the exception header.
     */
    @Override
    public void play()
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_play, data, reply, 0);
            reply.readException();
        }
        catch (RemoteException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * No arguments; returns the long the service replies with.
     */
    @Override
    public long position()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_position, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments and no result; blocks until the service replies.
     */
    @Override
    public void prev()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_prev, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments and no result; the exception header is still checked.
     */
    @Override
    public void refreshSongDetail()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_refreshSongDetail, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends the track id as a long and returns the int the service replies with.
     */
    @Override
    public int removeTrack(long id)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeLong(id);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_removeTrack, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends first and then last in that order and returns the service's int result.
     */
    @Override
    public int removeTracks(int first, int last)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(first);
            data.writeInt(last);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_removeTracks, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends the target as a long and returns whatever long the service replies with.
     */
    @Override
    public long seek(long pos)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeLong(pos);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_seek, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends the index as one int; any range check happens in the service.
     */
    @Override
    public void setQueuePosition(int index)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(index);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_setQueuePosition, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Sends the mode as a raw int with no validation on this side.
     */
    @Override
    public void setRepeatMode(int repeatMode)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(repeatMode);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_setRepeatMode, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * Unchecked like getAudioId; sends the mode as a raw int.
     */
    @Override
    public void setShuffleMode(int shuffleMode)
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeInt(shuffleMode);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_setShuffleMode, data, reply, 0);
            reply.readException();
        }
        catch (RemoteException e)
        {
            throw sneakyThrow(e);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * Writes left and then right; the service reads them positionally, so swapping the writes
     * swaps the two values.
     */
    @Override
    public void setvolume(float leftvolume,float rightvolume)
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            data.writeFloat(leftvolume);
            data.writeFloat(rightvolume);
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_setvolume, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    /**
     * No arguments and no result; only the exception header is read back.
     */
    @Override
    public void stop()
            throws RemoteException
            {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("music.player.mp3.cutter.IMediaPlaybackService");
            this.mRemote.transact(IMediaPlaybackService.Stub.TRANSACTION_stop, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
            }
    
    // Rethrows a checked exception from methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged; the RuntimeException return type exists only so callers can write throw
        // before the call.
        throw (T) thrown;
    }
}
