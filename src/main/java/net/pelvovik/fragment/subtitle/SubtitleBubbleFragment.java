/*
 * Shows subtitle bubble styles as a horizontal category strip (mRvSort) above a ViewPager2 with
 * one page per category. onAttach reads the type URL, data URL and minimum version from the
 * arguments; onCreateView then picks the phone or pad layout, binds views and starts the category
 * fetch through SortModelEx. When categories arrive, initPager builds the page adapter. The
 * current page's first data hides the loading view, may start a download of its first style,
 * notifies the BubbleListener and reapplies any selection stored by resetSelect. Strip taps and
 * page swipes keep mCurFragmentItem, mCurrentID and the strip highlight in step.
 */
package net.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class SubtitleBubbleFragment extends BaseFragment {
    private final static String PARAM_TYPE_URL = StringDecoder.decode("", "");
    private final static String PARAM_SUB_URL = StringDecoder.decode("", "");
    private final static String MIN_VER = StringDecoder.decode("", "");

    /**
     * Selection requested through resetSelect. A null category makes restoreSelection fall back to
     * the first category, and a null resource selects item 0 of that category.
     */
    private String mResourceId;
    private String mCategoryId;

    private ViewPager2 mVpData;
    private RecyclerView mRvSort;
    private CustomLoadingView mLoadingView;
    private BubbleListener mBubbleListener;

    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;

    /**
     * Read from the arguments in onAttach and passed to SortModelEx and EditDataPageAdapter; they
     * stay null, and mMinVer stays 0, when no arguments were set.
     */
    private String mTypeUrl = null;
    private String mDataUrl = null;
    private int mMinVer;

    /**
     * Index of the page shown now. The click handlers also use it as the page the check is moved
     * away from, so it is updated only after setChecked.
     */
    private int mCurFragmentItem;
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private SortModelEx mSortModel;
    /**
     * Set when onData starts a download of the first style, so that one later click at position 0
     * of the first category is ignored and the flag is cleared.
     */
    private boolean mDefaultDown = false;
    private String mCurrentID;

    private boolean isPad = false;

    /**
     * Value handed to EditDataPageAdapter: 5 with the pad layout, 4 otherwise.
     */
    private int count = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before init, because the count chosen here is later passed to
        // EditDataPageAdapter in initPager.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bubble, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_bubble, container, false);
        }
        // initView binds mRvSort, mVpData and mLoadingView, which init uses at once, so the order
        // matters.
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so these fields are filled in before init hands them
        // to SortModelEx.
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.mTypeUrl = bundle.getString(PARAM_TYPE_URL);
            this.mDataUrl = bundle.getString(PARAM_SUB_URL);
            this.mMinVer = bundle.getInt(MIN_VER);
        }
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mVpData = $(R.id.vp_data);
        mLoadingView = $(R.id.loading);
        mLoadingView.setBackground(ContextCompat.getColor(getContext(), R.color.fragment_bg));
        mLoadingView.setHideCancel(true);
    }

    /**
     * The keys written here are the ones onAttach reads back, so both sides must use the same
     * constants.
     */
    public static SubtitleBubbleFragment newInstance(String typeUrl, String subUrl, int ver) {
        SubtitleBubbleFragment subtitleBubbleFragment = new SubtitleBubbleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE_URL, typeUrl);
        bundle.putString(PARAM_SUB_URL, subUrl);
        bundle.putInt(MIN_VER, ver);
        subtitleBubbleFragment.setArguments(bundle);
        return subtitleBubbleFragment;
    }


    private void init() {
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        // Strip tap: the pager moves with animation only if it is on another page, and the check
        // moves from the old page index to the tapped one before mCurFragmentItem takes the new
        // position.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> {
            mCurrentID = data;
            if (mVpData.getCurrentItem() != position) {
                mVpData.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });

        mSortModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onFailed(String msg) {
                mLoadingView.loadError(msg);
                if (null != mBubbleListener) {
                    mBubbleListener.onFailed();
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> data) {
                // A null list counts as a failure. An empty list still clears the old data and
                // builds a pager, with the strip hidden.
                if (data != null) {
                    mISortApis.clear();
                    if (data.size() > 0) {
                        mISortApis.addAll(data);
                    }
                    mSortAdapter.addAll(mISortApis, 0);
                    initPager(mISortApis);
                } else {
                    mLoadingView.loadError();
                    if (null != mBubbleListener) {
                        mBubbleListener.onFailed();
                    }
                }
            }

        });

        // Starts the asynchronous category fetch; results come back through onSort or onFailed.
        mSortModel.getApiSort(mMinVer);
    }

    private void initPager(ArrayList<ISortApi> data) {
        mCurFragmentItem = 0;
        // Nothing is built once the fragment is detached; mCurFragmentItem is still reset to 0.
        if (isAdded() && data != null) {
            // The strip only appears when there are at least two categories to choose between.
            if (data.size() <= 1) {
                mRvSort.setVisibility(View.GONE);
            } else {
                mRvSort.setVisibility(View.VISIBLE);
            }
            if (mPageAdapter != null) {
                mPageAdapter.recycler();
            }
            // The first page is the category stored by resetSelect. When getChecked is negative
            // (for example, an unknown or null id gives -1), page 0 is used.
            mSortAdapter.setCurrent(mCategoryId);
            mCurFragmentItem = mSortAdapter.getChecked();
            if (mCurFragmentItem < 0) {
                mCurFragmentItem = 0;
            }
            mPageAdapter = new EditDataPageAdapter(this, data, mDataUrl, StringDecoder.decode("", "")
                    , false, count, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int page, ArrayList data) {
                    // onData fires for each page as it loads. Only the page being shown triggers
                    // the first-load steps, so pages loaded in the background do not steal the
                    // selection.
                    if (page == mCurFragmentItem) {
                        StyleInfo info = (StyleInfo) mPageAdapter.getObject(0, 0);
                        // A first style that is not yet downloaded is downloaded at once, and
                        // mDefaultDown marks the click that this download may cause.
                        if (info != null && !info.isdownloaded) {
                            mDefaultDown = true;
                            mPageAdapter.onDown(0, 0);
                        }
                        mCurrentID = mISortApis.get(page).getId();
                        if (null != mBubbleListener) {
                            mBubbleListener.onSuccess();
                        }
                        restoreSelection();
                        mLoadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemClick(int position, Object data, ISortApi model) {
                    // The click is skipped only when all three hold: the flag is set, position is
                    // 0, and the model is the first category in the strip.
                    if (mDefaultDown && position == 0 && mSortAdapter.get(0).getId().equals(model.getId())) {
                        mDefaultDown = false;
                        return;
                    }
                    // Records the chosen position for this category, then reports the clicked
                    // item's StyleInfo from the current page.
                    mPageAdapter.setPosition(model.getId(), position);
                    mCurrentID = model.getId();
                    StyleInfo info = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, position);
                    if (null != mBubbleListener) {
                        mBubbleListener.onSelect(info);
                    }
                }
            });
            mVpData.setAdapter(mPageAdapter);
            mVpData.setCurrentItem(mCurFragmentItem, false);
            // Keeps every category page created, so data already loaded for a page is not rebuilt
            // when the user swipes back to it.
            mVpData.setOffscreenPageLimit(data.size());
            mVpData.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
                    // Swipes update the page index, the current id and the strip highlight, and
                    // scroll the strip so the tapped category stays visible.
                    mCurFragmentItem = position;
                    mCurrentID = mISortApis.get(position).getId();
                    mSortAdapter.setCurrent(mCurrentID);
                    mRvSort.scrollToPosition(position);
                }
            });
        }
    }

    /**
     * May be called before the categories load. restoreSelection then returns early, and the
     * stored ids are applied later by initPager and onData.
     */
    public void resetSelect(String categoryId, String resourceId) {
        this.mCategoryId = categoryId;
        this.mResourceId = resourceId;
        restoreSelection();
    }

    private void restoreSelection() {
        // Does nothing until initPager has built the page adapter.
        if (mPageAdapter == null) return;
        if (mCategoryId == null) mCategoryId = mSortAdapter.get(0).getId();
        mSortAdapter.setCurrent(mCategoryId);
        // Moves the check from the old page to the chosen category's index before mCurFragmentItem
        // is changed to that index.
        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
        int index = mSortAdapter.getChecked();
        mCurFragmentItem = index;
        mRvSort.scrollToPosition(index);
        // Posted to the pager's message queue so the page switch and item position are applied
        // after the current view work has finished.
        mVpData.post(() -> {
            mVpData.setCurrentItem(mCurFragmentItem, false);
            // With no resource id the first item of the category is chosen; otherwise the item
            // with that resource id on the current page is chosen.
            if (mResourceId == null) {
                mPageAdapter.setPosition(mCategoryId, 0);
            } else {
                mPageAdapter.setPosition(mCurFragmentItem, mResourceId);
            }
        });
    }


    /**
     * onSuccess follows the first data of the shown page, onFailed follows a load error or a null
     * category list, and onSelect carries the clicked item's StyleInfo.
     */
    public interface BubbleListener {
        public void onSuccess();

        public void onFailed();

        public void onSelect(StyleInfo info);
    }

    public void setListener(BubbleListener listener) {
        mBubbleListener = listener;
    }
}
