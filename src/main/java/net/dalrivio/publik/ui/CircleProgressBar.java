/*
 * Draws as its parent when the progress is known. Otherwise it spins a quarter arc with the
 * parent's progressPaint and oval, redrawing every animation frame while indeterminate stays true.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A progress ring for dialogs: shows progress out of a maximum, or turns on its own while the
 * length of the work is not known.
 */
public class CircleProgressBar extends CircleProgressBarView {
    public boolean indeterminate = false;
    public float sweepStart = 0;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!indeterminate) {
            super.onDraw(canvas);
            return;
        }
        // One tenth of the shorter side, but at least 2 px: a 120×100 view gives 10.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        progressPaint.setStrokeWidth(stroke);
        // Inset by a full stroke, which keeps the line inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, sweepStart, 90, false, progressPaint);
        // Moves 8 degrees a frame, a full turn every 45 frames; the modulo keeps the angle between
        // 0 and 359.
        sweepStart = (sweepStart + 8) % 360;
        // Keeps the loop going; once indeterminate is false the branch above returns without
        // posting, so the spinning stops.
        postInvalidateOnAnimation();
    }
}
