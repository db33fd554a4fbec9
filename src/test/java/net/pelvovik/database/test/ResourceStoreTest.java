/*
 * Tests StickerData, the local sticker record keyed by pid. replaceAll stores a list; getAll(true)
 * returns every record and getAll(false) only the downloaded ones. checkDelete compares a server
 * style's nTime with the local record's, and when the server's is newer it removes both the record
 * and its folder.
 */
package net.pelvovik.database.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.database.StickerData;
import net.pelvovik.model.StyleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local record of downloaded stickers: kept by id, and dropped with its files when the server has a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceStoreTest {

    /**
     * A non-null path marks the style downloaded, so pid 8, with no path, appears only in
     * getAll(true).
     */
    private static StyleInfo style(int pid, long time, String path) {
        StyleInfo style = new StyleInfo(true, false);
        style.pid = pid;
        style.code = "s" + pid;
        style.nTime = time;
        style.mlocalpath = path;
        style.isdownloaded = path != null;
        return style;
    }

    @Test
    public void aNewerServerStyleDropsTheLocalOneAndItsFiles() throws Exception {
        // A real folder with a file in it, so the test can see checkDelete remove the whole
        // folder.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sticker7");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "config.json").createNewFile());
        StickerData data = StickerData.getInstance();
        ArrayList<StyleInfo> list = new ArrayList<>();
        list.add(style(7, 100, dir.getAbsolutePath()));
        list.add(style(8, 100, null));
        data.replaceAll(list);

        assertEquals(2, data.getAll(true).size());
        assertEquals(1, data.getAll(false).size());
        StyleInfo local = data.getAll(false).get(0);
        assertEquals("s7", local.code);

        // The same time, 100, keeps the record and returns false; 200 is newer, so it returns
        // true, the folder goes and only pid 8 is left.
        assertFalse(data.checkDelete(style(7, 100, null), local));
        assertTrue(data.checkDelete(style(7, 200, null), local));
        assertFalse(dir.exists());
        assertEquals(1, data.getAll(true).size());
        assertEquals(8, data.getAll(true).get(0).pid);
    }
}
