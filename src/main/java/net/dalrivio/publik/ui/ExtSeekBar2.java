/*
 * Draws the current value in a dark box above the thumb, either while a touch is down or always
 * when alwaysPrompt is set, and never when showPrompt is off. The touch handler tracks the pressed
 * state and redraws. onDraw gets the text from getPromptText and places it using the thumb
 * drawable's bounds.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that can show its value over the thumb: while it is dragged, or always. The value
 * shown is (progress + min value) / proportion, or counted down from the maximum when reversed.
 */
public class ExtSeekBar2 extends AppCompatSeekBar {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public boolean showPrompt = true;
    public boolean alwaysPrompt = false;
    public boolean useProgressColor = true;
    public boolean speedReverse = false;
    public float minValue = 0;
    public float proportion = 1;
    public boolean pressed = false;

    public ExtSeekBar2(Context context) {
        this(context, null);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        bgPaint.setColor(0x80000000);
    }

    public void setProgressColor(int color) {
        if (useProgressColor) {
            // With useProgressColor off the colour is ignored, so that flag must be set before
            // this is called.
            setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    public void setIsProgressColor(boolean useProgressColor) {
        this.useProgressColor = useProgressColor;
    }

    public void setIsShowPrompt(boolean show) {
        this.showPrompt = show;
        invalidate();
    }

    public void setIsAlwayPrompt(boolean always) {
        this.alwaysPrompt = always;
        invalidate();
    }

    public void setIsSpeedReverse(boolean reverse) {
        this.speedReverse = reverse;
        invalidate();
    }

    /**
     * Neither paint setter invalidates, so a new colour shows at the next redraw.
     */
    public void setBgPaintColor(int color) {
        bgPaint.setColor(color);
    }

    public void setPaintColor(int color) {
        textPaint.setColor(color);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    /**
     * @param proportion the shown value is divided by it (10 shows 55 as 5.5)
     */
    public void setProportion(float proportion) {
        // Zero would divide the shown value by zero, so it is treated as 1.
        this.proportion = proportion == 0 ? 1 : proportion;
        invalidate();
    }

    /** The value shown for the current progress. */
    public String getPromptText() {
        // Worked case: max 100, progress 30 and reversed gives 70; minValue 5 makes 75; proportion
        // 10 shows "7.5". With proportion 1 the value is cut to an int, so 30.5 shows "30".
        float value = speedReverse ? getMax() - getProgress() : getProgress();
        value = (value + minValue) / proportion;
        if (proportion == 1 || value == (int) value) {
            return Integer.toString((int) value);
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Redrawing on every event keeps the label over the moving thumb and removes it once the
        // finger lifts; super still handles the drag.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showPrompt || !(alwaysPrompt || pressed) || getThumb() == null) {
            return;
        }
        String text = getPromptText();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        Rect thumb = getThumb().getBounds();
        // The thumb's bounds are relative to the track, which is drawn shifted by the left padding
        // minus the thumb offset, so the same shift gives the thumb's centre in view coordinates.
        float cx = getPaddingLeft() + thumb.centerX() - getThumbOffset();
        // The baseline sits half a text height above the thumb's top but no nearer the top edge
        // than one text height, so the text does not rise out of the view.
        float top = Math.max(textBounds.height(), thumb.top - textBounds.height() / 2f);
        // The box extends a third of the text height beyond the text on every side.
        float pad = textBounds.height() / 3f;
        canvas.drawRect(cx - textBounds.width() / 2f - pad, top - textBounds.height() - pad,
                cx + textBounds.width() / 2f + pad, top + pad, bgPaint);
        canvas.drawText(text, cx, top, textPaint);
    }
}
