/*
 * Lists the mask shapes from an inflated layout and marks the checked one as selected, both on the
 * row and on its title. Every tap goes through select, which ignores out-of-range and already
 * checked positions, so the listener hears only of real changes. The mask mode it receives is the
 * list position. addAll replaces the list and the checked position and redraws.
 */
package net.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import editor.MaskTypes;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;

/**
 * The mask shapes of the mask panel: one titled item per shape; a click checks it and tells the
 * listener its position (the mask mode).
 */
public class MaskAdapter extends BaseRVAdapter<MaskAdapter.MaskHolder> {
    public final RequestManager requestManager;
    public final List<MaskTypes.Item> items = new ArrayList<>();
    public OnMaskSelectListener maskSelectListener;

    public MaskAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Sets checked directly without calling the listener; an index outside the list simply leaves
     * no row selected.
     */
    public void addAll(List<MaskTypes.Item> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setOnMaskSelectListener(OnMaskSelectListener listener) {
        this.maskSelectListener = listener;
    }

    @NonNull
    @Override
    public MaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask, parent, false);
        return new MaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskHolder holder, int position) {
        MaskTypes.Item item = items.get(position);
        if (holder.name != null) {
            holder.name.setText(item.titleId);
            holder.name.setSelected(position == checked);
        }
        holder.itemView.setSelected(position == checked);
        // A holder being removed gives NO_POSITION, which is negative, and select rejects it
        // through its lower bound check.
        holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
    }

    /** Checks a shape and tells the listener, unless it is checked already. */
    public void select(int position) {
        // enableRepeatClick is not consulted, so a tap on the checked shape never reaches the
        // listener.
        if (position < 0 || position >= items.size() || position == checked) {
            return;
        }
        checked = position;
        // Redraws every row because both the old and the new checked row must change their
        // selected state.
        notifyDataSetChanged();
        if (maskSelectListener != null) {
            maskSelectListener.onMaskSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMaskSelectListener {
        void onMaskSelected(int pos);
    }

    public static class MaskHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
