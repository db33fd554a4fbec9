/*
 * Tests BackupDraftHandler, which reports through OnUploadListener and may answer off the test
 * thread. The listener records the step code of each failure and the position of each success.
 * waitForAnswer polls those lists while running the main looper, so each test sees its single
 * answer. DraftData is released before and after each test so the draft list holds only what a
 * restore made.
 */
package net.pelvovik.demo.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.DraftData;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.ShortVideoInfoImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Restoring a cloud backup: the draft screen's handler turns a downloaded backup zip into a local draft only
 * when the zip holds a project; a missing download or a server that isn't set up fails with the step's code.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private Application app;
    /**
     * Holds the position argument of each failure, which the assertions compare with the handler's
     * step codes.
     */
    private final List<Integer> failed = new ArrayList<>();
    private final List<Integer> succeeded = new ArrayList<>();

    /**
     * Only the fail and success calls are recorded; list, progress and file notices are ignored.
     */
    private final OnUploadListener listener = new OnUploadListener() {
        public void onUploadFail(int position, int uTime, String msg) { failed.add(position); }
        public void onUploadSuccess(int position, String params) { succeeded.add(position); }
        public void onUploadList(ArrayList<IShortVideoInfo> list) { }
        public void onProgress(float progress) { }
        public void onUploadFile(String status, String msg) { }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DraftData.release();
        DraftManager.getInstance().onExit();
    }

    @After
    public void tearDown() {
        DraftData.release();
    }

    private void waitForAnswer() throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, stopping at the first answer; idling the
        // looper delivers any answer posted to the main thread.
        for (int i = 0; i < 1000 && failed.isEmpty() && succeeded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A backup with a ubid and a name, as the cloud list would give it.
     */
    private static ShortVideoInfoImp backup(String ubid) {
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.setUBid(ubid);
        info.setName("Holiday");
        return info;
    }

    @Test
    public void aBackupWhoseDownloadIsMissingIsNotRestored() throws Exception {
        // A zip that was never written fails at the parse step, STATUE_PARSE.
        new BackupDraftHandler(app, listener).parseBackup(backup("u1"), new File(app.getCacheDir(), "none.zip").getAbsolutePath());
        waitForAnswer();
        assertEquals(1, failed.size());
        assertEquals(BackupDraftHandler.STATUE_PARSE, (int) failed.get(0));
    }

    @Test
    public void aZipWithoutAProjectMakesNoDraft() throws Exception {
        File zip = new File(app.getCacheDir(), "backup.zip");
        // A real zip whose only entry is a text file, so parsing finds no project and no draft is
        // made.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("not a project".getBytes("UTF-8"));
            out.closeEntry();
        }
        new BackupDraftHandler(app, listener).parseBackup(backup("u2"), zip.getAbsolutePath());
        waitForAnswer();
        assertEquals(1, failed.size());
        assertEquals(BackupDraftHandler.STATUE_PARSE, (int) failed.get(0));
        assertTrue(succeeded.isEmpty());
        assertTrue(SdkEntry.getDraftList(app).isEmpty());
    }

    @Test
    public void theBackupListNeedsTheBackupServer() throws Exception {
        BackupDraftHandler handler = new BackupDraftHandler(app, listener);
        // With these settings, listing fails with the list step's code, STATUE_INFO_LIST, not the
        // parse code.
        handler.init("uuid", "key", "");
        handler.getListBackup();
        waitForAnswer();
        assertEquals(1, failed.size());
        assertEquals(BackupDraftHandler.STATUE_INFO_LIST, (int) failed.get(0));
    }
}
