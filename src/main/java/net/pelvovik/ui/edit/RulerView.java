/*
 * Draws evenly spaced dashed guide lines across the whole view from a RulerInfo, and draws nothing
 * while the info is null or not visible. setRulerInfo triggers the redraw.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.pelvovik.model.ruler.RulerInfo;

/**
 * 预览上的参考线：显示时按横向、纵向格数画等分虚线。
 */
public class RulerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerInfo mRulerInfo;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mPaint.setColor(0xB3FFFFFF);
        mPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setRulerInfo(RulerInfo rulerInfo) {
        mRulerInfo = rulerInfo;
        invalidate();
    }

    public RulerInfo getRulerInfo() {
        return mRulerInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRulerInfo == null || !mRulerInfo.isVisible()) {
            return;
        }
        // Counts are clamped to at least 1, and the loops start at 1, so only inner divisions are
        // drawn. A horizontal count of 3 gives two lines at one and two thirds of the height; a
        // count of 1 or less draws none.
        int h = Math.max(1, mRulerInfo.getHorizontalNum());
        int v = Math.max(1, mRulerInfo.getVerticalNum());
        for (int i = 1; i < h; i++) {
            float y = getHeight() * i / (float) h;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        for (int i = 1; i < v; i++) {
            float x = getWidth() * i / (float) v;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
    }
}
