/*
 * Shows effect entries in a RecyclerView, using a pad or a phone item layout, and takes each entry
 * from a click to use. Clicking an entry whose file is already local reports it through
 * OnCallBack. For one type, a snapshot of the current player frame is first taken on a worker
 * thread and the effect is registered with it. An entry without a local file is downloaded, except
 * for two time effects matched by name. Downloads are tracked by list position as a string:
 * mDownList holds running ones and mDownFailList failed ones, and binding shows a loading view or
 * a retry icon from these lists. A finished download is unzipped, registered with EffectManager
 * and saved, and it is reported only if its position is still the checked one (lastCheck,
 * inherited from the base adapter).
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.EffectData;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.manager.EffectManager;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.model.IApiInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

@SuppressLint("NotifyDataSetChanged")
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectsHolder> {

    private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    /**
     * Positions, as strings, of downloads in progress. endDown removes an entry when its download
     * finishes, fails or is cancelled.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Positions whose last download failed. downFinished removes a position once a later download
     * of it completes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    /**
     * Used to bring filter registration back from the snapshot worker thread onto this handler's
     * looper.
     */
    private final Handler mHandler = new Handler((message -> false));
    private final Context mContext;
    private final boolean mIsPad;

    private final int ROUNDED_CORNER;
    private final int mColorNormal;
    private final int mColorSelected;
    private OnCallBack mCallback;
    private final RequestManager mRequestManager;
    /**
     * Cap on concurrent downloads. startDown drops requests beyond it rather than queueing them.
     */
    private final static int MAX_DOWN = 10;

    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        mContext =context;
        mIsPad = SdkEntry.getSdkService().getUIConfig().isPad();
        mRequestManager = requestManager;
        mColorNormal = ContextCompat.getColor(context, R.color.transparent_white);
        mColorSelected = ContextCompat.getColor(context, R.color.main_orange);
        ROUNDED_CORNER=CoreUtils.dip2px( context, 4);
    }

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mIsPad) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_effect, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        }
        EffectsHolder effectsHolder = new EffectsHolder(view);
        // A single listener is built per holder and stored in the view's tag, so onBindViewHolder
        // can update its position when the holder is reused.
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click on the already checked row does nothing unless enableRepeatClick is set.
                if (lastCheck != position || enableRepeatClick) {
                    int last = lastCheck;
                    lastCheck = position;
                    // Both the previous row and the new row are redrawn, so the highlight moves
                    // from one to the other.
                    notifyItemChanged(last, StringDecoder.decode("", ""));
                    notifyItemChanged(position, StringDecoder.decode("", ""));
                    EffectFilterInfo apiInfo = getItem(position);
                    // A local file means no download is needed. For one type, a frame snapshot is
                    // made before registering; other types are reported at once with a null path.
                    if (FileUtils.isExist(apiInfo.getLocalPath())) {
                        if (TextUtils.equals(StringDecoder.decode("", ""), apiInfo.getType())) {
                            createThumb(path -> {
                                //创建缩略图之后，如果activity不存在 不在注册
                                if (!((Activity) mContext).isDestroyed()) {
                                    // Registration is skipped if the activity was destroyed while
                                    // the snapshot was being made.
                                    mHandler.post(() -> registerFilter(apiInfo, position, path, false));
                                }
                            });
                        } else {
                            mCallback.onItemClick(position, null);
                        }
                    } else {
                        // The two time effects, matched by their localized names, are reported
                        // directly without downloading.
                        if ((apiInfo.getName()).equals(mContext.getString(R.string.effect_time_slow)) || (apiInfo.getName()).equals(mContext.getString(R.string.effect_time_repeat))) {
                            mCallback.onItemClick(position, null);
                        } else {
                            startDown(position);
                        }
                    }
                }
            }
        };
        effectsHolder.mLlEffect.setOnClickListener(clickListener);
        effectsHolder.mLlEffect.setTag(clickListener);
        return effectsHolder;
    }

    public interface IThumbCallBack {
        void onSuccess(String path);
    }

    /**
     * Runs on a pool thread, and the callback is called on that same thread. It receives null if
     * the snapshot could not be taken.
     */
    private void createThumb(IThumbCallBack callBack) {
        ThreadPoolUtils.executeEx(() -> {
            BaseVirtual video = mCallback.getThumbVirtualVideo();
            //拿到当前帧画面
            float time = mCallback.getPlayer().getCurrentPosition();
            float ratio;
            try {
                // Width over height, with + 0.f forcing float division. Any exception falls back
                // to a square ratio of 1.
                ratio = mCallback.getPlayer().getVideoWidth() / (mCallback.getPlayer().getVideoHeight() + 0.f);
            } catch (Exception e) {
                ratio = 1;
            }
            int size = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
            // Makes the shorter side equal the configured minimum side. With a minimum of 720, a
            // 1600x800 player gives a ratio of 2, so the bitmap is 1440x720; a 720x1280 player
            // gives 0.5625, so it is 720x1280.
            if (ratio > 1) {
                size *= ratio;
            }
            int height = (int) (size / ratio);
            Bitmap snapShot = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
            String path = null;
            if (video.getSnapshot(mContext, time, snapShot, false)) {
                Bitmap bitmap = null;
                Matrix matrix = new Matrix();
                matrix.postTranslate(snapShot.getWidth(), 0);
                try {
                    bitmap = Bitmap.createBitmap(snapShot, 0, 0, snapShot.getWidth(), snapShot.getHeight(),
                            matrix, true);
                } catch (OutOfMemoryError ignored) {
                }
                path = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // If creating the transformed bitmap ran out of memory, the untransformed snapshot
                // is saved instead.
                if (bitmap != null) {
                    //首先保存图片
                    BitmapUtils.saveBitmapToFile(bitmap, path);
                } else {
                    BitmapUtils.saveBitmapToFile(snapShot, path);
                }
            }
            // The snapshot is recycled after saving. The callback still runs when the snapshot
            // failed, with a null path.
            snapShot.recycle();
            callBack.onSuccess(path);
        });
    }

    private void downFile(int position, String url, String zipPath) {
        // The list position is used as the download id, so each callback can map its id back to
        // the row.
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, url, zipPath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String zipPath) {
                downFinished((int) id, zipPath);
            }

            @Override
            public void onFailed(long id, int code) {
                String key = String.valueOf(id);
                if (!mDownFailList.contains(key)) {
                    mDownFailList.add(key);
                }
                // Clears the selection if it pointed at the failed row, so that row no longer
                // shows as checked.
                if (lastCheck == id) {
                    lastCheck = -1;
                }
                endDown((int) id);
            }

            @Override
            public void onProgress(long id, int progress) {
            }
        });
    }

    /**
     * Unzips into a folder named after the hash of the zip path. If unzipping throws or returns an
     * empty path, the zip is kept and the entry is left unchanged.
     */
    private void downFinished(int position, @NonNull String zipPath) {
        mDownFailList.remove(String.valueOf(position));
        if (position >= 0 && position < mEffectList.size()) {
            EffectFilterInfo effectFilterInfo = mEffectList.get(position);
            String filePath = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(zipPath.hashCode()));
            String localPath = null;
            try {
                localPath = FileUtils.unzip(zipPath, filePath);
            } catch (IOException ignored) {
            }
            if (effectFilterInfo != null && !TextUtils.isEmpty(localPath)) {
                FileUtils.deleteAll(zipPath);
                effectFilterInfo.setLocalPath(localPath);
                // The parameter list is read from the unzipped folder before registration, so
                // EffectManager sees the new parameters.
                effectFilterInfo.setParamList(EffectManager.getInstance().getParamList(localPath));
                if (TextUtils.equals(effectFilterInfo.getType(), StringDecoder.decode("", ""))) {
                    //该类型先创建缩略图再注册
                    createThumb(path -> {
                        if (!((Activity) mContext).isDestroyed()) {
                            mHandler.post(() -> registerFilter(effectFilterInfo, position, path, true));
                        }
                    });
                } else {
                    //下载成功注册滤镜
                    registerFilter(effectFilterInfo, position, null, true);
                }
            }
            // endDown runs on every path, so the loading indicator is always cleared.
            endDown(position);
        } else {
            endDown(position);
        }

    }

    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        // A full refresh, because both the loading and the failure markers can change for this
        // row.
        notifyDataSetChanged();
    }
    /**
     * isUpdate is true only for fresh downloads, and only then is the entry written to EffectData.
     * The whole list is then pushed back to EffectManager. onItemClick fires only if location is
     * still checked, so a download that finishes after the user has moved on does not change the
     * selection.
     */
    private void registerFilter(EffectFilterInfo apiInfo, int location, String path, boolean isUpdate) {
        EffectManager.getInstance().init(apiInfo);
        EffectManager.getInstance().add(apiInfo.getFile(),apiInfo.getCoreFilterId());
        apiInfo.setFreeZePath(path);
        if (isUpdate) {
            EffectData.getInstance().replace(apiInfo);
        }
        EffectManager.getInstance().setFilterList(mEffectList);
        if (location == lastCheck) {
            mCallback.onItemClick(location, path);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull EffectsHolder holder, int position) {
        BaseItemClickListener positionListener = (BaseItemClickListener) holder.mLlEffect.getTag();
        // Holders are reused, so the click listener's position must be refreshed on every bind.
        positionListener.setPosition(position);
        EffectFilterInfo info = mEffectList.get(position);
        holder.mText.setText(info.getName());
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mText.setTextColor(mColorNormal);
        }
        if (mIsPad) {
            // For time effects the cover string is parsed as an integer drawable resource rather
            // than a URL.
            if (mContext.getString(R.string.effcet_time).equals(info.getType())) {
                GlideUtils.setCover(mRequestManager,holder.mImageView2,(Integer.parseInt(info.getCover())),5);
            } else {
                // A cover whose lowercase name ends with a particular suffix is loaded as a GIF.
                if (!TextUtils.isEmpty(info.getCover()) && info.getCover().toLowerCase().endsWith(StringDecoder.decode("", ""))) {
                    GlideUtils.setCoverGif(mRequestManager,holder.mImageView2, info.getCover(),5);
                } else {
                    GlideUtils.setCover(mRequestManager,holder.mImageView2, info.getCover(),5);
                }
            }
            holder.mImageView2.setChecked(lastCheck == position);
        } else {
            if (mContext.getString(R.string.effcet_time).equals(info.getType())) {
                GlideUtils.setCover(mRequestManager,holder.mImageView,Integer.parseInt(info.getCover()), ROUNDED_CORNER);
            } else {
                if (!TextUtils.isEmpty(info.getCover()) && info.getCover().toLowerCase().endsWith(StringDecoder.decode("", ""))) {
                    GlideUtils.setCoverGif(mRequestManager,holder.mImageView, info.getCover(),ROUNDED_CORNER);
                } else {
                    GlideUtils.setCover(mRequestManager,holder.mImageView, info.getCover(),ROUNDED_CORNER);
                }
            }
            holder.mBorder.setSelected((lastCheck == position));
        }
        if (holder.mIvAdjust != null) {
            holder.mIvAdjust.setVisibility(View.GONE);
        }
        // Display priority: downloading shows the loader, otherwise a failure shows the retry
        // icon. The adjust control shows only on the checked row when isAdjust is true.
        String sPosition=String.valueOf(position);
        if (mDownList.contains(sPosition)) {
            //正在下载
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(sPosition)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
                if (lastCheck == position) {
                    if (info.isAdjust() && holder.mIvAdjust != null) {
                        holder.mIvAdjust.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list; a null or empty list leaves it empty. lastCheckCut becomes the
     * checked position.
     */
    public void addAll(ArrayList<EffectFilterInfo> list, int lastCheckCut) {
        mEffectList.clear();
        if (list != null && list.size() > 0) {
            mEffectList.addAll(list);
        }
        lastCheck = lastCheckCut;
        notifyDataSetChanged();
    }

    /**
     * Only running downloads are dropped. Failure marks stay, so retry icons remain.
     */
    public void closeDown() {
        mDownList.clear();//关闭下载，删除下载列表
        DownLoadUtils.forceCancelAll();
    }

    public EffectFilterInfo getItem(int position) {
        // Returns null for any index outside 0 to size-1.
        if (position >= 0 && position <= getItemCount() - 1) {
            return mEffectList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    /**
     * Returns the first entry whose resource id equals file, or -1 if none matches or file is
     * empty.
     */
    public int getPosition(String file) {
        if (TextUtils.isEmpty(file)) {
            return -1;
        }
        int i = getItemCount();
        for (int index = 0; index < i; index++) {
            if (file.equals(getItem(index).getResourceId())) {
                return index;
            }
        }
        return -1;
    }

    public void setCallback(OnCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void setChecked(int pos) {
        super.setChecked(pos);
        // After the base class records the check, a download of that entry starts. startDown
        // returns early if the file already exists.
        if (lastCheck >= 0 && lastCheck < mEffectList.size()) {
            startDown(lastCheck);
        }
    }

    public void startDown(int position) {
        // With no network this only shows a toast; the method still goes on.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (!mDownList.contains(String.valueOf(position))
                && position >= 0
                && position < mEffectList.size()) {
            // Requests over MAX_DOWN are dropped silently, and the row shows no loader.
            if (mDownList.size() >= MAX_DOWN) {
                return;
            }
            IApiInfo apiInfo = getItem(position);
            if (apiInfo == null || apiInfo.isExistFile(mContext)) {
                return;
            }
            mDownList.add(String.valueOf(position));
            notifyDataSetChanged();
            // The zip name comes from the MD5 of the download URL, so the same URL always maps to
            // the same zip file.
            String zipPath = PathUtils.getDownloadZip(MD5.getMD5(apiInfo.getFile()));
            downFile(position, apiInfo.getFile(), zipPath);
        }
    }

    /**
     * Supplies the video and player that createThumb uses for snapshots. onItemClick receives the
     * snapshot path, or null.
     */
    public interface OnCallBack {
        VirtualVideo getThumbVirtualVideo();
        VirtualVideoView getPlayer();
        void onItemClick(int position, String path);
    }

    /**
     * On pad only mImageView2 is set; on phone only mImageView and mBorder are set.
     * onBindViewHolder picks between them using the same mIsPad flag.
     */
    public class EffectsHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlEffect;
        TextView mText;
        ImageView mImageView;
        ExtRoundRectSimpleDraweeView mImageView2;
        ExtListItemStyle mBorder;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;
        LinearLayout mIvAdjust;

        public EffectsHolder(View view) {
            super(view);
            mLlEffect = Utils.$(view, R.id.ll_effect);
            mText = Utils.$(view, R.id.tvItemCaption);
            mLoadingView = view.findViewById(R.id.loading);
            mIvFailAgain = view.findViewById(R.id.iv_fail_again);
            mIvAdjust = view.findViewById(R.id.llAdjust);
            mLoadingView.setRound(ROUNDED_CORNER);
            GlideUtils.setCover(mRequestManager,mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
            if (mIsPad) {
                mImageView2 = view.findViewById(R.id.ivItemImage2);
                mImageView2.setCornersRadius(ROUNDED_CORNER);
            } else {
                mImageView = Utils.$(view, R.id.icon);
                mBorder = Utils.$(view, R.id.ivBorder);
            }
        }
    }
}
