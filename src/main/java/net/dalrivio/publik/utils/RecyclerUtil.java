/*
 * Scrolls a list driven by a LinearLayoutManager to an item, either jumping straight there or
 * animating with a scroller that stops with the target at the start edge. smoothScrollToPosition
 * is the animated shortcut into scrollToPosition.
 */
package net.dalrivio.publik.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerUtil {

    /**
     * 点击滑动置顶效果
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START lines the target up with the list's top (or its left edge, below), so
            // the clicked item ends at the start instead of merely coming into view.
            return SNAP_TO_START;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /* 点击切换位置 */
    public static void smoothScrollToPosition(int position, LinearLayoutManager layoutManager, Context context) {
        scrollToPosition(position, layoutManager, context, true);
    }

    public static void scrollToPosition(int position, LinearLayoutManager layoutManager, Context context, boolean smooth) {
        // NO_POSITION (-1) is ignored, so a failed item lookup causes no scroll at all.
        if (position != RecyclerView.NO_POSITION) {
            if (smooth) {
                // A new scroller is built on each call because a SmoothScroller holds a single
                // target and run.
                RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(context);
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            } else {
                layoutManager.scrollToPosition(position);
            }
        }
    }
}
