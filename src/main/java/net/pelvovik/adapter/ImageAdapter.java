/*
 * Shows a list of image covers, outlines the checked item in orange and shows a loading view on
 * items that are downloading. A click marks the item as checked and passes it to the item click
 * listener. For a position above 1 whose local file does not exist, the click starts a download
 * instead, and the listener is called from downFinished once the file path is stored. Positions
 * being downloaded are kept in mDownPosition, which drives the loading views. addAll and setCheck
 * replace the data or the checked index, and closeDown cancels the downloads.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.ImageBean;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class ImageAdapter extends BaseRVAdapter<ImageAdapter.ImageHolder> {

    /**
     * Positions index into this list, so download callbacks check bounds because addAll may
     * replace it while a download runs.
     */
    private final ArrayList<ImageBean> mIStyleList = new ArrayList<>();
    /**
     * Positions are stored as strings so that remove(String) removes by value; remove(int) on an
     * Integer list would remove by index instead.
     */
    private final ArrayList<String> mDownPosition = new ArrayList<>();
    private final Context mContext;
    private final RequestManager mRequestManager;

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // The listener made in onCreateViewHolder travels as the view's tag, and each bind updates
        // its position so a recycled view reports its current row.
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);
        holder.mImage.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));
        ImageBean item = getItem(position);
        // A nonzero resource cover id wins over the cover path.
        if (item.getCoverId() != 0)
            GlideUtils.setCover(mRequestManager, holder.mImage, item.getCoverId());
        else
            GlideUtils.setCover(mRequestManager, holder.mImage, item.getCoverPath());
        holder.mLoadingView.setVisibility(mDownPosition.contains(String.valueOf(position)) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_layout, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // position 1 can always be clicked again and never becomes the checked item
                if (lastCheck == position && position != 1 && !enableRepeatClick)
                    return;
                if (position != 1) {
                    lastCheck = position;
                }
                // The whole list is refreshed so the previous item loses its outline.
                ImageAdapter.this.notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    ImageBean item = getItem(position);
                    // Positions 0 and 1 never download. For example, a click on position 3 with no
                    // local file sets lastCheck to 3 and starts a download, and the listener fires
                    // only when it finishes.
                    if (!FileUtils.isExist(item.getLocalPath()) && position > 1) {
                        startDown(position);
                        return;
                    }
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ImageHolder(view);
    }

    /**
     * Cap on the positions tracked in mDownPosition; startDown ignores requests beyond it.
     */
    private static final int MAX_DOWN = 10;

    public ImageAdapter(Context mContext, RequestManager mRequestManager) {
        this.mContext = mContext;
        this.mRequestManager = mRequestManager;
    }

    /**
     * The adapter position serves as the download id and comes back as the long argument of every
     * callback.
     */
    private void downFile(int pos, String url, String path) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, pos, url, path);
        downLoadUtils.setConfig(0L, 50 * 1, 50 * 2);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long i, int count) {

            }

            @Override
            public void onFailed(long i, int errorCode) {
                // Failure and cancel only clear the loading state; the local path stays unset, so
                // a later click tries again.
                endDown((int) i);
            }

            @Override
            public void Finished(long i, String s) {
                downFinished((int) i, s);
            }

            @Override
            public void Canceled(long i) {
                endDown((int) i);
            }
        });
    }

    /**
     * The listener fires only if the user has not checked another item meanwhile; out-of-range
     * positions just clear their loading state.
     */
    private void downFinished(int pos, String path) {
        if (pos >= 0 && pos < mIStyleList.size()) {
            ImageBean item = getItem(pos);
            item.setLocalPath(path);
            if (lastCheck == pos && mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(pos, item);
            endDown(pos);
        } else
            endDown(pos);
    }

    private void endDown(int position) {
        mDownPosition.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    private ImageBean getItem(int position) {
        return mIStyleList.get(position);
    }

    /**
     * The checked index from the caller is not checked against the list size.
     */
    public void addAll(ArrayList<ImageBean> list, int lastCheck) {
        mIStyleList.clear();
        if (list != null && list.size() > 0)
            mIStyleList.addAll(list);
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    public void closeDown() {
        // Clearing first means a later startDown for the same position is not rejected as a
        // duplicate.
        mDownPosition.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return mIStyleList.size();
    }

    /**
     * Returns the index of the first item whose local path equals path, or 0 if there is none;
     * with paths [a, b, c], "b" gives 1 and "x" gives 0.
     */
    public int setCheck(String path) {
        lastCheck = 0;
        if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < mIStyleList.size(); i++) {
                ImageBean item = mIStyleList.get(i);
                if (path.equals(item.getLocalPath())) {
                    lastCheck = i;
                    break;
                }
            }
        } else
            lastCheck = 0;
        notifyDataSetChanged();
        return lastCheck;
    }

    public void startDown(int adapterPositon) {
        // The toast only warns; the download is still attempted.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownPosition.contains(String.valueOf(adapterPositon)))
            return;
        if (adapterPositon < 0 || adapterPositon >= mIStyleList.size())
            return;
        if (mDownPosition.size() >= MAX_DOWN)
            return;
        mDownPosition.add(String.valueOf(adapterPositon));
        notifyDataSetChanged();
        ImageBean iStyleInfo = getItem(adapterPositon);
        if (iStyleInfo == null)
            return;
        // Naming the file after the MD5 of its URL maps the same URL to the same file.
        String path = PathUtils.getBackgroundPath(MD5.getMD5(iStyleInfo.getFileUrl()));
        downFile(adapterPositon, iStyleInfo.getFileUrl(), path);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mImage;
        LoadingView mLoadingView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            this.mImage = itemView.findViewById(R.id.sdv_src);
            this.mLoadingView = itemView.findViewById(R.id.loading);
        }
    }

}
