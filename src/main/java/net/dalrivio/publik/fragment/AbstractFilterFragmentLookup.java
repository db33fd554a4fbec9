/*
 * Shows a horizontal bar of filter sorts and a list of filter items, filling the list one sort at
 * a time from a StyleLoader. The loader first delivers the sort list to onSort, which requests the
 * first real sort; each onData or onFailed callback then requests the next, so only one sort
 * request is in flight. Loaded groups are appended to groups, and the flattened list is rebuilt on
 * the main thread through handler messages. Choosing an item whose file is missing downloads it
 * with DownLoadUtils, and when it finishes, applyIndex runs again. onCreateView creates the
 * handler before onViewCreated calls init, and onDestroyView cancels downloads and clears the
 * handler so late callbacks stop touching views.
 */
package net.dalrivio.publik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import app.watermark.StyleLoader;

import app.cache.ResourceRecordStore;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.ClipInfo;
import net.dalrivio.publik.ui.loading.CustomLoadingView;
import net.dalrivio.publik.utils.RecyclerUtil;

import app.media5.StoragePaths;
import app.media5.DialogUtils;

public abstract class AbstractFilterFragmentLookup extends FilterFragmentLookupBase {
    public static final String ALL_SORT_ID = StringDecoder.decode("", "");

    public static final String ARG_TITLE = StringDecoder.decode("", "");

    /**
     * Created in init and bound to sortKey and sortTitle; it also serves reload requests from the
     * loading view.
     */
    public StyleLoader styleLoader;
    /** The layout of the category bar. */
    public WrapContentLinearLayoutManager sortLayoutManager;

    /**
     * Filter items loaded for one sort
     */
    public static class ItemGroup {
        public ArrayList<ClipInfo> items;

        public ItemGroup(ArrayList<ClipInfo> items) {
            this.items = items;
        }
    }

    /**
     * Loaded item groups, in load order
     */
    public ArrayList<ItemGroup> groups = new ArrayList<>();
    /**
     * Sort list shown in the sort bar
     */
    public ArrayList<ISortApi> sortApis = new ArrayList<>();
    /* All sorts have been requested */
    public boolean loadFinished = false;
    /**
     * Running downloads keyed by item index, created lazily by startDownload; a non-empty map
     * blocks any new download.
     */
    public SparseArray<DownLoadUtils> downloaders = null;

    /**
     * Rebuilds the visible item list from groups.
     */
    public final int MSG_UPDATE_LIST = 53;
    /**
     * Turns autoSelect back on after a click-driven smooth scroll.
     */
    public final int MSG_RESET_AUTO_SELECT = 54;

    public Handler handler = null;

    public final void initHandler() {
        handler = new Handler(this::handleMessage);
    }

    /**
     * Groups are always stored, but a list refresh is posted only while active with a live
     * handler, so groups loaded earlier are shown by the next refresh.
     */
    public final void addGroup(ArrayList<ClipInfo> items, String sortId) {
        ItemGroup group = new ItemGroup(items);
        groups.add(group);
        if (active && handler != null) {
            handler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
        }
    }

    /**
     * Runs on the main thread for both message kinds and returns false.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESET_AUTO_SELECT:
                autoSelect = true;
                break;
            case MSG_UPDATE_LIST:
                // The loading dialog stays up until every sort has been requested, though partial
                // lists are shown meanwhile.
                if (loadFinished) {
                    DialogUtils.dismissLoading();
                }
                strengthSeekBar.setVisibility(View.VISIBLE);
                ArrayList<ClipInfo> list = new ArrayList<>();
                // Flattens groups in load order, so list positions match the order in which sorts
                // answered.
                for (int i = 0; i < groups.size(); i++) {
                    ItemGroup group = groups.get(i);
                    list.addAll(group.items);
                }
                sortItems = list;
                lastIndex = selectedIndex;
                // Position 0 of the sort bar is the no-filter entry, so the colour is taken from
                // at least position 1.
                final int index = Math.max(1, sortAdapter.getChecked());
                ISortApi api = sortAdapter.getItem(index);
                if (api != null) {
                    String color = api.getBgColor();
                    if (!TextUtils.isEmpty(color)) {
                        filterAdapter.setTvBackColor(Color.parseColor(StringDecoder.decode("", "") + color));
                    }
                }

                filterAdapter.addAll(list, selectedIndex);
                /* Only scroll when the selection is past the first items */
                int position = selectedIndex >= 5 ? selectedIndex + 3 : 0;
                RecyclerUtil.scrollToPosition(position, linearLayoutManager, getContext(), false);
                break;
        }
        return false;
    }

    /**
     * Called from onViewCreated; needs listRecyclerView, loadingView and the adapters from the
     * base class already set.
     */
    public final void init() {
        sortLayoutManager = new WrapContentLinearLayoutManager(getContext());
        sortLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listRecyclerView.setLayoutManager(sortLayoutManager);

        sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        listRecyclerView.setAdapter(sortAdapter);

        sortApis.clear();
        // Until onSort replaces it, the bar holds only this no-filter entry, added with no checked
        // position (-1).
        sortApis.add(0, new ISortApi(ALL_SORT_ID, Integer.toString(R.drawable.vepub_ve_edit_none_p), Integer.toString(R.drawable.vepub_ve_edit_none_n)));
        sortAdapter.addAll(sortApis, -1);
        sortAdapter.setOnItemClickListener((position, vo) -> {
            if (position == 0) {
                /* No filter */
                defaultIndex = lastIndex = -1;
                filterAdapter.setSelectedIndex(lastIndex);
                sortId = "";
                selectFilter(-1);
                setControlsEnabled(false);
                if (actionListener != null) {
                    actionListener.cancel();
                    actionListener.onSure();
                }
                return;
            }

            // Jumps to the first item whose name matches the clicked sort and which reports
            // isMuted; clicks with no match do nothing.
            for (int i = 0; i < sortItems.size(); i++) {
                ClipInfo item = sortItems.get(i);
                if (item.getName().equals(vo) && item.isMuted()) {
                    autoSelect = false;
                    RecyclerUtil.smoothScrollToPosition(i, linearLayoutManager, getContext());
                    /* Re-enable auto select once the scroll has had time to finish */
                    handler.removeMessages(MSG_RESET_AUTO_SELECT);
                    handler.sendEmptyMessageDelayed(MSG_RESET_AUTO_SELECT, 800);
                    break;
                }
            }
        });

        styleLoader = new StyleLoader(new StyleLoader.Callback2() {
            // Index of the next sortApis entry to request; currentIndex is the one in flight.
            private int loadIndex;
            private int currentIndex = 0;

            @Override
            public void onData(List data, String id) {
                if (data != null) {
                    addGroup((ArrayList<ClipInfo>) data, id);
                }
                // Requests proceed strictly in order: with three sorts (size 4 with the no-filter
                // entry) onSort asks for 1, then each answer asks for 2, then 3, and the answer
                // for 3 sets loadFinished.
                if (loadIndex < sortApis.size()) {
                    ISortApi sortApi = sortApis.get(loadIndex);
                    currentIndex = loadIndex;
                    styleLoader.requestSortItems(sortApi.getId(), sortApi.getName());
                } else {
                    loadFinished = true;
                }
                loadIndex++;
            }

            @Override
            public void onSuccess(List data) {

            }

            @Override
            public void onFailed() {
                if (!active) {
                    return;
                }
                /* Drop the failed sort and request the next one */
                if (sortAdapter != null && sortAdapter.getItems().size() > currentIndex && currentIndex >= 0) {
                    sortAdapter.getItems().remove(currentIndex);
                    sortAdapter.notifyDataSetChanged();
                }
                if (sortApis.size() > currentIndex && currentIndex >= 0) {
                    sortApis.remove(currentIndex);
                    loadIndex = currentIndex;
                }
                if (loadIndex < sortApis.size()) {
                    ISortApi sortApi = sortApis.get(loadIndex);
                    currentIndex = loadIndex;
                    styleLoader.requestSortItems(sortApi.getId(), sortApi.getName());
                } else {
                    loadFinished = true;
                    // An empty sort list after failures means nothing can be shown, so the error
                    // view is used instead of an empty list.
                    if (sortApis.size() == 0 && getContext() != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.loadError(getString(R.string.vepub_data_null));
                    }
                }
                loadIndex++;
                if (!active || handler == null) {
                    return;
                }
                handler.obtainMessage(MSG_UPDATE_LIST).sendToTarget();
            }

            @Override
            public void onSort(ArrayList<ISortApi> sort) {
                /* On loaded the sorts */
                sortApis.clear();
                if (sort != null && sort.size() > 0) {
                    // Index 0 is again the no-filter entry, which is why the first real sort,
                    // sort.get(0), sits at currentIndex 1 and the next request starts from 2.
                    int defaultSortIndex = 0;
                    sortApis.add(defaultSortIndex, new ISortApi(StringDecoder.decode("", ""), Integer.toString(R.drawable.vepub_ve_edit_none_p), Integer.toString(R.drawable.vepub_ve_edit_none_n)));
                    sortApis.addAll(sort);
                    /* Request the first sort data*/
                    final ISortApi api = sort.get(0);
                    currentIndex = 1;
                    styleLoader.requestSortItems(api.getId(), api.getName());
                    loadIndex = 2;
                    // findSortIndex returns 0 when sortId is not found, and the max turns that
                    // into the first real sort rather than the no-filter entry.
                    sortAdapter.addAll(sortApis, Math.max(1, findSortIndex(sortApis, sortId)));
                } else {
                    sortAdapter.addAll(sortApis, 0);
                }
                loadingView.setVisibility(View.GONE);
            }
        }, sortKey, sortTitle, StringDecoder.decode("", ""));
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Retrying reloads the sort list from the start, which passes through onSort
                // again.
                if (styleLoader != null) {
                    styleLoader.loadSortApisAsync();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                /* Cancel do nothing */
            }
        });

        // Without both sortKey and sortTitle no request is made and the error is shown without a
        // retry option.
        if (!TextUtils.isEmpty(sortKey) && !TextUtils.isEmpty(sortTitle)) {
            styleLoader.loadSortApisAsync();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.vepub_url_null), false);
        }

        if (filterHost != null) {
            setControlsEnabled(selectedIndex >= 0);
        }
    }

    /**
     * Returns the first entry whose id equals sortId, or 0 when none does, including a null or
     * empty sortId that matches no id.
     */
    public final int findSortIndex(List<ISortApi> sortApis, String sortId) {
        for (int i = 0, count = sortApis.size(); i < count; i++) {
            final ISortApi api = sortApis.get(i);
            if (TextUtils.equals(sortId, api.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Downloads the filter file of an item; only one download runs at a time
     */
    public final void startDownload(final int index, final ClipInfo clipInfo) {
        if (downloaders == null) {
            downloaders = new SparseArray<>();
        }
        // Starts only when no other download is registered; any other call just refreshes the
        // adapter.
        if (downloaders.size() <= 0 && downloaders.get(index) == null) {
            final String url = clipInfo.getUrl();
            final DownLoadUtils mDownLoadUtils = new DownLoadUtils(getContext(), index, url, buildCachePath(clipInfo));
            mDownLoadUtils.DownFile(new IDownFileListener() {

                @Override
                public void onProgress(long tag, int progress) {
                    // Progress after the view is destroyed is ignored because onDestroyView nulls
                    // the handler.
                    if (!active || handler == null) {
                        return;
                    }
                    if (filterAdapter != null) {
                        filterAdapter.updateProgress((int) tag, progress);
                    }
                }

                @Override
                public void Finished(long tag, String path) {
                    if (downloaders != null) {
                        downloaders.remove((int) tag);
                    }
                    if (!active || handler == null) {
                        return;
                    }
                    // The path is stored and recorded before re-running applyIndex, so applyIndex
                    // now finds the file and selects the item.
                    clipInfo.setFilePath(path);
                    ResourceRecordStore.getInstance().save(clipInfo);
                    if (filterAdapter != null) {
                        int index = (int) tag;
                        filterAdapter.markDownloaded(index);
                        filterRecyclerView.smoothScrollToPosition(index);
                        applyIndex(index);
                    }
                }

                @Override
                public void Canceled(long tag) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(tag);
                    if (downloaders != null) {
                        downloaders.remove((int) tag);
                    }
                    if (!active || handler == null) {
                        return;
                    }
                    if (filterAdapter != null) {
                        filterAdapter.markCanceled((int) tag);
                    }
                }
            });
            // The downloader is registered and shown as downloading only while the view is live.
            if (active && handler != null) {
                downloaders.put(index, mDownLoadUtils);
                if (filterAdapter != null) {
                    filterAdapter.markDownloading(index);
                }
            }
        } else {
            /* Another download is running */
            filterAdapter.notifyDataSetChanged();
            new StringBuilder().append(StringDecoder.decode("", "")).append(clipInfo.getUrl()).append(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.filter);
        // Requires arguments to be set, as they are read without a null check.
        sortTitle = getArguments().getString(ARG_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A recreated view starts with no groups, since init requests every sort again and would
        // otherwise repeat items.
        if (groups != null && groups.size() > 0) {
            groups.clear();
        }
        // The handler must exist before init runs in onViewCreated, because the loader callbacks
        // post to it.
        initHandler();
        listRecyclerView = (RecyclerView) $(R.id.filter_sort);
        // Hidden until the first list refresh makes it visible.
        strengthSeekBar.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloaders != null) {
            // Cancels every DownLoadUtils download, then forgets the local entries.
            DownLoadUtils.forceCancelAll();
            downloaders.clear();
        }
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_LIST);
            // A null handler is the signal that callbacks check to skip all UI updates.
            handler = null;
        }
        if (filterAdapter != null) {
            filterAdapter.setOnItemClickListener(null);
            filterAdapter = null;
        }
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public final String buildCachePath(ClipInfo clipInfo) {
        // Naming the file by the MD5 of its URL maps the same URL to the same cache file across
        // sessions.
        return StoragePaths.getCacheDir() + StringDecoder.decode("", "") + MD5.getMD5(clipInfo.getUrl());
    }

    @Override
    public void applyIndex(int index) {
        sortAdapter.setCurrent(sortId);

        if (index >= 0) {
            ClipInfo nt = filterAdapter.getItem(index);
            // Reselecting the current index does nothing; null items are ignored.
            if (lastIndex != index && nt != null) {
                if (FileUtils.isExist(nt.getFilePath())) {
                    selectFilter(index);
                    lastIndex = index;

                    filterAdapter.setSelectedIndex(index);
                    ResourceRecordStore.getInstance().insertPath(nt.getUrl());
                } else {
                    int networkStatus = CoreUtils.checkNetworkInfo(context);
                    // A status of 0 is treated as no network: the previous selection is restored
                    // and a toast is shown.
                    if (networkStatus == 0) {
                        filterAdapter.setSelectedIndex(lastIndex);
                        onToast(getString(R.string.please_open_wifi));
                    } else {
                        // Clearing lastIndex lets the post-download applyIndex call pass the
                        // lastIndex != index check for the same index.
                        lastIndex = -1;
                        startDownload(index, nt);
                    }
                }
            }
        } else {
            /* No filter */
            lastIndex = index;
            selectFilter(index);

            filterAdapter.setSelectedIndex(lastIndex);
        }
    }

    @Override
    public void onSortChanged(int index, String id) {
        // Only records the sort and selection; the list itself is refreshed by MSG_UPDATE_LIST.
        this.selectedIndex = index;
        this.sortId = id;
        selectSortById(id);
        if (filterAdapter != null) {
            filterAdapter.setSelectedIndex(selectedIndex);
        }
    }
}
