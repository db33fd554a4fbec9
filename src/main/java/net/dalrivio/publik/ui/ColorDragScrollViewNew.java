/*
 * Adds nothing to ColorDragScrollView; the three constructors only pass their arguments up, so the
 * view can be built in code or inflated from layout XML, with or without a default style.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour strip of the splice border panel: a {@link ColorDragScrollView}.
 */
public class ColorDragScrollViewNew extends ColorDragScrollView {
    public ColorDragScrollViewNew(Context context) {
        super(context);
    }

    public ColorDragScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorDragScrollViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
