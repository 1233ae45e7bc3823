/*
 * Reads, writes and deletes album artwork. Decoding uses two passes: a bounds-only pass learns the
 * image size, computeSampleSize picks a power-of-two downscale, and a second pass decodes the real
 * bitmap. Writes and deletes use the file path that AlbumArtHelper.getAlbumArtPath returns for an
 * album id, and art is saved as PNG. isArtAvail instead reads through the media store's album art
 * content URI. Errors are swallowed or printed, so callers learn of failure only through a return
 * value, where one exists.
 */
package music.player.mp3.cutter.extras;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("unused")
public class ArtworkUtils {
    private static final BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
    private static final BitmapFactory.Options fullOptions = new BitmapFactory.Options();
    /**
     * Base content URI; isArtAvail appends the album id to it to reach one album's art.
     */
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    static {
        // RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
        thumbOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        thumbOptions.inDither = false;

        fullOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        fullOptions.inDither = false;
    }

    /**
     * Returns a power of two for a reqWidth x reqHeight target. For an 800x1000 image
     * and a 100x100 target it returns 4, giving 200x250. Zero bounds give 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The loop stops once either halved side would reach the target or go below it. Each
            // side of the decoded result therefore stays at least as large as requested.
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Returns true only when an art path exists for album id j, a file is there and it is deleted.
     * A null path, a missing file or a failed delete all give false.
     */
    public static boolean deleteArtwork(Context context, long j) {
        String albumArtPath = AlbumArtHelper.getAlbumArtPath(context, j);
        if (null != albumArtPath) {
            File file = new File(albumArtPath);
            return file.exists() && file.delete();
        } else return false;
    }

    /**
     * Tests whether art can actually be decoded, not only whether an entry exists. It returns true
     * only when a small sample decode yields a bitmap. Any exception, including a missing entry,
     * gives false.
     */
    public static Boolean isArtAvail(Context context, long album_id) {

        Bitmap _bitmap = null;
        Uri artUri = ContentUris.withAppendedId(albumArtUri, album_id);
        ContentResolver res = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            ParcelFileDescriptor fd = res.openFileDescriptor(artUri, "r");
            if (fd != null) {
                FileDescriptor fileDescriptor = fd.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                // A 10x10 target keeps the test decode small, since the bitmap is only checked for
                // null.
                options.inSampleSize = computeSampleSize(options, 10, 10);
                // Bounds-only mode must be switched off, or the second decode returns no bitmap.
                options.inJustDecodeBounds = false;
                _bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                fd.close();
            }
        } catch (Exception ex) {
        }
        return _bitmap != null;
    }

    /**
     * Writes bm as PNG to the album's art path, creating the file if needed and replacing any old
     * content. PNG is lossless, so the quality value of 100 is ignored. A null path writes
     * nothing, and I/O errors are only printed.
     */
    public static void saveNewArtwork(Context context, Bitmap bm, long albumId) {
        String m_albumArtPath = AlbumArtHelper.getAlbumArtPath(context, albumId);

        if (null != m_albumArtPath) {
            File destFile = new File(m_albumArtPath);
            try {
                if (!destFile.exists()) destFile.createNewFile();
                FileOutputStream out = new FileOutputStream(destFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the image at pic_Path and writes it as PNG to the album's art path. A path that is
     * not a decodable image writes nothing.
     */
    public static void saveNewArtwork(Context context, String pic_Path, long albumId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pic_Path, options);
        // A 100x100 target downscales large images. A 1600x1600 source steps through sizes 2, 4
        // and 8 and stops at 8, since 800 / 8 = 100 is no longer greater than 100, giving 200x200.
        options.inSampleSize = computeSampleSize(options, 100, 100);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pic_Path, options);
        // A null decode returns early, so an unreadable source leaves any existing art untouched.
        if (bitmap == null) return;
        String albumArtPath = AlbumArtHelper.getAlbumArtPath(context, albumId);
        if (null != albumArtPath) {
            File destFile = new File(albumArtPath);
            try {
                if (!destFile.exists()) destFile.createNewFile();
                // Opening the stream truncates an existing file, so earlier art is fully replaced.
                FileOutputStream out = new FileOutputStream(destFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
