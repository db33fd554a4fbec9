/*
 * Lists label and icon pairs, where the first value is the label and the second is the icon
 * source. In numericMode the source is read as a drawable resource id; otherwise it is loaded as a
 * URL. The inherited checked index marks one row with white text, a checked icon and the shared
 * progress value. A tap moves the check to that row, refreshes all rows and reports the label
 * through the item click listener.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StringPair;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

public class TextIconAdapter extends BaseRVAdapter<TextIconAdapter.TextIconViewHolder> {
    public final RequestManager requestManager;
    public Context context;
    public ArrayList<StringPair> items;
    /**
     * When false, every row's label is hidden.
     */
    public boolean showText;
    public boolean numericMode;
    /**
     * Shared progress value shown only on the checked row; every other row is bound with 100.
     */
    public int progress;

    public TextIconAdapter(Context context, RequestManager requestManager) {
        this.items = new ArrayList<>();
        this.showText = true;
        this.numericMode = false;
        this.progress = 100;
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Null or empty data leaves the list empty. checked is stored as given, without a range check.
     */
    public void addList(ArrayList<StringPair> data, int checked) {
        this.items.clear();
        if (data != null && data.size() > 0) {
            this.items.addAll(data);
        }

        this.checked = checked;
        this.notifyDataSetChanged();
    }

    @Override
    public TextIconAdapter.TextIconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vepub_item_text_icon, viewGroup, false);
        return new TextIconAdapter.TextIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextIconAdapter.TextIconViewHolder viewHolder, final int position) {
        StringPair adapterItem = this.items.get(position);
        String resId = adapterItem.getSecond();
        if (this.numericMode) {
            // In numericMode the second value must parse as an int, or parseInt throws
            // NumberFormatException.
            ImageLoader.loadResId(this.requestManager, viewHolder.iconView, Integer.parseInt(resId));
        } else {
            ImageLoader.loadUrl(this.requestManager, viewHolder.iconView, resId);
        }

        if (this.showText) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            // With an empty label, the text and colour set by an earlier bind of a recycled view
            // stay as they were.
            if (!TextUtils.isEmpty(adapterItem.getFirst())) {
                viewHolder.nameView.setText(adapterItem.getFirst());
                if (this.checked == position)
                    viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
                else {
                    viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.transparent_white));
                }
            }
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check moves and all rows are refreshed before the listener gets the label.
                TextIconAdapter.this.setLastCheck(position);
                if (TextIconAdapter.this.itemClickListener != null) {
                    TextIconAdapter.this.itemClickListener.onItemClick(position, TextIconAdapter.this.items.get(position).getFirst());
                }
            }
        });
        if (this.checked == position) {
            viewHolder.iconView.setProgress(this.progress);
            viewHolder.iconView.setChecked(true);
        } else {
            viewHolder.iconView.setProgress(100);
            viewHolder.iconView.setChecked(false);
        }
    }

    /**
     * position only has to be in range. The value is drawn on the checked row, but only position
     * is refreshed, so a different position shows no change until the checked row is rebound.
     */
    public void setProgress(int position, int progress) {
        if (position >= 0 && position < this.items.size()) {
            this.progress = progress;
            this.notifyItemChanged(position);
        }
    }

    public void setLastCheck(int position) {
        this.checked = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Must be set before rows are bound, since it only changes how later binds read the icon
     * source.
     */
    public void setRES(boolean isRes) {
        this.numericMode = isRes;
    }

    public class TextIconViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView iconView;
        public ExtTextView nameView;

        public TextIconViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.sdv_src);
            this.nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Out-of-range positions are ignored; otherwise only that row is refreshed.
     */
    public void replaceItem(int position, StringPair item) {
        if (position >= 0 && position < this.items.size()) {
            this.items.set(position, item);
            this.notifyItemChanged(position);
        }
    }
}
