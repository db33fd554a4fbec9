/*
 * Drives EditDragMediaView with synthetic touches on a 1000x1000 view that holds a 200x200 item at
 * 100,100. Recorder stands in for the listener: it reports the same 1000x1000 container size,
 * counts downs, ups, clicks and deletes, and keeps the last rectangle sent through onRectChange. A
 * drag moves or scales that rectangle, a press and release at one point counts as a click instead,
 * and the lock and limit setters restrict what a drag may change.
 */
package net.pelvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.pelvovik.ui.edit.EditDragMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drag views on the preview: move, scale, delete the selected item; limits keep it inside. */
@RunWith(RobolectricTestRunner.class)
public class DragViewsTest {

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * rect holds the last rectangle reported; the counters let a test tell a drag from a click.
     */
    private static class Recorder implements EditDragMediaView.OnDragListener {
        RectF rect;
        int clicks, deletes, downs, ups;

        @Override public float getWidth() { return 1000; }
        @Override public float getHeight() { return 1000; }
        @Override public void onDown() { downs++; }
        @Override public boolean onRectChange(RectF r, float angle) { rect = r; return true; }
        @Override public boolean onPointFChange(ArrayList<PointF> list, float angle) { return true; }
        @Override public void onTouchUp() { ups++; }
        @Override public void onClick(float x, float y) { clicks++; }
        @Override public void onDelete() { deletes++; }
    }

    /**
     * The item spans 100,100 to 300,300, so its centre is 200,200, at angle 0.
     */
    private static EditDragMediaView view(Activity activity, Recorder recorder) {
        EditDragMediaView view = new EditDragMediaView(activity, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        view.setListener(recorder);
        view.setData(new RectF(100, 100, 300, 300), 0);
        return view;
    }

    @Test
    public void dragMovesTheItemAndTapIsAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        EditDragMediaView view = view(activity, recorder);
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 250, 260);
        touch(view, MotionEvent.ACTION_UP, 250, 260);
        // A drag of 50 across and 60 down shifts the whole rectangle by that much, and a drag is
        // not a click.
        assertEquals(new RectF(150, 160, 350, 360), recorder.rect);
        assertEquals(1, recorder.downs);
        assertEquals(1, recorder.ups);
        assertEquals(0, recorder.clicks);

        // A down and up at the same point with no move counts as a click.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(1, recorder.clicks);
    }

    @Test
    public void theCornerButtonScalesUnlessTheSizeIsLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        EditDragMediaView view = view(activity, recorder);
        // With the angle locked the corner drag doesn't rotate, so only the scale changes.
        view.setLockAngle(true);
        // bottom-right button: drag it away from the centre (200,200) to double the distance
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        touch(view, MotionEvent.ACTION_MOVE, 400, 400);
        touch(view, MotionEvent.ACTION_UP, 400, 400);
        // The distance from the centre doubles, from 100,100 to 200,200, so the width goes from
        // 200 to 400 around centre x 200.
        assertEquals(400, recorder.rect.width(), 0.5f);
        assertEquals(200, recorder.rect.centerX(), 0.5f);
        assertEquals(0, view.getAngle(), 0.001f);

        // With the size locked, the same corner drag leaves the width as it was.
        view.setLockSize(true);
        assertTrue(view.isLockSize());
        RectF before = view.getRect();
        touch(view, MotionEvent.ACTION_DOWN, before.right, before.bottom);
        touch(view, MotionEvent.ACTION_MOVE, before.right + 100, before.bottom + 100);
        touch(view, MotionEvent.ACTION_UP, before.right + 100, before.bottom + 100);
        assertEquals(before.width(), view.getRect().width(), 0.5f);
    }

    @Test
    public void limitAreaKeepsTheItemInsideTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        EditDragMediaView view = view(activity, recorder);
        // With the limit on, a drag toward -500,-500 stops at the container's top-left corner, and
        // nothing is deleted.
        view.setLimitArea(true);
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, -500, -500);
        touch(view, MotionEvent.ACTION_UP, -500, -500);
        assertEquals(0, recorder.rect.left, 0.001f);
        assertEquals(0, recorder.rect.top, 0.001f);
        assertFalse(recorder.deletes > 0);
    }
}
