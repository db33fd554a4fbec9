/*
 * Drives PermissionActivity under Robolectric. cameraIntent puts the permission under
 * key-permission and a serializable PermissionActivityMessage under param_message. The screen
 * shows that message and its button sends the system request. The screen finishes on a granted
 * result, on a key-close intent, or when there is no permission to ask for.
 */
package lib.veve.permission.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import lib.veve.permission.PermissionActivity;
import lib.veve.permission.api.PermissionActivityMessage;

import net.diflib.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The camera/microphone permission screen: explains, asks the system, and closes once granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent cameraIntent() {
        // The title, description, icon and button text are all resource ids; the first test later
        // compares the shown title with the title resource.
        PermissionActivityMessage message = new PermissionActivityMessage(R.string.filming_title_camera_permission,
                R.string.filming_desc_camera_permission, android.R.drawable.ic_menu_camera, R.string.filming_turn_on_camera);
        return new Intent(app, PermissionActivity.class)
                .putExtra("key-permission", Manifest.permission.CAMERA)
                .putExtra("param_message", message);
    }

    @Test
    public void theScreenExplainsAsksAndClosesOnceGranted() {
        // setup runs create, start and resume, so the title view is filled before it is read.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, cameraIntent()).setup().get();
        TextView title = screen.findViewById(R.id.lib_permission_title);
        assertEquals(app.getString(R.string.filming_title_camera_permission), title.getText().toString());

        screen.findViewById(R.id.lib_permission_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Sending the request alone must not close the screen, which waits for the answer.
        assertFalse(screen.isFinishing());

        // The grant is set both in the package state and in the result array, so the screen sees
        // it whichever of the two it reads.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCloseIntentClosesTheRunningScreen() {
        org.robolectric.android.controller.ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, cameraIntent()).setup();
        // newIntent delivers the intent to the screen that is already running, as a second launch
        // would; key-close set to true is enough to end it.
        controller.newIntent(new Intent(app, PermissionActivity.class).putExtra("key-close", true));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void thePermissionScreenClosesWithoutAPermissionToAskFor() {
        // A bare Intent carries no key-permission extra, so there is nothing to ask for and the
        // screen is already finishing after setup.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
