/*
 * Sends a RecyclerView's scroll progress to one ParallaxListener. onScrollStateChanged reports the
 * start of a drag and the return to idle. onScrolled asks a LinearLayoutManager for the first
 * visible position and reports it only when it differs from the last one reported. With no
 * listener set, both hooks do nothing beyond the base class.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that reports the first visible item while it scrolls, and when a scroll
 * starts and ends, so that the category row can follow it.
 */
public class ParallaxRecyclerView extends RecyclerView {
    public ParallaxListener listener;
    /**
     * Starts at -1, which is never a valid adapter position, so the first real position seen is
     * always reported.
     */
    public int lastPosition = -1;

    public ParallaxRecyclerView(Context context) {
        super(context);
    }

    public ParallaxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ParallaxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null) {
            return;
        }
        // A fling's settling state reports nothing, so onScrollFinished comes only when the list
        // comes fully to rest.
        if (state == SCROLL_STATE_IDLE) {
            listener.onScrollFinished();
        } else if (state == SCROLL_STATE_DRAGGING) {
            listener.onScrollStarted();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Positions are read only from a LinearLayoutManager or a subclass of it; with any other
        // layout manager no position is reported.
        if (listener != null && getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            // Repeats are dropped, and lastPosition is never reset here, so after the data changes
            // the same index is not reported again until another index comes first.
            if (position != NO_POSITION && position != lastPosition) {
                lastPosition = position;
                listener.onPositionChanged(position);
            }
        }
    }

    public interface ParallaxListener {
        void onPositionChanged(int position);

        void onScrollFinished();

        void onScrollStarted();
    }
}
