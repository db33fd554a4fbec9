/*
 * Adds an indeterminate flag to CircleProgressBarView. Turning it on fills the arc by setting the
 * progress to the max.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择媒体时的圆形进度（同 CircleProgressBarView；indeterminate 时画满圈）。
 */
public class CircleProgressBar extends CircleProgressBarView {

    private boolean mIndeterminate = false;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndeterminate(boolean indeterminate) {
        mIndeterminate = indeterminate;
        if (indeterminate) {
            // Turning the flag off leaves the full arc in place until setProgress is called.
            setProgress(getMax());
        }
    }

    public boolean isIndeterminate() {
        return mIndeterminate;
    }
}
