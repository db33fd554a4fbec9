/*
 * Shows the online sound categories as full-width text rows, with the checked one in white. A tap
 * on any row, the checked one included, checks it through the base adapter's setChecked. It then
 * hands the position and the IMusicApi item to the base itemClickListener. addAll replaces the
 * list and the check without a callback.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.IMusicApi;

/**
 * The categories of the online sound list; a tap tells the listener the position and the
 * category.
 */
public class MusicSortAdapter extends BaseRVAdapter<MusicSortAdapter.SortViewHolder> {
    public final ArrayList<IMusicApi> sortItems = new ArrayList<>();
    public final Context context;
    public final RequestManager requestManager;

    public MusicSortAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Clears first so categories from a fresh load never stack. A null list leaves no rows, and
     * checked is taken as given.
     */
    public void addAll(List<IMusicApi> items, int checked) {
        sortItems.clear();
        if (items != null) {
            sortItems.addAll(items);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, unlike SortAdapter's
     * getItem, which returns null.
     */
    public IMusicApi getItem(int position) {
        return sortItems.get(position);
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // MATCH_PARENT width makes each category span the list, with 12 dp of padding on all
        // sides.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        IMusicApi item = sortItems.get(position);
        holder.nameView.setText(item.getMenu());
        holder.nameView.setTextColor(position == checked ? Color.WHITE : Color.LTGRAY);
        holder.nameView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // There is no enableRepeatClick check here, so tapping the checked category again
            // calls the listener again.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setChecked(pos);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, sortItems.get(pos));
            }
        });
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SortViewHolder(@NonNull TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
