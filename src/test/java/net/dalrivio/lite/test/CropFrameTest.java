/*
 * Checks CropFrame's geometry on a 400x300 picture: fitting an aspect, clamped moves, corner
 * drags, hit tests, and the share of the bounds that a crop takes. Each test builds its own frame,
 * and the last test lays out and draws the picture editor's CropView before pressing near its
 * frame.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.subtitle.SubtitleStyle;

import net.dalrivio.lite.crop.CropFrame;
import net.dalrivio.lite.demo.editpicture.view.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crop frame's rules: aspect, bounds, minimum size, hits and shares. */
@RunWith(RobolectricTestRunner.class)
public class CropFrameTest {

    public static CropFrame frame() {
        CropFrame f = new CropFrame();
        // The crop is passed first and the bounds second, so the frame starts as the whole
        // picture.
        f.set(new RectF(0, 0, 400, 300), new RectF(0, 0, 400, 300));
        return f;
    }

    @Test
    public void aspectGivesTheLargestCentredFrame() {
        CropFrame f = frame();
        f.setAspect(1f);
        // A square in 400x300 is at most 300 high, and centring it leaves (400 - 300) / 2 = 50 on
        // each side.
        assertEquals(new RectF(50, 0, 350, 300), f.crop);
        f.setAspect(16f / 9f);
        // At 16:9 the full width gives a height of 400 * 9 / 16 = 225, which fits under 300, so
        // the width stays 400.
        assertEquals(400f, f.crop.width(), 0.01f);
        assertEquals(225f, f.crop.height(), 0.01f);
    }

    @Test
    public void moveStopsAtTheBounds() {
        CropFrame f = frame();
        f.setAspect(1f);
        f.move(500, -40);
        // From 50..350, a move of +500 is cut to +50 so the right edge meets 400, and -40 is cut
        // to 0 at the top.
        assertEquals(new RectF(100, 0, 400, 300), f.crop);
    }

    @Test
    public void dragKeepsTheAspectAndTheOppositeCorner() {
        CropFrame f = frame();
        f.setAspect(1f);
        // Handle 3 is the bottom-right corner, so the top-left at (50, 0) stays put. The square
        // takes the 120 height rather than the 200 width that x = 250 would give.
        f.dragCorner(3, 250, 120);
        assertEquals(50f, f.crop.left, 0.01f);
        assertEquals(0f, f.crop.top, 0.01f);
        assertEquals(f.crop.width(), f.crop.height(), 0.01f);
        assertEquals(120f, f.crop.height(), 0.01f);
    }

    @Test
    public void dragNeverGoesUnderTheMinimumSize() {
        CropFrame f = frame();
        // Dragging the top-left corner to (399, 299) would otherwise leave a 1x1 frame.
        f.dragCorner(0, 399, 299);
        assertTrue(f.crop.width() >= f.minSize);
        assertTrue(f.crop.height() >= f.minSize);
    }

    @Test
    public void hitFindsCornersInsideAndOutside() {
        CropFrame f = frame();
        f.set(new RectF(100, 100, 200, 200), new RectF(0, 0, 400, 300));
        // (102, 98) is 2 px above the frame but still within the 10 px reach of the top-left
        // corner.
        assertEquals(0, f.hit(102, 98, 10));
        assertEquals(3, f.hit(199, 201, 10));
        assertEquals(CropFrame.MOVE, f.hit(150, 150, 10));
        assertEquals(CropFrame.NONE, f.hit(300, 20, 10));
    }

    @Test
    public void normalizedIsAShareOfTheBounds() {
        CropFrame f = new CropFrame();
        f.set(new RectF(110, 60, 210, 160), new RectF(10, 10, 410, 210));
        // The bounds are 400x200 from (10, 10), so (110-10)/400 = 0.25, (60-10)/200 = 0.25,
        // (210-10)/400 = 0.5 and (160-10)/200 = 0.75.
        assertEquals(new RectF(0.25f, 0.25f, 0.5f, 0.75f), f.normalized());
    }

    @Test
    public void thePictureCropsBottomRightCornerTakesAPressJustOutsideTheFrame() {
        // the picture editor's crop view, laid out with a 400x300 picture as the editor hands it over
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropView view = new CropView(activity, null);
        SubtitleStyle model = new SubtitleStyle();
        model.setTime(400, 300);
        view.setDataModel(model);
        view.setBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 1080, 1600);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)));

        long t = SystemClock.uptimeMillis();
        // The press lands 10 px right of and below the drawn frame's bottom-right corner. The view
        // is expected to consume it and pick handle 4.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.cropRight + 10, view.cropBottom + 10, 0);
        assertTrue(view.onTouchEvent(down));
        assertEquals(4, view.activeHandle);
    }
}
