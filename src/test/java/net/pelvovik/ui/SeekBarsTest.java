/*
 * Lays out seek bars at a fixed size, drags them with synthetic touches, then checks the progress,
 * what the listener got and the prompt text. How ExtSeekBar2 shows a value depends on
 * setProportion, setFictitiousCv and setMinValue, and ExtSeekBar3's on setLeftValue.
 * ExpRangeSeekBar reports its handles in the units of its duration through RangeSeekBar's
 * listener.
 */
package net.pelvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Seek bars and range bars: drag to a value, shown as text. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {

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
    public void dragSetsTheValueAndThePromptShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtSeekBar2 bar = new ExtSeekBar2(activity);
        bar.setMax(100);
        final int[] reported = {-1};
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    reported[0] = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout(bar, 1000, 200);
        float left = bar.getPaddingLeft();
        // The track lies between the paddings, so 75 % of the inner width lands on progress 75 of
        // 100.
        float width = 1000 - bar.getPaddingLeft() - bar.getPaddingRight();
        touch(bar, MotionEvent.ACTION_DOWN, left + width * 0.75f, 100);
        touch(bar, MotionEvent.ACTION_UP, left + width * 0.75f, 100);
        assertEquals(75, bar.getProgress());
        // The touch comes in with fromUser true, so the listener records the value.
        assertEquals(75, reported[0]);
        assertEquals("75", bar.getPromptText());

        // volume fade: 0..100 shown as seconds 0..10.0
        bar.setProportion(10);
        // With proportion 10, progress 75 is shown as 75 / 10 = 7.5.
        assertEquals("7.5", bar.getPromptText());
        // text to speech speed: half of max is 1.0 (plus 0.1)
        bar.setFictitiousCv(true);
        bar.setMax(190);
        bar.setProgress(95);
        assertEquals("1.1", bar.getPromptText());
    }

    @Test
    public void minValueShiftsTheShownValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtSeekBar2 bar = new ExtSeekBar2(activity);
        bar.setMax(50);
        bar.setMinValue(10);
        // The shown value adds the minimum: 5 + 10 = 15.
        bar.setProgress(5);
        assertEquals("15", bar.getPromptText());
        ExtSeekBar3 beauty = new ExtSeekBar3(activity);
        beauty.setMax(100);
        // A left value of 0.5 puts zero at mid-track: 30 − 0.5 × 100 = −20.
        beauty.setLeftValue(0.5f);
        beauty.setProgress(30);
        assertEquals("-20", beauty.getPromptText());
    }

    @Test
    public void rangeBarReportsTheDraggedRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpRangeSeekBar bar = new ExpRangeSeekBar(activity);
        bar.setDuration(10000);
        // Both handles start at the ends of the 10000 duration.
        bar.setHandleValue(0, 10000);
        bar.canTouchRight();
        final int[] range = {-1, -1, -1};
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar b, int minValue, int maxValue) {
                range[0] = minValue;
                range[1] = maxValue;
            }

            @Override
            public void onActionDown(int progress) {
            }

            @Override
            public void onPlay(int progress) {
                range[2] = progress;
            }
        });
        layout(bar, 1000, 100);
        // The handle is 8 dp wide; its centre runs from half a handle in across the width minus
        // one handle.
        float hw = 8 * activity.getResources().getDisplayMetrics().density;
        float usable = 1000 - hw;
        // left handle from 0 to 30 %
        touch(bar, MotionEvent.ACTION_DOWN, hw / 2, 50);
        touch(bar, MotionEvent.ACTION_MOVE, hw / 2 + usable * 0.3f, 50);
        touch(bar, MotionEvent.ACTION_UP, hw / 2 + usable * 0.3f, 50);
        // 30 % of 10000 is 3000, give or take 1 for rounding; the right value stays 10000, and
        // onPlay gets the new left value.
        assertEquals(3000, range[0], 1);
        assertEquals(10000, range[1]);
        assertEquals(range[0], range[2]);
        // the left handle can't pass the right one
        bar.setHandleValue(6000, 5000);
        // Asking for a left value of 6000 and a right value of 5000 must still leave max at or
        // above min.
        assertTrue(bar.getMaxValue() >= bar.getMinValue());
    }
}
