/*
 * Orders File objects by name ignoring case, lowercasing both names before compareTo, so "A.mp3"
 * sorts before "b.mp3"; arguments that are not File throw ClassCastException.
 */
package music.player.mp3.cutter.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {

    public final int compare(Object lhs, Object rhs) {
        final File f1 = (File) lhs;
        final File f2 = (File) rhs;
        return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
    }
}
