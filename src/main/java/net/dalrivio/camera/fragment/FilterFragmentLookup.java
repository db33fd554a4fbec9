/*
 * Shows filter materials grouped by sort tabs in two horizontal lists, with a strength slider, a
 * press-and-hold compare button and a button that clears the filter. init() starts a
 * SortListLoader whose callbacks store each sort's materials in FilterListViewModel. When the view
 * model's loading state turns true, those lists are flattened into filterItems. A tap runs
 * selectFilter and then applySelection, which either builds the config from the local file through
 * updateConfig or first calls downloadFilter; that download's Finished callback runs
 * applySelection again. Configs and strength reach the host through FilterListener, and slider
 * updates are debounced on a main-thread Handler.
 */
package net.dalrivio.camera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;

import decoder.StringDecoder;

import filter.FilterListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.FilterLookupAdapter;
import net.dalrivio.camera.adapter.SortAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;
import net.dalrivio.camera.model.CachedMaterial;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.ui.ExtSeekBar2;
import net.dalrivio.camera.ui.ParallaxRecyclerView;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.NetworkUtils;
import net.dalrivio.camera.viewmodel.FilterListViewModel;

import app.media4.FilterConfigLoader;

public class FilterFragmentLookup extends BaseFragment {

    public FilterLookupAdapter filterAdapter;
    public RecyclerView filterRecyclerView;
    public LinearLayoutManager filterLayoutManager;
    public RecyclerView sortRecyclerView;
    public SortAdapter sortAdapter;
    public SortListLoader loader;
    /**
     * Adapter position whose config was last applied; -1 means none is applied, and it is also set
     * to -1 while a chosen filter downloads.
     */
    public int appliedIndex = -1;
    /**
     * Position last chosen or passed to updateConfig; setFilterItems copies it into appliedIndex
     * so a rebuilt list keeps its highlight.
     */
    public int pendingIndex = -1;
    @NonNull
    public ArrayList<CachedMaterial> filterItems = new ArrayList<>();
    @Nullable
    public SparseArray<DownLoadUtils> downloaders = null;
    public FilterListener filterListener;
    /**
     * Gates the sort-tab sync in onPositionChanged; the hideMessage case sets it back to true 800
     * ms after a programmatic scroll.
     */
    public boolean active = true;
    @Nullable
    public VisualFilterConfig filterConfig = null;
    /**
     * Position sent with filterConfig when strength is re-applied; it is 0 when the adapter had no
     * item at the requested position.
     */
    public int configIndex = -1;

    public ExtSeekBar2 strengthSeekBar;
    public TextView seekBarText;
    public ImageView diffButton;
    public ImageView noneButton;
    /**
     * Slider value in the range 0..1, computed as progress / max; 1.0 means full strength.
     */
    public float strength = 1.0f;
    public String currentFilterId;
    /**
     * Id sent with the empty config in createNoneConfig.
     */
    public static final String noneFilterId = StringDecoder.decode("", "");

    public String filterUrl;
    public String sortUrl;
    public FilterListViewModel viewModel;
    public final int strengthMessage = 601;
    public final int seekBarMessage = 602;

    /**
     * onFilterListChanged and onSortSelected post the literal 54, which is this code.
     */
    public final int hideMessage = 54;
    /**
     * Runs on the main looper, so slider and listener calls are made on the UI thread whichever
     * thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case strengthMessage: {
                    // With no config, only the intensity is reported; nothing is re-sent.
                    if (filterConfig != null) {
                        filterConfig.setDefaultValue(strength);
                        filterListener.onFilterChanged(filterConfig, configIndex,
                                currentFilterId);
                    }
                    filterListener.onIntensityChanged(strength);
                    break;
                }
                case seekBarMessage:
                    // msg.obj holds the Integer boxed from value in initView, so the cast unboxes
                    // it.
                    strengthSeekBar.setProgress(((int) msg.obj));
                    break;
                case hideMessage: {
                    active = true;
                }
                break;
            }
        }
    };

    public FilterFragmentLookup() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement FilterListener, or this cast throws ClassCastException.
        filterListener = (FilterListener) context;
    }

    public static FilterFragmentLookup newInstance() {

        Bundle args = new Bundle();
        FilterFragmentLookup fragment = new FilterFragmentLookup();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_lookup_base_layout, container, false);
        viewModel = new ViewModelProvider(this).get(FilterListViewModel.class);
        // Each emission calls onFilterListChanged; only a true value rebuilds the list.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onFilterListChanged);
        noneButton = (ImageView) $(R.id.sort_none);
        noneButton.setOnClickListener(view -> onNone());

        initView();
        init();
        return rootView;
    }

    /**
     * Clears the selection: updateConfig(-1) sends the empty config through createNoneConfig and
     * also resets pendingIndex, and the slider, compare and none controls are disabled.
     */
    public final void onNone() {
        appliedIndex = -1;
        filterAdapter.selectIndex(appliedIndex);
        currentFilterId = "";
        updateConfig(appliedIndex);
        setControlsEnabled(false);
    }

    /**
     * Concatenates each sort's cached list in tab order, so items stay grouped by sort. For
     * example, sorts A with 3 items, B with none and C with 2 give 5 items: A at 0..2 and C at
     * 3..4.
     */
    private void onFilterListChanged(Boolean changed) {
        if (changed == null || !changed) {
            return;
        }
        //  更新下载状态
        int count = viewModel.getSortList().size();
        ArrayList<CachedMaterial> cachedMaterials = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ISortApi sort = viewModel.getSortList().get(i);
            ArrayList<CachedMaterial> items = viewModel.getFilterMap().get(sort.getId());
            if (items != null && items.size() > 0) {
                cachedMaterials.addAll(items);
            }
        }
        setFilterItems(cachedMaterials);
        // 置顶当前效果
        for (int i = 0; i < filterItems.size(); i++) {
            CachedMaterial mat = filterItems.get(i);
            // Every item needs a non-null path, or equals throws; only an item flagged isFirst is
            // used as the scroll target.
            if (mat.getPath().equals(sortAdapter.getCurrent()) && mat.isFirst()) {
                filterLayoutManager.scrollToPositionWithOffset(i, 0);
                // After the jump, hideMessage sets active to true 800 ms later.
                filterLayoutManager.setStackFromEnd(true);
                handler.removeMessages(54);
                handler.sendEmptyMessageDelayed(54, 800L);
                return;
            }
        }
    }

    public void setSourceUrls(String filterUrl, String sortUrl) {
        this.filterUrl = filterUrl;
        this.sortUrl = sortUrl;
    }

    /**
     * The loader takes filterUrl and sortUrl as they are at this moment, so setSourceUrls must run
     * before onCreateView for them to be used.
     */
    public final void init() {
        loader = new SortListLoader(new SortListLoader.SortListener() {
            @Override
            public void onSort(@Nullable ArrayList<ISortApi> sorts) {
                // The first sort's materials are requested at once. The tabs are then filled,
                // selecting the tab matched by findSortIndex; a null or empty result leaves the
                // tabs empty with no selection.
                if (sorts != null && sorts.size() > 0) {
                    ISortApi defaultSort = sorts.get(0);
                    loader.loadSorts(defaultSort.getId(), defaultSort.getName(),
                            defaultSort.getBgColorValue());
                    viewModel.setSortList(sorts);
                    sortAdapter.addAll(sorts, findSortIndex(sorts, currentFilterId));
                } else {
                    sortAdapter.addAll(new ArrayList<>(), -1);
                }
            }

            @Override
            public void onData(@Nullable List items, String id) {
                if (items != null) {
                    // The items must be CachedMaterial instances. The list is cached per sort id,
                    // and then filterItems is replaced by this one sort's list through
                    // onFilterListLoaded.
                    viewModel.getFilterMap().put(id, (ArrayList<CachedMaterial>) items);
                    onFilterListLoaded((ArrayList<CachedMaterial>) items, id);
                }
            }

            @Override
            public void onSuccess(@Nullable List item) {
            }

            @Override
            public void onFailed() {
            }
        }, filterUrl, sortUrl, NetworkUtils.getToken());
        loader.load();
    }

    /**
     * Returns the first index whose id equals current, else 0. TextUtils.equals accepts null, so a
     * null or unknown id selects the first tab: with ids [a, b, c], "b" gives 1 and "z" gives 0.
     */
    public final int findSortIndex(List<ISortApi> sorts, String current) {
        int index = 0;
        int count = sorts.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(current, sorts.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public final void initView() {
        sortRecyclerView = (RecyclerView) $(R.id.filter_sort);
        filterRecyclerView = (RecyclerView) $(R.id.recyclerViewFilter);
        strengthSeekBar = (ExtSeekBar2) $(R.id.sbarStrength);
        seekBarText = (TextView) $(R.id.seekbatText);
        diffButton = (ImageView) $(R.id.diff);
        sortRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false, true));
        sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        sortRecyclerView.setAdapter(sortAdapter);
        filterRecyclerView.setLayoutManager(filterLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        filterAdapter = new FilterLookupAdapter(getContext(), Glide.with(this));
        filterRecyclerView.setAdapter(filterAdapter);
        // Repeat clicks reach selectFilter, but applySelection ignores a position that is already
        // applied.
        filterAdapter.setEnableRepeatClick(true);
        filterAdapter.setClickListener((position, item) -> selectFilter(position, (CachedMaterial) item));
        ((ParallaxRecyclerView) filterRecyclerView).setListener(new ParallaxRecyclerView.ParallaxListener() {
            @Override
            public void onPositionChanged(int position) {
                // While active is false, scrolling the filter list leaves the sort tabs where they
                // are.
                if (!active) return;
                // keep the sort tab in step with the filter shown at this position
                CachedMaterial item = filterItems.get(position);
                String path = item.getPath();
                // The item's path is matched against each tab id, and the first match is selected
                // and scrolled into view.
                for (int i = 0; i < sortAdapter.getItems().size(); i++) {
                    if (TextUtils.equals(path, sortAdapter.getItems().get(i).getId())) {
                        sortAdapter.selectItem(i);
                        sortRecyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onScrollFinished() {

            }

            @Override
            public void onScrollStarted() {
            }
        });
        // The tabs start empty with no selection until onSort fills them.
        sortAdapter.addAll(new ArrayList<>(), -1);
        sortAdapter.setClickListener((position, id) -> onSortSelected(position, id));
        strengthSeekBar.setMinValue(0);
        strengthSeekBar.setMax(100);
        // The initial progress is defaultValue × 100, truncated, or 100 when there is no config:
        // 0.75 gives 75 and 0.999 gives 99.
        float defaultValue = filterConfig != null ? filterConfig.getDefaultValue() : Float.NaN;
        int value;
        if (Float.isNaN(defaultValue)) {
            value = strengthSeekBar.getMax();
        } else {
            value = (int) (defaultValue * strengthSeekBar.getMax());
        }
        // The same value is applied once after the bar's pending layout and again 300 ms later
        // through seekBarMessage.
        strengthSeekBar.post(() -> setStrengthProgress(value));
        Message msg = new Message();
        msg.what = seekBarMessage;
        msg.obj = value;
        handler.sendMessageDelayed(msg, 300);
        seekBarText.setText(String.format(Locale.getDefault(), StringDecoder.decode("", ""), value));
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress at the last immediate apply; it starts at 0 and changes only when a jump is
            // applied immediately.
            public int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // For example, progress 40 with max 100 gives strength 0.4.
                    strength = (float) progress / (strengthSeekBar.getMax() + 0f);
                    seekBarText.setText(progress + "");
                    handler.removeMessages(strengthMessage);
                    // apply at once on large jumps, otherwise debounce
                    if (Math.abs(lastProgress - progress) > 8) {
                        handler.sendEmptyMessage(strengthMessage);
                        lastProgress = progress;
                    } else
                        handler.sendEmptyMessageDelayed(strengthMessage, 100);

                    // Intensity and the recorder value are updated on every user step; only the
                    // config re-send is throttled.
                    filterListener.onIntensityChanged((progress * 1f) / strengthSeekBar.getMax());
                    RecorderCore.setFilterValue((progress * 1f) / strengthSeekBar.getMax());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Replaces any pending delayed message with an immediate one, so the final
                // position is always applied.
                handler.removeMessages(strengthMessage);
                handler.sendEmptyMessage(strengthMessage);
            }
        });

        diffButton.setOnTouchListener(this::onDiffTouch);
        // The controls are enabled only when a filter position is pending.
        setControlsEnabled(pendingIndex >= 0);
    }

    /**
     * While pressed, shows the preview without a filter; on release the current filter is applied again.
     */
    private boolean onDiffTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN sends an empty config but keeps filterConfig unchanged, so the release can
        // send it again with pendingIndex. Returning true consumes the gesture so that ACTION_UP
        // or ACTION_CANCEL arrive here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            createNoneConfig();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (filterConfig != null)
                filterListener.onFilterChanged(filterConfig, pendingIndex, currentFilterId);
        }
        return true;
    }

    public final void onFilterListLoaded(ArrayList<CachedMaterial> filterItemList, String sort) {
        // Skipped when the fragment is inactive or the handler is null; otherwise the whole list
        // is replaced.
        if (isActive && handler != null) {
            setFilterItems(filterItemList);
        }
    }

    /**
     * Selects the first tab whose id equals path and records path as currentFilterId; nothing
     * changes if no tab matches or the adapter is not ready.
     */
    public final void selectSort(String path) {
        if (sortAdapter == null || sortAdapter.getItems() == null) {
            return;
        }
        for (int i = 0; i < sortAdapter.getItems().size(); i++) {
            if (TextUtils.equals(path, sortAdapter.getItems().get(i).getId())) {
                sortAdapter.selectItem(i);
                currentFilterId = path;
                sortRecyclerView.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Scrolls the tab bar, then jumps the filter list to the first item of that sort and pauses
     * tab syncing, as onFilterListChanged does. An id with no matching item only scrolls the tabs.
     */
    private void onSortSelected(int position, Object id) {
        sortRecyclerView.smoothScrollToPosition(position);
        for (int i = 0; i < filterItems.size(); i++) {
            CachedMaterial mat = filterItems.get(i);
            if (mat.getPath().equals(id) && mat.isFirst()) {
                filterLayoutManager.scrollToPositionWithOffset(i, 0);
                filterLayoutManager.setStackFromEnd(true);
                handler.removeMessages(54);
                handler.sendEmptyMessageDelayed(54, 800L);
                break;
            }
        }
    }

    public final void setFilterItems(ArrayList<CachedMaterial> list) {
        // Local paths are set before the list is used, so the FileUtils.isExist check in
        // applySelection looks at the file that downloadFilter would write.
        for (CachedMaterial item : list) {
            item.setLocalPath(buildLocalPath(item));
        }
        filterItems = list;
        appliedIndex = pendingIndex;
        filterAdapter.addAll(list, appliedIndex);
    }

    private void selectFilter(int position, CachedMaterial item) {
        // currentFilterId is set first because applySelection passes it to sortAdapter.setCurrent
        // and updateConfig sends it with the config.
        currentFilterId = item.getPath();
        pendingIndex = position;
        applySelection(position);
        setControlsEnabled(position >= 0);
        selectSort(item.getPath());
    }

    /**
     * Cases: a negative position clears the filter; an already-applied position does nothing; an
     * existing file is applied at once; a missing file keeps the old highlight and shows a toast
     * when offline, or starts a download when online. For example, with appliedIndex 2 and a tap
     * on 5 whose file is missing while online, appliedIndex becomes -1; Finished later calls
     * applySelection(5), which finds the file and applies it.
     */
    public void applySelection(int position) {
        sortAdapter.setCurrent(currentFilterId);
        if (position >= 0) {
            CachedMaterial item = filterAdapter.getItem(position);
            if (appliedIndex != position && item != null) {
                if (FileUtils.isExist(item.getLocalPath())) {
                    updateConfig(position);
                    appliedIndex = position;
                    filterAdapter.selectIndex(position);
                } else {
                    //没网络情况
                    if (CoreUtils.checkNetworkInfo(hostContext) == 0) {
                        filterAdapter.selectIndex(appliedIndex);
                        onToast(getString(R.string.please_open_wifi));
                    } else {
                        appliedIndex = -1;
                        downloadFilter(position, item);
                    }
                }
            }
        } else {
            appliedIndex = position;
            updateConfig(position);
            filterAdapter.selectIndex(appliedIndex);
        }
    }

    public final void downloadFilter(int position, @NonNull CachedMaterial item) {
        if (downloaders == null) {
            downloaders = new SparseArray<>();
        }
        // only one download runs at a time
        if (downloaders.size() <= 0 && downloaders.get(position) == null) {
            // The adapter position serves as the task id, and the callbacks cast taskId back to
            // int to find the row.
            DownLoadUtils down = new DownLoadUtils(getContext(), position, item.getUrl(),
                    buildLocalPath(item));

            down.DownFile(new IDownFileListener() {
                @Override
                public void onProgress(long taskId, int percent) {
                    if (isActive && handler != null && filterAdapter != null) {
                        filterAdapter.startPressProgress((int) taskId, percent);
                    }
                }

                @Override
                public void Canceled(long taskId) {
                    if (downloaders != null)
                        downloaders.remove((int) taskId);
                    if (isActive && handler != null && filterAdapter != null) {
                        filterAdapter.toggleSelection((int) taskId);
                    }
                }

                @Override
                public void Finished(long taskId, String localPath) {
                    if (downloaders != null)
                        downloaders.remove((int) taskId);
                    if (isActive && handler != null) {
                        // Updates the captured item with the path the downloader reports.
                        item.setLocalPath(localPath);
                        if (filterAdapter != null) {
                            int position = (int) taskId;
                            filterAdapter.resetSelection(position);
                            filterRecyclerView.smoothScrollToPosition(position);
                            // appliedIndex was set to -1 before the download and no local file
                            // existed for this position, so it differs here and the finished
                            // filter is applied, even if the user applied another filter
                            // meanwhile.
                            applySelection(position);
                        }

                    }
                }
            });
            // Tracking and the progress highlight are set only while the fragment is active.
            if (isActive && handler != null) {
                downloaders.put(position, down);
                if (filterAdapter != null)
                    filterAdapter.setPressedPosition(position);
            }
        } else {
            filterAdapter.notifyDataSetChanged();
        }
    }

    private void setStrengthProgress(int progress) {
        strengthSeekBar.setProgress(progress);
    }

    /**
     * Sends an empty config with position -1 and noneFilterId, and returns it so updateConfig can
     * store it.
     */
    public final VisualFilterConfig createNoneConfig() {
        VisualFilterConfig config = new VisualFilterConfig(0);
        filterListener.onFilterChanged(config, -1, noneFilterId);
        return config;
    }

    public final void setControlsEnabled(boolean state) {
        if (strengthSeekBar != null) strengthSeekBar.setEnabled(state);
        if (diffButton != null) diffButton.setEnabled(state);
        if (noneButton != null) noneButton.setEnabled(state);
        // INVISIBLE, unlike GONE, keeps the slider row's space in the layout.
        $(R.id.ll_sbar).setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both indices take the position even when loading fails. If loadFilterConfig returns null,
     * filterConfig becomes null and nothing is sent, so later strength messages only report
     * intensity.
     */
    public final void updateConfig(int position) {
        pendingIndex = position;
        configIndex = position;
        if (position >= 0) {
            CachedMaterial item = filterAdapter.getItem(position);
            if (item != null) {
                filterConfig = FilterConfigLoader.loadFilterConfig(item);
                if (filterConfig != null) {
                    // The current strength carries over to the new filter, so switching filters
                    // keeps the slider level.
                    filterConfig.setDefaultValue(strength);
                    filterListener.onFilterChanged(filterConfig, position,
                            currentFilterId);
                    RecorderCore.setFilterValue(strength);
                }
            } else {
                // When the adapter has no item at this position, an empty config is sent with
                // index 0.
                configIndex = 0;
                filterConfig = new VisualFilterConfig(0);
                filterListener.onFilterChanged(filterConfig, 0, currentFilterId);
            }
        } else {
            filterConfig = createNoneConfig();
        }
    }

    public final String buildLocalPath(@NonNull CachedMaterial item) {
        // Joins the class directory, a fixed string from StringDecoder and the MD5 of the URL, so
        // the same URL always maps to the same file name.
        return AppDirectories.getClassDir() + StringDecoder.decode("", "") + MD5.getMD5(item.getUrl());
    }
}
