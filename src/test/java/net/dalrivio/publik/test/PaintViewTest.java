/*
 * Tests the doodle view on its own, built with the application context. stroke() feeds one down,
 * move and up sequence straight into onTouchEvent. One test checks that strokes count only after
 * setCanDraw(true) and that clearPaint empties the view; the other lays the view out at 100 by
 * 100, draws, and checks that loadImage writes a non-empty file at the given path.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import net.dalrivio.publik.ui.PaintView;

/**
 * The doodle pad: strokes are taken only while drawing is allowed, and the doodle is written to
 * the picture the doodle caption shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void stroke(PaintView view) {
        // Every event shares the same down time t, with event times 10 ms apart; the last argument
        // is the meta state, 0 for no modifier keys.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 60, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 90, 0));
    }

    @Test
    public void strokesCountOnlyWhileDrawingIsAllowed() {
        PaintView view = new PaintView(RuntimeEnvironment.getApplication());
        stroke(view);
        // Drawing is not allowed yet, so the stroke leaves the view empty.
        assertFalse(view.hasContent());
        view.setCanDraw(true);
        stroke(view);
        assertTrue(view.hasContent());
        view.clearPaint();
        // clearPaint removes the stroke drawn after drawing was allowed.
        assertFalse(view.hasContent());
    }

    @Test
    public void doodleIsWrittenToAPicture() throws Exception {
        PaintView view = new PaintView(RuntimeEnvironment.getApplication());
        // Measured and laid out at 100 by 100 so the view has a size and the stroke's points, 10
        // to 90, fall inside it.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setCanDraw(true);
        stroke(view);
        File png = new File(folder.getRoot(), "doodle.png");
        // The output path is passed to loadImage; the test only checks that bytes were written
        // there.
        view.loadImage(png.getPath());
        assertTrue(png.length() > 0);
    }
}
