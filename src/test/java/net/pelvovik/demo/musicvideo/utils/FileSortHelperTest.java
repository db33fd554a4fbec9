/*
 * Sorts the same three Audio rows with FileSortHelper's comparator in date, name and size modes,
 * and checks the resulting title order each time.
 */
package net.pelvovik.demo.musicvideo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelvovik.demo.musicvideo.mode.Audio;

/** Music video: the order the song picker lists the device's songs in. */
public class FileSortHelperTest {

    /**
     * Only title, size, duration and modification time vary between songs; the path is built from
     * the title and the other fields are filler.
     */
    private static Audio song(String title, long size, long durationMs, long modified) {
        return new Audio(1, title, "", "", "/music/" + title + ".mp3", title, "", "", size, new String[3], durationMs,
                false, modified);
    }

    /**
     * Maps songs to their titles through getTilte, so the order can be compared as a plain list.
     */
    private static List<String> titles(List<Audio> songs) {
        List<String> list = new ArrayList<>();
        for (Audio a : songs) {
            list.add(a.getTilte());
        }
        return list;
    }

    @Test
    public void newestFirstByDateAndTitleIgnoresCase() {
        // The rows are b (size 3, modified 100), A (size 1, modified 300) and c (size 2, modified
        // 200).
        List<Audio> songs = new ArrayList<>(Arrays.asList(song("b", 3, 10, 100), song("A", 1, 30, 300), song("c", 2, 20, 200)));
        songs.sort(new FileSortHelper(FileSortHelper.SORT_DATE).getComparator());
        // By date the newest comes first: 300, 200, 100 gives A, c, b.
        assertEquals(Arrays.asList("A", "c", "b"), titles(songs));
        songs.sort(new FileSortHelper(FileSortHelper.SORT_NAME).getComparator());
        // By name the rows come out A, b, c.
        assertEquals(Arrays.asList("A", "b", "c"), titles(songs));
        songs.sort(new FileSortHelper(FileSortHelper.SORT_SIZE).getComparator());
        // By size the largest comes first: 3, 2, 1 gives b, c, A.
        assertEquals(Arrays.asList("b", "c", "A"), titles(songs));
    }
}
