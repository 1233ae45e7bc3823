package music.player.mp3.cutter;

import android.content.ContentResolver;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class PlaylistNameWatcher
	implements TextWatcher
{

    PlaylistNameWatcher(Button button, ContentResolver contentresolver)
    {
	super();
	button2 = button;
	res1 = contentresolver;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * An empty name disables save. Otherwise the label warns when the name already exists, because
     * setPlaylistName deletes that playlist.
     */
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
	String name = charsequence.toString();
	if (!name.equals(null) && !name.equals(""))
	{
	    int l;
	    try
	    {
		button2.setEnabled(true);
		Button button = button2;
		if (PlaylistUtil.getPlaylist(res1, name) == -1L)
		    l = R.string.rename_playlist_to;
		else
		    l = R.string.playlist_exist_replace;
		button.setText(l);
		return;
	    }
	    catch (Exception exception)
	    {
		exception.printStackTrace();
	    }
	} else
	{
	    button2.setEnabled(false);
	}
    }

    private final Button button2;
    private final ContentResolver res1;
}
