package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.publik.ui.CaptionDrawRect;

/** The frame the subtitle panel draws round the caption in the preview, under a finger. */
@RunWith(RobolectricTestRunner.class)
public class CaptionGestureTest {

    public static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // a finger lifted and put down again: the ids are no longer the indices
        props[0].id = 1;
        props[1].id = 2;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers twisted by 30 degrees round the caption turn it by 30 degrees, whatever their ids. */
    @Test
    public void twoFingerTwistRotatesTheCaption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptionDrawRect rect = new CaptionDrawRect(activity, null);
        final List<Float> angles = new ArrayList<>();
        rect.setRectListener(new CaptionDrawRect.RectChangeListener() {
            @Override public boolean onRectChange(RectF newRect, float newAngle) {
                angles.add(newAngle);
                return false;
            }
            @Override public void onBeginTouch() { }
            @Override public void onEndTouch() { }
            @Override public void onTouchStart() { }
        });
        rect.setDrawRect(new ArrayList<>(Arrays.asList(new PointF(100, 100), new PointF(200, 100),
                new PointF(200, 150), new PointF(100, 150))));
        rect.setVisibleUI(true);

        // the second finger goes down level with the first, then both turn 30 degrees round (150, 125)
        rect.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                50, 125, 250, 125));
        float c = (float) Math.cos(Math.toRadians(30)) * 100;
        float s = (float) Math.sin(Math.toRadians(30)) * 100;
        rect.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 150 - c, 125 - s, 150 + c, 125 + s));

        assertEquals(30f, rect.angle, 0.5f);
        assertEquals(30f, angles.get(angles.size() - 1), 0.5f);
    }
}
