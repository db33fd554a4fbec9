/*
 * Checks the PermissionChecks rules against a Robolectric activity, where no runtime permission
 * starts out granted. RequestRecords.markRequested and RequestHooks.beforeRequest leave marks that
 * PermissionChecks reads later. Granting through the application's shadow outweighs those marks.
 */
package lib.veve.permission.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import o4.RequestHooks;
import r6.PermissionChecks;
import r6.RequestRecords;

/** The permission rules: a denial counts as "don't ask again" only after a request that showed the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aPermissionNeverAskedForIsNotPermanentlyDenied() {
        assertFalse(PermissionChecks.isGranted(activity, Manifest.permission.CAMERA));
        // A permission that was never requested carries no record, so being denied alone does not
        // make it permanent.
        assertFalse(PermissionChecks.isPermanentlyDenied(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void aDeniedPermissionAskedBeforeWithNoRationaleIsPermanentlyDenied() {
        Utils.init(activity.getApplication()); // utilcode keeps the first test's application otherwise
        RequestRecords.markRequested(Manifest.permission.RECORD_AUDIO);
        // Not granted, recorded as requested, and no rationale to show: together these read as
        // permanently denied.
        assertTrue(PermissionChecks.isPermanentlyDenied(activity, Manifest.permission.RECORD_AUDIO));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionChecks.isGranted(activity, Manifest.permission.RECORD_AUDIO));
        // Once granted, the earlier request record no longer makes it a permanent denial.
        assertFalse(PermissionChecks.isPermanentlyDenied(activity, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void anAnswerRightAfterTheRequestCountsAsBlocked() {
        RequestHooks.beforeRequest();
        // Right after beforeRequest, a camera that is still denied counts as blocked; granting it
        // lifts the block.
        assertTrue(PermissionChecks.isRequestBlocked(activity, Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionChecks.isRequestBlocked(activity, Manifest.permission.CAMERA));
    }
}
