/*
 * Lets the user pick a lookup filter from a horizontal list, set its strength on a 0–100 seek bar
 * and preview the result, by pushing each VisualFilterConfig to the FilterHost activity. onAttach
 * takes the host, playback controller and filter item from the context. onCreateView restores
 * index, sort id and a copy of the config from that item, or from the first filter in edit
 * history, and keeps a second copy in lookupConfig so a discard can restore it. Taps go through
 * onFilterSelected to the subclass's applyIndex, and seek bar moves are throttled through
 * messageHandler before the config is resent. hasChanged decides whether cancel and back ask
 * before discarding.
 */
package net.dalrivio.publik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.EditHistory;

import app.editor.PlaybackController;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.FilterLookupAdapter;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.ClipInfo;
import net.dalrivio.publik.ui.ExtSeekBar2;
import net.dalrivio.publik.ui.ParallaxRecyclerView;
import net.dalrivio.publik.ui.loading.CustomLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

import host.FilterHost;

import app.media5.StoragePaths;
import app.media5.DialogUtils;
import app.media5.FilterItem;
import app.media5.AudioSettingsProvider;

/**
 * Subclasses supply a layout holding the views looked up by id here, such as rlBottomMenu,
 * recyclerViewFilter, sbarStrength and diff, and decide in applyIndex what a picked index means.
 */
public abstract class FilterFragmentLookupBase extends BaseFragment {

    public PlaybackController actionListener;
    public int lastIndex = -1;
    /**
     * Index sent with strength updates and written into the filter item; -1 means no filter, and
     * selectFilter sets it to 0 when the adapter has no item at the picked index.
     */
    public int filterIndex = -1;

    public CustomLoadingView loadingView;

    public boolean showApplyAll = false;
    public int selectedIndex = -1;
    public int defaultIndex = -1;

    public TextView titleView;
    public FilterLookupAdapter filterAdapter;
    public RecyclerView filterRecyclerView;

    public FilterHost filterHost;
    public TextView seekbarText;
    public ExtSeekBar2 strengthSeekBar;
    public CheckBox applyAllCheckBox;
    public ImageView compareImage;
    public LinearLayoutManager linearLayoutManager;
    public LinearLayoutManager lastLayoutManager;
    public boolean hasChanged = false;
    /**
     * Index captured when the view is created; the discard dialog sends it back to the host and
     * the filter item.
     */
    public int cachedIndex = -1;
    /**
     * Separate copy of the opening config, so strength changes made on currentConfig do not alter
     * what a discard restores.
     */
    public VisualFilterConfig lookupConfig;

    public RecyclerView listRecyclerView;

    public FilterItem filterHolder;
    public ArrayList<ClipInfo> sortItems = new ArrayList<>();
    public String sortId;//排序处的id
    public String defaultSortId;//排序处的id
    /**
     * When false and edit history holds no filters, onCreateView clears both sort ids, which
     * leaves nothing selected.
     */
    public boolean allowEmpty = false;
    /**
     * When true, scrolling the filter list moves the sort tab selection to match the item in view.
     */
    public boolean autoSelect = true;
    public String sortTitle;
    public String sortKey;
    public SortAdapter sortAdapter;
    public abstract int getLayoutId();

    /**
     * 应用索引
     *
     * @param index 索引
     */
    public abstract void applyIndex(int index);

    /**
     * While the button is held, the host gets an empty config with index -1 so the unfiltered
     * frame shows; currentConfig itself is left untouched. Release or cancel resends it. Returning
     * true consumes the gesture so the up and cancel events arrive.
     */
    private boolean onCompareTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            createEmptyConfig();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (currentConfig != null) {
                filterHost.onFilterChanged(currentConfig, selectedIndex, sortId);
            }
        }
        return true;
    }

    /**
     * 设置seekBar可使用状态
     *
     * @param enabled 是否可使用
     */
    public void setControlsEnabled(boolean enabled) {
        if (strengthSeekBar != null)
            strengthSeekBar.setEnabled(enabled);
        if (compareImage != null)
            compareImage.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        $(R.id.ll_sbar).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 默认强度
     */
    public float strength = 1.0f;

    /**
     * Scans every sort tab; if several share the id, the last one stays selected. sortId changes
     * only when a match is found, so an unknown id leaves selection and sortId as they were.
     */
    public void selectSortById(String sortId) {
        if (sortAdapter != null && sortAdapter.getItems() != null) {
            for (int i = 0; i < sortAdapter.getItems().size(); i++) {
                if (TextUtils.equals(sortId, sortAdapter.getItems().get(i).getId())) {
                    sortAdapter.setSelectedPosition(i);
                    this.sortId = sortId;
                }
            }
        }
    }

    public boolean bottomMenuHidden = false;
    /** The panel answers the back key itself (asks before dropping a change). */
    public boolean handleBack = false;
    /** A pick is applied at once (no bottom menu to confirm it). */
    public boolean autoApply = false;
    /**
     * The flag is kept so that onCreateView hides the menu again when this is called before the
     * view exists.
     */
    public void hideBottomMenu(){
        bottomMenuHidden = true;
        if(rootView != null){
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
        }
    }

    public void setFilterHolder(FilterItem filterHolder) {
        this.filterHolder = filterHolder;
    }

    public void setSortInfo(String sortKey, String sortTitle) {
        this.sortKey = sortKey;
        this.sortTitle = sortTitle;
    }

    /**
     * A negative index sends an empty config with index -1. A null adapter item falls back to an
     * empty config reported as index 0. Otherwise the config is built from the item's file and
     * sent with the current strength.
     */
    public void selectFilter(int index) {
        hasChanged = true;
        selectedIndex = index;
        filterIndex = index;
        if (index >= 0) {
            ResourceItem item = filterAdapter.getItem(index);
            if (item != null) {
                if (item.getUrl().contains(StringDecoder.decode("", ""))) {
                    // The unpack folder is named by the MD5 of url plus version, so a new version
                    // of the same item unpacks to a fresh folder.
                    String unZipPath = StoragePaths.getCacheFile(MD5.getMD5(item.getUrl() + item.getVersion()));
                    String filterPath;
                    try {
                        FileUtils.unzip(item.getFilePath(), unZipPath);
                        String jsonStr = StoragePaths.readTextFile(unZipPath, StringDecoder.decode("", ""));
                        // Two file names are tried in turn; if both read empty, the method returns
                        // without notifying the host, and currentConfig keeps its previous value.
                        if (TextUtils.isEmpty(jsonStr)) {
                            jsonStr = StoragePaths.readTextFile(unZipPath, StringDecoder.decode("", ""));
                            if (TextUtils.isEmpty(jsonStr)) {
                                return;
                            }
                        }
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String type = jsonObject.optString(StringDecoder.decode("", ""));
                        // A package of another type also returns silently, with hasChanged and the
                        // indices already updated.
                        if (!StringDecoder.decode("", "").equals(type)) {
                            return;
                        }
                        boolean pixelate = jsonObject.optBoolean(StringDecoder.decode("", ""));
                        currentConfig = new VisualFilterConfig.Pixelate(pixelate);
                        currentConfig.setFilterFilePath(unZipPath);
                    } catch (JSONException | IOException ignored) {
                        filterPath = item.getFilePath();
                        currentConfig = new VisualFilterConfig(filterPath);
                    }
                } else {
                    final String filterPath = item.getFilePath();
                    currentConfig = new VisualFilterConfig(filterPath);
                }
                // The current strength is copied in before notifying, so a new pick keeps the
                // slider's value.
                currentConfig.setDefaultValue(strength);
                filterHost.onFilterChanged(currentConfig, index, sortId);
            } else {
                filterIndex = 0;
                currentConfig = new VisualFilterConfig(0);
                filterHost.onFilterChanged(currentConfig, 0, sortId);
            }
        } else {
            currentConfig = createEmptyConfig();
        }
    }

    /**
     * Sends a blank config with index -1 and returns it, so callers may store it as currentConfig
     * or ignore it.
     */
    public final VisualFilterConfig createEmptyConfig() {
        final VisualFilterConfig filter = new VisualFilterConfig(0);
        filterHost.onFilterChanged(filter, -1, StringDecoder.decode("", ""));
        return filter;
    }

    /**
     * 更新FilterHolder的滤镜信息
     *
     * @return FilterHolder
     */
    public FilterItem buildFilterHolder() {
        if (filterHolder != null) {
            filterHolder.setFilterIndex(filterIndex);
            filterHolder.setFilterSortId(sortId);
            filterHolder.setLookupConfig(currentConfig);
        }
        return filterHolder;
    }

    public VisualFilterConfig currentConfig;

    public VisualFilterConfig getCurrentConfig() {
        return currentConfig;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast is unchecked, so a host activity that does not implement FilterHost throws
        // here.
        filterHost = (FilterHost) context;
        if (context instanceof PlaybackController) {
            actionListener = (PlaybackController) context;
        }
        // A context that is itself a FilterItem wins; otherwise the provider's item is used only
        // if setFilterHolder has not already set one.
        if ((Object) context instanceof FilterItem) {
            filterHolder = (FilterItem) (Object) context;
        } else if (context instanceof AudioSettingsProvider) {
            if (filterHolder == null)
                filterHolder = ((AudioSettingsProvider) context).getFilterItem();
        }
    }

    @Override
    public int onBackPressed() {
        // With handleBack set, the back key is consumed (returns 1) whether or not the dialog
        // shows.
        if (handleBack) {
            if (hasChanged) {
                onShowAlert();
            } else {
                if (actionListener != null) {
                    actionListener.onBack();
                }
            }
            return 1;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FilterItem holder = filterHolder;
        if (holder != null) {
            // The first filter in edit history replaces the attached item as the source of the
            // restored state.
            if (!EditHistory.getInstance(getContext()).getFilters().isEmpty()) {
                holder = EditHistory.getInstance(getContext()).getFilters().get(0);
            }
            filterIndex = holder.getFilterIndex();
            this.cachedIndex = filterIndex;
            selectedIndex = filterIndex;
            // The config is copied so live edits do not alter the item's own config; lookupConfig
            // then gets a second, independent copy.
            currentConfig = holder.getLookupConfig() == null ? holder.getLookupConfig() : holder.getLookupConfig().copy();
            lookupConfig = currentConfig == null ? null : currentConfig.copy();
            sortId = holder.getFilterSortId();
            defaultSortId = sortId;

            if (EditHistory.getInstance(getContext()).getFilters().isEmpty() && !allowEmpty) {
                sortId = "";
                defaultSortId = "";
            }
            // With no sort id nothing counts as selected, and onViewCreated then disables the
            // strength controls.
            if (TextUtils.isEmpty(sortId)) {
                selectedIndex = -1;
            }
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        if (autoApply) {
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
        } else {
            TextView tvBottomTitle = $(R.id.tvBottomTitle);
            tvBottomTitle.setText(R.string.filter);
        }
        loadingView = $(R.id.loading);
        titleView = $(R.id.tvBottomTitle);//标题
        seekbarText = $(R.id.seekbatText);//数值
        applyAllCheckBox = $(R.id.cbApplyToAll);
        filterRecyclerView = $(R.id.recyclerViewFilter);//滤镜recyclerView
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterAdapter = new FilterLookupAdapter(getContext(), Glide.with(this));
        filterRecyclerView.setAdapter(filterAdapter);
        titleView.setText(R.string.filter);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent_white));
        filterAdapter.setEnableRepeatClick(true);
        // Items are cast to ClipInfo, whose name is later used as the sort id.
        filterAdapter.setOnItemClickListener((index, item) -> {
            onFilterSelected(index, (ClipInfo) item);
        });
        ((ParallaxRecyclerView) filterRecyclerView).setListener(new ParallaxRecyclerView.OnParallaxListener() {
            @Override
            public void onScrollStopped() {
            }

            @Override
            public void onScrollStarted() {
            }

            @Override
            public void onItemSelected(int position) {
                // Maps the list position to an entry of sortItems and selects the sort tab with
                // that name as id, so sortItems must line up with the list's positions.
                if (autoSelect) {
                    String id = sortItems.get(position).getName();
                    for (int i = 0; i < sortAdapter.getItems().size(); i++) {
                        if (TextUtils.equals(id, sortAdapter.getItems().get(i).getId())) {
                            sortAdapter.setSelectedPosition(i);
                            if (lastLayoutManager != null) {
                                return;
                            }
                        }
                    }
                }
            }
        });
        strengthSeekBar = $(R.id.sbarStrength);//滑动条
        // With a 0–100 range, strength is progress / 100; for example, progress 40 gives 0.4.
        strengthSeekBar.setMinValue(0);
        strengthSeekBar.setMax(100);
        applyAllCheckBox.setVisibility(showApplyAll ? View.VISIBLE : View.GONE);
        $(R.id.ivCancel).setOnClickListener(v -> {
            if (hasChanged) {
                onShowAlert();
            } else {
                if (actionListener != null) {
                    actionListener.onBack();
                }
            }
        });
        // hasChanged is cleared only when a playback controller is present to receive onSure.
        $(R.id.ivSure).setOnClickListener(v -> {
            if (actionListener != null) {
                hasChanged = false;
                actionListener.onSure();
            }
        });
        if(bottomMenuHidden){
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
        }
        return rootView;
    }

    public final void onShowAlert() {
        DialogUtils.showAlertDialog(getActivity(), context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), FilterFragmentLookupBase::onCancelAlert,
                context.getString(R.string.sure), this::onConfirmAlert, false, null).show();
    }

    public static void onCancelAlert(DialogInterface dialog, int which) {

    }

    /**
     * Restores the opening state: a missing saved config becomes an empty one, the host gets it
     * with cachedIndex, and the filter item gets the opening sort id and index.
     */
    private void onConfirmAlert(DialogInterface dialog, int which) {
        if (lookupConfig == null) {
            lookupConfig = new VisualFilterConfig(0);
        }
        filterHost.onFilterChanged(lookupConfig, cachedIndex, sortId);
        if (filterHolder != null) {
            filterHolder.setFilterSortId(defaultSortId);
            filterHolder.setFilterIndex(cachedIndex);
            filterHolder.setLookupConfig(lookupConfig);
        }
        if (actionListener != null) {
            hasChanged = false;
            actionListener.onBack();
        }
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Message codes for messageHandler: msgApply resends the config, msgProgress carries a seek
     * bar progress in obj.
     */
    public final int msgApply = 601;
    public final int msgProgress = 602;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgApply:
                    // Resends the current config with the latest strength and filterIndex; nothing
                    // is sent when no config exists.
                    if (currentConfig != null) {
                        currentConfig.setDefaultValue(strength);
                        filterHost.onFilterChanged(currentConfig, filterIndex, sortId);
                    }
                    break;
                case msgProgress:
                    setSeekBarProgress((int) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Strength comes from the config's default value, or 1.0 when there is none. NaN maps to
        // full progress, otherwise strength × 100 truncated; for example, 0.5 gives 50.
        strength = Float.NaN;
        if (currentConfig != null) {
            strength = currentConfig.getDefaultValue();
        } else {
            strength = 1.0f;
        }
        int progress;
        if (Float.isNaN(strength)) {
            progress = strengthSeekBar.getMax();
        } else {
            progress = (int) (strength * strengthSeekBar.getMax());
        }
        // The same progress is set twice: once posted to the bar's queue, and again 300 ms later
        // through msgProgress.
        strengthSeekBar.post(() -> setSeekBarProgress(progress));

        Message message = new Message();
        message.what = msgProgress;
        message.obj = progress;
        messageHandler.sendMessageDelayed(message, 300);
        seekbarText.setText(String.format(Locale.getDefault(), StringDecoder.decode("", ""), progress));
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public int currentProgress = 0;

            // Only user moves count. Each move cancels a pending apply. A jump of more than 8
            // steps from the last immediate apply is sent at once; for example, 20 to 30 applies
            // now and records 30. A smaller step, such as 30 to 35, is sent after 100 ms and is
            // dropped if another move comes first.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    strength = progress / (strengthSeekBar.getMax() + 0.0f);
                    seekbarText.setText("" + progress);
                    hasChanged = true;
                    messageHandler.removeMessages(msgApply);
                    if (Math.abs(currentProgress - progress) > 8) {
                        messageHandler.sendEmptyMessage(msgApply);
                        currentProgress = progress;
                    } else {
                        messageHandler.sendEmptyMessageDelayed(msgApply, 100);
                    }
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Releasing the bar always sends one final apply, so the last value reaches the host.
            public void onStopTrackingTouch(SeekBar seekBar) {
                messageHandler.removeMessages(msgApply);
                messageHandler.sendEmptyMessage(msgApply);
            }

        });
        compareImage = $(R.id.diff);//对比按钮
        compareImage.setOnTouchListener(this::onCompareTouch);

        // The strength controls are enabled only when a filter is already selected.
        setControlsEnabled(selectedIndex >= 0);
    }

    private void setSeekBarProgress(int progress) {
        strengthSeekBar.setProgress(progress);
    }


    public void onSortChanged(int position, String sortId) {

    }


    /**
     * The clicked item's name becomes sortId before applyIndex runs, so the subclass sees the new
     * sort. With autoApply the pick is confirmed at once, and then the sort tab is synced.
     */
    private void onFilterSelected(int index, ClipInfo item) {
        sortId = item.getName();
        selectedIndex = index;
        defaultIndex = index;
        applyIndex(index);
        setControlsEnabled(index >= 0);
        if (autoApply) {
            if (actionListener != null) {
                actionListener.onSure();
            }
        }
        selectSortById(item.getName());
    }

}
