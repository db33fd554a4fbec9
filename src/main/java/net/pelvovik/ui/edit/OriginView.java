/*
 * Draws a filled circle in a chosen colour and radius, sized to fit it exactly: onMeasure reports
 * a square of twice the radius and onDraw centres the circle at (radius, radius).
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 画一个圆点的view
 */
public class OriginView extends View {

    private Paint mPaint;
    /**
     * Applied to the paint on each draw, so setColor takes effect on the next redraw.
     */
    private int mColor = Color.RED;
    private float mRadius = 6;

    public OriginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OriginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; radius 6 gives a 12 by 12 view, with fractions
        // truncated.
        int r = (int) (mRadius * 2);
        setMeasuredDimension(r, r);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }
}
