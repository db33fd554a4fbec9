/*
 * Draws a rounded backdrop and a 270-degree arc that rotates by redrawing itself: each onDraw
 * advances the start angle and posts another draw 40 ms later, but only while the view is visible
 * and attached. When either check fails the loop stops, and it resumes only when something else
 * triggers a draw.
 */
package net.pelvovik.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表项图片加载时的占位：圆角底色 + 转动的弧。
 */
public class LoadingView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    /**
     * Corner radius in pixels from setRound; 0 until set, giving square corners.
     */
    private float mRound;
    private float mAngle = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(0xFF2A2A2A);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(2 * mDensity);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFFFFFFFF);
    }

    /** 圆角，单位 dp */
    public void setRound(int dp) {
        mRound = dp * mDensity;
        invalidate();
    }

    public void setColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one RectF serves both shapes, so the backdrop must be drawn before the rectangle is
        // reset for the arc.
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, mRound, mRound, mBgPaint);
        // Arc radius is a sixth of the shorter side: a 120 by 90 view gives r = 15, a 30 pixel
        // square centered in the view.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mRectF.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(mRectF, mAngle, 270, false, mArcPaint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // The modulo keeps the angle in 0 to 359: 348 plus 12 wraps to 0.
            mAngle = (mAngle + 12) % 360;
            postInvalidateDelayed(40);
        }
    }
}
