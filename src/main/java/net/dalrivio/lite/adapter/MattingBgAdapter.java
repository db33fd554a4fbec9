/*
 * Lists background choices for matting, with selection highlight, images loaded through a Glide
 * RequestManager and on-demand download for rows past index 1. A click sets checked. A
 * downloadable row without a local path starts a DownLoadUtils download, and the other rows are
 * reported right away. Download callbacks update one shared progress value and downloadingIndex.
 * On completion they store the local path and report the item if it is still selected. Rows 0 and
 * 1 never download, and row 1 can show the cover set by setCoverUrl.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.MattingBgItem;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.publik.ui.RoundProgressBar;

import image.ImageLoader;

import app.media5.MediaUtils;
import app.media5.StoragePaths;

public class MattingBgAdapter extends BaseRVAdapter<MattingBgAdapter.BgViewHolder> {

    /**
     * Supplied by the caller and used for every image load in the list.
     */
    public final RequestManager requestManager;
    public ArrayList<MattingBgItem> items = new ArrayList<>();
    public Context context;

    /**
     * Holds String.valueOf(index), so remove(String) removes by value and never uses the int
     * overload that removes by position.
     */
    public ArrayList<String> isDowningIndex = new ArrayList<>();
    /**
     * A single value shared by all rows; only the selected row at downloadingIndex displays it.
     */
    public int downloadProgress = 1;
    public String coverUrl = null;

    /**
     * -1 when no download is shown.
     */
    public int downloadingIndex = -1;

    public MattingBgAdapter(Context context, RequestManager requestManager) {
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Replaces the contents; null or empty input leaves the list empty. selectIndex is stored
     * without a range check.
     */
    public void addAll(ArrayList<MattingBgItem> items, int selectIndex) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.checked = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * The row index is passed as the progress tag, and each callback casts it back to int to find
     * the row.
     */
    public final void downFile(final int itemPosition, final String path, final String filepath) {
        notifyDataSetChanged();
        final DownLoadUtils downLoadUtils = new DownLoadUtils(context, itemPosition, path, filepath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long progressTag, int percent) {
                // Each progress step rebinds the whole list.
                downloadProgress = percent;
                notifyDataSetChanged();
            }

            @Override
            public void Finished(long progressTag, String ret) {
                downloadingIndex = -1;
                downloadProgress = 100;
                downFinished((int) progressTag, ret);
            }

            @Override
            public void onFailed(long progressTag, int code) {
                downloadProgress = 0;
                downloadingIndex = -1;
                endDown((int) progressTag);
            }

            @Override
            public void Canceled(long progressTag) {
                downloadingIndex = -1;
                downloadProgress = 0;
                endDown((int) progressTag);
            }
        });
    }

    /**
     * If the index no longer fits the list, only the tracking entry is dropped.
     */
    public final void downFinished(int index, final String localPath) {
        if (index < 0 || index >= items.size()) {
            endDown(index);
            return;
        }
        MattingBgItem item = getItemAt(index);
        item.setLocalPath(localPath);
        items.set(index, item);
        // The item is reported only if the user has not selected another row meanwhile.
        if (checked == index && this.itemClickListener != null) {
            this.itemClickListener.onItemClick(index, item);
        }
        endDown(index);
    }

    public final void endDown(int index) {
        isDowningIndex.remove(String.valueOf(index));
        notifyDataSetChanged();
    }

    public final MattingBgItem getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        notifyDataSetChanged();
    }

    public void setCheck(int checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    /**
     * Loads the cover at 150×150 with the default drawable as placeholder.
     */
    public final void setCover(ImageView imageView, String url) {
        ImageLoader.loadCover(requestManager, imageView, url, true, 150, 150, 2,
                R.drawable.vepub_ve_default);
    }

    /**
     * downloadingIndex and progress are reset before any check, so a rejected call still changes
     * which row shows progress.
     */
    public void startDown(final int itemIndex) {
        downloadingIndex = itemIndex;
        downloadProgress = 0;
        // With no network only a toast is shown; the method goes on.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            MediaUtils.showToastRes(context, net.dalrivio.lite.R.string.please_check_network);
        }
        if (isDowningIndex.contains(String.valueOf(itemIndex))) {
            return;
        }
        if (itemIndex < 0 || itemIndex >= items.size()) {
            return;
        }
        // At most 10 downloads are tracked; further requests are dropped silently.
        final int max = 10;
        if (isDowningIndex.size() >= max) {
            return;
        }
        isDowningIndex.add(String.valueOf(itemIndex));
        notifyDataSetChanged();
        final MattingBgItem item = getItemAt(itemIndex);
        if (item == null) {
            return;
        }

        final String localPath = item.getLocalPath();

        // No local file: download to the path StoragePaths.getGifFile gives for the item URL.
        // Otherwise the item is reported at once.
        if (TextUtils.isEmpty(localPath)) {
            String md5 = item.getUrl();
            final String filepath = StoragePaths.getGifFile(md5);
            downFile(itemIndex, item.getUrl(), filepath);
        } else {
            itemClickListener.onItemClick(itemIndex, item);
        }
    }

    @Override
    public void onBindViewHolder(BgViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A non-empty payload only updates the progress bar and skips the full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.getProgressBar().setProgress(downloadProgress);
        }
    }

    @Override
    public void onBindViewHolder(BgViewHolder holder, final int position) {
        MattingItemClickListener itemClickListener = (MattingItemClickListener) holder.itemView.getTag();
        itemClickListener.setPosition(position);
        // Both overlays are hidden first because holders are reused.
        holder.getProgressBar().setVisibility(View.GONE);
        holder.getIconBg().setVisibility(View.GONE);
        if (position == checked) {
            holder.getSimpleDraweeView().setChecked(true);
            holder.getNameText().setSelected(true);
            // Progress shows only on the selected downloadable row while it is downloading.
            if (checked > 1 && downloadingIndex == position) {
                holder.getProgressBar().setProgress(downloadProgress);
                holder.getProgressBar().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getSimpleDraweeView().setChecked(false);
            holder.getNameText().setSelected(false);
        }
        MattingBgItem mattingBgItem = getItemAt(position);
        // The download icon marks downloadable rows without a local file, except the row currently
        // downloading.
        if (position > 1 && TextUtils.isEmpty(mattingBgItem.getLocalPath())) {
            if (downloadingIndex != position) {
                holder.getIconBg().setVisibility(View.VISIBLE);
            }
        }
        // A nonzero resource id means a built-in drawable; row 1 replaces it with the cover when
        // one is set.
        if (mattingBgItem.getResId() != 0) {
            ImageLoader.loadResource(requestManager, holder.getSimpleDraweeView(),
                    mattingBgItem.getResId());
            if (position == 1) {
                if (coverUrl != null) {
                    setCover(holder.getSimpleDraweeView(), coverUrl);
                }
            }
        } else {
            ImageLoader.loadUrl(requestManager, holder.getSimpleDraweeView(), mattingBgItem.getThumbUrl());
        }
        holder.getNameText().setText(mattingBgItem.getName());
    }

    @Override
    public BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(
                net.dalrivio.lite.R.layout.velite_item_matting_bg_layout, parent, false);
        MattingItemClickListener itemClickListener = new MattingItemClickListener();
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new BgViewHolder(view);
    }

    public class MattingItemClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // Repeat clicks do nothing except on row 0, which reports again. With checked=3,
            // clicking row 3 does nothing; with checked=0, clicking row 0 calls onItemClick again.
            if (checked == position && position != 0) {// 不更新重复点击的item
                return;
            }
            checked = position;
            if (position > 1 && TextUtils.isEmpty(getItemAt(position).getLocalPath())) {//本地没缓存的item去下载图片
                startDown(position);
            } else {
                itemClickListener.onItemClick(position, getItemAt(position));
            }
            notifyDataSetChanged();
        }
    }

    public class BgViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView sdvSource;
        public TextView nameText;
        public ImageView iconBg;
        public RoundProgressBar progressBar;

        public BgViewHolder(View view) {
            super(view);
            this.sdvSource = view.findViewById(net.dalrivio.lite.R.id.sdv_src);
            this.nameText = view.findViewById(net.dalrivio.lite.R.id.tvName);
            this.iconBg = view.findViewById(net.dalrivio.lite.R.id.iconBg);
            this.progressBar = view.findViewById(net.dalrivio.lite.R.id.progressBar);
        }

        public RoundProgressBar getProgressBar() {
            return progressBar;
        }

        public ExtRoundRectSimpleDraweeView getSimpleDraweeView() {
            return sdvSource;
        }

        public ImageView getIconBg() {
            return iconBg;
        }

        public TextView getNameText() {
            return nameText;
        }
    }
}
