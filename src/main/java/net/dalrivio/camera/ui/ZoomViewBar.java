/*
 * Maps seek bar progress to a zoom value, with each progress step worth 0.1x above 1x. The bar
 * installs its own change listener and passes events to a SeekListener as zoom values through
 * getValue. setValue converts a zoom back into progress.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The zoom slider, from 1x to {@link #MAX_ZOOM} in steps of 0.1.
 */
public class ZoomViewBar extends AppCompatSeekBar {
    public static final float MAX_ZOOM = 10f;
    public SeekListener seekListener;

    public ZoomViewBar(Context context) {
        this(context, null);
    }

    public ZoomViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // (10 − 1) × 10 gives a max of 90 steps, so progress 0..90 covers 1.0x..10.0x.
        setMax((int) ((MAX_ZOOM - 1f) * 10));
        // This listener is the one that feeds SeekListener; a later setOnSeekBarChangeListener
        // call from outside would replace it and stop those callbacks.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are reported, so setValue from code does not echo
                // back through onSeek.
                if (fromUser && seekListener != null) {
                    seekListener.onSeek(getValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onSeekStart(getValue());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onSeekEnd(getValue());
                }
            }
        });
    }

    public void setOnSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public float getValue() {
        // Example: progress 35 gives 1 + 3.5 = 4.5x.
        return 1f + getProgress() / 10f;
    }

    public void setValue(float zoom) {
        // The zoom is clamped to 1..10, then rounded to the nearest step: 2.34 becomes 13 (2.3x),
        // 15 becomes 90 (10x), and 0.5 becomes 0.
        setProgress(Math.round((Math.max(1f, Math.min(MAX_ZOOM, zoom)) - 1f) * 10));
    }

    public interface SeekListener {
        void onSeek(float value);

        void onSeekEnd(float value);

        void onSeekStart(float value);
    }
}
