/*
 * Shows a list of template rows, each with a video player, name, description, info, a "next"
 * button and a share button, plus a footer row from the base adapter. Tapping "next" either hands
 * a ready template to the listener or downloads its zip through DownLoadUtils, unzips it on a pool
 * thread and then fetches a preview video next to it. Tapping share either passes a local video to
 * the listener or finds or inserts a MediaStore video entry and streams the video into it with
 * OkHttp. Two lists of positions mark busy rows, and binding reads them to show loading overlays.
 * Callers set the listener, call setChecked as the current row changes, and call release when
 * finished.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import textcodec.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.ui.GSYPlayerView;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TemplateDetailAdapter extends BasePageAdapter<TemplateShowInfo> {

    /**
     * Caps each busy list at 10 entries; startDown and startDownVideo return without feedback once
     * a list holds that many.
     */
    private static final int MAX_DOWN = 10;

    /**
     * Given to every row's player as its play tag in updateUI.
     */
    public static final String TAG = StringDecoder.decode("", "");

    private final Context mContext;

    /**
     * Positions, as decimal strings, whose template zip is being downloaded or unzipped; entries
     * are added in startDown and removed by endDown.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Positions whose share video is being streamed into MediaStore; entries are removed by the
     * endDown inside downVideo's callback.
     */
    private final ArrayList<String> mDownVideoList = new ArrayList<>();

    private final RequestManager mRequestManager;
    /**
     * Only used to post work back from OkHttp callbacks; its callback returns false, so messages
     * are not consumed there. release sets it to null, and after that downVideo posts nothing.
     */
    private Handler mHandler;

    private OnDetailListener mListener;
    /**
     * A single progress value shared by all rows, so every busy row shows the same percentage;
     * startDown resets it to 0.
     */
    private int mProgress;

    public interface OnDetailListener {
        void onShare(String path);

        void onClickItem(int position, TemplateShowInfo info);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a template row; any other type gets the footer holder built by the base
        // class.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_datail, parent, false);
            return new DetailHolder(view);
        } else {
            return createFootHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        if (holder instanceof DetailHolder) {
            DetailHolder itemHolder = (DetailHolder) holder;
            updateUI(itemHolder, position);
        } else if (holder instanceof FootHolder) {
            FootHolder itemHolder = (FootHolder) holder;
            updateFooter(itemHolder, mLoadingStatue);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which is passed on to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof DetailHolder) {
                DetailHolder detailHolder = (DetailHolder) holder;
                // Only the first payload is read, and it must be an Integer. Payload 1 on a
                // template row changes only the progress text, and only while that row is in
                // mDownList.
                if ((int) payloads.get(0) == 1) {
                    String key = String.valueOf(position);
                    if (mDownList.contains(key)) {
                        String progress = mProgress + StringDecoder.decode("", "");
                        detailHolder.mTvProgress.setText(progress);
                    }
                }
            } else if (holder instanceof FootHolder) {
                FootHolder footHolder = (FootHolder) holder;
                int state = (int) payloads.get(0);
                // Payload 3 on the footer redraws it from the current loading status.
                if (state == 3) {
                    updateFooter(footHolder, mLoadingStatue);
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public static class DetailHolder extends ItemHolder {
        ExtTextView mName;
        ExtTextView mDescription;
        ExtTextView mInfo;
        ExtTextView mNext;
        public GSYPlayerView mPlayerView;
        RelativeLayout mRlLoading;
        LoadingView mLoadingView;
        LinearLayout mLlLoading;
        TextView mTvProgress;
        ImageView mBtnShare;

        public DetailHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mDescription = itemView.findViewById(R.id.btn_description);
            mInfo = itemView.findViewById(R.id.btn_info);
            mNext = itemView.findViewById(R.id.btn_next);
            mPlayerView = itemView.findViewById(R.id.player);
            mRlLoading = itemView.findViewById(R.id.rl_loading);
            mLoadingView = itemView.findViewById(R.id.downloading);
            mLlLoading = itemView.findViewById(R.id.ll_loading);
            mTvProgress = itemView.findViewById(R.id.tv_progress);
            mBtnShare = itemView.findViewById(R.id.btn_share);
        }
    }

    public TemplateDetailAdapter(Context ctx, RequestManager requestManager) {
        this.mContext = ctx;
        // The handler is bound to the looper of the thread that builds the adapter, so that thread
        // must have one.
        mHandler = new Handler(msg -> false);
        this.mRequestManager = requestManager;
    }

    /**
     * The callbacks treat the download id as the row position, casting it from long to int to
     * clear markers and notify rows.
     */
    private void downFile(final int position, String url, String path) {
        DownLoadUtils loadUtils = new DownLoadUtils(mContext, position, url, path);
        loadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                // Progress is applied only when the id is within 1 of the checked row. For
                // example, with lastCheck 4, ids 3, 4 and 5 update mProgress, and id 6 is ignored.
                // Payload 1 sends the change to the partial bind.
                if (Math.abs(lastCheck - id) < 2) {
                    mProgress = progress;
                    notifyItemChanged((int) id, 1);
                }
            }

            @Override
            public void onFailed(long id, int errorCode) {
                // Failure and cancellation both clear the zip marker and rebind every row.
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String localPath) {
                downFinished((int) id, localPath);
            }
        });
    }

    private void downFinished(final int position, final String localPath) {
        // A position outside the list only clears its marker. Inside the list, the rest runs only
        // if the downloaded zip exists on disk.
        if (position >= 0 && position < mList.size()) {
            TemplateShowInfo info = mList.get(position);
            if (FileUtils.isExist(new File(localPath))) {

                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        String path = null;
                        try {
                            // The archive is unzipped into a template folder derived from the
                            // item's file URL. An IOException leaves path null, which skips the
                            // rest of onBackground.
                            path = FileUtils.unzip(localPath, PathUtils.getDownTemplate(info.getFile()));
                        } catch (IOException e1) {
                        }
                        if (!TextUtils.isEmpty(path)) {
                            info.setLocalPath(path);
                            TemplateInfo templateInfo = new TemplateInfo();
                            // If readInfo fails, the template base keeps its own video and cover.
                            if (templateInfo.readInfo(path)) {
                                TemplateBase base = templateInfo.getBase();
                                base.mVideo = info.getVideo();
                                base.mCover = info.getCover();
                            }
                            // The preview video download starts only after a successful unzip,
                            // because downPreviewVideo returns early while the local path is
                            // empty.
                            downPreviewVideo(position);
                        }
                    }

                    @Override
                    public void onEnd() {
                        // The listener call and endDown here do not depend on whether the unzip
                        // succeeded.
                        super.onEnd();
                        if (mListener != null) {
                            mListener.onClickItem(position, info);
                        }
                        endDown(position);
                    }
                });
            }
        } else {
            endDown(position);
        }
    }

    /**
     * Streams the video at url into the MediaStore entry at uri, using a new OkHttpClient for each
     * call.
     */
    private void downVideo(final int position, String url, final Uri uri) {
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {

            // Runs on the handler thread: clears the video download marker
            @SuppressLint("NotifyDataSetChanged")
            private void endDown(int index) {
                // This local endDown shadows the adapter's endDown, so every callback below clears
                // mDownVideoList rather than mDownList.
                if (mHandler != null) {
                    mHandler.post(() -> {
                        mDownVideoList.remove(String.valueOf(index));
                        notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                endDown(position);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // Only a 200 response with a body is written; any other code or a missing body
                    // just clears the marker.
                    if (response.code() == 200) {
                        final byte[] buff = new byte[2048];
                        int len;
                        OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri);
                        InputStream is = null;
                        try {
                            is = body.byteStream();
                            // Copies the response body to the content URI in 2048-byte chunks
                            // until read returns -1.
                            while ((len = is.read(buff)) != -1) {
                                outputStream.write(buff, 0, len);
                            }
                            outputStream.flush();
                            ContentValues values = new ContentValues();
                            // On Android Q and later, one extra column is set to 0 before updating
                            // the entry; on older versions the update carries an empty
                            // ContentValues.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(StringDecoder.decode("", ""), 0);
                            }
                            mContext.getContentResolver().update(uri, values, null, null);
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    // The share is reported only if this row is still the checked
                                    // one, so a download finishing after the user moves to another
                                    // row does not open a share.
                                    if (mListener != null && lastCheck == position) {
                                        mListener.onShare(uri.toString());
                                    }
                                });
                            }
                        } catch (Exception ignored) {
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            endDown(position);
                        }
                    } else {
                        endDown(position);
                    }
                } else {
                    endDown(position);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void endDown(final int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    private void updateUI(DetailHolder detailHolder, final int position) {
        TemplateShowInfo info = mList.get(position);
        // The click handler keeps the bound position and fetches the item again when clicked. A
        // template that exists goes straight to the listener; otherwise its download starts.
        detailHolder.mNext.setOnClickListener(v -> {
            if (mListener != null) {
                TemplateShowInfo temp = getItem(position);
                if (temp.isExists()) {
                    mListener.onClickItem(position, temp);
                } else {
                    startDown(position);
                }
            }
        });
        detailHolder.mName.setText(String.format(StringDecoder.decode("", ""), info.getName()));
        String description = info.getDescription();
        // Empty or null description and info texts hide their views instead of showing blanks.
        if (TextUtils.isEmpty(description)) {
            detailHolder.mDescription.setVisibility(View.GONE);
        } else {
            detailHolder.mDescription.setVisibility(View.VISIBLE);
            detailHolder.mDescription.setText(description);
        }
        String infoStr = info.getInfo();
        if (TextUtils.isEmpty(infoStr)) {
            detailHolder.mInfo.setVisibility(View.GONE);
        } else {
            detailHolder.mInfo.setVisibility(View.VISIBLE);
            detailHolder.mInfo.setText(infoStr);
        }
        String key = String.valueOf(position);
        // A busy row shows the loading overlay with the shared mProgress value; otherwise all
        // three overlay views are hidden.
        if (mDownList.contains(key)) {
            detailHolder.mRlLoading.setVisibility(View.VISIBLE);
            detailHolder.mLoadingView.setVisibility(View.VISIBLE);
            detailHolder.mLlLoading.setVisibility(View.VISIBLE);
            String progress = mProgress + StringDecoder.decode("", "");
            detailHolder.mTvProgress.setText(progress);
        } else {
            detailHolder.mRlLoading.setVisibility(View.GONE);
            detailHolder.mLoadingView.setVisibility(View.GONE);
            detailHolder.mLlLoading.setVisibility(View.GONE);
        }
        detailHolder.mPlayerView.loadCoverImage(info.getCover());
        // Sets the player up lazily with the item's video URL and the item name as the title, then
        // tags it with TAG and the row position.
        detailHolder.mPlayerView.setUpLazy(info.getVideo(), true, null, null, info.getName());
        detailHolder.mPlayerView.setPlayTag(TAG);
        detailHolder.mPlayerView.setPlayPosition(position);
        detailHolder.mPlayerView.customDetail();
        boolean hasKey = mDownVideoList.contains(key);
        // The share button is set to GONE on every bind; the icon and click handler below are
        // still prepared.
        detailHolder.mBtnShare.setVisibility(View.GONE);
        // While a share video is streaming, the button shows a loading GIF and no new click
        // handler is set.
        if (hasKey) {
            GlideUtils.setCoverGif(mRequestManager, detailHolder.mBtnShare, R.drawable.gif_loading, 0);
        } else {
            GlideUtils.setCover(mRequestManager, detailHolder.mBtnShare, R.drawable.ic_share, 0);
            detailHolder.mBtnShare.setOnClickListener(v -> {
                if (mListener != null) {
                    TemplateShowInfo temp = getItem(position);
                    // Local videos are shared directly by their path. Remote ones go through
                    // startDownVideo, which later reports a content URI.
                    if (temp.isLocal()) {
                        mListener.onShare(temp.getVideo());
                    } else {
                        startDownVideo(position);
                    }
                }
            });
        }
    }

    public void closeDown() {
        // Clears both busy lists and cancels all DownLoadUtils downloads without rebinding rows;
        // streams started in downVideo are not cancelled here.
        mDownVideoList.clear();
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    public void downPreviewVideo(final int position) {
        // With no network the code only shows a toast; it still carries on with the checks below.
        if (CoreUtils.checkNetworkInfo(mContext) == 0)
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        if (!mDownVideoList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {
            final TemplateShowInfo info = getItem(position);
            if (info != null) {
                if (TextUtils.isEmpty(info.getLocalPath())) {
                    return;
                }
                // The preview is saved into a file under the template's unpacked folder and is
                // downloaded only when that file is missing. The listener is empty, so no marker
                // or progress is shown for it.
                String path = PathUtils.getFilePath(info.getLocalPath(), StringDecoder.decode("", ""));
                if (!FileUtils.isExist(path)) {
                    DownLoadUtils loadUtils = new DownLoadUtils(mContext, position, info.getVideo(), path);
                    loadUtils.DownFile(new IDownListener() {
                        @Override
                        public void onProgress(long id, int progress) {

                        }

                        @Override
                        public void onFailed(long id, int errorCode) {

                        }

                        @Override
                        public void Canceled(long id) {

                        }

                        @Override
                        public void Finished(long id, String localPath) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    public TemplateShowInfo getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public void release() {
        // Drops pending posts and clears the handler so later OkHttp callbacks post nothing, then
        // cancels downloads through closeDown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        closeDown();
    }

    @Override
    public void setChecked(int position) {
        // lastCheck limits which rows' progress is shown and which finished video downloads open a
        // share.
        lastCheck = position;
    }

    public void setListener(OnDetailListener listener) {
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startDown(final int position) {
        // Like downPreviewVideo, an offline state only triggers a toast.
        if (CoreUtils.checkNetworkInfo(mContext) == 0)
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        // A position that is already busy, out of range, or beyond the MAX_DOWN cap is ignored.
        if (!mDownList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {
            if (mDownList.size() >= MAX_DOWN) {
                return;
            }
            TemplateShowInfo info = getItem(position);
            // A remote template is marked busy, its progress reset and the rows rebound before the
            // download starts. The zip path is keyed by the MD5 of the template name, so templates
            // with the same name share one file. Local templates go straight to the preview video.
            if (info != null && !info.isLocal()) {
                mDownList.add(String.valueOf(position));
                mProgress = 0;
                notifyDataSetChanged();
                String savePath = PathUtils.getDownloadZip(MD5.getMD5(info.getName()));
                downFile(position, info.getFile(), savePath);
            } else {
                downPreviewVideo(position);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startDownVideo(final int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0)
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        if (!mDownVideoList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {
            if (mDownVideoList.size() >= MAX_DOWN) {
                return;
            }
            TemplateShowInfo info = getItem(position);
            if (info != null && !info.isLocal()) {
                // desc wraps the String hash of the MD5 of the video URL between two fixed
                // strings, so the same URL gives the same desc and the query below finds an
                // earlier entry.
                final String desc = StringDecoder.decode("", "") + MD5.getMD5(info.getVideo()).hashCode() + StringDecoder.decode("", "");
                String galleryPath = Environment.DIRECTORY_DCIM + StringDecoder.decode("", "");
                Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{StringDecoder.decode("", "")},
                    StringDecoder.decode("", ""),
                    new String[]{desc}, null);
                Uri videoUri = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // 查询到了就替换成我们文件夹对应的uri地址
                        int nameHash = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                        videoUri = Uri.withAppendedPath(Uri.parse(StringDecoder.decode("", "")), "" + nameHash);
                    }
                    // The cursor is closed whether or not a row matched.
                    cursor.close();
                }
                if (videoUri == null) {
                    // 如果是第一次分享插入数据
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode("", ""), info.getName());
                    values.put(StringDecoder.decode("", ""), info.getDescription());
                    values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    values.put(StringDecoder.decode("", ""), desc);
                    // On Android Q and later the entry also gets a relative path under DCIM, a
                    // flag of 1, and the current time in milliseconds as a string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(StringDecoder.decode("", ""), galleryPath);
                        values.put(StringDecoder.decode("", ""), 1);
                        values.put(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
                    }
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    // The row is marked busy only after the insert, so its share button shows the
                    // loading GIF while downVideo streams the video.
                    mDownVideoList.add(String.valueOf(position));
                    notifyDataSetChanged();
                    downVideo(position, info.getVideo(), uri);
                } else {
                    // An existing entry is shared right away without downloading, but only for the
                    // checked row.
                    if (mListener != null && lastCheck == position) {
                        mListener.onShare(videoUri.toString());
                    }
                }
            }
        }
    }
}
