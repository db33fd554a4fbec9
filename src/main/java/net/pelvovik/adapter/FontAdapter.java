/*
 * Displays a list of font entries in a RecyclerView and downloads a font when its row is tapped.
 * Row 0 is special: it shows a text title instead of a cover, and tapping it always goes to the
 * item-click listener. Other rows either report to that listener when the font is already
 * downloaded, or start a download through onDown. Active downloads are tracked in mSparseArray by
 * font id, and each download callback removes its entry and rebinds the list. A finished download
 * saves the local path through TTFData and sends a local broadcast with that path and the row
 * position.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.database.TTFData;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.TtfInfo;
import net.pelvovik.ui.CircleProgressBarView;
import net.pelvovik.ui.DownBgView;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * description：字体列表适配器
 */
public class FontAdapter extends BaseRVAdapter<FontAdapter.ImageHolder> {
    /**
     * Action of the local broadcast sent when a font download finishes; it is public so receivers
     * can register for it.
     */
    public final static String ACTION_TTF = StringDecoder.decode("", "");
    /**
     * Extra keys for that broadcast: the font's local path and the adapter position captured when
     * the download started.
     */
    private static final String TTF_ITEM = StringDecoder.decode("", "");
    private static final String TTF_ITEM_POSITION = StringDecoder.decode("", "");
    private final static String TTF_EXTENSION = StringDecoder.decode("", "");
    /**
     * Backing list indexed by adapter position; addAll replaces its whole contents.
     */
    private final ArrayList<TtfInfo> mTTFList = new ArrayList<>();
    private final Context mContext;
    /**
     * Downloads in progress, keyed by TtfInfo.id. When a key is present, onBindViewHolder shows
     * the progress bar for that row and onDown refuses to start the same font twice. The map's
     * size also caps how many downloads can run at once.
     */
    private final SparseArray<LineProgress> mSparseArray = new SparseArray<>();
    private RequestManager mRequestManager;

    public FontAdapter(Context context, RequestManager requestManager) {
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    /**
     * Replaces the items and the selected position together, then rebinds every row. A null or
     * empty list leaves the adapter empty.
     */
    public void addAll(ArrayList<TtfInfo> modelList, int position) {
        mTTFList.clear();
        if (modelList != null && modelList.size() > 0) {
            mTTFList.addAll(modelList);
        }
        lastCheck = position;
        notifyDataSetChanged();
    }


    /**
     * No bounds check here, so a position outside the list throws IndexOutOfBoundsException from
     * ArrayList.get.
     */
    public TtfInfo getItem(int position) {
        return mTTFList.get(position);
    }

    @Override
    public int getItemCount() {
        return mTTFList.size();
    }

    /**
     * Clears the tracked downloads and then calls the static DownLoadUtils.forceCancelAll. Both
     * steps happen only when at least one download is tracked.
     */
    public void onDestroy() {
        if (mSparseArray.size() > 0) {
            mSparseArray.clear();
            DownLoadUtils.forceCancelAll();
        }
    }


    /**
     * Starts downloading the font at position and switches the passed row views to the progress
     * state right away. It does nothing when more than three downloads are tracked, so at most
     * four are tracked at once. It also does nothing when the network check returns 0, when the
     * item is already downloaded, or when its id is already in the map. Any of the view arguments
     * may be null.
     */
    public void onDown(final int position, ImageView mIvState, DownBgView mBgDown, CircleProgressBarView mProgressBar) {
        if (mSparseArray.size() > 3) return;
        if (mContext != null && CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
            return;
        }
        final TtfInfo ttfInfo = getItem(position);
        if (ttfInfo != null && !ttfInfo.isdownloaded()) {
            LineProgress lineProgress = mSparseArray.get(ttfInfo.id);
            if (lineProgress != null) return;
            String uri;
            // URLs containing either marker are saved as a temp file on the sdcard, named from the
            // font code. All other URLs are saved straight into the font directory as code plus
            // suffix plus TTF_EXTENSION.
            if (ttfInfo.url.contains(StringDecoder.decode("", "")) || ttfInfo.url.contains(StringDecoder.decode("", ""))) {
                uri = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", "") + ttfInfo.code, StringDecoder.decode("", ""));
            } else {
                uri = PathUtils.getFilePath(PathUtils.getRdTtfPath(), ttfInfo.code + StringDecoder.decode("", "") + TTF_EXTENSION);
            }
            DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, ttfInfo.id, ttfInfo.url, uri);
            downLoadUtils.setConfig(0, 10, 500);
            // Each callback casts its long id back to int so that it matches the int key stored by
            // the put call below.
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void Canceled(long l) {
                    mSparseArray.remove((int) l);
                    FontAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onProgress(long l, int i) {
                    FontAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void Finished(long l, String s) {
                    // A returned path with the expected suffix is used as is. Any other path is
                    // treated as an archive: it is unzipped into the font directory and local_path
                    // is built from the code and two suffix parts. If unzip throws, local_path
                    // keeps its old value, but the record is still saved and broadcast.
                    if (s.endsWith(StringDecoder.decode("", ""))) {
                        ttfInfo.local_path = s;
                    } else {
                        try {
                            String path = FileUtils.unzip(s, PathUtils.getRdTtfPath());
                            ttfInfo.local_path = PathUtils.getFilePath(path, ttfInfo.code + StringDecoder.decode("", "") + StringDecoder.decode("", ""));
                        } catch (IOException ignored) {
                        }
                    }
                    // The map entry is removed before the rebind so the row leaves its progress
                    // state. TTFData.replace persists the new local_path.
                    mSparseArray.remove((int) l);
                    TTFData.getInstance().replace(ttfInfo);
                    FontAdapter.this.notifyDataSetChanged();
                    if (mContext != null) {
                        Intent intent = new Intent(ACTION_TTF);
                        intent.putExtra(TTF_ITEM, ttfInfo.local_path);
                        intent.putExtra(TTF_ITEM_POSITION, position);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailed(long l, int i) {
                    mSparseArray.remove((int) l);
                    FontAdapter.this.notifyDataSetChanged();
                }
            });
            // Registers the download with progress 0 after DownFile is called. The row views are
            // then changed directly so the progress bar appears without waiting for a rebind.
            mSparseArray.put(ttfInfo.id, new LineProgress(position, 0));
            if (mIvState != null) mIvState.setVisibility(View.GONE);
            if (mBgDown != null) mBgDown.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }
        }
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One DownLoadListener is created per view holder and stored as the view's tag, so
        // onBindViewHolder can point it at the current position and views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_font, parent, false);
        FontAdapter.DownLoadListener downLoadListener = new FontAdapter.DownLoadListener();
        view.setOnClickListener(downLoadListener);
        view.setTag(downLoadListener);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Rebinding the tagged listener keeps clicks aimed at the position this recycled view now
        // shows.
        DownLoadListener tag = (DownLoadListener) holder.itemView.getTag();
        tag.setPosition(position, holder.mIvState, holder.mBgDown, holder.mProgressBar);
        TtfInfo ttfInfo = mTTFList.get(position);
        // Row 0 shows its item's local_path as text and hides the cover. GlideUtils.setCover is
        // still called with an empty source, and the sizes read from the cover view may be 0 if it
        // has not been laid out.
        if (position == 0) {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(ttfInfo.local_path);
            holder.mCover.setVisibility(View.GONE);
            int width = holder.mCover.getWidth();
            int height = holder.mCover.getHeight();
            GlideUtils.setCover(mRequestManager, holder.mCover, "", false, width, height, 1);
        } else {
            holder.mTvTitle.setText("");
            holder.mTvTitle.setVisibility(View.GONE);
            holder.mCover.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(ttfInfo.icon).into(holder.mCover);
        }
        // Visibility is reset first because a recycled holder still carries the previous row's
        // state.
        holder.mIvState.setVisibility(View.GONE);
        holder.mBgDown.setVisibility(View.GONE);
        // Sets the selection frame and the default gray background before branching. Only selected
        // rows that are downloaded, or row 0, switch to the title-bar color.
        holder.mBgStyle.setSelected(lastCheck == position);
        holder.mBgStyle.setBackColor(ContextCompat.getColor(mContext, R.color.bg_gray));
        // A row that is not downloaded shows the progress bar when its id is tracked, and
        // otherwise shows the download icon over its background.
        if (!ttfInfo.isdownloaded() && position != 0) {
            LineProgress lineProgress = mSparseArray.get(ttfInfo.id);
            if (lineProgress != null) {
                holder.mIvState.setVisibility(View.GONE);
                holder.mBgDown.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setProgress(lineProgress.getProgress());
            } else {
                holder.mIvState.setImageResource(R.drawable.down);
                holder.mIvState.setVisibility(View.VISIBLE);
                holder.mBgDown.setVisibility(View.VISIBLE);
                holder.mProgressBar.setVisibility(View.GONE);
            }
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
            if (lastCheck == position) {
                holder.mBgStyle.setBackColor(ContextCompat.getColor(mContext, R.color.fragment_titlebar_bg));
            }
        }
    }

    /**
     * Moves the selection and rebinds all rows so both the old and the new selected row redraw.
     */
    public void setCheck(int lastCheck) {
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    /**
     * Record kept per tracked download: the row position at start and a progress value.
     * onBindViewHolder reads the progress into the progress bar.
     */
    public static class LineProgress {
        private final int position;
        private int progress;

        public LineProgress(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getPosition() {
            return position;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Click handler reused by one view holder; setPosition refreshes its fields on every bind. Row
     * 0 and downloaded fonts go to mOnItemClickListener, and any other row starts a download using
     * the row's current views.
     */
    public class DownLoadListener implements View.OnClickListener {
        private int position;
        private ImageView ivState;
        private CircleProgressBarView progressBar;
        private DownBgView mBgView;

        private DownLoadListener() {
        }

        @Override
        public void onClick(View v) {
            if (position == 0) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position, getItem(position));
            } else {
                TtfInfo item = getItem(position);
                if (item == null) return;
                if (item.isdownloaded()) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(position, getItem(position));
                } else {
                    onDown(position, ivState, mBgView, progressBar);
                }
            }
        }

        public void setPosition(int position, ImageView ivState, DownBgView mBgView,
                                final CircleProgressBarView mDownProgress) {
            this.position = position;
            this.ivState = ivState;
            this.progressBar = mDownProgress;
            this.mBgView = mBgView;
        }
    }

    /**
     * Looks up the row views once. It then enables the style border and gives the download
     * background a 15dp radius, converted to pixels, and a fixed color.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView mIvState;
        ImageView mCover;
        TextView mTvTitle;
        ExtListItemStyle mBgStyle;
        CircleProgressBarView mProgressBar;
        DownBgView mBgDown;

        public ImageHolder(View itemView) {
            super(itemView);
            mIvState = itemView.findViewById(R.id.ttf_state);
            mCover = itemView.findViewById(R.id.ttf_img);
            mTvTitle = itemView.findViewById(R.id.ttf_tv);
            mProgressBar = itemView.findViewById(R.id.ttf_pbar);
            mBgStyle = itemView.findViewById(R.id.bg_style);
            mBgDown = itemView.findViewById(R.id.down_bg);
            mBgStyle.setBorder(true);
            mBgDown.setRadius(CoreUtils.dip2px(mContext, 15f));
            mBgDown.setBackColor(Color.parseColor(StringDecoder.decode("", "")));
        }
    }
}
