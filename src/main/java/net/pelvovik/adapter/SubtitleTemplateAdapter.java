/*
 * Lists word templates as cover images and downloads each template's archive on demand, then
 * unzips it into the template's local path. A tap on a cover goes through OnDownLoadListener. A
 * template that is already downloaded acts like a normal row click; otherwise it is checked and
 * startDown queues its download. Row positions, stored as strings, serve as download task IDs and
 * as keys in mDownList and mDownFailList, which onBindViewHolder reads to show a loading view or a
 * retry icon. Every download outcome ends in endDown, which drops the position from mDownList and
 * redraws.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class SubtitleTemplateAdapter extends BaseRVAdapter<SubtitleTemplateAdapter.TemplateHolder> {
    private static final int ROUNDED_CORNER = 20;
    /**
     * At most this many downloads are tracked at once, and startDown silently ignores further
     * requests until one ends.
     */
    private static final int MAX_DOWN = 10;
    private final Context mContext;
    private RequestManager mRequestManager;
    private final ArrayList<WordTemplateInfo> mTemplateList = new ArrayList<>();
    // Positions (as strings) that are downloading or whose download failed
    private final ArrayList<String> mDownList = new ArrayList<>(), mDownFailList = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        // A fresh cover listener is made on every bind and captures this position and holder, so a
        // tap on a cover acts on the row now shown.
        OnDownLoadListener onDownLoadListener = new OnDownLoadListener();
        onDownLoadListener.setPosition(position, holder);
        holder.mIvCover.setOnClickListener(onDownLoadListener);
        String icon = mTemplateList.get(position).getIcon();
        // Icons whose lowercased URL contains the decoded marker string load through the GIF path;
        // empty icons and all other icons load as static covers.
        if (TextUtils.isEmpty(icon) || !icon.toLowerCase().contains(StringDecoder.decode("", ""))) {
            GlideUtils.setCover(mRequestManager, holder.mIvCover, icon, ROUNDED_CORNER);
        } else {
            GlideUtils.setCoverGif(mRequestManager, holder.mIvCover, icon, ROUNDED_CORNER);
        }
        holder.mBorderView.setSelected(lastCheck == position);
        String pos = String.valueOf(position);
        // A running download takes precedence: the loading view shows and the retry icon hides,
        // even if an earlier attempt on this row failed.
        if (mDownList.contains(pos)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(pos)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle_template, parent, false);
        BaseItemClickListener onItemClick = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With enableRepeatClick set, clicking the selected row reports it again; in every
                // case the list is redrawn.
                if (SubtitleTemplateAdapter.this.lastCheck != position ||
                        SubtitleTemplateAdapter.this.enableRepeatClick) {
                    SubtitleTemplateAdapter.this.lastCheck = position;
                    if (null != SubtitleTemplateAdapter.this.mOnItemClickListener) {
                        SubtitleTemplateAdapter.this.mOnItemClickListener.onItemClick(position, getItem(position));
                    }
                }
                notifyDataSetChanged();
            }
        };
        itemView.setOnClickListener(onItemClick);
        itemView.setTag(onItemClick);
        return new TemplateHolder(itemView);
    }

    /**
     * mContext is used for the downloads, unzipping, the network check and toasts; mRequestManager
     * loads the covers and the retry icon.
     */
    public SubtitleTemplateAdapter(Context mContext, RequestManager mRequestManager) {
        this.mContext = mContext;
        this.mRequestManager = mRequestManager;
    }

    public class TemplateHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorderView;
        ImageView mIvCover;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public TemplateHolder(View itemView) {
            super(itemView);
            mBorderView = itemView.findViewById(R.id.item_border);
            mIvCover = (ImageView) Utils.$(itemView, R.id.iv_cover);
            mLoadingView = itemView.findViewById(R.id.loading);
            mIvFailAgain = itemView.findViewById(R.id.iv_fail_again);
            mBorderView.setRoundRadius(ROUNDED_CORNER);
            // The retry icon is loaded once per holder, and binding only toggles its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
        }
    }

    private void downFile(final int position, String url, String savePath) {
        // The row position is also the task ID, which each callback casts back to int to find its
        // row.
        DownLoadUtils dwn = new DownLoadUtils(mContext,
                position, url, savePath);
        dwn.setConfig(0, 50, 100);
        dwn.DownFile(new IDownListener() {

            @Override
            public void onProgress(long taskID, int progress) {

            }

            @Override
            public void Finished(long taskID, String savePath) {
                downFinished((int) taskID, savePath);
            }

            @Override
            public void onFailed(long taskID, int errorcode) {
                String id = String.valueOf(taskID);
                // A failure is recorded only once per row, and a failed row that was the checked
                // one loses its selection.
                if (!mDownFailList.contains(id)) {
                    mDownFailList.add(id);
                }
                if (lastCheck == taskID) {
                    lastCheck = -1;
                }
                endDown((int) taskID);
            }

            @Override
            public void Canceled(long taskID) {
                endDown((int) taskID);
            }
        });
    }

    private void downFinished(int position, String filePath) {
        // A finish clears any earlier failure mark first, so the retry icon goes away even when
        // the position is out of range.
        mDownFailList.remove(String.valueOf(position));
        if (position < 0 || position >= mTemplateList.size()) {
            endDown(position);
            return;
        }
        WordTemplateInfo info = mTemplateList.get(position);
        String dir = null;
        try {
            // An IOException leaves dir null, which keeps the archive on disk and skips the
            // report, but the row still leaves mDownList.
            dir = FileUtils.unzip(mContext, filePath, info.getLocalPath());
        } catch (IOException e) {
        }
        if (!TextUtils.isEmpty(dir)) {
            FileUtils.deleteAll(filePath);
            // The listener hears about the item only if it is still the selected row when its
            // download completes.
            if (lastCheck == position && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(lastCheck, getItem(lastCheck));
            }
        }
        endDown(position);
    }

    private void endDown(int position) {
        // Every outcome passes through here, so the loading view is removed whether the download
        // finished, failed or was cancelled.
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<WordTemplateInfo> list, int lastCheck) {
        mTemplateList.clear();
        if (list != null && list.size() > 0) {
            mTemplateList.addAll(list);
        }
        // The given selection is stored without a range check; getItem, setChecked and
        // modifyName-style callers check the range themselves.
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    public void closeDown() {
        // Only the in-progress set is cleared here; failure marks in mDownFailList remain.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return mTemplateList.size();
    }

    public WordTemplateInfo getItem(int pos) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (pos >= 0 && pos <= getItemCount() - 1) {
            return mTemplateList.get(pos);
        }
        return null;
    }

    public int getPosition(String resId) {
        // Returns the index of the first item whose resource ID matches, or -1 when the ID is
        // empty or no item matches.
        int id = -1;
        if (TextUtils.isEmpty(resId)) {
            return id;
        }
        for (int i = 0, length = getItemCount(); i < length; i++) {
            if (resId.equals(getItem(i).getResourceId())) {
                id = i;
                break;
            }
        }
        return id;
    }

    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        // After the base call, a lastCheck in range starts its download; startDown itself skips
        // templates that are already downloaded or downloading.
        if (lastCheck >= 0 && lastCheck < mTemplateList.size()) {
            startDown(lastCheck);
        }
    }

    public void startDown(int position) {
        // Without a network a toast is shown, but the checks below still run.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        // A position that is already downloading, out of range, over the MAX_DOWN limit, already
        // downloaded or without a URL is skipped silently.
        if (mDownList.contains(String.valueOf(position)) ||
                position < 0 || position >= mTemplateList.size()) {
            return;
        }
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        WordTemplateInfo item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.isDown()) {
            return;
        }
        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The row is marked and redrawn before the download begins, so the loading view appears at
        // once.
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();
        // The file name wraps the MD5 of the URL between two decoded strings, so the same URL
        // always maps to the same file.
        String savePath = PathUtils.getFilePath(PathUtils.getRdDownLoad(),
                StringDecoder.decode("", "") + MD5.getMD5(url) + StringDecoder.decode("", ""));
        downFile(position, url, savePath);
    }

    /**
     * Selects an already downloaded template, otherwise checks it and starts its download.
     */
    public class OnDownLoadListener implements View.OnClickListener {
        private int position;
        private TemplateHolder holder;

        private OnDownLoadListener() {
        }

        @Override
        public void onClick(View v) {
            // A downloaded template reuses the row's tagged listener, with its position set first,
            // so it follows the normal selection path.
            if (getItem(position).isDown()) {
                BaseItemClickListener onItemClick = (BaseItemClickListener) holder.itemView.getTag();
                onItemClick.setPosition(position);
                onItemClick.onClick(holder.itemView);
            } else {
                setChecked(position);
                startDown(position);
            }
        }

        public void setPosition(int position, TemplateHolder holder) {
            this.position = position;
            this.holder = holder;
        }
    }
}
