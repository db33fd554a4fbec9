/*
 * A RelativeLayout that takes over any touch gesture once exactly two pointers are down, and
 * consumes every touch event that reaches its own handler.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ZoomRelativeLayout extends RelativeLayout {

    public interface ZoomListener {

    }

    public boolean zooming = false;

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() == 2) {
            // onTouchEvent always returns true, so a two-pointer event is intercepted here. The
            // rest of the gesture then comes to this layout instead of its children.
            return onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getPointerCount();
        ev.getAction();
        // Returning true for every event keeps this layout as the gesture's target, but it takes
        // no other action.
        return true;
    }

    public void setListener(ZoomListener listener) {
    }

}
