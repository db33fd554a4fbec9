/*
 * Turns touches on an overlay into doodle stroke events for a listener: a down, a series of moves,
 * then an up. Each position is given as a fraction of the view's width and height. The direction
 * is the angle in degrees of the last movement step; it is reset to 0 at each down and kept
 * unchanged when a move repeats the last point. Without a listener the view declines the touch, so
 * events go on to the views beneath it.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在预览上的涂鸦触摸层：按下、移动、抬起回调位置（占视图宽高的比例 0-1）与笔画方向（度）。
 * 画面由引擎按回调的点绘制。
 */
public class DoodleView extends View {

    public interface OnDoodleListener {
        void onDown(float x, float y, float rotate);

        void onMove(float x, float y, float rotate);

        void onUp();
    }

    private OnDoodleListener mListener;
    private float mLastX, mLastY;
    private float mRotate = 0;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnDoodleListener listener) {
        mListener = listener;
    }

    private float nx(float x) {
        // Clamps the value to 0..1, so a finger dragged past the edge reports the border. Before
        // layout (width 0) it returns 0 instead of dividing by zero. Example: x 540 on a 1080-wide
        // view gives 0.5.
        return getWidth() <= 0 ? 0 : Math.max(0, Math.min(1, x / getWidth()));
    }

    private float ny(float y) {
        return getHeight() <= 0 ? 0 : Math.max(0, Math.min(1, y / getHeight()));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mRotate = 0;
                mListener.onDown(nx(x), ny(y), mRotate);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (x != mLastX || y != mLastY) {
                    // Uses atan2 with screen y pointing down: a step to the right gives 0,
                    // straight down 90, left 180 and up -90.
                    mRotate = (float) Math.toDegrees(Math.atan2(y - mLastY, x - mLastX));
                }
                mLastX = x;
                mLastY = y;
                mListener.onMove(nx(x), ny(y), mRotate);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onUp();
                return true;
            default:
                return true;
        }
    }
}
