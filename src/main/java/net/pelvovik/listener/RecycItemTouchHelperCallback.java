/*
 * Adapts ItemTouchHelper's drag and swipe callbacks to a RecyclerMoveListener, choosing the
 * allowed directions from the layout manager and the list orientation. Grid layouts drag in four
 * directions and never swipe; linear lists drag along their axis and swipe across it only when
 * deletion is on. Touch events are forwarded: onMove to onItemMove, onSwiped to onItemRemove, and
 * selection changes and clearView to the listener's hooks. With a null listener, long-press drag
 * and swipe are off, but onMove still accepts moves between items of the same view type.
 */
package net.pelvovik.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView拖动，侧滑帮助类
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * May be null; every forwarding method checks it before use.
     */
    private final RecyclerMoveListener mItemListener;
    private final boolean mIsVertical;
    /**
     * Defaults to true, so the two-argument constructor enables swipe-to-delete; only the
     * three-argument constructor can turn it off. It is read both in getMovementFlags and in
     * isItemViewSwipeEnabled.
     */
    private boolean mIsDelete = true;

    /**
     * 此模式默认支持删除
     *
     * @param itemTouchHelperListener
     * @param isVertical              true 垂直RecyclerView
     *                                false 水平RecyclerView
     */
    public RecycItemTouchHelperCallback(RecyclerMoveListener itemTouchHelperListener, boolean isVertical) {
        mItemListener = itemTouchHelperListener;
        this.mIsVertical = isVertical;
    }

    /**
     * @param itemTouchHelperListener
     * @param isDeleteViewHolder      是否删除，支持此功能RecyclerView需要自动处理删除的刷新
     * @param isVertical              true 垂直RecyclerView
     *                                false 水平RecyclerView
     */
    public RecycItemTouchHelperCallback(RecyclerMoveListener itemTouchHelperListener, boolean isDeleteViewHolder, boolean isVertical) {
        mItemListener = itemTouchHelperListener;
        this.mIsVertical = isVertical;
        this.mIsDelete = isDeleteViewHolder;
    }

    /**
     * 一般用于还原状态
     * 比如在你拖动item的时候 设置item的阴影，不想让一些状态无限扩大
     * 你持有状态参数，比如这个item是否需要同步到后台，
     * 在你拖动结束之后要改变item的背景，这里就干这些事情。
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base class resets the item view first, then the listener restores any styling it set
        // during the drag.
        super.clearView(recyclerView, viewHolder);
        if (mItemListener != null) mItemListener.clearView(viewHolder);
    }

    /**
     * 设置可以允许的滑动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags, swipeFlags;
        // The grid check comes first, so orientation and mIsDelete are ignored for grids: a grid
        // built with isVertical=false still drags in all four directions and has no swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                    ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {
            if (mIsVertical) {
                // Swipe runs across the scroll axis and drag along it. A vertical list swipes left
                // or right and drags up or down; a horizontal list does the reverse.
                swipeFlags = mIsDelete ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                swipeFlags = mIsDelete ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        // Packs dragFlags and swipeFlags into one int; a swipeFlags value of 0 means a swipe never
        // starts.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 是否可以被移动
     * isLongPressDragEnabled 为true 长按事件
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return mItemListener != null && mItemListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // All three conditions must hold, so a listener that allows swiping is still overridden
        // when deletion was turned off in the constructor.
        return mItemListener != null && mIsDelete && mItemListener.isItemViewSwipeEnabled();
    }

    /**
     * 当移动的时候回调
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged item in place, so an item is never moved over one of a
        // different view type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // With no listener this returns true and the move is accepted; otherwise the listener's
        // answer decides. getAdapterPosition can pass NO_POSITION (-1) for a holder whose position
        // is pending.
        return mItemListener == null || mItemListener.onItemMove(source.getAdapterPosition(),
                target.getAdapterPosition());
    }

    /**
     * 选中状态改变时回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base class runs first; when the action state goes back to idle, ItemTouchHelper
        // passes a null viewHolder, which the listener receives as is.
        super.onSelectedChanged(viewHolder, actionState);
        if (null != mItemListener) {
            mItemListener.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * 当滑动删除的时候回调
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored: any swipe is reported as removal at the holder's adapter
        // position. onItemRemove's boolean is discarded, so removing the item from the adapter and
        // notifying it is left to the listener.
        if (mItemListener != null) {
            mItemListener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }
}
