/*
 * Reapplies the library fragment's tab coloring whenever the main activity reports a color change.
 */
package music.player.mp3.cutter.activity;

final class LibraryColorListener implements MainActivity.colorchangedListener
{

	LibraryColorListener(Fragment_library paramFragment_library)
	{
		this.fragment = paramFragment_library;
	}

	@Override
	public final void onColorChanged()
	{
		this.fragment.applyTabColor();
	}

	// INSTANCE FIELDS
	final    Fragment_library     fragment;
}
