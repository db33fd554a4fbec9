/*
 * Shows every filter as a card and tracks one download at a time. markDownloading starts showing
 * progress for one index, updateProgress refreshes just that card, and markDownloaded or
 * markCanceled end it; markDownloaded also checks the item. All clicks are ignored while any
 * download runs. Whether an item still needs downloading is read from the file system on every
 * bind through isDownloaded. The inherited checked position is set only by addAll,
 * setSelectedIndex and markDownloaded; a click only reports to the listener.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ClipInfo;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

/**
 * The filters of the filter panel, all categories in one row. An item whose file is not on the
 * device shows a download mark; while it downloads it shows its progress. A click hands the
 * position and the item to the listener.
 */
public class FilterLookupAdapter extends BaseRVAdapter<FilterLookupAdapter.FilterHolder> {
    private final List<ClipInfo> items = new ArrayList<>();
    private final RequestManager requestManager;
    private final int selectedTextColor;
    private final int normalTextColor;
    /**
     * 0 means no caption background, so a colour value of exactly 0 is never applied.
     */
    private int captionBackColor = 0;
    /** The item downloading now, and its progress (0..100); -1 when none downloads. */
    private int downloadingIndex = -1;
    /**
     * Meaningful only while downloadingIndex is set; markDownloading resets it to 0, so a new
     * download never starts from the previous one's value.
     */
    private int downloadProgress = 0;

    public FilterLookupAdapter(Context context, RequestManager requestManager) {
        this.requestManager = requestManager;
        selectedTextColor = ContextCompat.getColor(context, R.color.theme_color);
        normalTextColor = ContextCompat.getColor(context, R.color.transparent_white);
    }

    public void addAll(List<ClipInfo> list, int checked) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.checked = checked;
        // A new list drops any download mark, since the old index would point into the replaced
        // list.
        downloadingIndex = -1;
        notifyDataSetChanged();
    }

    public ClipInfo getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /** The colour behind the captions (the category's colour). */
    public void setTvBackColor(int color) {
        // Applied to every caption on bind while it is non-zero.
        captionBackColor = color;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        checked = index;
        notifyDataSetChanged();
    }

    public void markDownloading(int index) {
        downloadingIndex = index;
        downloadProgress = 0;
        notifyDataSetChanged();
    }

    public void updateProgress(int index, int progress) {
        // Progress for any index other than the downloading one is dropped, so late updates from
        // an ended or replaced download change nothing.
        if (index == downloadingIndex) {
            downloadProgress = progress;
            // Rebinds only this card rather than the whole row at each progress step.
            notifyItemChanged(index);
        }
    }

    public void markDownloaded(int index) {
        // Ends the download only if it is this index, but checks this index in either case.
        if (index == downloadingIndex) {
            downloadingIndex = -1;
        }
        checked = index;
        notifyDataSetChanged();
    }

    public void markCanceled(int index) {
        // Unlike markDownloaded, this leaves the checked item as it was.
        if (index == downloadingIndex) {
            downloadingIndex = -1;
        }
        notifyDataSetChanged();
    }

    /** True when the item's filter file is on the device. */
    public static boolean isDownloaded(ClipInfo item) {
        // Checks on every call through FileUtils.isExist on the stored path; a null item or an
        // empty path counts as not downloaded.
        return item != null && !TextUtils.isEmpty(item.getFilePath()) && FileUtils.isExist(item.getFilePath());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_fresco_list_item, parent, false);
        FilterHolder holder = new FilterHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Any tap is swallowed while a download runs, so a second download cannot be started
            // from here.
            if (position == RecyclerView.NO_POSITION || downloadingIndex != -1) {
                return;
            }
            // A tap on the checked card reports nothing unless enableRepeatClick is set. The click
            // never moves the check itself; that is left to setSelectedIndex or markDownloaded.
            if (position != checked || enableRepeatClick) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, items.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        ClipInfo item = items.get(position);
        boolean selected = position == checked;
        if (holder.captionView != null) {
            // The name is shown when the title is empty.
            holder.captionView.setText(TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
            holder.captionView.setTextColor(selected ? selectedTextColor : normalTextColor);
            if (captionBackColor != 0) {
                holder.captionView.setBackground(new ColorDrawable(captionBackColor));
            }
        }
        if (holder.coverView != null) {
            if (!TextUtils.isEmpty(item.getIcon())) {
                ImageLoader.loadUrl(requestManager, holder.coverView, item.getIcon(), 4);
            }
            holder.coverView.setChecked(selected);
            // Every card except the downloading one is given -1.
            holder.coverView.setProgress(position == downloadingIndex ? downloadProgress : -1);
        }
        boolean downloaded = isDownloaded(item);
        if (holder.downIcon != null) {
            // The download mark and the progress layout never show together. A missing file at the
            // downloading index shows the progress layout; a missing file at any other index shows
            // the mark.
            holder.downIcon.setVisibility(!downloaded && position != downloadingIndex ? View.VISIBLE : View.GONE);
        }
        if (holder.progressLayout != null) {
            holder.progressLayout.setVisibility(position == downloadingIndex ? View.VISIBLE : View.GONE);
        }
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView captionView;
        final ExtRoundRectSimpleDraweeView coverView;
        final View downIcon;
        final View progressLayout;

        FilterHolder(View view) {
            super(view);
            captionView = view.findViewById(R.id.tvItemCaption);
            coverView = view.findViewById(R.id.ivItemImage2);
            downIcon = view.findViewById(R.id.ivDown);
            progressLayout = view.findViewById(R.id.progressLayout);
        }
    }
}
