/*
 * Seek bar whose range is given in seconds and held in tenths of a second, with maxValue keeping
 * the seconds given.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The countdown panel's bar: where recording stops, from 0 to the maximum length in seconds
 * (one step per 100 ms).
 */
public class DelayTrimWidget extends AppCompatSeekBar {
    public int maxValue = 0;

    public DelayTrimWidget(Context context) {
        super(context);
    }

    public DelayTrimWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int seconds) {
        maxValue = seconds;
        // For example 15 s gives max 150, one step per 100 ms; 0 or negative seconds give max 1,
        // so the range is never empty.
        setMax(Math.max(1, seconds * 10));
    }

    public int getMaxValue() {
        return maxValue;
    }
}
