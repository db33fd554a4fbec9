/*
 * Tests the floating button by sending touches straight to its onTouchEvent. floatingIn places a
 * 100x100 view in a FrameLayout filling an activity and lays it out. touch builds, sends and
 * recycles one event. The drag tests check how the view follows the finger, snaps sideways to an
 * edge with a gap, and stays inside the parent; the tap test checks the listener.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velvaro.makerpower.floatingview.FloatingMagnetView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The draggable floating button: it follows the finger, snaps to the nearer side edge, and reports a tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {

    /**
     * The gap left between the snapped view and the parent's side edge, in pixels, as the
     * assertions expect.
     */
    private static final float EDGE_GAP = 13f;

    private FloatingMagnetView floatingIn(Activity activity) {
        FrameLayout parent = new FrameLayout(activity);
        FloatingMagnetView view = new FloatingMagnetView(activity);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(parent);
        // Running the main looper completes layout, so the parent's width and the view's position
        // are real.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Bypasses touch dispatch and sends the event directly to the view; the event is recycled once
     * handled.
     */
    private static void touch(FloatingMagnetView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragToTheRightHalfSnapsToTheRightEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingMagnetView view = floatingIn(activity);
        int parentWidth = ((FrameLayout) view.getParent()).getWidth();
        // The parent must be wider than 200 so that the target x lies in its right half.
        assertTrue(parentWidth > 200);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, parentWidth - 120, 200);
        // The finger went down 10 px inside the view, so the view's x follows at that offset: (W -
        // 120) - 10 = W - 130, and y ends at 200 - 10 = 190.
        assertEquals(parentWidth - 130, view.getX(), 0.5f);
        touch(view, MotionEvent.ACTION_UP, parentWidth - 120, 200);
        shadowOf(Looper.getMainLooper()).idle();

        // After release, the view snaps to the right edge: parent width minus its 100 px width
        // minus the gap; y stays at 190.
        assertEquals(parentWidth - 100 - EDGE_GAP, view.getX(), 0.5f);
        assertEquals(190, view.getY(), 0.5f);
    }

    @Test
    public void aDragToTheLeftHalfSnapsToTheLeftEdgeAndStaysOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingMagnetView view = floatingIn(activity);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging to y -500 is clamped to 0, so the view never leaves the top; x is 60 - 10 = 50,
        // in the left half.
        touch(view, MotionEvent.ACTION_MOVE, 60, -500);
        assertEquals(0f, view.getY(), 0.5f);
        touch(view, MotionEvent.ACTION_UP, 60, -500);
        shadowOf(Looper.getMainLooper()).idle();
        // Released in the left half, the view snaps to x equal to the gap.
        assertEquals(EDGE_GAP, view.getX(), 0.5f);
    }

    @Test
    public void aQuickTouchIsReportedAsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingMagnetView view = floatingIn(activity);
        AtomicInteger taps = new AtomicInteger();
        view.setMagnetViewListener(event -> taps.incrementAndGet());
        // A down and an up at the same point with no move in between count as one tap.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, taps.get());
    }
}
