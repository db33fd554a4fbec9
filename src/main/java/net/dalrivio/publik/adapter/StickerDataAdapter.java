/*
 * Backs a RecyclerView of sticker styles in which each row shows the style's icon, a selection
 * border for the checked index and a circular progress bar while that style's package downloads. A
 * tap on a row's icon or item moves the check and reports the pick to the item-click listener.
 * startDownload fetches a style's archive, and finishDownload unzips it and applies the style file
 * off the main thread before marking the style downloaded, registering it with StyleManager and
 * BuiltinStyleRepository and broadcasting it locally. These paths share the styles list, the
 * checked index and the downloads map keyed by style pid, and the two payload codes redraw only
 * the affected part of a row.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ExtListItemStyle;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.MediaUtils;
import app.media5.StoragePaths;

import image.ImageLoader;

import text.StringDecoder;

import app.style.StyleManager;
import app.cache.BuiltinStyleRepository;

public class StickerDataAdapter extends BaseRVAdapter<StickerDataAdapter.StickerViewHolder> {

    /**
     * A copy of the styles shown; addStyles replaces its contents instead of keeping the caller's
     * list.
     */
    public ArrayList<StyleInfo> styles = new ArrayList<StyleInfo>();
    public RequestManager imageLoader;
    /**
     * Picks how onBindViewHolder loads icons: remote icons go to the loader as given and may be
     * GIFs, while local icons load only when their file exists.
     */
    public boolean isRemote = false;
    // notifyItemChanged payloads
    public int PAYLOAD_PROGRESS = 100;
    /**
     * The payload branch compares the first payload against PAYLOAD_PROGRESS and this value and
     * ignores any other value, so the two codes must stay distinct.
     */
    public int PAYLOAD_SELECTION = 101;
    // running downloads by style id
    public HashMap<Long, DownloadState> downloads = new HashMap<>();

    /**
     * Used for the network check, toasts, the download utility and local broadcasts.
     */
    public Context context;

    /**
     * @param isRemote    本地资源显示和远程显示不同
     */
    public StickerDataAdapter(Context context, RequestManager imageLoader, boolean isRemote) {
        // The first row starts checked; the one-argument addStyles resets this to -1, meaning no
        // row.
        checked = 0;
        this.imageLoader = imageLoader;
        this.isRemote = isRemote;
        this.context = context;
        tag = StringDecoder.decode("", "");
    }

    /**
     * Clears the map and force-cancels transfers only when at least one download is tracked; with
     * an empty map nothing is cancelled.
     */
    public void cancelDownloads() {
        if (downloads != null && downloads.size() > 0) {
            downloads.clear();
            DownLoadUtils.forceCancelAll();
        }

    }

    /**
     * Copies the given list and checks checkedIndex without range-checking it; the full rebind
     * redraws every row's border and bar.
     */
    public void addStyles(ArrayList<StyleInfo> styles, int checkedIndex) {
        this.checked = checkedIndex;
        this.styles.clear();
        for (StyleInfo style : styles) {
            this.styles.add(style);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replacement as above, but leaves no row checked.
     */
    public void addStyles(ArrayList<StyleInfo> styles) {
        this.checked = -1;
        this.styles.clear();
        for (StyleInfo style : styles) {
            this.styles.add(style);
        }
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checked;
    }


    public StyleInfo getStyle(int position) {
        // Returns null instead of throwing for positions outside 0 to size-1, such as -1 for no
        // checked row.
        return position >= 0 && position < styles.size() ? styles.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Scans the rows linearly comparing each pid with id and returns the first match, or -1 when
     * no row matches.
     */
    public int getPosition(int id) {
        int length = getItemCount();
        for (int key = 0; key < length; key++) {
            StyleInfo style = getStyle(key);
            if (style.pid == id)
                return key;
        }
        return -1;
    }

    /**
     * Empties the list and cancels downloads but does not notify the adapter, so the view keeps
     * its rows until a refresh.
     */
    public void clear() {
        if (styles != null) {
            styles.clear();
        }
        cancelDownloads();
    }

    /**
     * Allows at most two concurrent downloads; with two entries in downloads it only shows the
     * limit toast.
     */
    public void startDownload(final int position, final CircleProgressBarView bar) {

        // at most two downloads at a time
        if (downloads.size() < 2) {

            // A network state of 0 counts as offline, so no download starts and nothing is
            // recorded.
            if (CoreUtils.checkNetworkInfo(context) == 0) {
                MediaUtils.showToastRes(context, R.string.please_check_network);
                return;
            }
            final StyleInfo style = getStyle(position);
            // A pid already in downloads is not restarted; the else branch shows the in-progress
            // toast instead.
            if (style != null && !downloads.containsKey((long)style.pid)) {

                // The temp path comes from the MD5 of the caption, so equal captions map to the
                // same directory.
                final String unZipDir = StoragePaths.buildTempPath(StringDecoder.decode("", "") + MD5.getMD5(style.caption), StringDecoder.decode("", ""));
                final DownLoadUtils downLoadUtils = new DownLoadUtils(context, style.pid, style.caption, unZipDir);
                downLoadUtils.setMethod(false);
                downLoadUtils.DownFile(new IDownFileListener() {
                    @Override
                    public void onProgress(long id, int pos) {
                        // Updates for ids no longer tracked, for example after cancelDownloads
                        // cleared the map, are dropped; the row to redraw comes from the position
                        // stored in the state.
                        DownloadState state = downloads.get(id);
                        if (state != null) {
                            state.setProgress(pos);
                            downloads.put(id, state);
                            notifyProgressChanged(id);
                        }
                    }

                    @Override
                    public void Finished(long id, String filepath) {
                        finishDownload(style, position, id, filepath);
                    }

                    @Override
                    public void Canceled(long id) {
                        // Removing the entry makes the payload rebind hide the bar; the
                        // not-downloading broadcast is sent only once no download remains.
                        downloads.remove(id);
                        notifyItemChanged(position, PAYLOAD_PROGRESS);

                        if (downloads.size() == 0) {
                            sendDownloadState(context, false);
                        }
                    }
                });

                // The entry is keyed by the same pid given to DownLoadUtils, and onProgress and
                // both binds look it up under that key.
                downloads.put((long)style.pid, new DownloadState(position, 0));
                bar.setVisibility(View.VISIBLE);
                bar.setProgress(0);

                notifyItemChanged(position, PAYLOAD_PROGRESS);
                // Every start broadcasts true, even when another download is already running.
                sendDownloadState(context, true);

            } else {
                String message = StringDecoder.decode("", "") + style.pid;

                MediaUtils.showToastRes(context, R.string.dialog_download_ing);

            }
        } else {

            MediaUtils.showToastRes(context, R.string.download_thread_limit_msg);
        }

    }

    /**
     * Runs from Finished with the archive path. A missing file, an empty unzip result or an
     * IOException each remove the entry, hide the bar and broadcast false, leaving isdownloaded
     * unset so the row can be downloaded again.
     */
    public final void finishDownload(final StyleInfo style, final int position, final long id, String filepath) {
        final File f = new File(filepath);
        if (FileUtils.isExist(f)) {

            try {
                // Unzips into a sticker-dir folder named by the path's hashCode, so the same path
                // reuses the same folder; a negative hash gives a name such as -12345.
                String unzipdir = new File(StoragePaths.getStickerDir(), String.valueOf(filepath.hashCode())).getAbsolutePath();
                final String unZipDir = FileUtils.unzip(f.getAbsolutePath(), unzipdir);

                if (!TextUtils.isEmpty(unZipDir)) {

                    // onBackground parses the style file, and onEnd then does the bookkeeping, so
                    // registration and the broadcast happen after the style's fields are filled.
                    ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable<Void>() {

                        @Override
                        public void onBackground() {
                            File rootFile = new File(unZipDir, StringDecoder.decode("", ""));
                            // mlocalpath is set to the directory holding the root file before
                            // applyStyleFile reads that file.
                            style.mlocalpath = rootFile.getParent();
                            CommonStyleUtils.applyStyleFile(rootFile, style);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();

                            downloads.remove(id);
                            // The pid is already gone from downloads, so this payload rebind hides
                            // the bar.
                            notifyItemChanged(position, PAYLOAD_PROGRESS);
                            sendDownloadState(context, false);
                            style.isdownloaded = true;

                            // The archive is deleted only after a successful unzip and style
                            // application; the failure paths keep it on disk.
                            f.delete();


                            Intent intent = new Intent(StringDecoder.decode("", ""));
                            StyleManager.getInstance().putLocalStyle(style);

                            BuiltinStyleRepository.getInstance().addStyle(style);

                            // Receivers get both the style and the row position it was downloaded
                            // from.
                            intent.putExtra(StringDecoder.decode("", ""), style);
                            intent.putExtra(StringDecoder.decode("", ""), position);

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        }
                    });
                } else {
                    downloads.remove(id);
                    notifyItemChanged(position, PAYLOAD_PROGRESS);
                    sendDownloadState(context, false);

                }


            } catch (IOException e) {
                downloads.remove(id);
                notifyItemChanged(position, PAYLOAD_PROGRESS);
                sendDownloadState(context, false);
            }

        } else {

            downloads.remove(id);
            notifyItemChanged(position, PAYLOAD_PROGRESS);
            sendDownloadState(context, false);

        }

    }

    /**
     * Listeners receive the running flag as a boolean extra on a local broadcast sent through the
     * adapter's own context.
     */
    public final void sendDownloadState(Context context, boolean isdownload) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), isdownload);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }


    /**
     * A repeat of the current check is ignored. Otherwise the old index goes to previousChecked
     * and only the old and new rows redraw, with the selection payload.
     */
    public void setCheckItem(int position) {
        if (position != this.checked) {
            int lastposition = this.checked;
            previousChecked = lastposition;
            this.checked = position;
            notifyItemChanged(lastposition, PAYLOAD_SELECTION);
            notifyItemChanged(this.checked, PAYLOAD_SELECTION);
        }
    }

    /** The style checked before the last change of the check. */
    public int previousChecked = -1;

    /** Checks again the style that was checked before the last change (a cancelled pick). */
    public void restoreChecked() {
        // For example, if the check moved from 2 to 5, this sets it back to 2 and previousChecked
        // to 5, so a second call toggles it again.
        setCheckItem(previousChecked);
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        // A fresh listener per bind captures this position and holder, so icon taps act on the
        // row's current position.
        ViewClickListener listener = new ViewClickListener();
        listener.bind(position, StickerViewHolder.getProgressBar(holder), holder);
        StickerViewHolder.getIcon(holder).setOnClickListener(listener);
        StickerViewHolder.getBorder(holder).setSelected(checked == position);

        StyleInfo info = styles.get(position);
        if (info != null) {
            if (isRemote) {

                String iconPath = info.icon;
                // Paths whose lowercase form contains the decoded marker go through loadGif; all
                // other paths go through loadImage.
                if (!TextUtils.isEmpty(iconPath)&&iconPath.toLowerCase().contains(StringDecoder.decode("", "")))
                    ImageLoader.loadGif(imageLoader, StickerViewHolder.getIcon(holder), iconPath);
                else
                    ImageLoader.loadImage(imageLoader, StickerViewHolder.getIcon(holder), iconPath);

            } else {
                String iconPath = info.icon;
                File f = new File(iconPath);
                // A missing local icon leaves the view untouched, so it keeps whatever image the
                // recycled view already held.
                if (f.exists()) {

                    ImageLoader.loadImage(imageLoader, StickerViewHolder.getIcon(holder), info.icon);

                }

            }


            // Downloaded styles never show the bar; others show it only while their pid is in
            // downloads, at the stored progress.
            if (info.isdownloaded) {
                StickerViewHolder.getProgressBar(holder).setVisibility(View.GONE);
            } else {
                if (downloads.containsKey((long)info.pid)) {
                    StickerViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
                    StickerViewHolder.getProgressBar(holder).setProgress(downloads.get((long)info.pid).getProgress());

                } else {
                    StickerViewHolder.getProgressBar(holder).setVisibility(View.GONE);
                }
            }


        }
    }

    public final void notifyProgressChanged(long id) {
        DownloadState downloadState = downloads.get(id);
        // The row is found through the position stored at start rather than by searching for the
        // pid.
        notifyItemChanged(downloadState.getPosition(), PAYLOAD_PROGRESS);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the first payload is read, and
        // any later merged payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int payload = (int) payloads.get(0);

            StyleInfo info = styles.get(position);

            if (payload == PAYLOAD_PROGRESS) {
                if (downloads.containsKey((long)info.pid)) {

                    StickerViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
                    StickerViewHolder.getProgressBar(holder).setProgress(downloads.get((long)info.pid).getProgress());

                } else {

                    StickerViewHolder.getProgressBar(holder).setVisibility(View.GONE);

                }
            } else if (payload == PAYLOAD_SELECTION) {

                StickerViewHolder.getBorder(holder).setSelected(checked == position);

            }
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each item view gets one StickerClickListener stored as its tag, so ViewClickListener can
        // reuse it for icon taps.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_sticker_data_layout, parent, false);
        StickerClickListener listener = new StickerClickListener();
        itemView.setOnClickListener(listener);
        itemView.setTag(listener);
        return new StickerViewHolder(itemView);
    }

    /**
     * Caches the border, progress bar and icon found once per inflated row; the static getters
     * read them from a given holder.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public static CircleProgressBarView getProgressBar(StickerViewHolder holder) {
            return holder.progressBar;
        }

        public static ExtListItemStyle getBorder(StickerViewHolder holder) {
            return holder.border;
        }

        public static ImageView getIcon(StickerViewHolder holder) {
            return holder.icon;
        }

        public ExtListItemStyle border;
        public CircleProgressBarView progressBar;
        public ImageView icon;

        public StickerViewHolder(View itemView) {
            super(itemView);
            border = (ExtListItemStyle) itemView.findViewById(R.id.item_border);
            progressBar = (CircleProgressBarView) itemView.findViewById(R.id.ttf_pbar);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Progress of one running download plus the adapter position it was started from; the position
     * never changes after creation.
     */
    public class DownloadState {
        public int position;
        public int progress;

        public DownloadState(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getPosition() {
            return position;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Sends icon taps to the row's tagged StickerClickListener with the bound position, so icon
     * and item taps share one selection path.
     */
    public class ViewClickListener implements View.OnClickListener {

        public CircleProgressBarView progressBar;
        public int position;
        public StickerViewHolder holder;

        public void bind(int position, CircleProgressBarView bar, StickerViewHolder holder) {
            this.position = position;
            progressBar = bar;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            StickerClickListener listener = (StickerClickListener) holder.itemView.getTag();
            listener.setPosition(position);
            listener.onClick(holder.itemView);
        }
    }

    public class StickerClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // A tap on the already checked row does nothing; otherwise the check moves and the
            // listener, if set, gets the position and its style.
            if (checked != position) {
                setCheckItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getStyle(position));
                }
            }
        }
    }
}
