/*
 * Exercises small custom views inside a Robolectric activity, through their public methods or
 * through synthetic touches. layout gives a view an exact size before any test reads its geometry,
 * and touch sends a single MotionEvent and then recycles it. Listeners record into one-element
 * arrays because lambdas and anonymous classes can only capture effectively final variables.
 */
package net.pelvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import net.pelvovik.ui.loading.CustomLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules and error paths of the small controls: reload, switch, options, crop frame, music range, slide away. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * Exact measure specs fix the measured size at w by h, then layout places the view at the
     * origin.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void reloadOnlyLeavesTheErrorWhenTheListenerStartsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomLoadingView view = new CustomLoadingView(activity);
        final boolean[] canReload = {false};
        final int[] cancels = {0};
        view.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                return canReload[0];
            }

            @Override
            public void onCancel() {
                cancels[0]++;
            }
        });
        // After an error the message is kept, and reload asks the listener; a false answer keeps
        // the error state.
        view.loadError("no network");
        assertTrue(view.isError());
        assertEquals("no network", view.getMessage().toString());
        assertFalse(view.reload());
        assertTrue(view.isError());
        canReload[0] = true;
        // Only when the listener returns true does the view leave the error state.
        assertTrue(view.reload());
        assertFalse(view.isError());
    }

    @Test
    public void switchReportsEachChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton sw = new SwitchButton(activity);
        final int[] calls = {0};
        final boolean[] last = {false};
        sw.setOnCheckedChangeListener((view, isChecked) -> {
            calls[0]++;
            last[0] = isChecked;
        });
        sw.setChecked(true);
        // Setting the same value twice reports only once.
        sw.setChecked(true);
        assertEquals(1, calls[0]);
        // A click flips the switch off and is reported just like a set.
        sw.performClick();
        assertFalse(sw.isChecked());
        assertEquals(2, calls[0]);
        assertFalse(last[0]);
    }

    @Test
    public void selectDialogReportsTheChosenOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] chosen = {-1};
        SelectDialog dialog = new SelectDialog.Builder(activity)
                .setOption(Arrays.asList(new SelectDialog.SelectOption("rename", null),
                        new SelectDialog.SelectOption("delete", null)))
                .setTitle("more")
                .setListener(type -> chosen[0] = type)
                .create();
        dialog.show();
        assertEquals(2, dialog.getOptionCount());
        // Indices count from zero, so 1 picks delete; 2 is past the two options and returns false.
        assertTrue(dialog.performSelect(1));
        assertEquals(1, chosen[0]);
        assertFalse(dialog.performSelect(2));
    }

    @Test
    public void cropFrameKeepsTheChosenRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CutView cut = new CutView(activity);
        layout(cut, 1600, 900);
        // Right after initParams the crop frame covers the whole 1600x900 view.
        cut.initParams();
        assertTrue(Arrays.equals(new float[]{0, 0, 1600, 900}, cut.getCutArr()));
        // Mode 1 makes a square as tall as the view, 900, centred: (1600 − 900) / 2 = 350 from the
        // left.
        cut.setIsTogether(1);
        float[] square = cut.getCutArr();
        assertEquals(900, square[2] - square[0], 0.5f);
        assertEquals(900, square[3] - square[1], 0.5f);
        assertEquals(350, square[0], 0.5f);
    }

    @Test
    public void musicRangeReportsLengthAndStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropMusicView view = new CropMusicView(activity);
        layout(view, 1012, 100);
        final float[] got = {-1, -1};
        view.setUpListener((length, start) -> {
            got[0] = length;
            got[1] = start;
        });
        // move the whole range right after shrinking it to half
        view.setRange(0, 0.5f);
        // Dragging 200 px inside the half-length range moves its start to 0.2 and leaves its
        // length at 0.5.
        touch(view, MotionEvent.ACTION_DOWN, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 450, 50);
        touch(view, MotionEvent.ACTION_UP, 450, 50);
        assertEquals(0.5f, got[0], 0.001f);
        assertEquals(0.2f, got[1], 0.001f);
    }

    @Test
    public void slidingPastAQuarterHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideContentLayout layout = new SlideContentLayout(activity);
        layout.addView(new View(activity));
        layout(layout, 400, 800);
        final int[] hides = {0};
        layout.setInterceptChecker(new SlideContentLayout.IInterceptChecker() {
            @Override
            public boolean checkIfIntercept() {
                return false;
            }

            @Override
            public void onHide() {
                hides[0]++;
            }
        });
        // 100 is under a quarter of the 800 px height, which is 200, so release keeps the content
        // shown; 300 is past it, so release hides, calls onHide once and resets the offset to 0.
        layout.setSlideOffset(100);
        assertFalse(layout.release());
        layout.setSlideOffset(300);
        assertTrue(layout.release());
        assertEquals(1, hides[0]);
        assertEquals(0, layout.getSlideOffset(), 0.001f);
    }
}
