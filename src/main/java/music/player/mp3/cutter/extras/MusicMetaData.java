/*
 * Immutable holder for one song's edited tags: new artist, album and title, an artwork file, the
 * song's path and id, track number and year. Every field is final and set once by the constructor.
 */
package music.player.mp3.cutter.extras;

import java.io.File;

public class MusicMetaData {
    public final String New_Artist_Name;
    public final String New_Album_Name;
    public final String New_Title;
    public final File Album_Art;
    public final String SongPath;
    public final long SongID;
    public final int track;
    public final int year;

    public MusicMetaData(String artist, String albumName, String actual_Title, File imgPath, String Songpath, long SongID, int trackNo, int year) {
        New_Artist_Name = artist;
        New_Album_Name = albumName;
        New_Title = actual_Title;
        Album_Art = imgPath;
        this.SongPath = Songpath;
        this.SongID = SongID;
        track = trackNo;
        this.year = year;
    }
}
