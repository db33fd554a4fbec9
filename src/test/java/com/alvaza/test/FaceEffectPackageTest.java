/*
 * Builds a face-effect package on disk and reads it with AIEffectHelper.parse into a Sticker. The
 * package has a config.json naming an item folder, that folder's content.json and image, and a
 * params.json. The test checks values taken from each of the three JSON files, and a folder that
 * does not exist gives null.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.infer.AIEffectHelper;
import com.alvaza.infer.bean.Effect;
import com.alvaza.infer.bean.LayerInfo;
import com.alvaza.infer.bean.Sticker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * An AI face-effect package is read into its sticker, effects, layers and parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceEffectPackageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aStickerPackageIsReadWithItsLayersAndParameters() throws IOException {
        // The item's folder value, ears, ties config.json to the subfolder written below.
        File root = tmp.newFolder("cat-ears");
        FileUtils.writeText2File("{\"version\":2,\"name\":\"cat\",\"modelNames\":[\"face\"],"
                + "\"items\":[{\"type\":\"sticker2D\",\"zorder\":1,\"folder\":\"ears\"}]}", new File(root, "config.json"));
        File ears = new File(root, "ears");
        FileUtils.writeText2File("png", new File(ears, "ears.png"));
        // The layer's resource, scale, option type and offset are asserted below, and
        // requirement.faceEnable becomes the effect's face flag.
        FileUtils.writeText2File("{\"layers\":[{\"name\":\"ears\",\"type\":\"stickerSequence2D\","
                + "\"resource\":\"ears.png\",\"stickerOptionType\":3,\"scale\":1.5,\"zorder\":2,"
                + "\"offset\":{\"x\":0.1,\"y\":-0.2,\"z\":0}}],\"requirement\":{\"faceEnable\":true}}",
                new File(ears, "content.json"));
        // One adjustable parameter with default 0.5 and a range of two values.
        FileUtils.writeText2File("{\"params\":{\"adjust\":[{\"key\":\"size\",\"default\":0.5,\"range\":[0,1]}]}}",
                new File(root, "params.json"));

        Sticker sticker = AIEffectHelper.parse(root.getAbsolutePath());

        assertEquals(2, sticker.getVersion());
        assertEquals("cat", sticker.getName());
        Effect effect = sticker.getEffectList().get(0);
        assertTrue(effect.isFaceEnable());
        LayerInfo layer = effect.getLayerInfos().get(0);
        // The relative resource name is resolved against the item folder, ears, not against the
        // package root.
        assertEquals(new File(ears, "ears.png").getAbsolutePath(), layer.getResource());
        assertEquals(3, layer.getStickerOptionType());
        assertEquals(1.5f, layer.getScale(), 0f);
        assertEquals(-0.2f, layer.getPoint3DF().y, 1e-6f);
        assertEquals(0.5f, sticker.getParams().get(0).getDefault(), 0f);
        assertEquals(2, sticker.getParams().get(0).getRange().size());
    }

    @Test
    public void aMissingFolderGivesNoSticker() {
        // parse returns null for a path with nothing behind it, rather than throwing.
        assertNull(AIEffectHelper.parse(new File(tmp.getRoot(), "missing").getAbsolutePath()));
    }
}
