/*
 * Shows the current zoom as centred text. A tap sends onZoomModeChanged with whether the zoom is
 * already at 2x or more, and a long press sends onZoomEnter. Both do nothing while no callback is
 * set. setZoomValue stores the value and formats the label.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The zoom button: shows the zoom ratio; a tap switches between 1x and 2x, a long press opens
 * the zoom controls.
 */
public class ZoomView extends AppCompatTextView {
    public float zoomValue = 1f;
    public ZoomListener callback;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (callback != null) {
                // isMax is computed from the stored value when the tap happens, so it reflects the
                // last setZoomValue call.
                callback.onZoomModeChanged(zoomValue >= 2f);
            }
        });
        setOnLongClickListener(v -> {
            if (callback != null) {
                callback.onZoomEnter();
            }
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            return true;
        });
        // Formats the initial label ("1x") so the view never shows empty text.
        setZoomValue(1f);
    }

    public void setCallback(ZoomListener callback) {
        this.callback = callback;
    }

    public void setZoomValue(float zoom) {
        zoomValue = zoom;
        // Whole values drop the decimal and others keep one place: 2.0 shows "2x", 1.5 shows
        // "1.5x". Locale.US keeps the decimal separator a dot.
        setText(String.format(Locale.US, zoom % 1 == 0 ? "%.0fx" : "%.1fx", zoom));
    }

    public float getZoomValue() {
        return zoomValue;
    }

    public interface ZoomListener {
        /**
         * A long press: open the zoom controls.
         */
        void onZoomEnter();

        /**
         * A tap; isMax tells that the zoom is at 2x or more.
         */
        void onZoomModeChanged(boolean isMax);
    }
}
