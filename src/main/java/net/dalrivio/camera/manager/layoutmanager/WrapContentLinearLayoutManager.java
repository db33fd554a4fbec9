/*
 * Lays out a RecyclerView as a plain LinearLayoutManager, except that a layout pass failing with
 * an index error is abandoned rather than thrown.
 */
package net.dalrivio.camera.manager.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager for lists whose data can change while a layout pass runs: an
 * inconsistent pass is dropped instead of crashing, and the next pass lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other failure of the base layout still
        // reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed during this pass
        }
    }
}
