/*
 * Shows AnimInfo entries as selectable rows and downloads an entry's zipped resources on demand.
 * startDown records the row index as a string in downloadingKeys and hands the URL to
 * DownLoadUtils. Its listener calls downFinished, which unpacks the zip and flips the entry, or
 * records the index in failedKeys. Each callback but progress ends in endDown, which clears the
 * index and redraws. ItemClickListener reads downloadingKeys and calls setChecked, and
 * onBindViewHolder paints the checked row.
 */
package net.dalrivio.publik.fragment.subtitle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.ui.ExtListItemStyle;

import app.media5.MediaUtils;
import app.media5.StoragePaths;

import image.ImageLoader;

import listener.OnItemClickListener2;

import resolver.StringDecoder;

@SuppressLint("NotifyDataSetChanged")
public class SubtitleAnimAdapter extends BaseRVAdapter<SubtitleAnimAdapter.SubtitleViewHolder> {
    public final List<AnimInfo> animInfos = new ArrayList<>();
    /**
     * Row indexes, as strings, with a download in flight; their rows ignore taps and startDown
     * will not restart them.
     */
    public final ArrayList<String> downloadingKeys = new ArrayList<>();
    /**
     * Row indexes, as strings, whose last download failed; an index is added once on failure and
     * dropped when a later download of it finishes.
     */
    public final ArrayList<String> failedKeys = new ArrayList<>();
    /**
     * Static, so it keeps the value from the last adapter constructed.
     */
    public static int spacing;
    public final int unselectedTextColor;
    public final int selectedTextColor;
    public final Context context;
    public LayoutInflater inflater;
    public RequestManager requestManager;

    public SubtitleAnimAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        new StringBuilder().append(StringDecoder.decode("", "")).append(checked);
        this.inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
        spacing = CoreUtils.dip2px(context, 4);

        unselectedTextColor = ContextCompat.getColor(context, R.color.transparent_white);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * The listener's id is treated as the row index: it is cast back to an int for downFinished
     * and endDown and turned into a string key for failedKeys.
     */
    public final void downFile(final int checkedIndex, String downUrl, final String savePath) {
        final DownLoadUtils dl = new DownLoadUtils(context, checkedIndex, downUrl, savePath);
        dl.setConfig(0, 50, 100);
        dl.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int index) {
            }

            @Override
            public void Finished(long id, final String path) {
                downFinished((int) id, path);
            }

            @Override
            public void onFailed(long id, int state) {
                String key = String.valueOf(id);
                if (!failedKeys.contains(key)) {
                    failedKeys.add(key);
                }
                // A failed row that was checked loses the selection, which falls back to the first
                // row.
                if (SubtitleAnimAdapter.this.checked == id) {
                    SubtitleAnimAdapter.this.checked = 0;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }
        });
    }

    /**
     * On success the zip is unpacked into the entry's extra-info path, deleted, and the entry
     * flipped so startDown skips it; a still-checked row is passed to the click listener again. An
     * IOException leaves the entry unflipped, and endDown runs on every path so the row leaves the
     * downloading state.
     */
    public final void downFinished(int checkedIndex, String zipPath) {
        failedKeys.remove(String.valueOf(checkedIndex));
        if (checkedIndex >= 0 && checkedIndex < animInfos.size()) {
            AnimInfo bean = animInfos.get(checkedIndex);
            try {
                FileUtils.unzip(zipPath, bean.getExtraInfo());
                FileUtils.deleteAll(zipPath);
                bean.setFlipped(true);
                if (this.checked == checkedIndex)
                    itemClickListener.onItemClick(checkedIndex, bean);
            } catch (IOException e) {
                // ignored
            }
            endDown(checkedIndex);
        } else
            endDown(checkedIndex);
    }

    public final void endDown(int checkedIndex) {
        downloadingKeys.remove(String.valueOf(checkedIndex));
        notifyDataSetChanged();
    }

    /**
     * Copies the given entries into the adapter's own list; null or empty input leaves it empty.
     */
    public void setData(List<AnimInfo> beans) {
        animInfos.clear();
        if (beans != null && beans.size() > 0) {
            animInfos.addAll(beans);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return animInfos.size();
    }

    /**
     * Linear search by mask name; returns -1 for an empty tag or when no entry matches.
     */
    public int getPosition(String tag) {
        if (TextUtils.isEmpty(tag))
            return -1;
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            AnimInfo item = getItem(i);
            if (tag.equals(item.getMaskName()))
                return i;
        }
        return -1;
    }

    @Override
    public void setChecked(int position) {
        checked = position;
        new StringBuilder().append(StringDecoder.decode("", "")).append(position);
        notifyDataSetChanged();
    }

    public void startDown(int checkedIndex) {
        // The toast only warns; the method goes on and may still start a download.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            MediaUtils.showToastRes(context, R.string.please_check_network);
        }
        // Example: startDown(3) with 5 entries and none pending passes every check, adds "3",
        // redraws and downloads the URL from getTypeName into a folder named from the MD5 of the
        // entry's name.
        if (downloadingKeys.contains(String.valueOf(checkedIndex)) || checkedIndex < 0 || checkedIndex >= animInfos.size())
            return;
        // Caps concurrent downloads at 10; further requests are dropped, not queued.
        if (downloadingKeys.size() >= 10)
            return;
        AnimInfo bean = getItem(checkedIndex);
        // A flipped entry has already been unpacked by downFinished, so it needs no download.
        if (bean == null || bean.isFlipped())
            return;
        downloadingKeys.add(String.valueOf(checkedIndex));
        notifyDataSetChanged();
        //下载保存地址
        String savePath = StoragePaths.getExportPathByMd5(MD5.getMD5(bean.getName()));
        downFile(checkedIndex, bean.getTypeName(), savePath);
    }

    public AnimInfo getItem(int position) {
        if (position >= 0 && position < animInfos.size())
            return animInfos.get(position);
        return null;
    }

    // Exposes the inherited item click listener to ItemClickListener
    public OnItemClickListener2 getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void onBindViewHolder(SubtitleViewHolder holder, int position) {
        // The listener was stored as the view's tag at creation; resetting its position lets one
        // listener per view follow whichever row the recycled view shows.
        PositionClickListener clickListener = (PositionClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);

        // A negative checked value, such as -1, is clamped so the first row shows as selected.
        if (checked < 0)
            checked = 0;

        if (checked == position) {
            holder.getBorder().setSelected(true);
            holder.getNameView().setTextColor(selectedTextColor);
        } else {
            holder.getBorder().setSelected(false);
            holder.getNameView().setTextColor(unselectedTextColor);
        }
        AnimInfo bean = animInfos.get(position);
        holder.getNameView().setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getResourcePath())) {
            // For the first row the resource path holds an integer resource id rather than a URL;
            // if it does not parse, the icon load is skipped.
            if (position == 0) {
                try {
                    int animOfNone = Integer.parseInt(bean.getResourcePath());
                    ImageLoader.loadResource(requestManager, holder.getIcon(), animOfNone, spacing);
                } catch (Exception e) {
                    // ignored
                }
            } else {
                ImageLoader.loadUrl(requestManager, holder.getIcon(), bean.getResourcePath(), spacing);
            }
        }
        String index = String.valueOf(position);
        if (!downloadingKeys.contains(index)) {
            failedKeys.contains(index);
        }
    }

    @NonNull
    @Override
    public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = inflater.inflate(R.layout.vepub_item_subtitle_anim, parent, false);
        final ItemClickListener clickListener = new ItemClickListener(this);
        mView.setOnClickListener(clickListener);
        mView.setTag(clickListener);
        return new SubtitleViewHolder(mView);
    }

    public static class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;// 图标
        public final ExtListItemStyle border;
        public final TextView nameView; // 名字

        public SubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            border = itemView.findViewById(R.id.border);
            nameView = itemView.findViewById(R.id.tvName);
        }

        public ExtListItemStyle getBorder() {
            return border;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
