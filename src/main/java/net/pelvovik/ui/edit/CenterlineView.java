/*
 * Draws the playhead: a vertical line at the horizontal center with a small dot at its top. The
 * line's length depends on a mode value that the setters change.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 时间轴中间的当前位置竖线。mode 0：只画缩略图一行；1：画主轨和下面的数据行；2：画满整个高度（卡点）。
 * setMode(boolean) 选中主轨场景时为 false（只画缩略图一行）。
 */
public class CenterlineView extends View {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = 1;

    public CenterlineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xFFFFFFFF);
        mLinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Any value other than 0 or 2 draws like mode 1. setMode(boolean) maps true to 1 and false to
     * 0.
     */
    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setMode(boolean full) {
        setMode(full ? 1 : 0);
    }

    public int getMode() {
        return mMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float density = getResources().getDisplayMetrics().density;
        float top;
        float bottom;
        // Mode 2 spans the full height. Mode 0 stops at 60 dp or the view height, whichever is
        // smaller, and the rest stop 4 dp above the bottom.
        if (mMode == 2) {
            top = 0;
            bottom = getHeight();
        } else if (mMode == 0) {
            top = 0;
            bottom = Math.min(getHeight(), 60 * density);
        } else {
            top = 0;
            bottom = getHeight() - 4 * density;
        }
        canvas.drawLine(x, top, x, bottom, mLinePaint);
        canvas.drawCircle(x, top + 3 * density, 3 * density, mLinePaint);
    }
}
