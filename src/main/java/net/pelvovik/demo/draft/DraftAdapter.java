/*
 * Shows a list of video projects in a RecyclerView in one of two modes, chosen once at
 * construction: local drafts, or cloud backups that must be downloaded before editing. Draft rows
 * support tap-to-edit, thumbnail play and a long-press multi-select mode whose picks are kept as
 * position strings. Backup rows start a DownLoadUtils download on tap, and the adapter tracks each
 * row's state in string-keyed lists. Download callbacks update those lists and redraw the list. A
 * finished download hands the row to the listener's onClickEdit, passing whether an upload was
 * requested through upload().
 */
package net.pelvovik.demo.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.glide.GlideUtils;

import app.util.MediaUtils;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {

    /**
     * Cap on downloads tracked in mDownList at once; startDown ignores new requests once this many
     * are running.
     */
    private static final int MAX_DOWN = 10;

    public static final int TYPE_DRAFT = 1;//草稿
    public static final int TYPE_BACKUP = 2;//备份
    /**
     * Every other list in this adapter stores row positions as decimal strings into this list, so
     * replacing the data through addData leaves those keys pointing at whatever now sits at each
     * index.
     */
    private final ArrayList<IShortVideoInfo> mInfoList = new ArrayList<>();
    /**
     * Selected rows in multi-select mode, for example "0" and "3"; a position appears at most once
     * because onAddMultipleChoice toggles instead of appending.
     */
    private final List<String> mChoicePosition = new ArrayList<>();
    /**
     * Rows whose download is in progress; while a key is here the backup row shows the loading
     * view instead of the download icon.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Rows whose last download attempt failed; they show the retry icon until a later download of
     * the same row finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    /**
     * Rows that should be passed on with toUpload set to true once their download finishes;
     * endDown drops them on completion, failure or cancel.
     */
    private final ArrayList<String> mUploadList = new ArrayList<>();
    private boolean mMultipleChoice = false;
    private final Context mContext;
    /**
     * Corner radius for the retry icon, 6 dp converted to pixels once for this context.
     */
    private final int ROUNDED_CORNER;
    private RequestManager mRequestManager;
    private OnDraftRecyclerListener mListener;
    /**
     * Holds TYPE_DRAFT or TYPE_BACKUP and picks the binding path in onBindViewHolder; any other
     * value leaves rows unbound.
     */
    private final int mTypeStatue;

    public DraftAdapter(Context context, int type, RequestManager mRequestManager) {
        this.mContext = context;
        mTypeStatue = type;
        ROUNDED_CORNER = CoreUtils.dip2px(context, 6);
        this.mRequestManager = mRequestManager;
    }

    /**
     * 下载草稿
     *
     * @param position   下载的下标
     * @param backupFile 下载的下载路径
     * @param saveFile   保存路径
     */
    private void downFile(int position, String backupFile, String saveFile) {
        // Clears any earlier partial result at the target path so the new download starts from
        // nothing.
        FileUtils.deleteAll(saveFile);
        final DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, backupFile, saveFile);
        downLoadUtils.setConfig(0, 50, 100);
        // The callbacks cast the task id back to an int and use it as the row position key,
        // matching the position given to the DownLoadUtils constructor.
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long mTaskId, int progress) {
            }

            @Override
            public void onFailed(long mTaskId, int errorNum) {
                String id = String.valueOf(mTaskId);
                // Guarded so repeated failures of one row leave a single entry.
                if (!mDownFailList.contains(id)) {
                    mDownFailList.add(id);
                }
                endDown((int) mTaskId);
            }

            @Override
            public void Finished(long mTaskId, String downPath) {
                downFinished((int) mTaskId);
            }

            @Override
            public void Canceled(long mTaskId) {
                endDown((int) mTaskId);
            }
        });
    }

    /**
     * 结束某个下载
     */
    private void endDown(int position) {
        // Clears both the running and the pending-upload state for the row, then redraws so the
        // loading view disappears.
        mDownList.remove(String.valueOf(position));
        mUploadList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * 下载完成，去剪辑
     */
    private void downFinished(int position) {
        // The upload flag must be read before endDown, which removes the key from mUploadList.
        boolean toUpload = false;
        String key = String.valueOf(position);
        if (mUploadList.contains(key)) {
            toUpload = true;
        }
        mDownFailList.remove(String.valueOf(position));
        // The position is checked again because the list may have been replaced while the download
        // ran; out-of-range rows are only cleaned up, not opened.
        if (position >= 0 && position < mInfoList.size()) {
            if (mListener != null) {
                mListener.onClickEdit(position, toUpload);
            }
            endDown(position);
        } else {
            endDown(position);
        }
    }

    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false);
        return new DraftHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        if (mTypeStatue == TYPE_DRAFT) {
            onBindDraft(holder, position);
        } else if (mTypeStatue == TYPE_BACKUP) {
            onBindBackup(holder, position);
        }
    }

    private void onBindBackup(DraftHolder holder, int position) {
        holder.cbChoice.setVisibility(View.GONE);
        holder.ivBackup.setVisibility(View.GONE);
        holder.ivDownload.setVisibility(View.VISIBLE);
        final IShortVideoInfo videoInfo = mInfoList.get(position);
        // The update time is passed as a second key next to the cover, so a draft changed since
        // the last load can get a fresh thumbnail.
        GlideUtils.setIcon(mRequestManager, holder.ivThumb, videoInfo.getCover(), String.valueOf(videoInfo.getUpdateTime()));
        holder.tvName.setText(videoInfo.getName());
        holder.tvUpdateTime.setText(mContext.getString(R.string.vemultitrack_create_time, DateTimeUtils.getDate(videoInfo.getCreateTime())));
        holder.tvDuration.setText(mContext.getString(R.string.vemultitrack_duration_text, videoInfo.getDuration()));
        String key = String.valueOf(position);
        // A running download wins over every other indicator; otherwise the icon reflects whether
        // the zip already exists at its download path.
        if (mDownList.contains(key)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
            holder.ivDownload.setVisibility(View.GONE);
            holder.ivBackup.setVisibility(View.GONE);
        } else {
            if (FileUtils.isExist(PathUtils.getDownloadZip(videoInfo.getBackupFile()))) {
                holder.ivDownload.setImageResource(R.drawable.ic_draft_backup_down_success);
            } else {
                holder.ivDownload.setImageResource(R.drawable.ic_draft_backup_download);
            }
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(key)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
        holder.ivMore.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickMore(position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // Rows that are not marked as uploading and report a finished backup download open at
            // once; otherwise the local zip decides between editing and downloading.
            if (!videoInfo.isUpload() && videoInfo.isBackupDownload()) {//是否下载成功
                if (mListener != null) {
                    mListener.onClickEdit(position, false);
                }
            } else {
                if (FileUtils.isExist(PathUtils.getDownloadZip(videoInfo.getBackupFile()))) {
                    if (mListener != null) {
                        mListener.onClickEdit(position, false);
                    }
                } else {
                    startDown(position);
                }
            }
        });
    }

    private void onBindDraft(DraftHolder holder, int position) {
        holder.ivDownload.setVisibility(View.GONE);
        holder.mLoadingView.setVisibility(View.GONE);
        holder.mIvFailAgain.setVisibility(View.GONE);
        IShortVideoInfo videoInfo = mInfoList.get(position);
        GlideUtils.setIcon(mRequestManager, holder.ivThumb, videoInfo.getCover(), String.valueOf(videoInfo.getUpdateTime()));
        holder.tvName.setText(videoInfo.getName());
        holder.tvUpdateTime.setText(getUpdateTime(videoInfo.getUpdateTime()));
        // Duration and draft size in one line, with the size formatted to two decimals.
        holder.tvDuration.setText(DateTimeUtils.stringForTime(videoInfo.getDuration()) + "   " + MediaUtils.formatCount(videoInfo.getDraftSize(), 2));
        holder.ivThumb.setOnClickListener(v -> {
            // In multi-select mode a thumbnail tap does nothing, so the item click below handles
            // selection.
            if (mMultipleChoice) {
                return;
            }
            if (mListener != null) {
                mListener.onClickPlay(position);
            }
        });
        holder.ivMore.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickMore(position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mMultipleChoice) {
                onAddMultipleChoice(position);
            } else {
                if (mListener != null) {
                    mListener.onClickEdit(position, false);
                }
            }
        });
        // Long press enters multi-select only when a listener is set, and always returns true so
        // the press is consumed and no click follows.
        holder.itemView.setOnLongClickListener(v -> {
            if (!mMultipleChoice) {
                if (mListener != null) {
                    mMultipleChoice = true;
                    mListener.onClickMultiple();
                    notifyDataSetChanged();
                }
            }

            return true;
        });
        // Selection mode swaps the more button for the check mark, whose image reflects membership
        // in mChoicePosition.
        if (mMultipleChoice) {
            holder.cbChoice.setVisibility(View.VISIBLE);
            holder.ivMore.setVisibility(View.GONE);
            if (mChoicePosition.contains(String.valueOf(position))) {
                holder.cbChoice.setImageResource(R.drawable.ic_select_p);
            } else {
                holder.cbChoice.setImageResource(R.drawable.ic_select_n);
            }
        } else {
            holder.cbChoice.setVisibility(View.GONE);
            holder.ivMore.setVisibility(View.VISIBLE);
        }
        // Backed-up drafts show one of two cloud icons, picked by isUpload.
        if (videoInfo.isBackup()) {
            if (videoInfo.isUpload()) {
                holder.ivBackup.setImageResource(R.drawable.ic_draft_backup_upload);
            } else {
                holder.ivBackup.setImageResource(R.drawable.ic_draft_backup_cloud);
            }
            holder.ivBackup.setVisibility(View.VISIBLE);
        } else {
            holder.ivBackup.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the row, tells the listener the selection changed, and redraws all rows so every
     * check mark reflects the list.
     */
    private void onAddMultipleChoice(int position) {
        String key = String.valueOf(position);
        if (mChoicePosition.contains(key)) {
            mChoicePosition.remove(key);
        } else {
            mChoicePosition.add(key);
        }
        if (mListener != null) {
            mListener.onClickChoice();
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a relative age for drafts changed within the last five hours (5 * 3600 * 1000 =
     * 18,000,000 ms) and a full date otherwise or when no time is set. Example: 125 minutes ago
     * gives update 125 and hour 2, so the hour text is shown with 2. Under one minute ago gives
     * minute 0 and the "now" text.
     */
    private String getUpdateTime(long updateTime) {
        long lastUpdateTime = System.currentTimeMillis() - updateTime;
        if (lastUpdateTime > 5 * 3600 * 1000 || updateTime == 0) {
            return DateTimeUtils.getDate(updateTime);
        }
        long update = lastUpdateTime / 1000 / 60;
        int minute = (int) (update % 60);
        int hour = (int) (update / 60);
        if (hour > 0) {
            return mContext.getString(R.string.vemultitrack_update_time_hour, hour);
        } else {
            return (minute >= 1) ? mContext.getString(R.string.vemultitrack_update_time_seconds, minute) : mContext.getString(R.string.vemultitrack_update_time_now);
        }
    }

    public void addData(List<IShortVideoInfo> data) {
        // Replaces the whole list; null or empty input leaves it empty.
        mInfoList.clear();
        if (data != null && data.size() > 0) {
            mInfoList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Selecting all clears the list first, so each toggle in the loop adds its row; every toggle
     * also notifies the listener and redraws.
     */
    public void onSelectAll(boolean selectAll) {
        if (selectAll) {
            mChoicePosition.clear();
            for (int i = 0; i < mInfoList.size(); i++) {
                onAddMultipleChoice(i);
            }
        } else {
            mChoicePosition.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller change the adapter's selection.
     */
    public List<String> getChoicePosition() {
        return mChoicePosition;
    }

    public void setListener(OnDraftRecyclerListener listener) {
        this.mListener = listener;
    }

    /**
     * Turning selection on starts from an empty set; turning it off keeps the old picks, which
     * stay hidden until the mode is on again.
     */
    public void setMultipleChoice(boolean multipleChoice) {
        this.mMultipleChoice = multipleChoice;
        if (multipleChoice) {
            mChoicePosition.clear();
        }
        notifyDataSetChanged();
    }

    public void setChoicePosition(ArrayList<String> choicePosition) {
        mChoicePosition.clear();
        if (choicePosition != null && choicePosition.size() > 0) {
            mChoicePosition.addAll(choicePosition);
        }
        notifyDataSetChanged();
    }

    public interface OnDraftRecyclerListener {

        void onClickPlay(int position);

        void onClickMore(int position);

        void onClickEdit(int position, boolean toUpload);

        void onClickMultiple();

        void onClickChoice();
    }

    /**
     * 开始下载
     */
    public void startDown(int position) {
        // A result of 0 from the network check blocks the download and shows a toast, leaving all
        // lists untouched.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.please_check_network), Toast.LENGTH_LONG).show();
            return;
        }
        // A row already downloading or out of range is skipped, so calling this twice for one row
        // starts one download.
        if (!mDownList.contains(String.valueOf(position)) && position >= 0 && position < mInfoList.size()) {
            if (mDownList.size() >= MAX_DOWN) return;
            final IShortVideoInfo mInfoBean = mInfoList.get(position);
            if (mInfoBean == null) return;
            // The row is marked and redrawn before downFile runs, so the loading view shows at
            // once.
            mDownList.add(String.valueOf(position));
            notifyDataSetChanged();
            downFile(position, mInfoBean.getBackupFile(),
                    PathUtils.getDownloadZip(mInfoBean.getBackupFile()));
        }
    }

    /**
     * 下载并上传
     */
    public void upload(int position) {
        // Marks the row for upload, then starts the download. If startDown refused (no network,
        // cap reached or a null item), the key is not in mDownList and the upload mark is undone.
        // If the row was already downloading, the mark stays and that running download will pass
        // toUpload as true.
        String key = String.valueOf(position);
        if (mUploadList.contains(key)) return;
        mUploadList.add(key);
        startDown(position);
        if (!mDownList.contains(key)) {
            mUploadList.remove(key);
        }
    }

    /**
     * 关闭所有下载
     */
    public void closeDown() {
        // Clears the in-progress keys before cancelling all DownLoadUtils tasks; no redraw is
        // requested here.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    public List<IShortVideoInfo> getmInfoList() {
        return mInfoList;
    }

    /**
     * Inner (non-static) so its constructor can use the adapter's RequestManager and
     * ROUNDED_CORNER when loading the retry icon.
     */
    public class DraftHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName;
        TextView tvUpdateTime;
        TextView tvDuration;

        ImageView ivMore;
        ImageView cbChoice;
        ImageView ivDownload;
        ImageView ivBackup;
        RelativeLayout mLoadingView;
        ImageView mIvFailAgain;

        public DraftHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivCover);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvUpdateTime = itemView.findViewById(R.id.tvUpdateTime);

            ivMore = itemView.findViewById(R.id.ivMore);
            cbChoice = itemView.findViewById(R.id.holdChoice);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivBackup = itemView.findViewById(R.id.ivBackup);
            mLoadingView = itemView.findViewById(R.id.loading);
            mIvFailAgain = itemView.findViewById(R.id.ivFailAgain);
            // The retry icon is loaded once per holder with rounded corners; binding only toggles
            // its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
        }
    }
}
