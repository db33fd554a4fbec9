/*
 * Places a frame at (100,100)-(300,200), centre (200,150), in a 400 x 200 view and feeds it
 * synthetic touch sequences. Listeners record rectangle changes, the end of a touch, delete and
 * copy, and the mirror listener is set only by the test that needs it. The tests check movement,
 * scaling about the centre, and the delete and mirror corners.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alvaza.models.FlipType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.ui.DragMediaView;

/**
 * The frame over a placed picture: a drag moves it, the corner handle scales it, the corners
 * delete and mirror it.
 */
@RunWith(RobolectricTestRunner.class)
public class DragMediaViewTest {
    private final List<String> events = new ArrayList<>();

    private DragMediaView view() {
        DragMediaView view = new DragMediaView(RuntimeEnvironment.getApplication(), 0,
                new int[]{400, 200}, new Rect(100, 100, 300, 200), FlipType.FLIP_TYPE_NONE);
        view.setTouchListener(new DragMediaView.TouchListener() {
            @Override
            public void onRectChange() {
                events.add("change");
            }

            @Override
            public void onTouchUp() {
                events.add("up");
            }
        });
        view.setDelListener(new DragMediaView.DeleteListener() {
            @Override
            public void onDelete(DragMediaView v) {
                events.add("delete");
            }

            @Override
            public void onCopy() {
                events.add("copy");
            }
        });
        return view;
    }

    /**
     * Turns x,y pairs into one touch: the first pair is DOWN, the last UP, the rest MOVE, 10 ms
     * apart after one down time. At least two pairs are needed to end with UP, and the tests
     * repeat the last point so the release lands where the move stopped.
     */
    private static void touch(DragMediaView view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : (i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            view.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[2 * i], xy[2 * i + 1], 0));
        }
    }

    @Test
    public void dragInsideMovesTheFrame() {
        DragMediaView view = view();
        // The finger goes from (200,150) to (250,190), a shift of (50,40), so the frame becomes
        // (150,140)-(350,240) at scale 1.
        touch(view, 200, 150, 230, 170, 250, 190, 250, 190);
        assertEquals(new RectF(150, 140, 350, 240), view.getSrcRectF());
        assertEquals(1f, view.getDisf(), 1e-6);
        // The touch end must come last, after any change events.
        assertEquals("up", events.get(events.size() - 1));
    }

    @Test
    public void cornerHandleScalesTheFrameKeepingItsShape() {
        DragMediaView view = view();
        // bottom-right corner (300,200) moved straight outwards to (400,250): twice as far from the centre
        touch(view, 300, 200, 350, 225, 400, 250, 400, 250);
        // The corner starts about 111.8 from the centre (offset 100,50) and ends about 223.6 away
        // (offset 200,100), so the scale is 2 and the 200 x 100 frame becomes 400 x 200; the move
        // runs along the diagonal, so the angle stays 0.
        assertEquals(2f, view.getDisf(), 1e-4);
        assertEquals(400f, view.getSrcRectF().width(), 1e-3);
        assertEquals(200f, view.getSrcRectF().height(), 1e-3);
        assertEquals(0, view.getRotateAngle());
    }

    @Test
    public void cornerTapsDeleteAndMirror() {
        DragMediaView view = view();
        // A tap on the top-left corner (100,100) hits the delete handle.
        touch(view, 100, 100, 100, 100);
        assertEquals("delete", events.get(0));
        final FlipType[] mirrored = new FlipType[1];
        view.setMirrorListener((v, flip) -> mirrored[0] = flip);
        // A tap on the bottom-left corner (100,200) mirrors horizontally, and the view keeps that
        // flip.
        touch(view, 100, 200, 100, 200);
        assertSame(FlipType.FLIP_TYPE_HORIZONTAL, mirrored[0]);
        assertSame(FlipType.FLIP_TYPE_HORIZONTAL, view.getFlipType());
    }
}
