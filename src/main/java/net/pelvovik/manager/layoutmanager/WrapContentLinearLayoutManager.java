/*
 * Adds two things to LinearLayoutManager: onLayoutChildren swallows an IndexOutOfBoundsException
 * from the layout pass and leaves that pass unfinished, and predictive item animations are turned
 * off. The three constructors pass their arguments unchanged to the matching LinearLayoutManager
 * constructors.
 */
package net.pelvovik.manager.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that survives a list changed under it between a notify and the layout: the
 * inconsistency RecyclerView reports then is dropped and the next layout pass draws the list as it is.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed without a matching notify; the next pass lays out the new data
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
