/*
 * Draws a two-thumb range selector over a track measured in milliseconds and turns touches into
 * range updates. valueToX and xToValue map values to pixels and back, and both inset the track by
 * the thumb radius so each thumb fits whole at either end. A touch down picks the nearer thumb,
 * each move drags it while keeping start ≤ end, and up or cancel reports onPlay from the range
 * start. Call setDuration before setRange, because every value is clamped to the duration already
 * set.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a part of a track, in milliseconds from 0 to the duration.
 * Dragging a thumb reports the new range; letting go asks to play from the range start.
 */
public class RangeSeekBar extends View {
    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(RangeSeekBar bar, int min, int max);

        /**
         * @param index 0 for the start thumb, 1 for the end thumb
         */
        void onActionDown(int index);

        void onPlay(int min);
    }

    public static final int THUMB_MIN = 0;
    public static final int THUMB_MAX = 1;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While this is 0, touches are refused and both thumbs sit at the left inset.
     */
    public long duration = 0;
    public long selectedMin = 0;
    public long selectedMax = 0;
    /**
     * -1 when no thumb is held; otherwise THUMB_MIN or THUMB_MAX, set on touch down and cleared on
     * up or cancel.
     */
    public int pressedThumb = -1;
    public OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.GRAY);
        rangePaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0, duration);
        // A shorter duration pulls the old selection back inside it: with duration 5000, an end of
        // 8000 becomes 5000.
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Sets the chosen part; values outside 0..duration are clamped and a start after the end is
     * swapped with it.
     */
    public void setRange(long min, long max) {
        // Each end is clamped before ordering: setRange(7000, -200) with duration 5000 gives
        // a=5000 and b=0, so the range is 0..5000.
        long a = clamp(min);
        long b = clamp(max);
        selectedMin = Math.min(a, b);
        selectedMax = Math.max(a, b);
        invalidate();
    }

    public Long getSelectedMinValue() {
        return selectedMin;
    }

    public Long getSelectedMaxValue() {
        return selectedMax;
    }

    /** Chooses the whole track again. */
    public void reset() {
        selectedMin = 0;
        selectedMax = duration;
        pressedThumb = -1;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    public long clamp(long value) {
        return Math.max(0, Math.min(duration, value));
    }

    public float thumbRadius() {
        // A quarter of the height, but at least 4 px: a height of 40 gives 10.
        return Math.max(4f, getHeight() / 4f);
    }

    public float valueToX(long value) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // With width 220 and radius 10 the track is 200 px, so value 2500 of 5000 lands at 10 +
        // 100 = 110.
        return duration <= 0 ? r : r + width * value / duration;
    }

    public long xToValue(float x) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // A view no wider than two radii, or no duration, maps every x to 0.
        if (width <= 0 || duration <= 0) {
            return 0;
        }
        // The inverse of valueToX, clamped so touches past either end stay in range: x=60 gives
        // (50/200)·5000 = 1250.
        return clamp((long) ((x - r) / width * duration));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        // Both strokes are half the thumb radius thick, so they scale with the view's height.
        trackPaint.setStrokeWidth(r / 2);
        rangePaint.setStrokeWidth(r / 2);
        canvas.drawLine(r, cy, getWidth() - r, cy, trackPaint);
        float x1 = valueToX(selectedMin);
        float x2 = valueToX(selectedMax);
        canvas.drawLine(x1, cy, x2, cy, rangePaint);
        canvas.drawCircle(x1, cy, r, thumbPaint);
        canvas.drawCircle(x2, cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                // A tie goes to the start thumb. When both thumbs sit together the start thumb is
                // chosen, and because it cannot pass the end, that drag can only widen the range
                // to the left.
                pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax))
                        ? THUMB_MIN : THUMB_MAX;
                if (listener != null) {
                    listener.onActionDown(pressedThumb);
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressedThumb < 0) {
                    return false;
                }
                long value = xToValue(event.getX());
                if (pressedThumb == THUMB_MIN) {
                    // The thumbs can meet but never cross: each is held on its own side of the
                    // other.
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, (int) selectedMin, (int) selectedMax);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // onPlay fires only for a drag that began with a down on this view; otherwise the
                // event is not consumed.
                boolean wasPressed = pressedThumb >= 0;
                pressedThumb = -1;
                if (wasPressed && listener != null) {
                    listener.onPlay((int) selectedMin);
                }
                return wasPressed;
            }
            default:
                // Other actions, such as extra pointers, get View's default handling.
                return super.onTouchEvent(event);
        }
    }
}
