/*
 * Receives the drag and swipe events forwarded by RecycItemTouchHelperCallback. Its booleans gate
 * long-press drag, swipe and each single move, while the callback ignores the result of
 * onItemRemove.
 */
package net.pelvovik.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过ItemTouchHelper进行拖动排序
 *
 */
public interface RecyclerMoveListener {
    //当用户拖动item的时候回调
    boolean onItemMove(int srcPosition, int targetPosition);

    //当用户滑动移除数据的时候回调
    boolean onItemRemove(int position);

    //限制是是否可以拖动
    boolean isLongPressDragEnabled();

    //是否可以滑动
    boolean isItemViewSwipeEnabled();

    /**
     * i is the ItemTouchHelper action state; viewHolder is null once the state returns to idle.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i);

    void clearView(RecyclerView.ViewHolder viewHolder);

}
