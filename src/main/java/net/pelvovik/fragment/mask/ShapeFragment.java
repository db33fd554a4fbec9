/*
 * Shape picker screen with a horizontal tab strip of sorts above a ViewPager2 that holds one
 * ShapeItemFragment page per sort. Sorts load asynchronously through SortModelEx using URLs from
 * the UI config. Success fills the tabs and builds the pager, and failure shows an error on the
 * loading view with retry. Tab clicks and page swipes both update mCurFragmentItem, which lets the
 * adapter pause the page being left. Pages receive whatever OnShapeListener is set when the sort
 * list arrives.
 */
package net.pelvovik.fragment.mask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class ShapeFragment extends BaseFragment {

    private RecyclerView mRvSort;
    private ViewPager2 mViewPager2;


    private OnShapeListener mListener;
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private ShapeStateAdapter mShapeStateAdapter;
    private CustomLoadingView mLoadingView;
    private SortModelEx mModel;
    /**
     * Index of the visible page; shared by the tab click handler and the page-change callback.
     */
    private int mCurFragmentItem = 0;

    private void init() {
        initView();
        initSort();
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        // Without both URLs no model is created, so the loading view's retry returns false.
        if (TextUtils.isEmpty(config.mResTypeUrl) || TextUtils.isEmpty(config.mEffectUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        mModel = new SortModelEx(getContext(), config.mResTypeUrl, config.mEffectUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onFailed(final String msg) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(msg);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // Each result replaces the whole sort list; an empty result is reported as a
                // failure.
                mSortList.clear();
                mSortList.addAll(list);
                mSortAdapter.addAll(mSortList, 0);
                if (mSortList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    initViewPager();
                }
            }
        });
        mModel.getApiSort();
    }

    private void initSort() {
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvSort.setAdapter(mSortAdapter);
        // Switch pages only when needed, then pause the old page and resume the new one before
        // recording the new index.
        mSortAdapter.setOnItemClickListener((position, data) -> {
            if (mViewPager2.getCurrentItem() != position)
                mViewPager2.setCurrentItem(position, true);
            if (mShapeStateAdapter != null) {
                mShapeStateAdapter.setChecked(mCurFragmentItem, position);
            }
            mCurFragmentItem = position;

        });
        // The adapter starts with the still-empty list; onSort fills it later.
        mSortAdapter.addAll(mSortList, 0);
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> {//取消
            onBackPressed();
        });


        mRvSort = (RecyclerView) $(R.id.rv_sort);
        mViewPager2 = (ViewPager2) $(R.id.viewPager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Retry is possible only after the model exists, which requires both URLs.
                if (mModel != null) {
                    mModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

    }

    private void initViewPager() {
        mShapeStateAdapter = new ShapeStateAdapter(this, mListener);
        mViewPager2.setAdapter(mShapeStateAdapter);
        mViewPager2.setCurrentItem(mCurFragmentItem, false);
        // Keeping every page offscreen means all pages stay created and keep their loaded data.
        mViewPager2.setOffscreenPageLimit(mShapeStateAdapter.getItemCount());
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurFragmentItem = position;
                mSortAdapter.setCurrent(mSortList.get(position).getId());
                // Tabs 0 and 1 scroll to themselves; from 2 on the strip scrolls one further so
                // the next tab is visible, for example page 3 scrolls to tab 4.
                if (position <= 1) {
                    mRvSort.scrollToPosition(position);
                } else {
                    mRvSort.scrollToPosition(position + 1);
                }

            }
        });
    }

    public static ShapeFragment newInstance() {
        return new ShapeFragment();
    }

    public void setListener(OnShapeListener listener) {
        this.mListener = listener;
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.cancel();
        }
        // Always reports -1 after notifying the listener.
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the screen is shown again, each page asks the listener for its current selection.
        if (!hidden) {
            if (mShapeStateAdapter != null) {
                mShapeStateAdapter.refresh();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_mask_shape, container, false);
        init();
        return mRoot;
    }


    /**
     * Builds every page fragment up front from mSortList and hands out those same instances, so
     * the page count equals the sort count when the adapter was made.
     */
    public class ShapeStateAdapter extends FragmentStateAdapter {


        private final ArrayList<ShapeItemFragment> fragmentList = new ArrayList<>();

        public ShapeStateAdapter(@NonNull Fragment fragment, OnShapeListener listener) {
            super(fragment);
            for (ISortApi sortApi : mSortList) {
                ShapeItemFragment itemFragment = ShapeItemFragment.newInstance();
                itemFragment.setListener(listener);
                itemFragment.init(sortApi, true);
                fragmentList.add(itemFragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }


        public void refresh() {
            for (ShapeItemFragment fragment : fragmentList) {
                fragment.refresh();
            }
        }

        /**
         * Both indices are clamped to [0, size-1]; with 3 pages, an index of 5 becomes 2. With no
         * pages both clamp to -1, so the range checks skip the calls.
         */
        public void setChecked(int preFragmentItem, int curFragmentItem) {
            if (preFragmentItem < 0)
                preFragmentItem = 0;
            else if (preFragmentItem >= fragmentList.size())
                preFragmentItem = fragmentList.size() - 1;
            if (curFragmentItem < 0)
                curFragmentItem = 0;
            else if (curFragmentItem >= fragmentList.size())
                curFragmentItem = fragmentList.size() - 1;

            if (curFragmentItem >= 0 && curFragmentItem < fragmentList.size()) {
                Fragment fragment = fragmentList.get(preFragmentItem);
                if (fragment != null) {
                    // Lifecycle methods are called directly to mark which page is active.
                    fragment.onPause();
                }
            }
            if (curFragmentItem >= 0 && curFragmentItem < fragmentList.size()) {
                Fragment fragment = fragmentList.get(curFragmentItem);
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
    }
}
