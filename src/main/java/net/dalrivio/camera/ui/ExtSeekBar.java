package net.dalrivio.camera.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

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

    public void setProgressDrawableMargin(int margin) {
        setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    public void setBGColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
