/*
 * Turns a stock horizontal seek bar on its side. Measurement and size callbacks hand the
 * superclass a swapped width and height. Drawing rotates its horizontal output so the start of the
 * track sits at the bottom, and touches are mapped from height back to progress. Every progress
 * change, by touch or setProgress, re-sends the swapped size to the superclass.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 竖直进度条（均衡器）：底部为 0，顶部为 max。
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if horizontal by swapping the specs, then reports the result transposed.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // With this rotation and shift, a superclass point (x, y) lands at (y, height - x), so x =
        // 0 is drawn at the bottom and x = height at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int h = Math.max(1, getHeight() - getPaddingLeft() - getPaddingRight());
                // Distance above the bottom, less the start padding. E.g. height 300 with both
                // paddings 20 gives h = 260; a touch at y 150 gives 130 / 260 = 0.5, so max 100
                // yields progress 50. The ratio is clamped to 0..1, and h is at least 1 to avoid
                // dividing by zero.
                float y = getHeight() - event.getY() - getPaddingLeft();
                int progress = (int) (getMax() * Math.max(0, Math.min(1, y / h)));
                setProgress(progress, true);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
