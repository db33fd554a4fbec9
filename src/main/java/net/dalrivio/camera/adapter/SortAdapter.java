/*
 * Builds tabs as TextViews in code, with the selection state kept in BaseRVAdapter, and has two
 * sources of highlight. One is checkedPosition, moved by taps and by selectItem; the other is
 * current, a category id set from outside. A tab is drawn white when either one matches, so two
 * tabs can be white at once.
 */
package net.dalrivio.camera.adapter;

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

import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.ISortApi;

/**
 * The filter categories row. It follows the filter list (selectItem) and, on a tap, tells the
 * listener the position and the category id.
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.SortHolder> {
    public final Context context;
    public final RequestManager requestManager;
    public final ArrayList<ISortApi> items = new ArrayList<>();
    /**
     * Id of the category of the applied filter.
     */
    public String current;

    public SortAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Replaces the list and the checked index together. The index is not checked against the new
     * size.
     */
    public void addAll(List<ISortApi> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it do not notify the
     * RecyclerView.
     */
    public List<ISortApi> getItems() {
        return items;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Does not refresh the rows. The new id shows only after the rows are bound again, for example
     * after addAll.
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Moves the check through the base class without calling the click listener.
     */
    public void selectItem(int position) {
        setChecked(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Gives 10dp sideways and 5dp vertical padding, scaled by the display density; at 3.0 that
        // is 30 and 15 pixels.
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
        holder.nameView.setText(sort.getName());
        boolean checked = position == checkedPosition;
        holder.nameView.setSelected(checked);
        // The row is white when it is checked or its id equals current. TextUtils.equals counts
        // two nulls as equal, so while current is null, a category with a null id is also white.
        holder.nameView.setTextColor(checked || TextUtils.equals(current, sort.getId()) ? Color.WHITE : Color.GRAY);
        holder.nameView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // There is no repeat-click check here, so tapping the checked tab reports it again.
            // The listener receives the category id, not the object.
            setChecked(pos);
            if (clickListener != null) {
                clickListener.onItemClick(pos, items.get(pos).getId());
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
