/*
 * Lets the user set the canvas behind the current scene's first media in one of three ways: a
 * solid color (mode 0), a style image from a downloaded list or the device album (mode 1), or a
 * blurred copy of the scene's own media (mode 2). The host activity is cast to BackgroundListener
 * on attach. It supplies the current scene, the scene list, the container size and the object from
 * getVirtualVideo that each change is pushed to through updateScene. Each scene keeps its choices
 * in an ExtSceneParam stored as its tag, and resetData reads that back to restore the color
 * picker, blur bar and style selection. showMenu switches between the top menu and one panel, and
 * apply-all copies the active panel's choice to every scene.
 */
package net.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.ImageAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.demo.beats.listener.BackgroundListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.ImageBean;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class CanvasFragment extends BaseFragment {
    /**
     * Only message the handler acts on; it hides the loading view, and loadData posts it 500 ms
     * after style data arrives.
     */
    private static final int LOADING_SUCCESS = 23;
    private LinearLayout mLlMenu;
    private LinearLayout mLlColor;
    private RelativeLayout mRlStyle;
    private LinearLayout mLlBlur;
    private RecyclerView mRvStyle;
    private ExtSeekBar2 mSbBlur;
    /**
     * Active panel: -1 top menu, 0 color, 1 style, 2 blur; only showMenu assigns it, and it falls
     * back to -1 when no scene is available.
     */
    private int mMode = -1;
    private ColorDragView mCdsColor;
    private ImageView mBtnSure;
    private TextView mBtnApplyAll;
    private HorizontalScrollView mHsvColor;
    private BackgroundListener mListener;
    private ImageAdapter mImgAdapter;
    /**
     * Style entries shown by mImgAdapter: slot 0 clears the background, slot 1 opens the album,
     * slot 2 may hold one extra picked or restored image, and the downloaded entries follow.
     */
    private ArrayList<ImageBean> mImageList = new ArrayList<>();
    private CustomLoadingView mLoadingView;
    private ActivityResultLauncher<SelectMediaContract.IParam> mAlbumLauncher;
    /**
     * First media of the current scene, refreshed by resetData; the blur panel uses it as the
     * source for the blurred copy.
     */
    private MediaObject mMediaObject;
    private Scene mScene;
    private ExtSceneParam mParam;
    private SortModelEx mSortModel;
    /**
     * Blurred copy built on the first blur change; later changes only adjust its filter, and the
     * none button clears it so the next drag rebuilds it.
     */
    private MediaObject mBlurMedia;
    /**
     * Handles LOADING_SUCCESS by hiding the loading view; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == LOADING_SUCCESS) {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_canvas;
    }

    @Override
    public void initView(View rootView) {
        // Registered while the view is set up so the launcher exists before the fragment starts,
        // as the activity result API requires; only the first returned path is used.
        mAlbumLauncher = registerForActivityResult(new SelectMediaContract(), (result) -> {
            if (result != null && result.size() > 0) {
                String mediaPath = result.get(0);
                ImageBean bean = new ImageBean(mediaPath, mediaPath);
                bean.setLocalPath(mediaPath);
                // Slot 2 is replaced when its file URL starts with the StringDecoder prefix,
                // otherwise the pick is inserted ahead of the downloaded entries, so repeated
                // picks replace that entry instead of stacking; the adapter then selects index 2.
                if (mImageList.size() > 2 && mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                    mImageList.set(2, bean);
                } else {
                    mImageList.add(2, bean);
                }
                mImgAdapter.addAll(mImageList, 2);
                try {
                    // Album media fills the canvas keeping its aspect ratio and is muted; the
                    // param records the path and resets blur to -1 and color to white. If the file
                    // can't be opened the list still shows it but the scene keeps its old
                    // background.
                    MediaObject mediaObject = new MediaObject(getContext(), mediaPath);
                    mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    mediaObject.setAudioMute(true);
                    mScene.setBackground(mediaObject);
                    mParam.setBgBlur(-1);
                    mParam.setBgPath(mediaPath);
                    mParam.setColor(Color.WHITE);
                    mListener.getVirtualVideo().updateScene(mScene);
                } catch (InvalidArgumentException e) {
                    // ignore invalid media
                }
                onPrompt();
            }
        });
        initView();
        initMenu();
        showMenu(-1);
    }


    private void initView() {
        mBtnSure = $(net.pelvovik.R.id.btnSure);
        // Sure returns to the top menu through onBackPressed.
        mBtnSure.setOnClickListener((v) -> {
                    onBackPressed();
                }

        );
        mBtnApplyAll = $(net.pelvovik.R.id.btnApplyAll);
        // Copies the active panel's setting from the current scene to every scene, creating and
        // attaching an ExtSceneParam where a scene has none, then pushes each scene to the video.
        mBtnApplyAll.setOnClickListener((v) -> {
            mListener.onVideoPause();
            List<Scene> sceneList = mListener.getSceneList();
            if (mMode == 0) {
                // Color mode: the current scene's background color is written to each scene's
                // param and background.
                int color = mScene.getBackgroundColor();
                for (Scene scene : sceneList) {
                    ExtSceneParam param;
                    if (scene.getTag() instanceof ExtSceneParam) {
                        param = (ExtSceneParam) scene.getTag();
                    } else {
                        param = new ExtSceneParam();
                        scene.setTag(param);
                    }
                    param.setColor(color);
                    scene.setBackground(color);
                    mListener.getVirtualVideo().updateScene(scene);
                }
            } else if (mMode == 1) {
                // Style mode: the same MediaObject instance is set as every scene's background,
                // with its fit mode forced to expanding first.
                MediaObject object = mScene.getBackground();
                if (object != null) {
                    object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    for (Scene scene : sceneList) {
                        ExtSceneParam param;
                        if (scene.getTag() instanceof ExtSceneParam) {
                            param = (ExtSceneParam) scene.getTag();
                        } else {
                            param = new ExtSceneParam();
                            scene.setTag(param);
                        }
                        param.setBgPath(object.getMediaPath());
                        scene.setBackground(object);
                        mListener.getVirtualVideo().updateScene(scene);
                    }
                } else {
                    // No style background on the current scene: every scene goes back to no media,
                    // no blur and white.
                    for (Scene scene : sceneList) {
                        ExtSceneParam param;
                        if (scene.getTag() instanceof ExtSceneParam) {
                            param = (ExtSceneParam) scene.getTag();
                        } else {
                            param = new ExtSceneParam();
                            scene.setTag(param);
                        }
                        scene.setBackground((MediaObject) null);
                        param.setBgBlur(-1);
                        param.setBgPath(null);
                        param.setColor(Color.WHITE);
                        mListener.getVirtualVideo().updateScene(scene);
                    }
                }
            } else if (mMode == 2) {
                // Blur strength as a fraction of the bar, e.g. progress 30 of max 100 gives 0.3.
                // Each scene gets its own blurred copy of its first media sized to the container;
                // if that media can't be opened the scene is skipped, though its param already
                // holds the new blur.
                float progress = 1.0f * mSbBlur.getProgress() / mSbBlur.getMax();
                for (Scene scene : sceneList) {
                    ExtSceneParam param;
                    if (scene.getTag() instanceof ExtSceneParam) {
                        param = (ExtSceneParam) scene.getTag();
                    } else {
                        param = new ExtSceneParam();
                        scene.setTag(param);
                    }
                    param.setBgBlur(progress);
                    try {
                        MediaObject obtain = new MediaObject(getContext(), ((MediaObject) scene.getAllMedia().get(0)).getMediaPath());
                        Utils.backgroundBlur((MediaObject) scene.getAllMedia().get(0), obtain, param.getBgBlur(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight());
                        scene.setBackground(obtain);
                        mListener.getVirtualVideo().updateScene(scene);
                    } catch (InvalidArgumentException e) {
                        // ignore invalid media
                    }
                }
            }
            // The toast shows even when no scene was changed.
            onToast(getString(R.string.set_to_all));
        });
        mLoadingView = $(net.pelvovik.R.id.loading);
        // Retry requests the style data again when the model exists; cancel acts like the sure
        // button.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getBackgroundData(StringDecoder.decode("", ""));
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

    /**
     * Wires the three panel buttons, color picker, style list and blur bar. Most edits pause
     * playback, update mScene and mParam, then push mScene through updateScene.
     */
    private void initMenu() {
        mLlMenu = $(net.pelvovik.R.id.llMenu);
        mLlColor = $(net.pelvovik.R.id.ll_color);
        mRlStyle = $(net.pelvovik.R.id.rl_style);
        mLlBlur = $(net.pelvovik.R.id.ll_blur);
        $(net.pelvovik.R.id.btnCanvasColor).setOnClickListener((v) -> {
                    showMenu(0);
                }

        );
        $(net.pelvovik.R.id.btnCanvasStyle).setOnClickListener((v) -> {
                    showMenu(1);
                }

        );
        $(net.pelvovik.R.id.btnCanvasBlurry).setOnClickListener((v) -> {
                    showMenu(2);
                }

        );
        mHsvColor = $(net.pelvovik.R.id.hsv_color);
        mCdsColor = $(net.pelvovik.R.id.color);
        // A picked color clears blur and path so the param remembers only the color.
        mCdsColor.setColorChangedListener((color, position) -> {
                    mListener.onVideoPause();
                    mScene.setBackground(color);
                    mParam.setBgBlur(-1);
                    mParam.setBgPath(null);
                    mParam.setColor(color);
                    mListener.getVirtualVideo().updateScene(mScene);
                    onPrompt();
                }

        );
        mRvStyle = $(net.pelvovik.R.id.rv_style);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvStyle.setLayoutManager(manager);
        mImgAdapter = new ImageAdapter(getContext(), Glide.with(this));
        mImgAdapter.setEnableRepeatClick(true);
        mImgAdapter.setOnItemClickListener((OnItemClickListener<ImageBean>) (index, bean) -> {
                    mListener.onVideoPause();
                    // Index 0 clears the background, index 1 opens the album picker, and any other
                    // index applies that entry's local file.
                    if (index == 0) {
                        mScene.setBackground((MediaObject) null);
                        mParam.setBgBlur(-1);
                        mParam.setBgPath(null);
                        mParam.setColor(Color.WHITE);
                        mListener.getVirtualVideo().updateScene(mScene);
                    } else if (index == 1) {
                        mAlbumLauncher.launch(new SelectMediaContract.IParam(2, 1));
                    } else {
                        // An entry whose file isn't on disk yet starts its download and is applied
                        // only on a later tap.
                        if (!FileUtils.isExist(bean.getLocalPath())) {
                            mImgAdapter.startDown(index);
                            return;
                        }
                        try {
                            MediaObject mediaObject = new MediaObject(getContext(), bean.getLocalPath());
                            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mScene.setBackground(mediaObject);
                            mParam.setBgBlur(-1);
                            mParam.setColor(Color.WHITE);
                            mParam.setBgPath(mediaObject.getMediaPath());
                            mListener.getVirtualVideo().updateScene(mScene);
                            onPrompt();
                        } catch (InvalidArgumentException e) {
                            // ignore invalid media
                        }
                    }
                }

        );
        mRvStyle.setAdapter(mImgAdapter);
        loadData();
        mSbBlur = $(net.pelvovik.R.id.sb_blur);
        // None button drops the blurred copy and the background and puts the bar back to zero.
        $(net.pelvovik.R.id.btn_blur_none).setOnClickListener((v) -> {
                    mBlurMedia = null;
                    mParam.setBgBlur(-1);
                    mScene.setBackground((MediaObject) null);
                    mListener.getVirtualVideo().updateScene(mScene);
                    mSbBlur.setProgress(0);
                }

        );
        // time and blurReady throttle live updates: the first change builds the blurred copy, and
        // later changes apply only when no build is under way and more than 500 ms have passed
        // since that build.
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            long time;
            boolean blurReady = true;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress read as a percent, e.g. 40 gives 0.4.
                    float prog = progress / 100.f;
                    try {
                        if (mBlurMedia == null) {
                            blurReady = false;
                            mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                            mScene.setBackground(mBlurMedia);
                            Utils.backgroundBlur(mMediaObject, mBlurMedia, prog, mListener.getContainer().getWidth(), mListener.getContainer().getHeight(), false);
                            mListener.getVirtualVideo().updateScene(mScene);
                            time = System.currentTimeMillis();
                            blurReady = true;
                        } else if (blurReady && System.currentTimeMillis() - time > 500) {
                            // Later changes adjust the existing copy through changeFilter instead
                            // of rebuilding it, and record the new strength in the param.
                            mBlurMedia.changeFilter(65548, prog);
                            mParam.setBgBlur(prog);
                        }
                    } catch (InvalidArgumentException e) {
                        // ignore invalid media
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses as soon as a drag starts so the blurred frame can be seen.
                mListener.onVideoPause();
                onPrompt();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, when the copy already exists, the final value is applied without the
                // 500 ms throttle, and the param's path and color are cleared.
                float prog = seekBar.getProgress() * 1.0f / seekBar.getMax();
                try {
                    if (mBlurMedia == null) {
                        blurReady = false;
                        mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                        mScene.setBackground(mBlurMedia);
                        mParam.setBgBlur(prog);
                        Utils.backgroundBlur(mMediaObject, mBlurMedia, prog, mListener.getContainer().getWidth(), mListener.getContainer().getHeight(), false);
                        mListener.getVirtualVideo().updateScene(mScene);
                        time = System.currentTimeMillis();
                        blurReady = true;
                    } else {
                        mBlurMedia.changeFilter(65548, prog);
                        mParam.setBgBlur(prog);
                        mParam.setBgPath(null);
                        mParam.setColor(Color.WHITE);
                    }
                } catch (InvalidArgumentException e) {
                    // ignore invalid media
                }
            }
        });
    }

    /**
     * Builds the SortModelEx with URLs from the SDK UI configuration and requests background data;
     * the callback rebuilds mImageList and shows errors in the loading view.
     */
    private void loadData() {
        UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();
        mSortModel = new SortModelEx(getContext(), configuration.mResTypeUrl, configuration.backgroundUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onFailed(String msg) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(msg);
            }

            @Override
            public void onData(List list, String key) {
                if (mImageList == null) {
                    mImageList = new ArrayList<>();
                } else {
                    mImageList.clear();
                }
                // Slots 0 and 1 are local drawables keyed by the StringDecoder prefix plus the
                // resource id; the click listener's index checks depend on this order.
                mImageList.add(new ImageBean(StringDecoder.decode("", "") + R.drawable.none_gray, R.drawable.none_gray));
                mImageList.add(new ImageBean(StringDecoder.decode("", "") + R.drawable.bg_style_local, R.drawable.bg_style_local));
                mImageList.addAll(list);
                mImgAdapter.addAll(mImageList, 0);
                // Only the two fixed entries means no data came back, which is reported as a
                // failure.
                if (mImageList.size() <= 2) {
                    onFailed(getString(net.pelvovik.R.string.data_null));
                } else {
                    resetData();
                    // mHandler is null after onDestroy, so the view is hidden at once; otherwise
                    // earlier pending hides are dropped and one is posted 500 ms later.
                    if (mHandler == null) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mHandler.removeMessages(LOADING_SUCCESS);
                        mHandler.sendEmptyMessageDelayed(LOADING_SUCCESS, 500);
                    }
                }
            }
        });
        mSortModel.getBackgroundData(StringDecoder.decode("", ""));
        // Outside the style panel the loading view is hidden right after the request; loadData
        // runs before showMenu, while the mode is still -1.
        if (mMode != 1) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public static CanvasFragment newInstance() {
        return new CanvasFragment();
    }

    /**
     * Shows the canvas hint once: the flag is cleared before the toast, so later edits skip it.
     */
    private void onPrompt() {
        if (AppConfiguration.isCanvasCover()) {
            AppConfiguration.setIsFirstCanvasCover(false);
            onToast(getString(net.pelvovik.R.string.prompt_canvas));
        }
    }

    public void onToast(String str) {
        // Auto-hiding dialog with an empty title for the short toast duration.
        SysAlertDialog.showAutoHideDialog(getContext(), "", str, Toast.LENGTH_SHORT);
    }

    /**
     * Sets the mode, then refreshes state from the current scene. With no scene, param or media it
     * falls back to mode -1 without touching the views. Otherwise it hides everything and shows
     * only the matching panel, and the top menu hides sure and apply-all.
     */
    private void showMenu(int mode) {
        this.mMode = mode;
        resetData();
        if (mScene == null || mParam == null || mMediaObject == null) {
            this.mMode = -1;
            return;
        }
        mLlColor.setVisibility(View.GONE);
        mRlStyle.setVisibility(View.GONE);
        mLlBlur.setVisibility(View.GONE);
        mLlMenu.setVisibility(View.GONE);
        mBtnSure.setVisibility(View.VISIBLE);
        mBtnApplyAll.setVisibility(View.VISIBLE);
        if (mMode == 0) {
            mLlColor.setVisibility(View.VISIBLE);
        } else if (mMode == 1) {
            mRlStyle.setVisibility(View.VISIBLE);
        } else if (mMode == 2) {
            mLlBlur.setVisibility(View.VISIBLE);
        } else {
            mLlMenu.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.GONE);
            mBtnApplyAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement BackgroundListener, or this cast throws
        // ClassCastException.
        mListener = (BackgroundListener) context;
    }

    @Override
    public int onBackPressed() {
        // Back from a panel returns to the top menu; the method returns -1 in both cases.
        if (mMode != -1) {
            showMenu(-1);
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        // Stops adapter downloads, clears pending handler messages and nulls the handler so onData
        // hides the loading view directly, then releases the sort model.
        super.onDestroy();
        if (mImgAdapter != null) {
            mImgAdapter.closeDown();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    /**
     * 重置位置信息
     */
    public void resetData() {
        // Skipped until the views are bound and the fragment is attached. Reloads mScene, its
        // first media and its param tag, and creates and attaches an empty param when the scene
        // has none.
        if (mBtnApplyAll == null || mListener == null) {
            return;
        }
        mScene = mListener.getScene();
        if (mScene == null) {
            return;
        }
        mMediaObject = (MediaObject) mScene.getAllMedia().get(0);
        if (mScene.getTag() instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) mScene.getTag();
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }
        if (mScene == null || mParam == null) {
            return;
        }
        mCdsColor.setShowSelect(true);
        // Progress is set after the bar is laid out; a blur of -1 gives -max, which SeekBar clamps
        // to its minimum.
        mSbBlur.post(() -> {
            mSbBlur.setProgress((int) (mParam.getBgBlur() * mSbBlur.getMax()));
        });
        // setSelectColor returns the x offset used to scroll the selected swatch into view.
        int scrollPosition = mCdsColor.setSelectColor(mParam.getColor());
        mHsvColor.smoothScrollTo(scrollPosition, 0);
        if (mImageList.size() > 0) {
            String path = mParam.getBgPath();
            // No background path: an extra slot-2 entry is dropped and the none entry at index 0
            // is selected.
            if (TextUtils.isEmpty(path)) {
                if (mImageList.size() > 2 && mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                    mImageList.remove(2);
                    mImgAdapter.addAll(mImageList, 0);
                }
                mImgAdapter.setChecked(0);
                mRvStyle.scrollToPosition(0);
            } else {
                // An index of 0 from setCheck is treated as the path not being in the list, so the
                // path goes into slot 2 and is selected there.
                int index = mImgAdapter.setCheck(path);
                if (mImageList.size() > 2) {
                    if (index == 0) {
                        ImageBean bean = new ImageBean(path, path);
                        bean.setLocalPath(path);
                        if (mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                            mImageList.set(2, bean);
                        } else {
                            mImageList.add(2, bean);
                        }
                        index = 2;
                    } else if (index > 2 && mImageList.get(2).getFileUrl().startsWith(StringDecoder.decode("", ""))) {
                        mImageList.remove(2);
                        index--;
                    }
                } else {
                    // Only the fixed entries are loaded, so the path is appended and selected at
                    // the end.
                    ImageBean bean = new ImageBean(path, path);
                    bean.setLocalPath(path);
                    mImageList.add(bean);
                    index = mImageList.size() - 1;
                }
                mImgAdapter.addAll(mImageList, index);
                mRvStyle.scrollToPosition(index);
            }
        }
    }
}
