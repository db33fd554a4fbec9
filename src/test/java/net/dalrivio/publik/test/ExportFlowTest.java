/*
 * Runs the shared export step in a minimal Tool activity that counts onExportReady calls and reads
 * its configuration from the SDK service. Without a custom guide startExport reaches onExportReady
 * at once; with one it calls the host's export handler and waits for a local broadcast that
 * carries the short side. tearDown resets the shared guide flag and handler, since both live in
 * singletons that outlive a single test.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import decoder.StringDecoder;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkEntryHandler;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.publik.BaseExportActivity;

/**
 * The export step the tools share: without a custom guide the export starts at once; with one,
 * the host is asked first and the export starts when its answer comes back, with the short side
 * it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportFlowTest {
    /**
     * Public and static so Robolectric can create it as an activity; it returns the very
     * configuration object the tests change.
     */
    public static class Tool extends BaseExportActivity {
        int ready;

        @Override
        public ExportConfiguration getExportConfiguration() {
            return BaseSdkEntry.getSdkService().getExportConfig();
        }

        @Override
        public void onExportReady() {
            ready++;
        }
    }

    @After
    public void tearDown() {
        // Without this reset the guide flag set in one test would carry into the next through the
        // shared service.
        BaseSdkEntry.getSdkService().getExportConfig().useCustomExportGuide = false;
        SdkEntryHandler.getInstance().setExportHandler(null);
    }

    @Test
    public void withoutAGuideExportStartsAtOnce() {
        Tool tool = Robolectric.buildActivity(Tool.class).setup().get();
        tool.startExport();
        assertEquals(1, tool.ready);
    }

    @Test
    public void withAGuideTheHostAnswersFirst() {
        final Context[] asked = new Context[1];
        SdkEntryHandler.getInstance().setExportHandler(new SdkEntryHandler.ExportHandler() {
            @Override
            public void onExportClick(Context context, int exportType) {
                asked[0] = context;
            }

            @Override
            public void onExportTemplateClick(Context context) {
            }
        });
        ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
        config.useCustomExportGuide = true;
        Tool tool = Robolectric.buildActivity(Tool.class).setup().get();

        tool.startExport();
        // The host is asked with the activity itself as context, and the export waits: ready is
        // still 0.
        assertSame(tool, asked[0]);
        assertEquals(0, tool.ready);

        // The action and extra name come from StringDecoder, as the export step expects them; the
        // answer carries a short side of 1080.
        Intent answer = new Intent(StringDecoder.decode("", ""));
        answer.putExtra(StringDecoder.decode("", ""), 1080);
        LocalBroadcastManager.getInstance(tool).sendBroadcast(answer);
        // LocalBroadcastManager delivers through the main looper, so it must be idled before the
        // answer takes effect.
        ShadowLooper.idleMainLooper();

        assertEquals(1, tool.ready);
        // The 1080 from the broadcast becomes the configuration's minimum video side.
        assertEquals(1080, config.getVideoMinSide());
    }
}
