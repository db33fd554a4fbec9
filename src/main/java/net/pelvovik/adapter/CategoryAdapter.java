/*
 * Shows category items with a cover and a selection stroke, using the horizontal or vertical
 * layout the config chooses. It makes sure each item's zip file is present at a download path,
 * either by copying from the app's assets or by downloading. A tap moves the selection and reports
 * the item; setChecked(int) also starts a download for the selected position. Download state lives
 * in two position-string lists that binding reads to show a spinner or a retry icon. A finished
 * download sets the item's local path and reports it if it is still selected. A failure on the
 * selected item resets the selection to the config's default.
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
public class CategoryAdapter extends BaseRVAdapter<CategoryAdapter.CategoryHolder> {
    private final Context mContext;
    private final List<ICategoryApi> mCategoryList = new ArrayList<>();
    private final CategoryConfig mConfig;
    /**
     * Positions are kept as decimal strings, so remove(String) removes by value rather than by
     * index.
     */
    private final ArrayList<String> mDownList = new ArrayList<>(); //下载中的view Position
    /**
     * Positions whose last download failed; downFinished removes an entry on success.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    private final RequestManager mRequestManager;
    private static final int ROUNDED_CORNER = 3;
    /**
     * startDown ignores new requests while 10 downloads are tracked.
     */
    private final static int MAX_DOWN = 10;


    public CategoryAdapter(Context context, CategoryConfig config, RequestManager
            requestManager) {
        this.mContext = context;
        this.mConfig = config;
        this.mRequestManager = requestManager;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mIcon;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public CategoryHolder(View v) {
            super(v);
            mIcon = v.findViewById(R.id.icon);
            mLoadingView = v.findViewById(R.id.loading);
            mIvFailAgain = Utils.$(v, R.id.iv_fail_again);
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
        }
    }


    /**
     * After the base call, lastCheck is read and, if it is in range, a download starts; startDown
     * returns early when the file already exists.
     */
    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        if (lastCheck >= 0 && lastCheck < mCategoryList.size())
            startDown(lastCheck);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        BaseItemClickListener baseItemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        baseItemClickListener.setPosition(position);

        ICategoryApi folder = mCategoryList.get(position);
        // An item whose id equals the decoded string shows the R.drawable.none image, whatever its
        // cover fields hold.
        if (StringDecoder.decode("", "").equals(folder.getId())) {
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, R.drawable.none);
        } else if (folder.getCoverId() != 0)
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, folder.getCoverId());
        else
            GlideUtils.setGlideCover(mRequestManager, holder.mIcon, folder.getCover());
        holder.mIcon.setBackgroundColor(mConfig.backgroundColor);
        // Unselected rows get a transparent stroke instead of none, so every row keeps the same
        // stroke and only its color changes.
        holder.mIcon.setStrokeColor(lastCheck == position ? AppCompatResources.getColorStateList(mContext, R.color.main_orange) : AppCompatResources.getColorStateList(mContext, R.color.transparent));

        String positionStr = String.valueOf(position);
        // The in-progress check comes first, so a position in both lists shows only the spinner.
        if (mDownList.contains(positionStr)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);

        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(positionStr))
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            else
                holder.mIvFailAgain.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The layout is chosen from config once per holder; every holder then uses the same
        // layout.
        if (mConfig.isHorizontal)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_hor, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);

        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the selected row again does nothing unless enableRepeatClick is set.
                // Taps here report the item but do not start a download.
                if (lastCheck != position || enableRepeatClick) {
                    lastCheck = position;
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        // getItem returns null for an out-of-range position, so the listener can
                        // receive null.
                        mOnItemClickListener.onItemClick(position, getItem(lastCheck));
                    }
                }
            }
        };
        v.setOnClickListener(listener);
        v.setTag(listener);
        return new CategoryHolder(v);
    }

    public void setChecked(String id) {
        // With nothing matching, the selection falls back to 0 when isNone is set, otherwise to
        // -1, which matches no row.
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

    private void downFile(int position, String url, String savePath) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, url,
                savePath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Finished(long id, String path) {
                downFinished((int) id, path);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void onFailed(long id, int errorcode) {
                // The failure is recorded once per position, so the retry icon shows after endDown
                // refreshes.
                String positionStr = String.valueOf(id);
                if (!mDownFailList.contains(positionStr))
                    mDownFailList.add(positionStr);
                // The long id is compared with the int selection; a failed selected item drops
                // back to the default selection.
                if (lastCheck == id)
                    lastCheck = mConfig.isNone ? 0 : -1;
                endDown((int) id);
            }
        });

    }

    /**
     * Completion path shared by network downloads and asset copies.
     */
    private void downFinished(int position, String savePath) {
        mDownFailList.remove(String.valueOf(position));
        // The bounds check guards against the list being replaced through addAll while the
        // download ran.
        if (position < 0 || position >= mCategoryList.size()) {
            endDown(position);
            return;
        }
        ICategoryApi items = mCategoryList.get(position);
        items.setLocalPath(savePath);
        if (lastCheck == position && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, getItem(position));
        }
        endDown(position);
    }

    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    private String getDownPath(ICategoryApi item) {
        String url = item.getFile();
        // The path is derived from the file URL, so the same URL gives the same zip path.
        return PathUtils.getDownloadZip(url);
    }

    /**
     * Replaces items and selection; the download lists are left as they are.
     */
    public void addAll(List<ICategoryApi> arrayList, int lastCheck) {
        mCategoryList.clear();
        if (arrayList != null && arrayList.size() > 0)
            mCategoryList.addAll(arrayList);
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    //停止所有任务
    public void closeDown() {
        mDownList.clear();
        // forceCancelAll is static and cancels every download at once.
        DownLoadUtils.forceCancelAll();
    }

    public List<ICategoryApi> getCategoryList() {
        // Returns the adapter's own list rather than a copy; changes made through it are not
        // followed by a notify.
        return mCategoryList;
    }

    public ICategoryApi getItem(int position) {
        // Returns null instead of throwing for an index below 0 or past the end.
        return position < 0 || position > getItemCount() - 1 ? null : mCategoryList.get(position);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Returns -1 for an empty id or no match; the first matching index wins.
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id))
            return -1;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (id.equals(getItem(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void startDown(final int position) {
        // The toast is only a warning; the method continues either way.
        if (CoreUtils.checkNetworkInfo(mContext) == 0)
            Utils.autoToastNormal(mContext, R.string.please_check_network);

        if (mDownList.contains(String.valueOf(position)) || position < 0 || position >= mCategoryList.size())
            return;
        if (mDownList.size() >= MAX_DOWN)
            return;
        final ICategoryApi item = getItem(position);
        if (item == null)
            return;
        final String zipDownPath = getDownPath(item);
        // The local path is set before the existence check, so an item already on disk gets its
        // path without a download or a listener call.
        item.setLocalPath(zipDownPath);
        final String url = item.getFile();
        // A null URL or an existing file returns before the position is marked as downloading.
        if (url == null || FileUtils.isExist(zipDownPath))
            return;
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();
        // A URL with the decoded prefix is copied from assets, using the text after its first
        // eight characters as the asset path.
        if (url.startsWith(StringDecoder.decode("", ""))) {
            // The asset copy runs in the thread pool; onEnd then goes through downFinished just as
            // a network download does.
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    String newUrl = url.substring(8);
                    CoreUtils.assetRes2File(mContext.getAssets(), newUrl, zipDownPath);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    downFinished(position, zipDownPath);
                }
            });
        } else
            downFile(position, url, zipDownPath);
    }
}
