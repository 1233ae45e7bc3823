/*
 * Updates a playlist dialog's save button while a name is typed. An empty name disables the
 * button. A non-empty name enables it and sets its label by whether a media store playlist with
 * that name already exists.
 */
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
	saveButton = button;
	resolver = contentresolver;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
	String name = charsequence.toString();
	if (!name.equals(null) && !name.equals(""))
	{
	    int label;
	    try
	    {
		saveButton.setEnabled(true);
		// getPlaylist gives -1 when the name is free, which selects the rename label; any other id
		// selects the replace warning.
		if (PlaylistUtil.getPlaylist(resolver, name) == -1L)
		    label = R.string.rename_playlist_to;
		else
		    label = R.string.playlist_exist_replace;
		saveButton.setText(label);
		return;
	    }
	    catch (Exception exception)
	    {
		// If the lookup throws, the button is already enabled but keeps its previous label.
		exception.printStackTrace();
	    }
	} else
	{
	    saveButton.setEnabled(false);
	}
    }

    private final Button saveButton;
    private final ContentResolver resolver;
}
