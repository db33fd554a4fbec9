/*
 * Displays category items as round icons with a colored stroke on the selected one, and downloads
 * an item's file when it is checked. Clicks only move lastCheck and notify the listener, while
 * setChecked(int) also calls startDown for the checked position. Downloads are tracked by position
 * string in mDownList, which shows a loading view, and failures in mDownFailList, which shows a
 * retry icon. When a download finishes, the item's local path is set and, if the item is still
 * selected, it is reported to the click listener again.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

@SuppressLint("NotifyDataSetChanged")
public class FontNewAdapter extends BaseRVAdapter<FontNewAdapter.CategoryHolder> {
    private final Context mContext;
    private final CategoryConfig mConfig;
    private final List<ICategoryApi> mCategoryList = new ArrayList<>();
    private final RequestManager mRequestManager;

    /**
     * Cap on entries in mDownList; startDown ignores requests once the cap is reached.
     */
    private static final int MAX_DOWN = 10;
    /**
     * Keys are adapter positions as strings. The position also serves as the download id, so
     * callbacks map back to rows by the same number.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    /**
     * Corner radius shared by the retry icon and the loading view.
     */
    private static final int ROUNDED_CORNER = 3;


    public FontNewAdapter(Context mContext, CategoryConfig mConfig, RequestManager requestManager) {
        this.mContext = mContext;
        this.mConfig = mConfig;
        this.mRequestManager = requestManager;
    }


    /**
     * Replaces all items and the selected position, then rebinds. A null or empty list leaves the
     * adapter empty.
     */
    public void addAll(List<ICategoryApi> data, int position) {
        mCategoryList.clear();
        if (data != null && data.size() > 0) {
            mCategoryList.addAll(data);
        }
        this.lastCheck = position;
        notifyDataSetChanged();
    }

    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        if (lastCheck >= 0 && lastCheck < mCategoryList.size()) {
            startDown(lastCheck);
        }
    }

    /**
     * Clears the tracked positions so no row keeps its loading view, then cancels every download
     * through the static forceCancelAll.
     */
    public void closeDown() {
        if (!mDownList.isEmpty()) mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Selects by id. The default is 0 when the config's isNone is set, otherwise -1, and the first
     * matching id wins. For example, a cyId equal to the id at index 2 gives lastCheck 2, while an
     * empty or unmatched id keeps the default.
     */
    public void setChecked(String cyId) {
        lastCheck = mConfig.isNone ? 0 : -1;
        if (!TextUtils.isEmpty(cyId)) {
            for (int i = 0; i < mCategoryList.size(); i++) {
                if (cyId.equals(mCategoryList.get(i).getId())) {
                    lastCheck = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, including -1.
     */
    public ICategoryApi getItem(int position) {
        if (position < 0 || position > getItemCount() - 1) return null;
        return mCategoryList.get(position);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Linear search that returns the first matching index, or -1 for an empty id or no match.
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id))
            return -1;
        int position = -1;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (id.equals(getItem(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        BaseItemClickListener tag = (BaseItemClickListener) holder.itemView.getTag();
        tag.setPosition(position);
        ICategoryApi item = mCategoryList.get(position);
        //-- 有封面资源id时用id
        if (item.getCoverId() == 0) {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, item.getCover());
        } else {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, item.getCoverId());
        }
        boolean selected = lastCheck == position;
        holder.mIcon.setStrokeColor(selected ?
                AppCompatResources.getColorStateList(mContext, R.color.main_orange) :
                AppCompatResources.getColorStateList(mContext, R.color.transparent));
        // Uses the same position-string key that startDown and onFailed write.
        String id = String.valueOf(position);
        // Loading takes precedence over failure, so a failed item being retried shows only the
        // loading view.
        if (mDownList.contains(id)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(id)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_new, parent, false);
        // Selects a different row, or re-reports the current one when enableRepeatClick is set.
        // The listener receives the item at the new lastCheck; this handler never starts a
        // download itself.
        BaseItemClickListener downLoadListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (lastCheck != position || enableRepeatClick) {
                    lastCheck = position;
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, getItem(lastCheck));
                    }
                }
            }
        };
        view.setOnClickListener(downLoadListener);
        view.setTag(downLoadListener);
        return new CategoryHolder(view);
    }

    /**
     * Skips the request if it is already running, out of range, over the cap, or has no item or
     * file URL. The local path is set to the computed download path before the existence check, so
     * a file already on disk leaves the item pointing at it without downloading.
     */
    public void startDown(final int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownList.contains(String.valueOf(position)))
            return;
        if (position < 0 || position >= mCategoryList.size())
            return;
        //- 下载数量
        if (mDownList.size() >= MAX_DOWN)
            return;
        final ICategoryApi item = getItem(position);
        if (item == null) return;
        String zipDownPath = getDownPath(item);
        item.setLocalPath(zipDownPath);
        final String url = item.getFile();
        if (url == null) return;
        if (FileUtils.isExist(zipDownPath)) return;
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();
        // URLs with this prefix name an asset. The first 8 characters are dropped, and the asset
        // is copied on a background thread. onEnd then calls downFinished, just as a network
        // download does.
        if (url.startsWith(StringDecoder.decode("", ""))) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    CoreUtils.assetRes2File(mContext.getAssets(), url.substring(8), zipDownPath);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    downFinished(position, zipDownPath);
                }
            });
        } else {
            downFile(position, url, zipDownPath);
        }
    }

    /**
     * downID is the adapter position, and the callbacks receive it back as their long argument.
     */
    private void downFile(int downID, String httpUrl, String downPath) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, downID, httpUrl, downPath);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long l) {
                endDown((int) l);
            }

            @Override
            public void onProgress(long l, int i) {

            }

            @Override
            public void Finished(long l, String path) {
                downFinished((int) l, path);
            }

            @Override
            public void onFailed(long l, int errorCode) {
                // Marks the row for the retry icon. If the failed item is the selected one, the
                // selection falls back to row 0 when isNone is set, otherwise to -1.
                String e = String.valueOf(l);
                if (!mDownFailList.contains(e)) {
                    mDownFailList.add(e);
                }
                if ((lastCheck == l)) {
                    lastCheck = mConfig.isNone ? 0 : -1;//没有的话，就选中第0个的代表无
                }
                endDown((int) l);
            }
        });
    }

    /**
     * The failure mark is cleared first so a successful retry hides the retry icon. An id that no
     * longer indexes the list only ends tracking.
     */
    private void downFinished(int id, String path) {
        mDownFailList.remove(String.valueOf(id));
        if (id < 0 || id >= mCategoryList.size()) {
            endDown(id);
            return;
        }
        ICategoryApi item = mCategoryList.get(id);
        item.setLocalPath(path);
        if (lastCheck == id) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(id, getItem(id));
            }
        }
        endDown(id);
    }

    /**
     * The argument is a String, so this calls ArrayList.remove(Object) and removes by value rather
     * than by index.
     */
    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * The path depends only on the file URL, so items sharing a URL share one local file.
     */
    private String getDownPath(final ICategoryApi item) {
        String zipDownPath = PathUtils.getDownloadZip(item.getFile());
        return zipDownPath;
    }

    /**
     * Holds the row views. The retry icon image never changes, so it is loaded once in the
     * constructor.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mIcon;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public CategoryHolder(View itemView) {
            super(itemView);
            mIcon = (ShapeableImageView) itemView.findViewById(R.id.icon);
            mLoadingView = (LoadingView) itemView.findViewById(R.id.loading);
            mIvFailAgain = (ImageView) Utils.$(itemView, R.id.iv_fail_again);

            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
        }
    }
}
