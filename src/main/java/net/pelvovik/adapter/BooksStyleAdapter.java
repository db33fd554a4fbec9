/*
 * Shows a list of image items whose covers load through Glide, and fetches an item's file when it
 * is tapped and its local path does not exist yet. Each view holder gets one click listener,
 * stored as the view's tag and given the current position on every bind. A tap either passes a
 * downloaded item to the item click listener or starts a download for it. Downloads in progress
 * and failed downloads are kept as position strings in two lists, which binding reads to show a
 * spinner or a retry icon. Download callbacks set the item's local path, clear the position and
 * refresh every row.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.ImageBean;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class BooksStyleAdapter extends BaseRVAdapter<BooksStyleAdapter.ViewHolder> {
    /**
     * Positions held in the two download lists are indexes into this list.
     */
    private final ArrayList<ImageBean> mIStyleList = new ArrayList<>();
    private final Context mContext;
    /**
     * Payload value that the payload bind overload treats as "refresh only the selection border".
     */
    private static final int BACKGROUND = 101;
    private final RequestManager mRequestManager;
    /**
     * Positions are stored as decimal strings, for example 3 as "3", so remove(String) removes by
     * value; remove(int) on an integer list would remove by index instead.
     */
    private final ArrayList<String> mDownPosition = new ArrayList<>(); //下载中的view Position
    /**
     * Positions whose last download failed; entries are removed only in downFinished, when a
     * download for that position succeeds.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    /**
     * Corner radius shared by the border view, the loading view and the retry icon.
     */
    private final static int ROUNDED_CORNER = 3;
    /**
     * Limit on entries in mDownPosition; startDown ignores new requests while 10 downloads are in
     * progress.
     */
    private final static int MAX_DOWN = 10;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_books, parent, false);
        // Created once per holder; its position field is overwritten on each bind, so a recycled
        // view reports the row it currently shows.
        BaseItemClickListener baseItemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnItemClickListener != null) {
                    ImageBean imageBean = getItem(position);
                    String localPath = imageBean.getLocalPath();
                    // A missing file starts a download instead of a callback; downFinished reports
                    // the item later if it is still the selected one.
                    if (!FileUtils.isExist(localPath))
                        BooksStyleAdapter.this.startDown(position);
                    else
                        mOnItemClickListener.onItemClick(position, imageBean);
                }
                // The selection moves even when a download starts or no listener is set, and a
                // full refresh redraws every border.
                lastCheck = position;
                notifyDataSetChanged();
            }
        };
        v.setOnClickListener(baseItemClickListener);
        // The tag is how onBindViewHolder finds this listener again.
        v.setTag(baseItemClickListener);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast depends on onCreateViewHolder having stored the listener as the item view's
        // tag.
        BaseItemClickListener baseItemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        baseItemClickListener.setPosition(position);
        holder.mBorderView.setSelected(lastCheck == position);
        ImageBean paperStyle = mIStyleList.get(position);
        // A nonzero cover resource id takes precedence over the cover path.
        if (paperStyle.getCoverId() != 0)
            GlideUtils.setCover(mRequestManager, holder.mIcon, paperStyle.getCoverId());
        else
            GlideUtils.setCover(mRequestManager, holder.mIcon, paperStyle.getCoverPath());
        String positionStr = String.valueOf(position);
        // A position in both lists shows only the spinner, because the in-progress check runs
        // first.
        if (mDownPosition.contains(positionStr)) {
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

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read and
        // cast to int, so payloads must be Integers; BACKGROUND updates the selection state and
        // any other value changes nothing.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position);
        else {
            int viewType = (int) payloads.get(0);
            if (viewType == BACKGROUND)
                holder.mBorderView.setSelected(lastCheck == position);
        }
    }

    /**
     * The holder is an inner class so that its constructor can use mContext and mRequestManager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorderView;
        ImageView mIcon;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public ViewHolder(View v) {
            super(v);
            mBorderView = v.findViewById(R.id.item_border);
            mIcon = v.findViewById(R.id.icon);
            mLoadingView = v.findViewById(R.id.loading);
            mIvFailAgain = Utils.$(v, R.id.iv_fail_again);
            mBorderView.setRoundRadius(ROUNDED_CORNER);
            mBorderView.setBackColor(ContextCompat.getColor(mContext, R.color.bg_gray));
            // The retry icon image is loaded once here; binding only toggles its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
        }
    }

    public BooksStyleAdapter(Context context, RequestManager requestManager) {
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    /**
     * The row position is used as the download id, and each callback casts the id back to int to
     * find the row.
     */
    private void downFile(final int position, final String url, final String savePath) {
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, url, savePath);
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

            // The position is recorded once thanks to the contains check, and endDown then clears
            // the in-progress mark so the retry icon appears.
            @Override
            public void onFailed(long id, int errorcode) {
                String positionStr = String.valueOf(id);
                if (!mDownFailList.contains(positionStr))
                    mDownFailList.add(positionStr);
                endDown((int) id);
            }
        });
    }

    private void downFinished(int position, String savePath) {
        // The failure mark is removed before the bounds check, so even an id that is now out of
        // range loses its mark.
        mDownFailList.remove(String.valueOf(position));
        // Guards against the list shrinking through addAll while a download was running.
        if (position < 0 || position >= mIStyleList.size()) {
            endDown(position);
            return;
        }
        ImageBean items = getItem(position);
        items.setLocalPath(savePath);
        // Only the still-selected item is reported. If item 2 is tapped and then item 5 before
        // item 2 finishes, item 2 gets its path but no callback.
        if (lastCheck == position && mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(position, items);
        endDown(position);
    }

    private void endDown(int position) {
        mDownPosition.remove(String.valueOf(position));
        // A full refresh, because the spinner and retry marks of any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Replaces the items and the selection; a null or empty list leaves the adapter empty. The
     * download lists are left as they are.
     */
    public void addAll(ArrayList<ImageBean> arrayList, int lastCheck) {
        mIStyleList.clear();
        if (arrayList != null && arrayList.size() > 0)
            mIStyleList.addAll(arrayList);
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    //停止所有任务
    public void closeDown() {
        mDownPosition.clear();
        // forceCancelAll is static and is called once for all downloads rather than per task.
        DownLoadUtils.forceCancelAll();
    }

    public ImageBean getItem(int position) {
        // There is no bounds check, so an invalid position throws IndexOutOfBoundsException from
        // ArrayList.get.
        return mIStyleList.get(position);
    }

    @Override
    public int getItemCount() {
        return mIStyleList.size();
    }

    /**
     * Selects the first item whose local path equals the argument and returns its index. It falls
     * back to 0 when the path is empty or nothing matches, even for an empty list.
     */
    public int setCheck(String localPath) {
        lastCheck = 0;
        if (!TextUtils.isEmpty(localPath))
            for (int i = 0; i < mIStyleList.size(); i++) {
                if (localPath.equals(mIStyleList.get(i).getLocalPath())) {
                    lastCheck = i;
                    break;
                }
            }
        notifyDataSetChanged();
        return lastCheck;
    }

    public void startDown(int position) {
        // The toast is only a warning; the method goes on to the other checks.
        if (CoreUtils.checkNetworkInfo(mContext) == 0)
            Utils.autoToastNormal(mContext, R.string.please_check_network);

        // Duplicate requests and positions out of range are ignored.
        if (mDownPosition.contains(String.valueOf(position)) || position < 0 || position >= mIStyleList.size())
            return;
        if (mDownPosition.size() >= MAX_DOWN)
            return;
        // The position is marked and rows are refreshed before the download begins, so the spinner
        // shows at once.
        mDownPosition.add(String.valueOf(position));
        notifyDataSetChanged();

        ImageBean item = getItem(position);
        if (item == null)
            return;
        // The saved file name is the MD5 of the URL, so the same URL always maps to the same save
        // path.
        String md5Name = MD5.getMD5(item.getFileUrl());
        String savePath = PathUtils.getBackgroundPath(md5Name);
        downFile(position, item.getFileUrl(), savePath);
    }

}
