/*
 * Drives the edit timeline views with MotionEvents built in the test. The zoom test sends a
 * two-pointer event whose pointer ids (0 and 2) differ from their indices (0 and 1), spreads the
 * fingers, and expects exactly one zoom callback of 0.5. The handle test lays out thumbnails, adds
 * a subtitle, draws once to locate the left handle, drags it twice, and checks that the subtitle's
 * start moved by the sum of the two drags. The placeholder test changes the static
 * AppInitializer.thumbWidth; a copy taken when the test instance is built is restored after every
 * test.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.TouchProgressListener;
import app.media5.AppInitializer;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.edit.EditZoomRelativeLayout;
import net.dalrivio.publik.ui.edit.OSDThumbNailLines;
import net.dalrivio.publik.ui.edit.ThumbNailLineItem;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

/**
 * The edit timeline views: two-finger zoom, dragging a subtitle's handle, and the thumbnail
 * placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class EditViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit builds the test instance, which happens before each test method. That
     * makes it the value from before any test changed it.
     */
    private final int thumbWidth = AppInitializer.thumbWidth;

    @After
    public void restoreThumbWidth() {
        // thumbWidth is static, so without this restore the placeholder test's width would carry
        // into later tests in the same process.
        AppInitializer.thumbWidth = thumbWidth;
    }

    @Test
    public void zoomMeasuresTheTwoFingersWhoseIdsAreNotTheirIndices() {
        EditZoomRelativeLayout layout = new EditZoomRelativeLayout(context, null);
        final List<Double> zooms = new ArrayList<>();
        layout.setListener(new EditZoomRelativeLayout.OnZoomListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onDown() {
            }

            @Override
            public void onZoom(double zoom) {
                zooms.add(zoom);
            }
        });
        // three fingers went down and the middle one (id 1) was lifted: ids 0 and 2 are left
        long t = SystemClock.uptimeMillis();
        // ACTION_POINTER_DOWN is combined with index 1 shifted into the pointer-index bits, so the
        // event says the pointer at index 1 (id 2) just went down. The fingers start 100 px apart.
        layout.onTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        // The fingers are now 200 px apart. The expected 0.5 equals the starting span over the
        // current span: |200−100| / |300−100| = 100 / 200.
        layout.onTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 100, 300));

        // Only the move produces a zoom; the pointer-down event must not.
        assertEquals(1, zooms.size());
        assertEquals(0.5, zooms.get(0), 1e-6);
    }

    /**
     * Both pointers share y = 50, so the distance between them is just the x gap. Pointer ids 0
     * and 2 are set on purpose so that no id equals its index.
     */
    private static MotionEvent twoFingers(long t, int action, float x1, float x2) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 2;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x1;
        coords[0].y = 50;
        coords[1].x = x2;
        coords[1].y = 50;
        // The arguments are down time, event time, action, pointer count 2, the properties and
        // coordinates, meta state 0, button state 0, x and y precision 1, and device id, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void secondDragOfAHandleKeepsTheFingersOffset() {
        OSDThumbNailLines lines = new OSDThumbNailLines(context, null);
        lines.setScrollView(new TimelineHorizontalScrollView(context));
        lines.setSubtitleThumbNailListener(new TouchProgressListener() {
            @Override
            public void onDown() {
            }

            @Override
            public void onProgressUpdate(int progress, int max, int touch) {
            }

            @Override
            public void onTouchUp() {
            }
        });
        lines.setMoveItem(true);
        lines.layoutThumbs(10000, 0);
        lines.addSubInfo(400, 5000, "a", 1);
        // The start is read after addSubInfo, so the expectations below are relative to it and do
        // not depend on how 400 is placed on the timeline.
        int start = lines.selectedInfo.getStart();

        dragLeftHandle(lines, 20);
        assertEquals(start + 20, lines.selectedInfo.getStart());
        // The second drag must add only its own 10 on top of the first 20, giving start + 30.
        dragLeftHandle(lines, 10);
        assertEquals(start + 30, lines.selectedInfo.getStart());
    }

    private static void dragLeftHandle(OSDThumbNailLines lines, int dx) {
        // Drawing to a 1000×200 bitmap is what fills leftHandleRect, so draw must come before the
        // handle's centre is read.
        Bitmap bitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        lines.draw(new Canvas(bitmap));
        int x = lines.leftHandleRect.centerX();
        int y = lines.leftHandleRect.centerY();
        long t = SystemClock.uptimeMillis();
        // All four events share down time t, so the view treats them as one gesture.
        lines.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // the first move measures the finger's offset from the handle, the next one drags
        lines.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        // The drag itself moves by dx from the position of the measuring move (x + 1), so only dx
        // should reach the subtitle's start.
        lines.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 1 + dx, y, 0));
        lines.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 1 + dx, y, 0));
    }

    @Test
    public void placeholderAsWideAsAThumbnailStaysDrawable() {
        // The thumbnail width is set equal to the placeholder resource's own decoded width, which
        // is the case the assertions below cover.
        AppInitializer.thumbWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.vepub_placeholder).getWidth();

        // Neither the line item's thumbnail nor the lines' placeholder may come back recycled when
        // its width already matches.
        assertFalse(new ThumbNailLineItem(context, null, null, null).getThumb().isRecycled());
        assertFalse(new OSDThumbNailLines(context, null).placeholderBitmap.isRecycled());
    }
}
