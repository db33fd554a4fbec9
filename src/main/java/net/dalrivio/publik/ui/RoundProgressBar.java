/*
 * Adds nothing to CircleProgressBarView: both constructors just pass the context and attributes on
 * to it.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A download progress ring over a list item (0..100).
 */
public class RoundProgressBar extends CircleProgressBarView {
    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
