/*
 * Lists AnimInfo entries in a RecyclerView, where position 0 shows an image from a resource id and
 * has no download controls, and every other row loads a remote preview and must be downloaded and
 * unzipped before it can be selected. startDown checks the request and records the position in
 * downloadingIds, then downFile starts DownLoadUtils with that position as its type. The listener
 * sends progress to updateProgress, failures and cancels to endDown, and completion to
 * downFinished, which unzips the archive and marks the item flipped. The fields checked, progress
 * and downloading are shared between these calls and bindItem, which reads them to choose each
 * row's look.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import codec.StringCodec;
import image.ImageLoader;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.ui.ExtListItemStyle;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.publik.ui.RoundProgressBar;
import app.media5.MediaUtils;
import app.media5.StoragePaths;

public class AnimDataAdapter extends BaseRVAdapter<AnimDataAdapter.AnimViewHolder> {
    public static final String TAG = StringCodec.decode("", "");
    public final RequestManager imageLoader;
    public int borderColor;
    public int themeColor;
    public int titleBgColor;
    /**
     * Set to true in downFile and read only by bindItem, where the progress ring is shown only
     * when this is true and the row is the checked one.
     */
    public boolean downloading;
    /**
     * Positions of downloads in progress, stored as decimal strings. startDown refuses a third
     * entry, and endDown removes an entry.
     */
    public final ArrayList<String> downloadingIds = new ArrayList<>();
    /**
     * Positions whose download failed, stored as strings of the listener tag. A later successful
     * download of the same position removes it again.
     */
    public final ArrayList<String> failedIds = new ArrayList<>();
    /**
     * One progress value shared by all rows; bindItem shows it only in the checked, downloading
     * row.
     */
    public int progress = 100;
    public Context context;
    public LayoutInflater inflater;
    public List<AnimInfo> animList = new ArrayList<>();

    public AnimDataAdapter(Context context, RequestManager imageLoader) {
        this(context, ContextCompat.getColor(context, R.color.theme_color), imageLoader);
    }

    public AnimDataAdapter(Context context, int themeColor, RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        this.context = context;
        borderColor = ContextCompat.getColor(context, R.color.vepub_borderline_color);
        this.themeColor = themeColor;
        titleBgColor = ContextCompat.getColor(context, R.color.vepub_filter_title_bg);
    }

    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty, and checked is
     * set directly without the equality shortcut in setChecked.
     */
    public void addAll(List<AnimInfo> filters, int checked) {
        animList.clear();
        if ((null != filters) && filters.size() > 0)
            animList.addAll(filters);
        this.checked = checked;
        progress = 1;
        notifyDataSetChanged();
    }

    public AnimInfo getItem(int pos) {
        // Any position outside 0..size-1 gives null; for example, pos 5 with five items.
        if (pos < 0 || pos > getItemCount() - 1) {
            return null;
        }
        return animList.get(pos);
    }

    @Override
    public void onBindViewHolder(AnimViewHolder holder, int position) {
        ((AnimClickListener) holder.itemView.getTag()).setPosition(position);
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(AnimViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads take RecyclerView's full-bind path, which reaches the two-argument
        // overload and updates the click position. A payload, as sent by updateProgress, only
        // rebinds the row's visuals.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindItem(holder, position);
        }
    }

    /**
     * type is the list position. The callbacks below cast their long tag or oprType back to an int
     * and use it as that position.
     */
    public final void downFile(final int type, String url, String path) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(context, type, url, path);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long oprType, int progress) {
                // Uses the captured type rather than oprType to choose the row to update.
                updateProgress(type, progress);
            }

            @Override
            public void onFailed(long tag, int errCode) {
                if (!failedIds.contains(String.valueOf(tag)))
                    failedIds.add(String.valueOf(tag));
                // If the failed item is the checked one, selection falls back to position 0.
                if (checked == tag)
                    checked = 0;
                endDown((int) tag);
            }

            @Override
            public void Finished(long oprType, String path) {
                downFinished((int) oprType, path);
            }

            @Override
            public void Canceled(long tag) {
                endDown((int) tag);
            }
        });
        // Once the download has started, this position becomes checked and progress restarts at 1,
        // so a full refresh draws its progress ring.
        downloading = true;
        progress = 1;
        checked = type;
        notifyDataSetChanged();
    }

    public final void downFinished(int type, String zipPath) {
        failedIds.remove(String.valueOf(type));
        // If the list has shrunk since the download began, for example through addAll, the
        // position is out of range and only endDown runs.
        if (type >= 0 && type < animList.size()) {
            AnimInfo item = getItem(type);
            try {
                // Extracts into the folder given by getExtraInfo and then deletes the archive.
                // setFlipped(true) is reached only if both succeed; after an IOException the item
                // stays unflipped and still shows its download icon.
                FileUtils.unzip(zipPath, item.getExtraInfo());
                FileUtils.deleteAll(zipPath);
                item.setFlipped(true);
                // The listener fires only if this row is still checked, so clicking another row
                // during the download prevents the callback.
                if (checked == type && null != itemClickListener)
                    itemClickListener.onItemClick(type, item);
            } catch (IOException e) {
            }
            endDown(type);
        } else
            endDown(type);
    }

    public final void endDown(int type) {
        // Removing the position lets clicks on this row through again and frees one of the two
        // download slots.
        downloadingIds.remove(String.valueOf(type));
        notifyDataSetChanged();
    }

    @Override
    public AnimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later view.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.vepub_fresco_list_item, parent, false);
        // One listener per item view, stored as its tag so onBindViewHolder can find it and update
        // its position.
        AnimClickListener click = new AnimClickListener();
        view.setOnClickListener(click);
        view.setTag(click);
        return new AnimViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return animList.size();
    }


    public class AnimViewHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView image;
        public TextView title;
        public RoundProgressBar progressBar;
        public View progressLayout;
        public View downIcon;
        public ExtListItemStyle listStyle;

        public AnimViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvItemCaption);
            // The caption background in the layout must be a GradientDrawable, or this cast throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) title.getBackground();
            drawable.setColor(titleBgColor);
            image = itemView.findViewById(R.id.ivItemImage2);
            progressBar = (RoundProgressBar) MediaUtils.findView(itemView, R.id.progressBar);
            progressLayout = itemView.findViewById(R.id.progressLayout);
            downIcon = itemView.findViewById(R.id.ivDown);
            listStyle = itemView.findViewById(R.id.extList);
        }
    }

    public class AnimClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // Clicks on a row with a download in progress are ignored.
            if (downloadingIds.contains(String.valueOf(position)))
                return;
            // The base setChecked skips the refresh when the row is already checked, but the
            // listener below is still called.
            setChecked(position);
            if (null != itemClickListener)
                itemClickListener.onItemClick(position, getItem(position));
        }
    }

    public void startDown(int type) {
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            MediaUtils.showToastRes(context, R.string.please_check_network);
        }

        // Duplicate requests and positions outside the list return without starting anything.
        if (downloadingIds.contains(String.valueOf(type))
                || type < 0 || type >= animList.size())
            return;
        // Allows at most two downloads at once; a third request is dropped without a message.
        if (downloadingIds.size() >= 2)
            return;
        downloadingIds.add(String.valueOf(type));
        notifyDataSetChanged();
        AnimInfo info = getItem(type);
        if (null == info)
            return;
        // The target path comes from StoragePaths using the item's type name plus a fixed suffix.
        // The same type name is passed to downFile as the URL.
        String resPath = StoragePaths.getExportPathByMd5(info.getTypeName()) + StringCodec.decode("", "");

        downFile(type, info.getTypeName(), resPath);
    }

    /**
     * Makes pos the checked row and sends a payload equal to its text, so pos 3 sends "3". The
     * non-empty payload means only bindItem reruns for that single row.
     */
    public void updateProgress(int pos, int progress) {
        checked = pos;
        this.progress = progress;
        notifyItemRangeChanged(pos, 1, pos + "");
    }

    public final void bindItem(AnimViewHolder holder, int position) {
        AnimInfo item = getItem(position);
        if (null == item)
            return;
        holder.title.setText(item.getName());
        // Position 0 never shows download controls; its resource path is parsed as a drawable id,
        // and a non-numeric value leaves the image as it was.
        if (position == 0) {
            holder.downIcon.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            try {
                int resId = Integer.parseInt(item.getResourcePath());
                ImageLoader.loadResource(imageLoader, holder.image, resId, 5);
            } catch (Exception e) {
            }
            if (position == checked) {
                holder.image.setChecked(true);
                holder.title.setTextColor(themeColor);
                holder.listStyle.setSelected(true);
            } else {
                holder.image.setChecked(false);
                holder.title.setTextColor(borderColor);
                holder.listStyle.setSelected(false);
            }
        } else {
            ImageLoader.loadUrl(imageLoader, holder.image, item.getResourcePath(), 5);
            // Rows not yet flipped are never styled as selected, even when checked. They show
            // either the progress ring or the download icon.
            if (!item.isFlipped()) {
                if (downloading && position == checked) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(progress);
                    holder.downIcon.setVisibility(View.GONE);
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.downIcon.setVisibility(View.VISIBLE);
                }
                holder.image.setChecked(false);
                holder.listStyle.setSelected(false);
                holder.title.setTextColor(borderColor);
            } else {
                // Flipped rows have finished downloading, so they hide both download controls and
                // take normal selection styling.
                holder.progressLayout.setVisibility(View.GONE);
                holder.downIcon.setVisibility(View.GONE);
                if (position == checked) {
                    holder.image.setChecked(true);
                    holder.title.setTextColor(themeColor);
                    holder.listStyle.setSelected(true);
                } else {
                    holder.image.setChecked(false);
                    holder.title.setTextColor(borderColor);
                    holder.listStyle.setSelected(false);
                }
            }
        }
    }
}
