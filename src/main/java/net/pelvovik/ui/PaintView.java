/*
 * Previews a brush as one filled circle centred in the view; the two setters change its color or
 * stroke width and redraw.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画笔预览：按当前颜色、粗细画一个圆点。
 */
public class PaintView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPaintWidth;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF0000);
        // The default width is 8 dp converted to pixels, and the default color is red.
        mPaintWidth = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setPaintWidth(float width) {
        mPaintWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width, capped at half the shorter side: a 24 px width gives 12,
        // but a 20×20 view caps it at 10.
        float r = Math.min(mPaintWidth / 2, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
    }
}
