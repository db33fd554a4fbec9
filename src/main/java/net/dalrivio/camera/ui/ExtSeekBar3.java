/*
 * Extends the stock seek bar with a stored float, leftValue, that its getter returns and whose
 * setter triggers a redraw.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A two-sided seek bar: the progress counts from a start point (leftValue, a fraction of the
 * track, 0.5 for the middle) towards either end.
 */
public class ExtSeekBar3 extends AppCompatSeekBar {
    public float leftValue = 0f;

    public ExtSeekBar3(Context context) {
        super(context);
    }

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftValue(float leftValue) {
        this.leftValue = leftValue;
        // invalidate() schedules a redraw so that drawing code reading leftValue picks up the new
        // value.
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }
}
