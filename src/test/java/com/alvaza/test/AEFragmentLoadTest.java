/*
 * Writes a small AE template as JSON into a temporary folder and loads it with
 * AEFragmentUtils.loadSync, then checks the size, duration and per-layer values that come back; a
 * second test shows that a path with no file behind it is refused. The TEMPLATE text is shared
 * with AEFragmentTimelineTest, which loads the same template.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.utils.AEFragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AEFragmentUtils.loadSync on a small AE template the test writes (the path MatrixHolder loads). */
@RunWith(RobolectricTestRunner.class)
public class AEFragmentLoadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Frames turn into seconds through fr 30: op 90 gives the 3 s duration, and the first layer's
     * op 45 gives its 1.5 s end time. That layer refers to image_0, whose 400x300 size gives the
     * aspect ratio asserted below.
     */
    static final String TEMPLATE = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":90,\"w\":720,\"h\":1280,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":400,\"h\":300,\"u\":\"images/\",\"p\":\"img_0.png\"},"
            + "{\"id\":\"image_1\",\"w\":720,\"h\":1280,\"u\":\"images/\",\"p\":\"bg.png\"}],"
            + "\"layers\":[{\"ty\":2,\"nm\":\"ReplaceablePic1\",\"ind\":1,\"refId\":\"image_0\",\"ip\":0,\"op\":45,\"st\":0},"
            + "{\"ty\":2,\"nm\":\"background\",\"ind\":2,\"refId\":\"image_1\",\"ip\":0,\"op\":90,\"st\":0}]}";

    @Test
    public void loadsLayersWithTheirPeriods() throws Exception {
        File file = folder.newFile("data.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TEMPLATE.getBytes(StandardCharsets.UTF_8));
        }
        AEFragmentInfo info = AEFragmentUtils.loadSync(file.getAbsolutePath());
        assertEquals(720, info.getWidth());
        assertEquals(3f, info.getDuration(), 1e-6f);
        assertEquals(2, info.getLayers().size());
        AEFragmentInfo.LayerInfo pic = info.getLayers().get(0);
        // The assertions show ReplaceablePic1 read as EDIT and background read as OTHER, in the
        // order the layers appear in the JSON.
        assertEquals(AEFragmentInfo.LayerType.EDIT, pic.getLayerType());
        assertEquals(1.5f, pic.getEndTime(), 1e-6f);
        assertEquals(400f / 300f, pic.getAspectRatio(), 1e-6f);
        assertEquals(AEFragmentInfo.LayerType.OTHER, info.getLayers().get(1).getLayerType());
    }

    @Test(expected = com.alvaza.exception.InvalidArgumentException.class)
    public void missingTemplateIsRefused() throws Exception {
        // The file is never created, so loadSync is expected to throw InvalidArgumentException
        // rather than return an empty info.
        AEFragmentUtils.loadSync(new File(folder.getRoot(), "none.json").getAbsolutePath());
    }
}
