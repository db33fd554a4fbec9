/*
 * Shows font entries in a RecyclerView and downloads the ones that are not on the device yet. Row
 * 0 shows a text title, while every other row shows a thumbnail and, while missing, a download
 * icon or a progress ring. Each row gets one ItemClickHandler; a tap on a missing entry calls
 * startDownload, and any other tap goes to the inherited item click listener. startDownload
 * records a DownloadState in downloadStates, and its callbacks update that state and rebind rows.
 * On success it stores the resolved file path, saves the entry to MediaCache, makes the row the
 * checkedPosition and reports it as a click.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.util.SparseArray;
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
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;

import app.cache.MediaCache;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.style.TypefaceCache;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.FileEntry;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.DownBgView;
import net.dalrivio.publik.ui.ExtListItemStyle;

/**
 * 字体列表适配器
 */
public class TTFAdapter extends BaseRVAdapter<TTFAdapter.ViewHolder> {
    public final RequestManager requestManager;
    public final int selectedBackColor;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Appended after the item name and a separator to build the thumb-dir file path in
     * startDownload.
     */
    public static final String fileSuffix = StringResolver.DrawableDecoder.decode("", "");
    public int defaultTextColor;
    public ArrayList<FileEntry> items;
    public int selectedTextColor;
    /**
     * Set once in the constructor from TypefaceCache.isHighDensity; loadThumbnail uses it to pick
     * how the URL is built.
     */
    public boolean nightMode;
    /**
     * Changes three things: which temp path prefix a download uses, whether bindItem loads a row's
     * label image without checking that the file exists, and whether the checked row gets the
     * confirm image instead of the selected text colour.
     */
    public boolean checkMode;
    /**
     * Passed to every ViewHolder; when true each row is stretched to the parent's width.
     */
    public boolean fullWidth;
    public String logTag;
    public final int backColor;
    /**
     * Index of the row drawn as selected; it starts at row 0 and changes through setCheck or a
     * finished download.
     */
    public int checkedPosition;
    /**
     * Active downloads keyed by an int: bindItem looks states up by item.version, and callbacks by
     * the download id cast to int. The number of entries also caps how many downloads
     * startDownload will begin.
     */
    public SparseArray<DownloadState> downloadStates;

    /**
     * The defaults assigned first are overwritten by the arguments right after. Colours and the
     * inflater are resolved here, so context must not be null.
     */
    public TTFAdapter(Context context, boolean checkMode, RequestManager requestManager, boolean fullWidth) {
        this.items = new ArrayList<>();
        this.nightMode = false;
        this.checkMode = false;
        this.fullWidth = false;
        this.checkedPosition = 0;
        this.downloadStates = new SparseArray<>();
        this.logTag = StringResolver.DrawableDecoder.decode("", "");
        this.checkMode = checkMode;
        this.fullWidth = fullWidth;
        this.requestManager = requestManager;
        this.context = context;
        this.items.clear();

        this.inflater = LayoutInflater.from(this.context);
        this.defaultTextColor = this.context.getResources().getColor(R.color.transparent_white);
        this.selectedTextColor = this.context.getResources().getColor(R.color.theme_color);
        this.nightMode = TypefaceCache.isHighDensity(this.context);
        this.selectedBackColor = ContextCompat.getColor(this.context, R.color.vepub_fragment_titlebar_bg);
        this.backColor = ContextCompat.getColor(this.context, R.color.vepub_bg_gray);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the passed list do not
     * show. Download states are cleared too, so progress callbacks from downloads still running
     * find no state and stop updating rows.
     */
    public void setItems(ArrayList<FileEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        this.downloadStates.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Keeps thumb up to the last occurrence of a decoded separator, then appends a decoded
     * segment, the name and a decoded ending. thumb must contain that separator; otherwise
     * lastIndexOf gives -1 and substring throws.
     */
    @Deprecated
    public final void loadThumbnail(String thumb, String name, ImageView view) {
        String url;
        if (this.nightMode) {
            url = thumb.substring(0, thumb.lastIndexOf(StringResolver.DrawableDecoder.decode("", ""))) + StringResolver.DrawableDecoder.decode("", "") + name + StringResolver.DrawableDecoder.decode("", "");
        } else {
            url = thumb.substring(0, thumb.lastIndexOf(StringResolver.DrawableDecoder.decode("", ""))) + StringResolver.DrawableDecoder.decode("", "") + name + StringResolver.DrawableDecoder.decode("", "");
        }
        this.loadImage(view, url);
    }

    public FileEntry getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * All images go through ImageLoader with the adapter's Glide RequestManager and the same fixed
     * extra arguments.
     */
    public final void loadImage(ImageView imageView, String url) {
        ImageLoader.loadImage(this.requestManager, imageView, url, true, 348, 67, 2);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes whenever the list is reordered
        // or replaced.
        return (long) position;
    }

    /**
     * Starts a download only while at most three states are tracked; beyond that the call returns
     * silently. iconView is the row's state icon, because ItemClickHandler is bound with
     * holder.stateView.
     */
    public void startDownload(final int position, final ImageView iconView, final DownBgView downBg, final CircleProgressBarView pbarView) {
        if (this.downloadStates.size() <= 3) {
            // With no network a toast is shown and nothing starts; when context is null the check
            // is skipped.
            if (context != null && CoreUtils.checkNetworkInfo(context) == 0) {
                MediaUtils.showToastRes(this.context, R.string.please_check_network);
                return;
            }

            final FileEntry item = this.getItem(position);
            // Entries already on the device are left alone, so a repeated call for a finished
            // entry does nothing.
            if (!item.exists()) {
                LogUtil.i(this.logTag, StringResolver.DrawableDecoder.decode("", "") + item);
                String path;
                // Chooses where the download is written. An alias that contains neither decoded
                // marker gets a file in the thumb dir named name, separator and fileSuffix. Any
                // other alias gets a temp path whose prefix depends on checkMode.
                if (!item.alias.contains(StringResolver.DrawableDecoder.decode("", "")) && !item.alias.contains(StringResolver.DrawableDecoder.decode("", ""))) {
                    path = (new File(StoragePaths.getThumbDir(), item.name + StringResolver.DrawableDecoder.decode("", "") + fileSuffix)).getAbsolutePath();
                } else {
                    if (checkMode)
                        path = StoragePaths.buildTempPath(StringResolver.DrawableDecoder.decode("", "") + item.name, StringResolver.DrawableDecoder.decode("", ""));
                    else
                        path = StoragePaths.buildTempPath(StringResolver.DrawableDecoder.decode("", "") + item.name, StringResolver.DrawableDecoder.decode("", ""));
                }

                DownLoadUtils downLoadUtils = new DownLoadUtils(this.context, item.version, item.alias, path);
                downLoadUtils.DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long id, int progress) {
                        LogUtil.i(TTFAdapter.this.logTag, StringResolver.DrawableDecoder.decode("", "") + id + StringResolver.DrawableDecoder.decode("", "") + progress);
                        // The state is looked up by the callback's id; if none exists under that
                        // key, as after setItems or cancelDownloads, the progress is dropped.
                        TTFAdapter.DownloadState downloadState = (TTFAdapter.DownloadState) TTFAdapter.this.downloadStates.get((int) id);
                        if (downloadState != null) {
                            downloadState.setProgress(progress);
                            // The non-empty payload sends the rebind through the payload overload
                            // of onBindViewHolder, which runs bindItem so the ring shows the new
                            // value.
                            TTFAdapter.this.notifyItemChanged(position, "" + position);
                            downloadState.setProgress(progress);
                        }
                    }

                    @Override
                    public void Finished(long id, String filePath) {
                        LogUtil.i(TTFAdapter.this.logTag, StringResolver.DrawableDecoder.decode("", "") + id + StringResolver.DrawableDecoder.decode("", "") + filePath + StringResolver.DrawableDecoder.decode("", "") + TTFAdapter.this.context);
                        // Set before the full refresh so the finished row is redrawn as selected.
                        TTFAdapter.this.checkedPosition = position;
                        // A path ending in the decoded extension is used as the font file as it
                        // is; any other path is treated as an archive.
                        if (filePath.endsWith(StringResolver.DrawableDecoder.decode("", ""))) {
                            item.filePath = filePath;
                        } else {
                            try {
                                // The archive is unpacked into the thumb dir. The expected file is
                                // name plus separator plus extension inside the returned
                                // directory. If it is absent, the first file whose lower-cased
                                // path ends with the extension is used instead. If none matches,
                                // the expected path is kept anyway.
                                String newDir = FileUtils.unzip(filePath, StoragePaths.getThumbDir());
                                item.filePath = (new File(newDir, item.name + StringResolver.DrawableDecoder.decode("", "") + StringResolver.DrawableDecoder.decode("", ""))).getAbsolutePath();
                                if (!FileUtils.isExist(item.filePath)) {
                                    File[] files = (new File(newDir)).listFiles(new FileFilter() {
                                        @Override
                                        public boolean accept(File pathname) {
                                            return pathname.getAbsolutePath().toLowerCase().endsWith(StringResolver.DrawableDecoder.decode("", ""));
                                        }
                                    });
                                    if (files != null && files.length > 0) {
                                        item.filePath = files[0].getAbsolutePath();
                                    }
                                }
                            } catch (IOException ignored) {
                            }
                        }

                        // The cache is saved before the row is reported. position is the one
                        // captured when the download began, so the click listener receives
                        // whatever entry is at that index now. itemClickListener must be set here,
                        // because it is called without a null check.
                        MediaCache.getInstance().saveEntry(item);
                        TTFAdapter.this.notifyDataSetChanged();
                        TTFAdapter.this.downloadStates.remove((int) id);
                        TTFAdapter.this.itemClickListener.onItemClick(position, TTFAdapter.this.getItem(position));
                    }

                    @Override
                    public void Canceled(long id) {
                        // Canceled and failed downloads drop their state, and the full refresh
                        // makes bindItem show the download icon again for that row.
                        new StringBuilder().append(StringResolver.DrawableDecoder.decode("", "")).append(id);
                        TTFAdapter.this.downloadStates.remove((int) id);
                        TTFAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(long id, int code) {
                        new StringBuilder().append(StringResolver.DrawableDecoder.decode("", "")).append(id)
                                .append(StringResolver.DrawableDecoder.decode("", "")).append(code);
                        TTFAdapter.this.downloadStates.remove((int) id);
                        TTFAdapter.this.notifyDataSetChanged();
                    }
                });
                // Registered under item.version, the same key bindItem uses to find the row's
                // progress.
                this.downloadStates.put(item.version, new DownloadState(position, 0));
                // Switches the tapped row to the progress ring at once, before any callback
                // arrives; null views are skipped.
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }

                if (downBg != null) {
                    downBg.setVisibility(View.GONE);
                }

                if (pbarView != null) {
                    pbarView.setVisibility(View.VISIBLE);
                    pbarView.setProgress(0);
                }
            }
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets one ItemClickHandler, kept as the row's tag so bindItem can rebind it
        // to the current position without making a new listener on every bind.
        View view = this.inflater.inflate(R.layout.vepub_item_ttf_layout, parent, false);

        TTFAdapter.ViewHolder holder = new TTFAdapter.ViewHolder(view, this.fullWidth);
        ItemClickHandler itemClickHandler = new ItemClickHandler();
        holder.itemView.setOnClickListener(itemClickHandler);
        holder.itemView.setTag(itemClickHandler);

        return holder;
    }

    public final void bindItem(@NonNull ViewHolder holder, int position) {
        TTFAdapter.ItemClickHandler itemClickHandler = (TTFAdapter.ItemClickHandler) holder.itemView.getTag();
        itemClickHandler.bind(position, holder.stateView, holder.bgView, holder.progressBar);

        FileEntry item = this.getItem(position);
        // Row 0 has no thumbnail and shows item.filePath as its title. Every other row hides the
        // title and shows the icon.
        if (position == 0) {
            TTFAdapter.ViewHolder.getTitleView(holder).setVisibility(View.VISIBLE);
            TTFAdapter.ViewHolder.getTitleView(holder).setText(item.filePath);
            TTFAdapter.ViewHolder.getIconView(holder).setVisibility(View.GONE);
        } else {
            TTFAdapter.ViewHolder.getTitleView(holder).setText("");
            TTFAdapter.ViewHolder.getTitleView(holder).setVisibility(View.GONE);
            TTFAdapter.ViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
            // In checkMode the label image is always requested; otherwise it is loaded only when
            // item.label exists as a file.
            if (this.checkMode) {
                this.loadImage(TTFAdapter.ViewHolder.getIconView(holder), item.label);
            } else if (FileUtils.isExist(item.label)) {
                this.loadImage(TTFAdapter.ViewHolder.getIconView(holder), item.label);
            }
        }

        // Resets colour, indicators and background on every bind, because recycled views keep what
        // an earlier row set.
        TTFAdapter.ViewHolder.getTitleView(holder).setTextColor(this.defaultTextColor);
        holder.stateView.setVisibility(View.GONE);
        holder.bgView.setVisibility(View.GONE);
        holder.styleView.setSelected(this.checkedPosition == position);
        holder.styleView.setBackColor(this.backColor);
        // A missing entry, except row 0, shows the progress ring when a download state exists and
        // the download icon and background when none does.
        if (!item.exists() && position != 0) {
            DownloadState state = this.downloadStates.get(item.version);
            if (state != null) {
                holder.stateView.setVisibility(View.GONE);
                holder.bgView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(state.getProgress());
            } else {
                holder.stateView.setImageResource(R.drawable.vepub_down);
                holder.stateView.setVisibility(View.VISIBLE);
                holder.bgView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
            // Only the checked row gets further styling: for row 0 the selected text colour
            // outside checkMode, and for other rows a thumbnail built from filePath when the label
            // file is missing. In checkMode both get the confirm image.
            if (this.checkedPosition == position) {
                if (position == 0) {
                    if (!this.checkMode) {
                        TTFAdapter.ViewHolder.getTitleView(holder).setTextColor(this.selectedTextColor);
                    } else {
                        holder.stateView.setVisibility(View.GONE);
                        holder.bgView.setVisibility(View.GONE);
                        holder.stateView.setImageResource(R.drawable.vepub_public_menu_sure);
                    }
                } else {
                    holder.stateView.setVisibility(View.GONE);
                    holder.bgView.setVisibility(View.GONE);
                    if (!this.checkMode) {
                        if (!FileUtils.isExist(item.label)) {
                            this.loadThumbnail(item.filePath, item.name, TTFAdapter.ViewHolder.getIconView(holder));
                        }
                    } else {
                        holder.stateView.setImageResource(R.drawable.vepub_public_menu_sure);
                    }
                }

                holder.styleView.setBackColor(this.selectedBackColor);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both paths rebind the whole row; only empty payloads are passed on to the base class.
        if (payloads != null && !payloads.isEmpty()) {
            this.bindItem(holder, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    /**
     * Refreshes every row, because the previously checked row is not tracked.
     */
    public void setCheck(int position) {
        this.checkedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the tracked states before cancelling, so the download cap is released at once and
     * later callbacks find no state. It does nothing when no download is tracked.
     */
    public void cancelDownloads() {
        if (this.downloadStates != null && this.downloadStates.size() > 0) {
            this.downloadStates.clear();
            DownLoadUtils.forceCancelAll();
        }
    }

    /**
     * Progress of one running download. position is recorded, but bindItem reads only progress.
     */
    public class DownloadState {
        public int position;
        public int progress;

        public DownloadState(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getProgress() {
            return this.progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public String toString() {
            return StringResolver.DrawableDecoder.decode("", "") + this.position + StringResolver.DrawableDecoder.decode("", "") + this.progress + StringResolver.DrawableDecoder.decode("", "");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView stateView;
        public CircleProgressBarView progressBar;
        public ExtListItemStyle styleView;
        public DownBgView bgView;

        /**
         * Inflated with a parent but not attached, so the layout params exist and only their width
         * is changed when fullWidth is true.
         */
        public ViewHolder(@NonNull View itemView, boolean fullWidth) {
            super(itemView);
            if (fullWidth) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(layoutParams);
            }

            this.titleView = (TextView) MediaUtils.findView(itemView, R.id.ttf_tv);
            this.iconView = (ImageView) MediaUtils.findView(itemView, R.id.ttf_img);
            this.stateView = (ImageView) MediaUtils.findView(itemView, R.id.ttf_state);
            this.progressBar = (CircleProgressBarView) MediaUtils.findView(itemView, R.id.ttf_pbar);
            this.styleView = (ExtListItemStyle) MediaUtils.findView(itemView, R.id.bg_style);
            this.bgView = (DownBgView) MediaUtils.findView(itemView, R.id.down_bg);
        }

        public static TextView getTitleView(TTFAdapter.ViewHolder viewHolder) {
            return viewHolder.titleView;
        }

        public static ImageView getIconView(TTFAdapter.ViewHolder viewHolder) {
            return viewHolder.iconView;
        }
    }

    /**
     * Keeps the position and views from the latest bindItem, so a tap acts on the row's current
     * position.
     */
    public class ItemClickHandler implements View.OnClickListener {
        public CircleProgressBarView progressBar;
        public int position;
        public ImageView iconView;
        public DownBgView bgView;

        public ItemClickHandler() {
            this.position = 0;
        }

        public void bind(int position, ImageView iconView, DownBgView bgView, CircleProgressBarView progressBar) {
            this.position = position;
            this.iconView = iconView;
            this.progressBar = progressBar;
            this.bgView = bgView;
        }

        @Override
        public void onClick(View view) {
            boolean exists = TTFAdapter.this.getItem(this.position).exists();
            // Row 0 and entries already on the device are reported to the listener; any other
            // entry starts a download.
            if (!exists && this.position != 0) {
                TTFAdapter.this.startDownload(this.position, this.iconView, this.bgView, this.progressBar);
            } else {
                TTFAdapter.this.itemClickListener.onItemClick(this.position, TTFAdapter.this.getItem(this.position));
            }
        }
    }
}
