/*
 * Shows transition effects in a RecyclerView and downloads the selected transition's file when
 * needed. The pad or phone item layout is chosen once, at construction. setChecked calls
 * startDown, which records the row position as a string key in the in-progress list and refreshes
 * the rows so the row shows its loading view. It then starts a DownLoadUtils job whose id is that
 * position. On success, downFinished may unzip the file, stores the local path, saves the item to
 * TransitionData and calls the listener again if the row is still selected. On failure, the key is
 * added to the fail list so the row shows its retry icon.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.TransitionData;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 转场
 *
 */
@SuppressLint("NotifyDataSetChanged")
public class TransitionAdapter extends BaseRVAdapter<TransitionAdapter.ViewHolder> {
    /**
     * Corner radius given to covers, the loading view and borders; pad covers use half of it, so
     * 10 becomes 5.
     */
    private static final int ROUNDED_CORNER = 10;
    /**
     * Cap on entries in mDownList; once ten positions are pending, startDown returns without
     * starting another job.
     */
    private static final int MAX_DOWN = 10;
    private final Context mContext;
    private final ArrayList<TransitionInfo> mTransitionList;
    /**
     * Positions currently downloading, kept as String.valueOf(position), so remove(String) matches
     * by value instead of calling ArrayList.remove(int) by index.
     */
    private final ArrayList<String> mDownList;
    /**
     * Positions whose last download failed, using the same string keys; a later successful finish
     * for that position removes its key.
     */
    private final ArrayList<String> mDownFailList;
    private final RequestManager mRequestManager;
    /**
     * Read once from the SDK UI config; it picks the inflated layout, the views the holder looks
     * up and which cover view is bound.
     */
    private final boolean isPad;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips the name and cover, but the checked state, click handler and download
        // indicators are still bound.
        final TransitionInfo info = mTransitionList.get(position);
        if (info != null) {
            holder.mText.setText(info.getName());
            boolean gif;
            final String cover = info.getCover();
            // Pad rows load the cover into mIcon2 with half the radius and mark that image
            // checked; phone rows use mIcon and mark the border selected, because each holder only
            // looks up the views of its own layout.
            if (isPad) {
                // The cover is lowercased before the contains check, so the match ignores case; an
                // empty or null cover goes through setCover.
                gif = !TextUtils.isEmpty(cover) && cover.toLowerCase().contains(StringDecoder.decode("", ""));
                if (gif)
                    GlideUtils.setCoverGif(mRequestManager, holder.mIcon2, cover, ROUNDED_CORNER / 2);
                else
                    GlideUtils.setCover(mRequestManager, holder.mIcon2, cover, ROUNDED_CORNER / 2);
                holder.mIcon2.setChecked(lastCheck == position);
            } else {
                gif = !TextUtils.isEmpty(cover) && cover.toLowerCase().contains(StringDecoder.decode("", ""));
                if (gif)
                    GlideUtils.setCoverGif(mRequestManager, holder.mIcon, cover, ROUNDED_CORNER);
                else
                    GlideUtils.setCover(mRequestManager, holder.mIcon, cover, ROUNDED_CORNER);
                holder.mBorderView.setSelected(lastCheck == position);
            }
        }
        holder.mText.setChecked(lastCheck == position);

        // Clicking does not change lastCheck here; it only passes the position and the item at
        // that index to the listener.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(position, mTransitionList.get(position));
        });
        // Example: with mDownList ["3"] and mDownFailList ["5"], row 3 shows the loading view, row
        // 5 shows the retry icon and the other rows show neither, since loading takes priority
        // over failure.
        final String key = String.valueOf(position);
        if (mDownList.contains(key)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(key)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder expects the view ids of whichever layout is inflated here, so both choices
        // must follow the same isPad value.
        View inflate = isPad ?
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pad_item_transiton_layout, viewGroup, false) :
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transiton_layout, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Inner rather than static because it reads mRequestManager and isPad; on phones mIcon2 stays
     * null, and on pads mBorderView and mIcon stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView mText;
        ExtListItemStyle mBorderView;
        ImageView mIcon;
        ExtRoundRectSimpleDraweeView mIcon2;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public ViewHolder(View view) {
            super(view);
            mText = view.findViewById(R.id.transition_item_text);
            mLoadingView = view.findViewById(R.id.loading);
            mIvFailAgain = Utils.$(view, R.id.iv_fail_again);
            // The retry icon is loaded once per holder, and binding only toggles its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
            if (isPad) {
                mIcon2 = view.findViewById(R.id.ivItemImage2);
                mIcon2.setCornersRadius(ROUNDED_CORNER);
            } else {
                mBorderView = view.findViewById(R.id.item_border);
                mBorderView.setRoundRadius(ROUNDED_CORNER);
                mIcon = view.findViewById(R.id.iv_icon);
            }
            // A marquee scrolls only while the view is single-line and selected or focused, so
            // these are set once per holder.
            mText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mText.setSingleLine(true);
            mText.setSelected(true);
            mText.setFocusable(true);
            mText.setFocusableInTouchMode(true);
        }
    }

    /**
     * All three lists start empty; items arrive through addData.
     */
    public TransitionAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        mTransitionList = new ArrayList<>();
        mDownList = new ArrayList<>();
        mDownFailList = new ArrayList<>();
        mRequestManager = requestManager;
    }

    /**
     * 设置转场数据并指定选中项
     *
     * @param transitionInfoArrayList 转场列表
     */
    public void addData(List<TransitionInfo> transitionInfoArrayList, int check) {
        mTransitionList.clear();
        if (null != transitionInfoArrayList && transitionInfoArrayList.size() > 0) {
            mTransitionList.addAll(transitionInfoArrayList);
        }
        this.lastCheck = check;
        notifyDataSetChanged();
    }

    /**
     * Clears the in-progress keys and cancels all download jobs; failure keys are kept, so retry
     * icons remain.
     */
    public void closeDown() {
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Only the upper bound is checked, so callers must pass a non-negative index.
     */
    public TransitionInfo getItem(int index) {
        if (index < getItemCount()) {
            return mTransitionList.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mTransitionList.size();
    }

    /**
     * Linear scan that returns the first item whose resource id equals fxId, or -1 for an empty id
     * or no match; fxId is the receiver of equals, so a null resource id simply does not match.
     */
    public int getPosition(String fxId) {
        if (TextUtils.isEmpty(fxId)) {
            return -1;
        }

        int position = -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            if (fxId.equals(getItem(i).getResourceId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void setChecked(int index) {
        // After the base call, a download is tried for lastCheck as it then stands, and only when
        // it lies inside the list.
        super.setChecked(index);
        if (lastCheck >= 0 && lastCheck < mTransitionList.size()) {
            startDown(lastCheck);
        }
    }

    /**
     * The network toast does not stop the call; already-downloading, out-of-range and MAX_DOWN
     * then return early. The local path is set even when no download follows, and items that are
     * built in or whose file exists are not downloaded.
     */
    public void startDown(int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownList.contains(String.valueOf(position)) || position < 0 || position >= mTransitionList.size())
            return;
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        TransitionInfo transitionInfo = mTransitionList.get(position);
        if (transitionInfo == null)
            return;
        String localPath = getTransitionPath(transitionInfo);
        transitionInfo.setLocalPath(localPath);
        if (!transitionInfo.isExistFile(mContext) && !transitionInfo.isBuiltIn()) {
            // The key is added and the rows refreshed before the job starts, so the loading view
            // appears at once; finish, failure and cancel each remove it through endDown.
            mDownList.add(String.valueOf(position));
            notifyDataSetChanged();
            downFile(position, transitionInfo.getFile(), localPath);
        }
    }

    /**
     * Refreshes every row so the loading and retry views are rebound from the updated lists.
     */
    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * Clears any earlier failure for this position first; an out-of-range position only ends the
     * loading state and leaves the item and database untouched.
     */
    private void downFinished(int position, String localPath) {
        mDownFailList.remove(String.valueOf(position));
        if (position < 0 || position >= mTransitionList.size()) {
            endDown(position);
            return;
        }
        TransitionInfo transitionInfo = mTransitionList.get(position);

        // The loop runs once and gives break a target, so a successful unzip jumps past the outer
        // catch.
        do {
            // Unzipping happens only when the computed save path contains the decoded marker,
            // compared in lowercase; otherwise localPath keeps the downloaded file path.
            if (getTransitionPath(transitionInfo).toLowerCase().contains(StringDecoder.decode("", "").toLowerCase())) {
                try {
                    // The folder name comes from localPath.hashCode() under the transition
                    // directory, so the same download path always unpacks into the same folder.
                    final String savePath = PathUtils.getFilePath(PathUtils.getRdTransitionPath(), String.valueOf(localPath.hashCode()));
                    String temp = FileUtils.unzip(localPath, savePath);
                    try {
                        File tempFiles = new File(temp);
                        File[] listFiles = tempFiles.listFiles();

                        // When the folder can be listed, the download is deleted and entries are
                        // searched by name in priority order. The first marker sets GLSL and
                        // points at that file. The second sets JSON and unzips that inner file
                        // into the same folder. The third sets JSON and uses the folder, and
                        // failing that, either of two markers sets JPG and points at that file.
                        if (listFiles != null) {
                            FileUtils.deleteAll(localPath);
                            boolean isFound = false;
                            for (File file : listFiles) {
                                if (file.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                    transitionInfo.setGlsl();
                                    temp += file.getName();
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                for (File file : listFiles) {
                                    if (file.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                        transitionInfo.setJson();
                                        // temp becomes the nested unzip result, so the later else
                                        // branch sets localPath to that output.
                                        temp = FileUtils.unzip(PathUtils.getFilePath(file), savePath);
                                        isFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!isFound) {
                                for (File file : listFiles) {
                                    if (file.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                        transitionInfo.setJson();
                                        isFound = true;
                                        break;
                                    }
                                }
                            }

                            if (!isFound) {

                                boolean isJpg = false;
                                for (File file : listFiles) {
                                    if (file.getName().toLowerCase().contains(StringDecoder.decode("", "")) || file.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                        localPath = temp + file.getName();
                                        isJpg = true;
                                        break;
                                    }
                                }
                                if (isJpg) {
                                    transitionInfo.setJpg();
                                } else {
                                    localPath = temp;
                                }
                            } else {
                                localPath = temp;
                            }
                        } else {
                            localPath = temp;
                        }
                    } catch (IOException e) {
                        // 内部文件解压失败时使用已解压的目录
                        localPath = temp;
                    }
                    break;
                } catch (IOException e) {
                    // 解压失败时保留下载文件路径
                }
            }
        } while (false);
        // Stored before the listener call below, so the listener sees the new path on the item.
        transitionInfo.setLocalPath(localPath);

        // If the finished row is still selected, the listener is called again with the updated
        // item.
        if (lastCheck == position) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(position, mTransitionList.get(position));
        }
        // Saves the updated item, then clears the loading state and refreshes the rows.
        TransitionData.getInstance().replace(transitionInfo);
        endDown(position);
    }

    /**
     * Builds the transition directory, a fixed decoded string, the MD5 of the URL and a suffix.
     * The suffix is chosen by matching the file name against two markers, with a default
     * otherwise, so the same URL always maps to the same local path.
     */
    private String getTransitionPath(TransitionInfo transitionInfo) {
        String postFix = StringDecoder.decode("", "");
        if (transitionInfo.getFile().toLowerCase().contains(StringDecoder.decode("", "").toLowerCase())) {
            postFix = StringDecoder.decode("", "");
        } else if (transitionInfo.getFile().toLowerCase().contains(StringDecoder.decode("", "").toLowerCase())) {
            postFix = StringDecoder.decode("", "");
        }
        return PathUtils.getRdTransitionPath() + StringDecoder.decode("", "") + MD5.getMD5(transitionInfo.getUrl()) + postFix;
    }

    private void downFile(final int position, final String file, final String localPath) {
        // The job id is the row position; each callback casts it back to int to reach that row,
        // and progress reports are ignored.
        final DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, file, localPath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Finished(long id, String filePath) {
                downFinished((int) id, filePath);
            }

            @Override
            public void onFailed(long id, int error) {
                // Failure keys are added only once. If the failed row was selected, the selection
                // resets to index 0, and then the loading state is cleared.
                final String name = String.valueOf(id);
                if (!mDownFailList.contains(name)) {
                    mDownFailList.add(name);
                }
                if (lastCheck == id) {
                    lastCheck = 0;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                // Cancellation only clears the loading state and records no failure.
                endDown((int) id);
            }
        });
    }

}
