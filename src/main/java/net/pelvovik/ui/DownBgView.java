/*
 * Draws one rounded rectangle filling the whole view in a single color; setRadius and setBackColor
 * change the corner radius and color, then redraw.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载中的半透明圆角底色。
 */
public class DownBgView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private float mRadius = 0;

    public DownBgView(Context context) {
        this(context, null);
    }

    public DownBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default fill is black at half alpha until setBackColor replaces it.
        mPaint.setColor(0x80000000);
    }

    /** 圆角，单位 px */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setBackColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is taken from the current size every frame, so it follows resizing; a radius of
        // 0 gives square corners.
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
    }
}
