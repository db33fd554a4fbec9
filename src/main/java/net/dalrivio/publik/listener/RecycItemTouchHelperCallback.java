/*
 * Decides for each item which drag and swipe directions ItemTouchHelper allows, and forwards
 * moves, swipes, selection changes and clears to an ItemTouchListener. Grid layouts drag in all
 * four directions and never swipe. Other layouts drag along the axis chosen by vertical and swipe
 * along the crossing axis when swipeEnabled is set. With lastItemFixed, the adapter's last item
 * loses its drag flags but keeps its swipe flags. A null listener turns off long-press drag and
 * swipe, and lets onMove accept any move between items of the same view type.
 */
package net.dalrivio.publik.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemTouchListener;

public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public ItemTouchListener listener;

    // 如果为true  则向上、向下拖拽   否则向左、向右拖拽
    public boolean vertical;
    //是否支持滑动操作，默认支持
    public boolean swipeEnabled = true;

    public boolean lastItemFixed = false;
    /**
     * swipeEnabled keeps its default of true with this constructor.
     */
    public RecycItemTouchHelperCallback(ItemTouchListener listener, boolean vertical) {
        this.listener = listener;
        this.vertical = vertical;
    }

    public RecycItemTouchHelperCallback(ItemTouchListener listener, boolean swipeEnabled, boolean vertical) {
        this.listener = listener;
        this.vertical = vertical;
        this.swipeEnabled = swipeEnabled;
    }

    ///是否禁用最后一个item的拖动
    public void setLastItemFixed(boolean lastItemFixed){
        this.lastItemFixed = lastItemFixed;
    }

    /**
     * 设置允许的移动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 该方法返回值代表是否监听此Item的拖动或滑动操作，0：都不监听
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            // With lastItemFixed, only the item at position itemCount - 1 is pinned; e.g. with 5
            // items, position 4 cannot be dragged while 0 to 3 can.
            if(lastItemFixed && (viewHolder.getAdapterPosition() == (recyclerView.getAdapter().getItemCount() - 1))){
                return makeMovementFlags(0, swipeFlags);
            }else {
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        } else {
            if (vertical) {
                // 此处定义拖动方向是上下进行拖动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // Swipe runs across the drag axis, so vertical lists drag up and down and swipe
                // sideways; without swipeEnabled no swipe flags are set.
                final int swipeFlags = swipeEnabled ? ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT : 0;
                if(lastItemFixed && (viewHolder.getAdapterPosition() == (recyclerView.getAdapter().getItemCount() - 1))){
                    return makeMovementFlags(0, swipeFlags);
                }else {
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

            } else {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Horizontal lists are the mirror case: drag sideways, swipe up or down.
                final int swipeFlags = swipeEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN: 0;
                if(lastItemFixed && (viewHolder.getAdapterPosition() == (recyclerView.getAdapter().getItemCount() - 1))){
                    return makeMovementFlags(0, swipeFlags);
                }else {
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe needs both this flag and the listener's consent; getMovementFlags alone can still
        // report swipe directions.
        if (listener != null && swipeEnabled) {
            return listener.isItemViewSwipeEnabled();
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Without a listener, long-press never starts a drag.
        if (listener == null) {
            return false;
        }
        return listener.isLongPressDragEnabled();
    }

    /**
     * 当Item被拖动时被回调
     *
     * @param recyclerView     recyclerView
     * @param srcViewHolder    拖拽的ViewHolder
     * @param targetViewHolder 目标位置的ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder srcViewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {
        //如果两个item不是同一个类型，不允许拖动
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            // Moves across view types are refused before the listener is asked, so it never sees
            // them.
            return false;
        }
        if (listener != null) {
            return listener.onItemMove(srcViewHolder.getAdapterPosition(),
                    targetViewHolder.getAdapterPosition());
        } else {
            // Without a listener the move is reported to ItemTouchHelper as accepted.
            return true;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the item view after a drag or swipe ends; the listener is told
        // afterwards.
        super.clearView(recyclerView, viewHolder);
        if(listener != null){
            listener.onItemClear(viewHolder,recyclerView);
        }
    }

    /**
     * 当ItemView的选中状改变时被回调
     *
     * @param viewHolder
     * @param actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Base handling runs first, then the listener sees the same holder and action state.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * 当ItemView滑动删除时被回调
     *
     * @param viewHolder
     * @param i
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (listener != null) {
            // The swipe direction i is not passed on; the listener gets only the adapter position.
            listener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }
}
