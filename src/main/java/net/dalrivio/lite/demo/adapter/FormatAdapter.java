/*
 * Drives a RecyclerView list of text labels in which one row at a time is shown as selected.
 * addAll replaces the labels and the selected index. Each bind paints the row whose position
 * equals the inherited checked field with the orange background and selected state, and paints
 * every other row transparent. A tap records the new position, reports it through the inherited
 * click listener and redraws all rows, so the earlier highlight is cleared.
 */
package net.dalrivio.lite.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;

public class FormatAdapter extends BaseRVAdapter<FormatAdapter.FormatViewHolder> {


    @NonNull
    @Override
    public FormatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while
        // viewGroup still supplies the parent's layout params.
        View view = LayoutInflater.from(context).inflate(net.dalrivio.lite.R.layout.item_format_layout, viewGroup, false);
        FormatViewHolder formatViewHolder = new FormatViewHolder(view);
        return formatViewHolder;
    }

    @Override
    public void onBindViewHolder(FormatViewHolder formatViewHolder, int position) {
        formatViewHolder.textView.setText(items.get(position));
        // The lambda captures this bind's position. notifyDataSetChanged then rebinds every row,
        // so the old selected row turns transparent and the tapped one turns orange.
        formatViewHolder.textView.setOnClickListener(view -> {
            checked = position;
            itemClickListener.onItemClick(position, null);
            notifyDataSetChanged();
        });
        // Both branches set the background and the selected state because holders are recycled.
        // Without the else branch, a reused row would keep a stale highlight.
        if (checked == position) {
            formatViewHolder.textView.setBackground(context.getResources().getDrawable(net.dalrivio.lite.R.drawable.vepub_format_text_bg_orange));
            formatViewHolder.textView.setSelected(true);
        } else {
            formatViewHolder.textView.setBackground(context.getResources().getDrawable(net.dalrivio.lite.R.drawable.vepub_format_text_bg_transparent));
            formatViewHolder.textView.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class FormatViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FormatViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(net.dalrivio.lite.R.id.tvFormat);
        }
    }

    public final Context context;
    public final ArrayList<String> items = new ArrayList<>();


    public FormatAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list just clears the rows. The selected index is stored without checking it
     * against the size, so selected 5 with three items highlights no row.
     */
    public void addAll(ArrayList<String> list, int selected) {
        items.clear();
        if (null != list && list.size() > 0) {
            items.addAll(list);
        }
        this.checked = selected;
        notifyDataSetChanged();
    }
}
