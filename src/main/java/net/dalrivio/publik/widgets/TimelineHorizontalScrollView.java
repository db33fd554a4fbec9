/*
 * Turns raw scroll and touch events of a horizontal strip into three signals for listeners: scroll
 * started, scroll changed and scroll settled. Settled comes from one delayed task that every
 * scroll change and every touch release posts again, so it runs only after SETTLE_DELAY_MS with no
 * change and no finger down. Touch phases go separately to one ViewTouchListener. Time and scroll
 * position convert into each other linearly through lineWidth and duration, both kept
 * non-negative. A scroll asked for before layout is held in preScrollX and applied on the next
 * layout.
 */
package net.dalrivio.publik.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import callback.ScrollChangeListener;
import callback.ViewTouchListener;

/**
 * The scrolling strip under the editor panels: its content is a timeline of the given width
 * standing for the given duration, padded by half the parent's width on each side, so that the
 * time under the centre line is scrollX / lineWidth * duration. Scroll changes go to the listeners
 * (with whether the user is dragging), touch phases to the touch listener.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    /**
     * Quiet time after the last scroll change or touch release before settle fires; each new
     * change starts the wait again.
     */
    public static final int SETTLE_DELAY_MS = 100;

    /**
     * Listeners are always notified from a copy of this list, so a listener can remove itself
     * inside a callback without breaking the loop.
     */
    public final List<ScrollChangeListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so the settle task always runs on the UI thread, where the scroll
     * state is read and written.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewTouchListener viewTouchListener;
    public View.OnLongClickListener longListener;
    public int duration;
    public int lineWidth;
    public int halfParentWidth;
    /**
     * -1 means no scroll is pending; onLayout applies any value of 0 or more once and then resets
     * it to -1.
     */
    public int preScrollX = -1;
    /**
     * When false the strip ignores touches: onTouchEvent returns false and onInterceptTouchEvent
     * never claims a gesture from the children.
     */
    public boolean canTouch = true;
    /**
     * When false the touch listener still hears every phase, but the base class never sees the
     * events, so the strip does not move from them.
     */
    public boolean scrollEnabled = true;
    public boolean compact = false;
    public boolean excludeTimelineView = false;
    /**
     * Set on ACTION_DOWN and cleared on UP, CANCEL or finishTouch; listeners get it with each
     * event to tell a drag from a fling or a scroll made in code.
     */
    public boolean userTouching = false;
    /**
     * True from the first onScrollChanged until settle runs, so onScrollStarted fires once for
     * each run of changes.
     */
    public boolean scrolling = false;
    public String caller;
    public final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // A finger is still down: nothing settles now, and the release posts this task again.
            if (userTouching) {
                return;
            }
            scrolling = false;
            // A settle is reported with userTouching false, because it runs only once no finger is
            // down.
            for (ScrollChangeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollSettled(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), false);
            }
        }
    };

    public TimelineHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Half the screen width until a parent sets it through setHalfParentWidth.
        halfParentWidth = getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void setDuration(int duration) {
        // Negative durations are stored as 0, so getProgress gives 0 and progressToScroll its
        // zero-duration result.
        this.duration = Math.max(0, duration);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = Math.max(0, lineWidth);
    }

    public int getHalfParentWidth() {
        return halfParentWidth;
    }

    public void setHalfParentWidth(int halfParentWidth) {
        this.halfParentWidth = halfParentWidth;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setExcludeTimelineView(boolean exclude) {
        this.excludeTimelineView = exclude;
    }

    public void setLongListener(View.OnLongClickListener listener) {
        this.longListener = listener;
        setOnLongClickListener(listener);
    }

    /** The time (ms) under the centre line. */
    public int getProgress() {
        // A zero width has no mapping, and the check keeps the division below from dividing by
        // zero.
        if (lineWidth <= 0) {
            return 0;
        }
        // The scroll is clamped into 0..lineWidth, so overscroll past either end reads as the
        // start or the end.
        int x = Math.max(0, Math.min(getScrollX(), lineWidth));
        // The product is widened to long so that width times duration can't overflow an int; e.g.
        // scrollX 300 on a 1200-px line of 60000 ms gives 300 * 60000 / 1200 = 15000 ms.
        return (int) ((long) x * duration / lineWidth);
    }

    /** The scroll position that puts the given time (ms) under the centre line. */
    public int progressToScroll(int progress) {
        if (duration <= 0) {
            return 0;
        }
        // The inverse of getProgress, with the time clamped into 0..duration first: 15000 ms of
        // 60000 on a 1200-px line maps back to 300.
        return (int) ((long) Math.max(0, Math.min(progress, duration)) * lineWidth / duration);
    }

    public void setProgress(int progress, boolean smooth) {
        scrollToPosition(progressToScroll(progress), smooth);
    }

    public void scrollToProgress(int progress, boolean smooth) {
        setProgress(progress, smooth);
    }

    /** Scrolls there once laid out (or now, when it already is). */
    public void setPreScrollX(int x) {
        // Kept pending even when applied at once, so the next layout scrolls there again before
        // clearing it.
        preScrollX = x;
        // A width of 0 means no layout yet; scrolling then would be clamped against a child with
        // no width.
        if (getWidth() > 0) {
            scrollTo(x, 0);
        }
    }

    public void scrollToPosition(int x, boolean smooth) {
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    public void scrollToOffset(int x, boolean smooth) {
        scrollToPosition(x, smooth);
    }

    public void scrollToPixel(int x, boolean smooth) {
        scrollToPosition(x, smooth);
    }

    public void scrollToX(int x, boolean smooth) {
        scrollToPosition(x, smooth);
    }

    public void scrollByOffset(int dx, boolean smooth) {
        // Relative to the current position; e.g. scrollX 400 with dx -150 goes to 250, smoothly or
        // at once as asked.
        scrollToPosition(getScrollX() + dx, smooth);
    }

    public void stopFling() {
        // Starts a zero-velocity fling in place of any running one; stopScroll then pins the
        // position with scrollTo.
        fling(0);
    }

    public void stopScroll() {
        stopFling();
        scrollTo(getScrollX(), 0);
    }

    /** Ends a scroll now: the listeners hear it settle. */
    public void finishScroll() {
        // The pending settle is cancelled and run at once instead of waiting for the delay.
        handler.removeCallbacks(settleTask);
        // Must be cleared before running the task, which returns without settling while it is set.
        userTouching = false;
        settleTask.run();
    }

    /** Ends a touch that the view will not see end (for example when a dialog opens). */
    public void finishTouch() {
        // Acts only on a touch still marked as down, so a second call sends no second onActionUp.
        if (userTouching) {
            userTouching = false;
            if (viewTouchListener != null) {
                viewTouchListener.onActionUp();
            }
            handler.removeCallbacks(settleTask);
            // The settle is scheduled as after a real release rather than run at once, so changes
            // still arriving are reported before it.
            handler.postDelayed(settleTask, SETTLE_DELAY_MS);
        }
    }

    public void stopTouch() {
        finishTouch();
        stopScroll();
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setEnableScroll(boolean enabled) {
        setScrollEnabled(enabled);
    }

    public void setScrollable(boolean scrollable) {
        setScrollEnabled(scrollable);
    }

    public void setViewTouchListener(ViewTouchListener listener) {
        this.viewTouchListener = listener;
    }

    public void addScrollChangeListener(ScrollChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears every event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScrollChangeListener(ScrollChangeListener listener) {
        listeners.remove(listener);
    }

    /** Makes the listener the only one. */
    public void setScrollChangeListener(ScrollChangeListener listener) {
        // Clears first, so a null listener leaves the list empty.
        listeners.clear();
        addScrollChangeListener(listener);
    }

    public void stopScrolling() {
        stopScroll();
    }

    public void setScrollPosition(int x, boolean smooth) {
        scrollToPosition(x, smooth);
    }

    public void addScrollListener(ScrollChangeListener listener) {
        addScrollChangeListener(listener);
    }

    public void removeScrollListener(ScrollChangeListener listener) {
        removeScrollChangeListener(listener);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applied after super.onLayout, when the child has its width; the base class clamps
        // scrollTo against that width.
        if (preScrollX >= 0) {
            scrollTo(preScrollX, 0);
            preScrollX = -1;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // First change after a settle: listeners hear the start before the change itself.
        if (!scrolling) {
            scrolling = true;
            for (ScrollChangeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollStarted(this, l, t, userTouching);
            }
        }
        for (ScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChanged(this, l, t, userTouching);
        }
        // Every change pushes the settle task back, so it fires SETTLE_DELAY_MS after the last
        // change.
        handler.removeCallbacks(settleTask);
        handler.postDelayed(settleTask, SETTLE_DELAY_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes a drag from the children only when touch and scrolling are both allowed and the
        // base class would take it.
        return canTouch && scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Marked before the listener is called, so scroll changes caused by this drag
                // carry userTouching true.
                userTouching = true;
                if (viewTouchListener != null) {
                    viewTouchListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (viewTouchListener != null) {
                    viewTouchListener.onActionMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                if (viewTouchListener != null) {
                    viewTouchListener.onActionUp();
                }
                // A release starts the settle wait even when nothing scrolled, so a tap still ends
                // with onScrollSettled at the current position.
                handler.removeCallbacks(settleTask);
                handler.postDelayed(settleTask, SETTLE_DELAY_MS);
                break;
            default:
                break;
        }
        // With scrolling off the event counts as handled without any movement; otherwise the base
        // class decides and scrolls.
        return !scrollEnabled || super.onTouchEvent(ev);
    }
}
