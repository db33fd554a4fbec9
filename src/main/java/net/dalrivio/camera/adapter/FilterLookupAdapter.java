/*
 * Backs a RecyclerView of cached filter materials, each row showing a tinted caption, a cover, and
 * either a selection border or download indicators. Selection lives in the inherited
 * checkedPosition. pressedPosition marks the one row whose download is in progress, and progress
 * holds its percentage. Callers start that state through startPressProgress and setPressedPosition
 * and clear it with toggleSelection or resetSelection. Row taps go through ItemClickListener,
 * which ignores them while a row is pressed.
 */
package net.dalrivio.camera.adapter;

import StringResolver.StringDecoder;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.CachedMaterial;
import net.dalrivio.camera.ui.ExtListItemStyle;
import net.dalrivio.camera.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.camera.ui.RoundProgressBar;
import net.dalrivio.camera.utils.ImageLoader;

/**
 * 滤镜列表适配器
 */
public class FilterLookupAdapter extends BaseRVAdapter<FilterLookupAdapter.FilterViewHolder> {
    /**
     * Half of 56dp and 35dp, that is, the radius that rounds a square cover of that size into a
     * circle. Only the large one is chosen, because getItemViewType returns 0.
     */
    public final int largeCoverRadius;
    public final int smallCoverRadius;
    public final RequestManager glideManager;
    public List<CachedMaterial> items = new ArrayList<>();
    /**
     * Both resolve to white, so selection shows through the border rather than the caption colour.
     */
    public int selectedTextColor, unselectedTextColor;
    @SuppressWarnings("FieldCanBeLocal")
    public LayoutInflater inflater;
    /**
     * -1 means no download is in progress. While it holds a position, row taps are ignored.
     */
    public int pressedPosition = -1;
    public int progress = 0;
    public String emptyValue = StringResolver.StringDecoder.decode("", "");

    public FilterLookupAdapter(Context context, RequestManager glideManager) {
        this.glideManager = glideManager;
        unselectedTextColor = ContextCompat.getColor(context, R.color.white);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
        largeCoverRadius = CoreUtils.dpToPixel(56) / 2;
        smallCoverRadius = CoreUtils.dpToPixel(35) / 2;
    }

    /**
     * Replaces the items, where null or empty just clears them. It sets checkedPosition without a
     * range check, resets progress and redraws all rows, leaving pressedPosition as it was.
     */
    public void addAll(List<CachedMaterial> items, int pos) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.checkedPosition = pos;
        progress = 0;
        this.notifyDataSetChanged();
    }

    public CachedMaterial getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Only moves the selection; unlike resetSelection, it keeps any pressed download row.
     */
    public void selectIndex(int newPosition) {
        this.checkedPosition = newPosition;
        this.notifyDataSetChanged();
    }

    public void resetSelection(int newPosition) {
        pressedPosition = -1;
        this.checkedPosition = newPosition;
        this.notifyDataSetChanged();
    }

    public void toggleSelection(int clickPosition) {
        // Ends any pressed download state. Re-selecting the checked row refreshes just that row
        // with a payload. A new row needs a full refresh so the old one loses its border.
        pressedPosition = -1;
        progress = 0;
        if (this.checkedPosition == clickPosition) {
            this.notifyItemRangeChanged(clickPosition, 1, "" + clickPosition);
        } else {
            this.checkedPosition = clickPosition;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 标记下载中的位置并刷新其进度
     */
    public void startPressProgress(int position, int progress) {
        // The pressed row also becomes the checked one. The position string is sent as a payload,
        // so binding takes the light updateItem path.
        pressedPosition = position;
        this.checkedPosition = pressedPosition;
        this.progress = progress;
        this.notifyItemRangeChanged(position, 1, "" + pressedPosition);
    }

    public void setPressedPosition(int pressed) {
        pressedPosition = pressed;
        // Progress starts at 1 rather than 0. As in toggleSelection, only a change of checked row
        // needs a full refresh.
        progress = 1;
        if (this.checkedPosition == pressedPosition) {
            this.notifyItemRangeChanged(pressed, 1, "" + pressed);
        } else {
            this.checkedPosition = pressedPosition;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // The listener created in onCreateViewHolder is stored as the view's tag. Each bind
        // updates its position, so a recycled view reports the row it now shows.
        ItemClickListener clickListener = (ItemClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);
        updateItem(holder, position);
    }

    public final void updateItem(FilterViewHolder holder, int position) {
        CachedMaterial item = getItem(position);
        if (item != null) {
            holder.captionView.setText(item.getName());
            ((GradientDrawable) holder.captionView.getBackground()).setColor(item.sourceType);
            if (TextUtils.isEmpty(item.getCover())) {
                int radius = getItemViewType(position) == 0 ? largeCoverRadius : smallCoverRadius;
                // Without a cover URL, the sort index is passed as a drawable resource id.
                ImageLoader.loadResourceRadius(glideManager, holder.coverView, item.getSortIndex(), radius);
            } else {
                ImageLoader.loadUrlRadius(glideManager, holder.coverView, item.getCover(), 4);
            }
            // A material whose file exists shows no download UI, and only the checked row gets the
            // border. A material without a file is never drawn as selected. It shows the progress
            // ring if it is the pressed row, and the download icon otherwise.
            if (FileUtils.isExist(item.getLocalPath())) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.downIcon.setVisibility(View.GONE);
                if (position == checkedPosition) {
                    holder.coverView.setChecked(false);
                    holder.borderView.setSelected(true);
                    holder.captionView.setTextColor(selectedTextColor);
                } else {
                    holder.coverView.setChecked(false);
                    holder.captionView.setTextColor(unselectedTextColor);
                    holder.borderView.setSelected(false);
                }
            } else {
                if (pressedPosition == position) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(progress);
                    holder.downIcon.setVisibility(View.GONE);
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.downIcon.setVisibility(View.VISIBLE);
                }
                holder.coverView.setChecked(false);
                holder.borderView.setSelected(false);
                holder.captionView.setTextColor(unselectedTextColor);
            }
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position, List<Object> payloads) {
        // An empty payload means a full bind through the superclass. Any payload, such as the
        // position strings sent above, only reruns updateItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            updateItem(holder, position);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context, then reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        final View view = inflater.inflate(R.layout.vecamera_fresco_list_item, parent, false);
        // One listener per view, kept as the view's tag, so onBindViewHolder can update its
        // position without allocating a new one.
        ItemClickListener clickListener = new ItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new FilterViewHolder(view);
    }

    public class ItemClickListener extends BaseRVAdapter<FilterViewHolder>.ItemClickListener {

        @Override
        public void onClick(View view) {
            // A tap is taken only when no download is pressed and the row is not already checked,
            // unless enableRepeatClick allows repeats. The previous row is refreshed only if it
            // was a real position (0 or more).
            if (pressedPosition == -1
                    && (checkedPosition != position || enableRepeatClick)) {
                int oldChecked = checkedPosition;
                checkedPosition = position;
                if (oldChecked >= 0) {
                    notifyItemRangeChanged(oldChecked, 1);
                }
                notifyItemRangeChanged(checkedPosition, 1);
                if (clickListener != null) {
                    clickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }


    /**
     * Looks up the child views once when the holder is created.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView captionView;
        public ExtRoundRectSimpleDraweeView coverView;
        public ExtListItemStyle borderView;
        public View progressLayout, downIcon;
        public RoundProgressBar progressBar;

        public FilterViewHolder(View itemView) {
            super(itemView);
            captionView = itemView.findViewById(R.id.tvItemCaption);
            coverView = itemView.findViewById(R.id.ivItemImage2);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressLayout = itemView.findViewById(R.id.progressLayout);
            downIcon = itemView.findViewById(R.id.ivDown);
            borderView = itemView.findViewById(R.id.extList);
        }

    }
}
