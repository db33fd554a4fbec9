/*
 * A FrameLayout used as the frame of a list item. onDraw fills a rounded rectangle behind the
 * children. dispatchDraw then strokes a rounded border on top of them whenever the view is
 * selected or setBorder(true) was called. Every setter and setSelected calls invalidate, so both
 * passes pick up the new color, radius or state on the next frame.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表项的底框：画圆角背景色；选中（或 setBorder(true)）时画一圈描边。
 */
public class ExtListItemStyle extends FrameLayout {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final float mDensity;
    private float mRadius;
    private boolean mBorder = false;

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default. Without this call, the rounded background would
        // never be painted.
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        // The radius is stored in pixels. It starts at 4 dp, and setRoundRadius later converts its
        // dp argument with the same density.
        mRadius = 4 * mDensity;
        // The fill starts with a zero-alpha color, so no background shows until setBackColor
        // supplies one.
        mBgPaint.setColor(0x00000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(0xFFFE5E5E);
    }

    public void setBackColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /** 圆角，单位 dp */
    public void setRoundRadius(int dp) {
        mRadius = dp * mDensity;
        invalidate();
    }

    /** 一直显示描边 */
    public void setBorder(boolean border) {
        mBorder = border;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is inset by half the stroke width (1 dp with the default 2 dp stroke), so it
        // lines up with the border drawn in dispatchDraw.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mBgPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after super.dispatchDraw, so it stays on top of the child views.
        super.dispatchDraw(canvas);
        if (isSelected() || mBorder) {
            float half = mBorderPaint.getStrokeWidth() / 2;
            // Insetting the rectangle by half the stroke keeps the whole stroke inside the view
            // bounds. At the bare edges, the outer half of the stroke would be clipped.
            mRectF.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mBorderPaint);
        }
    }
}
