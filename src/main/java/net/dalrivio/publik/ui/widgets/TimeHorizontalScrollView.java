/*
 * A horizontal scroller that maps its scroll offset to a playback position and reports scroll
 * start, change and settle events to registered ScrollChangeListener objects. Touch input passes
 * through dispatchTouchEvent and onTouchEvent, which track the press state, feed the optional
 * scale and gesture detectors and mark user-driven scrolls by clearing autoScroll. computeScroll
 * notices each change of scroll offset, forwards it to listeners while no touch is active, and
 * restarts a 400 ms timer whose task reports the settled position. Progress and scroll offset
 * convert through the ratio duration / lineWidth.
 */
package net.dalrivio.publik.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import callback.ViewTouchListener;
import callback.ScrollChangeListener;

import listener.ScrollViewListener2;

public class TimeHorizontalScrollView extends HorizontalScrollView {
    /**
     * True for programmatic scrolls and false once a touch has driven the scroll; each listener
     * callback carries it, and the settle task restores it to true after reporting.
     */
    public boolean autoScroll;
    public GestureDetector gestureDetector;
    public final Handler handler;
    public boolean hasMoved;
    public boolean intercepting;
    public final List<ScrollChangeListener> listeners;
    public boolean listenersNotified;
    public int duration;
    /**
     * Scroll width in pixels that corresponds to the whole duration; the double type keeps the
     * progress ratio from using integer division.
     */
    public double lineWidth;
    public int downX;
    public boolean pressed;
    public int lastScrollX;
    public Runnable idleTask;
    public float touchDownX;
    public float touchUpX;
    public boolean tapped;

    public TimeHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TimeHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeHorizontalScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.autoScroll = true;
        this.downX = 0;
        this.pressed = false;
        this.touching = false;
        this.touchDownX = 0.0f;
        this.touchUpX = -1.0f;
        this.tapped = false;
        this.intercepting = false;
        this.duration = 0;
        this.lineWidth = 1.0d;
        this.listeners = new ArrayList();
        this.handler = new Handler();
        this.idleTask = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
            }
        };
        // Reports the final position once scrolling has stopped for a while
        this.scrollSettleTask = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                TimeHorizontalScrollView.this.listenersNotified = false;
                for (ScrollChangeListener scrollChangeListener : TimeHorizontalScrollView.this.listeners) {
                    scrollChangeListener.onScrollSettled(TimeHorizontalScrollView.this, TimeHorizontalScrollView.this.getScrollX(), TimeHorizontalScrollView.this.getScrollY(), TimeHorizontalScrollView.this.autoScroll);
                }
                TimeHorizontalScrollView.this.autoScroll = true;
            }
        };
    }

    public void resetTouch() {
        this.touching = false;
        // Forces the next computeScroll to see a changed offset so settle scheduling runs now that
        // touching is false; e.g. lastScrollX 120 becomes 119 while getScrollX() stays 120.
        this.lastScrollX--;
        invalidate();
    }

    public void scrollToX(int scrollX, boolean smooth) {
        int oldScrollX = getScrollX();
        // Only reaches the scroll call when the target differs from the current offset.
        if (oldScrollX != scrollX) {
            this.autoScroll = true;
            if (smooth) {
                smoothScrollTo(scrollX, 0);
            } else {
                scrollTo(scrollX, 0);
            }
        }
    }

    @Override // android.view.View
    public void computeScroll() {
        super.computeScroll();
        int scrollX = getScrollX();
        if (this.lastScrollX != scrollX) {
            this.lastScrollX = scrollX;
            // Compares the touch x coordinate recorded in downX with the scroll offset, using a
            // threshold of 10 pixels.
            if (!this.hasMoved && Math.abs(this.downX - this.lastScrollX) > 10) {
                this.hasMoved = true;
            }
            // Each new offset cancels the pending settle report, so it only fires after 400 ms
            // with no offset change.
            this.handler.removeCallbacks(this.scrollSettleTask);
            // touching is cleared only by resetTouch, so until then offset changes are neither
            // forwarded nor settle-scheduled.
            if (!this.touching) {
                this.handler.postDelayed(this.scrollSettleTask, 400L);
                int scrollY = getScrollY();
                if (this.listenersNotified) {
                    for (ScrollChangeListener scrollChangeListener : this.listeners) {
                        scrollChangeListener.onScrollChanged(this, scrollX, scrollY, this.autoScroll);
                    }
                } else {
                    this.listenersNotified = true;
                }
            }
            scrollToX(scrollX, true);
            scheduleIdle();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.hasMoved = false;
            this.touching = true;
            // onTouchEvent is called directly on down so press state and onScrollStarted are
            // recorded before the event reaches any child.
            onTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            this.intercepting = false;
        }
        // Events are passed on only while touching is true; otherwise the view reports them
        // unhandled.
        if (this.touching && super.dispatchTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    public final void scheduleIdle() {
        this.handler.removeCallbacks(this.idleTask);
        // No idle task is queued while a finger is held down.
        if (!this.pressed) {
            this.handler.postDelayed(this.idleTask, 200L);
        }
    }

    public int getProgress() {
        // Example: duration 60000 and lineWidth 3000 give 20 per pixel, so scrollX 150 yields
        // progress 3000.
        return (int) (getScrollX() * (this.duration / this.lineWidth));
    }

    public int progressToScroll(int progress) {
        // Inverse of getProgress: 3000 * 3000 / 60000 gives 150. Because the dividend is a double,
        // a zero duration yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE
        // or 0.
        return (int) ((progress * this.lineWidth) / this.duration);
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeding the scale detector here lets it see pinch events even when a child would receive
        // them.
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
        // Interception is controlled by setIntercept and reset on up or cancel in
        // dispatchTouchEvent.
        return this.intercepting;
    }

    @Override // android.view.View
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ScaleGestureDetector scaleDetector;
    public boolean touching;
    public ViewTouchListener viewTouchListener;
    public Runnable scrollSettleTask;

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (this.viewTouchListener != null) {
            // Action codes 0, 2, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_MOVE, ACTION_UP and
            // ACTION_CANCEL.
            if (action == 0) {
                this.pressed = true;
                this.touching = true;
                this.downX = (int) event.getX();
                this.touchDownX = event.getX();
                this.viewTouchListener.onActionDown();
                this.autoScroll = false;
                this.tapped = false;
            } else if (action == 2 && this.touching) {
                this.touching = true;
                this.downX = (int) event.getX();
                this.viewTouchListener.onActionMove();
                this.autoScroll = false;
                this.tapped = false;
            } else if ((action == 1 || action == 3) && this.touching) {
                this.pressed = false;
                this.touchUpX = event.getX();
                // A tap is recognised only when the up x equals the down x exactly, with no
                // tolerance.
                if (this.touchDownX == this.touchUpX) {
                    this.tapped = true;
                } else {
                    this.tapped = false;
                }
                this.viewTouchListener.onActionUp();
                this.downX = (int) event.getX();
            }
        }
        // Listeners are told a scroll started on every down, whether or not a ViewTouchListener is
        // set.
        if (action == 0) {
            for (ScrollChangeListener scrollChangeListener : this.listeners) {
                scrollChangeListener.onScrollStarted(this, getScrollX(), getScrollY(), false);
            }
        }
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // The superclass call performs the actual drag and fling scrolling.
        return super.onTouchEvent(event);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGestureDetector(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureDetector = new GestureDetector(getContext(), listener);
    }

    public void setIntercept(boolean intercept) {
        this.intercepting = intercept;
    }

    public void setLineWidth(int width) {
        this.lineWidth = width;
    }

    public void setProgress(int progress) {
        // Same conversion as progressToScroll, applied with a smooth scroll.
        scrollToX((int) ((progress * this.lineWidth) / this.duration), true);
    }

    public void setScaleListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener) {
        this.scaleDetector = new ScaleGestureDetector(getContext(), listener);
    }

    public void setScrollViewListener(ScrollViewListener2 listener) {
    }

    public void setViewTouchListener(ViewTouchListener viewTouchListener) {
        this.viewTouchListener = viewTouchListener;
    }

    public void removeListener(ScrollChangeListener listener) {
        this.listeners.remove(listener);
    }

    public void addListener(ScrollChangeListener listener) {
        this.listeners.add(listener);
    }
}
