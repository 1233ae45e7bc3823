package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;

/**
 * Shows the album art of the song in "items"[0]; a picture picked from the gallery is written
 * into the song's file (EditAlbumArtTask), and the result RESULT_OK tells the player to reload it.
 */
public class Activity_edit_albumart extends AppCompatActivity implements View.OnClickListener {

    String path;
    long albumId = -1;
    ImageView albumArtView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_art);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.edit_albumart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        albumArtView = (ImageView) findViewById(R.id.img_art);
        findViewById(R.id.btn_editart).setOnClickListener(this);

        long[] items = getIntent().getLongArrayExtra("items");
        long songId = items != null && items.length > 0 ? items[0] : -1;
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "album_id"}, "_id=?", new String[]{String.valueOf(songId)}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                    albumId = c.getLong(1);
                }
            } finally {
                c.close();
            }
        }
        ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + albumId, albumArtView);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                MainActivity.RESULT_LOAD_IMAGE_BG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainActivity.RESULT_LOAD_IMAGE_BG && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String picture = abyutils.getRealPathFromURI(this, data.getData());
            new EditAlbumArtTask(this, picture != null ? new File(picture) : null).execute();
            setResult(RESULT_OK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
