/*
 * Lists transitions as rounded thumbnails with titles, and marks the inherited checked index with
 * the theme colour and a checked icon. setData replaces the list and sets the selection in one
 * refresh. A tap only reports the position and item to the listener, so the selection changes only
 * when the caller calls setChecked or setData.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

/**
 * 转场
 */
public class TransitionAdapter extends BaseRVAdapter<TransitionAdapter.TransitionViewHolder> {
    public ArrayList<TransitionItem> items;
    public LayoutInflater inflater;

    public String label;
    public int selectedColor;
    public int normalColor;
    public final RequestManager requestManager;

    public TransitionAdapter(Context context, RequestManager requestManager) {
        this.label = StringResolver.DrawableDecoder.decode("", "");
        this.requestManager = requestManager;
        this.selectedColor = ContextCompat.getColor(context, R.color.theme_color);
        this.normalColor = ContextCompat.getColor(context, R.color.transparent_white);
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty items leave the list empty. position becomes the checked index without a range
     * check.
     */
    public void setData(List<TransitionItem> items, int position) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        this.checked = position;
        this.notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end; a negative position still throws from the
     * list.
     */
    public TransitionItem getItem(int position) {
        return position < this.getItemCount() ? this.items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public TransitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransitionViewHolder(this.inflater.inflate(R.layout.vepub_transiton_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TransitionViewHolder holder, final int position) {
        TransitionItem transitionItem = this.items.get(position);
        boolean isSelect = this.checked == position;
        holder.iconView.setChecked(isSelect);
        // A null entry keeps the title and image of a recycled view and only updates the checked
        // state and text colour.
        if (transitionItem != null) {
            holder.titleView.setText(transitionItem.getTitle());
            String path = transitionItem.getImagePath();
            ImageLoader.loadRounded(this.requestManager, holder.iconView, path, 5);
        }

        holder.titleView.setTextColor(isSelect ? selectedColor : normalColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing.
                if (TransitionAdapter.this.itemClickListener != null)
                    TransitionAdapter.this.itemClickListener.onItemClick(position, items.get(position));
            }
        });
    }

    /**
     * Refreshes every row because the previously checked row is not tracked.
     */
    @Override
    public void setChecked(int checked) {
        this.checked = checked;
        this.notifyDataSetChanged();
    }

    public class TransitionViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView iconView;
        public TextView titleView;

        public TransitionViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.transition_item_icon);
            this.titleView = view.findViewById(R.id.transition_item_text);
        }
    }
}
