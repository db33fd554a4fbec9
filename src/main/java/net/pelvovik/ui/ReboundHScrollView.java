/*
 * Horizontal scroll view whose single child can be dragged past either end at one third of the
 * finger's travel, then slides back over 200 ms on release. While such a pull is active, events
 * are consumed so the normal scroll does not also move.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 到头后还能拉出一段（阻尼 1/3），松手弹回的横向滚动。
 */
public class ReboundHScrollView extends HorizontalScrollView {

    private float mLastX;
    private boolean mPulling = false;

    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform overscroll effect is turned off so only the translated pull shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atStart() {
        return getScrollX() <= 0;
    }

    private boolean atEnd() {
        View c = content();
        return c == null || getScrollX() + getWidth() >= c.getWidth();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                float t = c.getTranslationX();
                if (mPulling || (dx > 0 && atStart()) || (dx < 0 && atEnd())) {
                    // Damping: a 30 px finger move adds 10 px of translation.
                    float nt = t + dx / 3;
                    // A pull that would cross zero stops at zero, so reversing direction cannot
                    // push the content past its rest position.
                    if ((t > 0 && nt < 0) || (t < 0 && nt > 0)) {
                        nt = 0;
                    }
                    c.setTranslationX(nt);
                    // Once back at zero the pull ends, and the event falls through to the normal
                    // scroll.
                    mPulling = nt != 0;
                    if (mPulling) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c.getTranslationX() != 0) {
                    c.animate().translationX(0).setDuration(200).start();
                }
                mPulling = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
