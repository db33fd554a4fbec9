/*
 * Adds no behaviour of its own to RelativeLayout: each of the three constructors passes its
 * arguments straight to the matching superclass constructor, so children are measured and placed
 * exactly as RelativeLayout places them.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that holds the camera's on-screen display.
 */
public class RotateRelativeLayout extends RelativeLayout {

    public RotateRelativeLayout(Context context) {
        super(context);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
