/*
 * Shows sticker styles in a RecyclerView, one icon per StyleInfo, and downloads an item's resource
 * when it is picked. The selection lives in lastCheck. Tapping an item that is not downloaded
 * selects it and starts a download; tapping a downloaded one reports it to the click listener.
 * Running and failed downloads are tracked as position strings in two lists, which the full bind
 * turns into a loading view or a retry icon. A finished download is either used as-is or unzipped
 * and its config parsed. If the item is still selected, it is then saved to StickerData and
 * announced with a local broadcast.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.database.StickerData;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 贴纸列表适配器
 */
public class StickerDataAdapter extends BaseRVAdapter<StickerDataAdapter.StickerDataHolder> {
    //圆角
    private final static int ROUNDED_CORNER = 3;

    /**
     * Payload that setChecked passes to notifyItemChanged, so the partial bind only redraws the
     * selection border instead of reloading the icon.
     */
    private final static int BACKGROUND = 101;

    private final Context mContext;

    /**
     * Backing list; a position in it is also the key used by mDownList, mDownFailList and the
     * download callbacks.
     */
    private final ArrayList<StyleInfo> mStyleInfoList = new ArrayList<>();

    private final RequestManager mRequestManager;

    /**
     * When true, icons are handed straight to Glide; otherwise info.icon is a local file path that
     * must exist before it is loaded.
     */
    private final boolean mIsCustomApi;

    //同时最大下载条数
    private static final int MAX_DOWN = 10;
    /**
     * Positions whose downloads are running, stored as strings such as "3"; startDown keeps its
     * size at most MAX_DOWN.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Positions whose last download failed, each held once; an entry makes the retry icon show and
     * is removed only when a later download of that position finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    /**
     * Action of the local broadcast sent when the selected item finishes downloading;
     * DOWNLOADED_ITEM_POSITION names the int extra that carries its position.
     */
    public static final String ACTION_SUCCESS_SPECIAL = StringDecoder.decode("","");
    public static final String DOWNLOADED_ITEM_POSITION = StringDecoder.decode("","");

    @NonNull
    @Override
    public StickerDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker,parent, false);
        return new StickerDataHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDataHolder holder, final int position) {
        // The listener keeps the position from this bind. setChecked already calls startDown for
        // an in-range selection, so the startDown after it repeats the same checks and adds
        // nothing. A downloaded item reports a click only when repeat clicks are enabled or it is
        // not the current selection.
        holder.mIcon.setOnClickListener(view -> {
            if (!getItem(position).isdownloaded) {
                setChecked(position);
                startDown(position);
            } else {
                if (enableRepeatClick || lastCheck != position) {
                    setChecked(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, getItem(position));
                    }
                }
            }
        });
        holder.mBorderView.setSelected(lastCheck == position);
        StyleInfo info = mStyleInfoList.get(position);
        if (null != info) {
            // The audio badge shows when the item has audio, or for every item when
            // setAudioSticker turned it on.
            holder.ivAudio.setVisibility(info.hasAudio() || isAudioSticker ? View.VISIBLE : View.GONE);
            if (mIsCustomApi) {
                GlideUtils.setGlideCover(mRequestManager, holder.mIcon, info.icon);
            } else {
                String path = info.icon;
                File file = new File(path);
                // A missing local file starts no image load for this row.
                if (file.exists()) {
                    String icon = PathUtils.getFilePath(file);
                    GlideUtils.setGlideCover(mRequestManager, holder.mIcon, icon);
                }
            }
        }
        //--------下载过程中判断是否下载中
        String lucenyPos = String.valueOf(position);
        // The loading view wins over the retry icon. For example, a retry of position 3 while "3"
        // is still in mDownFailList shows only the loading view.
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

    @Override
    public void onBindViewHolder(@NonNull StickerDataHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only the first payload is read, and only
        // BACKGROUND has an effect, so a selection change does not reload the icon.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int refreshType = (int) payloads.get(0);
            if (refreshType == BACKGROUND) {
                holder.mBorderView.setSelected(lastCheck == position);
            }
        }
    }

    /**
     * When true, every item shows the audio badge whatever its own hasAudio says.
     */
    public boolean isAudioSticker = false;


    public StickerDataAdapter(Context context, boolean isCustomApi, RequestManager requestManager) {
        super();
        // Starts with the first item selected until addStyles supplies the real index.
        lastCheck = 0;
        mIsCustomApi = isCustomApi;
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Holds the views of one item_sticker row; the rounded border, background color and retry
     * image are set once per holder, not on each bind.
     */
    public class StickerDataHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorderView;
        ImageView mIcon;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;
        ImageView ivAudio;

        public StickerDataHolder(View itemView) {
            super(itemView);
            mBorderView = (ExtListItemStyle) itemView.findViewById(R.id.item_border);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mLoadingView = (LoadingView) itemView.findViewById(R.id.loading);
            mIvFailAgain = Utils.$(itemView, R.id.iv_fail_again);
            ivAudio = Utils.$(itemView, R.id.ic_audio);

            mBorderView.setRoundRadius(ROUNDED_CORNER);
            mBorderView.setBackColor(ContextCompat.getColor(mContext, R.color.bg_gray));
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            mLoadingView.setRound(ROUNDED_CORNER);
        }
    }


    private void downFile(int position, String caption, String path) {
        // One downloader per request; the position goes in as the index and comes back in each
        // callback as a long that is cast back to int.
        DownLoadUtils mDownLoadUtils = new DownLoadUtils(mContext, position, caption, path);
        mDownLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long index, int progress) {

            }

            @Override
            public void Finished(long index, String mlocalpath) {
                downFinished((int) index, mlocalpath);
            }

            // Records the failure once, drops the selection if the failed item was the selected
            // one, then clears the running flag so the retry icon appears on the refresh.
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
     * Clears any old failure mark first, so a retried item loses its retry icon even when its
     * position is out of range.
     */
    private void downFinished(int position, String mlocalpath) {
        mDownFailList.remove(String.valueOf(position));
        if (position < 0 || position >= mStyleInfoList.size()) {
            endDown(position);
            return;
        }
        StyleInfo info = mStyleInfoList.get(position);
        // Captions containing this marker are downloaded as a plain file that is used directly;
        // all others are zip archives that the else branch unzips.
        String matchText = StringDecoder.decode("","");
        if (info.caption.indexOf(matchText) != -1){
            info.mlocalpath = mlocalpath;
            info.isdownloaded = true;

            // Only the item that is still selected is saved to StickerData and broadcast; one that
            // finishes after the user moved on is only marked downloaded.
            if (position == lastCheck) {
                Intent intent = new Intent(ACTION_SUCCESS_SPECIAL);
                StickerData.getInstance().replace(info);
                info.isdownloaded = true;
                intent.putExtra(DOWNLOADED_ITEM_POSITION, position);// 下载完成

                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }else {
            File file = new File(mlocalpath);
            if (FileUtils.isExist(file)) {
                // If unzip or config parsing throws IOException, the item stays not downloaded,
                // and endDown below still hides its loading view.
                try {
                    // The archive is extracted into a folder under the special path named by the
                    // hash of the download path, so the same download path always reuses the same
                    // folder.
                    mlocalpath = PathUtils.getFilePath(PathUtils.getRdSpecialPath(), String.valueOf(mlocalpath.hashCode()));
                    String path = FileUtils.unzip(PathUtils.getFilePath(file), mlocalpath);
                    if (!TextUtils.isEmpty(path)) {
                        // info.mlocalpath becomes the folder that holds the config file, and
                        // CommonStyleUtils fills info from that file before the zip is deleted.
                        File fileConfig = new File(path, StringDecoder.decode("",""));
                        info.mlocalpath = fileConfig.getParent();
                        CommonStyleUtils.getConfig(fileConfig, info);
                        info.isdownloaded = true;
                        FileUtils.deleteAll(file);

                        if (position == lastCheck) {
                            Intent intent = new Intent(ACTION_SUCCESS_SPECIAL);
                            StickerData.getInstance().replace(info);
                            info.isdownloaded = true;
                            intent.putExtra(DOWNLOADED_ITEM_POSITION, position);// 下载完成

                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    }
                } catch (IOException e) {
                }
            }
        }
        // Reached on every path that the early return does not take, and that return calls endDown
        // too, so a position never stays in mDownList after its callback.
        endDown(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void endDown(int position) {
        // A full refresh is used because the loading and retry states are only read in the full
        // bind.
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addStyles(ArrayList<StyleInfo> list, int lastCheckIndex) {
        // The selection index is taken without a range check; a null or empty list leaves the
        // adapter empty.
        lastCheck = lastCheckIndex;
        mStyleInfoList.clear();
        if (null != list && list.size() > 0) {
            mStyleInfoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, e.g. -1.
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

    public void setAudioSticker(boolean isAudioSticker) {
        this.isAudioSticker = isAudioSticker;
    }

    @Override
    public void setChecked(int checkIndex) {
        // Only a changed selection is redrawn, and then just the old and new rows, with the
        // BACKGROUND payload.
        if (checkIndex != lastCheck) {
            int old = lastCheck;
            lastCheck = checkIndex;
            notifyItemChanged(old, BACKGROUND);
            notifyItemChanged(lastCheck, BACKGROUND);
        }
        // Selecting any in-range item also tries to download it, so picking an undownloaded item
        // starts its download.
        if (lastCheck >= 0 && lastCheck < mStyleInfoList.size()) {
            startDown(lastCheck);
        }
    }

    /**
     * Forgets all running positions, so after the next refresh no loading view shows and up to
     * MAX_DOWN new downloads can start.
     */
    public void closeDown() {
        mDownList.clear();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startDown(int position){
        // Without network this only shows a toast; the checks below still decide whether a
        // download starts.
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
        // Marked as running before the download starts, so a second tap on the same item is
        // ignored and the refresh shows the loading view.
        mDownList.add(String.valueOf(position));
        notifyDataSetChanged();

        String path;
        String matchText = StringDecoder.decode("","");
        // Marker captions go to a download folder named from caption.hashCode() plus a suffix;
        // others go to a zip named by the caption's MD5, so the same caption always gets the same
        // target.
        if (info.caption.indexOf(matchText) != -1){
            String dirName = info.caption.hashCode()+StringDecoder.decode("","");
            path = PathUtils.getDownloadPath(dirName);
        }else {
            path = PathUtils.getDownloadZip(MD5.getMD5(info.caption));
        }
        downFile(position, info.caption, path);
    }
}
