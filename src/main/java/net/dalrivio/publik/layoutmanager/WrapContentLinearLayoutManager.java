/*
 * Lets the RecyclerView layout pass swallow an IndexOutOfBoundsException instead of crashing, and
 * turns predictive item animations off. Both constructors only pass their arguments to
 * LinearLayoutManager.
 */
package net.dalrivio.publik.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives its adapter changing between a change notice and the next
 * layout (RecyclerView's "inconsistency detected"): the layout pass is dropped and the next one
 * runs on the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the exception is thrown part way, the children already laid out in this pass stay
            // as they are.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
            // the adapter changed under the layout; the next pass lays out the new items
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs no pre-layout pass for predictive animations before the
        // real layout.
        return false;
    }
}
