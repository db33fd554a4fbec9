package listener;

import androidx.recyclerview.widget.RecyclerView;

/** Drag and swipe of the items of a list, as reported by its ItemTouchHelper callback. */
public interface ItemTouchListener {
    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    void onItemMove(int fromPosition, int toPosition);

    void onItemRemove(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemClear(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView);
}
