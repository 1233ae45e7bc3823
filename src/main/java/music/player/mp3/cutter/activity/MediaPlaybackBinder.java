/*
 * Exposes MediaPlaybackService to clients over the IMediaPlaybackService AIDL interface. Every
 * call is passed straight to the service, mostly to a method of the same name and a few to public
 * fields such as mediaMountedCount, path, repeatMode and shuffleMode. Calls from other processes
 * arrive on binder threads rather than the main thread.
 */
package music.player.mp3.cutter.activity;

import java.lang.ref.WeakReference;

import music.player.mp3.cutter.IMediaPlaybackService;

final class MediaPlaybackBinder extends IMediaPlaybackService.Stub {

    /**
     * The service is held weakly so the binder alone does not keep it reachable; every method
     * calls get() without a null check, so calls are valid only while the service object exists.
     */
    final WeakReference<MediaPlaybackService> serviceRef;

    MediaPlaybackBinder(MediaPlaybackService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public long duration() {
        return serviceRef.get().duration();
    }

    @Override
    public void enqueue(long[] list, int pos) {
        serviceRef.get().enqueue(list,pos);
    }

    @Override
    public long getAlbumId() {
        return serviceRef.get().getAlbumId();
    }

    @Override
    public String getAlbumName() {
        return serviceRef.get().getAlbumName();
    }

    @Override
    public long getArtistId() {
        return serviceRef.get().getArtistId();
    }

    @Override
    public String getArtistName() {
        return serviceRef.get().getArtistName();
    }

    @Override
    public long getAudioId() {
        return serviceRef.get().getAudioId();
    }

    @Override
    public int getAudioSessionId() {
        return serviceRef.get().getAudioSessionId();
    }

    @Override
    public int getMediaMountedCount() {
        // Read from the field that MediaMountReceiver increments on each mount.
        return serviceRef.get().mediaMountedCount;
    }

    @Override
    public String getPath() {
        return serviceRef.get().path;
    }

    @Override
    public long[] getQueue() {
        return serviceRef.get().getQueue();
    }

    @Override
    public int getQueuePosition() {
        return serviceRef.get().getQueuePosition();
    }

    @Override
    public int getQueueSize() {
        return serviceRef.get().getQueueSize();
    }

    @Override
    public int getRepeatMode() {
        // repeatMode is returned raw; MediaPlayerHandler treats value 1 as repeating the current
        // track on completion.
        return serviceRef.get().repeatMode;
    }

    @Override
    public int getShuffleMode() {
        return serviceRef.get().shuffleMode;
    }

    @Override
    public long getSongIdByPos(int posi) {
        return serviceRef.get().getSongIdByPos(posi);
    }

    @Override
    public String getTrackName() {
        return serviceRef.get().getTrackName();
    }

    @Override
    public boolean isPlaying() {
        return serviceRef.get().isPlaying();
    }

    @Override
    public void moveQueueItem(int index1, int index2) {
        serviceRef.get().moveQueueItem(index1, index2);
    }

    @Override
    public void next() {
        // Calls gotoNext(true), as the next command in PlaybackCommandReceiver does, while track
        // completion in MediaPlayerHandler passes false.
        serviceRef.get().gotoNext(true);
    }

    @Override
    public void open(long[] list, int position) {
        serviceRef.get().open(list,position);
    }

    @Override
    public void openFile(String path) {
        serviceRef.get().openFile(path);
    }

    @Override
    public void pause() {
        serviceRef.get().pause();
    }

    @Override
    public void play() {
        serviceRef.get().play();
    }

    @Override
    public long position() {
        return serviceRef.get().position();
    }

    @Override
    public void prev() {
        serviceRef.get().prev();
    }

    @Override
    public void refreshSongDetail() {
        serviceRef.get().refreshSongDetail();
    }

    @Override
    public int removeTrack(long id) {
        return serviceRef.get().removeTrack(id);
    }

    @Override
    public int removeTracks(int first, int last) {
        return serviceRef.get().removeTracks(first,last);
    }

    @Override
    public long seek(long pos) {
        return serviceRef.get().seek(pos);
    }

    @Override
    public void setQueuePosition(int index) {
        serviceRef.get().setQueuePosition(index);
    }

    @Override
    public void setRepeatMode(int repeatmode) {
        serviceRef.get().setRepeatMode(repeatmode);
    }

    @Override
    public void setShuffleMode(int shufflemode) {
        serviceRef.get().setShuffleMode(shufflemode);
    }

    /**
     * The AIDL name setvolume maps to the service's setVolume; MediaRouteCallback uses it with 0
     * to mute while casting and 0.2 after casting ends.
     */
    @Override
    public void setvolume(float left, float right) {
        serviceRef.get().setVolume(left, right);
    }

    @Override
    public void stop() {
        serviceRef.get().stop();
    }
}
