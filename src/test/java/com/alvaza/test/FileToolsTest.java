/*
 * Exercises the file tools on files in a temporary folder. The tests cover a zip and unzip round
 * trip with an excluded name, an archive entry whose path climbs out of the target, and a copy
 * with progress and error reports. They also check MD5 names and reading a key from a zip file's
 * comment through MediaEffectHelper.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.MediaEffectHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The engine's file tools: zip and unzip of resource packs, copies with progress, the cache names
 * of downloads, and the channel id read from the package file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipThenUnzipGivesTheSameFilesAndLeavesOutExcludedOnes() throws IOException {
        File src = tmp.newFolder("pack");
        // The effect folder does not exist yet, so writeText2File has to create missing parent
        // folders for this to pass.
        FileUtils.writeText2File("shader", new File(src, "effect/config.json"));
        FileUtils.writeText2File("skip me", new File(src, "draft.tmp"));
        File zip = new File(tmp.getRoot(), "pack.zip");

        // The third argument names an entry that is left out of the archive.
        FileUtils.zip(src.getAbsolutePath(), zip, "draft.tmp");
        // unzip returns the folder it extracted into, which is used below as the base for reading
        // back.
        String out = FileUtils.unzip(zip.getAbsolutePath(), new File(tmp.getRoot(), "out").getAbsolutePath());

        assertEquals("shader", FileUtils.readTxtFile(new File(out, "effect/config.json")));
        assertFalse(FileUtils.isExist(new File(out, "draft.tmp")));
    }

    @Test
    public void anEntryLeavingTheTargetFolderIsRefused() throws IOException {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // The name starts with ../, so extracting it into target would put it in the temporary
            // root.
            zos.putNextEntry(new ZipEntry("../outside.txt"));
            zos.write("x".getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        try {
            FileUtils.unzip(zip.getAbsolutePath(), new File(tmp.getRoot(), "target").getAbsolutePath());
            fail("the entry must be refused");
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
        }
    }

    @Test
    public void aCopyReportsItsEndAndAMissingSourceReportsAnError() throws IOException {
        File from = tmp.newFile("a.bin");
        FileUtils.writeText2File("0123456789", from);
        File to = new File(tmp.getRoot(), "copy/a.bin");
        // The slots hold the last progress value and the max, so the test can see that the final
        // report reached the end.
        final int[] last = {-1, -1};
        final boolean[] error = {false};
        FileUtils.IExport2 listener = new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int progress, int max) {
                last[0] = progress;
                last[1] = max;
                return false;
            }

            @Override
            public void onError() {
                error[0] = true;
            }
        };
        FileUtils.syncCopyFile(from, to, listener);
        // The last progress report equals its max, which shows the copy reported its end.
        assertEquals(last[1], last[0]);
        assertEquals("0123456789", FileUtils.readTxtFile(to));
        assertFalse(error[0]);

        // The source does not exist; the failure comes back through onError rather than as an
        // exception.
        FileUtils.syncCopyFile(new File(tmp.getRoot(), "missing"), to, listener);
        assertTrue(error[0]);
    }

    @Test
    public void downloadsAreNamedByTheMd5OfTheirUrl() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
        // null is hashed the same as the empty string.
        assertEquals(MD5.getMD5(""), MD5.getMD5(null));
    }

    @Test
    public void theChannelIdIsReadFromThePackageComment() throws IOException {
        File apk = new File(tmp.getRoot(), "app.apk");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(apk))) {
            zos.putNextEntry(new ZipEntry("classes.dex"));
            zos.write(new byte[]{1, 2, 3});
            zos.closeEntry();
            // The key and its value sit in the zip file's comment, followed by a newline.
            zos.setComment("channel=store42\n");
        }
        // readChannelId returns the text after the given prefix, without the newline, and null
        // when the prefix does not appear.
        assertEquals("store42", new MediaEffectHelper(apk.getAbsolutePath()).readChannelId("channel="));
        assertEquals(null, new MediaEffectHelper(apk.getAbsolutePath()).readChannelId("other="));
    }
}
