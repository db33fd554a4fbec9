package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A {@link RangeSeekBar} that also marks the playing position.
 */
public class ExpRangeSeekBar extends RangeSeekBar {
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long progress = -1;

    public ExpRangeSeekBar(Context context) {
        this(context, null);
    }

    public ExpRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.YELLOW);
    }

    /**
     * @param progress playing position in milliseconds; negative hides the mark
     */
    public void setProgress(long progress) {
        this.progress = progress < 0 ? -1 : clamp(progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /** Chooses the whole track and hides the playing mark. */
    public void resetRange() {
        progress = -1;
        reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0) {
            float x = valueToX(progress);
            progressPaint.setStrokeWidth(Math.max(2f, thumbRadius() / 3));
            canvas.drawLine(x, 0, x, getHeight(), progressPaint);
        }
    }
}
