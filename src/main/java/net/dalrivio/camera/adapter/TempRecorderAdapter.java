/*
 * Adapter for a RecyclerView of AETemplateInfo recorder templates, with one checked row and one
 * download progress value tied to it. Tap handling lives in a TempRecorderClickListener created
 * once per holder and stored as the icon view's tag. Each full bind writes the row position into
 * that listener. The static accessors let the listener read and write lastClickTime, selectedView,
 * checkedPosition and the click listener. Download and replace updates refresh rows without a
 * payload, so they take the superclass path, while bindItem draws every part of a row.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import listener.ClickListener;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.camera.ui.RoundProgressBar;
import net.dalrivio.camera.utils.ImageLoader;

/**
 * Recycler Adapter
 *
 */
public class TempRecorderAdapter extends BaseRVAdapter<TempRecorderAdapter.TempRecorderViewHolder> {

    public ArrayList<AETemplateInfo> templates = new ArrayList<>();

    public long lastClickTime = 0;
    public int downloadProgress = -1;

    public final RequestManager requestManager;
    /**
     * Icon view last marked checked by a tap; the listener unchecks it directly on the next tap
     * without waiting for a rebind.
     */
    public ExtRoundRectSimpleDraweeView selectedView;

    public TempRecorderAdapter(RequestManager requestManager, Context context) {
        this.requestManager = requestManager;
    }

    // Accessors used by TempRecorderClickListener
    public static long getLastClickTime(TempRecorderAdapter adapter) {
        return adapter.lastClickTime;
    }

    public static ExtRoundRectSimpleDraweeView getSelectedView(TempRecorderAdapter adapter) {
        return adapter.selectedView;
    }

    /**
     * Setters return the value they stored.
     */
    public static long setLastClickTime(TempRecorderAdapter adapter, long lastClickTime) {
        adapter.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    public static int setCheckedPosition(TempRecorderAdapter adapter, int checkedPosition) {
        adapter.checkedPosition = checkedPosition;
        return checkedPosition;
    }

    public static ClickListener getItemClickCallback(TempRecorderAdapter adapter) {
        return adapter.clickListener;
    }

    public static ExtRoundRectSimpleDraweeView setSelectedView(TempRecorderAdapter adapter,
            ExtRoundRectSimpleDraweeView selectedView) {
        adapter.selectedView = selectedView;
        return selectedView;
    }

    public static ClickListener getClickCallback(TempRecorderAdapter adapter) {
        return adapter.clickListener;
    }

    public static int getCheckedPosition(TempRecorderAdapter adapter) {
        return adapter.checkedPosition;
    }

    /**
     * Same as StickerDataAdapter.addData: clear, copy a non-empty list, store index unchecked and
     * redraw everything.
     */
    public void addData(List<AETemplateInfo> list, int index) {
        templates.clear();
        if (list != null && list.size() > 0) {
            templates.addAll(list);
        }
        checkedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Pre-Download Resource,Start Download
     *
     * @param position
     */
    public void startDownload(int position) {
        // The old checked row is saved before it is overwritten so it can be redrawn unchecked; -1
        // means no row was checked. Example: checked row 2, download starts on 5, so rows 2 and 5
        // are refreshed.
        final int lastPos = checkedPosition;
        getItem(position).setDownLoading(true);

        checkedPosition = position;
        downloadProgress = 1;
        if (lastPos != -1 && lastPos != position) {
            notifyItemRangeChanged(lastPos, 1);
        }
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Finish Download
     *
     * @param position
     */
    public void finishDownload(int position) {
        // A full refresh here also clears the checked mark on any other row.
        getItem(position).setDownLoading(false);

        checkedPosition = position;
        downloadProgress = 0;
        notifyDataSetChanged();
    }

    /**
     * Cancel Download
     *
     * @param position
     */
    public void cancelDownload(int position) {
        getItem(position).setDownLoading(false);

        checkedPosition = position;
        downloadProgress = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public AETemplateInfo getItem(int position) {
        return templates.get(position);
    }

    public void replaceItem(AETemplateInfo info, int position) {
        templates.set(position, info);
        // Only the replaced row is redrawn, unlike StickerDataAdapter.replaceItem.
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Moves the checked mark to position and redraws just that row; a row checked before is not
     * redrawn here.
     */
    public void updateDownloadProgress(int position, int progress) {
        checkedPosition = position;
        downloadProgress = progress;
        notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onBindViewHolder(TempRecorderViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches end in bindItem's drawing; the payload branch skips writing the position
        // into the tag's listener.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // 局部刷新
            bindItem(holder, position);
        }
    }

    /**
     * A full bind writes the row position into the listener stored as the icon's tag, so a
     * recycled holder's tap reports its current row.
     */
    @Override
    public void onBindViewHolder(TempRecorderViewHolder holder, int position) {
        ((ItemClickListener) holder.iconView.getTag()).setPosition(position);
        bindItem(holder, position);
    }

    @Override
    public void clearChecked() {
        // Redraws only when a row was checked, so repeated calls do no work.
        if (checkedPosition != -1) {
            checkedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Draws the whole row, including reloading the icon image, on full and partial binds alike.
     */
    public final void bindItem(@NonNull TempRecorderViewHolder holder, int position) {
        AETemplateInfo info = getItem(position);
        ImageLoader.loadImageWithOptions(requestManager, holder.iconView, info.getIconPath(),true,200,200, 1, R.drawable.vecamera_loading_template);
        holder.titleView.setText(info.getName());
        if (TextUtils.isEmpty(info.getDataPath())) {
            // With an empty data path, the download arrow is hidden on the checked row until
            // progress reaches 100. There is no "none" entry case as in StickerDataAdapter.
            if (checkedPosition == position && downloadProgress != 100) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
        }

        // The checked row gets setChecked(true); the ring shows when progress is above 0, and
        // titles of 7 or more characters scroll as a marquee.
        if (position == checkedPosition) {
            holder.iconView.setChecked(true);
            if (downloadProgress > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(downloadProgress);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }
            if (holder.titleView.getText().length() >= 7) {
                holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.titleView.setEllipsize(null);
            }
        } else {
            // Unchecked rows reset ellipsize, checked state and progress so recycled holders carry
            // nothing stale.
            holder.titleView.setEllipsize(null);
            holder.iconView.setChecked(false);
            holder.progressLayout.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * Matches by name and takes the first match, or clears the selection when given null. Unlike
     * StickerDataAdapter it redraws even when no name matches.
     */
    public void selectTemplate(AETemplateInfo templateInfo) {
        if (templateInfo != null) {
            int len = templates.size();
            for (int i = 0; i < len; i++) {
                if (templateInfo.getName().equals(templates.get(i).getName())) {
                    checkedPosition = i;
                    downloadProgress = -1;
                    break;
                }
            }
        } else {
            checkedPosition = -1;
            downloadProgress = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public TempRecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One listener per holder, set as both click handler and tag so onBindViewHolder can
        // update its position.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vecamera_item_recorder_temp, parent, false);
        TempRecorderViewHolder iconHolder = new TempRecorderViewHolder(itemView);
        TempRecorderClickListener itemClick = new TempRecorderClickListener(this, iconHolder);
        iconHolder.iconView.setOnClickListener(itemClick);
        iconHolder.iconView.setTag(itemClick);
        return iconHolder;
    }

    public class TempRecorderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ExtRoundRectSimpleDraweeView iconView;
        public ImageView downloadIcon;
        public ViewGroup progressLayout;
        public RoundProgressBar progressBar;

        public TempRecorderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvItemCaption);
            downloadIcon = itemView.findViewById(R.id.iv_down);
            iconView = itemView.findViewById(R.id.ivItemImage2);
            progressLayout = itemView.findViewById(R.id.progressLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
