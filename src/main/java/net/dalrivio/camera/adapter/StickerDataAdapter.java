/*
 * Adapter for a RecyclerView of AETemplateInfo stickers that tracks one checked row and one
 * download progress value, both tied to whichever row is checked. addData replaces the list, and a
 * tap goes through handleItemClick. A tap on a row with no data path goes through onClickItem's
 * filters; any other tap is reported to the click listener at once. The download methods move
 * checkedPosition, set downloadProgress and refresh one row with a payload, so only bindItemState
 * redraws it. Row 0 with no name and no icon path is drawn as a "none" entry.
 */
package net.dalrivio.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.ui.RoundProgressBar;
import net.dalrivio.camera.utils.ImageLoader;

/**
 * Recycler Adapter
 *
 */
public class StickerDataAdapter extends BaseRVAdapter<StickerDataAdapter.StickerViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Owned by the adapter; addData and replaceItem are the only methods here that change its
     * contents.
     */
    public ArrayList<AETemplateInfo> templates = new ArrayList<>();// Sticker Data Set

    public long lastClickTime = 0L; // Time of Last Click
    /**
     * -1 after selectTemplate, 1 when a download starts, 0 after finish or cancel, otherwise the
     * value from updateDownloadProgress; bindItemState shows the progress ring only while this is
     * above 0.
     */
    public int downloadProgress = -1;  // Sticker Download Progress

    public final RequestManager requestManager;

    public StickerDataAdapter(RequestManager requestManager, Context context) {
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Add Templates Dataset
     *
     * @param list  Templates List
     * @param index Position of Default Template
     */
    public void addData(List<AETemplateInfo> list, int index) {
        // Cleared first, so a null or empty list leaves the adapter empty; index is stored as
        // given and is not checked against the new size.
        templates.clear();
        if (list != null && list.size() > 0) {
            templates.addAll(list);
        }

        checkedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Replace item
     *
     * @param info     Template Info
     * @param position
     */
    public void replaceItem(AETemplateInfo info, int position) {
        // List.set throws IndexOutOfBoundsException when position is outside the current list; the
        // whole list is then redrawn.
        templates.set(position, info);
        notifyDataSetChanged();
    }

    /**
     * Click Event
     *
     * @param position
     * @param info     Template Info
     * @param v
     */
    private void handleItemClick(int position, AETemplateInfo info, View v) {
        // Tapping the row that is already checked does nothing.
        if (checkedPosition != position) {
            AETemplateInfo templateInfo = getItem(position);
            // A row with no data path goes to onClickItem, which applies the throttle and the
            // downloading check. The exception is the "none" entry at row 0 whose name is null.
            // Rows with data, and that entry, are reported and checked at once, with no throttle.
            if (TextUtils.isEmpty(templateInfo.getDataPath()) && (position != 0 || info.getName() != null)) {  // 资源还没下载
                onClickItem(position);
            } else {
                clickListener.onItemClick(position, templateInfo);
                checkedPosition = position;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Pre-Download Resource,Start Download
     *
     * @param position
     */
    public void startDownload(int position) {
        // A progress of 1 makes bindItemState show the ring at once; the non-empty payload makes
        // the partial bind path run, so only bindItemState redraws this row.
        getItem(position).setDownLoading(true);

        checkedPosition = position;
        downloadProgress = 1;
        notifyItemRangeChanged(position, 1, position + "");
    }

    /**
     * Finish Download
     *
     * @param position
     */
    public void finishDownload(int position) {
        getItem(position).setDownLoading(false);

        checkedPosition = position;
        // Progress 0 hides the ring on the next bind of this row.
        downloadProgress = 0;
        notifyItemRangeChanged(position, 1, position + "");
    }

    /**
     * Cancel Download
     *
     * @param position
     */
    public void cancelDownload(int position) {
        getItem(position).setDownLoading(false);

        checkedPosition = position;
        // Same effect on the row as finishDownload: the ring is hidden and the row stays checked.
        downloadProgress = 0;
        notifyItemRangeChanged(position, 1, position + "");
    }

    public AETemplateInfo getItem(int position) {
        return templates.get(position);
    }

    /**
     * Update Download Progress
     *
     * @param position
     * @param progress
     */
    public void updateDownloadProgress(int position, int progress) {
        // For example, position 3 with progress 45 makes row 3 the checked row and redraws it with
        // its ring at 45.
        checkedPosition = position;
        downloadProgress = progress;

        notifyItemRangeChanged(position, 1, position + "");
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDataAdapter.StickerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the superclass handles a full bind. With a payload, as the download
        // methods send, only the selection stroke, progress ring and title marquee are updated.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 局部刷新
            bindItemState(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(StickerDataAdapter.StickerViewHolder holder, int position) {
        // Final copy so the click lambda captures this bind's position.
        final int index = position;
        final AETemplateInfo info = getItem(position);
        if (info == null) {
            return;
        }
        // "None" entry: row 0 with null name and null icon path gets the placeholder background,
        // image and title.
        if (position == 0 && info.getName() == null && info.getIconPath() == null) {
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.vecamera_none_bg));
            ImageLoader.loadImageWithOptions(requestManager, holder.iconView, null, true, 200, 200, 1, R.drawable.vecamera_none_gray);
            holder.titleView.setText(R.string.vecamera_new_none);
        } else {
            // Resets the background because a recycled holder may still carry the "none" entry's
            // background.
            holder.iconView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            ImageLoader.loadImageWithOptions(requestManager, holder.iconView, info.getIconPath(), true, 200, 200, 1, R.drawable.vecamera_loading_template);
            holder.titleView.setText(info.getName());
        }

        // With an empty data path, the download arrow is hidden on the checked row until progress
        // reaches 100. It is also hidden on the "none" entry. Example: checked row, empty data
        // path, progress 100 shows the arrow again.
        if (TextUtils.isEmpty(info.getDataPath())) {

            if (checkedPosition == position && downloadProgress != 100) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (position == 0 && info.getName() == null && info.getIconPath() == null) {
                // gone none
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on every full bind so it always uses this row's position and
        // item.
        holder.iconView.setOnClickListener(
                v -> {
                    handleItemClick(index, info, v);
                });

        bindItemState(holder, index);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public final void bindItemState(@NonNull StickerViewHolder holder, int position) {
        // Only the checked row gets a visible stroke; others get a transparent one, which also
        // clears recycled holders.
        holder.iconView.setStrokeColor(checkedPosition == position ? AppCompatResources.getColorStateList(context, R.color.vecamera_progress_between) : AppCompatResources.getColorStateList(context, R.color.transparent));
        if (position == checkedPosition) {
            if (downloadProgress > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(downloadProgress);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }
            // Titles of 7 or more characters scroll as a marquee, but only on the checked row.
            if (holder.titleView.getText().length() >= 7) {
                holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.titleView.setEllipsize(null);
            }
        } else {
            // Unchecked rows reset ellipsize and progress so a recycled holder shows no stale
            // state.
            holder.titleView.setEllipsize(null);
            holder.progressLayout.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * Apply Resource
     */
    public final void onClickItem(int position) {
        // Without a listener nothing happens. The tap is ignored when the row is already checked,
        // when it comes within 200 ms of the last accepted tap, or when the item is downloading.
        // checkedPosition changes without a notify call, so the row is redrawn only by a later
        // refresh.
        if (clickListener != null) {
            AETemplateInfo info = getItem(position);
            if (position != checkedPosition && System.currentTimeMillis() - lastClickTime > 200 && !info.isDownLoading()) {
                checkedPosition = position;

                clickListener.onItemClick(position, info);
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Finds the first row whose name equals the given template's name. If no name matches, nothing
     * changes and nothing is redrawn. A null argument clears the selection and the progress.
     */
    public void selectTemplate(AETemplateInfo templateInfo) {
        if (templateInfo != null) {
            int len = templates.size();
            for (int i = 0; i < len; i++) {
                if (templateInfo.getName().equals(templates.get(i).getName())) {
                    checkedPosition = i;
                    downloadProgress = -1;
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            checkedPosition = -1;
            downloadProgress = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Create Sticker ViewHolder
     */
    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.vecamera_item_sticker, parent, false);
        StickerViewHolder iconHolder = new StickerViewHolder(itemView);
        return iconHolder;
    }

    /**
     * Sticker ViewHolder
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ShapeableImageView iconView;
        public ImageView downloadIcon;
        public ViewGroup progressLayout;
        public RoundProgressBar progressBar;

        /**
         * Views are looked up once per holder so binds reuse them.
         */
        public StickerViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvItemCaption);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_down);
            iconView = (ShapeableImageView) itemView.findViewById(R.id.icon);
            progressLayout = (ViewGroup) itemView.findViewById(R.id.progressLayout);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
