/*
 * Draws three pulsing dots and keeps animating by posting a redraw every 40 ms from onDraw while
 * the view is visible and attached. show and hide only toggle visibility, and hiding ends the loop
 * at the next draw.
 */
package net.pelvovik.ui.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中：三个依次跳动的圆点（显示时才动）。
 */
public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStart = 0;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clock starts at the first draw and is never reset.
        if (mStart == 0) {
            mStart = System.currentTimeMillis();
        }
        long t = System.currentTimeMillis() - mStart;
        float r = Math.min(getWidth() / 8f, getHeight() / 4f);
        float gap = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the previous one by 160 ms in an 800 ms cycle. The absolute sine
            // repeats every half cycle, so each radius swings between 0.6 and 1.0 of r twice per
            // cycle.
            double phase = ((t + i * 160) % 800) / 800.0 * 2 * Math.PI;
            float scale = (float) (0.6 + 0.4 * Math.abs(Math.sin(phase)));
            canvas.drawCircle(gap * i + gap / 2, getHeight() / 2f, r * scale, mPaint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateDelayed(40);
        }
    }
}
