/*
 * Layout that watches its children's touches for two-finger zooms. Any new down reports
 * onSingleDown. A second finger makes the layout take over the stream and report onDown. Moves
 * report the ratio of start spacing to current spacing, and lifting a finger, the final up or a
 * cancel ends the zoom with onUp. Single-finger gestures stay with the children.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 时间轴的双指缩放：双指按下 onDown，两指间距变化 onZoom(起始间距 / 当前间距)，抬起 onUp；单指按下 onSingleDown。
 */
public class EditZoomRelativeLayout extends RelativeLayout {

    public interface OnZoomListener {
        void onDown();

        void onZoom(double zoom);

        void onUp();

        void onSingleDown();
    }

    private OnZoomListener mListener;
    /**
     * Finger distance when the zoom began; every onZoom ratio is relative to it, not to the
     * previous move.
     */
    private double mStartSpacing;
    private boolean mZooming = false;

    public EditZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnZoomListener listener) {
        mListener = listener;
    }

    public boolean isZooming() {
        return mZooming;
    }

    private static double spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Fires for every new gesture, even if a child ends up handling it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onSingleDown();
        }
        // Returning true with two or more fingers takes the rest of the gesture from the children;
        // the mZooming check stops onDown from repeating while the layout keeps intercepting.
        if (ev.getPointerCount() >= 2) {
            if (!mZooming && mListener != null) {
                mZooming = true;
                mStartSpacing = spacing(ev);
                mListener.onDown();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    mZooming = true;
                    mStartSpacing = spacing(ev);
                    mListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mZooming && ev.getPointerCount() >= 2) {
                    double current = spacing(ev);
                    // A 10 px dead zone ignores jitter, and the ratio falls below 1 as the fingers
                    // spread. Example: start 200 px, now 400 px gives 0.5; now 150 px gives about
                    // 1.33.
                    if (current > 0 && mStartSpacing > 0 && Math.abs(current - mStartSpacing) > 10) {
                        mListener.onZoom(mStartSpacing / current);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the zoom, even if two or more remain.
                if (mZooming) {
                    mZooming = false;
                    mListener.onUp();
                }
                return true;
            default:
                return true;
        }
    }
}
