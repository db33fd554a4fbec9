/*
 * Drives a filter-picking panel for a video editor. A horizontal category strip (SortAdapter) and
 * a ViewPager2 of per-category item pages (EditDataPageAdapter) are filled from a SortModelEx
 * fetch, and a tapped item becomes a VisualFilterConfig that is then applied. What applying means
 * depends on the edit mode read from the host's param handler: mode 1 rebuilds the filter list of
 * the current scene's first media object, mode 5 does the same for a separately supplied
 * picture-in-picture MediaObject, and mode 7 creates or updates a standalone FilterInfo. Shared
 * fields (mMediaParamImp, mFilterInfo, mCheckPosition, mCurFragmentItem) carry the choice between
 * adapter callbacks, the strength bar and restoreSelect, which re-highlights it whenever the panel
 * is shown again.
 */
package net.pelvovik.fragment.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.BaseVisualFilterConfig;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfigKeyFrame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.OnMultiClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.WebFilterInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterFragment extends BaseFragment {

    /**
     * Bundle keys: newInstance writes with them and onAttach reads with them, so both sides must
     * use the same constant.
     */
    private static final String TYPE_URL = StringDecoder.decode("", "");
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String MIN_VER = StringDecoder.decode("", "");
    private static final String FILTER_AND_TONING = StringDecoder.decode("", "");
    /**
     * Marker stored as lookup id or type id when no filter is chosen; the code compares with
     * NONE_ID.equals, so a null id never matches it and is tested separately with
     * TextUtils.isEmpty.
     */
    public final static String
        NONE_ID = StringDecoder.decode("", "");
    private ImageView ivNone;
    private CustomLoadingView mLoadingView;
    private RecyclerView mRvSortFilter;
    private ViewPager2 mViewPager;
    private SortAdapter mSortAdapter;
    /**
     * Category list handed to the SortAdapter strip; onSort clears it and mISortApiList together
     * and refills both from the same result.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Category list handed to the EditDataPageAdapter; page index N and strip index N refer to the
     * same entry, and onData/onPageSelected index into it by page position.
     */
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    /**
     * Id of the category whose page is current; updated by strip taps, page swipes, item taps and
     * selectNone.
     */
    private String mCurrentID;
    private EditDataPageAdapter mPageAdapter;
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Index of the page currently shown. initPager sets it to -1 while looking for the stored
     * category and clamps it to 0 if none is found.
     */
    private int mCurFragmentItem = 0;
    private int mMinVer;
    private SortModelEx mFilterModel;
    /**
     * Index of the selected item inside its page; -1 means nothing is selected, and the contrast
     * button then shows a toast instead of comparing.
     */
    private int mCheckPosition = -1;
    private ExtSeekBar2 mStrengthBar;
    private VideoHandlerListener mListener;
    private Scene mScene;
    /**
     * Guards onSaveStep so that one undo step is saved per showing of the panel, however many
     * edits follow; onHiddenChanged resets it when the panel reappears.
     */
    private boolean mIsChange = false;
    /**
     * Parameters stored on a media object's VideoOb tag in modes 1 and 5. The same object that
     * sits in the tag is edited in place, and changeFilter rebuilds the media's filter list from
     * it.
     */
    private IMediaParamImp mMediaParamImp;
    private WebFilterInfo mDiffFilterInfo;//对比的特效
    private boolean mIsAdd = true; //是否为新增特效
    private FilterInfo mFilterInfo;
    private MediaObject mPIPObject;//画中画
    private String mCheckID;//选择特效的分类id
    private boolean isRevise = false;//是否是次修改
    private TextView mBtnStrip;

    private TextView mBtnApplyAll;
    private OnClickFASwitch mOnClickFASwitch;
    public interface OnClickFASwitch {
        void onFilter(FilterInfo filterInfo);
        void onAdjust(FilterInfo filterInfo);

    }
    /**
     * Set from the SDK UI config in onCreateView; it picks the layout and shifts page indexes in
     * restoreSelect (phone layout uses the strip index minus one, pad uses it as is).
     */
    private boolean isPad = false;

    /**
     * @param typeUrl 网络获取分类地址
     * @param dataUrl 网络获取列表地址
     * @param minVer 资源最低版本
     */
    public static FilterFragment newInstance(String typeUrl, String dataUrl, int minVer, boolean FiltersAndToning) {

        // Arguments go into a Bundle so they are restored with the fragment; onAttach reads back
        // the two URLs and the minimum version.
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        bundle.putInt(MIN_VER, minVer);
        bundle.putBoolean(FILTER_AND_TONING, FiltersAndToning);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement VideoHandlerListener; otherwise this cast throws
        // ClassCastException on attach.
        mListener = (VideoHandlerListener) context;
        // Without arguments both URLs stay null, and init then shows the url_null error instead of
        // fetching.
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }
    }

    /**
     * 选择操作
     */
    private void onNone() {
        // Clears the item highlight in the current category by passing -1, then applies "no
        // filter" through the normal switchFilter path so an undo step is still saved in modes 1
        // and 5.
        if (mPageAdapter != null) {
            mPageAdapter.setPosition(mCurrentID, -1);
        }
        switchFilter(null);
    }

    @Override
    public int onBackPressed() {
        // Confirms the edit with onSure(false) before any cleanup, so the host sees the final
        // state first.
        if (mListener != null) {
            mListener.onSure(false);
            // In mode 7, a FilterInfo left on the none marker with no media parameters is an empty
            // entry: it is deleted and its undo step dropped. Otherwise a none entry loses its
            // name, and on phones the host is told which filter id to select.
            if (mListener.getParamHandler().getEditMode() == 7) {
                if (mFilterInfo != null) {
                    if (NONE_ID.equals(mFilterInfo.getLookupID()) && mFilterInfo.getMediaParamImp() == null) {
                        mListener.getParamHandler().deleteFilterInfo(mFilterInfo);
                        mListener.getParamHandler().onDeleteStep();
                    } else {
                        if (NONE_ID.equals(mFilterInfo.getLookupID())) {
                            mFilterInfo.setName(null);
                        }
                        if (!isPad) {
                            mListener.onSelectData(mFilterInfo.getId());
                        }
                    }
                }
            }
        }
        // Per-session state is cleared so the next showing starts without a scene, filter or
        // selection; restoreSelect then treats a mode 7 session as a new add.
        mScene = null;
        mFilterInfo = null;
        mDiffFilterInfo = null;
        mPIPObject = null;
        mCheckPosition = -1;
        mMediaParamImp = null;
        isRevise = false;
        return -1;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating, because the chosen layout decides which views exist (tv_adjust
        // only in the phone layout, btnRest and btnContrast only on pad).
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_pad_edit_filter, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_filter, container, false);
        }
        // initView must run first: init uses the RecyclerView, loading view and Apply-all button
        // that initView looks up.
        initView();
        init();
        if (!isPad) {
            initFABtn();
        }
        return mRoot;
    }

    private void initFABtn() {
        TextView tv_adjust = (TextView) $(R.id.tv_adjust);
        // Hands the current FilterInfo to the switch listener and then drops the reference, so the
        // next mode 7 restore here treats the panel as adding a new filter.
        tv_adjust.setOnClickListener(view -> {
            if (mOnClickFASwitch != null) {
                mOnClickFASwitch.onAdjust(mFilterInfo);
            }
            mFilterInfo = null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model exists only when both URLs were present; init leaves it null otherwise.
        if (mFilterModel != null) {
            mFilterModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted to the pager so the restore runs after the view is laid out again. mIsChange is
        // reset so the next edit saves a fresh undo step, and Apply-all visibility is recomputed
        // because the edit mode may have changed while hidden.
        if (!hidden && mPageAdapter != null)
            mViewPager.post(() -> {
                mIsChange = false;
                restoreSelect();
                if (mBtnApplyAll != null) {
                    if (mListener.getParamHandler().getEditMode() == 1) {
                        mBtnApplyAll.setVisibility(View.VISIBLE);
                    } else {
                        mBtnApplyAll.setVisibility(View.GONE);
                    }
                }
            });
    }

    private void init() {
        // CenterLayoutManager keeps the tapped category centred when smoothScrollToPosition is
        // called.
        mRvSortFilter.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false, true));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSortFilter.setAdapter(mSortAdapter);
        mISortApis.clear();
        mISortApiList.clear();
        // Binds an empty list first; onSort rebinds with the fetched categories.
        mSortAdapter.addAll(mISortApis, 0);
        // A category tap scrolls the strip, switches the page, moves the checked marker from the
        // old page index to the new one and scrolls the new page to its start. mCurFragmentItem is
        // updated last because setChecked needs the previous index.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, o) -> {
            mRvSortFilter.smoothScrollToPosition(position);
            mCurrentID = o;
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });
        // Missing URLs show an error with no retry; mFilterModel stays null, so reloadLoading
        // returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mFilterModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
                @Override
                public void onFailed(String error) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(error);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortApi) {
                    // Both lists are cleared before refilling so a reload after an error does not
                    // duplicate categories.
                    mISortApis.clear();
                    mISortApiList.clear();
                    if (sortApi != null && sortApi.size() > 0) {
                        mISortApis.addAll(sortApi);
                        // The last chosen category id is set as current before the strip is
                        // rebound, so a reload keeps that category highlighted.
                        mSortAdapter.setCurrent(mCheckID);
                        mISortApiList.addAll(sortApi);
                    }
                    mSortAdapter.addAll(mISortApis, 0);
                    // An empty category result is reported through onFailed with data_null, so the
                    // loading view shows an error instead of an empty pager.
                    if (mISortApiList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            // Starts the category fetch filtered by minimum resource version; the result arrives
            // in onSort or onFailed above, and reloadLoading repeats this call.
            mFilterModel.getApiSort(mMinVer);
        }
        // Apply-to-all is offered only in mode 1, where a filter lives on a scene and can be
        // copied to the others.
        if (mListener.getParamHandler().getEditMode() == 1) {
            mBtnApplyAll.setVisibility(View.VISIBLE);
        } else {
            mBtnApplyAll.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the filter config for an item and sets up the strip button, strength bar and none
     * button. Items with id -1 or 0 come from files; other ids are built-in effects. A null item
     * gives a config with id 0, which the callers treat as "no filter".
     */
    private VisualFilterConfig initFilterUI(WebFilterInfo item) {
        VisualFilterConfig config;
        // Hidden by default; only the pixelate branches below show it.
        mBtnStrip.setVisibility(View.GONE);
        if (item != null) {
            if (item.getId() == -1 || item.getId() == 0) {
                // A URL without the marker substring points at a plain filter file used directly
                // from its local path; a URL with it is treated as a zip package that is unpacked
                // and inspected.
                if (!item.getUrl().contains(StringDecoder.decode("", ""))) {
                    config = new VisualFilterConfig(item.getLocalPath());
                } else {
                    // The unpack folder is named by the MD5 of URL plus name, so the same item
                    // always unpacks into the same folder.
                    String target = new File(PathUtils.getRdFilterPath(), MD5.getMD5(item.getUrl() + item.getName())).getAbsolutePath();
                    try {
                        FileUtils.unzip(item.getLocalPath(), target);
                        // Two description file names are tried in order; if both read empty the
                        // item is rejected with null, and applyFilter then disables the none
                        // button and applies nothing.
                        String json = PathUtils.readFile(target, StringDecoder.decode("", ""));
                        if (TextUtils.isEmpty(json)) {
                            json = PathUtils.readFile(target, StringDecoder.decode("", ""));
                            if (TextUtils.isEmpty(json)) {
                                return null;
                            }
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // A package whose type field does not match the expected value is rejected
                        // with null; a match becomes a Pixelate config whose strip flag is read
                        // from the JSON.
                        if (!StringDecoder.decode("", "").equals(jsonObject.optString(StringDecoder.decode("", "")))) {
                            return null;
                        } else {
                            boolean isStrip = jsonObject.optBoolean(StringDecoder.decode("", ""));
                            config = new VisualFilterConfig.Pixelate(isStrip);
                            mBtnStrip.setVisibility(View.VISIBLE);
                            mBtnStrip.setSelected(isStrip);
                        }
                    } catch (JSONException | IOException e) {
                        // A failed unzip, read or JSON parse falls back to treating the local file
                        // as a plain filter.
                        config = new VisualFilterConfig(item.getLocalPath());
                    }

                }
            } else {
                // Id 65554 maps to a Pixelate config with strip on; every other id is passed to
                // VisualFilterConfig as a built-in filter id.
                if (item.getId() == 65554) {
                    config = new VisualFilterConfig.Pixelate(true);
                    mBtnStrip.setVisibility(View.VISIBLE);
                    mBtnStrip.setSelected(true);
                } else {
                    config = new VisualFilterConfig(item.getId());
                }
            }
            // Strength comes from the bar as progress / max; for example with max 100 and progress
            // 30 the config starts at 0.3.
            config.setDefaultValue(mStrengthBar.getProgress() * 1.0f / mStrengthBar.getMax());
            mStrengthBar.setVisibility(View.VISIBLE);
            mStrengthBar.setEnabled(true);
        } else {
            ivNone.setEnabled(false);
            // Id 0 marks "no filter"; applyFilter, setFilterInfo and the mode branches test
            // getId() != 0 to tell a real filter apart.
            config = new VisualFilterConfig(0);
            mStrengthBar.setEnabled(false);
        }
        return config;
    }

    private void initPager() {
        // A detached fragment has no Activity to host the page fragments, so building pages is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        if (mPageAdapter != null) {
            // Pages of the previous adapter are released before a new adapter replaces it on
            // reload.
            mPageAdapter.recycler();
        }
        // -1 means "no stored category found"; each mode below may replace it with the strip's
        // checked index.
        mCurFragmentItem = -1;
        if (mListener.getParamHandler().getEditMode() == 7) {
            if (mFilterInfo != null && !NONE_ID.equals(mFilterInfo.getLookupID())) {
                mSortAdapter.setCurrent(mFilterInfo.getCategory());
                mCurFragmentItem = mSortAdapter.getChecked();
            }
        } else if (mListener.getParamHandler().getEditMode() == 1) {
            // Mode 1 reads the current scene's parameters first, because the stored type id comes
            // from them.
            initScene();
            if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                mCurFragmentItem = mSortAdapter.getChecked();
            }
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            // Mode 5 relies on setPipObject having run earlier; without it mMediaParamImp is null
            // and page 0 is shown.
            if (mMediaParamImp != null && !NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                mCurFragmentItem = mSortAdapter.getChecked();
            }
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        if (isPad) {
            // Pad layout uses the longer constructor with two extra arguments; both branches
            // install the same listener logic.
            mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, StringDecoder.decode("", ""), false, 5, new DataSelectionFragment.OnSelectionListener() {

                @Override
                public void onData(int position, ArrayList datum) {
                    // Page data loads per page; only the visible page's data hides the loader and
                    // triggers restoreSelect, since restoring needs that page's items.
                    if (position == mCurFragmentItem) {
                        mLoadingView.setVisibility(View.GONE);
                        mCurrentID = mISortApiList.get(position).getId();
                        restoreSelect();
                    }
                }

                @Override
                public void onItemClick(int Page, Object item, ISortApi iSortApi) {
                    // Taps are ignored when the host reports that nothing can be added at the
                    // current play position.
                    if (mListener.isCanAdd(mListener.getCurrentPosition())) {
                        // The tapped item is highlighted and its category and index stored before
                        // onSelectedImp reads them back through getObject.
                        mPageAdapter.setPosition(iSortApi.getId(), Page);
                        mCurrentID = iSortApi.getId();
                        mCheckID = mCurrentID;
                        mCheckPosition = Page;
                        onSelectedImp();
                    }
                }
            });
        } else {
            mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, StringDecoder.decode("", ""), new DataSelectionFragment.OnSelectionListener() {

                @Override
                public void onData(int position, ArrayList datum) {
                    if (position == mCurFragmentItem) {
                        mLoadingView.setVisibility(View.GONE);
                        mCurrentID = mISortApiList.get(position).getId();
                        restoreSelect();
                    }
                }

                @Override
                public void onItemClick(int Page, Object item, ISortApi iSortApi) {
                    if (mListener.isCanAdd(mListener.getCurrentPosition())) {
                        mPageAdapter.setPosition(iSortApi.getId(), Page);
                        mCurrentID = iSortApi.getId();
                        mCheckID = mCurrentID;
                        mCheckPosition = Page;
                        onSelectedImp();
                    }
                }
            });
        }
        // The adapter is attached before setCurrentItem so the requested index exists.
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, true);
        // Using the category count as the offscreen limit keeps every category page alive, so
        // calls on any page index can reach a created page.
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

            @Override
            public void onPageSelected(int position) {
                // Keeps strip, current id and page index in step with swipes. The previous and
                // next pages get scrollToPositionLast and scrollToPositionBegin; at the ends these
                // receive -1 or one past the last index.
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvSortFilter.smoothScrollToPosition(position);
                mPageAdapter.scrollToPositionLast(position - 1);
                mPageAdapter.scrollToPositionBegin(position + 1);
            }
        });
    }

    private void onSelectedImp() {
        // Re-highlights the category in the strip in case the tap came from a page that is not the
        // strip's current one.
        mSortAdapter.setCurrent(mCurrentID);
        WebFilterInfo item = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        // Nothing happens when the item cannot be found or the fragment is not running.
        if (item != null && isRunning) {
            // A remote item not yet on disk needs a download: with no network (checkNetworkInfo
            // returns 0) a toast is shown, otherwise onDown starts the download and the filter is
            // not applied in this call.
            if (!FileUtils.isExist(item.getLocalPath()) && !TextUtils.isEmpty(item.getUrl())) {
                if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                    onToast(getString(R.string.please_open_wifi));
                    return;
                }
                mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
            } else {
                switchFilter(item);
            }
        }
    }


    /**
     * 恢复选择
     */
    private void restoreSelect() {
        // Re-highlights the stored selection for the current mode and updates the strength bar and
        // none button to match. Each mode branch maps the stored category to a page index: phone
        // uses the strip index minus one, pad uses it directly, both clamped at 0; for example a
        // phone strip index 3 gives page 2 and index 0 gives page 0.
        if (mBtnStrip != null) {
            mBtnStrip.setVisibility(View.GONE);
        }
        if (mListener.getParamHandler().getEditMode() == 7) {
            if (mFilterInfo != null) {
                // An existing FilterInfo means this session edits it; setFilterInfo uses mIsAdd to
                // flag a revision.
                mIsAdd = false;
                // A null lookup id is handled like the none marker.
                if (NONE_ID.equals(mFilterInfo.getLookupID()) || mFilterInfo.getLookupID() == null) {
                    selectNone();
                } else {
                    ivNone.setEnabled(true);
                    mSortAdapter.setCurrent(mFilterInfo.getCategory());
                    if (mSortAdapter.getChecked() >= 0) {
                        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                        if (!isPad) {
                            mCurFragmentItem = mSortAdapter.getChecked() - 1;
                        } else {
                            mCurFragmentItem = mSortAdapter.getChecked();
                        }
                        if (mCurFragmentItem < 0) {
                            mCurFragmentItem = 0;
                        }
                        mRvSortFilter.scrollToPosition(mCurFragmentItem);
                    }
                    mViewPager.setCurrentItem(mCurFragmentItem, false);
                    mPageAdapter.setPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                    // The item index is looked up by resource id on the chosen page, so later
                    // strength or contrast actions refer to the restored item.
                    mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                    mStrengthBar.setVisibility(View.VISIBLE);
                    mStrengthBar.setEnabled(true);
                    // Even for a Pixelate config the strip button stays hidden on restore; it
                    // appears only when initFilterUI builds a Pixelate config.
                    if (mFilterInfo.getLookupConfig() instanceof VisualFilterConfig.Pixelate) {
                        if (mBtnStrip != null) {
                            mBtnStrip.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mIsAdd = true;
                selectNone();
            }
        } else if (mListener.getParamHandler().getEditMode() == 1) {
            // The scene is loaded lazily so mMediaParamImp is set before its type id is read.
            if (mScene == null) {
                initScene();
            }
            if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mStrengthBar.setVisibility(View.VISIBLE);
                mStrengthBar.setEnabled(true);
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                if (mSortAdapter.getChecked() >= 0) {
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    if (isPad) {
                        mCurFragmentItem = mSortAdapter.getChecked();
                    } else {
                        mCurFragmentItem = mSortAdapter.getChecked() - 1;
                    }
                    if (mCurFragmentItem < 0) {
                        mCurFragmentItem = 0;
                    }
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);
                mPageAdapter.setPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                ivNone.setEnabled(true);
                if (mMediaParamImp.getLookupConfig() instanceof VisualFilterConfig.Pixelate) {
                    if (mBtnStrip != null) {
                        mBtnStrip.setVisibility(View.GONE);
                    }
                }
            } else {
                selectNone();
            }
        } else if (mListener.getParamHandler().getEditMode() == 5) {//画中画特效
            // The bar is disabled first so it stays disabled when no picture-in-picture parameters
            // exist and the method returns early.
            mStrengthBar.setEnabled(false);
            if (mMediaParamImp == null) {
                return;
            }
            if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mStrengthBar.setVisibility(View.VISIBLE);
                mStrengthBar.setEnabled(true);
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                if (mSortAdapter.getChecked() >= 0) {
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    if (isPad) {
                        mCurFragmentItem = mSortAdapter.getChecked();
                    } else {
                        mCurFragmentItem = mSortAdapter.getChecked() - 1;
                    }
                    if (mCurFragmentItem < 0) {
                        mCurFragmentItem = 0;
                    }
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);
                mPageAdapter.setPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                ivNone.setEnabled(true);
                if (mMediaParamImp.getLookupConfig() instanceof VisualFilterConfig.Pixelate) {
                    if (mBtnStrip != null) {
                        mBtnStrip.setVisibility(View.GONE);
                    }
                }
            } else {
                selectNone();
            }
        }
    }

    /**
     * 无滤镜选中
     */
    private void selectNone() {
        // Skipped until the views and the strip adapter exist.
        if (mSortAdapter != null && mStrengthBar != null) {
            mStrengthBar.setEnabled(false);
            mSortAdapter.setLastCheck(0);
            mRvSortFilter.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            // setChecked gets the old page index before mCurFragmentItem is reset to 0 below, so
            // the old marker is moved to item 0.
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            // The current id is taken from the strip after it was reset to index 0, and that
            // category's highlight is cleared with -1.
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
            ivNone.setEnabled(false);
        }
    }

    private void initScene() {
        // Works on the first media object of the current scene; a scene with no media makes get(0)
        // throw IndexOutOfBoundsException.
        mScene = mListener.getCurrentScene();
        Object tag = mScene.getAllMedia().get(0).getTag();
        // An existing VideoOb tag is reused and given empty parameters if it has none; any other
        // tag is replaced by a new VideoOb, so from here on the media's tag holds the same
        // IMediaParamImp this fragment edits.
        if (tag instanceof VideoOb) {
            VideoOb videoOb = (VideoOb) tag;
            mMediaParamImp = videoOb.getMediaParamImp();
            if (mMediaParamImp == null) {
                mMediaParamImp = new IMediaParamImp();
                videoOb.setMediaParamImp(mMediaParamImp);
            }
        } else {
            mMediaParamImp = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(mScene.getAllMedia().get(0));
            videoOb.setMediaParamImp(mMediaParamImp);
            mScene.getAllMedia().get(0).setTag(videoOb);
        }
        // The bar shows the stored strength scaled to its max; with no stored config it falls back
        // to 50.
        if (mStrengthBar != null && mMediaParamImp.getLookupConfig() != null) {
            mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
        } else {
            if (mStrengthBar != null) {
                mStrengthBar.setProgress(50);
            }
        }
    }

    private void initPip() {
        // Without a picture-in-picture object, mMediaParamImp keeps whatever value it had.
        if (mPIPObject == null) {
            return;
        }
        // Same tag handling as initScene, applied to the picture-in-picture object.
        Object tag = mPIPObject.getTag();
        if (tag instanceof VideoOb) {
            VideoOb videoOb = (VideoOb) tag;
            mMediaParamImp = videoOb.getMediaParamImp();
            if (mMediaParamImp == null) {
                mMediaParamImp = new IMediaParamImp();
                videoOb.setMediaParamImp(mMediaParamImp);
            }
        } else {
            mMediaParamImp = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(mPIPObject);
            videoOb.setMediaParamImp(mMediaParamImp);
            mPIPObject.setTag(videoOb);
        }
    }

    public void setPipObject(MediaObject pipObject) {
        this.mPIPObject = pipObject;
        initPip();
        // Same bar sync as initScene; mMediaParamImp can still be null when no object was passed.
        if (mStrengthBar != null && mMediaParamImp != null && mMediaParamImp.getLookupConfig() != null) {
            mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
        } else {
            if (mStrengthBar != null) {
                mStrengthBar.setProgress(50);
            }
        }
    }

    /**
     * 设置特效引用
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        // Can be called before the view exists; initView then reads mFilterInfo to set the bar. A
        // non-null FilterInfo without a config leaves the bar unchanged, while null resets it to
        // 50.
        this.mFilterInfo = filterInfo;
        if (filterInfo != null) {
            BaseVisualFilterConfig lookupConfig = filterInfo.getLookupConfig();
            if (mStrengthBar != null && lookupConfig != null) {
                mStrengthBar.setProgress((int) (lookupConfig.getDefaultValue() * mStrengthBar.getMax()));
            }
        }else {
            if (mStrengthBar != null) {
                mStrengthBar.setProgress(50);
            }
        }
    }

    /**
     * 选择操作
     *
     * @param VisualFilterConfig 特效配置
     * @param item               网络数据
     */
    private void setFilterInfo(VisualFilterConfig VisualFilterConfig, WebFilterInfo item) {
        // The first pick in mode 7 creates the FilterInfo with the selected index and category. It
        // spans from the current position to 3000 past it, capped at duration minus the theme's
        // tail; for example position 10000, duration 12000 and tail 500 give an end of min(13000,
        // 11500) = 11500.
        if (mFilterInfo == null) {
            mFilterInfo = new FilterInfo(VisualFilterConfig, mCheckPosition, mCheckID);
            mFilterInfo.setLineTime(mListener.getCurrentPosition(), Math.min(mListener.getCurrentPosition() + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast()));
            if (item != null) {
                mFilterInfo.setName(item.getName());
            }
            // Adds the new effect to the param handler and the editor; on pad the host is then
            // told to select it.
            addFilter();
            if (isPad) {
                mListener.onEditSelectData(mFilterInfo.getId());
            }
        } else {
            // A later pick replaces the config of the same FilterInfo; when the session started
            // from an existing filter, isRevise is set once.
            if (!mIsAdd && !isRevise) {
                isRevise = true;
            }
            if (item != null) {
                mFilterInfo.setName(item.getName());
                // The host's label for this filter id is renamed as well, so its display matches
                // the new item.
                mListener.updateName(mFilterInfo.getId(), item.getName());
            }
            mFilterInfo.setLookupConfig(VisualFilterConfig);
            updateFilter();
        }
        if (item != null) {
            mFilterInfo.setNetworkId(item.getCategory(), item.getResourceId()); // 设置特效资源信息，用于重新编辑时高亮该特效
        }
        // Lookup id and index are stored so restoreSelect can find the item again; a "no filter"
        // config stores the none marker and index -1.
        if (VisualFilterConfig.getId() != 0) {
            mFilterInfo.setLookupID(mCheckID);
            mFilterInfo.setLookupIndex(mCheckPosition);
        } else {
            mFilterInfo.setLookupID(NONE_ID);
            mFilterInfo.setLookupIndex(-1);
        }
    }

    /**
     * 添加特效
     */
    private void addFilter() {
        // addFilterInfo2 may return null; the editor then receives null as the second pip
        // argument.
        IPip iPip = mListener.getParamHandler().addFilterInfo2(mFilterInfo, true);
        mListener.getEditorVideo().addPip(mFilterInfo.getPip(), iPip != null ? iPip.getPip() : null);
    }

    /**
     * 切换滤镜
     *
     * @param item 网络数据
     */
    private void switchFilter(WebFilterInfo item) {
        // Saves an undo step only on the first change of a showing, and only in modes 1 and 5;
        // mode 7 saves its step from the seek bar or through the param handler.
        if (!mIsChange) {
            mIsChange = true;
            if (mListener.getParamHandler().getEditMode() == 1) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
            } else if (mListener.getParamHandler().getEditMode() == 5) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 5);
            }
        }
        /*
         * 初始化UI部分(按钮等)
         */
        applyFilter(item);
    }

    /**
     * 应用滤镜
     *
     * @param item 网络数据
     */
    private void applyFilter(WebFilterInfo item) {

        // A null config (rejected package) disables the none button and applies nothing; otherwise
        // the none button is enabled only for a real filter.
        VisualFilterConfig config = initFilterUI(item);
        if (config == null) {
            ivNone.setEnabled(false);
            return;
        } else {
            ivNone.setEnabled(config.getId() != 0);
        }
        if (mListener.getParamHandler().getEditMode() == 1) {
            if (mScene == null) {
                initScene();
            }
            // Mode 1 writes the config and its selection ids into the scene's parameters, then
            // rebuilds the first media's filter list from them and refreshes the background blur
            // for the scene.
            mMediaParamImp.setLookupConfig(config);
            if (config.getId() != 0) {
                mMediaParamImp.setFilterIndex(mCheckPosition);
                if (item != null) {
                    mMediaParamImp.setTypeId(item.getCategory());
                    mMediaParamImp.setResourceId(item.getResourceId());
                } else {
                    // With a real config but no item, the type id falls back to the selected
                    // category id.
                    mMediaParamImp.setTypeId(mCheckID);
                }
            } else {
                mMediaParamImp.setFilterIndex(-1);
                mMediaParamImp.setTypeId(NONE_ID);
            }
            changeFilter(mScene.getAllMedia().get(0));
            Utils.backgroundBlur(mScene);
        } else if (mListener.getParamHandler().getEditMode() == 7) {
            // Mode 7 does not touch media parameters; the config goes into a standalone
            // FilterInfo.
            setFilterInfo(config, item);
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            // Mode 5 needs a picture-in-picture object; without one the config is built but not
            // applied.
            if (mPIPObject == null) {
                return;
            }
            mMediaParamImp.setLookupConfig(config);
            if (config.getId() != 0) {
                mMediaParamImp.setFilterIndex(mCheckPosition);
                mMediaParamImp.setTypeId(mCheckID);
                if (item != null) {
                    mMediaParamImp.setTypeId(item.getCategory());
                    mMediaParamImp.setResourceId(item.getResourceId());
                } else {
                    mMediaParamImp.setTypeId(mCheckID);
                }
            } else {
                mMediaParamImp.setFilterIndex(-1);
                mMediaParamImp.setTypeId(NONE_ID);
            }
            changeFilter(mPIPObject);
        }
    }

    /**
     * 变更滤镜配置
     *
     * @param mediaObject 滤镜对象
     */
    private void changeFilter(MediaObject mediaObject) {
        // Rebuilds the media's filters from mMediaParamImp, then appends the SkinBeauty,
        // FaceAdjustment and ChromaKey configs already on the media, so changing the look filter
        // keeps those effects.
        if (mediaObject == null) {
            return;
        }
        List<VisualFilterConfig> filters = Utils.getFilterList(mMediaParamImp);//特效集合
        try {
            List<VisualFilterConfig> oldFilters = mediaObject.getFilterList();//原有特效集合
            if (oldFilters != null) {
                for (VisualFilterConfig config : oldFilters) {
                    if (config instanceof VisualFilterConfig.SkinBeauty ||
                            config instanceof VisualFilterConfig.FaceAdjustment ||
                            config instanceof VisualFilterConfig.ChromaKey) {
                        filters.add(config);
                    }
                }
            }
            // If changeFilterList throws InvalidArgumentException the exception is ignored and the
            // media keeps its previous filter list.
            mediaObject.changeFilterList(filters);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * 变更滤镜配置
     */
    private void updateFilter() {
        // Pushes the FilterInfo's changed config into its effect and then hands the updated effect
        // to the editor; mFilterInfo must be non-null here.
        mFilterInfo.updateConfig();
        mListener.getEditorVideo().updatePip(mFilterInfo.getEffectMultiple());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Confirm runs the same path as the back key, so both close the panel the same way.
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        $(R.id.tvTitle).setVisibility(View.GONE);
        ivNone = (ImageView) $(R.id.sort_none);
        ivNone.setOnClickListener(v -> onNone());
        mRvSortFilter = (RecyclerView) $(R.id.filter_sort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mBtnStrip = (TextView) $(R.id.btnStrip);
        // Toggles the strip flag of the current Pixelate config and reapplies it. mMediaParamImp
        // takes precedence when both it and mFilterInfo are set; a non-Pixelate config is left
        // unchanged.
        mBtnStrip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mMediaParamImp != null) {
                    VisualFilterConfig lookupConfig = mMediaParamImp.getLookupConfig();
                    if (lookupConfig instanceof VisualFilterConfig.Pixelate) {
                        VisualFilterConfig.Pixelate pixelate = (VisualFilterConfig.Pixelate) lookupConfig;
                        pixelate.setStrip(!pixelate.isStrip());
                        mBtnStrip.setSelected(pixelate.isStrip());
                        if (mListener.getParamHandler().getEditMode() == 1) {
                            changeFilter(mScene.getAllMedia().get(0));
                            Utils.backgroundBlur(mScene);
                        } else if (mListener.getParamHandler().getEditMode() == 5) {
                            changeFilter(mPIPObject);
                        }
                    }
                } else if (mFilterInfo != null) {
                    VisualFilterConfig lookupConfig = mFilterInfo.getLookupConfig();
                    if (lookupConfig instanceof VisualFilterConfig.Pixelate) {
                        VisualFilterConfig.Pixelate pixelate = (VisualFilterConfig.Pixelate) lookupConfig;
                        pixelate.setStrip(!pixelate.isStrip());
                        mBtnStrip.setSelected(pixelate.isStrip());
                        updateFilter();
                    }
                }
            }
        });
        mStrengthBar = (ExtSeekBar2) $(R.id.sb_bar);
        // Bar progress maps to strength as progress / max in every mode.
        mStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Modes 1 and 5 write the new strength into the stored config and rebuild the
                // media's filter list on every progress change.
                if (mListener.getParamHandler().getEditMode() == 1) {
                    if (mScene == null) {
                        initScene();
                    }
                    if (mMediaParamImp.getLookupConfig() != null) {
                        mMediaParamImp.getLookupConfig().setDefaultValue(progress * 1.0f / seekBar.getMax());
                    }
                    changeFilter(mScene.getAllMedia().get(0));
                    Utils.backgroundBlur(mScene);
                } else if (mListener.getParamHandler().getEditMode() == 7) {
                    if (mFilterInfo != null) {
                        BaseVisualFilterConfig lookupConfig = mFilterInfo.getLookupConfig();
                        if (lookupConfig != null) {
                            float defaultValue = lookupConfig.getDefaultValue();
                            // Mode 7 writes a key frame only when the new value differs from the
                            // stored default by more than 0.1; for example with default 0.5 and
                            // max 100, progress 58 (0.58) is ignored while progress 61 (0.61) is
                            // written.
                            if (Math.abs(defaultValue - ((float) progress) / (float) seekBar.getMax()) > 0.1) {
                                setFilterKeyFrame(progress * 1.0f / seekBar.getMax());
                                updateFilter();
                            }
                        }
                    }
                } else if (mListener.getParamHandler().getEditMode() == 5) {
                    if (mPIPObject == null) {
                        return;
                    }
                    if (mMediaParamImp.getLookupConfig() != null) {
                        mMediaParamImp.getLookupConfig().setDefaultValue(progress * 1.0f / seekBar.getMax());
                    }
                    changeFilter(mPIPObject);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The undo step is saved once, when dragging starts, so one drag yields one step;
                // mode 7 saves only when a filter exists.
                if (!mIsChange) {
                    mIsChange = true;
                    if (mListener.getParamHandler().getEditMode() == 1) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
                    } else if (mListener.getParamHandler().getEditMode() == 5) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 5);
                    } else if (mListener.getParamHandler().getEditMode() == 7) {
                        if (mFilterInfo != null) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 7);
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release in mode 7 the final value is also written as the config's default,
                // which covers moves that the 0.1 threshold skipped.
                if (mListener.getParamHandler().getEditMode() == 7) {
                    if (mFilterInfo != null) {
                        mFilterInfo.getLookupConfig().setDefaultValue(seekBar.getProgress() * 1.0f / seekBar.getMax());
                        updateFilter();
                    }
                }
            }
        });
        // Setters may run before the view is created, so the bar is synced here from whichever of
        // mFilterInfo or mMediaParamImp is already set.
        if (mFilterInfo != null) {
            if (mFilterInfo.getLookupConfig() != null) {
                mStrengthBar.setProgress((int) (mFilterInfo.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
            }
        } else {
            if (mMediaParamImp != null && mMediaParamImp.getLookupConfig() != null) {
                mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
            }
        }
        // Cancel on the loading view closes the panel like the back key; retry repeats the
        // category fetch and returns false when there is no model to retry with.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mFilterModel != null) {
                    mFilterModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
        mBtnApplyAll = (TextView) $(R.id.btnApplyAll);
        // Shown here by default; init and onHiddenChanged hide it outside mode 1.
        mBtnApplyAll.setVisibility(View.VISIBLE);
        mBtnApplyAll.setOnClickListener(v -> {
            if (mScene == null) {
                initScene(); // the clip's filter is read with the list (initPager); it may not have come
            }
            if (!mIsChange) {
                mIsChange = true;
                if (mListener.getParamHandler().getEditMode() == 1) {
                    mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
                }
            }
            // Copies the current scene's parameters to the first media of every other scene. Each
            // receives its own copy of the parameters in a new VideoOb, replacing the tag it had,
            // and its filter list is rebuilt.
            for (Scene scene : mListener.getSceneList()) {
                if (scene.equals(mScene)) continue;
                MediaObject mediaObject = scene.getAllMedia().get(0);
                VideoOb videoOb = new VideoOb(mediaObject);
                videoOb.setMediaParamImp(mMediaParamImp.copy());
                mediaObject.setTag(videoOb);
                changeFilter(mediaObject);
            }
            onToast(getString(R.string.set_to_all));
        });
        if (isPad) {
            // Pad reset: clears the highlight, sets the bar to half, removes any standalone filter
            // and clears the item index inline in the setChecked call; mode 7 only resets the UI
            // and updates the effect, other modes apply "no filter".
            $(R.id.btnRest).setOnClickListener(v -> {
                if (mPageAdapter != null) {
                    mPageAdapter.setPosition(mCurrentID, -1);
                }
                mStrengthBar.setProgress(mStrengthBar.getMax() / 2);
                if (mFilterInfo != null) {
                    mListener.getParamHandler().deleteFilterInfo(mFilterInfo);
                    mFilterInfo = null;
                }
                mPageAdapter.setChecked(mCurFragmentItem, mCheckPosition = -1);
                if (mListener.getParamHandler().getEditMode() == 7) {
                    initFilterUI(null);
                    updateFilter();
                } else {
                    switchFilter(null);
                }
                mListener.getParamHandler().onChange(true);
            });
            // Press-and-hold comparison: pressing applies "no filter" and remembers the selected
            // item, releasing reapplies it. ACTION_UP returns false so the view's own handling
            // still runs; with nothing selected the press shows a hint toast.
            View.OnTouchListener touchListener = (v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mCheckPosition >= 0) {
                            mDiffFilterInfo = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
                        } else {
                            mDiffFilterInfo = null;
                        }
                        if (mDiffFilterInfo != null) {
                            applyFilter(null);
                        } else {
                            onToast(R.string.toning_diff_msg);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mDiffFilterInfo != null) {
                            applyFilter(mDiffFilterInfo);
                        }
                        return false;
                }
                return true;
            };
            $(R.id.btnContrast).setOnTouchListener(touchListener);
        }
    }

    /**
     * 设置时间视频特效关键帧
     *
     * @param value 特效进度 [0 ， 1]
     */
    private void setFilterKeyFrame(float value) {
        // Time is the player position converted by Utils.ms2s; each effect receives a key frame at
        // that time relative to its own start.
        float time = Utils.ms2s(mListener.getCurrentPosition());
        if (mFilterInfo.getEffectInfo() != null) {
            for (EffectInfo effectInfo : mFilterInfo.getEffectInfo()) {
                List<VisualFilterConfigKeyFrame> keyFrames = effectInfo.getFilterConfig().getKeyFrames();
                if (keyFrames != null && keyFrames.size() > 0) {
                    boolean isEdit = false;
                    VisualFilterConfigKeyFrame visualFilterConfigKeyFrame;
                    // Example: a converted position of 12.5 with an effect starting at 10 gives
                    // atTime 2.5.
                    float atTime = time - effectInfo.getStartTime();
                    int index = 0;
                    for (VisualFilterConfigKeyFrame keyFrame : keyFrames) {
                        // An existing frame within 0.1 of atTime is replaced, except the frames at
                        // 0 and at the effect's end, which are never overwritten; when no frame
                        // matches, index ends at the list size and a new frame is appended.
                        if (Math.abs(keyFrame.getAtTime() - atTime) < 0.1f && keyFrame.getAtTime() != 0 && keyFrame.getAtTime() != effectInfo.getEndTime()) {
                            isEdit = true;
                            break;
                        }
                        index++;
                    }
                    visualFilterConfigKeyFrame = new VisualFilterConfigKeyFrame(effectInfo.getFilterConfig().getFilterFilePath());
                    visualFilterConfigKeyFrame.setAtTime(atTime);
                    visualFilterConfigKeyFrame.setDefaultValue(value);
                    if (isEdit) {
                        keyFrames.set(index, visualFilterConfigKeyFrame);
                    } else {
                        keyFrames.add(visualFilterConfigKeyFrame);
                    }
                    if (keyFrames.size() > 1) {
                        // 按时间排序关键帧
                        Collections.sort(keyFrames, (s, s1) -> {
                            if (s == null || s1 == null) {
                                return 0;
                            } else {
                                return (int) (s.getAtTime() * 1000 - s1.getAtTime() * 1000);
                            }
                        });
                    }
                    effectInfo.getFilterConfig().setKeyFrames(keyFrames);
                } else {
                    // An effect without key frames has no timeline, so the value becomes the
                    // config's default strength instead.
                    mFilterInfo.getLookupConfig().setDefaultValue(value);
                }
            }
        }
    }

    //点击FilterFX特效所用的变量
    public void setFilterAndToninginfo(FilterInfo mFilterInfo) {
        // Unlike setFilterInfo, this only stores the reference and leaves the strength bar
        // unchanged.
        this.mFilterInfo = mFilterInfo;
    }

    public void setOnClickFASwitch(OnClickFASwitch onClickFASwitch) {
        mOnClickFASwitch = onClickFASwitch;
    }

    public void addItem() {
        // On pad, starting a new item detaches the filter being edited (after flagging a change)
        // so the next pick creates a new FilterInfo, and the panel shows "no filter".
        if (isPad) {
            if (mFilterInfo != null) {
                mListener.getParamHandler().onChange(true);
                mFilterInfo = null;
            }
            selectNone();
        }
    }

    @Override
    public void switchScene() {
        super.switchScene();
        // The old scene is dropped and the new current scene's parameters are loaded before the
        // selection is re-highlighted.
        mScene = null;
        if (mListener != null) {
            initScene();
            if (mPageAdapter != null && mMediaParamImp != null && mViewPager != null && mSortAdapter != null) {
                if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                    // setPosition returns the page index for the stored category and filter index;
                    // the pager moves there only if it is not already shown.
                    int position = mPageAdapter.setPosition(mMediaParamImp.getTypeId(), mMediaParamImp.getFilterIndex());
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position, true);
                    }
                    mPageAdapter.setChecked(mCurFragmentItem, position);
                    mStrengthBar.setVisibility(View.VISIBLE);
                    mStrengthBar.setEnabled(true);
                } else {
                    selectNone();
                }
            }
        }
    }
}
