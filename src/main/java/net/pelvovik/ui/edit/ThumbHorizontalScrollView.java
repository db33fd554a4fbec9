/*
 * A horizontal scroll view for a timeline that converts between scroll pixels and milliseconds and
 * tells a listener about every scroll, flagging whether a finger is down and whether scrolling has
 * settled or was started by the app. Touch handling keeps mTouching and mAppScrolling current, and
 * onScrollChanged reads them to choose the flags. Settling is detected by polling: mCheckEnd
 * compares the scroll position every 80 ms and reports a final stop once it is unchanged.
 * setDuration and setLineWidth must both be set before the conversions give non-zero results.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 时间轴的横向滚动：滚动位置与时间（毫秒）按 lineWidth / duration 互相换算。
 * 每次滚动回调 onScrollChanged(scrollX, 手指按着, 滚动已停止/程序设置)。
 */
public class ThumbHorizontalScrollView extends HorizontalScrollView {

    /** 与 net.pelvovik.listener.ScrollViewListener 同形 */
    public interface ScrollViewListener extends net.pelvovik.listener.ScrollViewListener {
    }

    /**
     * Polling interval in milliseconds for detecting the end of a fling or smooth scroll.
     */
    private static final int MSG_CHECK_DELAY = 80;

    private net.pelvovik.listener.ScrollViewListener mListener;
    private int mDuration = 0;
    private int mLineWidth = 0;
    private boolean mTouching = false;
    private boolean mAppScrolling = false;
    private boolean mCanTouch = true;
    /**
     * Scroll position seen at the previous poll, or -1 before any poll.
     */
    private int mLastCheckX = -1;

    private final Runnable mCheckEnd = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            // Two polls at the same position mean the scroll has stopped. The final stopped
            // callback is skipped while a finger is down, because the up handler restarts polling.
            if (x == mLastCheckX) {
                mAppScrolling = false;
                if (!mTouching && mListener != null) {
                    mListener.onScrollChanged(x, false, true);
                }
            } else {
                mLastCheckX = x;
                // Still moving: remember the position and poll again.
                postDelayed(this, MSG_CHECK_DELAY);
            }
        }
    };

    public ThumbHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollViewListener(net.pelvovik.listener.ScrollViewListener listener) {
        mListener = listener;
    }

    /** 总时长（毫秒） */
    public void setDuration(int duration) {
        mDuration = Math.max(0, duration);
    }

    public int getDuration() {
        return mDuration;
    }

    /** 总时长对应的像素宽度 */
    public void setLineWidth(int lineWidth) {
        mLineWidth = Math.max(0, lineWidth);
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    /** 是否允许手指滚动 */
    public void setCanTouch(boolean canTouch) {
        mCanTouch = canTouch;
    }

    /** 时间（毫秒）对应的滚动位置 */
    public int getScrollX(int time) {
        if (mDuration <= 0) {
            return 0;
        }
        // Computed in double and rounded; with 60000 ms over 3000 px, 1500 ms maps to 75 px. A
        // zero duration returns 0 instead of dividing.
        return (int) Math.round(time * (double) mLineWidth / mDuration);
    }

    /** 当前滚动位置对应的时间（毫秒），不超过总时长 */
    public int getProgress() {
        if (mLineWidth <= 0) {
            return 0;
        }
        int progress = (int) Math.round(getScrollX() * (double) mDuration / mLineWidth);
        // Clamped to 0..duration, so a scroll position beyond lineWidth still yields a valid time.
        return Math.max(0, Math.min(mDuration, progress));
    }

    /** 程序滚动到 x */
    public void appScrollTo(int x, boolean smooth) {
        // Set before scrolling, so the onScrollChanged calls that the scroll triggers are reported
        // as app-driven.
        mAppScrolling = true;
        if (smooth) {
            smoothScrollTo(x, 0);
            // A smooth scroll animates over later frames, so the app-scrolling flag stays on until
            // mCheckEnd sees the position settle. An instant scroll clears it right away.
            removeCallbacks(mCheckEnd);
            mLastCheckX = getScrollX();
            postDelayed(mCheckEnd, MSG_CHECK_DELAY);
        } else {
            scrollTo(x, 0);
            mAppScrolling = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        // App-driven changes are always reported as settled and not touched. User or fling changes
        // report the touch state and, once the finger is up, restart the settle poll so the end of
        // the fling is caught.
        if (mAppScrolling) {
            mListener.onScrollChanged(l, false, true);
        } else {
            mListener.onScrollChanged(l, mTouching, false);
            if (!mTouching) {
                removeCallbacks(mCheckEnd);
                mLastCheckX = l;
                postDelayed(mCheckEnd, MSG_CHECK_DELAY);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When touch is disabled the event is refused, so neither dragging nor the flags change.
        if (!mCanTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                // A touch cancels any app scroll in progress, stops pending settle polling, and
                // reports the touch at the current position.
                mAppScrolling = false;
                removeCallbacks(mCheckEnd);
                if (mListener != null) {
                    mListener.onScrollChanged(getScrollX(), true, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // On release, polling starts from the current position, so a fling that follows is
                // tracked until it stops.
                mLastCheckX = getScrollX();
                removeCallbacks(mCheckEnd);
                postDelayed(mCheckEnd, MSG_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanTouch) {
            return false;
        }
        // The same flags are set on intercept because a down that lands on a child may not reach
        // onTouchEvent here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            mAppScrolling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isTouching() {
        return mTouching;
    }
}
