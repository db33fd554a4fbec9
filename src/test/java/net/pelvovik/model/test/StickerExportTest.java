/*
 * Writes sticker styles as PNG folders in a temporary folder, registers them in the StickerUtils
 * singleton, then runs StickerExportHandler on a StickerInfo and checks the CaptionLiteObject list
 * it fills. style must be called before export so the sticker's pid resolves to a style.
 * export(null) turns the style's pictures, the sticker's rectangle divided by the preview size,
 * its time range and its angle into one engine object. Every test uses its own pid, so styles left
 * in the shared registry by one test can't be picked up by another.
 */
package net.pelvovik.model.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.io.FileOutputStream;

import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.utils.net.StickerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sticker placed in the preview becomes the engine object that draws it (its style's pictures, place, time and
 * key frames), and a sticker whose style isn't on the device gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerExportTest {

    /**
     * Each test's frame folders are removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes frames 8x8 PNGs named f0, f1 and so on into a new folder, then registers a style with
     * that pid, path and download flag.
     */
    private StyleInfo style(String name, int pid, boolean downloaded, int frames) throws Exception {
        File dir = folder.newFolder(name);
        for (int i = 0; i < frames; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "f" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StyleInfo style = new StyleInfo(true, false);
        style.pid = pid;
        style.mlocalpath = dir.getAbsolutePath();
        style.isdownloaded = downloaded;
        // Registering the style is what lets a sticker find it by pid during export.
        StickerUtils.getInstance().putStyleInfo(style);
        return style;
    }

    /**
     * A sticker at 100,200 to 300,400 in a 1000x1000 parent, shown from 1000 to 3000 ms and turned
     * 30 degrees.
     */
    private StickerInfo sticker(int pid) {
        StickerInfo info = new StickerInfo();
        info.setStyleId(pid);
        info.setRectOriginal(new RectF(100, 200, 300, 400));
        info.setParent(1000f, 1000f);
        info.setTimelineRange(1000, 3000);
        info.setRotateAngle(30);
        return info;
    }

    @Test
    public void aStickerBecomesOneEngineObjectWithItsFramesPlaceAndTime() throws Exception {
        style("animated", 9101, true, 3);
        StickerInfo info = sticker(9101);

        new StickerExportHandler(context, info, 1000, 1000).export(null);

        // One style gives one engine object, even with three pictures.
        assertEquals(1, info.getList().size());
        CaptionLiteObject lite = info.getList().get(0);
        // With three pictures the path ends in f0 and the frame list holds two.
        assertTrue(lite.getPath().endsWith("f0.png"));
        assertEquals(2, lite.getFrames().size());
        RectF show = lite.getShowRectF();
        // The rectangle is divided by the 1000x1000 preview: 100/1000 = 0.1, 200/1000 = 0.2, and
        // so on.
        assertEquals(0.1f, show.left, 0.001f);
        assertEquals(0.2f, show.top, 0.001f);
        assertEquals(0.3f, show.right, 0.001f);
        assertEquals(0.4f, show.bottom, 0.001f);
        // Milliseconds become seconds: 1000 gives 1 and 3000 gives 3.
        assertEquals(1f, lite.getTimelineStart(), 0.001f);
        assertEquals(3f, lite.getTimelineEnd(), 0.001f);
        // The engine angle is the sticker's 30 degrees with its sign flipped.
        assertEquals(-30, lite.getAngle());
    }

    @Test
    public void aNewStickerIsLaidOutAroundItsCentreAtItsScale() throws Exception {
        // The source size is 100x50: srcWidth is set on the style that is returned, srcHeight on
        // the one looked up by id.
        style("fresh", 9107, true, 1).srcWidth = 100;
        StyleInfo style = StickerUtils.getInstance().getStyleInfo(9107, null);
        style.srcHeight = 50;
        StickerInfo info = new StickerInfo();
        info.setStyleId(9107);
        // At scale 2 the item is 200x100, centred at a quarter across and half down an 800x400
        // preview, which is (200,200); so it spans 100,150 to 300,250, and 100/800 = 0.125 and
        // 250/400 = 0.625.
        info.setDisf(2f);
        info.setCenterxy(new float[]{0.25f, 0.5f});
        info.setTimelineRange(0, 1000);

        new StickerExportHandler(context, info, 800, 400).export(null);

        assertEquals(new RectF(100, 150, 300, 250), info.getRectOriginal());
        assertEquals(800f, info.getParentWidth(), 0f);
        RectF show = info.getList().get(0).getShowRectF();
        assertEquals(0.125f, show.left, 0.001f);
        assertEquals(0.625f, show.bottom, 0.001f);
    }

    @Test
    public void aStickerShownInAnotherPreviewKeepsItsPlaceThere() throws Exception {
        style("moved", 9108, true, 1);
        StickerInfo info = sticker(9108);

        // The place is kept relative to the old 1000x1000 parent: 0.1 × 500 = 50, 0.2 × 2000 =
        // 400, 0.3 × 500 = 150, 0.4 × 2000 = 800.
        new StickerExportHandler(context, info, 500, 2000).export(null);

        assertEquals(new RectF(50, 400, 150, 800), info.getRectOriginal());
        assertEquals(0.1f, info.getList().get(0).getShowRectF().left, 0.001f);
    }

    @Test
    public void exportingAgainReplacesTheObjects() throws Exception {
        style("again", 9102, true, 1);
        StickerInfo info = sticker(9102);
        StickerExportHandler handler = new StickerExportHandler(context, info, 1000, 1000);

        // The second export must replace the first one's objects, which leaves one object, not
        // two.
        handler.export(null);
        handler.export(null);

        assertEquals(1, info.getList().size());
    }

    @Test
    public void aStickerWhoseStyleIsNotDownloadedGetsNoObject() throws Exception {
        // This style is registered as not downloaded.
        style("missing", 9103, false, 1);
        StickerInfo info = sticker(9103);

        new StickerExportHandler(context, info, 1000, 1000).export(null);

        assertTrue(info.getList().isEmpty());
    }

    @Test
    public void aStyleWhoseFolderWasDeletedIsNoLongerDownloaded() throws Exception {
        StyleInfo kept = style("kept", 9105, true, 1);
        StyleInfo gone = style("gone", 9106, true, 1);
        File dir = new File(gone.mlocalpath);
        // Empties and removes one style's folder while the other style's folder stays.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();

        net.pelvovik.utils.CommonStyleUtils.checkStyle(new File(kept.mlocalpath), kept);
        net.pelvovik.utils.CommonStyleUtils.checkStyle(dir, gone);

        assertTrue(kept.isdownloaded);
        assertFalse(gone.isdownloaded);
        // and its sticker gets no engine object
        StickerInfo info = sticker(9106);
        new StickerExportHandler(context, info, 1000, 1000).export(null);
        assertTrue(info.getList().isEmpty());
    }

    @Test
    public void trackingKeyFramesReachTheEngineObjectAndAreClearedTogether() throws Exception {
        style("tracked", 9104, true, 1);
        StickerInfo info = sticker(9104);
        // The export comes first so that trackerRefresh has an engine object to put the key frames
        // on.
        new StickerExportHandler(context, info, 1000, 1000).export(null);

        info.setEnableTracking(true);
        // The first frame at 0 s has not moved; at 0.5 s the tracked rectangle is 0.2 to the
        // right, matching the 0.2 x offset.
        info.addFrameRect(0f, new RectF(0.1f, 0.1f, 0.2f, 0.2f), new RectF(0.1f, 0.1f, 0.2f, 0.2f), 0f, 0f);
        info.addFrameRect(0.5f, new RectF(0.1f, 0.1f, 0.2f, 0.2f), new RectF(0.3f, 0.1f, 0.4f, 0.2f), 0.2f, 0f);
        info.trackerRefresh(null);

        java.util.List<AnimationObject> frames = info.getList().get(0).getAnimationList();
        assertNotNull(frames);
        assertEquals(2, frames.size());
        assertEquals(0.5f, frames.get(1).getAtTime(), 0.001f);
        assertEquals(0.3f, frames.get(1).getRectPosition().left, 0.001f);

        // The copy keeps both key frames even though it has no engine objects.
        StickerInfo copy = info.copy();
        assertEquals(2, copy.getAnimationList().size());

        // Clearing and refreshing leaves the engine object with a null or empty animation list.
        info.clearAllKeyFrame();
        info.trackerRefresh(null);
        java.util.List<AnimationObject> after = info.getList().get(0).getAnimationList();
        assertTrue(after == null || after.isEmpty());
        // a copy has no engine objects of its own until it is exported
        assertTrue(copy.getList().isEmpty());
    }
}
