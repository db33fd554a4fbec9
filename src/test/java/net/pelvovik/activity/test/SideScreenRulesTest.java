/*
 * Checks rules the side screens follow. Template results are passed on only for request 201 with
 * RESULT_OK. Back leaves the local templates' edit mode before it leaves the screen. Back is
 * ignored while the shot countdown shows. A tap on GlTouchView reports its coordinates.
 * openTemplates builds TemplateActivity from the intent newInstance records on a plain host, then
 * drains the looper.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import camera.zoom.ZoomGestureHandler;

import net.pelvovik.R;
import net.pelvovik.activity.RecorderNewActivity;
import net.pelvovik.activity.TemplateActivity;
import net.pelvovik.ui.GlTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the side screens rest on: results passed on, back presses that step back, tap to focus. */
@RunWith(RobolectricTestRunner.class)
public class SideScreenRulesTest {

    private TemplateActivity openTemplates() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateActivity.newInstance(home, false, 7);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return templates;
    }

    @Test
    public void theTemplateListPassesOnOnlyTheResultOfTheTemplateOrBookScreen() {
        TemplateActivity templates = openTemplates();
        // The extra is arbitrary; assertSame later proves the very same Intent object is handed
        // back, not a copy.
        Intent draft = new Intent().putExtra("draft", 12);
        // Request 5 with OK, and request 201 with CANCELED, must both be ignored. Only 201 with OK
        // finishes the list with that result.
        templates.onActivityResult(5, Activity.RESULT_OK, draft);
        assertFalse(templates.isFinishing());
        templates.onActivityResult(201, Activity.RESULT_CANCELED, draft);
        assertFalse(templates.isFinishing());

        templates.onActivityResult(201, Activity.RESULT_OK, draft);
        assertTrue(templates.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        assertSame(draft, shadowOf(templates).getResultIntent());
    }

    @Test
    public void backFirstLeavesTheLocalTemplatesEditModeThenTheScreen() {
        TemplateActivity templates = openTemplates();
        View edit = templates.findViewById(R.id.btn_edit);
        // Clicking edit selects it; the first back press must clear the selection, and only the
        // second finishes.
        edit.performClick();
        assertTrue(edit.isSelected());

        templates.onBackPressed();
        assertFalse(edit.isSelected());
        assertFalse(templates.isFinishing());
        templates.onBackPressed();
        assertTrue(templates.isFinishing());
    }

    @Test
    public void backDuringTheShotCountdownStaysOnTheCamera() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecorderNewActivity.newInstance(home, 0, 0, 0, true, true, null, 9);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        RecorderNewActivity camera = Robolectric.buildActivity(RecorderNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Showing waiting_text by hand puts the camera into the countdown state that back checks
        // for.
        camera.findViewById(R.id.waiting_text).setVisibility(View.VISIBLE);
        camera.onBackPressed();
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aTapOnTheCameraPreviewFocusesThere() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built without a layout. The zoom handler is made with a null second
        // argument, and only the tap callback is observed.
        GlTouchView touch = new GlTouchView(host);
        touch.setZoomHandler(new ZoomGestureHandler(host, null));
        // A one-element holder per axis lets the lambda write the coordinates it receives; -1
        // means it never ran.
        int[] tapped = {-1, -1};
        touch.setViewHandler((x, y) -> {
            tapped[0] = x;
            tapped[1] = y;
        });
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap. The handler gets integer
        // coordinates, so 30f and 40f arrive as 30 and 40.
        touch.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30f, 40f, 0));
        touch.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30f, 40f, 0));
        assertEquals(30, tapped[0]);
        assertEquals(40, tapped[1]);
    }
}
