/*
 * Shows the MV choices from a layout inflated per row, and always draws the first row as "none".
 * Download state is not stored here: each bind asks progressSource for the map of progress by URL.
 * setDownloading, setProgress and setCancelProgress therefore only rebind one row, and the caller
 * must update that map first. A click goes only to the OnMvClickListener and does not move the
 * checked mark; setData and setCheckItem do that.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ParamItem;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

/**
 * The MVs of the MV panel. The first item is "none" (no MV). An MV not yet on the device shows a
 * download mark, and its progress while it downloads (the panel keeps the progress by address).
 */
public class MVAEAdapter extends BaseRVAdapter<MVAEAdapter.MvHolder> {

    /** The panel's downloads under way: progress (1..100) by the MV's address. */
    public interface ProgressSource {
        /**
         * May return null, and progressOf treats that like an empty map.
         */
        Map<String, Integer> get();
    }

    public interface OnMvClickListener {
        void onMvClick(int position, ParamItem item);
    }

    private final List<ParamItem> items = new ArrayList<>();
    private final ProgressSource progressSource;
    private final RequestManager requestManager;
    /**
     * Both colours are resolved once from the constructor's context, so binding needs no resource
     * lookup.
     */
    private final int selectedTextColor;
    private final int normalTextColor;
    private OnMvClickListener mvClickListener;

    public MVAEAdapter(Context context, ProgressSource progressSource, RequestManager requestManager) {
        this.progressSource = progressSource;
        this.requestManager = requestManager;
        selectedTextColor = ContextCompat.getColor(context, R.color.theme_color);
        normalTextColor = ContextCompat.getColor(context, R.color.transparent_white);
    }

    /** The list starts with the "none" item. */
    public boolean hasNoneItem() {
        // Always true, so position 0 is drawn with the "none" caption, no cover and no download
        // mark, whatever its item holds.
        return true;
    }

    public void setOnMvClickListener(OnMvClickListener listener) {
        this.mvClickListener = listener;
    }

    public void setData(List<ParamItem> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    public void setDownloading(int position) {
        notifyItemChanged(position);
    }

    /**
     * The progress argument is not stored; the row redraws with whatever progressSource holds for
     * the item's URL.
     */
    public void setProgress(int position, int progress) {
        notifyItemChanged(position);
    }

    public void setCancelProgress(int position) {
        notifyItemChanged(position);
    }

    /**
     * Returns -1 when there is no source, no map, no URL or no entry, so -1 means "not
     * downloading". Any value found in the map, 0 included, counts as a download under way.
     */
    private int progressOf(ParamItem item) {
        Map<String, Integer> progress = progressSource == null ? null : progressSource.get();
        Integer value = progress == null || item.getUrl() == null ? null : progress.get(item.getUrl());
        return value == null ? -1 : value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_fresco_list_item, parent, false);
        MvHolder holder = new MvHolder(view);
        // This click does not change checked itself; the listener gets the position and item and
        // can call setCheckItem when it accepts the choice.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || (position == checked && !enableRepeatClick)) {
                return;
            }
            if (mvClickListener != null) {
                mvClickListener.onMvClick(position, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MvHolder holder, int position) {
        ParamItem item = items.get(position);
        boolean selected = position == checked;
        boolean none = position == 0 && hasNoneItem();
        if (holder.captionView != null) {
            holder.captionView.setText(none ? holder.itemView.getContext().getString(R.string.none) : item.getName());
            holder.captionView.setTextColor(selected ? selectedTextColor : normalTextColor);
        }
        int progress = progressOf(item);
        if (holder.coverView != null) {
            if (!none && !TextUtils.isEmpty(item.getIcon())) {
                ImageLoader.loadUrl(requestManager, holder.coverView, item.getIcon(), 4);
            } else {
                // Clearing the Glide request first stops a load still running for the holder's
                // previous item from landing on this row.
                requestManager.clear(holder.coverView);
                holder.coverView.setImageDrawable(null);
            }
            holder.coverView.setChecked(selected);
            holder.coverView.setProgress(progress);
        }
        // An item counts as on the device when its layer is not -1, and the "none" row always
        // does.
        boolean onDevice = none || item.getLayer() != -1;
        if (holder.downIcon != null) {
            // The download mark shows only for an MV that is neither on the device nor
            // downloading. For example, layer -1 with progress 40 hides the mark and shows the
            // progress layout instead.
            holder.downIcon.setVisibility(!onDevice && progress < 0 ? View.VISIBLE : View.GONE);
        }
        if (holder.progressLayout != null) {
            holder.progressLayout.setVisibility(progress >= 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static class MvHolder extends RecyclerView.ViewHolder {
        /**
         * Any of these views may be absent from the inflated layout, which is why binding checks
         * each one for null.
         */
        final TextView captionView;
        final ExtRoundRectSimpleDraweeView coverView;
        final View downIcon;
        final View progressLayout;

        MvHolder(View view) {
            super(view);
            captionView = view.findViewById(R.id.tvItemCaption);
            coverView = view.findViewById(R.id.ivItemImage2);
            downIcon = view.findViewById(R.id.ivDown);
            progressLayout = view.findViewById(R.id.progressLayout);
        }
    }
}
