package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.MusicMetaData;

/**
 * Shows the title, artist, album, track and year of the song in "items"[0] and writes the edited
 * values into its file.
 */
public class Activity_EditTag extends AppCompatActivity {

    long songId = -1;
    String path;
    EditText titleText, artistText, albumText, trackText, yearText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tag);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.edit_tags);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = (EditText) findViewById(R.id.edt_title);
        artistText = (EditText) findViewById(R.id.edt_artist);
        albumText = (EditText) findViewById(R.id.edt_album);
        trackText = (EditText) findViewById(R.id.edt_track);
        yearText = (EditText) findViewById(R.id.edt_year);

        long[] items = getIntent().getLongArrayExtra("items");
        if (items != null && items.length > 0)
            songId = items[0];

        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "artist", "album", "track", "year"},
                "_id=?", new String[]{String.valueOf(songId)}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                    titleText.setText(c.getString(1));
                    artistText.setText(c.getString(2));
                    albumText.setText(c.getString(3));
                    // The provider stores disc * 1000 + track.
                    int track = c.getInt(4) % 1000;
                    trackText.setText(track > 0 ? String.valueOf(track) : "");
                    int year = c.getInt(5);
                    yearText.setText(year > 0 ? String.valueOf(year) : "");
                }
            } finally {
                c.close();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            MusicMetaData data = new MusicMetaData(artistText.getText().toString(), albumText.getText().toString(),
                    titleText.getText().toString(), null, path, songId,
                    toNumber(trackText.getText().toString()), toNumber(yearText.getText().toString()));
            new SaveTagsTask(this, data).execute();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty or unreadable number counts as 0, which updateMusicMetadata leaves unwritten.
     */
    private static int toNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
