/*
 * Tests the local music list fragment against an in-process audio provider registered under the
 * MediaStore authority. setUp fills the provider's shared row list with three tracks: a long file
 * that exists, a file that exists but lasts 400 ms, and a path never created. open() attaches a
 * new fragment to a resumed activity and drains the main looper before returning it. The tests
 * check that only the long, existing track is listed, that a click reports it to the listener with
 * its full range, and that selecting an index with no item leaves no result path.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.fragment.LocalMusicFragment;
import net.dalrivio.publik.model.AudioMusicInfo;

/**
 * The local page of the music picker: lists the device's audio files from the MediaStore
 * and hands back the one tapped, whole length.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's audio library as the MediaStore returns it: path, title, artist, duration. */
    public static class AudioLibrary extends ContentProvider {
        /**
         * Static so setUp here and in MoreMusicActivityTest can fill rows that the provider
         * instance Robolectric creates will read. It outlives each test, so it must be cleared
         * first. Values in each row must follow the fragment's projection order, because
         * MatrixCursor.addRow fills columns by position and throws when the row length differs
         * from the column count.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever projection the fragment asks for; selection, arguments and
            // sort order are ignored, so every row comes back in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File song;

    @Before
    public void setUp() throws Exception {
        song = folder.newFile("song.mp3");
        File jingle = folder.newFile("jingle.mp3");
        // Cleared first so rows left by an earlier test, from this class or the picker test, don't
        // add up.
        AudioLibrary.ROWS.clear();
        AudioLibrary.ROWS.add(new Object[]{song.getPath(), "Song", "Artist", 183000L});
        // This file exists but lasts only 400 ms; shortAndMissingFilesAreLeftOut expects it to be
        // dropped.
        AudioLibrary.ROWS.add(new Object[]{jingle.getPath(), "Jingle", "Artist", 400L});
        // No file is ever created at this path, so the row points at a missing file.
        AudioLibrary.ROWS.add(new Object[]{new File(folder.getRoot(), "gone.mp3").getPath(), "Gone", "Artist", 90000L});
        // Registering under MediaStore.AUTHORITY routes the fragment's MediaStore audio queries to
        // AudioLibrary instead of the platform provider.
        Robolectric.setupContentProvider(AudioLibrary.class, MediaStore.AUTHORITY);
    }

    private LocalMusicFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalMusicFragment fragment = new LocalMusicFragment();
        // commitNow adds the fragment synchronously; idling the main looper afterwards runs
        // anything it posted while starting, so the list is in place before the assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void tappingATrackChoosesItWholeLength() {
        LocalMusicFragment fragment = open();
        // A one-element array lets the lambda store the chosen track, since a local captured by a
        // lambda must be effectively final.
        final AudioMusicInfo[] chosen = new AudioMusicInfo[1];
        fragment.setSelectionListener(info -> chosen[0] = info);

        assertEquals(1, fragment.listView.getAdapter().getCount());
        // A null view and id 0 are enough for performItemClick to call the item-click listener for
        // position 0, the only listed track.
        fragment.listView.performItemClick(null, 0, 0);

        // assertSame, not assertEquals: the listener must receive the very object the fragment
        // keeps in selectedMusic.
        assertSame(fragment.selectedMusic, chosen[0]);
        assertEquals(song.getPath(), chosen[0].getPath());
        assertEquals("Song", chosen[0].title);
        assertEquals(0, chosen[0].startMs);
        // Whole length means start 0 and end equal to the provider's duration, 183000 ms.
        assertEquals(183000, chosen[0].endMs);
        assertEquals(song.getPath(), fragment.getResultPath());
    }

    @Test
    public void shortAndMissingFilesAreLeftOut() {
        LocalMusicFragment fragment = open();
        assertEquals(1, fragment.items.size());
        assertEquals("Song", fragment.items.get(0).getTitle());
    }

    @Test
    public void nothingChosenGivesNoPath() {
        LocalMusicFragment fragment = open();
        // Position 5 is past the single listed item, so nothing becomes selected.
        fragment.selectItem(5);
        assertNull(fragment.getResultPath());
    }
}
