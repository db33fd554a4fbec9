/*
 * Catches touches over the preview and sends each event to the zoom handler. Single-finger events
 * also go to a tap detector, which reports taps to the ViewHandler as focus points. While ready is
 * false, every event is swallowed and nothing is forwarded. resume() and reset() switch that flag.
 * When enableLine is set, onDraw draws two vertical and two horizontal lines at the thirds.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import camera.zoom.ZoomGestureHandler;

/**
 * The touch layer over the camera preview: a tap focuses there, two fingers zoom, and it can
 * draw the nine-square guide lines. Touches are ignored until the preview is ready.
 */
public class FlimingTouchView extends View {
    public boolean enableLine = false;
    public boolean ready = false;
    public ViewHandler viewHandler;
    public ZoomGestureHandler zoomHandler;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector tapDetector;

    public FlimingTouchView(Context context) {
        this(context, null);
    }

    public FlimingTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The guide lines are half-transparent white, 1 dp wide.
        linePaint.setColor(Color.argb(128, 255, 255, 255));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The tap listener returns true even when no ViewHandler is set, so a tap is always
        // consumed.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (viewHandler != null) {
                    viewHandler.onFocus((int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
    }

    public void setViewHandler(ViewHandler handler) {
        viewHandler = handler;
    }

    /**
     * The listener is attached to the handler only when a handler is given; passing null removes
     * zoom handling from this view.
     */
    public void setGestureHandler(ZoomGestureHandler handler, ZoomGestureHandler.ZoomListener listener) {
        zoomHandler = handler;
        if (handler != null) {
            handler.setZoomListener(listener);
        }
    }

    public void setEnableLine(boolean enable) {
        enableLine = enable;
        invalidate();
    }

    /**
     * The preview is ready: touches count.
     */
    public void resume() {
        ready = true;
    }

    /**
     * The camera changes: touches wait for the next preview.
     */
    public void reset() {
        ready = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here keeps the gesture on this view, so a touch made before the preview
        // is ready is not passed to views beneath it.
        if (!ready) {
            return true;
        }
        // The zoom handler gets every event, including single-finger ones, so it sees the whole
        // gesture from the first finger down.
        if (zoomHandler != null) {
            zoomHandler.onTouch(event);
        }
        // Only single-pointer events reach the tap detector, so a pinch is not read as a tap; once
        // a second finger lands, the detector stops getting events for that gesture.
        if (event.getPointerCount() == 1) {
            tapDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enableLine) {
            float w = getWidth();
            float h = getHeight();
            // i runs over 1 and 2, giving lines at one and two thirds: a 900 px wide view gets
            // vertical lines at x = 300 and x = 600.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(w * i / 3, 0, w * i / 3, h, linePaint);
                canvas.drawLine(0, h * i / 3, w, h * i / 3, linePaint);
            }
        }
    }

    public interface ViewHandler {
        void onFocus(int x, int y);
    }
}
