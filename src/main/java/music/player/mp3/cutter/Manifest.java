package music.player.mp3.cutter;

/**
 * Holder of the permission constant, in Manifest.permission.
 */
public final class Manifest {

	public static final class permission {
		/**
		 * The full platform permission name; a permission check matches only on this exact string.
		 */
		public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
	}
}
