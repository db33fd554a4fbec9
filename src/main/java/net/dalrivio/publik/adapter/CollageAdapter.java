/*
 * Backs a scrolling strip of collage thumbnails. addAll replaces and sorts the list and switches
 * between the content and empty views, and onBindViewHolder shows only items whose start-to-end
 * range contains the inherited scrollPosition. Binding, row clicks and setChecked/setCheckedInfo
 * share the checked index, and each change to it redraws every row. Each row's click listener
 * lives in the view's tag, so a recycled row can be pointed at its new position while binding.
 */
package net.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.ui.CheckSimpleView;

import app.media5.MediaUtils;

import loader.ImageLoader;

import strings.StringDecoder;

public class CollageAdapter extends BaseScrollAdapter<CollageInfo, CollageAdapter.CollageViewHolder> {
    public TextView contentView;
    public TextView emptyView;
    public String logTag = StringDecoder.decode("", "");

    /**
     * Clears items and previousIndices first, so a null or empty list leaves no rows. checkedI is
     * stored in both branches. contentView must be non-null here.
     */
    public void addAll(List<CollageInfo> mlist, int checkedI) {
        items.clear();
        previousIndices.clear();
        if (mlist == null || mlist.size() <= 0) {
            contentView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Sorts the caller's own list in place by CollageInfo's natural order before copying
            // it, so the caller sees the new order too.
            Collections.sort(mlist);
            contentView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            items.addAll(mlist);
        }
        checked = checkedI;
        notifyDataSetChanged();
    }

    public RequestManager glide;

    /**
     * Copies mlist without sorting, unlike addAll, and leaves the empty view alone. mlist must not
     * be null.
     */
    public CollageAdapter(RequestManager glide, TextView view, List<CollageInfo> mlist) {
        contentView = view;
        this.glide = glide;
        items = new ArrayList<>();
        items.addAll(mlist);
    }

    public class CollageViewHolder extends RecyclerView.ViewHolder {
        public CheckSimpleView itemImage;

        public CollageViewHolder(View view) {
            super(view);
            itemImage = view.findViewById(R.id.ivItemImage);
            // The text field in the shared item layout is hidden for every collage row.
            view.findViewById(R.id.edText).setVisibility(View.GONE);
        }
    }

    public LayoutInflater inflater;

    @NonNull
    @Override
    public CollageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and then reused.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.vepub_item_mo_layout, parent, false);
        ItemClickListener itemClickListener = new ItemClickListener();
        itemView.setOnClickListener(itemClickListener);
        // Keeping the listener as the tag lets onBindViewHolder update its position when the row
        // is recycled.
        itemView.setTag(itemClickListener);
        return new CollageViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull CollageViewHolder holder, int position) {
        ItemClickListener itemClickListener = (ItemClickListener) holder.itemView.getTag();
        itemClickListener.setPosition(position);
        CollageInfo item = getItemAt(position);
        ImageLoader.load(glide, holder.itemImage, item.getMediaObject().getMediaPath());
        holder.itemImage.setChecked(position == checked);
        // The range is inclusive at both ends. With start 1000 and end 3000, a scrollPosition of
        // 1000 or 3000 shows the thumbnail, while 3001 hides it with GONE.
        if (item.getStart() <= scrollPosition && item.getEnd() >= scrollPosition) {
            holder.itemImage.setBelong(true);
            holder.itemImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemImage.setBelong(false);
            holder.itemImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            LogUtil.i(logTag, StringDecoder.decode("", "") + position + " " + checked);
            // A tap on the row that is already checked is ignored unless enableRepeatClick is set.
            // Otherwise the index is stored, all rows redraw and the listener receives the item.
            if (enableRepeatClick || checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, getItemAt(position));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setCheckedInfo(final CollageInfo info) {
        final int index = MediaUtils.indexOfItemId(items, info.getId());
        // Skips the full refresh when this item is already the checked one.
        if (checked != index) {
            setChecked(index);
        }
    }

    @Override
    public void setChecked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    public void setEmptyView(TextView empty_view) {
        emptyView = empty_view;
    }
}
