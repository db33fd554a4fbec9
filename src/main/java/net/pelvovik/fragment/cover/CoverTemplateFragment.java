/*
 * Shows cover template categories as a horizontal tab strip kept in step with a ViewPager2 that
 * has one page per category. onAttach reads the type and data URLs from the arguments.
 * onCreateView sets up the view model, observes its sort data and starts loading, or shows an
 * error when either URL is empty. Each sort result rebuilds the pager at the category of the
 * current cover. Picking a template parses it on a background thread and then passes it to
 * Callback.apply, and the none button applies null. init(callback, listener) must be called before
 * the view is created, since the loading and page callbacks use both objects.
 */
package net.pelvovik.fragment.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import stringresolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.cover.helper.CoverTemplateHelper;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.Utils;
import net.pelvovik.vm.CoverTemplateViewModel;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/**
  contain data fragment
 */
public class CoverTemplateFragment extends BaseFragment {

    /**
     * Argument keys under which newInstance stores the URLs and onAttach reads them back.
     */
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String TYPE_URL = StringDecoder.decode("", "");
    private EditDataPageAdapter mPageAdapter;
    private SortAdapter mSortAdapter;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager;
    /**
     * Index of the current page. Tab clicks and page swipes both update it, and the tab handler
     * passes the old value to setChecked before overwriting it.
     */
    private int mCurFragmentItem = 0;
    private ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private String mTypeUrl;
    private String mDataUrl;
    private ImageView ivNone;
    private VideoHandlerListener mListener;
    private Callback mCallback;
    private CoverTemplateViewModel mViewModel;
    private CustomLoadingView mLoadingView;
    /**
     * Category id of the last chosen or applied template. The none button and reset use it to
     * clear the selection on that page.
     */
    private String nLastSortId;

    public void init(Callback callback, VideoHandlerListener listener) {
        mCallback = callback;
        mListener = listener;

    }

    private void init() {
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, true));
        mRvSort.setAdapter(mSortAdapter);
        // A tab click scrolls the strip, switches page only if needed, moves the check from the
        // old page to the new one, and then scrolls the new page to its first item.
        mSortAdapter.setOnItemClickListener((position, item) -> {
            mRvSort.smoothScrollToPosition(position);
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });

        // If either URL is empty the error is shown and nothing is loaded. The retry listener set
        // up in initView calls loadSort again.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mViewModel.loadSort();
        }
    }

    private void initPager(int index) {
        // When the pager is rebuilt after a new sort result, the previous adapter is released
        // first.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        mCurFragmentItem = index;
        mPageAdapter = new EditDataPageAdapter(this,
                mISortApis, mDataUrl, StringDecoder.decode("", ""),
                false, SdkEntry.getSdkService().getUIConfig().isPad() ? 5 : 3, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int page, ArrayList list) {
                // When a page's data arrives, the current cover's template is marked again by its
                // category index and id, so the selection survives page loads.
                CoverTemplateInfo coverTemplateInfo = mCallback.getCover();
                if (coverTemplateInfo != null) {
                    int index = Utils.getIndex(mISortApis, coverTemplateInfo.getCategory());
                    mPageAdapter.setPosition(index, coverTemplateInfo.getId());
                }
            }

            @Override
            public void onItemClick(int page, Object data, ISortApi sortApi) {
                if (mPageAdapter != null) {
                    // Records which item was picked on this category page and remembers the
                    // category for the none button and reset.
                    mPageAdapter.setPosition(sortApi.getId(), page);
                    nLastSortId = sortApi.getId();
                    onSelectedItem((CoverTemplateInfo) data);


                }

            }
        });
        mPageAdapter.setVideo(mListener.getEditor(), mListener.getEditorVideo());
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // A limit equal to the category count keeps the category pages alive once they have been
        // created.
        mViewPager.setOffscreenPageLimit(mISortApis.size());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping pages updates the tab strip, the reverse of the tab click handler.
                mCurFragmentItem = position;
                ISortApi sortApi = mISortApis.get(position);
                mSortAdapter.setCurrent(sortApi.getId());
                mRvSort.smoothScrollToPosition(position);
            }
        });
    }


    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        // Cancel behaves like back, which confirms and leaves, while retry reloads the categories.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                mViewModel.loadSort();
                return true;
            }
        });
    }


    public static CoverTemplateFragment newInstance(String typeUrl, String dataUrl) {

        CoverTemplateFragment fragment = new CoverTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void onSelectedItem(CoverTemplateInfo info) {
        // The template is parsed off the UI thread. Only after parsing does onEnd enable the none
        // button and apply the template.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                CoverTemplateHelper.parseCoverTemplate(info);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                ivNone.setEnabled(true);
                mCallback.apply(info);
            }
        });
    }

    /**
     * The index is that of the current cover's category, or -1. The none button is enabled only
     * when that category is found. The pager opens at max(0, index), so -1 opens the first page. A
     * null or empty list shows the data error, and the sort adapter still receives the list and
     * index.
     */
    private void onSortResult(List<ISortApi> list) {
        int index = -1;
        ArrayList<ISortApi> sortApiList = new ArrayList<>();
        mISortApis.clear();
        CoverTemplateInfo coverTemplateInfo = mCallback.getCover();
        if (coverTemplateInfo != null) {
            nLastSortId = coverTemplateInfo.getCategory();
            index = Utils.getIndex(list, nLastSortId);
        }
        ivNone.setEnabled(index >= 0 ? true : false);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ISortApi api = list.get(i);
                mISortApis.add(api);
                sortApiList.add(api);
            }

            initPager(Math.max(0, index));
            mLoadingView.setVisibility(View.GONE);

        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.data_null));
        }
        mSortAdapter.addAll(sortApiList, index);
    }

    /**
     * The URLs are read here so that they are set before onCreateView passes the type URL to the
     * view model.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    /**
     * The listener is told to confirm before the base class handles back, and the tick button uses
     * the same path.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure(true);
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_effects, container, false);
        // The view model is scoped to this fragment, and its sort data is observed with the view
        // lifecycle so updates stop when the view is destroyed.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(CoverTemplateViewModel.class);
        mViewModel.getSortData().observe(getViewLifecycleOwner(), list -> onSortResult(list));

        // The view model gets the type URL here, before init() may call loadSort.
        mViewModel.init(mTypeUrl);
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ivNone = $(R.id.sort_none);
        // Clears the selection on the last category page and applies no template. The button stays
        // disabled until a template is chosen again.
        ivNone.setOnClickListener(v -> {
            mPageAdapter.setPosition(nLastSortId, -1);
            mCallback.apply(null);
            ivNone.setEnabled(false);
        });
        // initView must run before init, because init uses the tab strip and the loading view it
        // finds.
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // After the adapters are cleared, reset and the tab and page handlers rely on their null
        // checks.
        super.onDestroyView();
        mSortAdapter = null;
        mPageAdapter = null;
    }

    /**
     * Clears both the tab check and the item selection on the last category page, and does nothing
     * for views that are already destroyed.
     */
    public void reset() {
        if (mSortAdapter != null) {
            mSortAdapter.setChecked(-1);
        }
        if (mPageAdapter != null) {
            mPageAdapter.setPosition(nLastSortId, -1);
        }
    }

    /**
     * getCover returns the template currently applied, or null. apply receives the chosen
     * template, or null when none is chosen.
     */
    public interface Callback {
        CoverTemplateInfo getCover();

        void apply(CoverTemplateInfo info);
    }
}
