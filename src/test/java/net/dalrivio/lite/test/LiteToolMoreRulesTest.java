/*
 * Checks, under Robolectric, the rules several lite tools depend on: hit-testing and seeking for
 * watermark regions in time, the dewatermark screen passing the player position to its panel, a
 * refused export, the mapping of a compress setting to the engine's config, the recorder's level
 * meter and the speed ruler's scale. Each test builds its own objects; the only shared piece is
 * the region helper. Tests that go through activities or the engine idle the main looper so that
 * work posted to the main thread runs before the checks.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.ExportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.demo.RemovewatermarkActivity;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.lite.fragment.OSDToolFragment;
import net.dalrivio.lite.ui.CompressRulerSeekbar;
import net.dalrivio.publik.model.MOInfo;
import net.diflib.videomaker.Samples;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import c7.StringDecoder;

/** Rules the lite tools rest on: their export, watermark regions in time, the recorder's level meter, the speed ruler's scale. */
@RunWith(RobolectricTestRunner.class)
public class LiteToolMoreRulesTest {

    /**
     * Builds a watermark region whose timeline range is given in milliseconds; the third argument
     * is left false in every test here.
     */
    private static MOInfo region(int startMs, int endMs) {
        MOInfo region = new MOInfo();
        region.setTimelineRange(startMs, endMs, false);
        return region;
    }

    @Test
    public void aWatermarkRegionCoversItsTimeRangeEndsIncluded() {
        // Regions 1000–2000 and 5000–6000 leave a gap between them: 1000 tests the first region's
        // start, 6000 the last region's end, and 3000 lands in the gap.
        ArrayList<MOInfo> regions = new ArrayList<>(Arrays.asList(region(1000, 2000), region(5000, 6000)));
        assertTrue(OSDToolFragment.isInsideAnyOsd(regions, 1000));
        assertTrue(OSDToolFragment.isInsideAnyOsd(regions, 6000));
        assertFalse("between two regions", OSDToolFragment.isInsideAnyOsd(regions, 3000));
        // A null list counts as no region rather than an error.
        assertFalse(OSDToolFragment.isInsideAnyOsd(null, 1000));
        // The range was set in milliseconds but reads back on the engine object in seconds: 5000
        // ms becomes 5 s.
        assertEquals("the region's seconds go to the engine's object", 5f,
                regions.get(1).getObject().getTimelineStart(), 0.001f);
    }

    @Test
    public void pickingARegionSeeksToItsStartUnlessThePlayheadIsAlreadyInIt() {
        MOInfo region = region(4000, 8000);
        // With region 4000–8000, a playhead before it (1000) or after it (9000) moves to the start
        // at 4000, and one inside it (6500) stays where it is.
        assertEquals(4000, OSDToolFragment.adjustSeekPosition(1000, region));
        assertEquals(4000, OSDToolFragment.adjustSeekPosition(9000, region));
        assertEquals(6500, OSDToolFragment.adjustSeekPosition(6500, region));
    }

    @Test
    public void theWatermarkTimelineFollowsThePlayingPreview() throws Exception {
        // A set-up host activity lets the shadow record the activity started for result.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(Samples.video()));
        // The launch is only recorded here, with request code 1; the screen is built below from
        // the captured intent.
        RemovewatermarkActivity.launch(home, scene, RemovewatermarkActivity.MODE_DEWATERMARK, 1);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The extras' keys are one hidden key: the scene goes last, where the screen looks for it, and the mode,
        // which it can't read then, is set as the launch asked.
        intent.putExtra(StringDecoder.decode("", ""), scene);
        // Only created at this point, so the mode can be set before the rest of the lifecycle
        // runs.
        ActivityController<RemovewatermarkActivity> controller = Robolectric.buildActivity(RemovewatermarkActivity.class, intent).create();
        RemovewatermarkActivity screen = controller.get();
        // Set after create and before start, resume and visible.
        screen.mode = RemovewatermarkActivity.MODE_DEWATERMARK;
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();   // the preview gets ready and the watermark panel opens
        OSDToolFragment panel = screen.osdFragment;
        assertTrue(panel.isVisible());

        screen.dispatchPosition(5000);   // the player reports its position while playing
        // The panel's currentTime follows the position the screen was told about.
        assertEquals(5000, panel.currentTime);
    }

    @Test
    public void aRefusedExportDropsItsMediaStoreEntryShowsTheFailureAndHandsNoResultBack() {
        // The double records the rows inserted into the album in store.rows and the Uris removed
        // in store.deleted.
        MediaStoreDouble store = MediaStoreDouble.install();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<VirtualVideo> timelines = new ArrayList<>();
        List<String> results = new ArrayList<>();
        // Each callback writes to a list, so the test can check which callbacks ran: addData into
        // timelines, onSuccess and onCancel into results.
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
        // Runs the work the export posted to the main thread, including the failure handling,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the screen built the timeline to export", 1, timelines.size());
        assertEquals("the video was to go into the album", 1, store.rows.size());
        // The only removal is the album entry at the exporter's own output path.
        assertEquals(Collections.singletonList(Uri.parse(exporter.outputPath)), store.deleted);
        // Neither success nor cancel was reported, so the caller receives no result.
        assertTrue(results.isEmpty());
        assertNull("the finished export releases its timeline", exporter.virtualVideo);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        // The failure shows a dialog and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theCompressorHandsTheEngineTheBitRateInMegabitsAsItReadsIt() {
        // The bit rate is given as 2, with hardware coding off, a 1280×720 size and 24 fps.
        CompressConfiguration chosen = new CompressConfiguration.Builder().enableHWCode(false).setBitRate(2)
                .setVideoSize(1280, 720).setFrameRate(24).get();
        ExportUtils.CompressConfig engine = SdkEntry.toCompressConfig(chosen);
        // ExportUtils multiplies the bit rate by a million for the encoder.
        assertEquals(2.0, engine.bitRate, 0.0001);
        assertEquals(24, engine.frameRate);
        assertEquals(1280, engine.videoWidth);
        assertEquals(720, engine.videoHeight);
        assertFalse(engine.enableHWCode);
        // Watermarking comes out off even though the builder never set it.
        assertFalse(engine.enableWatermark);
    }

    @Test
    public void theRecordersLevelIsTenTimesTheLogOfTheMeanSquare() {
        // Only built, not created: the test calls computeVolume directly.
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).get();
        short[] samples = new short[64];
        Arrays.fill(samples, (short) 100);
        // 64 samples of 100 give a mean square of 10000, and 10·log10(10000) = 40.
        assertEquals(40, recorder.computeVolume(samples, samples.length));
        // Counted over the samples read, not the whole buffer.
        assertEquals(43, recorder.computeVolume(samples, samples.length / 2));
        // A buffer of zeros reports 0 rather than the log of zero.
        assertEquals("silence", 0, recorder.computeVolume(new short[64], 64));
    }

    @Test
    public void theSpeedRulerSpreadsHalfToFourTimesOverThreeEqualStretches() {
        // Built from the application context and never laid out; the two conversions are checked
        // as plain functions of the position.
        CompressRulerSeekbar ruler = new CompressRulerSeekbar(RuntimeEnvironment.getApplication());
        // Positions 0–100 fall into three stretches of 100/3 each, covering 0.5–1, 1–2 and 2–4.
        // Position 0 maps to 0.5, 100/3 to 1, 50 (halfway through the middle stretch) to 1.5, and
        // 100 to 4.
        assertEquals(0.5f, ruler.positionToValue(0), 0.001f);
        assertEquals(1f, ruler.positionToValue(100 / 3f), 0.001f);
        assertEquals(1.5f, ruler.positionToValue(50), 0.001f);
        assertEquals(4f, ruler.positionToValue(100), 0.001f);
        // The inverse: 2 ends the middle stretch, so it sits at 2·100/3 ≈ 66.67.
        assertEquals(200 / 3f, ruler.valueToPosition(2f), 0.01f);
        assertEquals(0f, ruler.valueToPosition(0.5f), 0.001f);
    }
}
