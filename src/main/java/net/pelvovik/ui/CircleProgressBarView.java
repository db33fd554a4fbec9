/*
 * Draws a faint full ring and, over it, a round-capped arc that starts at 12 o'clock and grows
 * clockwise in proportion to progress / max. The setters clamp their values and invalidate the
 * view, so the next onDraw picks them up. The ring is sized to the smaller side of the view and
 * centred.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度：底圈 + 按 progress/max 画的弧。
 */
public class CircleProgressBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress = 0;
    private int mMax = 100;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use a 2 dp stroke.
        float stroke = 2 * context.getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x4DFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // Progress is clamped against the max at the time of the call, so set the max before the
        // progress.
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        // The max is kept at 1 or more, so the division in onDraw never divides by zero.
        mMax = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by half the stroke so the stroke isn't clipped. Example: for a
        // 100x60 view with a 4 px stroke, the size is 60 and the rectangle runs from (22, 2) to
        // (78, 58).
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float l = (getWidth() - size) / 2 + half;
        float t = (getHeight() - size) / 2 + half;
        mRectF.set(l, t, l + size - 2 * half, t + size - 2 * half);
        canvas.drawArc(mRectF, 0, 360, false, mBgPaint);
        // -90 starts the arc at the top; a progress of 25 out of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(mRectF, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
