/*
 * Shows a list of sounds in a RecyclerView, as grid cells or as rows, and lets the user play,
 * download or pick each one. Three lists are shared: mMusicList holds the items, mDownList holds
 * the ids being downloaded and mDownFailList holds the ids whose download failed. onBindViewHolder
 * reads all three to choose between the download button, the progress bar and the use button.
 * startDown marks an id as downloading and fetches the file into a temporary path. downFinished
 * copies it to the item's local path, and endDown unmarks the id and redraws. The adapter
 * registers with MusicManager when it is built and must be given release() to unregister.
 */
package net.pelvovik.demo.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

@SuppressLint("NotifyDataSetChanged")
public class MusicAdapter extends BaseRVAdapter<MusicAdapter.MusicHolder> implements OnMusicPlayListener {
    /**
     * Upper limit on downloads running at once; startDown returns without any message once
     * mDownList already holds this many ids.
     */
    private static final int MAX_DOWN = 10;
    private final ArrayList<ICategoryApi> mMusicList = new ArrayList<>();
    /**
     * Ids of sounds whose download is running; while an id is here its row shows the progress bar
     * and startDown ignores further requests for it.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Ids whose last download failed, which selects the failure icon; an id is removed once a
     * later download of it finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    private final RequestManager mRequestManager;
    private final Context mContext;
    /**
     * Key built from this instance's hash code. MusicManager uses it to send progress only to this
     * adapter and to tell whether a path is this adapter's selection.
     */
    private final String mKey;
    private final boolean mIsSquare;
    /**
     * Corner radius in pixels for covers loaded by URL: 2dp in square mode, 7dp for rows.
     */
    private final int mRound;
    /**
     * Position of the picked cell in square mode, or -1 when none is picked.
     */
    private int mLastChecked = -1;

    public MusicAdapter(Context context, RequestManager requestManager, boolean isSquare) {
        mRequestManager = requestManager;
        mContext = context;
        mKey = String.valueOf(hashCode());
        mIsSquare = isSquare;
        if (isSquare) {
            mRound = CoreUtils.dip2px(context, 2);
        } else {
            mRound = CoreUtils.dip2px(context, 7);
        }

        // From here the MusicManager singleton holds a reference to this adapter until release()
        // unregisters it.
        MusicManager.getInstance().registerListener(mKey, this);
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mIsSquare) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_square, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        }

        return new MusicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        ICategoryApi sound = mMusicList.get(position);
        // Cover priority: a resource id greater than 0, then a cover URL with a rounded centre
        // crop, then the default drawable.
        if (sound.getCoverId() > 0) {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, sound.getCoverId());
        } else if (!TextUtils.isEmpty(sound.getCover())) {
            GlideUtils.setCoverCenterCrop(mRequestManager, holder.mIvIcon, sound.getCover(), mRound);
        } else {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, R.drawable.ic_music_cover);
        }
        holder.mTvName.setText(sound.getName());
        // The second text line shows the sound's id.
        holder.mTvAuthor.setText(sound.getId());
        holder.mTvDuration.setText(DateTimeUtils.stringForTime(sound.getDuration(), false));
        // A row with a local file shows the use button. Its texts and play icon are highlighted
        // only while MusicManager is playing and reports this path as this adapter's selection.
        if (FileUtils.isExist(sound.getLocalPath())) {
            holder.mBtnDownload.setVisibility(View.GONE);
            holder.mBtnUse.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            if (FileUtils.isExist(sound.getLocalPath()) && MusicManager.getInstance().isSelected(mKey, sound.getLocalPath()) && MusicManager.getInstance().isPlaying()) {
                holder.mTvName.setSelected(true);
                holder.mTvAuthor.setSelected(true);
                holder.mTvDuration.setSelected(true);
                holder.mBtnPlay.setImageResource(R.drawable.ic_music_cd_playing);
            } else {
                holder.mTvName.setSelected(false);
                holder.mTvAuthor.setSelected(false);
                holder.mTvDuration.setSelected(false);
                holder.mBtnPlay.setImageResource(R.drawable.ic_music_cd_play);
            }
        } else {
            // Without a local file the row is never highlighted. It then shows the progress bar if
            // the id is downloading, the failure icon if it failed, and the plain download icon
            // otherwise.
            holder.mTvName.setSelected(false);
            holder.mTvAuthor.setSelected(false);
            holder.mTvDuration.setSelected(false);
            holder.mBtnPlay.setImageResource(R.drawable.ic_music_cd_play);
            if (mDownList.contains(sound.getId())) {
                holder.mBtnDownload.setVisibility(View.GONE);
                holder.mBtnUse.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                if (mDownFailList.contains(sound.getId())) {
                    holder.mBtnDownload.setVisibility(View.VISIBLE);
                    holder.mBtnUse.setVisibility(View.GONE);
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.mBtnDownload.setImageResource(R.drawable.ic_music_download_fail);
                } else {
                    holder.mBtnDownload.setVisibility(View.VISIBLE);
                    holder.mBtnUse.setVisibility(View.GONE);
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.mBtnDownload.setImageResource(R.drawable.ic_music_download);
                }
            }
        }

        // These listeners capture the position and item of this bind. Each later bind of the
        // holder replaces them.
        holder.mBtnPlay.setOnClickListener(v -> playMusic(position, sound));
        holder.mBtnDownload.setOnClickListener(v -> startDown(position));
        // In square mode a tap toggles the pick: with mLastChecked at 3, tapping 3 sets it to -1
        // and tapping 5 sets it to 5. All cells are then redrawn so only one appears picked. The
        // item listener is told in both modes.
        holder.mBtnUse.setOnClickListener(v -> {
            if (mIsSquare) {
                if (position == mLastChecked) {
                    mLastChecked = -1;
                } else {
                    mLastChecked = position;
                }
                notifyDataSetChanged();
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, getItem(position));
            }
        });
        // In square mode the cover acts as a second pick target with the same toggle.
        if (mIsSquare) {
            holder.mIvIcon.setOnClickListener(v -> {
                if (mIsSquare) {
                    if (position == mLastChecked) {
                        mLastChecked = -1;
                    } else {
                        mLastChecked = position;
                    }
                    notifyDataSetChanged();
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            });
            // The use button's selected state marks the picked cell.
            holder.mBtnUse.setSelected(position == mLastChecked);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() > 0) {
            float progress = (float) payloads.get(0);
        }
    }

    /**
     * A sound that is already on disk is played through MusicManager under this adapter's key; a
     * missing one starts a download. The full redraw then updates the play icons.
     */
    private void playMusic(int position, ICategoryApi sound) {
        if (FileUtils.isExist(sound.getLocalPath())) {
            MusicManager.getInstance().playMusic(mContext, mKey, sound.getLocalPath());
        } else {
            startDown(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onPlayState(boolean isPlay) {
        // A change in play state can change the icon of any row, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Events with another adapter's key are ignored. The path is mapped to a row, and the progress
     * value is sent as a payload so only that row rebinds.
     */
    @Override
    public void onProgress(String key, String path, float progress) {
        if (mKey.equals(key)) {
            int position = getIndex(path);
            if (position >= 0) {
                notifyItemChanged(position, progress);
            }
        }
    }

    /**
     * Linear scan that returns the first row whose local path equals the given one, or -1; the
     * argument must not be null.
     */
    private int getIndex(String localPath) {
        for (int i = 0; i < mMusicList.size(); i++) {
            if (localPath.equals(mMusicList.get(i).getLocalPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for any position outside 0 to count - 1, such as -1 from mLastChecked.
     */
    public ICategoryApi getItem(int position) {
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return mMusicList.get(position);
    }

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }

    /**
     * Replaces all items, leaving the list empty for null or empty input. The download and failure
     * lists are keyed by id and are kept as they are.
     */
    public void addDataAll(ArrayList<ICategoryApi> list) {
        mMusicList.clear();
        if (list != null && list.size() > 0) {
            mMusicList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * With no network a toast is shown and the steps below still run. The method returns without
     * effect for an out-of-range position, an item with no file URL, an id already downloading, a
     * full queue, or a file already on disk.
     */
    public void startDown(int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (position < 0 || position >= mMusicList.size()) {
            return;
        }
        ICategoryApi sound = getItem(position);
        if (sound == null || sound.getFile() == null) {
            return;
        }
        if (mDownList.contains(sound.getId())) {
            return;
        }
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        // A missing local path is derived from the file URL and stored on the item, so later binds
        // and playback check the same path.
        String localPath = sound.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            localPath = PathUtils.getMusicPath(sound.getFile());
            sound.setLocalPath(localPath);
        }
        String url = sound.getFile();
        if (url == null) {
            return;
        }
        if (FileUtils.isExist(localPath)) {
            return;
        }
        // The id is added before any work starts, so the redraw shows the progress bar and
        // repeated taps stop at the contains check above.
        mDownList.add(sound.getId());
        notifyDataSetChanged();
        // Every download first goes to a temporary file named from the URL; downFinished copies it
        // to the local path.
        String musicDownPath = getDownPath(sound);
        if (url.startsWith(StringDecoder.decode("", ""))) {
            // bundled asset: copy it out on a background thread
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    // Drops the first eight characters of the URL and passes the rest as the asset
                    // name.
                    CoreUtils.assetRes2File(mContext.getAssets(), url.substring(8), musicDownPath);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Once the copy is done, the asset case follows the same completion path as a
                    // network download.
                    downFinished(position, musicDownPath);
                }
            });
        } else {
            downFile(position, url, musicDownPath);
        }
    }

    /**
     * The row position is passed as the download's identifier and comes back as identify in each
     * callback, where it is cast to int to find the item again.
     */
    private void downFile(int position, String url, String downPath) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, url, downPath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {

            @Override
            public void onProgress(long currentLength, int progress) {
            }

            @Override
            public void onFailed(long identify, int failCode) {
                // The failed id is recorded only once, even after repeated failures, and then the
                // download is ended like a cancel.
                int index = (int) identify;
                if (index >= 0 && index < mMusicList.size()) {
                    String id = mMusicList.get(index).getId();
                    if (!mDownFailList.contains(id)) {
                        mDownFailList.add(id);
                    }
                }
                endDown(index);
            }

            @Override
            public void Canceled(long identify) {
                endDown((int) identify);
            }

            @Override
            public void Finished(long identify, String path) {
                downFinished((int) identify, path);
            }
        });
    }

    /**
     * For a position outside the list, only the redraw happens. Otherwise the local path is
     * resolved as in startDown, the temporary file is copied there, and the id leaves both the
     * download and failure lists. Since the file now exists, the redraw shows the use button
     * whichever list is cleared first.
     */
    private void downFinished(int position, String downPath) {
        if (position < 0 || position >= mMusicList.size()) {
            endDown(position);
            return;
        }
        ICategoryApi sound = mMusicList.get(position);
        String localPath = sound.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            localPath = PathUtils.getMusicPath(sound.getFile());
            sound.setLocalPath(localPath);
        }
        FileUtils.syncCopyFile(new File(downPath), new File(localPath), null);
        endDown(position);
        mDownFailList.remove(sound.getId());
    }

    /**
     * Removes the item's id from the running downloads and redraws; an out-of-range position only
     * redraws.
     */
    private void endDown(int position) {
        if (position >= 0 && position < mMusicList.size()) {
            mDownList.remove(mMusicList.get(position).getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Equal URLs give the same hash, so the same sound always maps to the same temporary file.
     */
    private String getDownPath(ICategoryApi sound) {
        return PathUtils.getDownloadPath(sound.getFile().hashCode() + StringDecoder.decode("", ""));
    }

    /**
     * Clears the running ids and asks DownLoadUtils to cancel all; no redraw is triggered here.
     */
    public void closeDown() {
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Empties all three lists and unregisters from MusicManager without a redraw; call it when the
     * list is no longer shown.
     */
    public void release() {
        mMusicList.clear();
        mDownList.clear();
        mDownFailList.clear();
        MusicManager.getInstance().unRegisterListener(mKey);
    }

    public int getLastChecked() {
        return mLastChecked;
    }

    /**
     * Caches the item views; both item layouts are searched with the same ids.
     */
    public static class MusicHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon, mBtnPlay, mBtnDownload;
        TextView mBtnUse, mTvName, mTvAuthor, mTvDuration;
        ProgressBar mProgressBar;

        public MusicHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.icon);
            mBtnPlay = itemView.findViewById(R.id.btnPlay);
            mBtnDownload = itemView.findViewById(R.id.btnDownload);
            mBtnUse = itemView.findViewById(R.id.btnUse);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvAuthor = itemView.findViewById(R.id.tvAuthor);
            mTvDuration = itemView.findViewById(R.id.tvTime);
            mProgressBar = itemView.findViewById(R.id.progress);
        }
    }
}
