/*
 * Checks BaseActivity through Probe, a subclass that only counts calls to onPermissionsSuccess.
 * Granted media permissions lead to exactly one call, while missing ones lead to a permission
 * request and no call. getTime turns milliseconds into clock text.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import net.pelvovik.activity.BaseActivity;

import permissions.PermissionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor screens' root: media permissions before the screen starts its work, and time text. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Probe extends BaseActivity {
        /**
         * The number of times the base class reported its permissions as granted.
         */
        int started;

        @Override
        public void onPermissionsSuccess() {
            started++;
        }
    }

    @Test
    public void grantedPermissionsStartTheScreenOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are granted before the activity is built, and
        // building plus one check give one call in total.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        probe.checkPermission();
        assertEquals(1, probe.started);
    }

    @Test
    public void missingPermissionsAskFirstAndDoNotStart() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        probe.checkPermission();
        assertEquals(0, probe.started);
        assertNotNull(shadowOf(probe).getLastRequestedPermission());
    }

    @Test
    public void anItemWithoutAPermissionNameAsksNothing() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        ArrayList<PermissionItem> items = new ArrayList<>();
        // With the only item carrying no permission name, the check reports success straight away.
        items.add(new PermissionItem(0, "", null, null));
        probe.checkPermission(items, true);
        assertEquals(1, probe.started);
    }

    @Test
    public void timeTextIsMinutesAndSeconds() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // 83 400 ms is 83 s once the 400 ms are dropped, shown as 01:23. A negative time shows as
        // 00:00. 3 601 000 ms, one hour and one second, gets an hours field.
        assertEquals("01:23", probe.getTime(83_400));
        assertEquals("00:00", probe.getTime(-5));
        assertEquals("01:00:01", probe.getTime(3_601_000));
    }
}
