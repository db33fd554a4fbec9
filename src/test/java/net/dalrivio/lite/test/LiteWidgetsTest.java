/*
 * Tests the lite tools' own views one at a time. Each test builds a view on a freshly set-up
 * activity, drives it with direct calls or synthetic touch events, and checks what it reports
 * through its getters or listener callbacks. Views that are not attached to a window are measured
 * and laid out by hand so their touch handling has bounds to work with. The touch helper makes
 * single-pointer events; fingers makes events with several pointers for the pinch test.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalrivio.lite.beauty.widget.ChoiceDialog;
import net.dalrivio.lite.crop.OSDCropView;
import net.dalrivio.lite.demo.editpicture.photoview.PhotoView;
import net.dalrivio.lite.demo.editpicture.view.CurveView;
import net.dalrivio.lite.demo.zishuo.ListTextView;
import net.dalrivio.lite.demo.zishuo.WaveformView;
import net.dalrivio.lite.ui.ClearEditText;
import net.dalrivio.lite.ui.ExtDragLayout;
import net.dalrivio.lite.ui.VideoPreviewLayout;
import net.dalrivio.publik.ui.DragZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The lite tools' own widgets: what they compute from their input. */
@RunWith(RobolectricTestRunner.class)
public class LiteWidgetsTest {

    /**
     * A resumed plain activity gives each view a real themed context.
     */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A single-pointer event whose down time equals its event time, with no meta state.
     */
    public static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void waveformCountsFiftyMillisecondsABarAndStopsAtThreeMinutes() {
        WaveformView view = new WaveformView(activity());
        final List<Long> positions = new ArrayList<>();
        final List<Boolean> clickable = new ArrayList<>();
        view.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onPositionChanged(long position) {
                positions.add(position);
            }

            @Override
            public void onClickableChanged(boolean valid) {
                clickable.add(valid);
            }

            @Override
            public void onPauseRequested() {
            }
        });
        assertFalse(view.hasRecording());
        view.setRecordingPause(false);
        // 3600 bars at 50 ms a bar make 180000 ms, which is three minutes and equal to
        // MAX_DURATION; the recording stops there.
        for (int i = 0; i < 3600; i++) {
            view.setAmplitude(40);
        }
        assertEquals(WaveformView.MAX_DURATION, view.getDuration());
        assertEquals(Long.valueOf(180000L), positions.get(positions.size() - 1));
        // Once the recording is full, the last clickable report is false.
        assertFalse(clickable.get(clickable.size() - 1));
        // setTime takes seconds: 1.5 becomes a play position of 1500 ms, which is also reported to
        // the listener.
        view.setTime(1.5f);
        assertEquals(1500L, view.playPosition);
        assertEquals(Long.valueOf(1500L), positions.get(positions.size() - 1));
        // Resetting moves the reported position back to the recording's end at 180000.
        view.resetPosition();
        assertEquals(Long.valueOf(180000L), positions.get(positions.size() - 1));
        view.clearRecording();
        assertEquals(0, view.getDuration());
        assertFalse(view.hasRecording());
    }

    @Test
    public void listTextKeepsEitherTheTypedTextOrTheLibraryLines() {
        ListTextView view = new ListTextView(activity());
        final List<Boolean> empty = new ArrayList<>();
        view.setListener(new ListTextView.TextListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                empty.add(isEmpty);
            }

            @Override
            public void onEditRequested(String text) {
            }
        });
        // Empty entries are dropped, so "a", "", "b" keeps "a" and "b". A non-empty list counts as
        // unsaved text and is reported as not empty.
        view.setStringList(Arrays.asList("a", "", "b"));
        assertEquals(Arrays.asList("a", "b"), view.getLocalTextList());
        assertTrue(view.hasUnsavedText());
        assertFalse(empty.get(empty.size() - 1));
        // The custom text is trimmed and replaces the library lines: the view holds one kind of
        // text or the other, never both.
        view.setCustomText("  typed  ");
        assertEquals("typed", view.getCustomText());
        assertTrue(view.getLocalTextList().isEmpty());
        // Clearing drops both kinds of text, reports empty, and leaves the custom text null.
        view.clear();
        assertFalse(view.hasUnsavedText());
        assertTrue(empty.get(empty.size() - 1));
        assertNull(view.getCustomText());
    }

    @Test
    public void curveGivesLinearLevelsBetweenItsPoints() {
        CurveView view = new CurveView(activity());
        // With no points added, each channel's table maps every level 0–255 to itself.
        int[] identity = view.getLut(0);
        assertEquals(0, identity[0]);
        assertEquals(128, identity[128]);
        assertEquals(255, identity[255]);
        // Type 2 selects the channel that getLut(2) reads; the point is given in 0–1 coordinates.
        view.setType(2);
        view.addPoint(0.6f, 0.8f);
        int[] green = view.getLut(2);
        // The point (0.6, 0.8) maps input 0.6·255 = 153 to 0.8·255 = 204. Level 51 is a third of
        // the way from 0 to 153, so it maps to a third of 204, which is 68. The end point at 255
        // is unchanged.
        assertEquals(204, green[153]);
        assertEquals(68, green[51]);
        assertEquals(255, green[255]);
        // Adding a point to channel 2 leaves channel 0 as the identity.
        assertEquals(128, view.getLut(0)[128]);
    }

    @Test
    public void osdFrameReportsItsShareAndItsHandles() {
        OSDCropView view = new OSDCropView(activity());
        // A 100×100 frame at (100, 50) inside 400×200 bounds gives the fractions left 0.25, top
        // 0.25, right 0.5 and bottom 0.75.
        view.setCropRect(new RectF(100, 50, 200, 150), new RectF(0, 0, 400, 200), 0);
        assertEquals(new RectF(0.25f, 0.25f, 0.5f, 0.75f), view.getCropF());
        final List<String> calls = new ArrayList<>();
        view.setEdgeListener(new OSDCropView.EdgeListener() {
            @Override
            public void onEdgeAdd() {
                calls.add("edit");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }
        });
        view.setisOSDListener(new OSDCropView.OSDListener() {
            @Override
            public void onOsdTouchDown(float x, float y) {
                calls.add("outside");
            }

            @Override
            public void onOsdTouchUp(float x, float y) {
            }
        });
        // A press on the top-left corner (100, 50) triggers delete, one on the top-right corner
        // (200, 50) triggers the edge-add handle, and one at (350, 180), outside the frame, goes
        // to the outside listener.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 50));
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 350, 180));
        assertEquals(Arrays.asList("delete", "edit", "outside"), calls);
        // Dragging from the centre by +300 would put the left edge at 400. The frame is held
        // inside the bounds, so it stops at left 300, right 400 (0.75 to 1) and keeps its width of
        // 100.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 450, 100));
        assertEquals(new RectF(0.75f, 0.25f, 1f, 0.75f), view.getCropF());
    }

    @Test
    public void choiceDialogGivesTheChosenHeight() {
        final List<Integer> chosen = new ArrayList<>();
        // The method reference collects every height the dialog reports.
        ChoiceDialog dialog = new ChoiceDialog.Builder(activity()).setOnChoiceListener(chosen::add).create();
        dialog.show();
        // Choosing HEIGHTS[1] reports 1080.
        dialog.choose(ChoiceDialog.HEIGHTS[1]);
        assertEquals(Arrays.asList(1080), chosen);
    }

    /** The picture editor's picture (its screen can't open here: its colour bar parses hidden colours). */
    @Test
    public void photoPinchZoomsAboutItsFocusWithoutPanning() {
        // A 400×300 picture inside a 700×700 view.
        PhotoView photo = new PhotoView(activity());
        photo.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        photo.layout(0, 0, 700, 700);
        // two fingers 60 px either side of x = 350 spread to 200 px either side
        for (int step = 0; step <= 10; step++) {
            // The half-gap grows by 14 a step: from 60 at step 0 to 60 + 14·10 = 200 at step 10.
            float half = 60 + 14 * step;
            // Step 0 puts the first finger down alone at 290. The second finger then goes down as
            // pointer index 1 (shifted by 8, the pointer-index shift) at 410. Every later step
            // moves both fingers apart.
            photo.dispatchTouchEvent(fingers(step, step == 0 ? 1 : 2,
                    step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 350 - half, 350 + half));
            if (step == 0) {
                photo.dispatchTouchEvent(fingers(0, 2, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 290, 410));
            }
        }
        // The picture grew, and its centre stayed within 1 px of the pinch focus at x = 350.
        assertTrue(photo.getScale() > 1f);
        assertEquals(350, photo.getDisplayRect().centerX(), 1);
    }

    @Test
    public void aSearchBoxWithoutItsOwnClearIconShowsTheDefaultOneAndClears() {
        Activity screen = activity();
        // An empty attribute set gives the box no clear icon of its own, so it uses the default.
        ClearEditText box = new ClearEditText(screen, Robolectric.buildAttributeSet().build());
        screen.setContentView(box);
        box.requestFocus();
        // Focus is requested before the text is set, so when the right-hand drawable (index 2) is
        // checked, the box is both focused and holds text.
        box.setText("sea");
        assertTrue(box.getCompoundDrawables()[2] != null);
        // Laid out 300 wide, so a tap at x = 290 lands at the right edge where the icon sits; the
        // down-and-up pair clears the text.
        box.layout(0, 0, 300, 60);
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 290, 30));
        box.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 290, 30));
        assertEquals("", box.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the tiles' outlines are paths
    public void droppingATileOnAnotherSwapsThePicturesAndShowsTheDraggedTileAgain() {
        // Two 100×100 tiles placed side by side, with left margins of 0 and 100.
        ExtDragLayout grid = new ExtDragLayout(activity(), null);
        Bitmap left = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap right = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (Bitmap picture : Arrays.asList(left, right)) {
            VideoPreviewLayout tile = new VideoPreviewLayout(grid.getContext());
            tile.getDragZoomImageView().replaceBmp(picture);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
            params.leftMargin = grid.getChildCount() * 100;
            grid.addView(tile, params);
        }
        // Measuring and laying out the grid at 200×100 gives each tile bounds the drag can
        // hit-test.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 200, 100);
        // Drags from the centre of the first tile to the centre of the second and drops there.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 50));
        DragZoomImageView dragged = ((VideoPreviewLayout) grid.getChildAt(0)).getDragZoomImageView();
        // After the drop, the first tile shows the second tile's picture; its dragging flag is
        // cleared and hideBmp is false, so it is drawn again.
        assertTrue(dragged.getBmp() == right);
        assertFalse(dragged.isDragging());
        assertFalse(dragged.hideBmp);
    }

    /**
     * Builds an event with count pointers whose ids equal their indices. All pointers are at y =
     * 350, the first at x0 and any other at x1, with an event time of step·20 ms after a down time
     * of 0.
     */
    private static MotionEvent fingers(int step, int count, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 350;
        }
        // The remaining arguments are meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(0, step * 20L, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
