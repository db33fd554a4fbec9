/*
 * Lets the user pick a visual filter for recording and sends the choice to a listener. A
 * horizontal strip lists categories with a fixed "none" entry at index 0, and a ViewPager2 shows
 * one item page per category, so strip index p matches page p-1. init asks SortModelEx for
 * categories, and the result builds the pager. Tapping an item whose local file exists builds a
 * FilterInfo whose strength is read from the seek bar. mFilterInfo is the shared selection:
 * setFilterInfo seeds it, onSelected replaces it, and restoreSelect reapplies it when page data
 * arrives or the fragment is shown again.
 */
package net.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.IApiInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.WebFilterInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.SysAlertDialog;

public class RecorderFilterFragment extends BaseFragment {
    /**
     * DATA_URL and TYPE_URL are only used as keys in the arguments Bundle, written by newInstance
     * and read back in onAttach.
     */
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String TYPE_URL = StringDecoder.decode("", "");
    /**
     * Lookup ID stored for a config whose id is 0; initPager and restoreSelect treat a FilterInfo
     * carrying it as "no filter".
     */
    private static final String NONE_ID = StringDecoder.decode("", "");

    /**
     * mCurrentID is the category of the page in view; mCheckID and mCheckPosition are the category
     * and index of the last tapped item, read by onSelected.
     */
    private String mCurrentID;
    private String mCheckID;
    private int mCheckPosition;
    private String mTypeUrl;
    private String mDataUrl;
    private RecyclerView mRvSortFilter;
    private ViewPager2 mViewPager;
    private EditDataPageAdapter mPageAdapter;
    private SortAdapter mSortAdapter;
    /**
     * mISortApis feeds the strip and starts with the none entry; mISortApiList holds the same
     * categories without it and feeds the pager, which is why strip and page indexes differ by
     * one.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private SortModelEx mFilterModel;
    private FilterInfo mFilterInfo;
    private OnFilterListener mFilterListener;
    private CustomLoadingView mLoadingView;
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private ExtSeekBar2 mStrengthBar;

    /**
     * Zero-based pager page index, without the none offset.
     */
    private int mCurFragmentItem = 0;
    private OnRecorderFragmentListener mListener;

    /**
     * Called once from initView after the views are bound; sets up the strip, wires its clicks,
     * then starts the category request.
     */
    private void init() {
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvSortFilter.setLayoutManager(mLinearLayoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSortFilter.setAdapter(mSortAdapter);
        mISortApis.clear();
        mISortApiList.clear();
        // Until the network answers, the strip shows only the none entry.
        mISortApis.add(0, new ISortApi(NONE_ID, "" + R.drawable.none_p, "" + R.drawable.none_n));
        mSortAdapter.addAll(mISortApis, 1);
        mSortAdapter.setNone(true);
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> {
            // The none entry clears the item check on the current page and drops the selection;
            // selectFilter then disables the strength bar and sends null to the listener.
            if (position == 0) {//none
                if (mPageAdapter != null) {
                    mPageAdapter.setPosition(mCurrentID, -1);
                }
                mFilterInfo = null;
                selectFilter();
            } else {
                mCurrentID = id;
                // Strip item 3, for example, selects page 2. mCurFragmentItem is updated only
                // after setChecked, so the adapter receives both the old page and the new one.
                int pos = position - 1;
                if (mViewPager.getCurrentItem() != pos) {
                    mViewPager.setCurrentItem(pos, true);
                }
                if (mPageAdapter != null) {
                    mPageAdapter.setChecked(mCurFragmentItem, pos);
                    mPageAdapter.scrollToPosition(pos, 0);
                }
                mCurFragmentItem = pos;
            }
        });

        // Without both URLs no request is made, so mFilterModel stays null and the loading view's
        // retry returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }

        //网络请求sort排序分类
        mFilterModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl,
                StringDecoder.decode("", ""),
                new SortModel.SortCallBack() {
                    @Override
                    public void onFailed(String msg) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(msg);
                    }

                    @Override
                    public void onSort(ArrayList<ISortApi> mSortApis) {
                        mISortApis.clear();
                        mISortApiList.clear();
                        if (mSortApis != null && mSortApis.size() > 0) {
                            mISortApis.add(0, new ISortApi(StringDecoder.decode("", ""), "" + R.drawable.none_p, "" + R.drawable.none_n));
                            mISortApis.addAll(mSortApis);
                            mSortAdapter.setCurrent(mCheckID);
                            mISortApiList.addAll(mSortApis);
                        }
                        mSortAdapter.addAll(mISortApis, 1);

                        if (mISortApiList.size() <= 0) {
                            onFailed(getString(R.string.data_null));
                        } else {
                            initPager();
                        }
                    }
                });
        // Also called again from the loading view's retry.
        mFilterModel.getApiSort();
    }

    /**
     * The starting page comes from the saved selection: the strip index of its category minus one
     * for the none entry, clamped at zero. For example, a checked index of 1 gives page 0, and 0
     * gives -1, which is clamped to 0.
     */
    private void initPager() {
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        mCurFragmentItem = 0;
        if (mFilterInfo != null && !NONE_ID.equals(mFilterInfo.getLookupID())) {
            mSortAdapter.setCurrent(mFilterInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked() - 1;
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }

        mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, StringDecoder.decode("", ""), true, 1,
                new DataSelectionFragment.OnSelectionListener() {
                    // Only data for the page in view hides the loader and restores the saved
                    // selection; other pages loading in the background are ignored.
                    public void onData(int position, ArrayList mUrlInfo) {
                        if (position == mCurFragmentItem) {
                            mLoadingView.setVisibility(View.GONE);
                            mCurrentID = mISortApiList.get(position).getId();
                            restoreSelect();
                        }
                    }

                    // Records the tapped item as the current check before onSelected reads it.
                    public void onItemClick(int pos, Object object, ISortApi apiInfo) {
                        mPageAdapter.setPosition(apiInfo.getId(), pos);
                        mCurrentID = apiInfo.getId();
                        mCheckID = mCurrentID;
                        mCheckPosition = pos;
                        onSelected();
                    }
                });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // The limit equals the number of categories, so every page stays alive.
        mViewPager.setOffscreenPageLimit(mISortApiList.size());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Keeps the strip in step with swiping: page 2 scrolls the strip to index 3, its own
            // entry, while pages 0 and 1 scroll to their own index. The neighbouring pages are
            // then scrolled to their end and to their start.
            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                if (position <= 1) {
                    mRvSortFilter.scrollToPosition(position);
                } else {
                    mRvSortFilter.scrollToPosition(position + 1);
                }
                mPageAdapter.scrollToPositionLast(position - 1);
                mPageAdapter.scrollToPositionBegin(position + 1);
            }
        });
    }

    /**
     * URLs go into the arguments so that onAttach can read them back, including after the
     * framework recreates the fragment.
     */
    public static RecorderFilterFragment newInstance(String typeUrl, String dataUrl) {
        RecorderFilterFragment fragment = new RecorderFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the tapped item on the current page; if no object is found, nothing changes.
     */
    private void onSelected() {
        mSortAdapter.setCurrent(mCurrentID);

        IApiInfo info = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (info == null) return;

        if (FileUtils.isExist(info.getLocalPath())) {
            VisualFilterConfig config = new VisualFilterConfig(info.getLocalPath());
            // Strength is the seek bar fraction: progress 50 of max 100 gives 0.5.
            config.setDefaultValue(1.0f * mStrengthBar.getProgress() / mStrengthBar.getMax());
            mStrengthBar.setEnabled(true);
            mSortAdapter.setSelectNone(false);
            mFilterInfo = new FilterInfo(config, mCheckPosition, mCheckID);
            // A config with id 0 is stored with NONE_ID and index -1, so restoreSelect later shows
            // it as "none".
            if (config.getId() != 0) {
                mFilterInfo.setLookupID(mCheckID);
                mFilterInfo.setLookupIndex(mCheckPosition);
            } else {
                mFilterInfo.setLookupID(NONE_ID);
                mFilterInfo.setLookupIndex(-1);
            }
            selectFilter();
        } else {
            // With no network a short notice is shown; otherwise the page adapter's onDown is
            // called for the item, and the filter is not applied yet.
            if (CoreUtils.checkNetworkInfo(getActivity()) == 0) {
                SysAlertDialog.showAutoHideDialog(getContext(), "", getString(R.string.please_open_wifi), Toast.LENGTH_SHORT);
            } else {
                mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
            }
        }
    }

    /**
     * 还原上次选中选项状态
     */
    private void restoreSelect() {
        // Runs when the current page's data arrives and when the fragment is shown again; a
        // missing or none selection resets the strip and pager to the none state.
        if (mFilterInfo == null) {
            selectNone();
        } else {
            if (NONE_ID.equals(mFilterInfo.getLookupID())) {
                selectNone();
            } else {
                // The strip index of the saved category minus one gives the page, clamped at zero;
                // setChecked still receives the page from before the update. The item position is
                // then set and read back by resource id so that a later onSelected uses it.
                mSortAdapter.setCurrent(mFilterInfo.getCategory());
                mSortAdapter.setSelectNone(false);
                if (mSortAdapter.getChecked() >= 0) {
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    mCurFragmentItem = mSortAdapter.getChecked() - 1;
                    if (mCurFragmentItem < 0) {
                        mCurFragmentItem = 0;
                    }
                    mRvSortFilter.scrollToPosition(mCurFragmentItem);
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);
                mPageAdapter.setPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                mStrengthBar.setEnabled(true);
            }
        }
    }

    /**
     * Sends the selection, null included, to the listener; null also disables the strength bar.
     */
    private void selectFilter() {
        if (mFilterInfo == null) {
            mStrengthBar.setEnabled(false);
        }
        if (mFilterListener != null) {
            mFilterListener.onFilter(mFilterInfo);
        }
    }

    /**
     * Does nothing until init has created the adapter and initView has bound the bar; otherwise it
     * unchecks everything and goes back to page 0.
     */
    private void selectNone() {
        if (mSortAdapter != null && mStrengthBar != null) {
            mStrengthBar.setEnabled(false);
            mSortAdapter.setSelectNone(true);
            mSortAdapter.setLastCheck(1);
            mRvSortFilter.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_filter;
    }

    @Override
    public void initView(View view) {
        // Both the confirm button and back end in onSure on the host.
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
        mStrengthBar = (ExtSeekBar2) $(R.id.seekbar);
        mStrengthBar.setVisibility(View.VISIBLE);
        mRvSortFilter = (RecyclerView) $(R.id.filter_sort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        // The config value changes only when the new fraction differs by more than 0.1: at 0.5,
        // moving to 0.55 keeps 0.5, while 0.65 replaces it. The listener is still notified on
        // every change.
        mStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mFilterInfo != null) {
                    VisualFilterConfig config = mFilterInfo.getLookupConfig();
                    float fv = config.getDefaultValue();
                    float n = 1.0f * progress / seekBar.getMax();
                    if (Math.abs(fv - n) > 0.1) {
                        config.setDefaultValue(n);
                    }
                    selectFilter();
                }
            }

            // Playback is paused while the bar is dragged and resumed on release.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mFilterListener != null) {
                    mFilterListener.videoPause();
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mFilterListener != null) {
                    mFilterListener.videoStart();
                }
            }
        });

        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            public void onCancel() {
                onBackPressed();
            }

            // Returns whether a new category request was started.
            public boolean reloadLoading() {
                if (mFilterModel != null) {
                    mFilterModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        $(R.id.tv_adjust).setOnClickListener(v -> mFilterListener.onToning());
        init();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRecorderFragmentListener, or this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the stored selection whenever the fragment becomes visible again.
        if (!hidden) {
            restoreSelect();
        }
    }

    /**
     * Read by initPager and restoreSelect, so it must be set before page data loads or before the
     * fragment is shown for it to take effect.
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
    }

    public void setFilterListener(OnFilterListener filterListener) {
        mFilterListener = filterListener;
    }

    /**
     * Receiver of filter choices; onFilter receives null when "none" is chosen, and videoPause and
     * videoStart bracket a seek bar drag.
     */
    public interface OnFilterListener {
        void onFilter(FilterInfo filterInfo);

        void onToning();

        void videoPause();

        void videoStart();
    }
}
