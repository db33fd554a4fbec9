/*
 * Covers the multi-shot camera. newInstance is called from a plain activity with request code 9,
 * and RecorderNewActivity is built from the recorded intent. The first test checks that the menu
 * fragment is in place and that back before any shot cancels. The second opens the filter, beauty
 * and music panels in turn, using find and tap to reach views inside whichever fragment is
 * showing.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.pelvovik.R;
import net.pelvovik.activity.RecorderNewActivity;
import net.pelvovik.fragment.recorder.RecorderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The multi-shot camera (the home's multi-shot option). */
@RunWith(RobolectricTestRunner.class)
public class RecorderNewJobTest {

    @Test
    public void leavingTheCameraBeforeAnyShotReturnsNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera and audio permissions are granted on the application first, as the camera screen
        // expects them when it starts.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecorderNewActivity.newInstance(home, 0, 0, 0, true, true, null, 9);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Of newInstance's arguments, only the last one is checked: it comes back as the request
        // code.
        assertEquals(9, started.requestCode);

        RecorderNewActivity camera = Robolectric.buildActivity(RecorderNewActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.menu_fragment) instanceof RecorderFragment);
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void theFilterBeautyAndMusicButtonsOpenTheirPanels() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecorderNewActivity.newInstance(home, 0, 0, 0, true, true, null, 9);
        RecorderNewActivity camera = Robolectric.buildActivity(RecorderNewActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(camera, R.id.menu_filter);
        assertNotNull(find(camera, R.id.tv_adjust));
        // iv_sure closes the open panel before the next menu is tapped. The music panel's own
        // iv_sure being shown is its check.
        tap(camera, R.id.iv_sure);
        tap(camera, R.id.menu_beauty);
        assertNotNull(find(camera, R.id.btn_whitening));
        tap(camera, R.id.iv_sure);
        tap(camera, R.id.menu_music);
        assertNotNull(find(camera, R.id.iv_sure));
    }

    /** The shown view of this id on the screen's menu or panels, or null. */
    private static View find(FragmentActivity screen, int id) {
        // Searches each fragment's view for the id and returns the first match that is shown, so
        // the same id in a hidden panel is skipped. A fragment with no view is passed over.
        for (Fragment panel : screen.getSupportFragmentManager().getFragments()) {
            View view = panel.getView() == null ? null : panel.getView().findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static void tap(FragmentActivity screen, int id) {
        // If no shown view has the id, find returns null and this line throws, failing the test at
        // the missing panel.
        find(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
