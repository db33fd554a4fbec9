/*
 * Gives ItemTouchHelper movement flags based on the RecyclerView's layout manager and forwards
 * move, selection and swipe events to a DragListener. Long-press drag is on and swipe is off by
 * default. Because swipe is off, the swipe flags computed for linear layouts only take effect once
 * swipeEnabled is set to true. Each forwarding method calls the listener without a null check, so
 * a non-null listener is required.
 */
package net.dalrivio.publik.listener.dragrv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import ui.touch.DragListener;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public String tag = StringDecoder.decode("", "");
    public DragListener listener;

    public boolean longPressDragEnabled = true;
    public boolean swipeEnabled = false;

    public CustomItemTouchHelperCallback(DragListener listener) {
        this.listener = listener;
    }

    /**
     * 设置允许的移动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        // 该方法返回值代表是否监听此Item的拖动或滑动操作，0：都不监听
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so grids must be tested first; in the
        // other order they would fall into the linear branch and drag on one axis only.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Swipe runs across the drag axis: horizontal lists drag sideways and swipe up or
            // down, vertical lists the reverse.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // The listener's result decides whether ItemTouchHelper treats the item as moved.
        return listener.onMove(recyclerView, srcViewHolder, targetViewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The base class runs first, then the listener gets the same holder and action state.
        listener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A completed swipe is reported as a drop, passing on the swipe direction.
        listener.onItemDropped(viewHolder, direction);
    }
}
