/*
 * Shares the handle codes, the listener interfaces and two layout values among the range bars, and
 * draws nothing itself. getpadding derives the strip's start offset from the screen width, not
 * from the view's own size.
 */
package net.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the timeline and trim bars that choose a range of a clip, with the listener they
 * report to.
 */
public class RangSeekBarBase extends View {
    /** Nothing touched. */
    public static final int HANDLE_NONE = 0;
    /** The range start. */
    public static final int HANDLE_MIN = 1;
    /** The range end. */
    public static final int HANDLE_MAX = 2;
    /** The playing position inside the range. */
    public static final int HANDLE_PROGRESS = 3;

    /**
     * A bar reports a touch in three steps: beginTouch on down, rangeSeekBarValuesChanging on each
     * move and rangeSeekBarValuesChanged on up. TrimRangeSeekbarPlus passes the HANDLE_ value of
     * the touch as currentValue.
     */
    public interface RangeSeekBarListener {
        /**
         * A touch starts on a handle (see the HANDLE_ values).
         *
         * @return whether the bar should follow the touch
         */
        boolean beginTouch(int handle);

        /** The handle moved to the given time (ms). */
        void rangeSeekBarValuesChanging(long time);

        /** The touch ended: the range (ms) and the handle or position it ended on. */
        void rangeSeekBarValuesChanged(long minValue, long maxValue, long currentValue);
    }

    /** The tip popup over a trim bar was closed: the bar stops drawing its dotted guide line. */
    public interface OnInterceptPopupDottedListener {
        void canceldrawDottedline();
    }

    /** The kept range (ms) of a trim bar changed with its mode (which side is shaded). */
    public interface ActivityInterceptListener {
        void tabSwitchChanged(long min, long max, int type);
    }

    /** The leftmost place (px) a dragged range start may reach. */
    public int leftLimit;
    /** Width of a range handle picture, px. */
    public int thumbHandleWidth;

    public RangSeekBarBase(Context context) {
        super(context);
    }

    public RangSeekBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangSeekBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Where the content starts in the bar's scroll strip: the strip is padded by half the screen
     * width, so time 0 sits under the centre line.
     */
    public int getpadding() {
        // On a screen 1080 px wide this gives 540, whatever the width of the bar itself.
        return getResources().getDisplayMetrics().widthPixels / 2;
    }
}
