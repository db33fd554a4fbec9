package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alvaza.VirtualVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.api.ICompressVideoCallback;
import net.dalrivio.lite.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the lite tools rest on: their export and the compressor's checks. */
@RunWith(RobolectricTestRunner.class)
public class LiteToolRulesTest {

    @Test
    public void aRefusedExportShowsTheFailureAndHandsNoResultBack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<VirtualVideo> timelines = new ArrayList<>();
        List<String> results = new ArrayList<>();
        VideoExporter exporter = new VideoExporter(screen, new VideoExporter.SuccessListener() {
            @Override
            public void onSuccess(String outputPath) {
                results.add(outputPath);
            }

            @Override
            public void onCancel() {
                results.add("cancelled");
            }

            @Override
            public void addData(VirtualVideo virtualVideo) {
                timelines.add(virtualVideo);
            }
        });

        // The licence check refuses every key, so the engine ends the export with -401.
        exporter.exportWithAspectRatio(16 / 9f, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the screen built the timeline to export", 1, timelines.size());
        assertTrue(results.isEmpty());
        assertNull("the finished export releases its timeline", exporter.virtualVideo);
        assertFalse(screen.isFinishing());
        Dialog failure = ShadowDialog.getLatestDialog();
        assertNotNull(failure);
        assertTrue(failure.isShowing());
    }

    @Test
    public void compressingAMissingFileReportsAnErrorAndStartsNothing() {
        List<String> events = new ArrayList<>();
        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.mp4");
        SdkEntry.onCompressVideo(RuntimeEnvironment.getApplication(), missing.getAbsolutePath(),
                new ICompressVideoCallback() {
                    @Override
                    public void onCompressStart() {
                        events.add("start");
                    }

                    @Override
                    public void onProgress(int position, int duration) {
                        events.add("progress");
                    }

                    @Override
                    public void onCompressComplete(String output) {
                        events.add("complete");
                    }

                    @Override
                    public void onCompressError(String errorMsg) {
                        events.add("error");
                    }
                });
        assertEquals(java.util.Collections.singletonList("error"), events);
        assertFalse("a refused request leaves the compressor free", SdkEntry.compressing);
    }
}
