/*
 * Checks the copies that WordInfoExt, WordTemplateInfo and GraffitiInfo make, and what each puts
 * in the engine object it holds. A caption copy must keep its text, time, bubble and animations
 * while the original changes. A flower's config, a dragged frame and an angle must reach the
 * engine caption. A template joins its labels and counts as downloaded once its folder holds a
 * config file. A doodle gets an engine object only once it has a path.
 */
package net.pelvovik.model.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.flower.Flower;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Captions, text templates and doodles: what their copies (taken for an undo step or a template) keep, and what
 * they hand the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptionCopyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCaptionCopyKeepsTextTimeBubbleAndAnimationsWhileTheOriginalChanges() {
        WordInfoExt word = new WordInfoExt();
        word.initDefault("hint");
        word.setText("Hello");
        // 1500 to 4000 ms; the engine caption holds these as seconds.
        word.setTimeline(1500, 4000);
        word.setBubble("cat1", "res1", "/styles/res1");
        AnimInfo in = new AnimInfo(3, 0.5f);
        word.setAnim(in, null, null);
        AnimInfo loop = new AnimInfo(7, 2f);
        word.setAdvanceAnim(7, loop);

        // The copy is taken here; the text and time are changed after it.
        WordInfoExt copy = word.copy();
        word.setText("Changed");
        word.setTimeline(0, 500);

        // The copy holds its own engine caption, so changes to the original's caption cannot reach
        // it.
        assertNotSame(word.getCaption(), copy.getCaption());
        assertEquals("Hello", copy.getText());
        assertEquals("Hello", copy.getCaption().getText());
        // 1500 ms is 1.5 s on the engine caption, and 4000 ms is 4 s below.
        assertEquals(1.5f, copy.getCaption().getStartTimeline(), 0.001f);
        assertEquals(4f, copy.getCaption().getEndTimeline(), 0.001f);
        // The copy's duration is 4000 - 1500 = 2500 ms.
        assertEquals(2500, copy.getDuration());
        assertEquals("cat1", copy.getCategory());
        assertEquals("res1", copy.getResourceId());
        assertEquals("/styles/res1", copy.getBubblePath());
        assertEquals(0.5f, copy.getAnimIn().getAnimDuration(), 0.0001f);
        // The advanced-animation map in the copy holds the very same AnimInfo object that was set.
        assertSame(loop, copy.getAnimList().get(7));
        assertEquals("hint", copy.getHintText());
        // the original moved on
        assertEquals("Changed", word.getCaption().getText());
        // The original's end moved to 500 ms, which is 0.5 s on its caption.
        assertEquals(0.5f, word.getCaption().getEndTimeline(), 0.001f);
    }

    @Test
    public void aFlowerTextStylesTheEngineCaptionWithItsEffect() throws Exception {
        WordInfoExt word = new WordInfoExt();
        word.initDefault("hint");
        // the flower's config: the engine's effect settings, here one red fill
        File config = folder.newFile("flower.json");
        try (FileOutputStream out = new FileOutputStream(config)) {
            // The color value -65536 is the int 0xFFFF0000, which is what the engine caption must
            // report.
            out.write("{\"normal\":{\"colors\":[{\"color\":-65536,\"factor\":1.0}]}}".getBytes("UTF-8"));
        }
        // The caption already has its items from initDefault before the flower is applied.
        assertFalse(word.getCaption().getCaptionAll().isEmpty());

        word.setFlower(new Flower("cat", "red", config.getAbsolutePath()));

        // Setting the flower read the config file and gave its fill color to the engine caption's
        // item.
        assertEquals(0xFFFF0000, word.getCaption().getCaptionItem().getTextColor());
    }

    @Test
    public void draggingACaptionMovesAndTurnsTheEngineCaption() {
        WordInfoExt word = new WordInfoExt();
        word.initDefault("hint");

        // The frame is 0.4 wide and 0.2 high in unit coordinates.
        word.setShowRectF(new RectF(0.2f, 0.3f, 0.6f, 0.5f));
        word.setAngle(45);

        assertEquals(new RectF(0.2f, 0.3f, 0.6f, 0.5f), word.getCaption().getShowRectF());
        assertEquals(45f, word.getCaption().getRotateCaption(), 0.001f);
        // A copy keeps the angle.
        assertEquals(45, word.copy().getAngle());
        // the frame grew from 0.1 to 0.2 high: the text grows with it
        assertEquals(2f, word.getCaption().getScale(), 0.001f);
    }

    @Test
    public void removingAnAdvancedAnimationLeavesTheOthers() {
        WordInfoExt word = new WordInfoExt();
        word.setAdvanceAnim(1, new AnimInfo(1, 1f));
        word.setAdvanceAnim(2, new AnimInfo(2, 1f));
        // Passing null removes the animation under key 1.
        word.setAdvanceAnim(1, null);
        // A String that names no type adds nothing, as the final size of 1 shows.
        word.setAdvanceAnim("not a type", new AnimInfo(3, 1f));

        assertEquals(1, word.getAnimList().size());
        assertTrue(word.getAnimList().containsKey(2));
    }

    @Test
    public void aTextTemplateJoinsItsLabelsAndKnowsWhetherItIsDownloaded() throws Exception {
        File dir = folder.newFolder("tpl");
        WordTemplateInfo info = new WordTemplateInfo("cat", "res", dir.getAbsolutePath());
        // The frame and two labels are set; the labels become one text.
        info.setTemplate(new RectF(0.1f, 0.2f, 0.5f, 0.6f), new ArrayList<>(Arrays.asList("Line one", "Line two")));
        info.setTimeline(0, 2000);

        // The labels are joined with a newline, in order.
        assertEquals("Line one\nLine two", info.getText());
        assertEquals(0.1f, info.getShowRectF().left, 0.001f);
        // The template folder holds no config file yet, so it does not count as downloaded.
        assertFalse(info.isDown());
        // Writing a single byte into a file named config in the folder is enough to make it count
        // as downloaded.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config"))) {
            out.write(1);
        }
        assertTrue(info.isDown());

        WordTemplateInfo copy = info.copy();
        assertEquals("cat", copy.getCategory());
        assertEquals("res", copy.getResourceId());
        assertEquals(dir.getAbsolutePath(), copy.getLocalPath());
        assertEquals("Line one\nLine two", copy.getText());
        assertEquals(2f, copy.getCaption().getEndTimeline(), 0.001f);
    }

    @Test
    public void aListEntryOfTextTemplatesHasNoFolderUntilItHasAnAddress() {
        // A list entry built from null and an icon name has no folder; setSource gives it only a
        // category and a resource id.
        WordTemplateInfo entry = new WordTemplateInfo(null, "cover.png");
        entry.setSource("cat", "res");

        assertNull(entry.getUrl());
        assertFalse(entry.isDown());
        assertEquals("cover.png", entry.getIcon());
        assertEquals("res", entry.getResourceId());
    }

    @Test
    public void aDoodleCoversTheFrameForItsTimeAndItsCopyKeepsItsObject() {
        GraffitiInfo doodle = new GraffitiInfo(1000, 3000);
        // Without a path, createObject leaves the doodle with no engine object.
        doodle.createObject();
        assertNull(doodle.getLiteObject());

        doodle.setPath("/doodles/a.png");
        doodle.createObject();
        // The end is changed after the object was created and still reaches it, as 5 s.
        doodle.setEnd(5000);

        // The doodle covers the whole frame, 0 to 1 on both axes.
        assertEquals(new RectF(0, 0, 1, 1), doodle.getLiteObject().getShowRectF());
        // The start of 1000 ms is 1 s on the engine object.
        assertEquals(1f, doodle.getLiteObject().getTimelineStart(), 0.001f);
        assertEquals(5f, doodle.getLiteObject().getTimelineEnd(), 0.001f);
        GraffitiInfo copy = doodle.copy();
        assertEquals("/doodles/a.png", copy.getLiteObject().getPath());
        // The copy keeps the end of 5000 ms set after creation.
        assertEquals(5000, copy.getTimelineTo());
    }
}
