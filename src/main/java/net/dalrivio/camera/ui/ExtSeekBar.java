/*
 * Extends the stock seek bar with a stored minimum, tint setters for the track and the progress,
 * and a switch that limits touches to the thumb. With tracking off, onTouchEvent turns away a
 * press that lands off the thumb. isOnThumb maps the thumb's drawable bounds into view coordinates
 * to decide this.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar whose progress counts from a minimum value (the bit rate), with its own track and
 * progress colours. With tracking off, a touch on the track doesn't move the thumb by itself.
 */
public class ExtSeekBar extends AppCompatSeekBar {
    public int minValue = 0;
    public boolean trackingEnabled = true;

    public ExtSeekBar(Context context) {
        super(context);
    }

    public ExtSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for the down event means the view does not take the gesture, so the
        // later move and up events of that touch never reach it either.
        if (!trackingEnabled && event.getAction() == MotionEvent.ACTION_DOWN && !isOnThumb(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnThumb(MotionEvent event) {
        Drawable thumb = getThumb();
        if (thumb == null) {
            return false;
        }
        // The bounds are copied so that offsetting them below leaves the thumb drawable's own
        // bounds untouched.
        Rect bounds = new Rect(thumb.getBounds());
        // The thumb's bounds are relative to the padded track and shifted back by the thumb
        // offset, so adding paddingLeft − thumbOffset and paddingTop gives view coordinates to
        // test the touch against.
        bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    public void setProgressDrawableMargin(int margin) {
        // Only the left and right padding change, so the track is shortened equally at both ends
        // while the top and bottom padding stay as they were.
        setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    public void setBGColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
