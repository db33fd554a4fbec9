/*
 * Shows one category's items from a sort in a list and reports taps and loaded data to a callback.
 * configure must run before the view is created, because onCreateView reads category, sortApi and
 * sourceId to get a view model from the parent or grandparent fragment's store. onCreateView then
 * observes that model's results with applyData and calls init. init builds one of two adapters and
 * starts the load. Each later call (position, check, download, scroll) acts on whichever adapter
 * init created, with the style adapter taken first.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.media5.DataCache;
import strings.StringDecoder;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.StyleAdapter;
import net.dalrivio.publik.fragment.subtitle.adapter.SubtitleAnimAdapter;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.vm.AppDataViewModel;

public class DataSelectionFragment extends BaseFragment {
    /**
     * Null until onCreateView runs init, so scrollToPosition checks it before use.
     */
    public RecyclerView recyclerView;
    public AppDataViewModel viewModel;
    public StyleAdapter styleAdapter;
    public SubtitleAnimAdapter subtitleAdapter;
    public String sourceId;
    public String category;
    public ISortApi sortApi;
    /**
     * Holds the raw loaded items without the extra "none" entry that the subtitle adapter gets.
     */
    public ArrayList dataList = new ArrayList();
    public DataCallback listener;

    public int sourceIndex = 0;

    public static DataSelectionFragment newInstance() {
        return new DataSelectionFragment();
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }


    /**
     * Returns -1 when init matched neither category, so no adapter exists.
     */
    public int getPosition(String path) {
        if (styleAdapter != null)
            return styleAdapter.getPosition(path);
        if (subtitleAdapter != null)
            return subtitleAdapter.getPosition(path);
        return -1;
    }

    /**
     * Needs viewModel and sortApi already set, which is why onCreateView calls it last. The style
     * adapter is rebuilt on each call, but the subtitle adapter is reused if it already exists.
     * Both adapters pass taps to the listener together with this fragment's sortApi.
     */
    public final void init() {
        recyclerView = $(R.id.rv_data);
        if (StringDecoder.decode("", "").equals(category)) {
            styleAdapter = new StyleAdapter(Glide.with(this), context, true);
            styleAdapter.setOnItemClickListener((position, item) -> {
                if (listener != null) {
                    listener.onItemAction(position, item, sortApi);
                }
            });
            recyclerView.setLayoutManager(getGridLayoutManager(4));
            recyclerView.setAdapter(styleAdapter);
            viewModel.loadDataAsync(sortApi.getId());
        } else if (StringDecoder.decode("", "").equals(category)) {
            if (subtitleAdapter == null) {
                subtitleAdapter = new SubtitleAnimAdapter(getContext(), Glide.with(this));
                subtitleAdapter.setOnItemClickListener((position, item) -> {
                    if (listener != null) {
                        listener.onItemAction(position, item, sortApi);
                    }
                });
            }
            recyclerView.setLayoutManager(getLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(subtitleAdapter);
            viewModel.loadDataAsync(sortApi.getId());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_data_selection, container, false);
        Fragment fragment = getParentFragment();
        ViewModelProvider viewModelProvider;
        // The parent fragment is dereferenced without a null check, so this fragment must be
        // nested in one. When a grandparent exists, its store holds the model, so models outlive
        // the parent and are shared across it.
        if (fragment.getParentFragment() != null) {
            viewModelProvider = new ViewModelProvider(fragment.getParentFragment().getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()));
        } else {
            viewModelProvider = new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()));
        }
        // The key joins category, sort name and sort id, so each sort gets its own model, and
        // fragments built with the same triple share one.
        viewModel = viewModelProvider.get(category + StringDecoder.decode("", "") + sortApi.getName() + StringDecoder.decode("", "") + sortApi.getId(), AppDataViewModel.class);
        // Observation starts before setParams and init trigger the load, so the first results
        // reach applyData.
        viewModel.getResults().observe(getViewLifecycleOwner(), this::applyData);
        viewModel.setParams(sourceId, category);
        init();
        return rootView;
    }


    public void onDown(int id) {
        if (styleAdapter != null) {
            styleAdapter.startDownload(id);
        } else if (subtitleAdapter != null) {
            subtitleAdapter.startDown(id);
        }
    }


    public void scrollToPosition(int position) {
        if (recyclerView != null)
            recyclerView.scrollToPosition(position);
    }

    public void scrollToPositionLast() {
        // On an empty list this scrolls to -1.
        scrollToPosition(dataList.size() - 1);
    }

    public void setCheckItem(String path) {
        if (styleAdapter != null) {
            styleAdapter.setCheckItem(styleAdapter.getPosition(path));
            scrollToPosition(styleAdapter.getChecked());
        } else if (subtitleAdapter != null) {
            subtitleAdapter.setChecked(subtitleAdapter.getPosition(path));
            scrollToPosition(subtitleAdapter.getChecked());
        }
    }

    /**
     * dataList is cleared first, so a null or empty result empties the adapter. sortApi is only
     * updated when items arrived. In the subtitle branch position 0 is the "none" entry, so
     * adapter positions run one ahead of dataList indexes.
     */
    public final void applyData(Object o) {
        ArrayList list = (ArrayList) o;
        dataList.clear();
        if (list != null && list.size() > 0) {
            sortApi.setDataList(list);
            dataList.addAll(list);
        }
        if (styleAdapter != null) {
            ArrayList<StyleInfo> arrayList = new ArrayList<>();
            for (int n = 0; n < dataList.size(); n++) {
                arrayList.add((StyleInfo) dataList.get(n));
            }
            styleAdapter.addAll(arrayList, -1);
        } else if (subtitleAdapter != null) {
            List<AnimInfo> arrayList = new ArrayList<>();

            // The drawable resource id is passed as a decimal string.
            AnimInfo noneAnim = new AnimInfo(getString(R.string.anim_none), Integer.toString(R.drawable.vepub_none));
            arrayList.add(noneAnim);

            // In indexed naming mode, items are named by the first letter of the sort name plus their position
            String localFlag = null;
            String dataName = sortApi.getName();
            // For a sort named "Fade" the items become "F1", "F2" and so on. setName changes the
            // same objects that dataList holds and that the listener receives.
            if (DataCache.useIndexedNames() && !TextUtils.isEmpty(dataName) && dataName.length() >= 1) {
                localFlag = dataName.substring(0, 1);
            }
            for (int n = 0; n < dataList.size(); n++) {
                AnimInfo animInfo = (AnimInfo) dataList.get(n);
                if (DataCache.useIndexedNames() && localFlag != null) {
                    animInfo.setName(localFlag + (n + 1));
                }
                arrayList.add(animInfo);
            }
            subtitleAdapter.setData(arrayList);
        }
        // The listener gets sourceIndex to tell this fragment apart, and dataList without the
        // "none" entry.
        if (listener != null) {
            listener.onData(sourceIndex, dataList);
        }
    }


    public void setCheckedById(String packageId, int itemId) {
        if (styleAdapter != null) {
            // The item id only counts when the package is this fragment's sort; any other package,
            // or null, passes -1.
            int id = (packageId != null && packageId.equals(sortApi.getId()) ? itemId : -1);
            styleAdapter.setCheckItem(id);
            scrollToPosition(styleAdapter.getChecked());
        } else if (subtitleAdapter != null) {
            int id = (packageId != null && packageId.equals(sortApi.getId()) ? itemId : -1);
            subtitleAdapter.setChecked(id);
            scrollToPosition(subtitleAdapter.getChecked());
        }
    }


    /**
     * Must be called before the view is created; onCreateView and init read all four values.
     */
    public void configure(String tag, String sourceId, ISortApi sortApi, int sourceIndex) {
        this.category = tag;
        this.sourceId = sourceId;
        this.sortApi = sortApi;
        this.sourceIndex = sourceIndex;
    }


    /**
     * Items arrive as the adapters' element types, StyleInfo or AnimInfo; the listener field is
     * held raw.
     */
    public interface DataCallback<E> {
        void onItemAction(int position, E object, ISortApi sortApi);

        void onData(int sourceId, ArrayList dataList);
    }
}
