/*
 * Shows resource categories as text chips. Binding reads checked from the base adapter for colour
 * and selected state and, once setPoint has been called, prefixes a bullet to the category whose
 * id equals current. Taps and the previous/next helpers all go through choose, which checks the
 * position and reports the category id rather than the item. selectSort, selectItem and
 * setSelectedPosition move the check without a callback. loadPrevious, loadNext and nextSort
 * forward to selectPrevious and selectNext, and getItems and getList return the same live list.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.ISortApi;

/**
 * The row of categories over a resource panel. A tap, or moving to the previous or next
 * category, checks it and tells the listener its position and id. The category of the resource
 * in use ("current") can be marked with a dot.
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {
    public final Context context;
    public final RequestManager requestManager;
    /**
     * Handed out directly by getItems and getList, so changes made through them appear only after
     * a notify call.
     */
    public final ArrayList<ISortApi> items = new ArrayList<>();
    /**
     * Id of the category of the resource in use, compared with each category's getId().
     */
    public String current;
    /**
     * Off until setPoint is called; nothing in this class turns it back off.
     */
    public boolean showPoint = false;

    public SortAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void addAll(List<ISortApi> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    public List<ISortApi> getItems() {
        return items;
    }

    public List<ISortApi> getList() {
        return items;
    }

    public ISortApi getItem(int position) {
        // Returns null instead of throwing for an out-of-range position.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public String getCurrent() {
        return current;
    }

    /** Marks the category (by id) of the resource in use. */
    public void setCurrent(String current) {
        this.current = current;
        notifyDataSetChanged();
    }

    /** Shows the dot on the category in use. */
    public void setPoint() {
        showPoint = true;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        setChecked(position);
    }

    public void selectItem(int position) {
        setChecked(position);
    }

    /** Checks the category with the given id. */
    public void selectSort(String id) {
        // The first match wins; when no id matches, nothing changes and the old check stays.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), id)) {
                setChecked(i);
                return;
            }
        }
    }

    /**
     * Checks the category at the position and tells the listener; false when there is none.
     */
    public boolean choose(int position) {
        // Rejects out-of-range positions, so stepping before the first or past the last category
        // returns false and calls nothing.
        if (position < 0 || position >= items.size()) {
            return false;
        }
        setChecked(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, items.get(position).getId());
        }
        return true;
    }

    public boolean selectPrevious() {
        // With checked at 0 this asks for position -1 and returns false without a callback.
        return choose(checked - 1);
    }

    public boolean selectNext() {
        // With five categories and checked at 4, this asks for position 5 and returns false.
        return choose(checked + 1);
    }

    public boolean loadPrevious() {
        return selectPrevious();
    }

    public boolean loadNext() {
        return selectNext();
    }

    public boolean nextSort() {
        return selectNext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SortHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        ISortApi sort = items.get(position);
        String name = sort.getName();
        // TextUtils.equals treats two nulls as equal, so the explicit null check keeps a null
        // current from matching a category whose id is null.
        boolean inUse = showPoint && current != null && TextUtils.equals(current, sort.getId());
        holder.nameView.setText(inUse ? "\u2022 " + name : name);
        boolean isChecked = position == checked;
        holder.nameView.setSelected(isChecked);
        holder.nameView.setTextColor(isChecked ? Color.WHITE : Color.GRAY);
        holder.nameView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // The tap honours enableRepeatClick while choose itself does not, so calls made from
            // code always report to the listener.
            if (pos != RecyclerView.NO_POSITION && (enableRepeatClick || pos != checked)) {
                choose(pos);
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
