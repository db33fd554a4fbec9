/*
 * Exercises ExpRangeSeekBar without any window. bar() measures and lays it out at 1040 by 80 px,
 * gives it a 10000 duration and resets it. One test feeds out-of-range values to the setters and
 * reads them back clamped. The other sends a down, move and up sequence and records the listener
 * calls in the order they arrive.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.ui.ExpRangeSeekBar;
import net.dalrivio.publik.ui.RangeSeekBar;

/**
 * The range bar of the music lists: the chosen part stays inside the track, and dragging a thumb
 * reports the new range, then asks to play from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {
    private ExpRangeSeekBar bar() {
        ExpRangeSeekBar bar = new ExpRangeSeekBar(RuntimeEnvironment.getApplication());
        // A width of 1040 with a thumb radius of 20 leaves a 1000 px track from x 20 to x 1020, so
        // one pixel is 10 units of the 10000 duration.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1040, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1040, 80);
        bar.setDuration(10000);
        bar.reset();
        return bar;
    }

    @Test
    public void rangeIsClampedAndOrdered() {
        ExpRangeSeekBar bar = bar();
        // The min is above the duration and the max below zero. The asserts show 12000 clamped to
        // 10000 and -5 to 0, then the pair reordered so the min is 0 and the max 10000.
        bar.setRange(12000, -5);
        assertEquals(0L, (long) bar.getSelectedMinValue());
        assertEquals(10000L, (long) bar.getSelectedMaxValue());
        bar.setProgress(20000);
        assertEquals(10000L, bar.getProgress());
        bar.resetRange();
        // After resetRange the progress reads -1, a value outside 0..10000.
        assertEquals(-1L, bar.getProgress());
    }

    @Test
    public void draggingTheStartThumbReportsTheRangeThenPlays() {
        ExpRangeSeekBar bar = bar();
        final List<String> events = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar b, int min, int max) {
                events.add("range " + min + "-" + max);
            }

            @Override
            public void onActionDown(int index) {
                events.add("down " + index);
            }

            @Override
            public void onPlay(int min) {
                events.add("play " + min);
            }
        });
        // thumbs have radius 20: x = 20 + 1000 * value / 10000
        long t = SystemClock.uptimeMillis();
        // x 25 lies within the 20 px radius of the start thumb at x 20, so the down picks index 0.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 25, 40, 0));
        // x 520 maps to (520 - 20) * 10 = 5000, the start value reported next while the max stays
        // 10000.
        bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 520, 40, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 520, 40, 0));

        assertEquals("down 0", events.get(0));
        assertEquals("range 5000-10000", events.get(1));
        assertEquals("play 5000", events.get(2));
    }
}
