/*
 * Edits the canvas behind the current scene of a video editor in three modes chosen by setMode: a
 * solid colour (0), a style image (1) or a blurred copy of the scene's first media (2). The host
 * activity, cast to VideoHandlerListener in onAttach, supplies the current scene, the scene list,
 * the editor and the undo step handler. Per-scene choices live in an ExtSceneParam stored as the
 * scene's tag, so restore can rebuild the colour picker, blur slider and style list when the scene
 * changes. switchScene drops the cached scene and blur media and calls restore, and every edit
 * handler calls it first when no scene is cached. "Apply all" copies the active mode's setting to
 * every scene.
 */
package net.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.adapter.ImageAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.OnCollaageListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.ImageBean;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.Utils;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/**
 * 画布
 */
public class CanvasFragment extends BaseFragment {
    /**
     * Bundle key produced by StringDecoder; newInstance stores the style data URL under it and
     * onAttach reads it back with the same key.
     */
    private final static String DATA_URL = StringDecoder.decode("", "");
    /**
     * Message code the handler reacts to by hiding the loading view.
     */
    private final static int LOADING_SUCCESS = 23;

    private TextView mTvTitle;//标题
    private LinearLayout mLlColor;
    private RelativeLayout mRlStyle;
    private LinearLayout mLlBlur;
    private RecyclerView mRvStyle;
    private HorizontalScrollView mHsvColor;
    private ColorDragView mCdsColor;//拖动式色盘
    private ExtSeekBar2 mSbBlur;//模糊程度
    private CustomLoadingView mLoadingView;//自定义加载view

    /**
     * 0 shows the colour panel, 1 the style list, 2 the blur slider; any other value hides all
     * three panels in showMenu.
     */
    private int mMode = 0;//模式
    private String mDataUrl;//背景样式url
    private SortModelEx mSortModel;//背景样式数据加载
    /**
     * Index 0 is the "none" entry and index 1 the "pick local image" entry. Index 2 may hold a
     * user-picked local image, recognised by a file URL prefix produced by StringDecoder.
     * Downloaded styles follow.
     */
    private ArrayList<ImageBean> mImageList = new ArrayList<>();//背景图片数据
    private ImageAdapter mImgAdapter;
    /**
     * Hides the loading view only for LOADING_SUCCESS and only while it exists; returning false
     * leaves the message unconsumed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == LOADING_SUCCESS && null != mLoadingView) {
                mLoadingView.setVisibility(View.GONE);
            }
            return false;
        }
    });

    private ExtSceneParam mParam;
    private Scene mScene;//场景
    /**
     * Lets the undo step be saved once, before the first edit; nothing in this class sets it back
     * to false, so later edits add no further steps.
     */
    private boolean mIsChange = false;//背景是否改动过
    /**
     * Blurred background built from the scene's first media; null means the next slider move must
     * create and blur it from scratch.
     */
    private MediaObject mBlurMedia;//模糊背景
    private MediaObject mMediaObject;
    private OnCollaageListener OnCollaageListener;
    private boolean isPad = false;

    private VideoHandlerListener mListener;


    public static CanvasFragment newInstance(String dataUrl) {
        Bundle args = new Bundle();
        args.putString(DATA_URL, dataUrl);

        CanvasFragment fragment = new CanvasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caches the host's current scene, its first media (the source for blurring) and its
     * ExtSceneParam. If the tag holds no ExtSceneParam, a fresh one is attached so later handlers
     * can write to mParam without null checks.
     */
    private void getCurrentScene() {
        if (null == mListener)
            return;
        this.mScene = mListener.getCurrentScene();
        if (null == mScene)
            return;
        this.mMediaObject = mScene.getAllMedia().get(0);
        Object tag = mScene.getTag();
        if (tag instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) tag;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            // Only the first returned path is used; an empty or missing list changes nothing.
            ArrayList<String> selectedPaths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (selectedPaths != null && selectedPaths.size() > 0) {
                setCanvasPath(selectedPaths.get(0));
            }
        }
    }

    /**
     * Makes an image picked from storage the background: it becomes entry 2 of the style list, the
     * scene background (muted, aspect-expanding fit) and the saved bgPath. Blur is reset to -1 and
     * colour to white, so only one background kind is recorded at a time.
     */
    public void setCanvasPath(String path) {
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_canvas), 1);
        }
        ImageBean imageBean = new ImageBean(path, path);
        imageBean.setLocalPath(path);
        // An existing local entry at index 2 is replaced, not duplicated; otherwise the new entry
        // is inserted ahead of the downloaded styles.
        if (mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
            mImageList.set(2, imageBean);
        } else {
            mImageList.add(2, imageBean);
        }
        mImgAdapter.addAll(mImageList, 2);

        // switchScene reloads mScene through restore; the media and param calls below need it set.
        if (null == mScene)
            switchScene();
        try {
            MediaObject bg = new MediaObject(getContext(), path);
            bg.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            bg.setAudioMute(true);
            mScene.setBackground(bg);
            mParam.setBgBlur(-1);
            mParam.setBgPath(path);
            mParam.setColor(Color.WHITE);
            mListener.getEditorVideo().updateScene(mScene);
        } catch (InvalidArgumentException e) {
        }
        onPrompt();
    }

    private void init() {
        // Picking a colour clears any saved background path and blur, so restore later shows the
        // colour rather than an image.
        mCdsColor.setColorChangedListener((color, position) -> {
            if (!mIsChange) {
                mIsChange = true;
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_canvas), 1);
            }
            if (null == mScene)
                switchScene();
            mListener.onVideoPause();
            mScene.setBackground(color);
            mParam.setBgBlur(-1);
            mParam.setBgPath(null);
            mParam.setColor(color);
            mListener.getEditorVideo().updateScene(mScene);
            onPrompt();
        });
        // Tablets show styles as a five-column vertical grid, phones as a horizontal strip that
        // CenterLayoutManager scrolls.
        if (isPad)
            mRvStyle.setLayoutManager(new GridLayoutManager(mContext, 5, LinearLayout.VERTICAL, false));
        else
            mRvStyle.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mImgAdapter = new ImageAdapter(getContext(), Glide.with(this));
        // Repeat clicks are enabled so tapping the selected entry again reapplies it, for example
        // retrying a download.
        mImgAdapter.setEnableRepeatClick(true);
        mImgAdapter.setOnItemClickListener(new OnItemClickListener<ImageBean>() {
            // Whether playback was running before this click, so it can resume once the background
            // is swapped.
            boolean playIng;

            @Override
            public void onItemClick(int position, ImageBean item) {
                playIng = mListener.getEditor().isPlaying();
                // switchScene pauses playback itself through its own call to onVideoPause, so only
                // the else branch pauses explicitly.
                if (null == mScene)
                    switchScene();
                else
                    mListener.onVideoPause();
                if (position == 0) {
                    mScene.setBackground((MediaObject) null);
                    mParam.setBgBlur(-1);
                    mParam.setBgPath(null);
                    mParam.setColor(Color.WHITE);
                    mListener.getEditorVideo().updateScene(mScene);
                    if (playIng)
                        mListener.onVideoStart();
                } else if (position == 1) {
                    // On tablets with a collage listener the host handles the local pick;
                    // otherwise the media picker opens and its result returns through
                    // onActivityResult.
                    if (isPad && null != OnCollaageListener) {
                        OnCollaageListener.onCanvasStyle();
                    } else {
                        SelectMediaActivity.addMedia(getContext(), true, 2, 1, 602);
                    }
                } else {
                    // Style changes apply only while isRunning holds; the list still scrolls to
                    // the tapped entry either way.
                    if (isRunning) {
                        if (!mIsChange) {
                            mIsChange = true;
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_canvas), 1);
                        }
                        // A style not yet on disk starts downloading and returns before applying
                        // or scrolling; a later tap applies it once the file exists.
                        if (!FileUtils.isExist(item.getLocalPath())) {
                            mImgAdapter.startDown(position);
                            return;
                        }
                        try {
                            MediaObject bg = new MediaObject(getContext(), item.getLocalPath());
                            bg.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mScene.setBackground(bg);
                            mParam.setBgBlur(-1);
                            mParam.setColor(Color.WHITE);
                            // The path is read back from the MediaObject, so restore can later
                            // match it against the style list.
                            mParam.setBgPath(bg.getMediaPath());
                            mListener.getEditorVideo().updateScene(mScene);
                            onPrompt();
                        } catch (InvalidArgumentException e) {
                        }
                        if (playIng)
                            mListener.onVideoStart();
                    }
                    mRvStyle.smoothScrollToPosition(position);
                }
            }
        });
        mRvStyle.setAdapter(mImgAdapter);

        if (null != mScene) {
            // Posted so the slider has its max before the saved fraction is scaled. Example:
            // bgBlur 0.3 with max 100 gives progress 30, while bgBlur -1 gives a negative value
            // that ProgressBar clamps to its minimum.
            mSbBlur.post(() -> mSbBlur.setProgress((int) (mParam.getBgBlur() * mSbBlur.getMax())));
            // The value setSelectColor returns is used as the horizontal scroll offset that brings
            // the saved colour into view.
            mHsvColor.smoothScrollTo(mCdsColor.setSelectColor(mParam.getColor()), 0);
        }
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // False only while the blur media is being created, so overlapping progress events
            // skip the filter update.
            boolean isIniting = true;
            // Time the blur media was last created; filter updates are ignored for 500 ms after
            // it.
            long time = 0L;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null == mScene)
                    switchScene();
                // Programmatic changes, such as restore or the "no blur" button setting progress,
                // are ignored here.
                if (fromUser) {
                    // Example: progress 40 gives a blur value of 0.4.
                    float blurValue = progress / 100f;
                    try {
                        // The first user move builds the blurred copy of the first media, sized to
                        // the preview container, and returns without applying the filter.
                        if (null == mBlurMedia) {
                            isIniting = false;
                            mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                            mScene.setBackground(mBlurMedia);
                            Utils.backgroundBlur(mMediaObject, mBlurMedia, blurValue, mListener.getContainer().getWidth(), mListener.getContainer().getHeight(), false);
                            mListener.getEditorVideo().updateScene(mScene);
                            time = System.currentTimeMillis();
                            isIniting = true;
                            return;
                        }
                        if (!isIniting)
                            return;
                        long ms = System.currentTimeMillis();
                        // Example: media created at time t, a move at t+300 ms is dropped and a
                        // move at t+600 ms changes the filter. Because time is set only on
                        // creation, every move after the first 500 ms is applied.
                        if (ms - time > 500) {
                            mBlurMedia.changeFilter(65548, blurValue);
                            mParam.setBgBlur(blurValue);
                        }
                    } catch (InvalidArgumentException e) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses when dragging starts, and the undo step is saved before the
                // first blur change.
                mListener.onVideoPause();
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_canvas), 1);
                }
                onPrompt();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null == mScene)
                    switchScene();
                int progress = seekBar.getProgress();
                // Uses the slider's own max, so the final value is a 0 to 1 fraction even if max
                // is not 100.
                float value = progress * 1f / seekBar.getMax();
                try {
                    if (null == mBlurMedia) {
                        isIniting = false;
                        mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                        mScene.setBackground(mBlurMedia);
                        mParam.setBgBlur(value);
                        Utils.backgroundBlur(mMediaObject, mBlurMedia, value, mListener.getContainer().getWidth(), mListener.getContainer().getHeight(), false);
                        mListener.getEditorVideo().updateScene(mScene);
                        time = System.currentTimeMillis();
                        isIniting = true;
                        return;
                    }
                    // Releasing the slider always applies the final value without the 500 ms
                    // check, and clears path and colour so the blur is what restore shows.
                    mBlurMedia.changeFilter(65548, value);
                    mParam.setBgBlur(value);
                    mParam.setBgPath(null);
                    mParam.setColor(Color.WHITE);
                } catch (InvalidArgumentException e) {
                }
            }
        });
        // Shows the panel for a mode set before the views existed, since setMode skips showMenu
        // until then.
        showMenu();
        // Posted so the first restore runs after the views are laid out and the scene is read from
        // the host.
        mSbBlur.post(this::switchScene);
    }

    private void onPrompt() {
        // Shows the canvas tip once: the first-time flag is cleared before the toast.
        if (AppConfiguration.isCanvasCover()) {
            AppConfiguration.setIsFirstCanvasCover(false);
            onToast(CanvasFragment.this.getString(R.string.prompt_canvas));
        }
    }

    /**
     * Syncs the slider, colour picker and style list with the current scene's ExtSceneParam; it
     * does nothing without a scene or param, and skips the list while it is empty.
     */
    private void restore() {
        getCurrentScene();
        if (null == mScene || null == mParam)
            return;
        mSbBlur.post(() -> mSbBlur.setProgress((int) (mParam.getBgBlur() * mSbBlur.getMax())));
        mHsvColor.smoothScrollTo(mCdsColor.setSelectColor(mParam.getColor()), 0);
        if (mImageList.size() <= 0)
            return;
        String bgPath = mParam.getBgPath();
        int pos;
        // With no saved path, a leftover local entry at index 2 is removed and "none" is checked.
        if (TextUtils.isEmpty(bgPath)) {
            if (mImageList.size() > 2 && mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                mImageList.remove(2);
                mImgAdapter.addAll(mImageList, 0);
            }
            mImgAdapter.setChecked(0);
            mRvStyle.smoothScrollToPosition(0);
        } else {
            // setCheck's result of 0 is treated here as "path not among the styles", so the path
            // is shown as the local entry at index 2.
            pos = mImgAdapter.setCheck(bgPath);
            if (mImageList.size() > 2) {
                if (pos == 0) {
                    ImageBean imageBean = new ImageBean(bgPath, bgPath);
                    imageBean.setLocalPath(bgPath);
                    if (mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                        mImageList.set(2, imageBean);
                    } else {
                        mImageList.add(2, imageBean);
                    }
                    pos = 2;
                } else if (pos > 2) {
                    if (mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                        mImageList.remove(2);
                        pos--;
                    }
                }
            } else {
                ImageBean imageBean = new ImageBean(bgPath, bgPath);
                imageBean.setLocalPath(bgPath);
                mImageList.add(imageBean);
                pos = mImageList.size() - 1;
            }
            mImgAdapter.addAll(mImageList, pos);
            mRvStyle.smoothScrollToPosition(pos);
        }
    }

    /**
     * Builds the style list: the two fixed entries, then the downloaded styles, and treats a
     * result with no styles as a failure. A success hides the loading view 500 ms later through
     * the handler, or at once if onDestroy has already cleared the handler.
     */
    private void loadData() {
        if (TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mSortModel = new SortModelEx(getContext(), null, mDataUrl, null, new SortModel.DataCallBack() {
                @Override
                public void onData(List data, String errorMsg) {
                    if (null == mImageList) {
                        mImageList = new ArrayList<>();
                    } else {
                        mImageList.clear();
                    }
                    int none_gray = R.drawable.none_gray;
                    // Each fixed entry's URL is a prefix produced by StringDecoder followed by its
                    // drawable resource id.
                    mImageList.add(new ImageBean(StringDecoder.decode("", "") + none_gray, none_gray));
                    int bg_style_local = R.drawable.bg_style_local;
                    mImageList.add(new ImageBean(StringDecoder.decode("", "") + bg_style_local, bg_style_local));
                    mImageList.addAll(data);
                    mImgAdapter.addAll(mImageList, 0);
                    if (mImageList.size() <= 2) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        restore();
                        if (null != mHandler) {
                            mHandler.removeMessages(LOADING_SUCCESS);
                            mHandler.sendEmptyMessageDelayed(LOADING_SUCCESS, 500);
                        } else
                            mLoadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(msg);
                }
            });
            mSortModel.getBackgroundData(StringDecoder.decode("", ""));
        }
        // The loading view stays up only in style mode; other modes hide it at once, even while
        // loading.
        if (mMode != 1)
            mLoadingView.setVisibility(View.GONE);
    }

    private void initView() {
        mTvTitle = (TextView) $(R.id.tvTitle);
        mLlColor = (LinearLayout) $(R.id.ll_color);
        mRlStyle = (RelativeLayout) $(R.id.rl_style);
        mLlBlur = (LinearLayout) $(R.id.ll_blur);
        mHsvColor = (HorizontalScrollView) $(R.id.hsv_color);
        mCdsColor = (ColorDragView) $(R.id.color);
        mRvStyle = (RecyclerView) $(R.id.rv_style);
        mSbBlur = (ExtSeekBar2) $(R.id.sb_blur);
        // Drops the cached blur media and the scene background; setting progress 0 here does not
        // rebuild the blur, because onProgressChanged ignores non-user changes.
        $(R.id.btn_blur_none).setOnClickListener(v -> {
            mBlurMedia = null;
            mParam.setBgBlur(-1);
            mScene.setBackground((MediaObject) null);
            mListener.getEditorVideo().updateScene(mScene);
            mSbBlur.setProgress(0);
        });
        mCdsColor.setShowSelect(true);
        $(R.id.btnApplyAll).setVisibility(View.VISIBLE);
        $(R.id.btnApplyAll).setOnClickListener(v -> {
            mListener.onVideoPause();
            if (null == mScene)
                switchScene();
            List<Scene> scenes = mListener.getSceneList();
            // Colour mode copies the current scene's background colour into each scene and its
            // param, creating params where missing.
            if (mMode == 0) {
                int color = mScene.getBackgroundColor();
                for (Scene item : scenes) {
                    ExtSceneParam param;
                    Object tag = item.getTag();
                    if (tag instanceof ExtSceneParam) {
                        param = (ExtSceneParam) tag;
                    } else {
                        param = new ExtSceneParam();
                        item.setTag(param);
                    }
                    param.setColor(color);
                    item.setBackground(color);
                    mListener.getEditorVideo().updateScene(item);
                }
            } else if (mMode == 1) {
                // Style mode sets one background MediaObject instance on every scene; with no
                // background it clears each scene to white with no blur or path.
                MediaObject bg = mScene.getBackground();
                if (null != bg) {
                    bg.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    for (Scene item : scenes) {
                        ExtSceneParam param;
                        Object tag = item.getTag();
                        if (tag instanceof ExtSceneParam) {
                            param = (ExtSceneParam) tag;
                        } else {
                            param = new ExtSceneParam();
                            item.setTag(param);
                        }
                        param.setBgPath(bg.getMediaPath());
                        item.setBackground(bg);
                        mListener.getEditorVideo().updateScene(item);
                    }
                } else {
                    for (Scene item : scenes) {
                        ExtSceneParam param;
                        Object tag = item.getTag();
                        if (tag instanceof ExtSceneParam) {
                            param = (ExtSceneParam) tag;
                        } else {
                            param = new ExtSceneParam();
                            item.setTag(param);
                        }
                        item.setBackground((MediaObject) null);
                        param.setBgBlur(-1);
                        param.setBgPath(null);
                        param.setColor(Color.WHITE);
                        mListener.getEditorVideo().updateScene(item);
                    }
                }
            } else if (mMode == 2) {
                // Blur mode uses the slider fraction and builds a separate blurred copy from each
                // scene's own first media; a scene whose media is rejected is skipped.
                float blur = mSbBlur.getProgress() * 1f / mSbBlur.getMax();
                for (Scene item : scenes) {
                    ExtSceneParam param;
                    Object tag = item.getTag();
                    if (tag instanceof ExtSceneParam) {
                        param = (ExtSceneParam) tag;
                    } else {
                        param = new ExtSceneParam();
                        item.setTag(param);
                    }
                    param.setBgBlur(blur);
                    try {
                        MediaObject bg = item.getAllMedia().get(0);
                        MediaObject blurMedia = new MediaObject(getContext(), bg.getMediaPath());
                        Utils.backgroundBlur(bg, blurMedia, param.getBgBlur(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight());
                        item.setBackground(blurMedia);
                        mListener.getEditorVideo().updateScene(item);
                    } catch (InvalidArgumentException e) {
                    }
                }
            }
            onToast(CanvasFragment.this.getString(R.string.set_to_all));
        });
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        // Cancel closes the fragment; reload refetches the style data only once a data model
        // exists, and reports false otherwise.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (null != mSortModel) {
                    mSortModel.getBackgroundData(StringDecoder.decode("", ""));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void showMenu() {
        if (mMode == 0) {
            mLlColor.setVisibility(View.VISIBLE);
            mRlStyle.setVisibility(View.GONE);
            mLlBlur.setVisibility(View.GONE);
            mTvTitle.setText(getText(R.string.edit_menu_canvas_color));
        } else if (mMode == 1) {
            mLlColor.setVisibility(View.GONE);
            mRlStyle.setVisibility(View.VISIBLE);
            mLlBlur.setVisibility(View.GONE);
            mTvTitle.setText(getText(R.string.edit_menu_canvas_style));
        } else if (mMode == 2) {
            mLlColor.setVisibility(View.GONE);
            mRlStyle.setVisibility(View.GONE);
            mLlBlur.setVisibility(View.VISIBLE);
            mTvTitle.setText(getText(R.string.edit_menu_canvas_blurry));
        } else {
            mLlColor.setVisibility(View.GONE);
            mRlStyle.setVisibility(View.GONE);
            mLlBlur.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tablets inflate a different layout; isPad also picks the style list layout and the
        // local-pick route in init.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_canvas, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_canvas, container, false);
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        // initView must run before init, because init uses the views and adapter targets bound
        // there.
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending style downloads, then drops queued handler messages and clears the handler
        // so loading callbacks hide the view directly.
        if (null != mImgAdapter)
            mImgAdapter.closeDown();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mSortModel)
            mSortModel.recycle();
    }

    @Override
    public void switchScene() {
        mBlurMedia = null;
        mScene = null;
        if (null != mSbBlur) {
            mListener.onVideoPause();
            restore();
        }
    }

    @Override
    public int onBackPressed() {
        // Confirms through the host with false; the -1 return is what this fragment reports to its
        // caller.
        mListener.onSure(false);
        return -1;
    }

    /**
     * Stores the mode and refreshes the panels only when views exist and the fragment is added;
     * otherwise init's showMenu applies it.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (null != mTvTitle && isAdded())
            showMenu();
    }

    /**
     * Used only on tablets, to hand the local-image pick to the host.
     */
    public void setOnCollageListener(OnCollaageListener onCollaageListener) {
        OnCollaageListener = onCollaageListener;
    }
}
