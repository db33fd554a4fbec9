/*
 * An ImageView subclass that adds no behaviour. Its three constructors pass their arguments
 * straight to ImageView, so it can be built in code or inflated from layouts.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView used by the engine's screens.
 */
public class ExtImageView extends ImageView {

    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
