/*
 * A transparent layer over a camera preview that turns touches into focus taps and zoom gestures.
 * A GestureDetector reports single taps: each tap draws a square focus box for one second and
 * calls ViewHandler.singleTapUp with the tap's integer coordinates. Every event is also passed to
 * the ZoomGestureHandler when one is set; for multi-finger events its result is the return value.
 * updateFocus shows the box at the center without calling the handler.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import camera.zoom.ZoomGestureHandler;

/**
 * 盖在相机预览上的触摸层：轻点回调 singleTapUp(x, y) 并在该处画对焦框，双指交给变焦处理器。
 */
public class GlTouchView extends View {

    public interface ViewHandler {
        void singleTapUp(int x, int y);
    }

    private final GestureDetector mGestureDetector;
    private final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewHandler mViewHandler;
    private ZoomGestureHandler mZoomHandler;
    /**
     * -1 means no focus box is showing. onDraw checks only mFocusX for this.
     */
    private float mFocusX = -1, mFocusY = -1;

    /**
     * Posted by showFocus to clear the box after the delay.
     */
    private final Runnable mHideFocus = () -> {
        mFocusX = -1;
        mFocusY = -1;
        invalidate();
    };

    public GlTouchView(Context context) {
        this(context, null);
    }

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mFocusPaint.setStyle(Paint.Style.STROKE);
        mFocusPaint.setStrokeWidth(1.5f * mDensity);
        mFocusPaint.setColor(0xFFFFD700);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for ACTION_DOWN makes this view keep receiving the rest of the
                // gesture, so onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showFocus(e.getX(), e.getY());
                if (mViewHandler != null) {
                    mViewHandler.singleTapUp((int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
    }

    public void setViewHandler(ViewHandler viewHandler) {
        mViewHandler = viewHandler;
    }

    public void setZoomHandler(ZoomGestureHandler zoomHandler) {
        mZoomHandler = zoomHandler;
    }

    /** 切换镜头后，在中心重新对焦 */
    public void updateFocus() {
        // Before layout the size is 0, and no box is shown.
        if (getWidth() > 0 && getHeight() > 0) {
            showFocus(getWidth() / 2f, getHeight() / 2f);
        }
    }

    private void showFocus(float x, float y) {
        mFocusX = x;
        mFocusY = y;
        // The pending hide is removed first, so a new tap restarts the full 1000 ms timer instead
        // of inheriting the earlier one.
        removeCallbacks(mHideFocus);
        postDelayed(mHideFocus, 1000);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With two or more pointers the detector is still fed, so it sees the extra finger and
        // reports no tap. The zoom handler decides whether the event is consumed.
        if (event.getPointerCount() > 1 && mZoomHandler != null) {
            mGestureDetector.onTouchEvent(event);
            return mZoomHandler.onTouch(event);
        }
        // With a single finger the zoom handler still gets the event to follow the gesture, but
        // its result is ignored in favor of the detector's.
        if (mZoomHandler != null) {
            mZoomHandler.onTouch(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFocusX >= 0) {
            // The box is 60 dp square (30 dp on each side of the tap point).
            float r = 30 * mDensity;
            canvas.drawRect(mFocusX - r, mFocusY - r, mFocusX + r, mFocusY + r, mFocusPaint);
        }
    }
}
