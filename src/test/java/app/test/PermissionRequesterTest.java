/*
 * Checks PermissionRequester's three paths. If the permission is already granted, onSuccess runs
 * at once. If it is denied, a PermissionListDialog appears and no callback runs. If the result
 * comes back refused, a PermissionAlertDialog appears, and a later granted result reports success.
 * Both callbacks append to one shared events string, so a check sees which callbacks ran and how
 * often. The activities are only created, not started or resumed.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import permissions.PermissionAlertDialog;
import permissions.PermissionItem;
import permissions.PermissionListDialog;
import permissions.PermissionRequester;

/** Media permissions: granted ones go straight on, missing ones get the explainer list, refused ones the settings prompt. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String CAMERA = "android.permission.CAMERA";

    private final StringBuilder events = new StringBuilder();

    /**
     * Passes null as the second constructor argument, and records each callback into events.
     */
    private PermissionRequester requester(FragmentActivity activity) {
        return new PermissionRequester(activity, null, new PermissionRequester.PermissionCallback() {
            @Override
            public void onSuccess() {
                events.append("success;");
            }

            @Override
            public void onCancel() {
                events.append("cancel;");
            }
        });
    }

    private static ArrayList<PermissionItem> camera() {
        ArrayList<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(0, CAMERA, "Camera", "to film"));
        return items;
    }

    @Test
    public void grantedPermissionGoesStraightOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The permission is granted before the request, so the check passes at once and no dialog
        // is shown.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        requester(activity).requestPermissions(camera(), true);
        assertEquals("success;", events.toString());
    }

    @Test
    public void missingPermissionShowsTheExplainerList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        Shadows.shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        PermissionRequester requester = requester(activity);
        requester.requestPermissions(camera(), true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PermissionListDialog);
        assertTrue(shown.isShowing());
        // While the explainer list is showing, the request is still open, so neither callback has
        // run.
        assertEquals("", events.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusedPermissionOffersTheSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PermissionRequester requester = requester(activity);
        Map<String, Boolean> result = new HashMap<>();
        result.put(CAMERA, false);
        // Feeds the result callback directly, with no system prompt involved. The value false for
        // CAMERA counts as a refusal.
        requester.permissionResultCallback.onActivityResult(result);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionAlertDialog);
        // The requester keeps the settings prompt in its alertDialog field.
        assertTrue(requester.alertDialog.isShowing());

        Map<String, Boolean> granted = new HashMap<>();
        granted.put(CAMERA, true);
        requester.permissionResultCallback.onActivityResult(granted);
        // Only "success;" is present, so the earlier refusal did not call onCancel.
        assertEquals("success;", events.toString());
    }
}
