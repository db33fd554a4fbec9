/*
 * Writes two small PNG pictures and a config file into a temporary style folder, binds a StyleInfo
 * to it and checks the frames, timing and size taken from the folder. A second test points at a
 * folder that does not exist and checks the style stays marked not downloaded. The TemporaryFolder
 * rule creates the folder before each test and removes it after.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.utils.CommonStyleUtils;

/**
 * A downloaded sticker style bound to its folder: its pictures become its frames in name order,
 * spread over the cycle, with the picture size of the first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonStyleUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void picture(File dir, String name) throws Exception {
        // Every picture is 40 x 20, so the style's w and h must come out as 40 and 20.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void folderPicturesBecomeTheFrames() throws Exception {
        File dir = folder.newFolder("style");
        // b.png is written before a.png, so name order, not creation order, must make a.png frame
        // 0.
        picture(dir, "b.png");
        picture(dir, "a.png");
        // An empty config.json lies beside the pictures; it must not become a frame, as the count
        // of two shows.
        new File(dir, "config.json").createNewFile();
        StyleInfo style = new StyleInfo(true, true);
        // A 600 cycle with two frames puts them at keys 0 and 300, and the single time range ends
        // at 600.
        style.du = 600;

        CommonStyleUtils.applyStyleFile(dir, style);

        assertTrue(style.isdownloaded);
        assertEquals(dir.getAbsolutePath(), style.mlocalpath);
        assertEquals(2, style.frameArray.size());
        assertTrue(style.frameArray.get(0).label.endsWith("a.png"));
        assertTrue(style.frameArray.get(300).label.endsWith("b.png"));
        assertEquals(1, style.timeArrays.size());
        assertEquals(600, style.timeArrays.get(0).getEnd());
        assertEquals(40, style.w);
        assertEquals(20, style.h);
    }

    @Test
    public void missingFolderLeavesTheStyleNotDownloaded() {
        StyleInfo style = new StyleInfo(true, true);
        // Two missing levels deep, so neither the folder nor its parent exists.
        CommonStyleUtils.applyStyleFile(new File(folder.getRoot(), "gone/none"), style);
        assertFalse(style.isdownloaded);
    }
}
