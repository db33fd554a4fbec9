/*
 * A RoundImageView subclass with no behavior of its own; it only passes the layout constructor
 * through.
 */
package net.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import net.pelvovik.utils.EditValueUtils;

/**
 * 时间刻度：从宽度一半处开始，每 zoom 秒一个 THUMB_WIDTH 宽的大刻度，标出 mm:ss，中间画小刻度点。
 */
public class TimelineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Seconds per label step; setZoom ignores zero and negative values.
     */
    private float mZoom = 1f;
    /**
     * Starts as the display width, so the first label is at the screen's horizontal middle until
     * setScreenWidth changes it.
     */
    private int mScreenWidth;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0x99FFFFFF);
        mPaint.setStrokeWidth(density);
        mTextPaint.setColor(0x99FFFFFF);
        mTextPaint.setTextSize(9 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 每个大刻度代表的秒数 */
    public void setZoom(float zoom) {
        if (zoom > 0) {
            mZoom = zoom;
            invalidate();
        }
    }

    public float getZoom() {
        return mZoom;
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        invalidate();
    }

    /** 第 index 个大刻度的文字 */
    public String getLabel(int index) {
        float seconds = index * mZoom;
        int total = (int) seconds;
        // The decimal form is used only when zoom is below 1 and the time is not whole: with zoom
        // 0.5, index 3 gives 1.5 and "1.5s", while index 4 gives 2 and "00:02".
        if (mZoom < 1 && Math.abs(seconds - total) > 0.001f) {
            return String.format(Locale.US, "%.1fs", seconds);
        }
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Math.max keeps the step at least 1, so the loop always advances and ends.
        float step = Math.max(1, EditValueUtils.THUMB_WIDTH);
        float start = mScreenWidth / 2f;
        float cy = getHeight() / 2f;
        int index = 0;
        for (float x = start; x <= getWidth(); x += step, index++) {
            // Lowers the baseline by a third of the text size so the centered label sits near the
            // vertical middle.
            canvas.drawText(getLabel(index), x, cy + mTextPaint.getTextSize() / 3, mTextPaint);
            // The dot's radius is the stroke width, 1dp.
            canvas.drawCircle(x + step / 2, cy, mPaint.getStrokeWidth(), mPaint);
        }
    }
}
