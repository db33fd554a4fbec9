/*
 * Tests BackupFragment inside Host, an activity implementing BackupListener so the page's calls to
 * its host can be counted. Adding the page asks the host for one refresh. setBackupList then gives
 * the page the cloud list, which backupExists searches by ubid.
 */
package net.pelvovik.demo.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.model.ShortVideoInfoImp;

/**
 * Draft backups: the backup page asks its host for the cloud list, knows which backups the cloud holds and
 * drops the one the cloud deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

    /** A host as the draft screen is to the page: it counts the list requests and the deletions asked. */
    public static class Host extends FragmentActivity implements BackupListener {
        /**
         * How many times the page asked the host for the cloud list.
         */
        int refreshes;
        final List<IShortVideoInfo> deleted = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the host already has an AppCompat theme when the page
            // is added.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onBackupDelete(IShortVideoInfo info) {
            deleted.add(info);
        }

        @Override
        public void onBackupEdit(IShortVideoInfo info, boolean needDownload) {
        }

        @Override
        public void onBackupRefresh() {
            refreshes++;
        }
    }

    /**
     * A backup carrying only its ubid, the key backupExists matches on.
     */
    private static ShortVideoInfoImp backup(String ubid) {
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.setUBid(ubid);
        return info;
    }

    @Test
    public void theCloudListIsAskedAndKnown() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BackupFragment page = BackupFragment.newInstance();
        // commitNow adds the page at once, so its refresh request has already reached the host by
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, host.refreshes);

        List<IShortVideoInfo> cloud = new ArrayList<>();
        cloud.add(backup("u1"));
        cloud.add(backup("u2"));
        page.setBackupList(cloud);
        assertTrue(page.backupExists("u2"));
        assertFalse(page.backupExists("u3"));
        // A null id is never found.
        assertFalse(page.backupExists(null));

        // a failed request (null) keeps the list
        page.setBackupList(null);
        assertTrue(page.backupExists("u1"));
    }
}
