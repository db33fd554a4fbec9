/*
 * Places a sticker over a face found in the current video frame, then tracks that face so the
 * sticker follows it. When the view is created, a TestView overlay is added to the host container.
 * A frame bitmap is rendered on a background thread, and each detected face is stored as a
 * rectangle normalized to 0..1. Categories and items load through SortModelEx into a RecyclerView
 * strip and a ViewPager2. Picking an item, by click or by local broadcast, creates or updates a
 * StickerInfo, places it on the first face, exports it to the editor and starts tracking, whose
 * per-frame results come back as key frames. The host Context must implement VideoHandlerListener,
 * which supplies the editor, scenes, container and parameter handler.
 */
package net.pelvovik.fragment.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.face.FaceDetectManager;

import strings.StringDecoder;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.track.TrackProcessHelper;
import net.pelvovik.fragment.track.TrackingProcessing;
import net.pelvovik.fragment.track.bean.ITrackFrameParam;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.TestView;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.CoverUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.face.VEFaceDetector;
import net.pelvovik.utils.net.StickerUtils;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/**
 * 遮挡特效
 */
public class ShelterFromFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onAttach; they are decoded once when the class loads,
     * so both sides use the same strings.
     */
    private static final String TYPE_URL = StringDecoder.decode("", ""),
            DATA_URL = StringDecoder.decode("", ""),
            MIN_VER = StringDecoder.decode("", "");
    /**
     * Receives tracking results; albumSticker points it at the current StickerInfo before
     * startTrack, and onTrackEnd writes key frames into it.
     */
    private ITracker mTracker;
    /**
     * Set by setPadCover and read only in onCreateView, so it must be set before the view is
     * created for the bottom menu to be hidden on pad.
     */
    private boolean isPadCover = false;
    private VideoHandlerListener mListener;
    private EditDragHandler mDragHandler;
    private StickerInfo mCurrentInfo;
    private RecyclerView mRvStickerSort;
    private ViewPager2 mViewPager;
    private SortAdapter mSortAdapter;
    /**
     * Categories from the last onSort; mCurFragmentItem and ViewPager positions index into this
     * list.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the category page shown; kept in step with the ViewPager and the sort strip, and
     * reset to 0 in initPager when the lookup gives a negative index.
     */
    private int mCurFragmentItem = 0;
    private EditDataPageAdapter mPageAdapter;
    private CustomLoadingView mLoadingView;
    /**
     * Item position inside the current category page; -1 when the broadcast carries no position
     * extra.
     */
    private int mCheckPosition;
    private String mCheckID, mCurrentID;
    /**
     * Passed to EditDataPageAdapter: 5 on pad layouts, 4 otherwise, set in onCreateView.
     */
    private int count = 4;
    private FrameLayout mFrameLayout;
    /**
     * mEdit is true when an existing sticker came in through onEditSticker. mIsAddSuccess turns
     * true once a downloaded style has been applied; onBackPressed deletes a new sticker that
     * never reached that point.
     */
    private boolean mEdit = false, mIsAddSuccess = false;

    /**
     * 修改
     **/
    private boolean mIsEdit = false;
    private String mTypeUrl;
    private SortModelEx mStickerModel;
    private boolean isPad = false;
    private String mDataUrl;
    private int mMinVer;

    /**
     * Index passed to mDragHandler.edit; it starts at -1 so the first increment in albumSticker
     * yields 0, and the host may overwrite it through setStickerSize.
     */
    private int stickerSize = -1;
    /**
     * Allows one increment of stickerSize per add cycle; cleared after the increment and set again
     * by setIsAdd.
     */
    private boolean isAdd = true;
    /**
     * Makes startEdit call updateSticker only once for an edited sticker, however many items are
     * picked after that.
     */
    private boolean isRevise = false;
    /**
     * Keeps restoreSelect to one run per showing; cleared in onBackPressed.
     */
    private boolean isRestoreSelect = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments come from newInstance; without them both URLs stay null and init shows the
        // url_null error.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeUrl = bundle.getString(TYPE_URL);
            mDataUrl = bundle.getString(DATA_URL);
            mMinVer = bundle.getInt(MIN_VER);
        }
        // The cast throws ClassCastException if the host does not implement VideoHandlerListener;
        // it also replaces any listener set earlier through setListener.
        mListener = (VideoHandlerListener) context;
    }

    /**
     * Stores both URLs and the minimum version under the decoded keys so that onAttach can read
     * them back.
     */
    public static ShelterFromFragment newInstance(String type_url, String data_url, int min_ver) {
        ShelterFromFragment fragment = new ShelterFromFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, type_url);
        bundle.putString(DATA_URL, data_url);
        bundle.putInt(MIN_VER, min_ver);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init; the model created in init is recycled here too,
        // and each step is skipped when its object is absent.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);

        if (mStickerModel != null) mStickerModel.recycle();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Ignored unless the panel is running and the action matches the one registered in
            // init.
            if (isRunning && TextUtils.equals(StringDecoder.decode("", ""), action)) {
                // initFace fills mRectList on a background thread; until at least one face is
                // stored, only a toast is shown and nothing is applied.
                if (mRectList.size() < 1) {
                    onToast(StringDecoder.decode("", ""));
                    return;
                }
                mCheckPosition = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                // The category id comes from the sort adapter's current item, not from the intent.
                mCheckID = mCurrentID = mSortAdapter.getItem().getId();
                mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                onStyleItem();
            }
        }
    };

    private void onStyleItem() {
        mSortAdapter.setCurrent(mCurrentID);
        // Reads the item at the current page and checked position and casts it to StyleInfo; its
        // local path drives albumSticker.
        StyleInfo info = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        albumSticker(info.mlocalpath);
    }

    @Override
    public int onBackPressed() {
        isRestoreSelect = false;
        // A sticker created in this session but never given a downloaded style is removed again;
        // the delete step is recorded only when deleteSticker reports success.
        if (!mEdit && !mIsAddSuccess && null != mCurrentInfo && mListener.getParamHandler().deleteSticker(mCurrentInfo))
            mListener.getParamHandler().onDeleteStep();
        mListener.onSure(false);
        // On phone layouts the host is told to select the sticker just worked on; pad skips this.
        if (mCurrentInfo != null && !isPad)
            mListener.onSelectData(mCurrentInfo.getId());
        mCurrentInfo = null;
        isRunning = false;
        mIsEdit = false;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition keeps the pad flag for the layout manager, startEdit
        // and onBackPressed.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_sticker, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_shelter_from, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_shelter_from);

        // Order matters. initTrack creates mTestView and sets the camera size that initFace's
        // background job reads. initView must look up the views before init attaches adapters and
        // listeners to them.
        initTrack();
        initFace();
        initView();
        init();

        if (isPad && isPadCover) {
            $(R.id.menu_bottom).setVisibility(View.GONE);
        }
        return mRoot;
    }

    private TrackingProcessing mTrackingProcessing;
    private VEFaceDetector mVEFaceDetector;

    private void initTrack() {
        mTrackingProcessing = new TrackingProcessing();
        if (mFrameLayout == null) {
            // Fetched again after onHiddenChanged clears the container reference.
            mFrameLayout = mListener.getContainer();
        }
        // The container's current size serves as both camera and preview size, replacing the
        // 720x1280 defaults.
        int previewWidth = mFrameLayout.getWidth();
        int previewHeight = mFrameLayout.getHeight();
        cameraWidth = previewWidth;
        cameraHeight = previewHeight;
        mTestView = new TestView(mContext);
        // The overlay lives in the host container and is removed again in onHiddenChanged when the
        // panel is hidden.
        mFrameLayout.addView(mTestView);
        mTrackingProcessing.init(cameraWidth, cameraHeight, previewWidth, previewHeight);
    }

    private void initFace() {
        if (mVEFaceDetector == null) {
            mVEFaceDetector = new VEFaceDetector(mContext);
        }
        // Old faces are dropped before each detection run, so clicks are refused until the new run
        // stores a face.
        mRectList.clear();
        List<Scene> sceneList = new ArrayList<>();
        sceneList.add(mListener.getCurrentScene());
        FaceDetectManager.getInstance().setup(getActivity());
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            Bitmap bitmap = null;
            FaceDetectionReport[] inference = null;

            @Override
            public void onBackground() {
                // Renders the frame at the current playback time, converted to seconds, using
                // every scene of the host at its aspect ratio.
                bitmap = CoverUtils.getBitmap(mContext, mListener.getParamHandler().getAsp(), Utils.ms2s(mListener.getCurrentPosition()), video -> {
                    for (Scene scene : mListener.getSceneList())
                        video.addScene(scene);
                });
                if (bitmap != null) {
                    inference = FaceDetectManager.getInstance().detect(bitmap);
                    if (null != inference && inference.length > 0) {
                        for (FaceDetectionReport lastFaceInfo : inference) {
                            // Face box normalized by bitmap size; for example, left 180 on a
                            // 720-wide bitmap gives 0.25.
                            RectF rectF = new RectF(lastFaceInfo.rect.left * 1.0f / bitmap.getWidth(), lastFaceInfo.rect.top * 1.0f / bitmap.getHeight(),
                                    lastFaceInfo.rect.right * 1.0f / bitmap.getWidth(), lastFaceInfo.rect.bottom * 1.0f / bitmap.getHeight());
                            // The same box scaled to preview pixels for the overlay; with a
                            // 1080-wide container, 0.25 becomes 270.
                            RectF trackRectF = new RectF(
                                    rectF.left * cameraWidth,
                                    rectF.top * cameraHeight,
                                    rectF.right * cameraWidth,
                                    rectF.bottom * cameraHeight
                            );
                            mRectList.add(rectF);
                            mTestView.setCoreRect(trackRectF);
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    private void startTrack() {
        // Playback is paused before the tracker starts reading frames.
        mListener.onVideoPause();
        // Only the first face is tracked, converted from normalized values to preview pixels in
        // the same way as in initFace.
        final RectF rectF = new RectF(
                mRectList.get(0).left * cameraWidth,
                mRectList.get(0).top * cameraHeight,
                mRectList.get(0).right * cameraWidth,
                mRectList.get(0).bottom * cameraHeight
        );
        mTrackingProcessing.reSetParam(rectF);
        // Keeps the screen on while tracking runs; onTrackEnd clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final float startSeconds = Utils.ms2s(mListener.getCurrentPosition());

        // Tracks over a separate VirtualVideo built by loadMedia; results arrive in onTrackEnd.
        TrackProcessHelper trackProcessHelper = new TrackProcessHelper(getActivity(), mTracker, list -> {
            onTrackEnd(list);
        }, mTrackingProcessing);
        trackProcessHelper.startTrack(loadMedia(), startSeconds, cameraWidth, cameraHeight, mRectList.get(0), 0.1f);
    }

    /**
     * 专辑选择动态贴图
     */
    public void albumSticker(String path) {
        // Needs at least one face in mRectList, because get(0) throws otherwise; both callers
        // check the size first. An InvalidArgumentException from any step ends the method
        // silently, skipping everything after the failing call.
        try {
            final MediaObject mediaObject = new MediaObject(getContext(), path);
            StyleInfo info = StickerUtils.getInstance().media2Sticker(getContext(), mediaObject, new File(PathUtils.getRdSpecialPath()));
            StickerUtils.getInstance().getDBStyleInfoList().add(info);
            mListener.onVideoPause();
            // startEdit creates or updates mCurrentInfo, so it must run before the rect and
            // caption objects below are set on it.
            startEdit(info);
            RectF rectF = new RectF(
                    mRectList.get(0).left * cameraWidth,
                    mRectList.get(0).top * cameraHeight,
                    mRectList.get(0).right * cameraWidth,
                    mRectList.get(0).bottom * cameraHeight

            );
            // The sticker keeps its rect in preview pixels, while each caption object gets the
            // normalized face rect and the negated sticker rotation.
            mCurrentInfo.setRectOriginal(rectF);
            for (CaptionLiteObject liteObject : mCurrentInfo.getList()) {
                liteObject.setShowRectF(new RectF(mRectList.get(0)));
                liteObject.setAngle(-(int) mCurrentInfo.getRotateAngle());
                mListener.getEditorVideo().fastCaptionLite(liteObject);
            }
            mListener.getEditor().refresh();
            if (this.mDragHandler != null) {
                mDragHandler.onGetPosition(mListener.getCurrentPosition());
            }
            // stickerSize grows only on the first pick after setIsAdd; later picks in the same
            // cycle reuse that index.
            if (null != mDragHandler && StickerUtils.getInstance().getDBStyleInfoList().size() - 1 >= 0) {
                if (isAdd) {
                    stickerSize++;
                    isAdd = false;
                }
                mDragHandler.edit(stickerSize, 31);
            }
            // The sticker itself becomes the tracker, so the tracking key frames are stored on it.
            mTracker = mCurrentInfo;
            startTrack();
        } catch (InvalidArgumentException ignored) { }
    }

    private TestView mTestView;
    /**
     * Faces from initFace, each normalized to 0..1 of the frame bitmap and filled on a background
     * thread.
     */
    private ArrayList<RectF> mRectList = new ArrayList<>();
    /**
     * Defaults replaced by the container size in initTrack; normalized face rects are multiplied
     * by these to get preview pixels.
     */
    private int cameraWidth = 720, cameraHeight = 1280;

    /**
     * Sets the sticker to edit. On pad it also restores the list selection right away, once per
     * showing, which relies on mPageAdapter already being built by initPager.
     */
    public void onEditSticker(StickerInfo currentInfo) {
        mCurrentInfo = currentInfo;
        mEdit = true;
        mIsEdit = true;
        if (isPad && currentInfo != null && !isRestoreSelect) {
            mIsAddSuccess = false;
            isRestoreSelect = true;
            restoreSelect();
            isRunning = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Removes the overlay and drops the container, so the next initTrack fetches it and
            // adds a new overlay.
            if (mTestView != null) {
                mFrameLayout.removeView(mTestView);
                mFrameLayout = null;
                mTestView = null;
            }
        } else {
            // Restarts detection and restores the selection only after the page adapter exists and
            // no restore has run yet.
            if (!hidden && mPageAdapter != null && !isRestoreSelect) {
                initTrack();
                initFace();
                // post defers the restore until the ViewPager's queued work has run.
                mViewPager.post(() -> {
                    isRestoreSelect = true;
                    mIsAddSuccess = false;
                    restoreSelect();
                    isRunning = true;
                });
            }
        }
    }

    private void init() {
        IntentFilter intentFilter = new IntentFilter();
        // The same action string that mReceiver checks.
        intentFilter.addAction(StringDecoder.decode("", ""));
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);

        mRvStickerSort.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, isPad));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        // A click syncs the pager and page checks; setChecked receives the old mCurFragmentItem
        // before it is updated to pos.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (pos, obj) -> {
            mRvStickerSort.smoothScrollToPosition(pos);
            mCurrentID = obj;


            if (mViewPager.getCurrentItem() != pos)
                mViewPager.setCurrentItem(pos, true);

            if (null != mPageAdapter) {
                mPageAdapter.setChecked(mCurFragmentItem, pos);
                mPageAdapter.scrollToPosition(pos, 0);
            }
            mCurFragmentItem = pos;

        });
        // Without both URLs an error is shown, and the false argument is passed to loadError with
        // it.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
                @Override
                public void onFailed(String message) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(message);
                }

                @Override
                public void onSort(ArrayList<ISortApi> items) {
                    // mISortApis is cleared and refilled after the adapter gets its own list copy;
                    // an empty result is routed through onFailed.
                    mISortApis.clear();
                    ArrayList<ISortApi> iSortApis = new ArrayList<>();
                    iSortApis.addAll(items);
                    mSortAdapter.addAll(iSortApis, 0);
                    mSortAdapter.setCurrent(mCheckID);
                    mLoadingView.setVisibility(View.GONE);
                    mISortApis.addAll(items);
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });

            // The request is made with mMinVer; results arrive in onSort or onFailed.
            mStickerModel.getApiSort(mMinVer);
        }
    }

    private void initView() {
        mRvStickerSort = (RecyclerView) $(R.id.sticker_sort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retry works only when the model exists, meaning both URLs were present in init.
                if (mStickerModel != null) {
                    mStickerModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
    }

    private void initPager() {
        mRvStickerSort.setVisibility(mISortApis.size() <= 0 ? View.GONE : View.VISIBLE);
        // The previous page adapter is recycled before a new one replaces it.
        if (mPageAdapter != null) mPageAdapter.recycler();
        // When editing, the sticker's category is preselected and its index becomes the start
        // page.
        if (null != mCurrentInfo) {
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        // A negative index from getChecked falls back to the first page.
        if (mCurFragmentItem < 0) mCurFragmentItem = 0;
        mPageAdapter = new EditDataPageAdapter(this,
                mISortApis, mDataUrl, StringDecoder.decode("", ""), false, count, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList items) {
                // Data loaded for any page other than the current one is ignored.
                if (position != mCurFragmentItem) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mCurrentID = mISortApis.get(position).getId();
                // The selection is restored only when the loaded category matches the edited
                // sticker's category.
                if (null != mCurrentInfo && mCurrentInfo.getCategory().equals(mCurrentID)) {
                    mCheckID = mCurrentInfo.getCategory();
                    mSortAdapter.setCurrent(mCurrentInfo.getCategory());
                    int checked = mSortAdapter.getChecked();
                    if (checked >= 0) {
                        mPageAdapter.setChecked(mCurFragmentItem, checked);
                        mCurFragmentItem = checked;
                        mRvStickerSort.smoothScrollToPosition(checked);
                    }
                    mViewPager.setCurrentItem(mCurFragmentItem, false);
                    mPageAdapter.setPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
                    mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mCurrentInfo.getResourceId());
                }
            }

            @Override
            public void onItemClick(int pos, Object data, ISortApi category) {
                // Same face check as the broadcast path; nothing is applied until a face is
                // stored.
                if (mRectList.size() < 1) {
                    onToast(StringDecoder.decode("", ""));
                    return;
                }
                mCheckID = mCurrentID = category.getId();
                mCheckPosition = pos;
                mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                onStyleItem();
            }
        });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // Swiping updates the current category and scrolls the sort strip to match.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvStickerSort.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Clamps part to 16..35 and maps it linearly onto 0.2..2.8. With 20, as startEdit passes:
     * 20-16=4, 2.6*4/19 is about 0.547, plus 0.2 gives about 0.747.
     */
    private float getCustomSize(int part) {
        float fromRatio = 0.2f, //取值最小值
                range = 2.6f, //取值范围
                denominator = 35 - 16;// 额定比例 最大值-最小值=？
        return fromRatio + range * (Math.min(35, Math.max(16, part)) - 16) / denominator;
    }

    /**
     * With a sticker, selects its category and resource item. Without one, it resets to the first
     * category and passes -1 so no item is marked.
     */
    private void restoreSelect() {
        if (null != mCurrentInfo) {
            mCheckID = mCurrentInfo.getCategory();
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            int checked = mSortAdapter.getChecked();
            if (checked >= 0) {
                mPageAdapter.setChecked(mCurFragmentItem, checked);
                mCurFragmentItem = checked;
                mRvStickerSort.smoothScrollToPosition(checked);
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
     * onAttach overwrites the listener from the Context, so a listener set before attach does not
     * last.
     */
    public void setListener(VideoHandlerListener listener) {
        this.mListener = listener;
    }

    private void startEdit(StyleInfo info) {
        if (null == info) return;
        // A new StickerInfo is made when none exists or on pad, unless edit mode is on.
        if ((null == mCurrentInfo || isPad) && !mIsEdit) {
            mEdit = false;
            mCurrentInfo = new StickerInfo();
            mCurrentInfo.setShelterFrom(true);
            int[] indexTime = mListener.getIndexTime();
            mCurrentInfo.setTimelineRange(indexTime[0], indexTime[1]);
            mCurrentInfo.setId(Utils.getRandomId());
            // !mEdit is true here because mEdit was cleared just above.
            mListener.getParamHandler().addSticker(mCurrentInfo, !mEdit);
            if (isPad) {
                mListener.onEditSelectData(mCurrentInfo.getId());
            }
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        } else {
            // An edited sticker is pushed to the parameter handler only once.
            if (mEdit && !isRevise) {
                isRevise = true;
                mListener.getParamHandler().updateSticker(mCurrentInfo);
            }
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        }
        // An item not yet downloaded starts its download and stops here; the sticker gets no style
        // in this call.
        if (!info.isdownloaded) {
            mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
        } else {
            mIsAddSuccess = true;
            mCurrentInfo.setStyleId(info.pid);
            mCurrentInfo.setCategory(info.category, info.icon);
            mCurrentInfo.setResourceId(info.resourceId);
            if (info.srcWidth > 0 && info.srcHeight > 0) {
                RectF old = mCurrentInfo.getRectOriginal();
                // Resizes around the same center, using npp as width over height. The longer side
                // of the old rect becomes the long side. For example, old 100x60 with npp 2 gives
                // 100 wide and 50 high; with npp 0.5 it gives 50 wide and 100 high.
                if (old != null && !old.isEmpty()) {//resetRectF
                    double npp = info.srcWidth / info.srcHeight;
                    float nh = old.width(), nw = old.height();
                    nh = Math.max(nh, nw);    //取最大值
                    PointF point = new PointF(old.centerX(), old.centerY());
                    if (npp > 1) {
                        nw = (float) (nh / npp);
                    } else {
                        nw = nh;
                        nh = (float) (nh * npp);
                    }
                    old.set(
                            point.x - nh / 2.0f, point.y - nw / 2.0f,
                            point.x + nh / 2.0f, point.y + nw / 2.0f
                    );
                }
            }
            // Size is set only for new stickers: info.disf when the style defines a width, else
            // getCustomSize(20), about 0.747.
            if (!mEdit) {
                if (info.isSetSizeW())
                    mCurrentInfo.setDisf(info.disf);
                else {
                    mCurrentInfo.setDisf(getCustomSize(20));
                }
            }
            addSticker();
        }
    }

    private void addSticker() {
        if (null != mCurrentInfo) {
            int styleId = mCurrentInfo.getStyleId();
            // Binds only when StickerUtils finds the style and it is downloaded; otherwise an
            // error is logged.
            StyleInfo styleInfo = StickerUtils.getInstance().getStyleInfo(styleId, mCurrentInfo.getResourceId());
            if (styleInfo != null && styleInfo.isdownloaded) {
                bindLiteList(mCurrentInfo);
            } else {
                Log.e(TAG, StringDecoder.decode("", ""));
            }
        }
    }

    private void bindLiteList(StickerInfo info) {
        if (info == null) {
            return;
        }
        View container = mListener.getContainer();
        int pw = container.getWidth(), ph = container.getHeight();
        // Aspect ratio of the container; for example, 1080x1920 gives 0.5625.
        info.setPreviewAsp(pw * 1.0f / ph);
        info.setParent(pw * 1.0f, ph * 1.0f);
        VirtualVideo editor = mListener.getEditorVideo();
        // The sticker's earlier lite objects are taken out of the editor before the export handler
        // produces new ones, so they are replaced rather than added to.
        info.removeListLiteObject(editor);
        final StickerExportHandler handler = new StickerExportHandler(mContext, info, pw, ph);
        handler.export(editor);
    }

    /**
     * Must be called before onCreateView for the bottom menu to be hidden on pad.
     */
    public void setPadCover() {
        this.isPadCover = true;
    }

    private VirtualVideo loadMedia() {
        final VirtualVideo video = new VirtualVideo();
        for (Scene scene : mListener.getSceneList()) {
            // Scenes are added through copy() rather than as the host's instances.
            video.addScene(scene.copy());
        }
        // Aspect ratio of the editor video; for example, 1920x1080 gives about 1.78.
        final float asp = mListener.getEditor().getVideoWidth() * 1.0f / mListener.getEditor().getVideoHeight();
        video.setPreviewAspectRatio(asp);
        return video;
    }

    /**
     * 设置跟踪器
     */
    public void setTracker(ITracker mTracker) {
        // albumSticker overwrites this with the current sticker before each tracking run.
        this.mTracker = mTracker;
    }

    private void onTrackEnd(List<ITrackFrameParam> frameParamList) {
        // Work is posted to the UI thread because it touches the window and the editor.
        getActivity().runOnUiThread(() -> {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mListener.onVideoPause();
            // Old key frames are cleared before tracking is enabled and the new frames are added.
            resetKey();
            mTracker.setEnableTracking(true);
            for (ITrackFrameParam frameParam : frameParamList) {
                mTracker.addFrameRect(frameParam.atTime, frameParam.baseRectF, frameParam.trackRectF, frameParam.dx, frameParam.dy);
            }
            // The tracker is refreshed into the editor video before the editor and the host data
            // group are refreshed.
            freshTracker();
            mListener.freshDataGroup();
        });
    }

    private void freshTracker() {
        mListener.onVideoPause();
        mTracker.trackerRefresh(mListener.getEditorVideo());
        mListener.getEditor().refresh();
    }

    private void resetKey() {
        mTracker.clearAllKeyFrame();
    }

    /**
     * 设置拖动处理器
     */
    public void setDragHandler(EditDragHandler dragHandler) {
        this.mDragHandler = dragHandler;
    }

    /**
     * 设置动态贴图的数量
     */
    public void setStickerSize(int stickerSize) {
        // Overrides the index that albumSticker increments and passes to mDragHandler.edit.
        this.stickerSize = stickerSize;
    }

    /**
     * 下次添加时递增贴图索引
     */
    public void setIsAdd() {
        // Lets the next pick in albumSticker increment stickerSize once more.
        this.isAdd = true;
    }
}
