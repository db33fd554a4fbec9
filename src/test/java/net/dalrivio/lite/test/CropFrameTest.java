/*
 * Tests CropFrame's geometry directly. frame() starts a 400 by 300 crop inside equal bounds. Each
 * test changes the frame through setAspect, move or dragCorner, or asks it through hit or
 * normalized, and checks the crop rect or the answer.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import net.dalrivio.lite.crop.CropFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop frame's rules: aspect, bounds, minimum size, hits and shares. */
@RunWith(RobolectricTestRunner.class)
public class CropFrameTest {

    public static CropFrame frame() {
        CropFrame f = new CropFrame();
        f.set(new RectF(0, 0, 400, 300), new RectF(0, 0, 400, 300));
        return f;
    }

    @Test
    public void aspectGivesTheLargestCentredFrame() {
        CropFrame f = frame();
        f.setAspect(1f);
        // Aspect 1 in 400 by 300 is limited by the height: a 300 square, centred with 50 on each
        // side.
        assertEquals(new RectF(50, 0, 350, 300), f.crop);
        f.setAspect(16f / 9f);
        assertEquals(400f, f.crop.width(), 0.01f);
        // 16:9 is limited by the width: 400 wide times 9/16 gives 225 high.
        assertEquals(225f, f.crop.height(), 0.01f);
    }

    @Test
    public void moveStopsAtTheBounds() {
        CropFrame f = frame();
        f.setAspect(1f);
        f.move(500, -40);
        // The square from 50 to 350, moved 500 right and 40 up, stops at the right and top bounds:
        // 100 to 400, top 0.
        assertEquals(new RectF(100, 0, 400, 300), f.crop);
    }

    @Test
    public void dragKeepsTheAspectAndTheOppositeCorner() {
        CropFrame f = frame();
        f.setAspect(1f);
        // Corner 3 is dragged to 250,120 while the opposite corner stays at 50,0. The square takes
        // 120, the smaller of the dragged width of 200 and height of 120.
        f.dragCorner(3, 250, 120);
        assertEquals(50f, f.crop.left, 0.01f);
        assertEquals(0f, f.crop.top, 0.01f);
        assertEquals(f.crop.width(), f.crop.height(), 0.01f);
        assertEquals(120f, f.crop.height(), 0.01f);
    }

    @Test
    public void dragNeverGoesUnderTheMinimumSize() {
        CropFrame f = frame();
        // Dragging corner 0 to 399,299 almost collapses the frame onto its opposite corner at
        // 400,300, so the minimum size must hold it open.
        f.dragCorner(0, 399, 299);
        assertTrue(f.crop.width() >= f.minSize);
        assertTrue(f.crop.height() >= f.minSize);
    }

    @Test
    public void hitFindsCornersInsideAndOutside() {
        CropFrame f = frame();
        f.set(new RectF(100, 100, 200, 200), new RectF(0, 0, 400, 300));
        // A corner is hit within 10 of it on either side of the edge. 102,98 is near corner 0 at
        // 100,100, and 199,201 is near corner 3 at 200,200.
        assertEquals(0, f.hit(102, 98, 10));
        assertEquals(3, f.hit(199, 201, 10));
        assertEquals(CropFrame.MOVE, f.hit(150, 150, 10));
        // A point outside the frame and far from every corner hits nothing.
        assertEquals(CropFrame.NONE, f.hit(300, 20, 10));
    }

    @Test
    public void normalizedIsAShareOfTheBounds() {
        CropFrame f = new CropFrame();
        f.set(new RectF(110, 60, 210, 160), new RectF(10, 10, 410, 210));
        // The crop 110,60 to 210,160 sits in bounds 10,10 to 410,210, which are 400 by 200. Left
        // is (110-10)/400 = 0.25, top is (60-10)/200 = 0.25, right is 200/400 = 0.5 and bottom is
        // 150/200 = 0.75.
        assertEquals(new RectF(0.25f, 0.25f, 0.5f, 0.75f), f.normalized());
    }
}
