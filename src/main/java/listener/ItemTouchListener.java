/*
 * Bridge between an ItemTouchHelper callback and a list. The two flags switch dragging and swiping
 * on, the move and remove methods report whether the list changed, and the last two follow a held
 * item.
 */
package listener;

import androidx.recyclerview.widget.RecyclerView;

/** Drag and swipe of the items of a list, as reported by its ItemTouchHelper callback. */
public interface ItemTouchListener {
    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    /** @return true when the item moved */
    boolean onItemMove(int fromPosition, int toPosition);

    /** @return true when the item was removed */
    boolean onItemRemove(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemClear(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView);
}
