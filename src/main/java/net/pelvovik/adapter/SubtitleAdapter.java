/*
 * Lists subtitle styles and downloads each style's zip when it is picked. The selection is tracked
 * in lastCheck, and running or failed downloads are kept as position strings that the full bind
 * turns into a loading view or a retry icon. A tap or setChecked leads to startDown, which caps
 * concurrent downloads at MAX_DOWN and gives a downloader a path named by the caption's MD5. Its
 * callback unzips the archive, fills the StyleInfo from its config, saves it to SubData and may
 * report it through the click listener. closeDown forgets the tracked positions and calls
 * DownLoadUtils.forceCancelAll.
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

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.database.SubData;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 字幕列表适配器
 */
public class SubtitleAdapter extends BaseRVAdapter<SubtitleAdapter.StyleHolder> {

    private static final int ROUNDED_CORNER = 3;

    private final Context mContext;

    private final ArrayList<StyleInfo> mStyleInfoList = new ArrayList<>();
    private RequestManager mRequestManager;

    private final boolean mIsCustomApi;

    //同时最大下载条数
    private static final int MAX_DOWN = 10;
    private final ArrayList<String> mDownList = new ArrayList<>();
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    public static final String ACTION_SUCCESS_CAPTION = StringDecoder.decode("","");
    public static final String DOWNLOADED_ITEM_POSITION = StringDecoder.decode("","");

    /**
     * colorN is the background of unselected rows and colorP that of the selected row; both are
     * resolved once in the constructor.
     */
    private final int colorN;
    private final int colorP;

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle,parent, false);
        return new StyleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, final int position) {
        // A new click listener on each bind carries this bind's position, so a recycled holder
        // acts on the row it currently shows.
        OnDownLoadListener onDownLoadListener = new OnDownLoadListener();
        onDownLoadListener.setPosition(position);
        holder.mSrc.setOnClickListener(onDownLoadListener);

        // Selection is shown twice: by the selected state and by swapping the background color.
        holder.mBorderView.setSelected(lastCheck == position);
        holder.mBorderView.setBackColor(lastCheck == position ? colorP : colorN);

        StyleInfo info = getItem(position);
        if (null != info) {
            // Custom API icons go straight to Glide; otherwise the local file must exist, or no
            // image load starts.
            if (mIsCustomApi) {
                GlideUtils.setCover(mRequestManager, holder.mSrc, info.icon, ROUNDED_CORNER);
            } else {
                String path = info.icon;
                File file = new File(path);
                if (file.exists()) {
                    GlideUtils.setCover(mRequestManager, holder.mSrc, path, ROUNDED_CORNER);
                }

            }
        }
        //--------下载过程中判断是否下载中
        String lucenyPos = String.valueOf(position);
        // A running download shows the loading view and hides the retry icon, even if an older
        // failure is recorded; otherwise the retry icon follows mDownFailList.
        if (!mDownList.contains(lucenyPos)) {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(lucenyPos)){
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            }else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        } else {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        }
    }

    public SubtitleAdapter(Context context, boolean isCustomApi, RequestManager requestManager) {
        super();
        mIsCustomApi = isCustomApi;
        mContext = context;
        mRequestManager = requestManager;
        colorN = ContextCompat.getColor(mContext, R.color.vemultitrack_item_bg);
        colorP = ContextCompat.getColor(mContext, R.color.fragment_titlebar_bg);
    }

    /**
     * Row views for item_subtitle; the rounded border and the retry image are set once per holder.
     */
    public class StyleHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorderView;
        ImageView mSrc;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        public StyleHolder(View itemView) {
            super(itemView);
            mBorderView = (ExtListItemStyle) Utils.$(itemView, R.id.item_border);
            mSrc = (ImageView) Utils.$(itemView, R.id.sdv_src);
            mLoadingView = (LoadingView) itemView.findViewById(R.id.loading);
            mIvFailAgain = Utils.$(itemView, R.id.iv_fail_again);
            mBorderView.setRoundRadius(ROUNDED_CORNER);
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
        }
    }

    private void downFile(final int position, final String caption, String path) {
        // The position is passed as the downloader's index and comes back in each callback as a
        // long that is cast back to int.
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, caption, path);
        downLoadUtils.setConfig(0, 50,100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long l, int i) {

            }

            @Override
            public void Finished(long index, String mlocalpath) {
                downFinished((int) index, mlocalpath);
            }

            // Records the failure once, clears the selection if the failed item was selected, then
            // drops the running flag so the retry icon shows.
            @Override
            public void onFailed(long index, int errid) {
                String lucency = String.valueOf(index);
                if (!mDownFailList.contains(lucency)) {
                    mDownFailList.add(lucency);
                }
                if (lastCheck == index){
                    lastCheck = -1;
                }
                endDown((int) index);
            }

            @Override
            public void Canceled(long index) {
                endDown((int) index);
            }
        });
    }

    /**
     * Clears any old failure mark first, then acts only on an in-range item whose downloaded file
     * exists; every path ends in endDown.
     */
    private void downFinished(int position, String mlocalpath) {
        mDownFailList.remove(String.valueOf(position));
        if(position >= 0 && position < mStyleInfoList.size()) {
            StyleInfo info = mStyleInfoList.get(position);
            File file = new File(mlocalpath);
            if (FileUtils.isExist(file) && null != info) {
                // An IOException from unzip or config parsing leaves the item not downloaded,
                // while endDown still hides its loading view.
                try {
                    // The zip is extracted into a folder under the subtitle path named by the hash
                    // of the download path; info.mlocalpath then becomes the folder that holds the
                    // config file.
                    mlocalpath = PathUtils.getFilePath(PathUtils.getRdSubPath(), String.valueOf(mlocalpath.hashCode()));
                    String path = FileUtils.unzip(PathUtils.getFilePath(file), mlocalpath);
                    if (!TextUtils.isEmpty(path)) {
                        File fileConfig = new File(path, StringDecoder.decode("",""));
                        info.mlocalpath = fileConfig.getParent();
                        CommonStyleUtils.getConfig(fileConfig, info);
                        info.isdownloaded = true;
                        FileUtils.deleteAll(file);
                        // The item is saved to SubData after every successful unzip, whether or
                        // not it is still selected.
                        SubData.getInstance().replace(info);

                        if (position == lastCheck || mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position, getItem(position));
                        }
                    }
                } catch (IOException e) {
                }
            }
        }
        endDown(position);
    }


    /**
     * A full refresh is used because the loading and retry states are only read in the full bind.
     */
    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * Replaces the list, then sets the selection without a range check; a null or empty list
     * empties the adapter.
     */
    public void addAll(ArrayList<StyleInfo> list, int lastCheckIndex) {
        mStyleInfoList.clear();
        if (null != list && list.size() > 0) {
            mStyleInfoList.addAll(list);
        }
        lastCheck = lastCheckIndex;
        notifyDataSetChanged();
    }

    /**
     * Besides forgetting the tracked positions, this calls the static
     * DownLoadUtils.forceCancelAll, which is not tied to this adapter's downloads.
     */
    public void closeDown() {
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * Returns null for any position outside the list.
     */
    public StyleInfo getItem(int position) {
        StyleInfo info = null;
        if (position >= 0 && position < mStyleInfoList.size()) {
            info = mStyleInfoList.get(position);
        }
        return info;
    }

    @Override
    public int getItemCount() {
        return mStyleInfoList.size();
    }

    /**
     * 根据 resourceId 获取在列表中的位置
     */
    public int getPosition(String resourceId) {
        // Linear scan; a null or empty id and no match both give -1, and the first match wins.
        if (TextUtils.isEmpty(resourceId)) {
            return -1;
        }
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            String id = getItem(i).resourceId;
            if (resourceId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setChecked(int position) {
        // The base class updates the selection, and then an in-range selected item is sent to
        // startDown.
        super.setChecked(position);
        if (lastCheck >= 0 && lastCheck < mStyleInfoList.size()) {
            startDown(lastCheck);
        }
    }

    public void startDown(int position) {
        // Without network this only shows a toast; the checks below still run.
        if(CoreUtils.checkNetworkInfo(mContext) == 0){
            Utils.autoToastNormal(mContext,R.string.please_check_network);
        }
        // Ignores a position that is already running or lies outside the list.
        if (mDownList.contains(String.valueOf(position)) || position < 0 || position >= mStyleInfoList.size()) {
            return;
        }
        // With MAX_DOWN at 10, an eleventh concurrent request is dropped, not queued.
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        StyleInfo info = getItem(position);
        if (null == info || info.isdownloaded) {
            return;
        }
        // Marked as running before the download starts, so duplicate taps are ignored and the
        // refresh shows the loading view.
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();

        // Every subtitle style is fetched as a zip named by the MD5 of its caption, so the same
        // caption always maps to the same file.
        String path= PathUtils.getDownloadZip(MD5.getMD5(info.caption));
        downFile(position, info.caption, path);
    }

    /**
     * Click handler for one row; bind sets its position through setPosition before it is attached.
     */
    public class OnDownLoadListener implements View.OnClickListener {
        private int position;

        private OnDownLoadListener() {
        }

        @Override
        public void onClick(View view) {
            // An undownloaded item is selected, and setChecked already starts its download, so the
            // startDown call after it adds nothing. A downloaded item reports a click only when it
            // is not the current selection, so repeated taps on the selected item do nothing.
            if (!getItem(position).isdownloaded) {
                setChecked(position);
                startDown(position);
            } else {
                if (lastCheck != position) {
                    setChecked(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, getItem(position));
                    }
                }
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
