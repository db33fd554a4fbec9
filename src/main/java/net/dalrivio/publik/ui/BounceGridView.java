/*
 * Lets the grid scroll past its top and bottom by a fixed distance, set in the constructor and
 * applied in overScrollBy.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of local media that springs back when pulled past its ends.
 */
public class BounceGridView extends GridView {
    public int maxOverScroll;

    public BounceGridView(Context context) {
        this(context, null);
    }

    public BounceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp, for example 180 px at density 3.
        maxOverScroll = (int) (60 * getResources().getDisplayMetrics().density);
        // Over-scroll is allowed even when all the items fit on screen.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced with maxOverScroll; the horizontal limit passes
        // through as given.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
