/*
 * Lays out a ThumbHorizontalScrollView 1000 px wide around a 3000 px child, then maps time to
 * scroll position through setDuration and setLineWidth. appScrollTo moves the view and reports the
 * position to the listener as not from the user and finished, and getProgress turns the position
 * back into time.
 */
package net.pelvovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import net.pelvovik.ui.edit.ThumbHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The thumbnail track scrolls to seek: scroll position and time map through the line width. */
@RunWith(RobolectricTestRunner.class)
public class ThumbScrollTest {

    @Test
    public void scrollingMapsToTimeAndReportsAppScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThumbHorizontalScrollView scroll = new ThumbHorizontalScrollView(activity);
        View line = new View(activity);
        line.setMinimumWidth(3000);
        scroll.addView(line, new FrameLayout.LayoutParams(3000, 100));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1000, 100);
        // 20 s drawn over 2000 px
        scroll.setDuration(20000);
        scroll.setLineWidth(2000);
        // 5000 ms of 20000 over 2000 px is 5000 × 2000 / 20000 = 500 px.
        assertEquals(500, scroll.getScrollX(5000));

        final int[] last = {-1};
        final boolean[] flags = new boolean[2];
        scroll.setScrollViewListener((x, fromUser, end) -> {
            last[0] = x;
            flags[0] = fromUser;
            flags[1] = end;
        });
        // 7500 ms maps to 750 px, and a scroll made by the app is reported with fromUser false and
        // end true.
        scroll.appScrollTo(scroll.getScrollX(7500), false);
        assertEquals(750, last[0]);
        assertFalse(flags[0]);
        assertTrue(flags[1]);
        assertEquals(7500, scroll.getProgress());
        // past the end of the line the time stays at the duration
        scroll.appScrollTo(2000, false);
        // 2000 px × 20000 / 2000 = 20000 ms, the full duration.
        assertEquals(20000, scroll.getProgress());
    }
}
