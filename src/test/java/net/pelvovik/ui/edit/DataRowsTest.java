// Pending: move to src/test/java once ui.edit.ThumbNailLineGroup / DataGroupView and the engine's Scene/MediaObject compile in the build (they pass against local stand-ins).
package net.pelvovik.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.utils.EditValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time data rows: select an item by id, drag its end to change its time range. */
@RunWith(RobolectricTestRunner.class)
public class DataRowsTest {

    /** An item whose apply() counts how often the view applied a change. */
    static class Item extends TimeDataInfo<Object> {
        /**
         * Counts calls to apply(). The test expects 1 after a drag with a single move, so a second
         * apply in that gesture would fail it.
         */
        int applied;

        /**
         * The id is written straight into the inherited mId field, and setSelectId(9) must then
         * return the item built with id 9.
         */
        Item(Context context, int id, int start, int end) {
            super(context);
            mId = id;
            setTimeLine(start, end);
        }

        @Override public Object getData() { return null; }
        @Override public void apply(boolean allChange) { applied++; }
        /**
         * copy() returns this rather than a new item, and the getOld* methods report 0. Any copy
         * of an item is therefore the very object the asserts read.
         */
        @Override public TimeDataInfo<Object> copy() { return this; }
        @Override public int getOldStart() { return 0; }
        @Override public int getOldEnd() { return 0; }
        @Override public int getOldLevel() { return 0; }
        @Override public boolean onCopy(int maxEndTime) { return false; }
        @Override public void onDrawData(Canvas canvas) { }
        @Override public void onDrawOther(Canvas canvas) { }
        @Override public void restore() { }
        @Override public void setRealLevel(int level) { }
        @Override public boolean split() { return false; }
    }

    /**
     * Each call builds its event with both down time and event time set to now, so the down, move
     * and up of one drag do not share a down time. The event is recycled once dispatch returns.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void selectByIdAndDragTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are static fields, so the values stay set for any later test in the same process.
        // With them, the asserts below rely on 100 px per second of timeline.
        EditValueUtils.ITEM_TIME = 1f;
        EditValueUtils.THUMB_WIDTH = 100;
        DataGroupView view = new DataGroupView(activity, null);
        // With this width, time 0 of the rows sits at x = 500, which the touch x values below
        // assume.
        view.setScreenWidth(1000);
        // An exact size of 3000 by 200 covers the touch points: x up to 900, and y 40 on the
        // second row.
        view.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 3000, 200);
        // a runs 0..2000 and b runs 1000..3000, so their ranges overlap between 1000 and 2000.
        Item a = new Item(activity, 7, 0, 2000);
        Item b = new Item(activity, 9, 1000, 3000);
        List<TimeDataInfo<Object>> list = new ArrayList<>();
        list.add(a);
        list.add(b);
        // A one-slot array, because the anonymous listener can capture only effectively final
        // locals but must record what onChange received.
        final Object[] changed = {null};
        view.setListener(new DataGroupView.OnDataGroupListener() {
            @Override public void onSelect(TimeDataInfo<Object> info) { }
            @Override public void onChange(TimeDataInfo<Object> info) { changed[0] = info; }
        });
        view.start(null, list);
        // Right after start nothing is selected. Only setSelectId picks an item, and it hands back
        // the same object, not a copy.
        assertNull(view.getCurrentData());
        view.setSelectId(9);
        assertSame(b, view.getCurrentData());

        // b overlaps a, so it sits on the second row (y 28..52); its end is at x = 500 + 300
        touch(view, MotionEvent.ACTION_DOWN, 800, 40);
        // A 100 px move to the right, which at 100 px per second is 1000 on the time scale.
        touch(view, MotionEvent.ACTION_MOVE, 900, 40);
        touch(view, MotionEvent.ACTION_UP, 900, 40);
        // The start stays at 1000 and the end goes from 3000 to 4000, so dragging the end changes
        // only the end. The listener's onChange receives b itself.
        assertEquals(1000, b.getTimelineStart());
        assertEquals(4000, b.getTimelineEnd());
        assertEquals(1, b.applied);
        assertSame(b, changed[0]);
    }
}
