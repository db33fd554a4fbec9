/*
 * Shows a horizontal strip of sticker categories above a ViewPager2 of per-category sticker pages,
 * and loads the categories through SortModelEx from the type and data URLs given in the arguments.
 * onAttach reads the arguments, onCreateView binds the views, and init then registers a local
 * broadcast receiver, wires the strip and starts the request; a non-empty category list builds the
 * pager. The strip and the pager stay in step through mCurFragmentItem. A chosen sticker, whether
 * tapped on a page or sent by broadcast, goes through onStyleItem, which hands downloaded stickers
 * to OnStickerListener and passes the others to the page adapter's onDown.
 */
package net.pelvovik.demo.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class StickerFragment extends BaseFragment {

    /**
     * Argument-bundle keys, written by newInstance and read back by onAttach.
     */
    private static final String TYPE_URL = StringDecoder.decode("", "");
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String MIN_VER = StringDecoder.decode("", "");

    private RecyclerView mRvStickerSort;
    private ViewPager2 mViewPager;

    /**
     * Copied from the arguments in onAttach. init starts loading only when both are non-empty.
     */
    private String mTypeUrl, mDataUrl;
    private OnStickerListener mListener;

    private SortModelEx mStickerModel;
    private CustomLoadingView mLoadingView;

    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Current category list. onSort replaces its contents in place, and the pager adapter and the
     * page callback index into it by position.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the category page currently shown. onStyleItem and the page-adapter callbacks read
     * it, so it must follow the pager.
     */
    private int mCurFragmentItem = 0;
    /**
     * Passed to getApiSort on every load and reload. It is 0 when the argument is absent, because
     * Bundle.getInt defaults to 0.
     */
    private int mMinVer;

    public static StickerFragment newInstance(String typeUrl, String dataUrl, int minVer) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putInt(MIN_VER, minVer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets another component select a sticker by index through a local broadcast. Broadcasts are
     * ignored once isRunning is false, which onBackPressed sets, and a missing index extra arrives
     * as -1.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isRunning && TextUtils.equals(StringDecoder.decode("", ""), action)) {
                int index = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                onStyleItem(index);
            }
        }
    };

    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        // Registration is skipped when there is no context; onDestroy unregisters under the same
        // check.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        }
        initSort();
        // Without both URLs, no request is made and the loading view shows the URL error instead.
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {

                @Override
                public void onFailed(String error) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(error);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                    mISortApis.clear();
                    mISortApis.addAll(sorts);
                    mSortAdapter.addAll(mISortApis, 0);
                    // An empty result goes through the same error path as a failed request.
                    if (mISortApis.size() > 0)
                        initPager();
                    else
                        onFailed(getString(R.string.data_null));
                }
            });
            mStickerModel.getApiSort(mMinVer);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        }
    }

    /**
     * Rebuilds the pager for the current category list, for example after a reload. The old page
     * adapter is recycled first, and the strip is hidden when there is at most one category, since
     * there is nothing to switch between.
     */
    private void initPager() {
        mRvStickerSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);
        if (mPageAdapter != null)
            mPageAdapter.recycler();
        // The clamp keeps setCurrentItem below from receiving a negative page.
        if (mCurFragmentItem < 0)
            mCurFragmentItem = 0;
        if (getActivity() != null) {
            mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, StringDecoder.decode("", ""), false, 5, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int i, ArrayList arrayList) {
                    // Only data for the page being shown dismisses the loading view; pages that
                    // load in the background leave it up.
                    if (i == mCurFragmentItem)
                        mLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void onItemClick(int value_index, Object obj, ISortApi api) {
                    onStyleItem(value_index);
                }
            });

            mViewPager.setAdapter(mPageAdapter);
            // Passing false jumps without animation, restoring the previously shown category.
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swipes update the strip: the highlight follows by category id, and the strip
                    // scrolls to the matching position.
                    mCurFragmentItem = position;
                    mSortAdapter.setCurrent(mISortApis.get(position).getId());
                    mRvStickerSort.scrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void initSort() {
        mRvStickerSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        // Tapping a category moves the pager there with animation, unless it is already on that
        // page. setChecked receives the old index and the new one, so mCurFragmentItem is updated
        // only after that call.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (i, text) -> {
            if (mViewPager.getCurrentItem() != i)
                mViewPager.setCurrentItem(i, true);
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, i);
                mPageAdapter.scrollToPosition(i, 0);
            }
            mCurFragmentItem = i;
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView runs before init because init uses the views it binds.
        mRoot = inflater.inflate(R.layout.fragment_live_room_sticker, container, false);
        initView();
        init();
        return mRoot;
    }

    private void initView() {
        mRvStickerSort = $(R.id.sticker_sort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // A retry re-requests the categories only when a model exists, which happens only
                // when init found both URLs; otherwise it returns false.
                if (mStickerModel != null) {
                    mStickerModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
    }

    public void setListener(OnStickerListener listener) {
        mListener = listener;
    }

    @Override
    public int onBackPressed() {
        // Clearing isRunning stops this fragment from reacting to selection broadcasts.
        isRunning = false;
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }
    }

    /**
     * Looks up the entry at index on the current page. A downloaded sticker goes to the listener
     * and the page adapter is told about the selection; one not yet downloaded goes to onDown
     * instead, and the listener is not called.
     */
    private void onStyleItem(int index) {
        StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, index);
        if (styleInfo.isdownloaded) {
            if (mListener != null)
                mListener.selectedSticker(styleInfo);
            mPageAdapter.setPosition(mCurFragmentItem, StringDecoder.decode("", ""));
        } else
            mPageAdapter.onDown(mCurFragmentItem, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        // The model exists only when init found both URLs, hence the null check.
        if (mStickerModel != null)
            mStickerModel.recycle();
    }

    /**
     * Callback for a sticker that onStyleItem found already downloaded.
     */
    public interface OnStickerListener {
        void selectedSticker(StyleInfo styleInfo);
    }
}
