/*
 * Maps the clip's time (ms) onto the width inside one handle width at each edge, and back, and
 * turns touches into changes of the selected range or the progress. ACTION_DOWN picks a handle,
 * ACTION_MOVE edits the value that handle stands for and reports it, and ACTION_UP or
 * ACTION_CANCEL reports the final range. The setters clamp into 0..duration, so a range or
 * progress set while duration is still 0 becomes 0.
 */
package net.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The trim bar of a clip: two handles choose the kept part (ms), a line shows the playing
 * position. In move mode a drag inside the chosen part moves the whole part. The listener hears
 * which handle a touch starts on, the time while it moves, and the range when it ends.
 */
public class TrimRangeSeekbarPlus extends RangSeekBarBase {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long duration;
    public long selectedMin;
    public long selectedMax;
    public long progress;
    public boolean moveMode = false;
    public int handle = HANDLE_NONE;
    public float lastX;
    public float handleWidth;
    public RangeSeekBarListener listener;

    public TrimRangeSeekbarPlus(Context context) {
        this(context, null);
    }

    public TrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handles are 12 dp wide, and the track is inset by this width on both sides.
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x66FFFFFF);
        rangePaint.setColor(Color.WHITE);
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        progressPaint.setColor(Color.YELLOW);
        progressPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangSeekBarChangeListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    public void setMoveMode(boolean moveMode) {
        this.moveMode = moveMode;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0, duration);
        // A max of 0 counts as unset, so a fresh bar selects the whole clip; an existing range is
        // clamped to the new length.
        setSelectedRange(selectedMin, selectedMax > 0 ? selectedMax : this.duration);
    }

    public long getDuration() {
        return duration;
    }

    /** Sets the kept part, clamped to the clip and ordered. */
    public void setSelectedRange(long min, long max) {
        long a = clamp(min);
        long b = clamp(max);
        selectedMin = Math.min(a, b);
        selectedMax = Math.max(a, b);
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setProgress(long progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public long clamp(long value) {
        return Math.max(0, Math.min(duration, value));
    }

    public float valueToX(long value) {
        float width = getWidth() - 2 * handleWidth;
        // Example: a width of 424 px with 12 px handles leaves 400 px, and with duration 10000 the
        // value 2500 lands at 12 + 100 = 112.
        return duration <= 0 ? handleWidth : handleWidth + width * value / duration;
    }

    public long xToValue(float x) {
        float width = getWidth() - 2 * handleWidth;
        // Gives 0 while the bar has no usable width or no duration, instead of dividing by them.
        return width <= 0 || duration <= 0 ? 0 : clamp((long) ((x - handleWidth) / width * duration));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        canvas.drawRect(handleWidth, 0, getWidth() - handleWidth, h, trackPaint);
        float x1 = valueToX(selectedMin);
        float x2 = valueToX(selectedMax);
        // The outline reaches one handle width past each end, so the handles sit outside the
        // chosen part.
        canvas.drawRect(x1 - handleWidth, 0, x2 + handleWidth, h, rangePaint);
        float px = valueToX(progress);
        canvas.drawLine(px, 0, px, h, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            // Returning false lets the touch go to other views when there is nothing to trim.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x1 = valueToX(selectedMin);
                float x2 = valueToX(selectedMax);
                // The start handle is tested first, so when both handles lie within 1.5 handle
                // widths of the touch, the start one wins.
                if (Math.abs(x - x1) <= handleWidth * 1.5f) {
                    handle = HANDLE_MIN;
                } else if (Math.abs(x - x2) <= handleWidth * 1.5f) {
                    handle = HANDLE_MAX;
                } else if (x > x1 && x < x2) {
                    handle = HANDLE_PROGRESS;
                } else {
                    handle = HANDLE_NONE;
                }
                lastX = x;
                // Without a listener the bar follows the touch. A listener that declines leaves
                // the handle at NONE, so moves are ignored and the end of the touch is not
                // reported.
                boolean follow = listener == null || listener.beginTouch(handle);
                if (!follow) {
                    handle = HANDLE_NONE;
                }
                // True even for HANDLE_NONE, so the view still receives the rest of the gesture.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                long value = xToValue(x);
                if (handle == HANDLE_MIN) {
                    // The start is held at or below the end, and the end at or above the start, so
                    // the handles cannot cross.
                    selectedMin = Math.min(value, selectedMax);
                    value = selectedMin;
                } else if (handle == HANDLE_MAX) {
                    selectedMax = Math.max(value, selectedMin);
                    value = selectedMax;
                } else if (handle == HANDLE_PROGRESS) {
                    if (moveMode) {
                        // The shift is measured between this event and the previous one, and the
                        // clamp keeps the whole part inside the clip. Example: duration 10000,
                        // part 7000 to 9000 and a delta of 1500 give a start of min(8000, 8500) =
                        // 8000, so the part becomes 8000 to 10000.
                        long delta = xToValue(x) - xToValue(lastX);
                        long length = selectedMax - selectedMin;
                        long start = Math.max(0, Math.min(duration - length, selectedMin + delta));
                        selectedMin = start;
                        selectedMax = start + length;
                        value = selectedMin;
                    } else {
                        // Outside move mode the drag sets the playing position, held inside the
                        // chosen part.
                        progress = Math.max(selectedMin, Math.min(selectedMax, value));
                        value = progress;
                    }
                } else {
                    return true;
                }
                // lastX moves only when a handle changed, and the move-mode delta is measured from
                // it.
                lastX = x;
                invalidate();
                if (listener != null) {
                    listener.rangeSeekBarValuesChanging(value);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handle != HANDLE_NONE && listener != null) {
                    // The handle code goes in the currentValue slot, telling the listener which
                    // handle ended the touch.
                    listener.rangeSeekBarValuesChanged(selectedMin, selectedMax, handle);
                }
                handle = HANDLE_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
