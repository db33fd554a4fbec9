/*
 * Shows a row of effect filters and turns a tap into a usable, selected effect. A tapped item
 * whose files are already on disk is registered right away. For one decoded type, the code first
 * snapshots the current player frame on a pool thread, saves it as an image and posts registration
 * back through mHandler. An item that is not on disk but has a file URL is downloaded through
 * DownLoadUtils, tracked per position in mDownloading, then unzipped and registered. A single
 * progress value and the inherited lastCheck index drive the loading view and highlight of every
 * row. setCallback must be called before any click, and the context must be an Activity, since
 * both are used without checks.
 */
package net.pelvovik.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import stringresolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.EffectData;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.manager.EffectManager;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class FreezeAdapter extends BaseRVAdapter<FreezeAdapter.EffectsHolder> {
    /**
     * Backing list, replaced as a whole by addAll. Indexes into it double as download request ids
     * and as the positions passed to the callback.
     */
    private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    private OnCallBack mCallback;
    /**
     * Created on the first download. A live entry for a position makes further clicks on that row
     * start nothing, until a cancel, failure or finish removes it.
     */
    private SparseArray<DownLoadUtils> mDownloading = null;
    private final Context mContext;
    private final int mColorNormal;
    private final int mColorSelected;
    /**
     * One value shared by all rows and shown only on the row at lastCheck. The loading view
     * appears only strictly between 0 and 100, so 100 (idle or finished) and 0 (failed) both hide
     * it.
     */
    private int mDownloadProgress = 100;
    private final RequestManager mRequestManager;
    /**
     * Bound to the looper of the thread that builds the adapter. Its callback returns false, so
     * posted runnables run normally.
     */
    private final Handler mHandler = new Handler(msg -> false);

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freeze, parent, false);
        EffectsHolder holder = new EffectsHolder(view);
        // One listener per holder. onBindViewHolder stores the bound position in it through the
        // view tag, so a click reads the row's current position.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The old index is copied before it is overwritten, so that both the old and the
                // new row get a partial rebind. A tap on the selected row is ignored unless repeat
                // clicks are enabled.
                int lastCheck = FreezeAdapter.this.lastCheck;
                if (lastCheck != position || enableRepeatClick) {
                    FreezeAdapter.this.lastCheck = position;
                    FreezeAdapter.this.notifyItemChanged(lastCheck, StringDecoder.decode("", ""));
                    FreezeAdapter.this.notifyItemChanged(position, StringDecoder.decode("", ""));
                    EffectFilterInfo info = FreezeAdapter.this.getItem(position);
                    if (FileUtils.isExist(info.getLocalPath())) {
                        if (TextUtils.equals(StringDecoder.decode("", ""), info.getType())) {
                            // The snapshot finishes on a worker thread. The destroyed check and
                            // the handler post keep registerFilter off that thread and away from a
                            // dead Activity.
                            createThumb(path -> {
                                if (!((Activity) mContext).isDestroyed()) {
                                    mHandler.post(() -> registerFilter(info, position, path, false));
                                }
                            });
                        } else {
                            // Types that need no snapshot are reported at once, with a null path.
                            mCallback.onItemClick(position, null);
                        }
                    } else {
                        if (TextUtils.isEmpty(info.getFile())) {
                            mCallback.onItemClick(position, null);
                        } else {
                            // The result arrives later, through the download listener.
                            down(v.getContext(), position, info);
                        }
                    }
                }
            }
        };
        holder.mImageView.setOnClickListener(listener);
        holder.mImageView.setTag(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position) {
        // The position is refreshed on every bind, because holders are recycled between rows.
        final BaseItemClickListener lp = (BaseItemClickListener) holder.mImageView.getTag();
        lp.setPosition(position);

        EffectFilterInfo info = mEffectList.get(position);
        holder.mText.setText(info.getName());

        // With an empty type, the cover must be numeric text; for example, "123" becomes 123. Any
        // other text throws NumberFormatException.
        if (TextUtils.isEmpty(info.getType())) {
            GlideUtils.setCover(mRequestManager, holder.mImageView, Integer.parseInt(info.getCover()));
        } else {
            GlideUtils.setCover(mRequestManager, holder.mImageView, info.getCover());
        }
        holder.mImageView.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mText.setTextColor(mColorNormal);
        }

        updateCheckProgress(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsHolder holder, int position, List<Object> payloads) {
        // With no payload, the full bind runs.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read. It is cast to String, which matches both payload
            // kinds sent in this class.
            String pay = (String) payloads.get(0);
            if (StringDecoder.decode("", "").equals(pay)) {
                updateCheckProgress(holder, position);
            } else if (String.valueOf(position).equals(pay)) {
                updateCheckProgress(holder, position);
            }
        }
    }

    public FreezeAdapter(Context context, RequestManager manager) {
        mContext = context;
        Resources resources = context.getResources();
        mColorNormal = resources.getColor(R.color.transparent_white);
        mColorSelected = resources.getColor(R.color.main_orange);

        mRequestManager = manager;
    }

    private void createThumb(final IThumbCallBack callback) {
        ThreadPoolUtils.executeEx(() -> {
            // Runs on a pool thread. The callback is invoked on that thread, with the saved path,
            // or null if the snapshot fails.
            BaseVirtual virtualVideo = mCallback.getThumbVirtualVideo();
            float time = mCallback.getPlayer().getCurrentPosition();
            float videoRatio = 1;
            // Adding 0f forces float division; for example, 1920 / 1080f gives about 1.78. If
            // anything throws, the ratio stays at 1 (square).
            try {
                videoRatio = (mCallback.getPlayer().getVideoWidth() / (mCallback.getPlayer().getVideoHeight() + 0f));
            } catch (Exception e) {
            }

            int videoMinSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
            // The shorter side is kept at the configured minimum. With a minimum of 720 and a
            // ratio of 16/9, the width becomes 1280 and the height 1280 / 1.78, which is 720. With
            // a ratio of 9/16, the width stays 720 and the height becomes 1280.
            if (videoRatio > 1) {
                videoMinSide *= videoRatio;
            }

            int videoExportHeight = (int) (videoMinSide / videoRatio);

            // ARGB_8888 takes 4 bytes per pixel, so 1280×720 is about 3.7 MB.
            Bitmap bitmap = Bitmap.createBitmap(videoMinSide, videoExportHeight, Bitmap.Config.ARGB_8888);

            String path = null;
            // If getSnapshot returns false, path stays null.
            if (virtualVideo.getSnapshot(mContext, time, bitmap, false)) {
                Bitmap fb = null;
                Matrix m1 = new Matrix();
                m1.postTranslate(bitmap.getWidth(), 0);
                try {
                    fb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m1, true);
                } catch (OutOfMemoryError ignored) {
                }
                path = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // If copying ran out of memory, fb is null and the unmodified snapshot is saved
                // instead.
                if (fb != null) {
                    BitmapUtils.saveBitmapToFile(fb, path);
                } else {
                    BitmapUtils.saveBitmapToFile(bitmap, path);
                }
            }
            // The source bitmap is recycled before the callback runs, so nothing after this point
            // may touch it.
            bitmap.recycle();
            callback.onSuccess(path);
        });
    }

    private void down(final Context context, final int position, final EffectFilterInfo info) {
        if (mDownloading == null) {
            mDownloading = new SparseArray<>();
        }
        DownLoadUtils downLoadUtils = mDownloading.get(position);

        if (downLoadUtils == null) {
            // The position doubles as the request id, so every listener method casts requestId
            // back to an int to find its row.
            downLoadUtils = new DownLoadUtils(context, position, info.getFile(), getDstPath(info.getFile()));
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onProgress(long requestId, int percent) {
                    setDownProgress((int) requestId, percent);
                }

                @Override
                public void Canceled(long requestId) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(requestId);
                    int id = (int) requestId;
                    setDownFailed(id);
                    if (mDownloading != null) {
                        mDownloading.remove(id);
                    }
                }

                @Override
                public void onFailed(long requestId, int error) {
                    int id = (int) requestId;
                    setDownFailed(id);
                    if (error == -1) {
                        Utils.autoToastNormal(context, R.string.please_check_network);
                    }
                    if (mDownloading != null) {
                        mDownloading.remove(id);
                    }
                }

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void Finished(long requestId, String path) {
                    // The entry is removed before the destroyed check, so finished downloads never
                    // stay in the map.
                    if (mDownloading != null) {
                        mDownloading.remove((int) requestId);
                    }
                    // If the Activity is gone, the archive stays on disk, unextracted.
                    if (((Activity) mContext).isDestroyed()) {
                        return;
                    }
                    try {
                        // The archive is extracted into a folder named after its path's hashCode
                        // and then deleted. An IOException here leaves the item without a local
                        // path, and no callback fires.
                        String localpath = FileUtils.unzip(path, PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(path.hashCode())));
                        FileUtils.deleteAll(path);
                        int id = (int) requestId;
                        // getItem returns null if the list has since shrunk below this id.
                        EffectFilterInfo info = getItem(id);
                        if (info != null) {
                            info.setLocalPath(localpath);

                            if (TextUtils.equals(info.getType(), StringDecoder.decode("", ""))) {
                                createThumb(path1 -> {
                                    if (!((Activity) mContext).isDestroyed()) {
                                        mHandler.post(() -> registerFilter(info, id, path1, true));
                                    }
                                });
                            } else {
                                registerFilter(info, id, null, true);
                            }
                        }
                    } catch (IOException ignored) {
                    }
                }
            });

            mDownloading.put(position, downLoadUtils);
        } else {
            new StringBuilder().append(StringDecoder.decode("", "")).append(info.getFile()).append(StringDecoder.decode("", ""));
        }
    }

    /**
     * The same URL always maps to the same target file, because the name is its MD5.
     */
    private String getDstPath(String url) {
        return PathUtils.getRdEffects() + StringDecoder.decode("", "") + MD5.getMD5(url);
    }

    /**
     * Registers the item with EffectManager and records the snapshot path, which is null for types
     * without one. When replace is set (the download paths), the item is also stored through
     * EffectData. It then pushes the whole list to EffectManager, selects the row with progress
     * 100 and reports it to the callback. Here lastCheck is simply the position.
     */
    private void registerFilter(EffectFilterInfo info, int lastCheck, String path, boolean replace) {
        EffectManager.getInstance().init(info);
        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());

        info.setFreeZePath(path);
        if (replace) {
            EffectData.getInstance().replace(info);
        }
        EffectManager.getInstance().setFilterList(mEffectList);
        this.setDownEnd(lastCheck);

        mCallback.onItemClick(lastCheck, path);//条用回调函数
    }

    /**
     * A null or empty list leaves the adapter empty. Both the selection and the progress are reset
     * before the full rebind.
     */
    public void addAll(ArrayList<EffectFilterInfo> data, int position) {
        mEffectList.clear();
        if (data != null && data.size() > 0) {
            mEffectList.addAll(data);
        }
        lastCheck = position;
        mDownloadProgress = 100;
        notifyDataSetChanged();
    }

    private void setDownEnd(int position) {
        lastCheck = position;
        mDownloadProgress = 100;
        notifyDataSetChanged();
    }

    /**
     * Progress 0 hides the loading view, since the visibility check excludes 0.
     */
    private void setDownFailed(int position) {
        lastCheck = position;
        mDownloadProgress = 0;
        notifyDataSetChanged();
        Utils.autoToastNormal(mContext, R.string.please_check_network);
    }

    /**
     * The downloading row becomes lastCheck, so the progress is shown on it. For example, which=2
     * and progress=40 send payload "2", and row 2 shows the loading view.
     */
    private void setDownProgress(final int which, final int progress) {
        lastCheck = which;
        mDownloadProgress = progress;
        notifyItemRangeChanged(which, 1, which + "");
    }

    private void updateCheckProgress(final EffectsHolder holder, final int position) {
        holder.mImageView.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));
        if (position == lastCheck) {
            if (mDownloadProgress < 100 && mDownloadProgress > 0) {
                holder.mLoadingView.setVisibility(View.VISIBLE);
            } else {
                holder.mLoadingView.setVisibility(View.GONE);
            }
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            holder.mText.setTextColor(mColorNormal);
        }
    }

    /**
     * Returns null outside 0..size-1, for example for -1, or for size itself.
     */
    public EffectFilterInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return mEffectList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    /**
     * Linear scan that returns the first row whose core filter id matches, or -1 if none does.
     */
    public int getPosition(int filterType) {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            EffectFilterInfo filterInfo = getItem(i);
            if (filterInfo.getCoreFilterId() == filterType) {
                return i;
            }
        }
        return -1;
    }

    public void setCallback(OnCallBack callback) {
        this.mCallback = callback;
    }

    /**
     * A no-op when the row is already selected; otherwise every row is rebound.
     */
    public void setCheckItem(int position) {
        if (position != lastCheck) {
            lastCheck = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Supplies the video and player that createThumb reads. It also receives the selected
     * position, with the saved snapshot path or null.
     */
    public interface OnCallBack {
        VirtualVideo getThumbVirtualVideo();

        VirtualVideoView getPlayer();

        void onItemClick(int position, String custom);
    }

    public static class EffectsHolder extends RecyclerView.ViewHolder {
        TextView mText;
        ShapeableImageView mImageView;
        LoadingView mLoadingView;

        public EffectsHolder(View itemView) {
            super(itemView);
            mText = Utils.$(itemView, R.id.tvItemCaption);
            mImageView = Utils.$(itemView, R.id.ivItemImage);
            mLoadingView = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * Receives the saved image path, or null when the snapshot failed.
     */
    public interface IThumbCallBack {
        void onSuccess(String path);
    }
}
