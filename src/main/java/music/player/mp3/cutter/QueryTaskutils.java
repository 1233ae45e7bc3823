/*
 * Holds the arguments of one content resolver query so it can be built in one place and run later.
 * Each runQuery call issues a new query and returns a new cursor, which the caller must close.
 */
package music.player.mp3.cutter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class QueryTaskutils
{
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    /**
     * Callers may set this freely; buildPlaylistQuery stores 3 here.
     */
    public int type;

    public QueryTaskutils(Uri uri, String[] projection, String selection, String[] selectionArgs,
			  String sortOrder)
    {
	this.uri = uri;
	this.projection = projection;
	this.selection = selection;
	this.selectionArgs = selectionArgs;
	this.sortOrder = sortOrder;
    }

    public Cursor runQuery(ContentResolver resolver)
    {
	return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
