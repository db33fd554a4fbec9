/*
 * Builds each icon-and-label row in code rather than from a layout, binds it from the items list
 * and, on a tap, checks the tapped position through the base adapter. It then reports the position
 * and item to the base class's itemClickListener. setData replaces the list and the checked
 * position together and redraws every row. The checked field and enableRepeatClick come from
 * BaseRVAdapter, so the label colour and whether a tap on the checked item is ignored both follow
 * that shared state.
 */
package net.dalrivio.publik.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.ImageTextItem;

/**
 * A row of icon-and-label choices (blend modes); a tap checks one and tells the listener its
 * position and item.
 */
public class ImageTextAdapter extends BaseRVAdapter<ImageTextAdapter.ItemHolder> {
    /**
     * Glide request manager passed in by the caller, so icon loads follow the caller's Glide
     * scope.
     */
    public final RequestManager requestManager;
    public final List<ImageTextItem> items = new ArrayList<>();

    public ImageTextAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Replaces rather than appends, and a null list leaves the adapter empty. The checked index is
     * stored as given with no range check, so for example -1 leaves every label grey.
     */
    public void setData(List<ImageTextItem> data, int checked) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pixel sizes are dp times density: at a density of 2.0 the icon is 96 px square and the
        // right margin is 16 px.
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (8 * density);
        layout.setLayoutParams(params);
        int side = (int) (48 * density);
        ImageView icon = new ImageView(parent.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(icon, new LinearLayout.LayoutParams(side, side));
        TextView label = new TextView(parent.getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setGravity(Gravity.CENTER);
        layout.addView(label);
        return new ItemHolder(layout, icon, label);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ImageTextItem item = items.get(position);
        // Clears the image for an empty icon so that a recycled holder does not keep the previous
        // item's picture.
        if (!TextUtils.isEmpty(item.getIcon())) {
            requestManager.load(item.getIcon()).into(holder.icon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.label.setText(item.getText());
        holder.label.setTextColor(position == checked ? Color.WHITE : Color.GRAY);
        holder.itemView.setOnClickListener(v -> {
            // Reads the adapter position at tap time rather than the bound position, since the row
            // may have moved since binding; NO_POSITION means the row is being removed.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || (pos == checked && !enableRepeatClick)) {
                return;
            }
            setChecked(pos);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, items.get(pos));
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ItemHolder(@NonNull LinearLayout itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
        }
    }
}
