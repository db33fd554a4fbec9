/*
 * One page of the shape picker, showing a 4-column grid of categories for a single sort.
 * init(sortApi, enabledLocal) must be called before the view is created, because loading uses
 * mApi's id. When enabled, a local entry is placed at index 0. Clicks on the local entry go to
 * clickLocal, downloaded items go to clickItem, and anything else starts a download. After loading
 * and on refresh, the listener is asked which item is selected.
 */
package net.pelvovik.fragment.mask;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.CategoryAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class ShapeItemFragment extends BaseFragment {
    private RecyclerView mRvShape;
    private ISortApi mApi;
    private SortModel mSortModel;
    private CategoryAdapter mCategoryAdapter;
    private OnShapeListener mListener;
    private CustomLoadingView mLoadingView;
    /**
     * When true, grid position 0 is the local entry and not a category from the sort.
     */
    private boolean mEnabledLocal = false;

    public void init(ISortApi sortApi, boolean enabledLocal) {
        mApi = sortApi;
        mEnabledLocal = enabledLocal;
    }

    private void init() {
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setHideCancel(true);
        initRecycler();
        initData();
        mSortModel.getCategory(mApi.getId());
    }

    /**
     * Stops at the first item the listener reports as checked; if none matches, the adapter's
     * selection is cleared with -1. Needs a listener to be set.
     */
    private void checked() {
        List<ICategoryApi> list = mCategoryAdapter.getCategoryList();
        for (int i = 0; i < list.size(); i++) {
            if (mListener.checked(mApi, list.get(i))) {
                return;
            }
        }
        mCategoryAdapter.setChecked(-1);
    }

    private void initData() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        mSortModel = new SortModelEx(getContext(), config.mResTypeUrl, config.mEffectUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String msg) {
                // An empty list is shown as a data-null error through onFailed.
                if (list.size() > 0) {
                    List<ICategoryApi> categoryApiList = new ArrayList<>();
                    if (mEnabledLocal) {
                        // The local entry goes first, which is why the click handler treats
                        // position 0 as local.
                        categoryApiList.add(new ICategoryApi(StringDecoder.decode("", ""), R.drawable.ic_mask_local));
                    }
                    categoryApiList.addAll(list);
                    mCategoryAdapter.addAll(categoryApiList, -1);
                    mLoadingView.setVisibility(View.GONE);
                    checked();
                } else {
                    onFailed(getString(R.string.data_null));
                }
            }

            @Override
            public void onFailed(String msg) {
                mLoadingView.loadError(msg);

            }
        });
    }

    private void initRecycler() {
        mRvShape = (RecyclerView) $(R.id.rvShape);
        CategoryConfig config = new CategoryConfig();
        config.backgroundColor = Color.parseColor(StringDecoder.decode("", ""));
        mCategoryAdapter = new CategoryAdapter(getContext(), config, Glide.with(this));
        // Repeat clicks are enabled so tapping the selected item again still reaches the listener.
        mCategoryAdapter.setEnableRepeatClick(true);
        mCategoryAdapter.setOnItemClickListener((position, data) -> {
            ICategoryApi api = (ICategoryApi) data;
            if (api == null)
                return;
            if (mEnabledLocal && position == 0) {
                if (mListener != null) {
                    mListener.clickLocal();
                }
                return;
            }
            // Whether the item's file is already on disk decides between applying it and
            // downloading it.
            if (FileUtils.isExist(api.getLocalPath())) {
                if (mListener != null) {
                    mListener.clickItem(mApi, api);
                }
            } else {
                mCategoryAdapter.startDown(position);
            }
        });
        mRvShape.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        mRvShape.setAdapter(mCategoryAdapter);
    }

    public static ShapeItemFragment newInstance() {
        return new ShapeItemFragment();
    }


    public void setListener(OnShapeListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_mask_shape_item, container, false);
        init();
        return mRoot;
    }

    public void refresh() {
        // The adapter exists only after the view is created, so refresh before then does nothing.
        if (mCategoryAdapter != null) {
            checked();
        }
    }
}
