/*
 * Turns one of four sort codes, fixed at construction, into a Comparator over Audio. The date,
 * size and duration orders compare with their arguments swapped, so the largest comes first. Any
 * other code falls back to the title order.
 */
package net.pelvovik.demo.musicvideo.utils;

import java.util.Comparator;

import net.pelvovik.demo.musicvideo.mode.Audio;

/** The order of the device's songs: by title, by date (newest first), by size or by length (largest first). */
public class FileSortHelper {

    public static final int SORT_NAME = 0;
    public static final int SORT_DATE = 1;
    public static final int SORT_SIZE = 2;
    public static final int SORT_DURATION = 3;

    private final int mMethod;

    public FileSortHelper(int method) {
        mMethod = method;
    }

    public int getMethod() {
        return mMethod;
    }

    public Comparator<Audio> getComparator() {
        switch (mMethod) {
            case SORT_DATE:
                // Putting b before a gives newest first: times 100 and 200 sort as 200, then 100.
                return (a, b) -> Long.compare(b.getTimes(), a.getTimes());
            case SORT_SIZE:
                return (a, b) -> Long.compare(b.getSize(), a.getSize());
            case SORT_DURATION:
                return (a, b) -> Long.compare(b.getDurations(), a.getDurations());
            // Covers SORT_NAME and any unknown code. Case is ignored, and a null title counts as
            // empty, so it sorts first.
            default:
                return (a, b) -> {
                    String ta = a.getTilte() == null ? "" : a.getTilte();
                    String tb = b.getTilte() == null ? "" : b.getTilte();
                    return ta.compareToIgnoreCase(tb);
                };
        }
    }
}
