/*
 * Sticker picker panel for the video editor: it loads sticker categories and pages from two URLs,
 * shows them as a horizontal category strip synced with a ViewPager2, and applies a chosen sticker
 * to the timeline. A pick comes from a page item click, a local broadcast or an album image. Each
 * pick goes onStyleItem → startEdit → addSticker → bindLiteList, which exports the sticker onto
 * the editor video. The host VideoHandlerListener gives the playhead, the duration and the param
 * handler. The shared fields mCurFragmentItem (category page), mCheckPosition (item on that page),
 * mCurrentID/mCheckID (category ids) and mCurrentInfo (the sticker being made or edited) tie these
 * paths together. The EditDragHandler, when set, is told which sticker index to edit.
 */
package net.pelvovik.fragment.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.StickerUtils;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

public class StickerFragment extends BaseFragment {

    private RecyclerView mRvStickerSort;

    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;

    private ViewPager2 mViewPager;

    private VideoHandlerListener mListener;

    /**
     * The sticker panel of the category list {@code typeUrl} and the sticker list {@code dataUrl} (stickers from
     * version {@code minVer}); {@code coverMode} for a cover's stickers, where the host is no VideoHandlerListener.
     */
    public static StickerFragment newInstance(String typeUrl, String dataUrl, int minVer, boolean coverMode) {
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        bundle.putInt(MIN_VER, minVer);
        bundle.putBoolean(MODE_COVER, coverMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String TYPE_URL = StringDecoder.decode("", "");

    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String MIN_VER = StringDecoder.decode("", "");

    private static final String MODE_COVER = StringDecoder.decode("", "");
    public static final String STICKER_IMAGE = StringDecoder.decode("", "");

    /**
     * Set only by setPadCover; together with isPad it hides the bottom menu in onCreateView.
     */
    private boolean isPadCover = false;//pad模式修饰封面

    /**
     * Category list in page order; a page index and a category index are the same number
     * throughout this class.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();


    /**
     * Index of the selected category page. Several paths use its old value as the "from" index in
     * setChecked before overwriting it.
     */
    private int mCurFragmentItem = 0;
    private SortModelEx mStickerModel;
    private CustomLoadingView mLoadingView;

    /**
     * Passed to EditDataPageAdapter; 5 on pad layouts, 4 otherwise.
     */
    private int count = 4;
    /**
     * True once onEditSticker has run; startEdit then revises the existing sticker and skips the
     * size setup. onBackPressed reads it to decide whether a failed new sticker is deleted.
     */
    private boolean mEdit = false;
    /**
     * Becomes true only when startEdit applies a downloaded style; reset before each restore so
     * that backing out can remove an unfinished new sticker.
     */
    private boolean mIsAddSuccess = false;    //是否添加成功

    private String mCheckID;
    private String mCurrentID;
    private String mTypeUrl;
    private String mDataUrl;
    private int mMinVer;
    private boolean mIsEdit = false;
    private boolean isPad = false;
    private boolean isCoverSticker = false;

    private EditDragHandler mDragHandler;
    /**
     * Index handed to mDragHandler.edit; it grows by one on the first pick after setIsAdd re-arms
     * isAdd, so repeated picks reuse the same index.
     */
    private int stickerSize = -1;
    private boolean isAdd = true;
    /**
     * Guards updateSticker so it runs for the first edit revision only; the shown code never sets
     * it back to false.
     */
    private boolean isRevise = false;

    /**
     * Stops restoreSelect from running twice until onBackPressed clears it.
     */
    private boolean isRestoreSelect = false;
    private ClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cover mode leaves mListener unset here, so setListener must supply it before any pick
        // reaches startEdit.
        final Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(TYPE_URL);
            mDataUrl = args.getString(DATA_URL);
            mMinVer = args.getInt(MIN_VER);
            isCoverSticker = args.getBoolean(MODE_COVER);
            if (!isCoverSticker) {
                mListener = (VideoHandlerListener) context;
            }
        }

    }

    private ActivityResultLauncher mAlbumLancher;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment records the pad flag for later use and picks the layout in the same step.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_sticker, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_sticker, container, false);
        }
        // Registered during view creation, before the fragment is started. Only the first returned
        // path is used. Without a clickListener, albumSticker runs 100 ms later, posted on the
        // root view.
        mAlbumLancher = registerForActivityResult(new SelectMediaContract(), sourcePath -> {
            if (sourcePath != null && sourcePath.size() > 0) {
                if (clickListener != null) {
                    clickListener.onClipImafe(sourcePath.get(0));
                } else {
                    mRoot.postDelayed(() -> albumSticker(sourcePath.get(0)), 100);
                }
            }
        });
        $(R.id.sort_none).setOnClickListener(v -> onLocalSticker());
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sticker);
        initView();

        // init needs the views that initView looked up, so the order matters.
        init();
        if (isPad && isPadCover) {
            $(R.id.menu_bottom).setVisibility(View.GONE);
        }
        return mRoot;
    }

    private void initView() {
        mRvStickerSort = $(R.id.sticker_sort);

        mViewPager = $(R.id.viewpager);

        mLoadingView = $(R.id.loading);
        // Cancel behaves like confirming the panel. Retry refetches categories only if the model
        // exists; it does not exist when a URL was missing.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mStickerModel != null) {
                    mStickerModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        if (getContext() != null) {
            // Unregistered in onDestroy; skipped when there is no context, in which case broadcast
            // picks never arrive.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                    mReceiver, filter);
        }

        mRvStickerSort.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false, isPad));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        // Scrolls the strip and moves the pager to the tapped category. It moves the page check
        // mark from the old index to the new one, and only then stores the new index as
        // mCurFragmentItem.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> {
            mRvStickerSort.smoothScrollToPosition(position);
            mCurrentID = id;
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            //设置选中页面
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });

        // With no category or data URL, it shows a non-retryable error and never builds the model
        // or the pager.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> isortApis) {
                // The sort adapter receives its own copy of the list. An empty result goes to
                // onFailed with the data_null message, so the pager is built only when at least
                // one category exists.
                mISortApis.clear();
                ArrayList<ISortApi> sortModels = new ArrayList<>();
                sortModels.addAll(isortApis);
                mSortAdapter.addAll(sortModels, 0);
                mSortAdapter.setCurrent(mCheckID);

                mISortApis.addAll(isortApis);
                if (mISortApis.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                } else initPager();
            }

            @Override
            public void onFailed(String message) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(message);
            }
        });

        mStickerModel.getApiSort(mMinVer);
    }

    //是否编辑
    public void onEditSticker(StickerInfo info) {
        mCurrentInfo = info;
        mEdit = true;
        mIsEdit = true;
        if (isPad && info != null && !isRestoreSelect) {
            mIsAddSuccess = false;
            isRestoreSelect = true;
            restoreSelect();
            isRunning = true;
        }
    }

    private StickerInfo mCurrentInfo;

    private void initPager() {
        // Rebuilds the page adapter from mISortApis and recycles any earlier one. If a sticker is
        // being edited, the starting page is its category. A negative checked index, such as a
        // category not found, falls back to page 0.
        mRvStickerSort.setVisibility(mISortApis.size() <= 0 ? View.GONE : View.VISIBLE);
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        if (mCurrentInfo != null) {
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, StringDecoder.decode("", ""), false, count, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList data) {
                // Page data often loads after the pager is shown, so the edited sticker's item is
                // selected here, once its own category page reports its data. Pages other than the
                // current one are ignored.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApis.get(position).getId();
                    if (mCurrentInfo != null && mCurrentInfo.getCategory().equals(mCurrentID)) {
                        mCheckID = mCurrentInfo.getCategory();
                        mSortAdapter.setCurrent(mCurrentInfo.getCategory());
                        int checked = mSortAdapter.getChecked();
                        if (checked >= 0) {
                            mPageAdapter.setChecked(mCurFragmentItem, checked);
                            mCurFragmentItem = checked;
                            mRvStickerSort.smoothScrollToPosition(mCurFragmentItem);
                        }
                        mViewPager.setCurrentItem(mCurFragmentItem, false);
                        mPageAdapter.setPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
                        mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
                    }
                }
            }

            @Override
            public void onItemClick(int position, Object data, ISortApi api) {
                // An edited sticker is checked at its own start time, a new one at the playhead;
                // if the host refuses that time, the tap is dropped.
                int cp = mCurrentInfo == null ? mListener.getCurrentPosition() : mCurrentInfo.getStart();
                if (!mListener.isCanAdd(cp)) {
                    return;
                }

                //贴纸放到时间轴上 先预览
                mCurrentID = api.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                onStyleItem();
                // The size check means the style list is non-empty. stickerSize is bumped once per
                // isAdd cycle, so a run of taps keeps editing the same index.
                if (mDragHandler != null && StickerUtils.getInstance().getDBStyleInfoList().size() - 1 >= 0) {
                    if (isAdd) {
                        stickerSize++;
                        isAdd = false;
                    }
                    mDragHandler.edit(stickerSize, 31);
                }

            }

        });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the strip and the current category id in step with the page; it
                // does not change mCheckPosition.
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvStickerSort.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onLocalSticker() {
        // Results come back through mAlbumLancher in onCreateView.
        mAlbumLancher.launch(new SelectMediaContract.IParam(2, false));
    }


    private int mCheckPosition;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Acts only while the panel is running. The item position comes from the intent extra,
            // defaulting to -1, and the category comes from the sort adapter's current item; the
            // rest mirrors onItemClick.
            if (isRunning && TextUtils.equals(StringDecoder.decode("", ""), action)) {
                mCheckPosition = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                mCurrentID = mSortAdapter.getItem().getId();
                mCheckID = mCurrentID;
                mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                onStyleItem();
                if (mDragHandler != null && StickerUtils.getInstance().getDBStyleInfoList().size() - 1 >= 0) {
                    if (isAdd) {
                        stickerSize++;
                        isAdd = false;
                    }
                    mDragHandler.edit(stickerSize, 31);
                }
            }
        }
    };

    private void onStyleItem() {
        mSortAdapter.setCurrent(mCurrentID);
        // Looks up the picked item by current page and checked position, then pauses playback
        // before applying it. The drag handler gets the playhead after startEdit so it sees the
        // updated sticker list.
        StyleInfo item = ((StyleInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition));
        mListener.onVideoPause();
        startEdit(item);
        if (mDragHandler != null)
            mDragHandler.onGetPosition(mListener.getCurrentPosition());
    }

    private void restoreSelect() {
        // With a sticker under edit, it selects that sticker's category and resource in the strip,
        // the pager and the page. Otherwise it resets to the first category with no item checked:
        // a position of -1 and page 0 scrolled to its top.
        if (mCurrentInfo != null) {
            mCheckID = mCurrentInfo.getCategory();
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            int checked = mSortAdapter.getChecked();
            if (checked >= 0) {
                int last = mCurFragmentItem;
                mCurFragmentItem = checked;
                mPageAdapter.setChecked(last, mCurFragmentItem);
                mRvStickerSort.smoothScrollToPosition(mCurFragmentItem);
            }
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
            mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
        } else {
            mSortAdapter.setLastCheck(0);
            mRvStickerSort.smoothScrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }
    }

    /**
     * Maps a progress value, clamped to 16..35, linearly onto 0.2..2.8. For example, 20 gives 2.6
     * × (20 − 16) / 19 + 0.2 ≈ 0.747.
     */
    private float getCustomSize(int progress) {
        int max = 35;
        int min = 16;
        float b = 0.2f;
        return 2.6f * (Math.min(max, Math.max(min, progress)) - min) / (max - min) + b;
    }

    private void startEdit(StyleInfo info) {
        // A null style means nothing was found at the checked position, and nothing happens.
        if (info == null) {
            return;
        }
        int stickerIndex = 0;
        // Java groups this as (mCurrentInfo != null && !isPad) || mIsEdit. The edit branch is
        // taken for an existing sticker on phone layouts, or whenever mIsEdit is set.
        if (mCurrentInfo != null && !isPad || mIsEdit) { //编辑
            if (mEdit && !isRevise) {
                isRevise = true;
                mListener.getParamHandler().updateSticker(mCurrentInfo);
            }
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        } else {
            mEdit = false;
            mCurrentInfo = new StickerInfo();
            // A new sticker starts 50 ms before the playhead, clamped at 0, and ends at most 3000
            // ms later, capped by duration minus the theme tail. Example: playhead 1000 with an
            // effective end of 1030 gives 950..1030, a span of 80 < 100, so the add fails and
            // mCurrentInfo is cleared.
            int start = mListener.getCurrentPosition() - 50;
            if (start < 0) start = 0;

            int dura = Math.min(start + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast());
            if (dura - start < 100) {
                onToast(getString(R.string.add_failed));
                mCurrentInfo = null;
                return;
            }
            // When the host reports a binding, its index times replace the computed range.
            if (mListener.isBind()) {
                int[] index = mListener.getIndexTime();
                mCurrentInfo.setTimelineRange(index[0], index[1]);
            } else {
                mCurrentInfo.setTimelineRange(start, dura);
            }
            mCurrentInfo.setId(Utils.getRandomId());
            stickerIndex = mListener.getParamHandler().addSticker(mCurrentInfo, !mEdit);
            if (isPad)
                mListener.onEditSelectData(mCurrentInfo.getId());
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        }

        if (info.isdownloaded) {
            //修改选中项成功
            mIsAddSuccess = true;
            mCurrentInfo.setStyleId(info.pid);
            mCurrentInfo.setCategory(info.category, info.icon);
            mCurrentInfo.setResourceId(info.resourceId);
            // Refits the initial rectangle to the source aspect around the same center, keeping
            // the longer side. Example: a 100×60 rect with a 200×100 source gives asp 2, r 100,
            // and a 100×50 rect.
            if (info.srcWidth > 0 && info.srcHeight > 0) {
                RectF rectF = mCurrentInfo.getRectOriginal(); //设置初始.
                if (rectF != null && !rectF.isEmpty()) {
                    double asp = info.srcWidth / info.srcHeight;
                    float r = Math.max(rectF.width(), rectF.height());
                    float w, h;
                    PointF thisPoint = new PointF(rectF.centerX(), rectF.centerY());
                    if (asp > 1) {
                        w = r;
                        h = (float) (r / asp);
                    } else {
                        h = r;
                        w = (float) (r * asp);
                    }
                    rectF.set(thisPoint.x - w / 2, thisPoint.y - h / 2, thisPoint.x + w / 2, thisPoint.y + h / 2);
                }
            }
            // The size factor is set only for new stickers: the style's own disf when it defines
            // one, otherwise getCustomSize(20), about 0.747.
            if (!mEdit)//编辑模式 size 不可设置.
                if (info.isSetSizeW()) {
                    mCurrentInfo.setDisf(info.disf);
                } else {
                    mCurrentInfo.setDisf(getCustomSize(20));
                }

            addSticker();
            // In cover mode the drag handler is pointed at the index returned by addSticker
            // instead of stickerSize. That index is 0 when this call took the edit branch.
            if (isCoverSticker) {
                mDragHandler.edit(stickerIndex, 31);
            }
        } else {
            // An item that is not downloaded is passed to the page adapter's onDown for the
            // current page and position; mIsAddSuccess stays as it was.
            mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
        }
    }

    private void addSticker() {
        if (mCurrentInfo != null) {
            int r = mCurrentInfo.getStyleId();
            // Looks the style up again by style id and resource id, and exports only when that
            // style is present and downloaded.
            StyleInfo styleInfo = StickerUtils.getInstance().getStyleInfo(r, mCurrentInfo.getResourceId());
            if (styleInfo == null || !styleInfo.isdownloaded) {
                Log.e(TAG, StringDecoder.decode("", ""));
                return;
            }
            bindLiteList(mCurrentInfo);
        }

    }

    private void bindLiteList(StickerInfo info) {
        if (info == null)
            return;
        // Uses the container's current pixel size for the preview aspect and the parent bounds.
        // removeListLiteObject runs on the editor video before a new StickerExportHandler exports
        // onto it.
        View view = mListener.getContainer();
        int width = view.getWidth();
        int height = view.getHeight();
        info.setPreviewAsp(width / (float) height);
        info.setParent(width, height);
        VirtualVideo ve = mListener.getEditorVideo();
        info.removeListLiteObject(ve);
        new StickerExportHandler(mContext, info, width, height)
                .export(ve);
    }

    @Override
    public int onBackPressed() {
        isRestoreSelect = false;
        // A new sticker whose style never applied is removed, and a delete step is recorded only
        // when deleteSticker reports success. The phone layout then selects the sticker's id, and
        // all edit state is cleared.
        if (!mEdit && !mIsAddSuccess && mCurrentInfo != null
                && mListener.getParamHandler().deleteSticker(mCurrentInfo))
            mListener.getParamHandler().onDeleteStep();

        mListener.onSure(false);
        if (mCurrentInfo != null && !isPad)
            mListener.onSelectData(mCurrentInfo.getId());
        mCurrentInfo = null;
        isRunning = false;
        mIsEdit = false;
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //显示时恢复选中状态
        if (!hidden && mPageAdapter != null && !isRestoreSelect) {
            // Posted so the restore runs after the pager handles the visibility change.
            // isRestoreSelect stops repeat restores until the next back press.
            mViewPager.post(() -> {
                isRestoreSelect = true;
                mIsAddSuccess = false;
                restoreSelect();
                isRunning = true;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        // The sticker model exists only when init got both URLs.
        if (mStickerModel != null) mStickerModel.recycle();
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        this.mDragHandler = dragHandler;
    }

    /**
     * Sets the index that the next pick after setIsAdd will increment before passing it to the
     * drag handler.
     */
    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
    }

    public void setIsAdd() {
        this.isAdd = true;
    }

    public void setListener(VideoHandlerListener listener) {
        this.mListener = listener;
    }

    public interface ClickListener {
        void onClipImafe(String path);
    }

    public void setClickListenr(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Turns the image into a style, appends it to the shared style list and applies it. Because
     * this style is not on any page, the page selection is cleared with -1. If the MediaObject
     * cannot be built, InvalidArgumentException is caught and nothing further happens.
     */
    public void albumSticker(String sourceImagePath) {
        try {
            MediaObject mediaObject = new MediaObject(getContext(), sourceImagePath);
            StyleInfo info = StickerUtils.getInstance().media2Sticker(getContext(), mediaObject, new File(PathUtils.getRdSpecialPath()));
            StickerUtils.getInstance().getDBStyleInfoList().add(info);
            mListener.onVideoPause();
            startEdit(info);
            mPageAdapter.setPosition(mCurrentID, mCheckPosition = -1);
            if (mDragHandler != null)
                mDragHandler.onGetPosition(mListener.getCurrentPosition());

            // Same once-per-cycle stickerSize bump as the tap and broadcast paths.
            if (mDragHandler != null && StickerUtils.getInstance().getDBStyleInfoList().size() - 1 >= 0) {
                if (isAdd) {
                    stickerSize++;
                    isAdd = false;
                }
                mDragHandler.edit(stickerSize, 31);
            }
        } catch (InvalidArgumentException e) {
        }
    }

    public void setPadCover() {
        isPadCover = true;
    }
}
