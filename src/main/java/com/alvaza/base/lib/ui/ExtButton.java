/*
 * A Button subclass that adds no behaviour. Its three constructors pass their arguments straight
 * to Button, so it can be built in code or inflated from layouts.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button used by the engine's screens.
 */
public class ExtButton extends Button {

    public ExtButton(Context context) {
        super(context);
    }

    public ExtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
