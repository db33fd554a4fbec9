/*
 * Lists stickers in start order for a picker row, keeping one checked entry and hiding every entry
 * whose range does not cover the scroll position. Data comes in through addAll, and selection
 * changes through updateItem or a click; every path ends in a full rebind. Each row's click
 * listener is made once per view, stored as the view's tag, and given the row's current position
 * on every bind, so a click always acts on the position last bound. The list, the checked index
 * and the scroll position belong to BaseScrollAdapter and are shared by all of these paths.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media5.MediaUtils;

import loader.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.ui.CheckSimpleView;

/**
 * The stickers of the sticker panel, sorted by start: each shows its style's icon; the stickers
 * under the playhead are marked, and a click checks one and tells the listener.
 */
public class StickerAdapter extends BaseScrollAdapter<StickerInfo, StickerAdapter.StickerViewHolder> {
    public final Context context;
    public final RequestManager glide;
    /**
     * Created from the first parent in onCreateViewHolder and reused for every later row.
     */
    public LayoutInflater inflater;

    public StickerAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
        items = new ArrayList<>();
    }

    /** Shows these stickers (sorted by start) with the one at checkedIndex checked (-1: none). */
    public void addAll(List<StickerInfo> list, int checkedIndex) {
        items.clear();
        previousIndices.clear();
        if (list != null) {
            items.addAll(list);
            // Sorting happens after the copy, so the caller's list keeps its own order, and
            // checkedIndex refers to the sorted order.
            Collections.sort(items);
        }
        checked = checkedIndex;
        notifyDataSetChanged();
    }

    /** @return the index of the checked sticker, or -1 */
    public int getSelectedIndex() {
        // addAll and the click path store checked without a range check. For example, with 3 items
        // and checked 5 this returns -1.
        return checked >= 0 && checked < items.size() ? checked : -1;
    }

    /** Checks the sticker of this one's id. */
    public void updateItem(StickerInfo info) {
        if (info == null) {
            return;
        }
        setChecked(MediaUtils.indexOfItemId(items, info.getId()));
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.vepub_item_mo_layout, parent, false);
        ItemClickListener clickListener = new ItemClickListener();
        itemView.setOnClickListener(clickListener);
        // The tag lets onBindViewHolder reach this listener and give it the row's position without
        // making a new listener on every bind.
        itemView.setTag(clickListener);
        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        ((ItemClickListener) holder.itemView.getTag()).setPosition(position);
        StickerInfo item = getItemAt(position);
        if (holder.itemImage == null || item == null) {
            return;
        }
        if (item.getIcon() != null) {
            ImageLoader.load(glide, holder.itemImage, item.getIcon());
        }
        holder.itemImage.setChecked(position == checked);
        // Both ends are inclusive: a sticker from 1000 to 3000 belongs at scroll position 1000 and
        // at 3000, but not at 3001.
        boolean belongs = item.getStart() <= scrollPosition && scrollPosition <= item.getEnd();
        holder.itemImage.setBelong(belongs);
        // Rows outside the playhead are hidden rather than removed, so adapter positions and the
        // checked index still match the items.
        holder.itemImage.setVisibility(belongs ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // A click on the row that is already checked does nothing unless repeat clicks are
            // enabled. Any other click rebinds the whole list so that the old check mark clears.
            if (enableRepeatClick || checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItemAt(position));
                }
            }
        }
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public final CheckSimpleView itemImage;

        public StickerViewHolder(@NonNull View view) {
            super(view);
            itemImage = view.findViewById(R.id.ivItemImage);
            View text = view.findViewById(R.id.edText);
            if (text != null) {
                text.setVisibility(View.GONE);
            }
        }
    }
}
