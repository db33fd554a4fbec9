/*
 * Draws a progress ring: a faint full circle as the track, with a white arc over it whose sweep is
 * progress divided by max, starting at twelve o'clock. Both setters clamp their value and call
 * invalidate, so onDraw redraws from the stored fields.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a download's progress (0..100).
 */
public class CircleProgressBarView extends View {
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public int progress = 0;
    public int max = 100;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Clamped against the current max, so 150 with max 100 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        // Floored at 1 so the division in onDraw never sees zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side but never under 2 px, so a 60 px view gets 6
        // px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        backPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Insetting by the stroke width keeps the stroke, which is centred on the oval's edge,
        // inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Canvas angles run clockwise from three o'clock, so -90 starts at the top; progress 25 of
        // 100 sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
