/*
 * Shows a list of categories, each with a cover image, a name and a download state, and fetches a
 * category's file when it is selected by index. setChecked(int) calls startDown, which either
 * copies the file out of the app assets on a thread pool or hands it to DownLoadUtils; both paths
 * end in downFinished or endDown. Running and failed downloads are kept as two lists of position
 * keys that onBindViewHolder reads, and every change to them refreshes the whole list. When a
 * finished file belongs to the item that is still selected, the item click listener fires again so
 * the caller can use the file.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * @Description: 列表切换适配器 有文字和缩略图
 */
@SuppressLint("NotifyDataSetChanged")
public class CategoryNameAdapter extends BaseRVAdapter<CategoryNameAdapter.CategoryHolder> {
    /**
     * Upper bound on entries in mDownList; once it is reached, startDown silently skips new
     * positions.
     */
    private static final int MAX_DOWN = 10;
    private static final int ROUNDED_CORNER = 3;
    /**
     * Backing items; addAll replaces them and getCategoryList hands out this same list object.
     */
    private final List<ICategoryApi> mCategoryList = new ArrayList<>();
    private final Context mContext;
    private final CategoryConfig mConfig;
    private final RequestManager mRequestManager;
    /**
     * Positions with a running download, stored as String.valueOf(position); rows with these keys
     * show the loading view.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Positions whose last download failed, in the same key form; an entry is removed only when a
     * later download of that position finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    public CategoryNameAdapter(Context context, CategoryConfig config, RequestManager requestmanager) {
        mContext = context;
        mConfig = config;
        mRequestManager = requestmanager;
    }

    /**
     * Besides moving the selection, starts fetching the checked item's file when the index is
     * inside the list, e.g. setChecked(2) on five items fetches item 2 unless it is already on
     * disk or running.
     */
    @Override
    public void setChecked(int lastCheck) {
        super.setChecked(lastCheck);
        if (this.lastCheck >= 0 && this.lastCheck < mCategoryList.size()) {
            startDown(this.lastCheck);
        }
    }

    /**
     * The download is created with the list position, so each callback below gets that position as
     * arg and casts it back to int.
     */
    private void downFile(final int position, String url, final String zipDownPath) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, url, zipDownPath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long arg) {
                endDown((int) arg);
            }

            @Override
            public void onProgress(long arg, int progress) {

            }

            // Records the failure once and clears the running mark; if the failed item is still
            // selected, the selection falls back to 0 when the config has a none entry, else to
            // -1. Example: isNone set, item 4 selected and failing leaves lastCheck at 0.
            @Override
            public void onFailed(long arg, int failType) {
                final String key = String.valueOf(arg);
                if (!mDownFailList.contains(key)) {
                    mDownFailList.add(key);
                }
                if (lastCheck == arg) {//下载失败了 视为无
                    lastCheck = mConfig.isNone ? 0 : -1;
                }
                endDown((int) arg);
            }

            @Override
            public void Finished(long arg, String path) {
                downFinished((int) arg, path);
            }
        });
    }

    /**
     * Shared end of the asset copy and the network download: clears an earlier failure mark,
     * stores the path on the item, and re-fires the click only if that item is still selected. The
     * bounds check skips positions that no longer exist after addAll shrank the list.
     */
    private void downFinished(int position, String path) {
        mDownFailList.remove(String.valueOf(position));
        if (position >= 0 && position < mCategoryList.size()) {
            mCategoryList.get(position).setLocalPath(path);
            if (lastCheck == position && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, getItem(position));
            }
        }
        endDown(position);
    }

    /**
     * Redraws every row so the loading view and retry icon follow the new state.
     */
    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    private String getDownPath(ICategoryApi item) {
        return PathUtils.getDownloadZip(item.getFile());
    }

    /**
     * Null or empty input leaves the list empty; defCheck becomes the selection as given, with no
     * range check and no download started.
     */
    public void addAll(List<ICategoryApi> mList, int defCheck) {
        mCategoryList.clear();
        if (mList != null && mList.size() > 0) {
            mCategoryList.addAll(mList);
        }
        lastCheck = defCheck;
        notifyDataSetChanged();
    }

    /**
     * Failure marks are kept; only the running marks are dropped before every DownLoadUtils task
     * is cancelled.
     */
    public void closeDown() {
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    public List<ICategoryApi> getCategoryList() {
        return mCategoryList;
    }

    public ICategoryApi getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return mCategoryList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Returns the first matching index, or -1 for a null or empty id or when no item matches.
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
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

    /**
     * The layout follows the config's orientation flag; one click listener is made per holder and
     * kept in the view tag so binding can update its position when the holder is reused.
     */
    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        if (mConfig.isHorizontal) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_hor_name, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_name, parent, false);
        }
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap on the selected row is ignored unless repeat clicks are enabled; this path
                // moves the selection and calls the listener but starts no download.
                if (lastCheck == position && !enableRepeatClick) {
                    return;
                }
                lastCheck = position;
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(lastCheck));
                }
            }
        };
        view.setOnClickListener(baseItemClickListener);
        view.setTag(baseItemClickListener);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        BaseItemClickListener baseItemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        baseItemClickListener.setPosition(position);
        ICategoryApi category = mCategoryList.get(position);
        // Cover priority: the none drawable when the id matches the fixed StringDecoder value,
        // then a nonzero resource id, then the cover from getCover.
        boolean none = StringDecoder.decode("", "").equals(category.getId());
        if (none) {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, R.drawable.none);
        } else if (category.getCoverId() != 0) {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, category.getCoverId());
        } else {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, category.getCover());
        }
        holder.mIcon.setBackgroundColor(mConfig.backgroundColor);
        // Non-selected rows get a transparent stroke so a recycled view loses an old highlight.
        holder.mIcon.setStrokeColor(lastCheck == position ? AppCompatResources.getColorStateList(mContext, R.color.main_orange)
                : AppCompatResources.getColorStateList(mContext, R.color.transparent));

        holder.mText.setText(category.getName());
        final String key = String.valueOf(position);
        // A running download wins over a failure mark: the loading view shows and the retry icon
        // stays hidden even if the position failed before.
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

    /**
     * Selects by id without downloading: starts from 0 with a none entry or -1 otherwise, then
     * takes the first item with that id. With isNone false and no match, lastCheck ends at -1 and
     * no row is stroked.
     */
    public void setChecked(String id) {
        lastCheck = mConfig.isNone ? 0 : -1;
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < mCategoryList.size(); i++) {
                if (id.equals(mCategoryList.get(i).getId())) {
                    lastCheck = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks run in order: network, already running, bounds and MAX_DOWN, missing item, missing
     * url, file on disk. The network check only shows a toast and does not stop the request.
     */
    public void startDown(final int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownList.contains(String.valueOf(position))) {
            return;
        }
        if (position < 0 || position >= mCategoryList.size() || mDownList.size() >= MAX_DOWN) {
            return;
        }
        ICategoryApi item = getItem(position);
        if (item == null) {
            return;
        }
        final String zipDownPath = getDownPath(item);
        // The path is stored before the url and file checks, so an item whose zip already exists
        // keeps that path though no download starts and no listener fires.
        item.setLocalPath(zipDownPath);
        final String url = item.getFile();
        if (url == null) {
            return;
        }

        if (FileUtils.isExist(zipDownPath)) {
            return;
        }
        // Marked as running before the work starts so a second call for the same position returns
        // early.
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();
        // URLs starting with the fixed StringDecoder prefix are copied from the app assets, using
        // everything after the first eight characters as the asset name; other URLs go through
        // DownLoadUtils.
        if (url.startsWith(StringDecoder.decode("", ""))) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

                @Override
                public void onBackground() {
                    CoreUtils.assetRes2File(mContext.getAssets(), url.substring(8), zipDownPath);
                }

                // After the background copy, the path goes to downFinished, which clears the
                // running mark and refreshes the list.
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
     * Inner rather than static because it uses the adapter's RequestManager; the retry icon and
     * loading view both get ROUNDED_CORNER rounding.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mIcon;
        ImageView mIvFailAgain;
        TextView mText;
        LoadingView mLoadingView;

        public CategoryHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mLoadingView = itemView.findViewById(R.id.loading);
            mIvFailAgain = (ImageView) Utils.$(itemView, R.id.iv_fail_again);
            mText = itemView.findViewById(R.id.tvItemCaption);
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
        }
    }
}
