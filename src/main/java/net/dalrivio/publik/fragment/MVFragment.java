/*
 * Shows MV templates in a RecyclerView, downloads templates that are not stored locally, and
 * applies the chosen one to the host editor. MVLoader results are arranged in onSuccess and bound
 * when MSG_LIST_READY reaches the handler. Clicks go through selectMv. An item whose layer is -1
 * is downloaded first; when the download finishes, its registered id and offsets are saved to
 * ClipCache, and MSG_DOWNLOAD_DONE selects it. downloadProgress, keyed by URL, is shared by the
 * download callbacks, the adapter and teardown. The host context must implement both
 * VideoEditorView and AudioSettingsProvider.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditData;
import app.editor.VideoEditorView;

import app.cache.ClipCache;

import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.media5.VolumeConfig;

import app.watermark.Listener;
import watermark.MVLoader;

import codec.StringResolver;

import com.bumptech.glide.Glide;
import com.alvaza.AlvaZa;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.MVInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MVAEAdapter;
import net.dalrivio.publik.model.ParamItem;
import net.dalrivio.publik.ui.loading.CustomLoadingView;

import org.json.JSONException;

public class MVFragment extends BaseFragment {
    /**
     * Indices match adapter positions, including any leading none item and default MV.
     */
    public List<ParamItem> mvList = new ArrayList<>();
    public ParamItem defaultMv = null;
    public RecyclerView recyclerView;
    public MVAEAdapter adapter;
    public MVLoader mvLoader;
    /**
     * When true, the next selectMv skips its playback side effects and clears the flag.
     */
    public boolean firstLoad = true;
    public CustomLoadingView loadingView;

    public String searchKeyword;
    public boolean withNoneItem = false;

    public VolumeConfig currentMv;
    public VideoEditorView callback;
    public Context context;
    public boolean hideBottomMenu = false;
    /**
     * Position last applied; the check returns here when a download is refused because there is no
     * network.
     */
    public int checkedIndex = 0;

    public MVFragment() {
    }

    /**
     * An empty keyword forces withNoneItem to false and leaves searchKeyword null; otherwise the
     * keyword is trimmed.
     */
    public MVFragment(boolean withNoneItem, String searchKeyword, boolean firstLoad) {
        this.withNoneItem = withNoneItem;
        if (TextUtils.isEmpty(searchKeyword)) {
            StringResolver.decode("", "");
            this.withNoneItem = false;
        } else {
            this.searchKeyword = searchKeyword.trim();
        }
        this.firstLoad = firstLoad;
    }

    /**
     * Safe to call before the view exists: the stored flag is applied in onCreateView.
     */
    public void setBottomMenuHidden(boolean hidden) {
        this.hideBottomMenu = hidden;
        if (rootView != null) {
            $(R.id.rlBottomMenu).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts throw if the host does not implement the interface.
        callback = (VideoEditorView) context;
        currentMv = ((AudioSettingsProvider) context).getVolumeConfig();
    }

    /**
     * Restores the check to the position the current MV had when the list loaded, then lets the
     * host close the panel.
     */
    public void onBack() {
        if (checkedPosition != -1) {
            //取消时，选中框回到调用fragment时选中的框
            adapter.setCheckItem(checkedPosition);
        }
        callback.onBack();
    }

    /**
     * The file name comes from the MD5 of the URL, so the same URL always maps to the same file
     * under the export directory.
     */
    public final String buildCachePath(ParamItem item) {
        return StoragePaths.getExportDir() + StringResolver.decode("", "") + MD5.getMD5(item.getUrl())
                + StringResolver.decode("", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.mv);
        ClipCache.getInstance().init(getContext());
        TAG = StringResolver.decode("", "");
        mvLoader = new MVLoader(getContext(), new Listener<ParamItem>() {
            @Override
            public void onFailed() {
                loadingView.loadError(getString(R.string.load_http_failed));
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<ParamItem> result) {
                mvList.clear();
                // With a none item and a default MV, the order is [none, default, results...]; for
                // three results the size is 5 and the first result sits at position 2. Without a
                // none item, the default, if set, takes position 0.
                if (adapter.hasNoneItem()) {
                    mvList.add(0, new ParamItem());
                    if (defaultMv != null) {
                        mvList.add(1, defaultMv);
                    }
                } else {
                    if (defaultMv != null) {
                        mvList.add(0, defaultMv);
                    }
                }
                mvList.addAll(result);
                // The list is bound in handleMessage on the handler's thread, not inside the
                // loader callback.
                handler.obtainMessage(MSG_LIST_READY).sendToTarget();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler must exist before MSG_INIT and the loader callbacks post to it.
        initHandler();
        rootView = inflater.inflate(R.layout.vepub_fragment_video_short_mv, container, false);
        loadingView = (CustomLoadingView) $(R.id.loading);
        $(R.id.rlBottomMenu).setVisibility(hideBottomMenu ? View.GONE : View.VISIBLE);
        recyclerView = (RecyclerView) $(R.id.rv_ae);
        // The adapter reads the live progress map through this supplier.
        adapter = new MVAEAdapter(getContext(), () -> getDownloadProgressMap(), Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnMvClickListener((position, entity) -> onMvClicked(position, entity));
        rootView.findViewById(R.id.ivCancel).setOnClickListener(v -> onBack());
        rootView.findViewById(R.id.ivSure).setOnClickListener(v -> callback.onSure());
        TextView tvBottomTitle = (TextView) $(R.id.tvBottomTitle);
        tvBottomTitle.setText(R.string.mv);
        if (handler != null) {
            handler.obtainMessage(MSG_INIT).sendToTarget();
        }

        // Started after the views exist, because both callbacks touch loadingView and the adapter.
        mvLoader.load(searchKeyword, withNoneItem);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvLoader != null) {
            mvLoader.cancel();
        }
        ClipCache.getInstance().close();
        handler = null;
        // Resetting firstLoad lets the next selection skip the playback steps again.
        this.firstLoad = true;
    }

    @Override
    public void onDestroyView() {
        if (mvLoader != null) {
            mvLoader.cancel();
        }
        super.onDestroyView();
        if (downloadProgress != null) {
            DownLoadUtils.forceCancelAll();
            downloadProgress.clear();
        }
        if (handler != null) {
            handler.removeMessages(MSG_INIT);
            handler.removeMessages(MSG_LIST_READY);
            handler.removeMessages(MSG_DOWNLOAD_DONE);
            handler.removeMessages(MSG_DOWNLOAD_CANCEL);
            handler = null;
        }
    }

    /**
     * 下载
     */

    public final void downloadMv(final int position, final ParamItem paramItem) {

        // The URL key prevents a second download of an item already in flight.
        if (!downloadProgress.containsKey(paramItem.getUrl())) {
            final String url = paramItem.getUrl();
            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), position, url, buildCachePath(paramItem));
            downLoadUtils.DownFile(new IDownFileListener() {

                @Override
                public void Canceled(long id) {
                    new StringBuilder().append(StringResolver.decode("", "")).append(id);
                    // Events are handled only while the fragment is active and its handler is
                    // alive. The id is cast to int and used by the handler as an adapter position.
                    if (active && handler != null) {
                        downloadProgress.remove(url);
                        handler.obtainMessage(MSG_DOWNLOAD_CANCEL, (int) id, 0).sendToTarget();
                    }
                }

                @Override
                public void onProgress(long id, int progress) {
                    if (active && handler != null) {
                        downloadProgress.put(url, progress);
                        adapter.setProgress((int) id, progress);

                    }
                }

                @Override
                public void Finished(long id, String filename) {
                    LogUtil.i(TAG, StringResolver.decode("", "") + filename);
                    if (active && handler != null) {
                        downloadProgress.remove(url);
                        try {
                            MVInfo mvInfo = AlvaZa.registerMV(filename);
                            if (mvInfo != null) {
                                paramItem.setLayerAndVolume(mvInfo.getId(), mvInfo.getAspectRatio());
                                paramItem.setStartOffset(MediaUtils.floatToMillis(mvInfo.getHeadDuration()));
                                paramItem.setEndOffset(MediaUtils.floatToMillis(mvInfo.getLastDuration()));
                            }
                            paramItem.setLocalPath(filename);
                            ClipCache.getInstance().saveItem(paramItem);
                            handler.obtainMessage(MSG_DOWNLOAD_DONE, (int) id, 0).sendToTarget();
                        } catch (JSONException | IOException e) {
                        }

                    }
                }
            });

            // Progress 1 is recorded at once, so a second click is deduplicated even before the
            // first progress event.
            if (active && handler != null) {
                downloadProgress.put(url, 1);
                adapter.setDownloading(position);
            }
        } else {
            new StringBuilder().append(StringResolver.decode("", "")).append(paramItem.getUrl())
                    .append(StringResolver.decode("", ""));
        }
    }

    /**
     * Applies the MV at position; del is true for user clicks and false for the selection that
     * follows a finished download.
     */
    public final void selectMv(int position, boolean del) {
        boolean applyTask = true;

        // The none item resets the offset, trim, MV id and editor MV, then stops looping and
        // playback and returns before the firstLoad handling.
        if (adapter.hasNoneItem() && position == 0) {
            EditData.getInstance().setOffset(0);
            EditData.getInstance().setTrimDuration(0);
            currentMv.setMv(0, 0);
            callback.getEditorVideo().setMV(0);
            checkedIndex = position;
            adapter.setCheckItem(position);
            callback.setLooping(false);
            callback.setPlaybackEnabled(false);
            return;
        }

        // An out-of-range position applies nothing, but applyTask stays true, so the playback
        // steps below still run.
        if (position < 0 || position >= mvList.size()) {
            new StringBuilder().append(StringResolver.decode("", "")).append(position)
                    .append(StringResolver.decode("", "")).append(mvList.size());
        } else {
            final ParamItem paramItem = mvList.get(position);
            if (currentMv.getMVId() != paramItem.getLayer()) {
                // A layer of -1 marks an item not yet downloaded; any other layer is applied at
                // once.
                if (paramItem.getLayer() != -1) {
                    EditData.getInstance().setOffset(paramItem.getStartOffset());
                    EditData.getInstance().setTrimDuration(paramItem.getEndOffset());
                    currentMv.setMv(paramItem.getLayer(), (int) paramItem.getVolume());
                    callback.getEditorVideo().setMV(paramItem.getLayer());
                    checkedIndex = position;
                    adapter.setCheckItem(position);
                } else {//没网不该下载等,该提示
                    // A network check result of 0 returns the check to the previous item and shows
                    // a prompt to enable Wi-Fi.
                    if (CoreUtils.checkNetworkInfo(context) == 0) {//提示打开网络
                        applyTask = false;
                        adapter.setCheckItem(checkedIndex);
                        onToast(R.string.please_open_wifi);
                    } else {
                        // The item is checked while downloading; applyTask is false, so playback
                        // is not disabled for it.
                        downloadMv(position, paramItem);
                        applyTask = false;
                        adapter.setCheckItem(position);
                    }
                }
            } else {
                new StringBuilder().append(StringResolver.decode("", "")).append(position);
            }
        }
        if (firstLoad) {
            firstLoad = false;
        } else {
            // Only user clicks stop looping; music is released unless position 0 was picked.
            if (del) {
                callback.setLooping(false);
                if (position != 0) {
                    EditData.getInstance().releaseMusic();
                }
            }
            if (applyTask) {
                callback.setPlaybackEnabled(false);
            }
            // Playback restarts if it is stopped, whichever branch was taken above.
            if (!callback.isPlaying()) {
                callback.start();
            }
        }
    }

    /**
     * 0x35 is 53, which keeps it distinct from 59, 56 and -58.
     */
    public final int MSG_LIST_READY = 0x35;
    public final int MSG_INIT = 59;
    public final int MSG_DOWNLOAD_DONE = 56;

    public final int MSG_DOWNLOAD_CANCEL = -58;
    /**
     * Maps a URL to its last progress percent; the presence of a key marks a download in flight.
     */
    public HashMap<String, Integer> downloadProgress = new HashMap<>();
    public Handler handler = null;
    /**
     * Stays -1 until MSG_LIST_READY finds the current MV in the list.
     */
    public int checkedPosition = -1;

    public final void initHandler() {
        handler = new Handler((msg) -> handleMessage(msg));
    }

    /**
     * For MSG_LIST_READY, the last item whose layer equals the current MV id is checked; for
     * example, an id of 7 at position 3 gives 3. With no match, 0 is checked and checkedPosition
     * is left as it was. Returning false lets the Handler run its own handleMessage.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LIST_READY:
                DialogUtils.dismissLoading();
                int size = mvList.size();
                int currentId = currentMv.getMVId();
                int currentSelctedIndex = 0;
                for (int i = 0, index = 0; i < size; i++, index++) {
                    if (currentId == mvList.get(i).getLayer()) {
                        currentSelctedIndex = index;
                        checkedPosition = currentSelctedIndex;
                    }
                }
                loadingView.setVisibility(View.GONE);
                $(R.id.ll_ae).setVisibility(View.VISIBLE);
                adapter.setData(mvList, currentSelctedIndex);
                break;
            case MSG_INIT:
                break;
            case MSG_DOWNLOAD_DONE:
                // arg1 holds the download id and is used as the position; del is false, so looping
                // and music are not touched.
                int x = msg.arg1;
                adapter.setCheckItem(x);
                selectMv(x, false);
                break;

            case MSG_DOWNLOAD_CANCEL:
                int y = msg.arg1;
                adapter.setCancelProgress(y);
                break;
        }

        return false;
    }

    public void setDefaultMv(ParamItem item) {
        defaultMv = item;
    }

    /**
     * Every click passes del as true.
     */
    private void onMvClicked(int position, ParamItem paramItem) {
        selectMv(position, true);
    }

    private HashMap getDownloadProgressMap() {
        return downloadProgress;
    }
}
