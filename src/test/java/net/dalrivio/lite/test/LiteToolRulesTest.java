/*
 * Checks that the compressor entry point turns down a source path that does not exist. The
 * callback must receive only an error, and the static compressing flag in SdkEntry must stay false
 * so that later requests are not blocked.
 */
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
    public void compressingAMissingFileReportsAnErrorAndStartsNothing() {
        // a free compressor, whatever an earlier test left running
        SdkEntry.cancelCompressVideo();
        // Each callback appends its own tag, so the number and order of calls can be compared as
        // one list; a start, progress or complete tag would show the request got past the
        // existence check.
        List<String> events = new ArrayList<>();
        // The path is built under the app's files directory but the file is never created, so the
        // path is well formed yet absent.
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
        // The list is read straight after the call, with no looper idling, so the single error
        // must be delivered during onCompressVideo itself and no other callback may run before or
        // after it.
        assertEquals(java.util.Collections.singletonList("error"), events);
        assertFalse("a refused request leaves the compressor free", SdkEntry.compressing);
    }
}
