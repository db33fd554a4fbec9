/*
 * Overlay that draws up to two 1dp red guide lines through the view's center, one horizontal and
 * one vertical, each toggled on its own. Drawing depends only on the two booleans read in onDraw;
 * the caller decides when to switch them.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拖动对齐线：拖动的框对齐到画面中线时，画出横向 / 纵向中线。
 */
public class DragBorderLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHorizontal = false;
    private boolean mVertical = false;

    public DragBorderLineView(Context context) {
        this(context, null);
    }

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFE5E5E);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** 横向中线 */
    public void setHorizontalLine(boolean show) {
        // Redraws only when the value actually changes, so calling this on every drag event costs
        // nothing while it stays the same.
        if (mHorizontal != show) {
            mHorizontal = show;
            invalidate();
        }
    }

    /** 纵向中线 */
    public void setVerticalLine(boolean show) {
        if (mVertical != show) {
            mVertical = show;
            invalidate();
        }
    }

    /**
     * Alias of setHorizontalLine, with the same change check.
     */
    public void setHorizontalVisible(boolean show) {
        setHorizontalLine(show);
    }

    public void setVerticalVisible(boolean show) {
        setVerticalLine(show);
    }

    public boolean isHorizontalLine() {
        return mHorizontal;
    }

    public boolean isVerticalLine() {
        return mVertical;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHorizontal) {
            // Lines run edge to edge at half height or half width, using float division so odd
            // sizes land on the true center.
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
        if (mVertical) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        }
    }
}
