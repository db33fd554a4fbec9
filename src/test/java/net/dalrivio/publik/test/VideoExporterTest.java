/*
 * Registers a small ContentProvider under the MediaStore authority so the exporter's album row can
 * be inserted and deleted in memory. The rows live in a static list that is cleared before each
 * test. Each test builds a plain host activity and a VideoExporter whose callback receives the
 * VirtualVideo to fill, then calls exportWithAspectRatio. The first test checks the outcome of a
 * refused export; the second calls the export listener's end callback with success and checks the
 * result handed to the host.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.AlertDialog;
import codec.StringDecoder;

import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;

/**
 * The export the tools share (VideoExporter through VirtualVideo.export): the tool fills the
 * timeline, a row for the album is made first; the engine's refusal (no licence, or not started)
 * removes that row and tells the user, the tool stays open. A finished export hands the album
 * address to a tool that listens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoExporterTest {
    /** The device's media store: rows are added and removed. */
    public static class Album extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test see the same rows;
         * setUp clears it.
         */
        static final List<Uri> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each new row's id is one past the current row count, so the first insert gets id 1.
            Uri row = ContentUris.withAppendedId(uri, ROWS.size() + 1);
            ROWS.add(row);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Counts one row deleted only when that exact address is listed.
            return ROWS.remove(uri) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and only reports whether the row exists.
            return ROWS.contains(uri) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        Album.ROWS.clear();
        // Resolver calls to MediaStore.AUTHORITY now reach Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    @Test
    public void aRefusedExportRemovesTheAlbumRowAndTellsTheUser() {
        Activity tool = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the lambda record the video it is handed.
        final VirtualVideo[] filled = new VirtualVideo[1];
        VideoExporter exporter = new VideoExporter(tool, video -> filled[0] = video);

        exporter.exportWithAspectRatio(16f / 9f, true);   // as the speech-video and splice tools do

        assertNotNull(filled[0]);
        // With true as the second argument the export goes to the album, so outputPath holds a
        // content address under the external video table.
        assertTrue(exporter.savingToAlbum);
        Uri row = Uri.parse(exporter.outputPath);
        assertTrue(row.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        // The row was inserted before the export and removed again after the refusal.
        assertTrue(Album.ROWS.isEmpty());
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tool.getString(R.string.export_failed), told.message);
        assertFalse(tool.isFinishing());
        // The exporter also drops its VirtualVideo after the failure.
        assertEquals(null, exporter.virtualVideo);
    }

    @Test
    public void aFinishedExportHandsTheAlbumAddressBack() {
        Activity tool = Robolectric.buildActivity(Activity.class).setup().get();
        VideoExporter exporter = new VideoExporter(tool, video -> { });
        exporter.exportWithAspectRatio(1f, true);
        String address = exporter.outputPath;
        Album.ROWS.add(Uri.parse(address));   // the row the refusal removed, as a finished export keeps it

        // the engine stand-in refuses every export: here is the report a finished one gives
        exporter.exportListener.onExportEnd(BaseVirtual.RESULT_SUCCESS, 0, address);

        // On success the host gets RESULT_OK with the album address in its result intent, and then
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertEquals(address, shadowOf(tool).getResultIntent().getStringExtra(StringDecoder.decode("", "")));
        assertTrue(tool.isFinishing());
    }
}
