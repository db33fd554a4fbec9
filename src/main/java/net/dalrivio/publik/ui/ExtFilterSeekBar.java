package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * An adjustment bar that marks its default value with a tick, and remembers whether the user
 * moved it (so that a change from code is not taken as an edit).
 */
public class ExtFilterSeekBar extends AppCompatSeekBar {
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float defaultValue = -1;
    public boolean changedByHand = false;

    public ExtFilterSeekBar(Context context) {
        this(context, null);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param value the default progress, marked on the bar; negative hides the mark
     */
    public void setDefaultValue(float value) {
        this.defaultValue = value;
        invalidate();
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setChangedByHand(boolean changedByHand) {
        this.changedByHand = changedByHand;
    }

    public boolean isChangedByHand() {
        return changedByHand;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (defaultValue >= 0 && getMax() > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float x = getPaddingLeft() + width * defaultValue / getMax();
            float h = getHeight() / 4f;
            canvas.drawLine(x, getHeight() / 2f - h, x, getHeight() / 2f + h, tickPaint);
        }
    }
}
