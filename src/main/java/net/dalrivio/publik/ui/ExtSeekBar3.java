package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A two-way bar for the face reshape sliders: the highlighted part runs from the origin (a
 * fraction of the bar, 0.5 = middle) to the thumb, on either side.
 */
public class ExtSeekBar3 extends AppCompatSeekBar {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float leftValue = 0;

    public ExtSeekBar3(Context context) {
        this(context, null);
    }

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x66FFFFFF);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.WHITE);
        rangePaint.setStrokeWidth(2 * density);
        setProgressDrawable(null);
    }

    /**
     * @param fraction where the highlighted part starts, 0..1 of the bar
     */
    public void setLeftValue(float fraction) {
        this.leftValue = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        canvas.drawLine(left, cy, left + width, cy, trackPaint);
        float origin = left + width * leftValue;
        float thumb = left + (getMax() > 0 ? width * getProgress() / getMax() : 0);
        canvas.drawLine(Math.min(origin, thumb), cy, Math.max(origin, thumb), cy, rangePaint);
        super.onDraw(canvas);
    }
}
