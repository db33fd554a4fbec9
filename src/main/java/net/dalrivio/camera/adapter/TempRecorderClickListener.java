/*
 * Tap handler for TempRecorderAdapter rows, one per holder. It first moves the checked mark from
 * the last selected icon view to this one. Then, if a callback is set and the tap is not on the
 * checked row, comes more than 200 ms after the last accepted tap and the item is not downloading,
 * it records the new row. Next it calls the callback, stamps the time and redraws all rows. The
 * position used comes from the superclass field that onBindViewHolder sets.
 */
package net.dalrivio.camera.adapter;

import android.view.View;

import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.AETemplateInfo;

/**
 * RecyclerView Item Click Listener
 *
 */
public class TempRecorderClickListener extends BaseRVAdapter<TempRecorderAdapter.TempRecorderViewHolder>.ItemClickListener {

    private final TempRecorderAdapter adapter;
    private final TempRecorderAdapter.TempRecorderViewHolder holder;

    public TempRecorderClickListener(TempRecorderAdapter adapter, TempRecorderAdapter.TempRecorderViewHolder holder) {
        // The superclass is an inner class of BaseRVAdapter, so it needs the adapter as its
        // enclosing instance.
        adapter.super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Unchecks the previously selected icon unless it is this holder's own icon.
        if (TempRecorderAdapter.getSelectedView(adapter) != null && TempRecorderAdapter.getSelectedView(adapter) != holder.iconView) {
            TempRecorderAdapter.getSelectedView(adapter).setChecked(false);
        }
        // This icon is marked checked even if the filters below then reject the tap.
        holder.iconView.setChecked(true);
        TempRecorderAdapter.setSelectedView(adapter, holder.iconView);

        if (TempRecorderAdapter.getClickCallback(adapter) != null) {
            AETemplateInfo info = adapter.getItem(position);
            if (position != TempRecorderAdapter.getCheckedPosition(adapter)
                && System.currentTimeMillis() - TempRecorderAdapter.getLastClickTime(adapter) > 200
                && !info.isDownLoading()) {
                TempRecorderAdapter.setCheckedPosition(adapter, position);
                TempRecorderAdapter.getItemClickCallback(adapter).onItemClick(position, info);
                TempRecorderAdapter.setLastClickTime(adapter, System.currentTimeMillis());
                // Full redraw so rows match the new checkedPosition.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
