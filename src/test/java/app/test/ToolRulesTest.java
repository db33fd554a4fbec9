/*
 * Covers pinch zoom in ZoomGestureHandler, the first removal regions from DewatermarkRegions, and
 * the order in which VideoLoader runs queued thumbnail tasks. A pinch is built as one finger down,
 * a second pointer down, ten moves 16 ms apart, then a pointer up. The fingers sit symmetrically
 * about x = 500 on y = 800. initializeZoom sets the maximum and has to run before a pinch, and the
 * zoom listener receives each zoom that is applied. The queue case sets PrioritizedTask's current
 * position and holds the single worker busy so the later tasks queue up and get reordered.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.watermark.DewatermarkRegions;

import camera.zoom.ScaleListener;
import camera.zoom.ZoomGestureHandler;

import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.loader.PrioritizedTask;
import video.loader.VideoLoader;

/** Rules the camera, the watermark tool and the timeline rest on: pinch zoom, the first removal regions, the thumbnail queue. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pointer ids 0 and 1 go at 500 - halfSpan and 500 + halfSpan, so the gap is twice halfSpan.
     * For example, 150 gives x values of 350 and 650.
     */
    private static MotionEvent twoFingers(long downTime, int action, float halfSpan) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 500 + (i == 0 ? -halfSpan : halfSpan);
            coords[i].y = 800;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // This uses two pointers, with meta state, button state, device, edge flags, source and
        // flags all 0, and x and y precision 1.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers go down with a gap of twice start, move apart (or together) to twice end, and lift. */
    private static void pinch(ZoomGestureHandler handler, float start, float end) {
        long down = SystemClock.uptimeMillis();
        MotionEvent first = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500 - start, 800, 0);
        handler.onTouch(first);
        // The pointer index bits hold 1, marking the second finger as the one going down.
        handler.onTouch(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), start));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            SystemClock.sleep(16);
            // The gap grows linearly from start to end. For example, step 5 of a 150→200 pinch
            // uses a half-gap of 175.
            handler.onTouch(twoFingers(down, MotionEvent.ACTION_MOVE, start + (end - start) * i / steps));
        }
        handler.onTouch(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), end));
    }

    @Test
    public void spreadingTwoFingersZoomsInUpToTheCameraMaximumAndPinchingBackStopsAtOne() {
        List<Float> zooms = new ArrayList<>();
        int[] begun = {0};
        ZoomGestureHandler handler = new ZoomGestureHandler(app, new ScaleListener() {
            @Override
            public void onScaleBegin() {
                begun[0]++;
            }

            @Override
            public void onScale() {
            }
        });
        handler.setZoomListener(zooms::add);
        // Sets the maximum zoom to 4.
        handler.initializeZoom(4f);

        pinch(handler, 150, 200);
        assertEquals(1, begun[0]);
        // A small spread zooms in, by at most the square of the finger gap's growth (the gesture starts after a slop).
        assertTrue(handler.currentZoom > 1.1f);
        // The gap grows from 300 to 400, a ratio of 4/3, so zoom can be at most (4/3)² ≈ 1.78.
        assertTrue(handler.currentZoom <= Math.pow(200 / 150.0, 2) + 1e-4);
        assertEquals(handler.currentZoom, zooms.get(zooms.size() - 1), 0f);

        // The gap grows from 300 to 900, a ratio of 3. That could reach 9, so the zoom is held at
        // the maximum of 4.
        pinch(handler, 150, 450);
        assertEquals(4f, handler.currentZoom, 0f);
        assertEquals(4f, zooms.get(zooms.size() - 1), 0f);

        // Shrinking back to a third would go below 1 (4 / 9 ≈ 0.44), so the zoom is held at 1.
        pinch(handler, 450, 150);
        assertEquals(1f, handler.currentZoom, 0f);
    }

    @Test
    public void aCameraWithoutZoomIgnoresThePinch() {
        int[] begun = {0};
        ZoomGestureHandler handler = new ZoomGestureHandler(app, new ScaleListener() {
            @Override
            public void onScaleBegin() {
                begun[0]++;
            }

            @Override
            public void onScale() {
            }
        });
        List<Float> zooms = new ArrayList<>();
        handler.setZoomListener(zooms::add);
        // A maximum of 1 means no zoom at all: the pinch never begins, setZoom does nothing, and
        // the listener is never called.
        handler.initializeZoom(1f);
        pinch(handler, 150, 450);
        handler.setZoom(3f);
        assertEquals(0, begun[0]);
        assertTrue(zooms.isEmpty());
        assertEquals(1f, handler.currentZoom, 0f);

        // With zoom, a set value is kept within 1 and the maximum.
        handler.initializeZoom(2.5f);
        // Values outside 1 to 2.5 are clamped, so 9 becomes 2.5 and 0.2 becomes 1.
        handler.setZoom(9f);
        assertEquals(2.5f, handler.currentZoom, 0f);
        handler.setZoom(0.2f);
        assertEquals(1f, handler.currentZoom, 0f);
    }

    @Test
    public void removalRegionsStartAsOneCentredBoxForBlurMosaicAndWatermark() {
        // The watermark tool sizes them to its crop frame: 1000 x 500 px here, a 100 x 55 dp box at mdpi.
        List<DewatermarkRegions.Region2> regions = new DewatermarkRegions(1000, 500).regionsForContext(app);
        assertEquals(3, regions.size());
        assertEquals(DewatermarkObject.Type.blur, regions.get(0).getType());
        assertEquals(DewatermarkObject.Type.mosaic, regions.get(1).getType());
        assertEquals(DewatermarkObject.Type.watermark, regions.get(2).getType());
        RectF box = regions.get(2).getRect();
        // Boxes are fractions of the frame. 100 px of 1000 is 0.1 wide, centred from 0.45 to 0.55.
        // 55 px of 500 is 0.11 tall, so half of it is 0.055.
        assertEquals(0.45f, box.left, 1e-5f);
        assertEquals(0.55f, box.right, 1e-5f);
        assertEquals(0.5f - 0.055f, box.top, 1e-5f);
        assertEquals(0.5f + 0.055f, box.bottom, 1e-5f);
        // Each region has its own box, so moving one leaves the others.
        assertEquals(box, regions.get(0).getRect());
        assertNotSame(box, regions.get(0).getRect());
        assertNotSame(regions.get(0).getRect(), regions.get(1).getRect());

        // The default is a 360 px square in the middle, whatever the frame.
        RectF square = new DewatermarkRegions(1080, 1920).defaultRegions().get(0).getRect();
        // 360 px is 0.333 of 1080 across and 0.1875 of 1920 down, centred at 0.5 both ways.
        assertEquals(360f / 1080, square.width(), 1e-5f);
        assertEquals(360f / 1920, square.height(), 1e-5f);
        assertEquals(0.5f, square.centerX(), 1e-5f);
        assertEquals(0.5f, square.centerY(), 1e-5f);
    }

    @Test
    public void thumbnailsNearThePlayheadAreMadeFirstAndTheFarOnesInTheirTurn() throws Exception {
        VideoLoader loader = new VideoLoader();
        // The playhead is at 10000. Every later task's place is compared with it.
        PrioritizedTask.setCurrent(10000);
        List<Integer> made = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(6);
        // The single worker is busy while the strip asks for its thumbnails, so they queue.
        loader.runAsync(new PrioritizedTask(0, 0, () -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        }, 10000));
        // Gives the worker time to take the blocking task. Otherwise one of the six tasks queued
        // next could start first and miss the reordering.
        Thread.sleep(50);
        // Distances from 10000 are 60000, none (0 counts as no place), 20000, 2000, 80000 and 0.
        int[] targets = {70000, 0, 30000, 12000, 90000, 10000};
        for (int i = 0; i < targets.length; i++) {
            int target = targets[i];
            loader.runAsync(new PrioritizedTask(i + 1, i, () -> {
                made.add(target);
                done.countDown();
            }, target));
        }
        // Releasing the worker lets the queued tasks run in priority order.
        busy.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The playhead's own, then within 20 s by nearness, then up to 60 s away; the rest (farther, or
        // no place at all) in the order they were asked for.
        assertEquals(Arrays.asList(10000, 12000, 30000, 70000, 0, 90000), made);
        // Shuts down the loader's worker once the order has been checked.
        loader.releaseAsync();
    }
}
