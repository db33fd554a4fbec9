/*
 * Builds each tab as a plain TextView in code. The checked position and the click listener live in
 * the BaseRVAdapter base (checkedPosition, setChecked, clickListener, enableRepeatClick). addAll
 * replaces the list and the checked index together, binding colours the checked tab, and the click
 * handler both moves the check and reports the tap.
 */
package net.dalrivio.camera.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ClickListener;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.ISortApi;

/**
 * The category tabs above a material pager: one name per category, the checked one
 * highlighted. A tap checks it and tells the listener its position and category.
 */
public class RVSortAdapter extends BaseRVAdapter<RVSortAdapter.SortHolder> {
    public final ArrayList<ISortApi> items = new ArrayList<>();

    public void addAll(List<ISortApi> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The index is not checked against the new list's size. A value outside it matches no row,
        // so no tab is highlighted.
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public ISortApi getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Gives 12dp sideways and 6dp vertical padding, scaled by the display density; at 2.0 that
        // is 24 and 12 pixels.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SortHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        boolean checked = position == checkedPosition;
        holder.nameView.setSelected(checked);
        holder.nameView.setTextColor(checked ? Color.WHITE : Color.GRAY);
        holder.nameView.setOnClickListener(v -> {
            // The position is read at tap time because rows may have moved since binding.
            // NO_POSITION means the holder is not bound to an item, so the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // A tap on the tab that is already checked does nothing unless enableRepeatClick is
            // set. Otherwise the listener receives the position and the category object.
            if (pos != checkedPosition || enableRepeatClick) {
                setChecked(pos);
                if (clickListener != null) {
                    clickListener.onItemClick(pos, items.get(pos));
                }
            }
        });
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SortHolder(@NonNull TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
