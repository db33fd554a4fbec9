/*
 * Computes the size a popup list should take instead of measuring it. The constructor sets the row
 * height (44 dp) and width (140 dp), setup records the row count and narrows the width for side
 * anchoring, and getPopupSize combines them.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a popup menu, sized to its items: as wide as the anchor side asks and as high
 * as its rows, up to a few rows.
 */
public class AutoView extends ListView {
    public static final int MAX_VISIBLE_ROWS = 5;

    public boolean sideAnchored;
    public int itemCount;
    public int itemHeight;
    public int popupWidth;

    public AutoView(Context context) {
        this(context, null);
    }

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (44 * density);
        popupWidth = (int) (140 * density);
    }

    /**
     * @param sideAnchored the popup opens beside its anchor (narrower) rather than under it
     * @param itemCount    rows the list will show
     */
    public void setup(boolean sideAnchored, int itemCount, int unusedGap, boolean unusedFlag, double unusedOffset) {
        this.sideAnchored = sideAnchored;
        // Negative counts become 0, which gives a popup only as high as its padding.
        this.itemCount = Math.max(0, itemCount);
        if (sideAnchored) {
            // For example, at density 2 a width of 280 px becomes 224 px.
            popupWidth = (int) (popupWidth * 0.8f);
        }
    }

    /**
     * @return width and height of the popup in pixels
     */
    public int[] getPopupSize() {
        // For example, at density 2 with 7 items: 5 rows of 88 px, so 440 px plus the top and
        // bottom padding.
        int rows = Math.min(itemCount, MAX_VISIBLE_ROWS);
        return new int[]{popupWidth, rows * itemHeight + getPaddingTop() + getPaddingBottom()};
    }
}
