/*
 * Runs the freehand doodle editor over the video preview. A touch overlay feeds each stroke into
 * the current DoodleInfo, using the brush size, alpha, hardness, colour and shape picked in the
 * bottom menus. Brush styles come from remote categories: the category strip and a ViewPager2
 * share one page index. onAttach must supply the host listener before onCreateView runs initView,
 * initData and init in that order. Leaving through back either keeps the doodle and renders its
 * thumbnail, or deletes it when it holds nothing to undo.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtualView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;

import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.ShapeAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.DoodleManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.model.doodle.DoodleInfoConfig;
import net.pelvovik.model.doodle.ShapeInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.DoodleView;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

/**
 * Holds at most one DoodleInfo being edited (mCurrentInfo); it is created lazily and cleared again
 * on back.
 */
public class DoodleNewFragment extends BaseFragment {
    private HorizontalScrollView mHsvColor;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager;
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private String mTypeUrl;
    private String mDataUrl;
    private SortModelEx mDoodleModel;
    private String mCurrentId;
    private VideoHandlerListener mListener;
    private DoodleInfo mCurrentInfo;
    private ImageView mIvRevoke;
    private ImageView mIvReduction;
    private ExtSeekBar2 mBarValue;
    private ColorDragView mColorDragView;
    private CustomLoadingView mLoadingView;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Index of the selected category page, kept in step by the category strip, the pager and
     * addDoodleInfo.
     */
    private int mCurFragmentItem = 0;
    /**
     * Brush values are fractions from 0 to 1, mapped to and from the seek bar by its max.
     */
    private float mSize = 0.25f;
    private float mHardness = 1.0f;
    private float mAlpha = 1.0f;
    private int mColor = Color.WHITE;
    private DoodleInfoConfig mCurrentConfig;
    private RadioButton mRbHardness;
    private RadioGroup mRgMenu;
    private RadioButton mRbPen;
    private RadioButton mRbEraser;
    private RecyclerView mRvShape;
    private ShapeAdapter mShapeAdapter;
    /**
     * -1 means no shape, matching the first entry built in initShape.
     */
    private int shapeMode = -1;

    /**
     * Needs initView to have run, because the touch callbacks read mRbEraser and the menu fields
     * when strokes happen.
     */
    private void init() {
        DoodleView doodleView = new DoodleView(getContext());
        doodleView.setListener(new DoodleView.OnDoodleListener() {
            @Override
            public void onDown(float x, float y, float rotate) {
                // Makes sure a DoodleInfo exists before the first point, since the back button
                // clears it.
                addDoodleInfo();
                if (mRbEraser.isChecked()) {
                    // The eraser always passes shape -1, so an erase stroke is never turned into a
                    // shape even when one is selected.
                    mCurrentInfo.initDoodle(mColor, mSize, mAlpha, mHardness, -1);
                } else {
                    mCurrentInfo.initDoodle(mColor, mSize, mAlpha, mHardness, shapeMode);
                }
                // Each stroke is fixed at the brush values current at touch-down; changes made
                // mid-stroke apply to the next stroke.
                mCurrentInfo.startPoint(x, y, rotate, 0L);
            }

            @Override
            public void onMove(float x, float y, float rotate) {
                mCurrentInfo.painting(x, y, rotate, 0L);
            }

            @Override
            public void onUp() {
                mCurrentInfo.endPoint();
                // A finished stroke changes the undo history, so the undo and redo buttons are
                // re-evaluated.
                freshRevoke();
            }
        });
        // The overlay goes into the host container, and every exit path in onBackPressed clears it
        // with removeAllViews.
        mListener.getContainer().addView(doodleView);

        if (mColorDragView != null)
            mColorDragView.setSelectColor(mColor);
        addDoodleInfo();
    }

    /**
     * Does nothing while a doodle exists, so the many callers may invoke it freely.
     */
    private void addDoodleInfo() {
        if (mCurrentInfo != null)
            return;

        mCurrentInfo = new DoodleInfo();
        float s = Utils.ms2s(mListener.getCurrentPosition());
        // The default span runs from the playhead for 3 units, capped at the clip length. For
        // example, start 10 with length 20 gives 10 to 13, while length 12 gives 10 to 12.
        float e = Math.min(s + 3, Utils.ms2s(mListener.getDuration()));
        mCurrentInfo.setTimeLine(s, e);

        BaseVirtualView doodleView = mListener.getEditor();
        mCurrentInfo.getDoodle().setPreviewSize(doodleView.getPreviewWidth(), doodleView.getPreviewHeight());
        mCurrentInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));

        // Drops any style chosen for the previous doodle, so switching back from the eraser falls
        // back to the base config.
        mCurrentConfig = null;

        // The doodle is registered with both the parameter handler and the editor preview,
        // mirroring the two deletions done in onBackPressed.
        mListener.getParamHandler().addDoodle(mCurrentInfo, true);
        mListener.getEditorVideo().updateDoodle(mCurrentInfo.getDoodle());

        // Once categories have loaded, the selection resets to the first category and the pager
        // jumps there without animation.
        if (mPageAdapter != null) {
            mSortAdapter.setLastCheck(0);
            mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
            mCurFragmentItem = mSortAdapter.getChecked();
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mSortAdapter.getCurrent(), 0);
        }
    }

    /**
     * With no doodle, both buttons are disabled; otherwise each follows whether the doodle can
     * undo or redo.
     */
    private void freshRevoke() {
        if (mCurrentInfo == null) {
            mIvRevoke.setEnabled(false);
            mIvReduction.setEnabled(false);
        } else {
            mIvRevoke.setEnabled(mCurrentInfo.isRevoke());
            mIvReduction.setEnabled(mCurrentInfo.isReduction());
        }
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retrying only works once initData has built the model; returning false means
                // nothing was re-requested.
                if (mDoodleModel != null) {
                    mDoodleModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        mBarValue = $(R.id.barValue);
        mBarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts progress to a fraction of the bar; for example, progress 50 on a
                    // max of 100 stores 0.5 into the tab's brush value.
                    float value = progress * 1.0f / seekBar.getMax();
                    // The value goes into whichever tab is checked; the Shape and Color tabs hide
                    // the bar, so they receive nothing.
                    int checkId = mRgMenu.getCheckedRadioButtonId();
                    if (checkId == R.id.btnSize) {
                        mSize = value;
                    } else if (checkId == R.id.btnAlpha) {
                        mAlpha = value;
                    } else if (checkId == R.id.btnHardness) {
                        mHardness = value;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mRgMenu = $(R.id.rgMenu);
        // Each tab first hides all three panels and then shows only its own.
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            mHsvColor.setVisibility(View.GONE);
            mRvShape.setVisibility(View.GONE);
            mBarValue.setVisibility(View.GONE);
            // Starts at the bar maximum, so tabs without a slider leave the hidden bar full; for
            // example, size 0.25 with max 100 sets progress 25.
            float value = mBarValue.getMax();
            if (checkedId == R.id.btnSize) {
                value = mSize * mBarValue.getMax();
                mBarValue.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.btnAlpha) {
                value = mAlpha * mBarValue.getMax();
                mBarValue.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.btnHardness) {
                value = mHardness * mBarValue.getMax();
                mBarValue.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.btnShape) {
                mRvShape.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.btnColor) {
                mHsvColor.setVisibility(View.VISIBLE);
            }
            mBarValue.setProgress((int) value);
        });
        mRbHardness = $(R.id.btnHardness);
        mRbPen = $(R.id.btnPen);
        mRbEraser = $(R.id.btnPenEraser);
        ((RadioGroup) $(R.id.rgPen)).setOnCheckedChangeListener((group, checkedId) -> {
            addDoodleInfo();
            if (checkedId == R.id.btnPenEraser) {
                mCurrentInfo.setConfig(DoodleManager.getInstance().getEraseConfig(getContext()));
            } else if (mCurrentConfig == null) {
                mCurrentInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));
            } else {
                mCurrentInfo.setConfig(mCurrentConfig);
            }
        });

        mHsvColor = $(R.id.hsv_color);
        mColorDragView = $(R.id.color);
        mColorDragView.setShowSelect(true);
        // The colour is only stored here; it reaches a doodle at the next touch-down.
        mColorDragView.setColorChangedListener((color1, offset) -> mColor = color1);
        mIvRevoke = $(R.id.btn_revoke);
        mIvReduction = $(R.id.btn_reduction);
        mIvRevoke.setOnClickListener(v -> {
            if (mCurrentInfo != null) {
                mCurrentInfo.revoke();
                freshRevoke();
            }
        });
        mIvReduction.setOnClickListener(v -> {
            if (mCurrentInfo != null) {
                mCurrentInfo.reduction();
                freshRevoke();
            }
        });
        initSort();

        initShape();
    }

    private void initShape() {
        mRvShape = $(R.id.rvShape);
        mRvShape.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mShapeAdapter = new ShapeAdapter(getContext(), Glide.with(this));
        mRvShape.setAdapter(mShapeAdapter);
        // Picking a shape sets the mode for later pen strokes; eraser strokes ignore it.
        mShapeAdapter.setOnItemClickListener((OnItemClickListener<ShapeInfo>) (position, data) -> shapeMode = data.getShapeMode());
        ArrayList<ShapeInfo> list = new ArrayList<>();
        // NONE, LINE, TRIANGLE, RECT, OVAL, HEXAGON
        list.add(new ShapeInfo(getString(R.string.vemultitrack_none), R.drawable.ic_shape_none, -1));
        list.add(new ShapeInfo(getString(R.string.vemultitrack_line), R.drawable.ic_shape_line, 0));
        list.add(new ShapeInfo(getString(R.string.vemultitrack_triangle), R.drawable.ic_shape_triangle, 1));
        list.add(new ShapeInfo(getString(R.string.vemultitrack_rect), R.drawable.ic_shape_rect, 2));
        list.add(new ShapeInfo(getString(R.string.vemultitrack_oval), R.drawable.ic_shape_oval, 3));
        list.add(new ShapeInfo(getString(R.string.vemultitrack_hexagon), R.drawable.ic_shape_hexagon, 4));
        // The list order fixes the shape modes: none is -1, and line through hexagon take 0 to 4.
        mShapeAdapter.addAdd(list);
    }

    private void initSort() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);

        // A tapped category moves the pager (animated) only if it is not already on that page,
        // then moves the page highlight from the old index to the new one.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> {
            mCurrentId = item;
            if (mViewPager.getCurrentItem() != position)
                mViewPager.setCurrentItem(position, true);
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });
    }

    private void initData() {
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        mTypeUrl = uiConfig.mResTypeUrl;
        mDataUrl = uiConfig.getEffectUrl();
        // With either URL empty, the loading view shows the error straight away and no request is
        // made.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            String decoded = StringDecoder.decode("", "");
            mDoodleModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, decoded, new SortModel.SortCallBack() {
                @Override
                public void onFailed(String message) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(message);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sort) {
                    // The list is cleared and refilled in place, because the page adapter is built
                    // on this same list.
                    mISortApis.clear();
                    if (sort != null && sort.size() > 0)
                        mISortApis.addAll(sort);
                    mSortAdapter.addAll(mISortApis, 0);
                    mSortAdapter.setCurrent(mCheckId);
                    // An empty result goes through onFailed, so it shows like a load error.
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            mDoodleModel.getApiSort();
        }
    }

    /**
     * Can run again after each category load, so the old adapter is recycled first.
     */
    private void initPager() {
        if (mPageAdapter != null)
            mPageAdapter.recycler();
        // Reopens the category whose style the current doodle uses.
        if (mCurrentInfo != null) {
            mSortAdapter.setCurrent(mCurrentInfo.getConfig().getSortApi().getId());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        // Clamped to 0 when the current doodle's category is not found in the list.
        if (mCurFragmentItem < 0)
            mCurFragmentItem = 0;
        String decoded = StringDecoder.decode("", "");
        mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, decoded,
                true, 1, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList pathData) {
                // Only the page that is showing hides the loading view and restores its highlight;
                // other pages loading in the background are ignored.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentId = mISortApis.get(position).getId();
                    mSortAdapter.setLastCheck(mCurFragmentItem);
                    mPageAdapter.setPosition(mSortAdapter.getCurrent(), 0);
                }
            }

            @Override
            public void onItemClick(int position, Object state, ISortApi sortApi) {
                // Checks the doodle's own start time, converted back, when a doodle exists, and
                // otherwise the playhead. The host then decides whether anything may be added
                // there.
                int currentPosition = mCurrentInfo == null ? mListener.getCurrentPosition() : Utils.s2ms(mCurrentInfo.getTimeLineStart());
                if (mListener.isCanAdd(currentPosition)) {
                    mCurrentId = sortApi.getId();
                    mCheckId = mCurrentId;
                    mCheckPosition = position;
                    setDoodle(sortApi);
                    mPageAdapter.setPosition(mCurrentId, mCheckPosition);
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
                // Swiping keeps the strip selection, its scroll position and mCurrentId in line
                // with the pager.
                mCurFragmentItem = position;
                mCurrentId = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentId);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Category id and item position of the style last applied, also used to restore the highlight
     * after categories reload.
     */
    private String mCheckId;
    private int mCheckPosition;

    /**
     * Applies the tapped style. It needs the item's downloaded archive on disk and extracts it
     * once next to its config path.
     */
    private void setDoodle(ISortApi sortApi) {
        ICategoryApi object = (ICategoryApi) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        // Missing items or archives not yet downloaded are skipped silently, leaving the current
        // style as is.
        if (object == null)
            return;
        if (!FileUtils.isExist(object.getLocalPath()))
            return;
        DoodleInfoConfig doodleInfoConfig = new DoodleInfoConfig(sortApi, object);
        if (!FileUtils.isExist(doodleInfoConfig.getLocalPath())) {
            try {
                FileUtils.unzip(object.getLocalPath(), doodleInfoConfig.getLocalPath());
            } catch (IOException e) {
                onToast(e.toString());
                return;
            }
        }
        DoodleManager.getInstance().parsingConfig(doodleInfoConfig);
        addDoodleInfo();
        // Checking Pen can fire the pen-group listener, which sets a config first. The explicit
        // setConfig that follows makes the new style win.
        mRbPen.setChecked(true);
        mCurrentInfo.setConfig(doodleInfoConfig);
        mCurrentConfig = doodleInfoConfig;
        // Styles that disable hardness hide that tab, and move the menu to Size if hardness was
        // open so the bar does not stay on a hidden tab.
        if (mCurrentInfo.getConfig().isDisabledHardness()) {
            mRbHardness.setVisibility(View.GONE);
            if (mRgMenu.getCheckedRadioButtonId() == R.id.btnHardness)
                mRgMenu.check(R.id.btnSize);
        } else {
            mRbHardness.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement VideoHandlerListener, otherwise the cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        if (mCurrentInfo != null) {
            // isRevoke being true means the doodle has strokes to undo, so it is kept; otherwise
            // it holds nothing and is removed.
            if (mCurrentInfo.isRevoke()) {
                // keep the doodle and save its thumbnail
                SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        // The thumbnail is rendered with the preview aspect ratio and stored under
                        // the draft's base path, keyed by the doodle id.
                        double ratio = CommonStyleUtils.previewWidth / CommonStyleUtils.previewHeight;
                        String iconPath = PathUtils.getDoodleThumbnail(DraftManager.getInstance().getShortVideoInfoImp().getBasePath(), mCurrentInfo.getId());
                        try {
                            if (Utils.getDoodleSnapshot(mCurrentInfo, iconPath, (float) ratio)) {
                                // The icon path is set only when the snapshot reports success; on
                                // failure the doodle is kept without an icon.
                                mCurrentInfo.setIcon(iconPath);
                            }
                        } catch (InvalidArgumentException e) {

                        }

                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SysAlertDialog.cancelLoadingDialog();
                        // The id is passed out before mCurrentInfo is cleared, because onEnd still
                        // needs the doodle.
                        mListener.onSelectData(mCurrentInfo.getId());
                        mCurrentInfo = null;
                        mListener.getContainer().removeAllViews();
                        mListener.onSure(false);
                    }
                });

            } else {
                // delete
                mListener.getParamHandler().onDeleteStep();
                // Removes the empty doodle from both places it was added in addDoodleInfo.
                mListener.getParamHandler().deleteDoodle(mCurrentInfo);
                mListener.getEditorVideo().deleteDoodle(mCurrentInfo.getDoodle());
                mCurrentInfo = null;
                mListener.getContainer().removeAllViews();
                mListener.onSure(false);
            }
        } else {
            mListener.getContainer().removeAllViews();
            mListener.onSure(false);
        }
        // All exit paths return -1.
        return -1;
    }

    public static DoodleNewFragment newInstance() {
        return new DoodleNewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before initData and init, since their callbacks use the loading view,
        // the adapters and the radio buttons.
        mRoot = inflater.inflate(R.layout.fragment_edit_doodle, container, false);
        initView();
        initData();
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again adds a new overlay and doodle, because the previous exit
            // removed the container views and cleared mCurrentInfo.
            init();
        }
    }
}
