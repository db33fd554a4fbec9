/*
 * Wraps a scrollable child and steers touch ownership with its parent. Every press first forbids
 * the parent from intercepting. Once the finger moves past the system touch slop, the ban stays
 * only for mainly horizontal drags and is lifted otherwise. The host's own interception is left to
 * FrameLayout.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 放在 ViewPager2 里的横向滚动子控件外层：横向滑动时不让父控件翻页，纵向滑动交还父控件。
 */
public class NestedScrollableHost extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - mDownX);
            float dy = Math.abs(e.getY() - mDownY);
            if (dx > mTouchSlop || dy > mTouchSlop) {
                if (getParent() != null) {
                    // Horizontal wins only when strictly larger: dx 20 with dy 5 keeps the parent
                    // out, while dx 10 with dy 10 lets it intercept.
                    getParent().requestDisallowInterceptTouchEvent(dx > dy);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
