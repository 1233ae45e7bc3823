package music.player.mp3.cutter;

/**
 * Empty holder; the permission constant is in Manifest$permission.
 */
public final class Manifest {
}
