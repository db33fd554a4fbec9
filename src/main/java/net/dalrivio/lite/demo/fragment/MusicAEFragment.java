/*
 * Lets the user pick an AE template from category buckets and hands the choice to the host
 * activity through TrackSelection. Categories come from a StyleLoader built in onCreateView, and
 * the template list for each category comes from a TemplateLoader built in onCreate. Each list is
 * cached in groupCache by group id, so a revisited bucket is shown from memory. A template without
 * a local data path is downloaded first; its progress lives in downloadProgress, which the adapter
 * reads. Loader and download callbacks post messages to the handler, which updates the adapter,
 * and onDestroyView cancels that work and nulls the handler so late callbacks drop out.
 */
package net.dalrivio.lite.demo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import app.watermark.StyleLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.ClipCache;

import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.MusicAEAdapter;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.ui.loading.CustomLoadingView;
import net.dalrivio.publik.utils.AETemplateUtils;

import org.json.JSONException;

import track.TrackSelection;

import app.media5.DialogUtils;

import app.template.TemplateLoader;

import listener.OnItemClickListener2;

public class MusicAEFragment extends BaseFragment {
    public String defaultText;
    /**
     * The host activity, cast in onAttach; it receives the chosen template, or null when the
     * selection is cleared.
     */
    public TrackSelection listener;
    public MusicAEAdapter musicAdapter;
    public String url;
    public String sourceKey;
    public Context context;
    /**
     * Set through setInitialTemplate; when present it is put first in the first loaded category's
     * list and also gets its own group under the "none" sort id.
     */
    public AETemplateInfo initialTemplate = null;
    public RecyclerView sortRecycler, templateRecycler;
    /**
     * The last template picked; when a list arrives it decides which row is shown as selected.
     */
    public AETemplateInfo selectedInfo;

    /**
     * With this constructor url and sourceKey stay null, and onCreateView then shows the empty-URL
     * error instead of fetching.
     */
    public MusicAEFragment() {
    }

    @SuppressLint("ValidFragment")
    public MusicAEFragment(String sourceName, String sourceUrl) {
        // Null or blank arguments become "", so the emptiness check in onCreateView covers both.
        url = TextUtils.isEmpty(sourceUrl) ? "" : sourceUrl.trim();
        sourceKey = TextUtils.isEmpty(sourceName) ? "" : sourceName.trim();
    }

    /**
     * Stays -2 until the first sort click; afterwards 0 means the "none" bucket and a positive
     * value is a real category index.
     */
    public int selectedSortIndex = -2;

    /**
     * A group of AE templates that share a sort category.
     */
    public static class TemplateGroup {
        public List<AETemplateInfo> templates;

        public TemplateGroup(List<AETemplateInfo> templates) {
            this.templates = templates;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + templates.size() + "}";
        }
    }

    public ArrayList<ISortApi> sortItems = new ArrayList<>();
    public SortAdapter sortAdapter;
    public String currentGroupId;
    public String currentSortId;
    public CustomLoadingView loadingView;

    /**
     * Caches the templates fetched for each sort bucket,
     * so switching back to a bucket needs no re-fetch.
     */
    public HashMap<String, TemplateGroup> groupCache = new HashMap<>();

    /**
     * Download progress per template, keyed by the template's source URL.
     * The template adapter reads from this map.
     */
    public HashMap<String, Integer> downloadProgress = new HashMap<>();

    /**
     * Message codes for the handler; for the download messages arg1 carries the adapter position.
     */
    public final int MSG_LIST_READY = 0x35,
            MSG_LOAD_FAILED = 0x36,
            MSG_DOWNLOAD_START = 0x37,
            MSG_DOWNLOAD_FINISHED = 0x38,
            MSG_DOWNLOAD_CANCELED = -0x3A;
    /**
     * Null before onCreateView and after onDestroyView; every background callback checks it before
     * posting.
     */
    public Handler handler = null;

    public final void initHandler() {
        handler = new Handler(msg -> {
            switch (msg.what) {
                case MSG_LIST_READY: {
                    DialogUtils.dismissDialog();
                    // Rebuilds the list from every cached group in HashMap iteration order and
                    // selects the row whose name matches selectedInfo, or -1 if none does. Without
                    // a selection the adapter is left as it was, but the panel is still shown.
                    if (msg.obj != null) {
                        if (selectedInfo != null) {
                            List<AETemplateInfo> list = new ArrayList<>();
                            for (Map.Entry<String, TemplateGroup> entry : groupCache.entrySet()) {
                                list.addAll(entry.getValue().templates);
                            }
                            int position = -1;
                            for (int index = 0; index < list.size(); index++) {
                                if (list.get(index).getName().equals(selectedInfo.getName())) {
                                    position = index;
                                    break;
                                }
                            }
                            musicAdapter.setTemplates(list, position);
                        }
                    }
                    $(R.id.ll_ae).setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    break;
                }
                // Shows the loading view again, this time with the load-failed text.
                case MSG_LOAD_FAILED:
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(getString(R.string.load_http_failed));
                    break;
                case MSG_DOWNLOAD_START: {
                    int position = msg.arg1;
                    musicAdapter.updateSelection(position);
                    break;
                }
                case MSG_DOWNLOAD_FINISHED: {
                    int position = msg.arg1;
                    // startDownload only posts this after finding the group in the cache, so
                    // findGroup is non-null here unless the cache was cleared in between.
                    String groupId = (String) msg.obj;
                    // Swap in the freshly-downloaded template and clear progress
                    musicAdapter.setTemplates(findGroup(groupId).templates, position);
                    musicAdapter.clearDownloadingState(position);
                    // The entry now has a data path, so selectTemplate takes the branch that
                    // reports it to the listener if the adapter's downloading position still
                    // matches.
                    selectTemplate(groupId, position);
                    break;
                }
                case MSG_DOWNLOAD_CANCELED: {
                    int position = msg.arg1;
                    musicAdapter.setSelectedPosition(position);
                    break;
                }
            }
            return false;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host activity does not implement TrackSelection.
        listener = (TrackSelection) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ClipCache.close() in onDestroy.
        ClipCache.getInstance().init(getContext());
        defaultText = StringDecoder.decode("", "");
        aeLoader = new TemplateLoader(getContext(), new TemplateLoader.TemplateCallback<AETemplateInfo>() {
            @Override
            @Deprecated
            public void onSuccess(List<AETemplateInfo> list) {
            }

            @Override
            public void onFailed() {
                // Skips posting when the fragment is not running or the handler has already been
                // released.
                if (!isRunning || handler == null) {
                    return;
                }
                handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
            }

            @Override
            public void onTemplatesLoaded(String groupId, List<AETemplateInfo> list) {
                // The initial template goes in front only when this result is for the category
                // recorded as currentGroupId, which onSort sets to the first fetched category.
                if (TextUtils.equals(currentGroupId, groupId)
                        && !TextUtils.isEmpty(currentGroupId) && initialTemplate != null) {
                    initialTemplate.setGroupId(currentGroupId);
                    initialTemplate.setStartItem(true);
                    list.add(0, initialTemplate);
                }
                // A reload of the same group replaces the cached list; the list is then shown
                // through onSortResult.
                groupCache.put(groupId, new TemplateGroup(list));
                onSortResult(list);
            }
        });
    }

    public TemplateLoader aeLoader;
    public StyleLoader aeSorter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initHandler();
        rootView = inflater.inflate(R.layout.velite_fragment_music_ae_layout, container, false);
        loadingView = (CustomLoadingView) $(R.id.loading);
        $(R.id.rlBottomMenu).setVisibility(View.GONE);
        aeSorter = new StyleLoader(new StyleLoader.Callback2() {
            @Override
            public void onData(List list, String msg) {
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
                if (handler != null) {
                    handler.obtainMessage(MSG_LOAD_FAILED).sendToTarget();
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // Rebuilds the bucket list: index 0 is always the "none" entry (its icons passed
                // as drawable resource ids in string form), followed by the fetched categories.
                sortItems.clear();
                String sortNoneId = StringDecoder.decode("", "");
                sortItems.add(0, new ISortApi(sortNoneId, Integer.toString(R.drawable.vepub_ve_edit_none_p), Integer.toString(R.drawable.vepub_ve_edit_none_n)));
                if (list != null && list.size() > 0) {
                    sortItems.addAll(list);
                    // Only the first fetched category is loaded now and recorded as
                    // currentGroupId; the other ids are just passed to saveCacheAsync.
                    aeLoader.loadTemplatesAsync(url, currentGroupId = list.get(0).getId());
                    for (int i = 1, size = list.size(); i < size; i++) {
                        ISortApi item = list.get(i);
                        aeSorter.saveCacheAsync(item.getId(), StringDecoder.decode("", ""));
                    }
                }
                // Selects index 1 when any category was fetched, otherwise the "none" entry. For
                // example, three fetched categories give four items, index 1 is selected and
                // currentSortId becomes the first category's id.
                sortAdapter.addAll(sortItems, sortItems.size() > 1 ? 1 : 0);
                currentSortId = sortItems.get(sortItems.size() > 1 ? 1 : 0).getId();
                // Without an initial template no "none" group is cached and MSG_LIST_READY is not
                // posted from here.
                if (initialTemplate != null) {
                    addGroup(sortNoneId);
                }
            }
        }, sourceKey, url, StringDecoder.decode("", ""));
        sortRecycler = (RecyclerView) $(R.id.rv_ae_sort);
        sortRecycler.setAdapter(sortAdapter = new SortAdapter(getContext(), Glide.with(this)));
        sortAdapter.setPoint();
        sortAdapter.setOnItemClickListener((OnItemClickListener2<String>) (i, o) -> onSortSelected(i, o));
        templateRecycler = (RecyclerView) $(R.id.rv_ae);
        templateRecycler.setVisibility(View.VISIBLE);
        // The adapter gets a function returning the live progress map rather than a snapshot, so
        // later updates to downloadProgress are visible to it.
        templateRecycler.setAdapter(musicAdapter = new MusicAEAdapter(getContext(), () -> getDownloadProgressMap(), Glide.with(this)));
        musicAdapter.setOnItemClickListener((OnItemClickListener2<AETemplateInfo>) (i, o) -> onTemplateSelected(i, o));
        // A missing source name or URL shows an error and never starts the category fetch.
        if (TextUtils.isEmpty(sourceKey) || TextUtils.isEmpty(url)) {
            loadingView.loadError(getString(R.string.vepub_url_null));
        } else {
            aeSorter.loadSortApisAsync();
        }
        return rootView;
    }

    /**
     * Handles a click on a sort bucket: index 0 clears the selection,
     * otherwise cache check -> async load -> notify adapter
     */
    private void onSortSelected(int position, String id) {
        // A click on "none" keeps the previous currentSortId, so onTemplateSelected can restore
        // the highlight to that bucket later.
        if (position > 0) currentSortId = id;
        selectedSortIndex = position;
        if (position <= 0) {
            listener.setSelectedTemplate(null);
            musicAdapter.clearChecked();
        } else {
            String newId = sortItems.get(position).getId();
            // A cached bucket is shown at once; an uncached one is shown when onTemplatesLoaded
            // fires.
            if (groupCache.containsKey(newId)) {
                onSortResult(groupCache.get(newId).templates);
            } else {
                aeLoader.loadTemplatesAsync(url, newId);
            }
        }
    }

    private HashMap getDownloadProgressMap() {
        return downloadProgress;
    }

    private void onTemplateSelected(int position, AETemplateInfo aeInfo) {
        // While the "none" bucket is active, the highlight first returns to the last real
        // category.
        if (selectedSortIndex == 0) {
            sortAdapter.setCurrent(currentSortId);
        }
        selectTemplate(aeInfo.getGroupId(), position);
        // Highlights every sort item whose id equals the template's group id.
        for (int index = 0; index < sortAdapter.getItems().size(); index++) {
            ISortApi iSortApi = (ISortApi) sortAdapter.getItems().get(index);
            if (aeInfo.getGroupId().equals(iSortApi.getId())) {
                sortAdapter.selectItem(index);
            }
        }
    }

    /**
     * Looks up the cached template group; an empty or unknown id gives null
     */
    public final TemplateGroup findGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        return groupCache.containsKey(groupId) ? groupCache.get(groupId) : null;
    }

    /**
     * Puts the initial template into its own group and posts the list as ready
     */
    public final void addGroup(String sortNoneId) {
        List<AETemplateInfo> list = new ArrayList<>();
        if (initialTemplate != null) {
            initialTemplate.setGroupId(sortNoneId);
            initialTemplate.setStartItem(true);
            list.add(initialTemplate);
        }
        groupCache.put(sortNoneId, new TemplateGroup(list));
        if (isRunning && handler != null) {
            handler.obtainMessage(MSG_LIST_READY, sortNoneId).sendToTarget();
        }
    }

    /**
     * Precondition: the group must be in groupCache, since findGroup's result is dereferenced
     * directly. A negative position clears the selection and checks row 0.
     */
    public final void selectTemplate(final String groupId, final int position) {
        if (position >= 0) {
            AETemplateInfo info = findGroup(groupId).templates.get(position);
            if (info != null) {
                // No data path means the template has not been downloaded. Offline, the row is
                // only checked and a toast asks for a network; otherwise the download starts.
                if (TextUtils.isEmpty(info.getDataPath())) {
                    if (CoreUtils.checkNetworkInfo(context) == 0) {
                        musicAdapter.setCheckItem(position);
                        onToast(R.string.veliteuisdk_please_open_wifi);
                    } else {
                        startDownload(groupId, position, info);
                        musicAdapter.setCheckItem(position);
                    }
                } else {
                    // An already-downloaded template reaches the listener only when the adapter's
                    // downloading position equals this position.
                    if (musicAdapter.downloadingPosition == position) {
                        listener.setSelectedTemplate(info);
                    }
                }
                selectedInfo = info;
            }
        } else {
            listener.setSelectedTemplate(null);
            musicAdapter.setCheckItem(0);
        }
    }

    public final void startDownload(final String groupId, final int position, final AETemplateInfo template) {
        final String fileUrl = template.getUrl();
        // An entry in downloadProgress for this URL means a download is already running, so a
        // second click does not start another; the task id is the URL's hash code.
        if (!downloadProgress.containsKey(fileUrl)) {
            new DownLoadUtils(getContext(), fileUrl.hashCode(), fileUrl, aeLoader.getLocalPath(fileUrl)).
                    DownFile(new IDownFileListener() {
                        @Override
                        public void onProgress(long taskId, int i) {
                            if (isRunning && handler != null) {
                                // Progress is recorded before the row is refreshed, so the adapter
                                // reads the new value from the map.
                                downloadProgress.put(fileUrl, i);
                                musicAdapter.refreshItem(position, i);
                            }
                        }

                        @Override
                        public void Finished(long taskId, String result) {
                            LogUtil.i(defaultText, StringDecoder.decode("", "") + result);
                            if (isRunning && handler != null) {
                                downloadProgress.remove(fileUrl);
                                try {
                                    // The downloaded result is parsed into a template; the remote
                                    // URL, cover, name and group are copied from the list entry so
                                    // it still matches, and it replaces that entry at the same
                                    // position.
                                    AETemplateInfo aeInfo = AETemplateUtils.parseAE(result);
                                    if (aeInfo != null) {
                                        aeInfo.setUrl(template.getUrl());
                                        aeInfo.setCoverUrl(template.getCoverUrl());
                                        aeInfo.setName(template.getName());
                                        aeInfo.setGroupId(groupId);
                                        TemplateGroup allGroup = findGroup(groupId);
                                        if (allGroup != null) {
                                            allGroup.templates.set(position, aeInfo);
                                            // If the user has moved to another category, the
                                            // cached group is still updated but no message is
                                            // posted.
                                            if (TextUtils.equals(currentSortId, groupId)) {
                                                handler.obtainMessage(MSG_DOWNLOAD_FINISHED, position, 0, groupId).sendToTarget();
                                            }
                                        }
                                    } else {
                                        new StringBuilder().append(StringDecoder.decode("", "")).append(result);
                                    }
                                } catch (JSONException | IOException e) {
                                }
                            }
                        }

                        @Override
                        public void Canceled(long taskId) {
                            new StringBuilder().append(StringDecoder.decode("", "")).append(taskId);
                            if (isRunning && handler != null) {
                                downloadProgress.remove(fileUrl);
                                // Clears the progress entry so a later click can start the
                                // download again.
                                handler.obtainMessage(MSG_DOWNLOAD_CANCELED, position, 0, fileUrl).sendToTarget();
                            }
                        }
                    });
            // Progress starts at 1 so the adapter shows the row as downloading before the first
            // progress callback.
            if (isRunning && handler != null) {
                downloadProgress.put(fileUrl, 1);
                handler.obtainMessage(MSG_DOWNLOAD_START, position, 0, fileUrl).sendToTarget();
            }
        } else {
            new StringBuilder().append(StringDecoder.decode("", "")).append(fileUrl)
                    .append(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending template load before the shared lists are emptied.
        if (aeLoader != null) {
            aeLoader.cancel();
        }
        if (sortItems != null) {
            sortItems.clear();
        }
        handler = null;
        ClipCache.getInstance().close();
        if (groupCache != null) {
            groupCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (aeLoader != null) {
            aeLoader.cancel();
        }
        if (downloadProgress != null) {
            // forceCancelAll is a static call, so it cancels all running downloads, not only this
            // fragment's; the progress map is then emptied to match.
            DownLoadUtils.forceCancelAll();
            downloadProgress.clear();
        }
        if (handler != null) {
            handler.removeMessages(MSG_LIST_READY);
            handler.removeMessages(MSG_DOWNLOAD_START);
            handler.removeMessages(MSG_DOWNLOAD_FINISHED);
            handler.removeMessages(MSG_DOWNLOAD_CANCELED);
            // Removing with a null token drops every pending message and callback, including
            // MSG_LOAD_FAILED, which the removals above do not name.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Emptied so that a recreated view fetches its lists again instead of using cached
        // positions.
        groupCache.clear();
    }

    /**
     * Show a freshly-arrived list — plug in the cached selection if any
     */
    public final void onSortResult(List<AETemplateInfo> list) {
        // The first entry whose id matches the previous selection is shown as selected; otherwise
        // the list is shown with no selection (-1).
        if (selectedInfo != null) {
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).getId() == selectedInfo.getId()) {
                    musicAdapter.setTemplates(list, index);
                    return;
                }
            }
        }
        musicAdapter.setTemplates(list, -1);
    }

    /**
     * Must be called before the sort and template results arrive; onSort and onTemplatesLoaded
     * read initialTemplate only when they run.
     */
    public void setInitialTemplate(AETemplateInfo info) {
        initialTemplate = info;
        selectedInfo = info;
    }
}
