/*
 * Behaves as ColorDragScrollView with one addition: setColor hands the colour to the inherited
 * setChecked, so callers can mark a colour as chosen from outside the strip.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour strip of the text and background panels: a {@link ColorDragScrollView} whose chosen
 * colour can be set from outside.
 */
public class ColorDragView extends ColorDragScrollView {
    public ColorDragView(Context context) {
        super(context);
    }

    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Checks the strip's entry for the colour. */
    public void setColor(int color) {
        setChecked(color);
    }
}
