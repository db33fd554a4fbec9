/*
 * Callbacks for dragging RecyclerView items: moving between two holders, dropping at a position,
 * and selection changes.
 */
package ui.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListener {
    void onItemDropped(RecyclerView.ViewHolder viewHolder, int pos);

    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
