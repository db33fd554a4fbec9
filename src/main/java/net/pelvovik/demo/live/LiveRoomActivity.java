/*
 * Hosts a live-room camera screen that previews a composited camera feed with picture-in-picture
 * media, stickers and subtitles, and can record it to local MP4 files or push it to a stream URL.
 * onCreate wires buttons and requests permissions, and init then builds the view model, views and
 * player once permissions succeed. Menu callbacks swap second-level fragments into one container,
 * and touch hit-tests choose which overlay the drag views edit. Playback rebuilds go through
 * loadVideo, which is gated by the mIsReady and mIsLoadVideo flags that the prepared callback
 * clears. Recordings collect in the view model, and the export step joins them into one file and
 * opens a preview whose result can close this screen.
 */
package net.pelvovik.demo.live;

import permissions.PermissionItem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import decoder.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaRefreshType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.live.bean.LiveRoomData;
import net.pelvovik.demo.live.fragment.MediaFragment;
import net.pelvovik.demo.live.fragment.MenuMainFragment;
import net.pelvovik.demo.live.fragment.SegmentFragment;
import net.pelvovik.demo.live.fragment.StickerAndSubtitleFragment;
import net.pelvovik.demo.live.listener.CameraMediaListener;
import net.pelvovik.demo.live.listener.LiveMenuListener;
import net.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import net.pelvovik.fragment.recorder.RecorderBeautyFragment;
import net.pelvovik.fragment.recorder.RecorderFilterFragment;
import net.pelvovik.fragment.recorder.RecorderMusicFragment;
import net.pelvovik.fragment.recorder.RecorderToningFragment;
import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.listener.OnEngineFaceListener;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.AreaInfo;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class LiveRoomActivity extends BaseActivity implements LiveMenuListener, OnRecorderFragmentListener {
    /**
     * Width-to-height ratio of the preview; it starts at 9:16 (0.5625) and init replaces it with
     * the display ratio, which also sets the recording height.
     */
    private float mPreviewAsp = 9f / 16;
    private FrameLayout mFlContainer;
    /**
     * 预览播放器容器，用来控制播放器窗口大小
     */
    private PreviewFrameLayout mPlayerContainer;

    /**
     * 视频播放器类，用来播放编辑的视频
     */
    private VirtualVideoView mVirtualVideoView;
    /**
     * 时间轴编辑类，用来编辑视频
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();

    /**
     * 是否可以进行视频编辑的操作，为假时不可编辑。
     */
    private boolean mIsReady = true;
    /**
     * 需要进行预览播放器加载数据时，是否可以，为假时不可以
     */
    private boolean mIsLoadVideo = false;

    /**
     * 开启拍摄之后，是否准备成功，为否时不可以进行手动拍摄操作
     */
    private boolean mRecorderPrepared = false;

    private FrameLayout mFlMask;
    /**
     * Snapshot of the live checkbox taken when recording starts, so the end callbacks follow the
     * mode chosen at start even if the box is toggled during recording.
     */
    private boolean enableLive = false;
    /**
     * Visibility of the push-settings layout saved before recording, so it is restored only if it
     * was showing when recording began.
     */
    private int liveUIVisibility = View.GONE;

    private CheckBox mCheckBox;

    private LinearLayout mPushLayout;

    private LivePushHandler mLivePushHandler;

    private LiveRoomViewModel mViewModel;

    //region 视图及框架
    private View mMenuView, mMenuLevelTwo;
    private UIConfiguration mUiConfiguration;
    private EditDragMediaView mDragMediaView;
    private EditDragView mDragView;

    private BaseFragment mCurrentFragment;
    private MenuMainFragment mMenuFragment;
    private MediaFragment mMediaFragment;
    private RecorderFilterFragment mFilterFragment;
    private RecorderMusicFragment mMusicFragment;
    private StickerAndSubtitleFragment mStickerAndSubtitleFragment;
    private SubtitleHandler mSubtitleHandler;
    private RecorderBeautyFragment mBeautyFragment;
    private RecorderToningFragment mToningFragment;
    private SegmentFragment mSegmentFragment;
    //endregion

    //region 变量（Fragment除外）
    private CameraMediaListener mMediaCameraListener;
    //endregion


    public static void newInstance(Activity activity, int requestCode) {
        // Starts this screen for a result and swaps the default transition for a fade-in and
        // fade-out pair.
        Intent intent = new Intent(activity, LiveRoomActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    //region 封装播放器
    private void videoStart() {
        // The null checks let these wrappers run after onDestroy has nulled the player, and before
        // initView has assigned it.
        if (mVirtualVideoView == null)
            return;
        mVirtualVideoView.start();
    }

    private void videoPause() {
        if (mVirtualVideoView == null)
            return;
        mVirtualVideoView.pause();
    }

    private void videoStop() {
        if (mVirtualVideoView == null)
            return;
        mVirtualVideoView.stop();
    }
    //endregion

    //region live
    private void recordStartOrStop(){
        // Recorder setup runs only until onPrepared reports success; the video height follows the
        // preview ratio, e.g. 720 / 0.45 = 1600 for a 1080x2400 display, at 30 fps and 5,000,000
        // bits per second.
        if (!mRecorderPrepared) {
            RecorderCore.setRecorderConfig(new RecorderConfig()
                    .setVideoSize(720, (int) (720 / mPreviewAsp))
                    .setVideoFrameRate(30)
                    .setAudioEncodingParameters(1, 44100)
                    .setVideoBitrate(5 * 1000 * 1000));

            RecorderCore.setVirtualVideoAndPrepare(mVirtualVideoView, mIRecorderCallBack);
        }
        // A second call while recording acts as stop, bringing back the push layout only if it was
        // visible when recording began.
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
            if (liveUIVisibility == View.VISIBLE) {
                mPushLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Saves the layout state first, since both start branches below hide it.
            liveUIVisibility = mPushLayout.getVisibility();
            enableLive = mCheckBox.isChecked();
            if (enableLive) {
                String url = (((EditText) findViewById(R.id.tvUrl)).getText().toString());
                // An empty URL shows a toast and leaves the layout and the recording state
                // unchanged.
                if (!TextUtils.isEmpty(url)) {
                    mLivePushHandler.start(url);
                    mPushLayout.setVisibility(View.GONE);
                } else {
                    onToast(R.string.vemultitrack_push_url_error);
                }

            } else {
                // The generated MP4 path is kept in mLocalSaveFileName so onRecordEnd can add it
                // to the recordings list.
                RecorderCore.startRecord(mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard());
                mPushLayout.setVisibility(View.GONE);
            }
        }
    }

    private String mLocalSaveFileName;
    /**
     * Recorder callbacks that keep the view model's recording state and the live push handler in
     * step with RecorderCore.
     */
    private final IRecorderCallBack mIRecorderCallBack = new IRecorderCallBack() {
        @Override
        public void onCamera(int status, String msg) {
            LogUtil.i(TAG, StringDecoder.decode("", "") + status + " " + msg);
        }

        @Override
        public void onPrepared(int status, String msg) {
            LogUtil.i(TAG, StringDecoder.decode("", "") + status + " " + msg);
            // A status of 1 or more counts as prepared; anything lower makes the next
            // recordStartOrStop call run setup again.
            mRecorderPrepared = status >= 1;
            RecorderCore.setMicFactor(400);
        }

        @Override
        public void onRecordBegin(int status, String msg) {
            // The view model is told of the start whatever the status, but pushing starts only on
            // a status of 1 or more in live mode.
            mViewModel.recorderStart();
            if (status >= 1) {
                if (enableLive) {
                    mLivePushHandler.startPush();
                    onToast(R.string.vemultitrack_start_live);
                }
            }
        }

        @Override
        public void onRecordEnd(int status, String msg) {
            mViewModel.recorderEnd();
            // In live mode the stream push stops; in local mode the saved file joins the
            // recordings list and the path is cleared so it is not added twice.
            if (enableLive) {
                mLivePushHandler.stopPush();
                onToast(R.string.vemultitrack_stop_live);
            } else {
                if (!TextUtils.isEmpty(mLocalSaveFileName)) {
                    mViewModel.addRecorder(mLocalSaveFileName);
                }
                mLocalSaveFileName = null;
            }
        }

        @Override
        public void onPermissionFailed(int status, String msg) {
            onToast(StringDecoder.decode("", ""));
        }

        @Override
        public void onGetRecordStatus(int type, int value, int timecode) {
            // Forwards only the type and value; the timecode is not used.
            mViewModel.recorderStatus(type, value);
        }

        @Override
        public void onRecordFailed(int status, String msg) {
            onToast(StringDecoder.decode("", ""));
            // The end state is set here because a failure may not be followed by onRecordEnd, and
            // the layout is restored after a 1000 ms delay.
            mViewModel.recorderEnd();
            mPushLayout.postDelayed(() -> {
                if (liveUIVisibility == View.VISIBLE) {
                    mPushLayout.setVisibility(View.VISIBLE);
                }
            },1000);
        }
    };
    //endregion

    //region init
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the screen; when the SDK is not initialised it finishes at once, before the
        // layout is set.
        super.onCreate(savedInstanceState);
        TAG = StringDecoder.decode("", "");

        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_live_room);

        tvProgress = $(R.id.tvPlayer);
        AppConfiguration.fixAspectRatio(this);

        mCheckBox = findViewById(R.id.cbLive);
        mPushLayout = findViewById(R.id.pushLayout);

        mLivePushHandler = new LivePushHandler(this);

        initResultLauncher();

        // These button handlers act on mViewModel, which is only assigned in init after the
        // permission request succeeds.
        findViewById(R.id.btnAddPip).setOnClickListener(v -> mViewModel.addPip(mVirtualVideo, mVirtualVideoView));
        findViewById(R.id.delPip).setOnClickListener(v -> mViewModel.delPip(mVirtualVideo, mVirtualVideoView, mEditPip));

        findViewById(R.id.restore).setOnClickListener(v -> mViewModel.restore());
        findViewById(R.id.btnTop).setOnClickListener(v -> mViewModel.top(mVirtualVideo, mEditPip));
        findViewById(R.id.btnBottom).setOnClickListener(v -> mViewModel.bottom(mVirtualVideo, mEditPip));

        findViewById(R.id.btnKeyAnim).setOnClickListener(v -> mViewModel.keyFrame(mVirtualVideoView, mEditPip));


        findViewById(R.id.btnEffect).setOnClickListener(v -> mViewModel.effect(mVirtualVideoView, mEditPip));

        findViewById(R.id.btnAnim).setOnClickListener(v -> mViewModel.anim(mVirtualVideoView, mEditPip));


        // Permission success leads to onPermissionsSuccess, which runs init; the rest of setup
        // depends on that order.
        checkPermission();

    }


    /**
     * Runs after permissions are granted; the view model must exist before initView and initVideo
     * because their listeners and observers read it.
     */
    private void init() {
        mUiConfiguration = SdkEntry.getSdkService().getUIConfig();
        DisplayMetrics dm = CoreUtils.getMetrics();
        // Uses the display ratio, e.g. 1080 / 2400 = 0.45, for the preview and the recording size.
        mPreviewAsp = 1.0f * dm.widthPixels / dm.heightPixels;
        initViewModel();
        initView();
        initVideo();
        mMenuFragment = MenuMainFragment.newInstance();
        changeFragment(R.id.maniMenuFragment, mMenuFragment);
        mSubtitleHandler = new SubtitleHandler(this, $(R.id.ll_root), new SubtitleHandler.SubtitleHandlerListener() {
            @Override
            public void onShowKeyboard() {

            }

            @Override
            public void onHideKeyboard() {

            }

            @Override
            public void freshOuterFrame() {
                // Setting the current word to itself re-emits it, so the word observer redraws the
                // drag frame.
                mViewModel.setCurrentWord(mViewModel.getCurrentWord());
            }
        });

        String path = PathUtils.getAssetFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // If the asset file is already on storage it is used at once; otherwise it is copied on a
        // background thread and initMediaPath runs in onEnd after the copy.
        if (FileUtils.isExist(path)) {
            mViewModel.initMediaPath(path, mPreviewAsp);
        } else {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    CoreUtils.assetRes2File(getAssets(), StringDecoder.decode("", ""), path);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mViewModel.initMediaPath(path, mPreviewAsp);
                }
            });
        }
        // These observers forward segmentation settings to the camera listener that initVideo
        // created earlier in init.
        mViewModel.getUpdateSigmaSpace().observe(this, s -> mMediaCameraListener.updateSigmaSpace(s));
        mViewModel.getUpdateLightWrapping().observe(this, b -> mMediaCameraListener.updateLightWrapping(b));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        // Player callbacks drive the progress text, looping, error exit and the work done after
        // each build.
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            boolean first = true;

            @Override
            public void onGetCurrentPosition(float currentPosition) {
                // Shows elapsed and total time side by side, each converted from seconds to
                // milliseconds before formatting.
                tvProgress.setText(DateTimeUtils.stringForMillisecondTime(Utils.s2ms(currentPosition))
                        + StringDecoder.decode("", "") + DateTimeUtils.stringForMillisecondTime(Utils.s2ms(mVirtualVideoView.getDuration())));
            }

            @Override
            public void onPlayerCompletion() {
                // Restarts from zero when playback ends, so the preview loops.
                onSeekTo(0);
                videoStart();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // Shows the black mask, reports the error code and leaves through the normal back
                // path, which may still stop at an open menu or the discard dialog.
                mFlMask.setVisibility(View.VISIBLE);
                onToast(StringDecoder.decode("", "") + what + "  " + LiveRoomActivity.this.getString(R.string.preview_error));
                onBackPressed();
                return true;
            }

            @Override
            public void onPlayerPrepared() {
                if (first) {
                    first = false;
                }
                // Applies default beauty values before the preview resumes, in case none are set
                // yet.
                doBeauty();
                // Posted so the container has been laid out and reports real sizes.
                mPlayerContainer.post(() -> CommonStyleUtils.init(mFlContainer.getWidth(), mFlContainer.getHeight()));
                mIsReady = true;
                // A load asked for during a build runs now instead of restarting playback;
                // otherwise the camera is activated and playback starts.
                if (mIsLoadVideo)
                    loadVideo();
                else {
                    mMediaCameraListener.activation();
                    videoStart();
                }
                // Passes the output width-to-height ratio, e.g. 720 / 1280 = 0.5625, to the push
                // handler.
                mLivePushHandler.init((mVirtualVideoView.getVideoWidth() * 1f) / mVirtualVideoView.getVideoHeight());
            }
        });
        // Face detection results refresh the face points in the room data; a failure clears them
        // with a scale of 1.
        mMediaCameraListener = new CameraMediaListener(new OnEngineFaceListener() {
            @Override
            public void onSuccess(PointF[] points, PointF[] pointFS, float screenPortraitScale) {
                mViewModel.getLiveRoomData().freshFacePoints(points, pointFS, screenPortraitScale);
            }

            @Override
            public void onFail(String type) {
                mViewModel.getLiveRoomData().freshFacePoints(null, null, 1.0f);
            }
        });
        // Segmentation is on only when segment mode is set and green screen is not.
        mMediaCameraListener.onSegment(mViewModel.isSegment() && !mViewModel.isGreenScreen());
        GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            //必须实现，否则监听无效
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while the main menu is hidden calls showModel(false) and consumes
                // the event; otherwise the default handling runs.
                if (!mMenuFragment.isShow()) {
                    mMenuFragment.showModel(false);
                    return true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With a second-level menu open and no keyboard, a tap closes the menu instead of
                // selecting content.
                if (!mSubtitleHandler.isKeyboard() && mMenuLevelTwo.getVisibility() == View.VISIBLE) {
                    onSure();
                    return true;
                }
                onClickPosition(e.getX(), e.getY());
                return true;
            }
        });
        mPlayerContainer.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
    }

    /**
     * Binds the preview views and sets the drag listeners that turn frame edits into changes on
     * the selected media, sticker or subtitle.
     */
    private void initView() {
        mMenuView = $(R.id.maniMenuFragment);
        mMenuLevelTwo = $(R.id.menuLevelTwo);
        mPlayerContainer = $(R.id.pfl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mFlContainer = $(R.id.container);
        mDragMediaView = $(R.id.dragMedia);
        // The media drag frame has no drawn buttons and a locked angle, so it only moves and
        // resizes the PiP.
        mDragMediaView.setDrawButton(false);
        mDragMediaView.setLockAngle(true);
        mDragView = $(R.id.dragView);

        mDragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            final RectF mShowRectF = new RectF();

            @Override
            public float getWidth() {
                return mFlContainer.getWidth();
            }

            @Override
            public float getHeight() {
                return mFlContainer.getHeight();
            }

            @Override
            public boolean onRectChange(RectF rect, float angle) {
                // Converts the pixel rect to fractions of the container, e.g. left 270 in a
                // 1080-wide container becomes 0.25, the form the media object uses.
                mShowRectF.set(rect.left / mFlContainer.getWidth(), rect.top / mFlContainer.getHeight(), rect.right / mFlContainer.getWidth(), rect.bottom / mFlContainer.getHeight());
                if (mEditPip != null) {
                    // The angle is negated and cut to an int before use, and the media object is
                    // refreshed only for position.
                    mEditPip.setShowAngle((int) -angle);
                    mEditPip.setShowRectF(mShowRectF);
                    mEditPip.refresh(MediaRefreshType.POSITION);
                }
                return true;
            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> pointFS, float angle) {
                return false;
            }

            @Override
            public void onDown() {

            }

            @Override
            public void onClick(float x, float y) {
                onClickPosition(x, y);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onTouchUp() {

            }
        });
        mDragView.setListener(new EditDragView.OnDragListener() {
            final RectF mShowRectF = new RectF();
            long time = 0;
            int clickNum = 0;

            @Override
            public float getWidth() {
                return mFlContainer.getWidth();
            }

            @Override
            public float getHeight() {
                return mFlContainer.getHeight();
            }

            @Override
            public boolean onRectChange(RectF rect, float angle) {
                // Normalises the frame the same way as the media listener, giving the sticker
                // centre in 0..1 units.
                mShowRectF.set(rect.left / getWidth(), rect.top / getHeight(), rect.right / getWidth(), rect.bottom / getHeight());
                if (mViewModel.getCurrentSticker() != null) {
                    StickerInfo stickerInfo = mViewModel.getCurrentSticker();
                    stickerInfo.setCenterxy(new float[]{mShowRectF.centerX(), mShowRectF.centerY()});
                    stickerInfo.setRectOriginal(rect);
                    stickerInfo.setRotateAngle(angle);
                    ArrayList<CaptionLiteObject> list = stickerInfo.getList();
                    // A sticker with no caption objects yet is rendered by StickerExportHandler;
                    // one that has them just gets each rect and angle moved in place.
                    if (list == null) {
                        new StickerExportHandler(LiveRoomActivity.this, stickerInfo, mFlContainer.getWidth(), mFlContainer.getHeight())
                                .export(mVirtualVideo);
                    } else {
                        for (CaptionLiteObject l : list) {
                            l.setShowRectF(mShowRectF);
                            l.setAngle(-(int) stickerInfo.getRotateAngle());
                            mVirtualVideo.fastCaptionLiteRect(l);
                        }
                    }
                } else if (mViewModel.getCurrentWord() != null) {
                    WordInfoExt currentWord = mViewModel.getCurrentWord();
                    currentWord.setAngle(angle);
                    currentWord.refreshShow(mShowRectF);
                    currentWord.getCaption().fastRefreshRectF();
                } else mDragView.setVisibility(View.GONE);
                return true;
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {

            }

            @Override
            public void onClick(boolean enabled, float x, float y) {
                // Counts taps that fall within 300 ms of the previous one: the first tap has time
                // 0 and counts 1, and a second within 300 ms reaches 2 and opens the editor; a tap
                // after a longer gap resets the count to 0.
                if (enabled) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - time < 300 || time == 0) {
                        clickNum++;
                    } else {
                        clickNum = 0;
                    }
                    if (clickNum >= 2) {
                        clickNum = 0;
                        if (mViewModel.getCurrentSticker() != null) {
                            StickerInfo stickerInfo = mViewModel.getCurrentSticker();
                            // The editor opens only if the sticker and subtitle fragment already
                            // exists.
                            if (mStickerAndSubtitleFragment != null) {
                                mStickerAndSubtitleFragment.setCurrent(null, stickerInfo);
                                onSubtitle();
                            }
                        } else if (mViewModel.getCurrentWord() != null) {
                            WordInfoExt wordInfoExt = mViewModel.getCurrentWord();
                            if (mStickerAndSubtitleFragment != null) {
                                mStickerAndSubtitleFragment.setCurrent(wordInfoExt, null);
                                mSubtitleHandler.editWordExt(wordInfoExt);
                                onSubtitle();
                            }
                        }
                    }
                    time = System.currentTimeMillis();
                } else {
                    // A tap with the frame not enabled is treated as a new hit test at that point.
                    onClickPosition(x, y);
                }
            }

            @Override
            public void onDelete() {
                // Removes the sticker's caption objects from the timeline before dropping it from
                // the view model, then clears the selection so the observer hides the frame.
                if (mViewModel.getCurrentSticker() != null) {
                    StickerInfo stickerInfo = mViewModel.getCurrentSticker();
                    stickerInfo.removeListLiteObject(mVirtualVideo);
                    mViewModel.deleteSticker(stickerInfo);
                    mViewModel.setCurrentSticker(null);
                } else if (mViewModel.getCurrentWord() != null) {
                    WordInfoExt ext = mViewModel.getCurrentWord();
                    ext.getCaption().removeListLiteObject();
                    mViewModel.deleteSubtitle(ext);
                    mViewModel.setCurrentWord(null);
                }
                // Refreshes the player so the removed item leaves the preview, then clears the
                // fragment's selection and closes the menu.
                mVirtualVideoView.refresh();
                if (mStickerAndSubtitleFragment != null) {
                    mStickerAndSubtitleFragment.setCurrent(null, null);
                }
                onSure();
            }

            @Override
            public void onEdit() {
                if (mViewModel.getCurrentWord() != null) {
                    WordInfoExt wordInfoExt = mViewModel.getCurrentWord();
                    mSubtitleHandler.editWordExt(wordInfoExt);
                }
            }

            @Override
            public void onAlign(int alignH) {

            }

            @Override
            public void onClickOther(int index) {

            }
        });
        mFlMask = $(R.id.flBlackScreen);
    }

    /**
     * Subscribes the screen to the view model's LiveData; the observers run later, after initView
     * has set the drag views they use.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // Maps each status string to an action: a music update while paused, a background update,
        // or a full reload.
        mViewModel.getStatueLiveData().observe(this, s -> {
            if (s.equals(StringDecoder.decode("", ""))) {
                videoPause();
                mViewModel.updateMusic(mVirtualVideo, mVirtualVideoView);
                videoStart();
            } else if (s.equals(StringDecoder.decode("", ""))) {
                udpateBG();
            } else if (s.equals(StringDecoder.decode("", ""))) {
                loadVideo();
            }
        });
        mViewModel.getSegmentLiveData().observe(this, b -> {
            if (mMediaCameraListener != null)
                mMediaCameraListener.onSegment(mViewModel.isSegment() && !mViewModel.isGreenScreen());
        });
        mViewModel.getCameraLiveData().observe(this, b -> mViewModel.updateCamera(mVirtualVideo, mVirtualVideoView, b));
        // A selected sticker shows the general drag frame with rotation and delete only, hides the
        // media frame, and uses the sticker's stored pixel rect.
        mViewModel.getStickerLiveData().observe(this, sticker -> {
            if (sticker == null)
                mDragView.setVisibility(View.GONE);
            else {
                mDragMediaView.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                mDragView.setCtrRotation(true);
                mDragView.setCtrDelete(true);
                mDragView.setCtrAlign(false);
                mDragView.setCtrEdit(false);
                mDragView.setControl(false);
                mDragView.setEnabledAngle(true);
                mDragView.setEnabledProportion(false);
                mDragView.setOtherShow(false);
                mDragView.setShowArea(false);
                mDragView.setData(sticker.getRectOriginal(), sticker.getRotateAngle());
            }
        });
        // A selected subtitle also allows edit and outlines each caption item as an extra area,
        // when the caption has any.
        mViewModel.getWordLiveData().observe(this, subtitle -> {
            if (subtitle == null)
                mDragView.setVisibility(View.GONE);
            else {
                mDragMediaView.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                mDragView.setCtrRotation(true);
                mDragView.setCtrDelete(true);
                mDragView.setCtrAlign(false);
                mDragView.setCtrEdit(true);
                mDragView.setControl(false);
                mDragView.setEnabledAngle(true);
                mDragView.setEnabledProportion(false);
                mDragView.setShowArea(false);
                ArrayList<CaptionItem> list = subtitle.getCaption().getCaptionAll();
                if (list != null) {
                    ArrayList<AreaInfo> list1 = new ArrayList<>();
                    for (CaptionItem item : list) {
                        AreaInfo info = new AreaInfo(item.getShowRect(), item.getAngle());
                        list1.add(info);
                    }
                    mDragView.setOtherAreaList(list1);
                    mDragView.setOtherShow(true);

                } else {
                    mDragView.setOtherShow(false);
                }
                RectF rectF = subtitle.getShowRectF();
                // Scales the stored 0..1 rect back to pixels, e.g. 0.25 x 1080 = 270.
                RectF showRectF = new RectF(rectF.left * mFlContainer.getWidth(), rectF.top * mFlContainer.getHeight(), rectF.right * mFlContainer.getWidth(), rectF.bottom * mFlContainer.getHeight());
                mDragView.setData(showRectF, subtitle.getAngle());
            }
        });

    }

    /**
     * Activity回传结果
     */
    private ActivityResultLauncher<Intent> mPreviewLauncher;

    /**
     * 初始化结果回传方法
     */
    private void initResultLauncher() {
        // Handles the preview screen's result: status 88 and 89 return the path with false and
        // true respectively and close this screen, and any other status reloads the preview.
        mPreviewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled preview with no data returns without reloading.
            if (result == null || result.getData() == null) {
                return;
            }
            Intent intent = result.getData();
            int status = intent.getIntExtra(StringDecoder.decode("", ""), 0);
            String path = intent.getStringExtra(StringDecoder.decode("", ""));
            if (status == 88) {
                Intent cameraIntent = new Intent();
                cameraIntent.putExtra(StringDecoder.decode("", ""), false);
                cameraIntent.putExtra(StringDecoder.decode("", ""), path);
                setResult(RESULT_OK, cameraIntent);
                finishCamGate();
            } else if (status == 89) {
                Intent cameraIntent = new Intent();
                cameraIntent.putExtra(StringDecoder.decode("", ""), true);
                cameraIntent.putExtra(StringDecoder.decode("", ""), path);
                setResult(RESULT_OK, cameraIntent);
                finishCamGate();
            } else {
                loadVideo();
            }
        });
    }
    //endregion

    //region 变量（时间轴部分）
    private MediaObject mEditPip;
    /**
     * 需要显示进度的控件类
     */
    private TextView tvProgress;
    //endregion

    //region 事件（时间轴部分）
    private boolean clickCamera(float x, float y) {
        // Hit-tests PiP media only when not in full-screen mode and the camera is open.
        if (mViewModel.isFullScreen())
            return false;
        if (mViewModel.isCloseCamera()) return false;
        // The candidate is found with the unrotated rect, and the result is kept in mEditPip even
        // when the rotated check below fails.
        mEditPip = getPipMedia(x, y);
        if (mEditPip != null) {
            RectF outRect = mEditPip.getShowRectF();
            Matrix matrix = new Matrix();
            // Rotates the touch point by the negative media angle about the rect centre, turning a
            // rotated-box test into an axis-aligned contains check.
            matrix.setRotate(-mEditPip.getAngle(), outRect.centerX(), outRect.centerY());
            float[] fs = new float[2];
            matrix.mapPoints(fs, new float[]{x / mFlContainer.getWidth(), y / mFlContainer.getHeight()});


            if (outRect.contains(fs[0], fs[1])) {
                mDragMediaView.setVisibility(View.VISIBLE);
                mDragMediaView.post(() -> {
                    // Posted so the drag view has its size, and then offset by half the size
                    // difference, e.g. (1200 - 1080) / 2 = 60.
                    float tranX = (mDragMediaView.getWidth() - mFlContainer.getWidth()) / 2f;
                    float tranY = (mDragMediaView.getHeight() - mFlContainer.getHeight()) / 2f;
                    mDragMediaView.setTranX(tranX, tranY);
                });
                RectF rectF = new RectF(outRect.left * mFlContainer.getWidth(), outRect.top * mFlContainer.getHeight(), outRect.right * mFlContainer.getWidth(), outRect.bottom * mFlContainer.getHeight());
                mDragMediaView.setData(rectF, -mEditPip.getShowAngle());
                return true;
            }
        }
        return false;
    }

    private MediaObject getPipMedia(float x, float y) {
        // Compares touch coordinates as fractions of the container, and returns the first
        // foreground item in list order whose rect contains the point, or null.
        float[] fs = new float[]{x / mFlContainer.getWidth(), y / mFlContainer.getHeight()};
        List<MediaObject> list = mViewModel.getLiveRoomData().getForegroundList();
        if (list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                MediaObject mediaItem = list.get(i);
                RectF outRect = mediaItem.getShowRectF();
                if (outRect.contains(fs[0], fs[1])) {
                    return mediaItem;
                }
            }
        }
        return null;
    }


    /**
     * Selects a sticker or subtitle under the touch, checking stickers first and each list from
     * its last entry back, so later items win overlaps.
     */
    private boolean clickJudgeText(float x, float y) {
        ArrayList<StickerInfo> list = mViewModel.getLiveRoomData().getStickerList();
        for (int i = list.size() - 1; i >= 0; i--) {
            StickerInfo stickerInfo = list.get(i);
            RectF rectF = stickerInfo.getRectOriginal();
            Matrix matrix = new Matrix();
            matrix.setRotate(-stickerInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
            float[] fs = new float[2];
            // Sticker rects are kept in pixels, so the raw touch point is used here.
            matrix.mapPoints(fs, new float[]{x, y});
            if (rectF.contains((int) fs[0], (int) fs[1])) {
                mViewModel.setCurrentSticker(stickerInfo);
                return true;
            }
        }

        ArrayList<WordInfoExt> list1 = mViewModel.getLiveRoomData().getSubtitlesList();
        for (int i = list1.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfoExt = list1.get(i);
            RectF outRect = wordInfoExt.getShowRectF();
            Matrix matrix = new Matrix();
            matrix.setRotate(-wordInfoExt.getAngle(), outRect.centerX(), outRect.centerY());
            float[] fs = new float[2];
            // Subtitle rects are in fractions, so the point is divided by the player container
            // size before the rotated test.
            matrix.mapPoints(fs, new float[]{x / mPlayerContainer.getWidth(), y / mPlayerContainer.getHeight()});
            if (outRect.contains(fs[0], fs[1])) {
                mViewModel.setCurrentWord(wordInfoExt);
                return true;
            }
        }
        return false;
    }

    public void onClickPosition(float x, float y) {
        // Taps are ignored while the keyboard or a second-level menu is open.
        if (mSubtitleHandler.isKeyboard() || mMenuLevelTwo.getVisibility() == View.VISIBLE)
            return;
        // Hit tests run only when the main menu is shown; a PiP hit hides the text frame and a
        // text hit hides the media frame.
        if (mMenuFragment.isShow()) {
            if (clickCamera(x, y)) {
                mDragView.setVisibility(View.GONE);
                return;
            }
            if (clickJudgeText(x, y)) {
                mDragMediaView.setVisibility(View.GONE);
                return;
            }
        }
        mDragMediaView.setVisibility(View.GONE);
        mDragView.setVisibility(View.GONE);
    }

    /**
     * 停止播放并退出
     */
    private void finishCamGate() {
        // Stops the player before finishing so playback ends with the screen.
        videoStop();
        finish();
    }

    //endregion

    //region 回调接口（Fragment部分）

    private void changeFragment(BaseFragment fragment, boolean isAnim) {
        // Hides the current fragment, then adds or shows the new one in the second-level
        // container; the remove before add only runs when the fragment is not yet added.
        if (fragment == null) return;
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).add(R.id.twoMenuFragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // Showing the level-two area also hides both drag frames and the main menu, so callers
        // that need a frame must show it again afterwards.
        mMenuLevelTwo.setVisibility(View.VISIBLE);
        if (isAnim) {
            Animation slide_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            mMenuLevelTwo.startAnimation(slide_in);
        }
        // Recorded so hideFragment, back handling and result forwarding reach this fragment.
        mCurrentFragment = fragment;
        mDragMediaView.setVisibility(View.GONE);
        mDragView.setVisibility(View.GONE);
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * 退出Fragment
     */
    public void hideFragment() {
        // Hides the shown fragment, returns to the main menu and resumes playback.
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mMenuLevelTwo.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);
        videoStart();
    }

    /**
     * Results are forwarded only to the fragment currently shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to an open second-level fragment, then to the main menu; a return value
        // other than -1 means it was handled.
        if (mMenuLevelTwo.getVisibility() == View.VISIBLE && mCurrentFragment != null && mCurrentFragment.onBackPressed() != -1) {
            return;
        }
        if (mMenuFragment.onBackPressed() != -1) {
            return;
        }
        // With unsaved recordings a confirm dialog asks first; confirming clears them and closes
        // the screen.
        int size = mViewModel.getRecorderList().size();
        if (size > 0) {
            Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(net.pelvovik.R.string.dialog_tips),
                    getString(net.pelvovik.R.string.cancel_all_changed),
                    getString(net.pelvovik.R.string.cancel), net.pelvovik.R.color.confirm_exits, (dialog1, which) -> dialog1.dismiss(),
                    getString(net.pelvovik.R.string.sure), net.pelvovik.R.color.cancel, (dialog12, which) -> {
                        dialog12.dismiss();
                        mViewModel.clearRecorder();
                        finishCamGate();
                    }, false, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        finishCamGate();
    }

    @Override
    public void onBackground() {
        if (mMediaFragment == null) {
            // Fragments here are created on first use and reused on later opens.
            mMediaFragment = MediaFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.filterUrl);
        }
        changeFragment(mMediaFragment, true);
    }

    @Override
    public void onBeauty() {
        if (mBeautyFragment == null) {
            mBeautyFragment = RecorderBeautyFragment.newInstance();
            // The beauty fragment is seeded once with the current values from the room data.
            mBeautyFragment.setData(mViewModel.getLiveRoomData().getBeautyValue(), mViewModel.getLiveRoomData().getWhitening(), mViewModel.getLiveRoomData().getRuddy(), mViewModel.getLiveRoomData().getDetail());
            mBeautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                @Override
                public void onBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
                    mViewModel.getLiveRoomData().freshBeauty(skinBeauty);
                }

                @Override
                public void onFiveSense(float eye, float face, BeautyFaceInfo beautyFaceInfo) {
                    mViewModel.getLiveRoomData().freshFace(eye, face, beautyFaceInfo);
                    // Tells the camera listener whether face shaping is enabled after each change.
                    mMediaCameraListener.onBeauty(mViewModel.getLiveRoomData().isFace());
                }

                @Override
                public void videoStart() {
                }

                @Override
                public void videoPause() {
                }
            });
        }
        changeFragment(mBeautyFragment, true);
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onExport() {
        // Only a result at or above RESULT_SUCCESS clears the recordings and opens the preview; a
        // failure keeps them and shows an error.
        fastExport((pathTmp, code) -> {
            if (code >= VirtualVideo.RESULT_SUCCESS) {
                mViewModel.clearRecorder();
                mPreviewLauncher.launch(PreviewActivity.newInstance(LiveRoomActivity.this, pathTmp));
                mVirtualVideoView.stop();
            } else {
                onToast(getString(net.pelvovik.R.string.loading_error));
            }
        });
    }

    private void fastExport(ExportEndListener endListener) {
        // Each export writes to a new MP4 path, which the callback hands back together with the
        // result code.
        String videoPath = PathUtils.getMp4FileNameForSdcard();
        ExportUtils.fastExport(LiveRoomActivity.this, mViewModel.getRecorderList(), videoPath, new ExportListener() {
            @Override
            public void onExportStart() {
                // The loading dialog is shown on start and closed on end before the caller is
                // told.
                SysAlertDialog.showLoadingDialog(LiveRoomActivity.this, null);
            }

            @Override
            public boolean onExporting(int i, int i1) {
                return true;
            }

            @Override
            public void onExportEnd(int what, int extra, String msg) {
                SysAlertDialog.cancelLoadingDialog();
                endListener.onExportEnd(videoPath, what);
            }
        });
    }

    @Override
    public void onFilter() {
        onFilter(true);
    }

    /**
     * The flag only chooses whether the menu slides in; switching from toning passes false.
     */
    private void onFilter(boolean filter) {
        if (mFilterFragment == null) {
            mFilterFragment = RecorderFilterFragment.newInstance(mUiConfiguration.mResTypeUrl,
                    mUiConfiguration.filterUrl);
            mFilterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void onFilter(FilterInfo filterInfo) {
                    mViewModel.getLiveRoomData().freshFilter(filterInfo);
                }

                @Override
                public void onToning() {
                    // Filter and toning open each other without the slide animation.
                    LiveRoomActivity.this.onToning(false);
                }

                @Override
                public void videoStart() {
                }

                @Override
                public void videoPause() {
                }
            });
        }
        changeFragment(mFilterFragment, filter);
    }

    @Override
    public void onHideMenu() {
        mViewModel.setCurrentSticker(null);
        mDragMediaView.setVisibility(View.GONE);
    }

    @Override
    public void onMusic() {
        if (mMusicFragment == null) {
            mMusicFragment = RecorderMusicFragment.newInstance(mUiConfiguration.soundTypeUrl,
                    mUiConfiguration.soundUrl, mUiConfiguration.mCloudAuthorizationInfo);
            // Music picks and deletions go straight to the view model.
            mMusicFragment.setMusicListener((music, isDel) -> mViewModel.setMusicInfo(music, isDel));
        }
        changeFragment(mMusicFragment, false);
        // Pauses the preview while music is chosen; hideFragment resumes it.
        videoPause();
    }


    private void onToning(boolean animate) {
        if (mToningFragment == null) {
            mToningFragment = RecorderToningFragment.newInstance();
            mToningFragment.setCallback(new RecorderToningFragment.OnToningListener() {
                @Override
                public void onData(IMediaParamImp imediaModel) {
                    // Toning values are attached to the current filter, or wrapped in a new
                    // FilterInfo when no filter is set.
                    LiveRoomData liveRoomData = mViewModel.getLiveRoomData();
                    FilterInfo filterInfo = liveRoomData.getFilterInfo();
                    if (filterInfo != null) {
                        filterInfo.setMediaParamImp(imediaModel);
                        liveRoomData.freshFilter(filterInfo);
                    } else {
                        liveRoomData.freshFilter(new FilterInfo(imediaModel));
                    }
                }

                @Override
                public void onFilter() {
                    LiveRoomActivity.this.onFilter(false);
                }
            });
        }
        changeFragment(mToningFragment, animate);
    }

    @Override
    public void onRecorder() {
        recordStartOrStop();
    }

    @Override
    public void onSegment() {
        if (mSegmentFragment == null) {
            mSegmentFragment = SegmentFragment.newInstance();
        }
        changeFragment(mSegmentFragment, true);
    }

    @Override
    public void onSubtitle() {
        if (mStickerAndSubtitleFragment == null) {
            mStickerAndSubtitleFragment = StickerAndSubtitleFragment.newInstance();
            mStickerAndSubtitleFragment.setResourceListener(new StickerAndSubtitleFragment.OnResourceListener() {
                @Override
                public int getWidth() {
                    return mFlContainer.getWidth();
                }

                @Override
                public int getHeight() {
                    return mFlContainer.getHeight();
                }

                @Override
                public VirtualVideoView getVirtualVideoView() {
                    return mVirtualVideoView;
                }

                @Override
                public VirtualVideo getVirtualVideo() {
                    return mVirtualVideo;
                }

                @Override
                public SubtitleHandler getSubtitleHandler() {
                    return mSubtitleHandler;
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }
            });
        }
        // Opening this menu hides the drag frame, so it is shown again for an existing sticker or
        // word selection.
        changeFragment(mStickerAndSubtitleFragment, true);
        if (mViewModel.getCurrentSticker() != null) {
            mDragView.setVisibility(View.VISIBLE);
        } else if (mViewModel.getCurrentWord() != null) {
            mDragView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSure() {
        // Confirming a menu just closes it; edits have already been applied by the callbacks.
        hideFragment();
    }

    @Override
    public void onSwitchCamera() {
        if (mMediaCameraListener != null) {
            mMediaCameraListener.switchCamera();
        }
    }
    //endregion

    //region 事件（除时间轴外）
    private void doBeauty() {
        // When beauty is off, sets beauty, whitening, ruddy and detail to 0.5 each as defaults.
        if (!mViewModel.getLiveRoomData().enableBeauty()) {
            VisualFilterConfig.SkinBeauty skin = new VisualFilterConfig.SkinBeauty(0.5f);
            skin.setBeauty(0.5f);
            skin.setWhitening(0.5f);
            skin.setRuddy(0.5f);
            skin.setBeautyDetail(0.5f);
            mViewModel.getLiveRoomData().freshBeauty(skin);
        }
    }

    private void udpateBG() {
        // Falls back to the player view's own width-to-height ratio when mPreviewAsp is 0.
        float asp = mPreviewAsp == 0 ? 1.0f * mVirtualVideoView.getWidth() / mVirtualVideoView.getHeight() : mPreviewAsp;
        mViewModel.updateBg(mVirtualVideo, mVirtualVideoView, asp);
    }

    /**
     * 加载视频
     */
    private void loadVideo() {
        // While a build is running, mIsReady is false, so the request is stored in mIsLoadVideo
        // and repeated by onPlayerPrepared.
        if (mVirtualVideoView == null || !mIsReady) {
            if (!mIsReady)
                mIsLoadVideo = true;
            return;
        }
        mIsLoadVideo = false;
        // Clears readiness before the rebuild; onPlayerPrepared sets it again when the new
        // timeline is ready.
        mIsReady = false;
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setAutoRepeat(true);
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        mPlayerContainer.setAspectRatio(mPreviewAsp);
        mMediaCameraListener.refresh();

        // A closed camera is released before the sources are rebuilt.
        if (mViewModel.isCloseCamera()) {
            mMediaCameraListener.closeCamera();
        }
        float asp = mPreviewAsp == 0 ? 1.0f * mVirtualVideoView.getWidth() / mVirtualVideoView.getHeight() : mPreviewAsp;
        mViewModel.addDataSource(mVirtualVideo, asp, mMediaCameraListener);
        try {
            // If the build throws, readiness is restored without a message, so later loads are not
            // blocked.
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            //不提示
            mIsReady = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        videoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera listener only exists after initVideo, so before permissions nothing is
        // resumed.
        if (mMediaCameraListener != null) {
            mMediaCameraListener.onResume();
            videoStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaCameraListener != null) {
            mMediaCameraListener.onStop();
        }
    }


    @Override
    public void onDestroy() {
        // Releases the camera, player, timeline, recorder core and push handler, nulling the
        // fields so later wrapper calls do nothing.
        super.onDestroy();
        if (mMediaCameraListener != null) {
            mMediaCameraListener.release();
        }
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        RecorderCore.onDestory();
        if (mLivePushHandler != null) {
            mLivePushHandler.destroy();
            mLivePushHandler = null;
        }
    }
    //endregion

    @Override
    public void onPermissionsSuccess() {
        // Setup that needs camera and audio starts only here.
        init();
    }

    public void onSeekTo(int msc) {
        // Clamps the target to 0..duration, e.g. -5 becomes 0, before converting to seconds for
        // the player.
        msc = Math.max(0, Math.min(msc, mViewModel.getDuration()));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(msc));
        }
    }

    @Override
    public void checkPermission() {
        // Camera and audio are always requested; the write-storage item only below Android Q, and
        // the other storage item below TIRAMISU or when the target API is below it.
        ArrayList<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(R.drawable.ic_permission_camera, StringDecoder.decode("", ""), getString(R.string.vemultitrack_permission_camera), getString(R.string.vemultitrack_permission_camera_memo)));
        permissionItems.add(new PermissionItem(R.drawable.ic_permission_audio, StringDecoder.decode("", ""), getString(R.string.vemultitrack_permission_audio), getString(R.string.vemultitrack_permission_audio_memo)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String writeExt = StringDecoder.decode("", "");
            permissionItems.add(new PermissionItem(R.drawable.ic_permission_storage, writeExt, getString(R.string.vemultitrack_permission_storage_write), getString(R.string.vemultitrack_permission_storage_write_memo)));
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || CoreUtils.getAppTargetApi() < Build.VERSION_CODES.TIRAMISU) {
            permissionItems.add(new PermissionItem(R.drawable.ic_permission_storage, StringDecoder.decode("", ""), getString(R.string.vemultitrack_permission_storage), getString(R.string.vemultitrack_permission_storage_memo)));
        }
        checkPermission(permissionItems, true);
    }

    /**
     * 导出数据回调
     */
    public interface ExportEndListener {
        /**
         * Receives the exported file path and the export result code.
         */
        void onExportEnd(String path, int code);
    }

}
