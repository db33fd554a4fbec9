/*
 * Lets a drag in one configured direction move all children along that direction, then on release
 * decides between dismissing and snapping back. Interception starts only when the checker does not
 * claim the gesture and the finger has moved more than 8 dp toward the dismiss side. From then on,
 * onTouchEvent turns the displacement into a translation, and release applies the quarter-size
 * threshold.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可滑走的内容：按方向拖动内容，松手时超过高（宽）度的 1/4 就滑走并回调 onHide，否则回到原位。
 * checkIfIntercept 返回 true 时让子控件自己处理滑动（如内容还能滚动）。
 */
public class SlideContentLayout extends FrameLayout {

    public enum DirectionMode {
        UP_MODE,
        DOWN_MODE,
        LEFT_MODE,
        RIGHT_MODE
    }

    public interface IInterceptChecker {
        /** true：子控件处理，不拦截 */
        boolean checkIfIntercept();

        void onHide();
    }

    private DirectionMode mDirectionMode = DirectionMode.DOWN_MODE;
    /**
     * Optional; without it the layout may always intercept, and release never calls onHide.
     */
    private IInterceptChecker mChecker;
    private float mDownX, mDownY;
    private float mOffset = 0;
    private final float mTouchSlop;

    public SlideContentLayout(Context context) {
        this(context, null);
    }

    public SlideContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setDirectionMode(DirectionMode mode) {
        mDirectionMode = mode == null ? DirectionMode.DOWN_MODE : mode;
    }

    public void setInterceptChecker(IInterceptChecker checker) {
        mChecker = checker;
    }

    private boolean vertical() {
        return mDirectionMode == DirectionMode.UP_MODE || mDirectionMode == DirectionMode.DOWN_MODE;
    }

    /** 沿滑走方向的位移（正数为朝滑走方向） */
    private float along(float dx, float dy) {
        // Flips the sign so that in every mode, movement toward the dismiss side is positive: in
        // UP_MODE an upward drag of 50 px gives 50.
        switch (mDirectionMode) {
            case UP_MODE:
                return -dy;
            case LEFT_MODE:
                return -dx;
            case RIGHT_MODE:
                return dx;
            case DOWN_MODE:
            default:
                return dy;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Down is recorded but never intercepted, so children still receive it.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mChecker != null && mChecker.checkIfIntercept()) {
                    return false;
                }
                // Movement away from the dismiss direction gives a negative value and is never
                // intercepted.
                return along(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Also recorded here for gestures that no child consumed, which arrive without
                // interception.
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the first offset already includes the slop
                // distance; drags back past the start are held at 0.
                setSlideOffset(Math.max(0, along(event.getX() - mDownX, event.getY() - mDownY)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** 内容沿滑走方向移动 offset 像素 */
    public void setSlideOffset(float offset) {
        mOffset = offset;
        // UP and LEFT move children toward negative coordinates.
        float sign = (mDirectionMode == DirectionMode.UP_MODE || mDirectionMode == DirectionMode.LEFT_MODE) ? -1 : 1;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical()) {
                getChildAt(i).setTranslationY(sign * offset);
            } else {
                getChildAt(i).setTranslationX(sign * offset);
            }
        }
    }

    public float getSlideOffset() {
        return mOffset;
    }

    /** 松手：超过 1/4 回调 onHide，否则复位 */
    public boolean release() {
        float size = vertical() ? getHeight() : getWidth();
        // Example: height 800 hides once the offset exceeds 200; a view with zero size never
        // hides.
        boolean hide = size > 0 && mOffset > size / 4f;
        // The content is reset before onHide runs, whichever outcome applies.
        setSlideOffset(0);
        if (hide && mChecker != null) {
            mChecker.onHide();
        }
        return hide;
    }
}
