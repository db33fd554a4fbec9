/*
 * Extends the stock seek bar so that it can draw a small white dot on the track at a default
 * value. The dot is drawn after the normal bar in onDraw, while isDefaultValue is set. Its x
 * position is the default value's share of getMax() across the padded width.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that can mark a default value on its track (the recommended beauty level), with a
 * minimum value.
 */
public class ExtSeekBar2 extends AppCompatSeekBar {
    public boolean isDefaultValue = false;
    public int defaultValue = 0;
    public int minValue = 0;
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtSeekBar2(Context context) {
        this(context, null);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.WHITE);
    }

    public void setIsDefaultValue(boolean show) {
        isDefaultValue = show;
        invalidate();
    }

    public void setDefaultValue(int value) {
        defaultValue = value;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // The value is also passed to the bar's own minimum, so its progress range starts there as
        // well.
        setMin(minValue);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The getMax() > 0 check keeps the division below from running with a zero divisor.
        if (isDefaultValue && getMax() > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: a 340 px view with 20 px padding on each side gives width 300; defaultValue
            // 50 with max 100 puts the dot at 20 + 150 = 170.
            float x = getPaddingLeft() + width * (float) defaultValue / getMax();
            // The dot has a 3 dp radius and is centred vertically in the view.
            canvas.drawCircle(x, getHeight() / 2f, 3 * getResources().getDisplayMetrics().density, markPaint);
        }
    }
}
