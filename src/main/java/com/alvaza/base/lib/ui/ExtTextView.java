/*
 * A TextView subclass that adds no behaviour. Its three constructors pass their arguments straight
 * to TextView, so it can be built in code or inflated from layouts.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used by the engine's screens.
 */
public class ExtTextView extends TextView {

    public ExtTextView(Context context) {
        super(context);
    }

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
