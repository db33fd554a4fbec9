/*
 * Shows resources that may need a file download before use: one row each with a cover, a name, a
 * progress bar and a failure mark, with a single checked item. Subclasses only map an item to its
 * id, name, cover, file address and local path. A click goes through onItemClicked: a ready item
 * is reported to the listener at once; otherwise startDown fetches the file, and onDownEnd stores
 * the path and reports the click if the item is still checked. Download, failure and progress
 * state is kept per position, so addAll clears it whenever the list is replaced.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.utils.PathUtils;

/**
 * A list of downloadable resources (cover, name, download state) with one checked item. Clicking an item checks
 * it and, when its file is not on the device, downloads it first; the click is reported once the file is there.
 */
public abstract class DataListAdapter<T> extends BaseRVAdapter<DataListAdapter.Holder> {

    /** Most downloads running at once. */
    public static final int MAX_DOWN = 3;

    protected final Context mContext;
    protected final RequestManager mRequestManager;
    protected final ArrayList<T> mList = new ArrayList<>();
    /**
     * Keyed by position, not by item, so these sets only hold for the current list order.
     */
    private final Set<Integer> mDownloading = new HashSet<>();
    private final Set<Integer> mFailed = new HashSet<>();
    /**
     * Latest progress per downloading position, filled by the download callback and bound to the
     * row's bar, whose maximum is 100.
     */
    private final java.util.Map<Integer, Integer> mProgress = new java.util.HashMap<>();
    /**
     * Applied as the name's background on every bind; setTvBackColor redraws all rows.
     */
    private int mTextBackColor = Color.TRANSPARENT;

    protected DataListAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /** The item's id as the lists and the editor name it. */
    protected abstract String idOf(T item);

    protected abstract String nameOf(T item);

    protected abstract String coverOf(T item);

    /** Address of the item's file; null when it needs no download. */
    protected String fileOf(T item) {
        return null;
    }

    /** Where the item's file is on the device, or null. */
    protected String localPathOf(T item) {
        return null;
    }

    protected void setLocalPath(T item, String path) {
    }

    /** Replaces the items and checks {@code check} (-1: none). */
    public void addAll(List<T> list, int check) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mDownloading.clear();
        mFailed.clear();
        // Set directly instead of through setChecked, because notifyDataSetChanged already redraws
        // every row.
        lastCheck = check;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, which the download callbacks rely
        // on after the list has changed.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Position of the item with this id, or -1. */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            // The given id is on the left, so a null from idOf never throws; with duplicate ids
            // the first match wins.
            if (id.equals(idOf(mList.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public void setTvBackColor(int color) {
        mTextBackColor = color;
        notifyDataSetChanged();
    }

    public boolean isDownloading(int position) {
        return mDownloading.contains(position);
    }

    public boolean isFailed(int position) {
        return mFailed.contains(position);
    }

    /** True when the item needs no download or its file is on the device. */
    public boolean isReady(int position) {
        T item = getItem(position);
        if (item == null) {
            return false;
        }
        // An item with no file address is ready at once; one with an address is ready only when
        // its recorded local path points to an existing file.
        if (TextUtils.isEmpty(fileOf(item))) {
            return true;
        }
        String local = localPathOf(item);
        return !TextUtils.isEmpty(local) && new File(local).exists();
    }

    /** Downloads the item's file (unless it's there, running, or too many run). */
    public void startDown(int position) {
        T item = getItem(position);
        // Returns silently when three downloads already run (MAX_DOWN), when this position is
        // already downloading, or when the file is there; the row stays checked, but no click is
        // reported.
        if (item == null || mDownloading.contains(position) || mDownloading.size() >= MAX_DOWN || isReady(position)) {
            return;
        }
        String url = fileOf(item);
        // The file is named by the hex hash of its url inside the download folder, so the same url
        // always maps to the same name; for example, a hash of 255 gives "ff".
        String local = new File(PathUtils.getRdDownLoad(), Integer.toHexString(url.hashCode())).getAbsolutePath();
        mDownloading.add(position);
        mFailed.remove(position);
        // Redraws the row so its progress bar appears before the first progress report.
        notifyItemChanged(position);
        // The position is passed as the download id, so every callback's id is a row position.
        DownLoadUtils download = new DownLoadUtils(mContext, position, url, local);
        download.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                mProgress.put((int) id, progress);
                notifyItemChanged((int) id);
            }

            @Override
            public void Finished(long id, String filePath) {
                // If the row now holds a different item because the list was replaced, the
                // finished file is neither recorded nor reported; addAll has already cleared the
                // download state.
                if (getItem((int) id) != item) {
                    return;
                }
                onDownEnd((int) id, filePath);
            }

            @Override
            public void onFailed(long id, int error) {
                // The failure mark stays until the position is downloaded again or the list is
                // replaced.
                mFailed.add((int) id);
                onDownEnd((int) id, null);
            }

            @Override
            public void Canceled(long id) {
                // Ends like a failure with no path, but sets no failure mark.
                onDownEnd((int) id, null);
            }
        });
    }

    /**
     * Common end of every download: it clears the running and progress state for the position. On
     * success it records the path and reports the click only if this row is still checked, so a
     * download the user clicked away from does not select its item.
     */
    private void onDownEnd(int position, String path) {
        mDownloading.remove(position);
        mProgress.remove(position);
        T item = getItem(position);
        if (item != null && path != null) {
            setLocalPath(item, path);
            if (position == lastCheck && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, item);
            }
        }
        notifyItemChanged(position);
    }

    /** Stops every download. */
    public void closeDown() {
        mDownloading.clear();
        mProgress.clear();
        DownLoadUtils.forceCancelAll();
        notifyDataSetChanged();
    }

    /** Sets an item's download state as reported from outside (progress 0..100). */
    public void updateItem(String id, int position, boolean selected, boolean downloading, int progress) {
        // A non-negative position is used as given; the id lookup runs only when the position is
        // negative.
        int index = position >= 0 ? position : getPosition(id);
        if (index < 0 || index >= mList.size()) {
            return;
        }
        if (downloading) {
            mDownloading.add(index);
            mProgress.put(index, progress);
        } else {
            mDownloading.remove(index);
            mProgress.remove(index);
        }
        if (selected) {
            // Selection is only ever set here; a false selected leaves the current check as it is.
            lastCheck = index;
        }
        notifyDataSetChanged();
    }

    /** Checking an item reports it when ready, else downloads it first. */
    protected void onItemClicked(int position) {
        // A repeat click on the checked, ready item is ignored unless repeat clicks are enabled; a
        // checked item that is not yet ready can be clicked again to retry its download.
        if (position == lastCheck && !enableRepeatClick && isReady(position)) {
            return;
        }
        setChecked(position);
        if (isReady(position)) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, getItem(position));
            }
        } else {
            startDown(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = Holder.create(parent.getContext());
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // position is the listener's own field, updated on every bind, so the click uses
                // the row's latest bound position.
                onItemClicked(position);
            }
        };
        holder.itemView.setOnClickListener(listener);
        // The listener is kept as the view's tag so onBindViewHolder can update its position
        // without creating a new listener.
        holder.itemView.setTag(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        T item = mList.get(position);
        holder.name.setText(nameOf(item));
        holder.name.setBackgroundColor(mTextBackColor);
        String cover = coverOf(item);
        if (mRequestManager != null && !TextUtils.isEmpty(cover)) {
            mRequestManager.load(cover).into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        // The row shows as selected only at lastCheck; setChecked redraws the old and new rows to
        // move it.
        holder.itemView.setSelected(position == lastCheck);
        boolean down = mDownloading.contains(position);
        // The progress bar is shown only while the position is downloading and falls back to 0
        // before the first report.
        holder.progress.setVisibility(down ? View.VISIBLE : View.GONE);
        Integer p = mProgress.get(position);
        holder.progress.setProgress(p != null ? p : 0);
        holder.failed.setVisibility(mFailed.contains(position) ? View.VISIBLE : View.GONE);
    }

    /** An item: cover, name, download progress and failure mark. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final ProgressBar progress;
        public final View failed;

        Holder(View root, ImageView cover, TextView name, ProgressBar progress, View failed) {
            super(root);
            this.cover = cover;
            this.name = name;
            this.progress = progress;
            this.failed = failed;
        }

        static Holder create(Context context) {
            // Sizes are in dp converted by density: a 64 dp square cover plus a 20 dp name strip,
            // for example 192 by 252 px at density 3.
            float d = context.getResources().getDisplayMetrics().density;
            int size = Math.round(64 * d);
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(size, size + Math.round(20 * d)));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(cover, new FrameLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(11);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, Math.round(20 * d), Gravity.BOTTOM);
            root.addView(name, lp);
            ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            root.addView(progress, new FrameLayout.LayoutParams(size, Math.round(4 * d), Gravity.CENTER));
            View failed = new View(context);
            // A semi-transparent red overlay across the cover, added last so it draws on top.
            failed.setBackgroundColor(0x80FF0000);
            root.addView(failed, new FrameLayout.LayoutParams(size, size));
            return new Holder(root, cover, name, progress, failed);
        }
    }
}
