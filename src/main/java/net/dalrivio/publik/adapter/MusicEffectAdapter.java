/*
 * Extends the plain RecyclerView adapter and keeps its own checked, repeat-click and listener
 * fields instead of using a shared base. Each row is a padded TextView, and binding colours the
 * checked one white and the rest grey. A tap moves the check, redraws all rows and then calls the
 * listener, so a listener reading getChecked sees the new position. addData and restoreChecked set
 * the check without any callback.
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

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.publik.model.MusicFilterItem;

/**
 * The row of voice effects; a tap checks one and tells the listener (a second tap on the checked
 * one too, when repeat clicks are allowed).
 */
public class MusicEffectAdapter extends RecyclerView.Adapter<MusicEffectAdapter.EffectHolder> {
    public final Context context;
    public final List<MusicFilterItem> items = new ArrayList<>();
    /**
     * -1 means nothing is checked, and every title then shows grey.
     */
    public int checked = -1;
    /**
     * When true, a tap on the effect that is already checked still calls the listener.
     */
    public boolean enableRepeatClick = false;
    public OnItemClickListener2<MusicFilterItem> itemClickListener;

    public MusicEffectAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener2<MusicFilterItem> listener) {
        this.itemClickListener = listener;
    }

    public void setEnableRepeatClick(boolean enable) {
        this.enableRepeatClick = enable;
    }

    /**
     * Replaces the list, and a null list gives an empty row. Checked is kept as given even if it
     * falls outside the new list.
     */
    public void addData(List<MusicFilterItem> data, int checked) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    /** Checks the item again without telling the listener (after a cancelled change). */
    public void restoreChecked(int index) {
        this.checked = index;
        notifyDataSetChanged();
    }

    public int getChecked() {
        return checked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public EffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Uses 12 dp of side padding and half that above and below: at density 3.0 that is 36 px
        // and 18 px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new EffectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectHolder holder, int position) {
        MusicFilterItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(position == checked ? Color.WHITE : Color.GRAY);
        holder.title.setOnClickListener(v -> {
            // Takes the position at tap time; it is NO_POSITION while the row is being removed.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || (pos == checked && !enableRepeatClick)) {
                return;
            }
            // Checked changes before the listener runs, so the callback can call restoreChecked
            // with the old index to undo the choice.
            checked = pos;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos, items.get(pos));
            }
        });
    }

    public static class EffectHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public EffectHolder(@NonNull TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
