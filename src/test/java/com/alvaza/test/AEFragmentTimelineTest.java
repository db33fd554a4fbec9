/*
 * Loads the shared AE template and checks how it is prepared for the timeline. prepareLayers
 * splits the layers into editable and other lists and makes them findable by asset id.
 * AEFragmentTimelineBuilder marks entries placed at time zero as leading, and resetTimelines
 * clears its ranges flag. computeCenteredRect fits a clip of another aspect ratio in the middle of
 * an area. Each test builds its own builder, and only the template file comes from the helper.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentData;
import com.alvaza.models.internal.AEFragmentEntry;
import com.alvaza.utils.AEFragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.timeline.AEFragmentTimelineBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An AE template placed on the editor's timeline, as VirtualVideo hands it to AEFragmentTimelineBuilder. */
@RunWith(RobolectricTestRunner.class)
public class AEFragmentTimelineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes AEFragmentLoadTest.TEMPLATE to a fresh data.json and loads it.
     * TemporaryFolder.newFile fails if the name already exists, so each test calls this at most
     * once.
     */
    private AEFragmentInfo load() throws Exception {
        File file = folder.newFile("data.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AEFragmentLoadTest.TEMPLATE.getBytes(StandardCharsets.UTF_8));
        }
        return AEFragmentUtils.loadSync(file.getAbsolutePath());
    }

    @Test
    public void loadedTemplateSortsItsLayersForTheTimeline() throws Exception {
        AEFragmentInfo info = load();
        // VirtualVideo's load callback takes the loaded template as the timeline's fragment data.
        assertTrue(info instanceof AEFragmentData);
        // prepareLayers has to run before the editable and other lists, or the lookup by asset id,
        // are read.
        info.prepareLayers();
        assertEquals(1, info.getEditableLayers().size());
        assertEquals("ReplaceablePic1", info.getEditableLayers().get(0).getName());
        assertEquals("background", info.getOtherLayers().get(0).getName());
        // The lookup goes by the layer's refId, image_1, not by its name.
        assertEquals("background", info.getLayerInfo("image_1").getName());
    }

    @Test
    public void entriesStartingAtZeroAreMarkedLeadingAndResetClearsRanges() throws Exception {
        AEFragmentData data = (AEFragmentData) load();
        AEFragmentEntry first = new AEFragmentEntry(data, 0f, 0f, 0f, false);
        // This entry starts at 2.5 s and uses 0..1.5 s of the template, so its trimmed end is 2.5
        // + 1.5 = 4 s.
        AEFragmentEntry later = new AEFragmentEntry(data, 2.5f, 0f, 1.5f, false);
        List<AEFragmentEntry> entries = Arrays.asList(first, later);
        AEFragmentTimelineBuilder builder = new AEFragmentTimelineBuilder();
        // Only the entry starting at 0 becomes leading; the one at 2.5 s does not.
        builder.markLeadingSegments(entries);
        assertTrue(first.isLeading());
        assertFalse(later.isLeading());
        // The used part: the whole 3 s template, or 0..1.5 s of it from 2.5 s on.
        assertEquals(3f, first.getEndTime(), 1e-6f);
        assertEquals(4f, later.getTrimmedEndTime(), 1e-6f);
        // timelineRangesSet is written directly from another package, so it must stay reachable
        // from this test for the reset check to work.
        builder.timelineRangesSet = true;
        builder.resetTimelines(entries);
        assertFalse(builder.timelineRangesSet);
    }

    @Test
    public void clipOfAnotherAspectIsCentredInsideTheArea() {
        AEFragmentTimelineBuilder builder = new AEFragmentTimelineBuilder();
        // A square inside a 200x100 area whose centre is (200, 50).
        Rect centred = builder.computeCenteredRect(0, 1f, new Rect(100, 0, 300, 100));
        assertEquals(new Rect(150, 0, 250, 100), centred);
    }
}
