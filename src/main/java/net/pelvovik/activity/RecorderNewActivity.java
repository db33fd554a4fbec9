/*
 * Runs a camera capture screen that takes photos or records video segments through RecorderCore
 * and returns the saved file paths to the caller as an activity result. Launch extras set the menu
 * mode, minimum and maximum time, multi-shoot, merging and an optional looping template video. The
 * required order is onCreate, then initView before init, because init and initVideo use the views.
 * Once onCameraPermissionGranted runs, it registers face detection and prepares the recorder. A
 * capture passes from onRecorder through onDelay and an optional countdown to startRecorder.
 * RecorderCallBack then updates mSaveFileList and mRecordTotalTime, and onSuccess either merges
 * the segments or returns the list directly.
 */
package net.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import camera.zoom.ZoomGestureHandler;

import camera.CameraConfigManager;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.BaseVisualFilterConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import net.pelvovik.fragment.recorder.RecorderBeautyFragment;
import net.pelvovik.fragment.recorder.RecorderFilterFragment;
import net.pelvovik.fragment.recorder.RecorderFragment;
import net.pelvovik.fragment.recorder.RecorderMenuListener;
import net.pelvovik.fragment.recorder.RecorderMusicFragment;
import net.pelvovik.fragment.recorder.RecorderToningFragment;
import net.pelvovik.listener.OnEngineFaceListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.ui.ExtVideoView;
import net.pelvovik.ui.GlTouchView;
import net.pelvovik.utils.AppConfiguration;
import net.pelvovik.utils.CheckSDSizeUtils;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.dalrivio.camera.api.manager.CameraConfiguration;

public class RecorderNewActivity extends AbstractRecordActivity implements RecorderMenuListener, OnRecorderFragmentListener {
    /**
     * These keys are shared by newInstance, which writes the intent extras, and init, which reads
     * them back, so both sides always use the same key for each value.
     */
    private static final String MENU_STATUE = StringDecoder.decode("", "");
    private static final String TIME_MAX = StringDecoder.decode("", "");
    private static final String TIME_MIN = StringDecoder.decode("", "");
    private static final String MULTI_SHOOT = StringDecoder.decode("", "");
    private static final String MERGE_MEDIA = StringDecoder.decode("", "");
    private static final String TEMPLATE_MEDIA = StringDecoder.decode("", "");
    /**
     * 相机配置
     */
    private CameraConfiguration mCameraConfig;
    /**
     * 是否合并录制的多段视频
     */
    private boolean mIsMergeMedia = true;
    /**
     * 自动对焦控制
     */
    private GlTouchView mGlTouchView;
    /**
     * 镜头放大
     */
    private ZoomGestureHandler mCameraZoom;
    /**
     * 编辑UI配置
     */
    private UIConfiguration mUIConfiguration;
    /** 是否在前置摄像头 */
    private boolean mIsFrontCamera = true;

    /**
     * Passed both to RecorderConfig.setEnableBeautify and to RecorderCore.enableBeauty in
     * initCamera, and not reassigned anywhere in this class.
     */
    private boolean mCanBeauty = true;
    /**
     * 是否开启多段拍摄
     */
    private boolean mUseMultiShoot = false;
    /***
     * 录制模式
     */
    private int mMenuStatue = 0;
    /**
     * 最大时长
     */
    private int mVideoMaxTime = 0;
    /**
     * 最小时长
     */
    private int mVideoMinTime = 0;
    /**
     * 倍速
     */
    private double mRecordSpeed = 1.0;
    /**
     * 延时时间
     */
    private int mDelayTime = 0;
    /**
     * When true, initCamera hosts the preview in mCameraParentSmall instead of mCameraParent, and
     * only the small zoom button resizes its box; when false, only mIvZoom acts.
     */
    private boolean mIsPreview = false;
    /**
     * 菜单
     */
    private View mMenuView;
    /**
     * Container of the second-level panels; changeFragment shows it and hides mMenuView, and
     * hideFragment reverses that, so only one of the two is visible at a time.
     */
    private View mMenuLevelTwo;
    /**
     * 展示当前界面
     **/
    private BaseFragment mCurrentFragment;
    /**
     * The main menu fragment is created in init and used throughout; the other four panels are
     * created lazily on first open and reused after that.
     */
    private RecorderFragment mRecorderFragment;
    private RecorderBeautyFragment mBeautyFragment;
    private RecorderMusicFragment mMusicFragment;
    private RecorderFilterFragment mFilterFragment;
    private RecorderToningFragment mToningFragment;
    /**
     * 已保存的文件列表
     */
    private final ArrayList<String> mSaveFileList = new ArrayList();
    /**
     * 目前总时长
     */
    private int mRecordTotalTime = 0;
    /**
     * 当前总时间
     */
    private int mCurrentTotalTime;
    /**
     * 录制文件的保存地址
     */
    private String mLocalSaveFileName;
    /**
     * Chosen on every press in onRecorder; it selects shotPicture or startRecord in startRecorder,
     * and gallery insertion or merging in onSuccess.
     */
    private boolean mIsPhoto = true;
    /**
     * These four skin values start at 0.5, seed the beauty panel, are updated by its callback and
     * are reapplied through getNewConfig whenever the recorder reports prepared.
     */
    private float mBeauty = 0.5f; //磨皮
    private float mWhitening = 0.5f;// 美白
    private float mRuddy = 0.5f; //红润
    private float mDetail = 0.5f; //锐化


    /**
     * Only stores the countdown length; the next capture press reads it in onDelay().
     */
    @Override
    public void onDelay(int second) {
        this.mDelayTime = second;
    }

    /**
     * Gate before each capture: low storage only shows a toast and still falls through, while a
     * reached maximum time blocks the capture. Otherwise a zero delay starts at once and a
     * positive one starts the countdown; for example, a delay of 3 shows 3, 2, 1, 0 one second
     * apart and then starts.
     */
    private void onDelay() {
        if (!CheckSDSizeUtils.getSDIsThanCurrentSize(PathUtils.getRdVideoPath())) {

            onAutoToast("", getString(R.string.sd_not_enough_record));
        }
        if (this.mVideoMaxTime != 0 && this.mRecordTotalTime >= this.mVideoMaxTime) {
            onAutoToast("", StringDecoder.decode("", ""));
        } else {
            if (this.mDelayTime <= 0) {
                this.startRecorder();
            } else {
                this.mDelayStep = this.mDelayTime;
                this.mTvDelay.setVisibility(View.VISIBLE);
                this.mHandler.post(this.mRunnableWaiting);
            }
        }
    }

    /**
     * Hides the panel now shown, adds the new one on first use or else just shows it, then slides
     * the second-level container in and hides the main menu; a null fragment leaves the UI as it
     * is.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment)
                    .add(R.id.fragment, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        mMenuLevelTwo.setClickable(true);
        mMenuLevelTwo.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        mMenuLevelTwo.startAnimation(anim);
        mCurrentFragment = fragment;
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * Setting mIsFinish first keeps onStop from resetting the recorder again, and the recorder is
     * released before finish; passing 0, 0 removes the exit transition.
     */
    private void finishCamGate() {
        mIsFinish = true;
        RecorderCore.resetPrepared();
        RecorderCore.onDestory();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Reverse of changeFragment; it also works when no panel is open, since it only hides a
     * non-null current fragment.
     */
    public void hideFragment() {
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mMenuLevelTwo.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);
    }


    /**
     * Taps focus the camera only when it is prepared and the rear lens is active; on the front
     * lens taps are ignored. Extras fall back to 0 for mode and times and to true for multi-shoot
     * and merge when absent.
     */
    private void init() {
        mGlTouchView.setViewHandler(new GlTouchView.ViewHandler() {
            @Override
            public void singleTapUp(final int x, final int y) {
                if (mCameraPrepared && !RecorderCore.isFaceFront()) {
                    RecorderCore.cameraFocus(x, y, null);
                }
            }
        });
        mCameraZoom = new ZoomGestureHandler(this, null);
        mGlTouchView.setZoomHandler(mCameraZoom);
        mRecorderFragment = RecorderFragment.newInstance();
        changeFragment(R.id.menu_fragment, mRecorderFragment);
        mCameraConfig = CameraConfigManager.getInstance().getConfiguration();
        // 获得初始化配置
        mUIConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The front-camera flag starts as the opposite of the configured default-rear setting, and
        // initCamera passes it on to setEnableFront.
        mIsFrontCamera = !mCameraConfig.dafaultRearCamera;
        Intent intent = getIntent();
        if (intent != null) {
            mMenuStatue = intent.getIntExtra(MENU_STATUE, 0);
            mVideoMaxTime = intent.getIntExtra(TIME_MAX, 0);
            mVideoMinTime = intent.getIntExtra(TIME_MIN, 0);
            mUseMultiShoot = intent.getBooleanExtra(MULTI_SHOOT, true);
            mIsMergeMedia = intent.getBooleanExtra(MERGE_MEDIA, true);
            mTemplateMedia = intent.getParcelableExtra(TEMPLATE_MEDIA);
        }
        // Must run after the template extra has been read, because initVideo returns early while
        // mTemplateMedia is null.
        initVideo();
    }

    /**
     * Stays null until the beauty panel reports face-shape values, so the detection path in
     * onDrawFrame stays off until bigEyes or faceLift is above zero.
     */
    private VisualFilterConfig.FaceAdjustment mFaceAdjustment;

    /**
     * Registers a texture callback that watches preview frames without changing them. When face
     * shaping is active, it copies a scaled frame into a Bitmap and hands it to the analyzer, and
     * the result turns face adjustment on or off in RecorderCore.
     */
    private void initAI() {
        // 启动人脸检测引擎
        AnalyzerManager.getInstance().init(this);
        // 预览绘制时把画面数据交给人脸识别，识别到人脸后开启面部美型
        RecorderCore.setTextureCallBack(new IRecorderTextureCallBackEx() {
            // Target length, in pixels, of the shorter side of the downscaled frame sent to
            // detection.
            private static final int MIN_BITMAP = 640;
            private GLES20Canvas mGLES20Canvas;
            private RawTexture mRawTexture;
            private ExtTexture mExtTexture;
            private ByteBuffer mByteBuffer;
            private Bitmap mFrameBitmap;
            // Rotation applied to the texture matrix before readback; set from the camera degree
            // in onGetCameraPreviewSize.
            private int mDegree; // 需要跟随相机角度不断变化
            private int mWidth;
            private int mHeight;
            private int mZoomWidth;
            private int mZoomHeight;
            // Keeps at most one asynchronous detection in flight: realTimeFace sets it, and the
            // callbacks clear it. After a failure whose error matches the decoded value it stays
            // set, so detection stops for the rest of this callback's life.
            private boolean mIsFaceIng = false;

            private void setSize(final int width, final int height) {
                mWidth = width;
                mHeight = height;
            }


            // Draws the camera texture into mRawTexture as a render target, reads width×height
            // RGBA pixels back into mByteBuffer and copies them into a new ARGB_8888 bitmap.
            // glFinish makes the read complete before the copy, and rewind makes the copy start at
            // offset 0. The buffer holds mWidth×mHeight×4 bytes, and onDrawFrame caps the zoom
            // size at the preview size, so the read fits.
            private Bitmap getBitmap(float[] matrix, final int width, final int height) {
                mGLES20Canvas.beginRenderTarget(mRawTexture);
                GLES20Canvas.rotateTextureMatrix(matrix, mDegree);
                mGLES20Canvas.drawTexture(mExtTexture, matrix, 0, 0, width, height);
                ((Buffer) mByteBuffer).clear();

                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
                GLES20.glFinish();
                ((Buffer) mByteBuffer).rewind();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(mByteBuffer);
                mGLES20Canvas.endRenderTarget();
                mGLES20Canvas.deleteRecycledResources();
                ((Buffer) mByteBuffer).clear();
                return bitmap;
            }

            // Returns at once while a detection is pending, so frames arriving in that time are
            // skipped rather than queued.
            private void realTimeFace(float[] matrix) {
                if (mIsFaceIng) {
                    return;
                }
                mIsFaceIng = true;

                mFrameBitmap = getBitmap(matrix, mZoomWidth, mZoomHeight);
                AnalyzerManager.getInstance().asyncFace(mFrameBitmap, new OnEngineFaceListener() {
                    @Override
                    public void onFail(String error) {
                        // 未识别到人脸时关闭面部美型
                        RecorderCore.enableFaceAdjustment(null);
                        // 特定错误时不再继续识别
                        if (!StringDecoder.decode("", "").equals(error)) {
                            mIsFaceIng = false;
                        }
                    }

                    @Override
                    public void onSuccess(PointF[] faces, PointF[] ukeys, float score) {
                        mFaceAdjustment.setFacePoints(faces);
                        // 识别到人脸时，开启面部美型效果
                        RecorderCore.enableFaceAdjustment(mFaceAdjustment);
                        mIsFaceIng = false;
                    }
                });
            }

            @Override
            public int onDrawFrame(int textureId, float[] matrix, int target) {
                if (mWidth > 0 && mHeight > 0) {
                    if (mFaceAdjustment != null && (mFaceAdjustment.getBigEyes() > 0 || mFaceAdjustment.getFaceLift() > 0)) {
                        if (mZoomWidth <= 0 || mZoomHeight <= 0) {
                            if (mWidth > mHeight) {
                                mZoomHeight = MIN_BITMAP;
                                mZoomWidth = (int) (mWidth * 1.0f * MIN_BITMAP / mHeight);
                            } else {
                                mZoomWidth = MIN_BITMAP;
                                mZoomHeight = (int) (mHeight * 1.0f * MIN_BITMAP / mWidth);
                            }
                            if (mWidth < mZoomWidth) {
                                mZoomWidth = mWidth;
                                mZoomHeight = mHeight;
                            }
                        }
                        if (mGLES20Canvas == null) {
                            mGLES20Canvas = new GLES20Canvas();
                            mGLES20Canvas.setSize(mWidth, mHeight);
                            mRawTexture = new RawTexture(mWidth, mHeight, false);
                        }
                        if (mByteBuffer == null) {
                            mByteBuffer = ByteBuffer.allocateDirect(mWidth * 4 * mHeight).order(ByteOrder.LITTLE_ENDIAN);
                        }
                        if (mExtTexture == null || mExtTexture.getId() != textureId) {
                            mExtTexture = new ExtTexture(mGLES20Canvas, (target == 1) ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
                            GLES20.glFinish();
                            mExtTexture.setOpaque(false);
                            mExtTexture.setFlipperVertically(true);
                        }

                        mFrameBitmap = null;
                        realTimeFace(matrix);
                    }
                }
                return textureId;
            }

            @Override
            public void onDrawFrameEnd() {

            }

            @Override
            public void onGetCameraPreviewSize(final int width, final int height, int degree) {
                mWidth = width;
                mHeight = height;
                if (degree % 180 == 90) {
                    setSize(height, width);
                    mDegree = (degree + 180) % 360;
                } else {
                    setSize(width, height);
                    mDegree = degree;
                }
            }
        }, false);
    }

    private RecorderCallBack mRecorderCallBack;

    /**
     * 初始化摄像头
     */
    private void initCamera() {
        BaseVirtual.Size size = AppConfiguration.getRecorderSize(false);
        RecorderConfig config = new RecorderConfig()
                .setVideoSize(size.getWidth(), size.getHeight())
                .setVideoFrameRate(mCameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(AppConfiguration.getRecorderBitrate() * 1000)
                .setEnableFront(mIsFrontCamera)
                .setEnableBeautify(mCanBeauty).setKeyFrameTime(mCameraConfig.recordVideoKeyFrameTime);
        RecorderCore.setRecorderConfig(config);
        if (mRecordPrepared) return;
        mRecordPrepared = true;
        mRecorderCallBack = new RecorderCallBack();
        ViewGroup group = null;
        if (mIsPreview) {
            group = mCameraParentSmall;
        } else {
            group = mCameraParent;
        }
        RecorderCore.prepare(group, mRecorderCallBack);
        RecorderCore.enableBeauty(mCanBeauty);
        RecorderCore.setCameraZoomHandler(mCameraZoom);
        RecorderCore.setMute(mCameraConfig.audioMute);
    }

    private void initMusic() {

    }

    /**
     * The template clip to show beside the camera; only video templates are displayed, and
     * mMediaAsp holds its width divided by its height.
     */
    private MediaObject mTemplateMedia;
    private RelativeLayout mRlVideo;
    private RelativeLayout mPflVideo;
    private RelativeLayout mPflCamera;
    private ImageView mIvZoom;
    private ImageView mIvZoomSmall;
    private ExtVideoView mVideoView;
    private float mMediaAsp;

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        if (mTemplateMedia == null) return;
        if (mTemplateMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) return;

        mRlVideo.setVisibility(View.VISIBLE);
        // Toggles the template box between a 32dp square and its full size: a box wider than 32dp
        // collapses, otherwise it expands from 200dp using mMediaAsp, which is set further down
        // before any click can occur.
        mIvZoom.setOnClickListener(v -> {
            int minWidth = CoreUtils.dip2px(this, 32);
            int minHeight = CoreUtils.dip2px(this, 200);
            if (!mIsPreview) {
                if (mPflVideo.getWidth() > minWidth) {
                    mIvZoom.setImageResource(R.drawable.ic_recorder_zoom_in);
                    minHeight = minWidth;
                } else {
                    if (mMediaAsp > 1) {
                        minWidth = minHeight;
                        minHeight = (int) (minHeight / mMediaAsp);
                    } else {
                        minWidth = (int) (minHeight * mMediaAsp);
                    }
                    mIvZoom.setImageResource(R.drawable.ic_recorder_zoom_out);
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPflVideo.getLayoutParams();
                params.width = minWidth;
                params.height = minHeight;
                mPflVideo.setLayoutParams(params);


            }
        });


        // The same collapse and expand toggle for the small camera box, active only while
        // mIsPreview is true.
        mIvZoomSmall.setOnClickListener(v -> {

            int minWidth = CoreUtils.dip2px(this, 32);
            int minHeight = CoreUtils.dip2px(this, 200);
            if (mIsPreview) {
                if (mPflCamera.getWidth() > minWidth) {
                    mIvZoomSmall.setImageResource(R.drawable.ic_recorder_zoom_in);
                    minHeight = minWidth;
                } else {
                    if (mMediaAsp > 1) {
                        minWidth = minHeight;
                        minHeight = (int) (minHeight / mMediaAsp);
                    } else {
                        minWidth = (int) (minHeight * mMediaAsp);
                    }
                    mIvZoomSmall.setImageResource(R.drawable.ic_recorder_zoom_out);

                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPflCamera.getLayoutParams();
                params.width = minWidth;
                params.height = minHeight;
                mPflCamera.setLayoutParams(params);

            }
        });


        mMediaAsp = mTemplateMedia.getWidth() * 1f / mTemplateMedia.getHeight();
        int width = CoreUtils.dip2px(this, 200);
        int height;

        if (mMediaAsp > 1) {
            height = (int) (width / mMediaAsp);
        } else {
            height = width;
            width = (int) (width * mMediaAsp);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPflVideo.getLayoutParams();
        params.width = width;
        params.height = height;
        mPflVideo.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mPflCamera.getLayoutParams();
        params2.width = width;
        params2.height = height;
        mPflCamera.setLayoutParams(params2);

        String filePath = mTemplateMedia.getMediaPath();
        mVideoView.setVideoURI(Uri.parse(filePath));
        mVideoView.setOnPreparedListener(mp -> {
            mVideoView.start();
            mVideoView.setVolume(0f);
        });
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.start();
        });
    }

    /**
     * The preview layout is reset to full width, wrapped height and zero margins before the
     * remaining views are bound to fields.
     */
    private void initView() {
        mCameraParent = (RelativeLayout) $(R.id.camera_parent);
        PreviewFrameLayout preview = (PreviewFrameLayout) $(R.id.camera_preview);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        preview.setLayoutParams(lp);
        preview.setAspectRatio(0.0);
        mGlTouchView = (GlTouchView) $(R.id.gl_touch);
        mTvDelay = (TextView) $(R.id.waiting_text);
        mMenuView = $(R.id.menu_fragment);
        mMenuLevelTwo = $(R.id.fragment);
        mRlVideo = (RelativeLayout) $(R.id.rl_video);
        mPflVideo = (RelativeLayout) $(R.id.pfl_video);
        mVideoView = (ExtVideoView) $(R.id.video);
        mIvZoom = (ImageView) $(R.id.iv_zoom);
        mPflCamera = (RelativeLayout) $(R.id.camera_preview_small);
        mCameraParentSmall = (RelativeLayout) $(R.id.camera_parent_small);
        mIvZoomSmall = (ImageView) $(R.id.iv_zoom_small);
    }

    /**
     * With two or more files, builds MediaObjects and fast-exports them into one new MP4; paths
     * that throw InvalidArgumentException are left out of the merge. On success every original
     * file is deleted and the list becomes just the merged path before onResult. With zero or one
     * file, the method returns the list as is.
     */
    private void mergeMedia() {

        if (this.mSaveFileList.size() > 1) {
            ArrayList<MediaObject> list = new ArrayList();
            Iterator iterator = this.mSaveFileList.iterator();

            while (iterator.hasNext()) {
                String file = (String) iterator.next();

                try {
                    MediaObject mo = new MediaObject(file);
                    list.add(mo);
                } catch (InvalidArgumentException e) {
                }
            }

            mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
            ExportUtils.fastExport(this, list, null, mLocalSaveFileName, new ExportListener() {
                @Override
                public void onExportStart() {
                    SysAlertDialog.showLoadingDialog(RecorderNewActivity.this, null);
                }

                @Override
                public boolean onExporting(int current, int total) {
                    return true;
                }

                @Override
                public void onExportEnd(int result, int total, String path) {
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        Iterator fileIterator = RecorderNewActivity.this.mSaveFileList.iterator();

                        while (fileIterator.hasNext()) {
                            String file = (String) fileIterator.next();
                            Utils.cleanTempFile(file);
                        }

                        RecorderNewActivity.this.mSaveFileList.clear();
                        RecorderNewActivity.this.mSaveFileList.add(mLocalSaveFileName);
                        RecorderNewActivity.this.onResult();
                    }

                }
            });
        } else {
            this.onResult();
        }
    }

    /**
     * Writes the launch extras under the same keys that init reads, then starts this activity for
     * a result with a fade transition.
     */
    public static void newInstance(Activity activity, int menu, int max, int min, boolean multiShoot, boolean mergeMedia, MediaObject templateMedia, final int requestCode) {
        Intent intent = new Intent(activity, RecorderNewActivity.class);
        intent.putExtra(MENU_STATUE, menu);
        intent.putExtra(TIME_MAX, max);
        intent.putExtra(TIME_MIN, min);
        intent.putExtra(MULTI_SHOOT, multiShoot);
        intent.putExtra(MERGE_MEDIA, mergeMedia);
        intent.putExtra(TEMPLATE_MEDIA, templateMedia);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onDeleteMusic() {
        RecorderCore.clearMusic();
    }

    /**
     * Back is handled in priority order. An open panel gets it first, and a return of -1 means it
     * was not consumed. Next, a running countdown is cancelled. Then the main menu fragment may
     * consume it. Last, the screen exits, asking for confirmation first when captures exist.
     * Visibility 0 is View.VISIBLE.
     */
    @Override
    public void onBackPressed() {
        if (this.mMenuLevelTwo.getVisibility() != 0 || this.mCurrentFragment == null || this.mCurrentFragment.onBackPressed() == -1) {
            if (this.mTvDelay.getVisibility() == 0) {
                this.mHandler.removeCallbacks(this.mRunnableWaiting);
            } else if (this.mRecorderFragment.onBackPress() == -1) {
                if (this.mSaveFileList.size() > 0) {
                    this.onGiveUpAlert();
                } else {
                    this.finishCamGate();
                }
            }
        }
    }

    /**
     * Delete removes every captured file and clears the list before calling onBackPressed again,
     * so the re-entered call takes the exit path instead of showing this dialog again.
     */
    private void onGiveUpAlert() {

        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.template_type), getString(R.string.del), R.color.confirm_exits, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Iterator iterator = mSaveFileList.iterator();

                        while (iterator.hasNext()) {
                            String file = (String) iterator.next();
                            Utils.cleanTempFile(file);
                        }
                        mSaveFileList.clear();
                        onBackPressed();
                    }
                }, getString(R.string.cancel), R.color.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Face detection registers its texture callback before initCamera prepares the recorder.
     */
    @Override
    public void onCameraPermissionGranted() {
        RecorderCore.registerOSD(null);
        initMusic();
        initAI();
        initCamera();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    /**
     * hideVirtualBar runs before super.onCreate. initView must come before init, which reads the
     * views, and permission checking comes last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        CoreUtils.hideVirtualBar(this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recordder_new);
        initView();
        init();
        checkPermission();
    }

    /**
     * Out-of-range indexes are ignored. The file's duration is subtracted from the total only when
     * it parses as a MediaObject, but the file is deleted either way and the menu list is
     * refreshed.
     */
    @Override
    public void onDeleteFile(int index) {
        if (index < 0 || index >= this.mSaveFileList.size()) return;
        String file = mSaveFileList.remove(index);
        try {
            MediaObject mo = new MediaObject(file);
            mRecordTotalTime -= Utils.s2ms(mo.getDuration());
        } catch (InvalidArgumentException e) {
        }
        Utils.cleanTempFile(file);
        mRecorderFragment.setSaveFile(mSaveFileList);
    }

    /**
     * Detaches the touch handlers and drops every pending handler message, including a running
     * countdown, so no callback reaches the destroyed activity; the analyzer is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mGlTouchView != null) {
            mGlTouchView.setViewHandler(null);
            mGlTouchView.setZoomHandler(null);
            mGlTouchView = null;
        }

        mCameraZoom = null;
        mRecorderCallBack = null;
        mHandler.removeCallbacksAndMessages(null);
        AnalyzerManager.getInstance().release();
    }

    /**
     * The panel is built once. A null FilterInfo removes the lookup filter; otherwise the filter
     * file and its default strength are applied. onToning switches to the toning panel.
     */
    @Override
    public void onFilter() {
        if (mFilterFragment == null) {
            mFilterFragment = RecorderFilterFragment.newInstance(mUIConfiguration.mResTypeUrl, mUIConfiguration.filterUrl);
            mFilterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void videoPause() {

                }

                @Override
                public void videoStart() {

                }

                @Override
                public void onFilter(FilterInfo info) {
                    if (info == null)
                        RecorderCore.setLookupFilter(null);
                    else {
                        BaseVisualFilterConfig filterConfig = info.getLookupConfig();
                        RecorderCore.setLookupFilter(filterConfig.getFilterFilePath());
                        RecorderCore.setFilterValue(filterConfig.getDefaultValue());
                    }
                }

                @Override
                public void onToning() {
                    RecorderNewActivity.this.onToning();
                }
            });
        }
        changeFragment(mFilterFragment);
    }

    @Override
    public void onFlash() {
        onFlashModeClick();
    }

    /**
     * On the front camera the flash is forced off; on the rear camera it toggles the current mode.
     * checkFlashMode then syncs the button.
     */
    @Override
    public void onFlashModeClick() {
        if (mIsFrontCamera) {
            RecorderCore.setFlashMode(false);
        } else {
            RecorderCore.setFlashMode(!RecorderCore.getFlashMode());
        }
        checkFlashMode();
    }

    /**
     * clearMusic before addMusic keeps a single background track, and the chosen name is shown on
     * the main menu.
     */
    @Override
    public void onMusic() {
        if (mMusicFragment == null) {
            mMusicFragment = RecorderMusicFragment.newInstance(mUIConfiguration.soundTypeUrl,
                    mUIConfiguration.soundUrl, mUIConfiguration.mCloudAuthorizationInfo);
            mMusicFragment.setMusicListener((music, name) -> {
                RecorderCore.clearMusic();
                RecorderCore.addMusic(music);
                mRecorderFragment.setMusic(name);
            });
        }
        changeFragment(mMusicFragment);
    }

    /**
     * Reads the lens back from RecorderCore, so mIsFrontCamera follows the actual camera, and
     * enables the flash button only for the rear lens.
     */
    @Override
    public void checkFlashMode() {
        mIsFrontCamera = RecorderCore.isFaceFront();
        if (mRecorderFragment != null) {
            mRecorderFragment.setEnabledFlash(!mIsFrontCamera);
        }

    }

    @Override
    public int getMenuStatue() {
        return mMenuStatue;
    }

    /**
     * On first creation the panel is seeded with the stored skin values. Skin changes are stored
     * and applied at once. Face-shape values create mFaceAdjustment on first use, which starts the
     * detection path in onDrawFrame.
     */
    @Override
    public void onBeauty() {

        if (mBeautyFragment == null) {
            mBeautyFragment = RecorderBeautyFragment.newInstance();
            mBeautyFragment.setData(mBeauty, mWhitening, mRuddy, mDetail);

            mBeautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {

                @Override
                public void videoPause() {

                }

                @Override
                public void videoStart() {

                }

                @Override
                public void onBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
                    mRuddy = skinBeauty.getRuddy();
                    mWhitening = skinBeauty.getWhitening();
                    mBeauty = skinBeauty.getBeauty();
                    mDetail = skinBeauty.getBeautyDetail();
                    RecorderCore.enableBeauty(skinBeauty);
                }

                @Override
                public void onFiveSense(float big, float fl, BeautyFaceInfo info) {
                    if (mFaceAdjustment == null) {
                        mFaceAdjustment = new VisualFilterConfig.FaceAdjustment();
                    }
                    // 设置面部美型参数
                    mFaceAdjustment.setBigEyes(big).setFaceLift(fl);
                }
            });

        }

        changeFragment(mBeautyFragment);
    }

    /**
     * True once the recorded total reaches the minimum; for example, with a minimum of 3000 and a
     * total of 2500 this returns false, and with a minimum of 0 it is always true.
     */
    @Override
    public boolean isNext() {
        return this.mVideoMinTime <= this.mRecordTotalTime;
    }

    @Override
    public void onNext() {
        onSuccess();
    }

    /**
     * Stops an active recording when the screen leaves the foreground; the segment is then
     * finalised through onRecordEnd.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (RecorderCore.isRecording()) {
            stopRecorder();
        }
    }

    /**
     * The same button starts and stops: pressing it while recording stops, otherwise it goes
     * through the checks and countdown in onDelay.
     */
    @Override
    public void onRecorder(boolean photo) {
        mIsPhoto = photo;
        if (RecorderCore.isRecording()) {
            stopRecorder();
        } else {
            onDelay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the deferred recorder reset that onStop may have scheduled.
        mRecycleCamera = false;
        try {
            if (AppConfiguration.isTrainingCaptureVideo()) {
                AppConfiguration.setTrainingCaptureVideo(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSpeed(double speed) {
        mRecordSpeed = speed;
    }

    /**
     * Unless finishing or the permission is missing, the recorder is reset when the activity
     * stops. During a recording the reset is deferred by setting mRecycleCamera, and onRecordEnd
     * performs it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!mIsFinish && permissionGranted) {
            if (RecorderCore.isRecording()) {
                mRecycleCamera = true;
            } else {
                mRecycleCamera = false;
                RecorderCore.resetPrepared();
            }
        }
    }

    @Override
    public void onSure() {
        hideFragment();
    }

    @Override
    public void onSwitch() {
        onSwitchCameraButtonClick();
    }

    /**
     * The flash is turned off before leaving the rear lens, because the front lens has no flash
     * control here. After the switch, the flag and button are resynced and the focus view updated.
     */
    @Override
    public void onSwitchCameraButtonClick() {
        if (!mIsFrontCamera) {
            RecorderCore.setFlashMode(false);
        }

        RecorderCore.switchCamera();
        checkFlashMode();
        mGlTouchView.updateFocus();
    }

    /**
     * Built once; tone settings are converted through Utils.getFilterList and applied as the
     * recorder's tone list, and onFilter switches back to the filter panel.
     */
    private void onToning() {
        if (mToningFragment == null) {
            mToningFragment = RecorderToningFragment.newInstance();
            mToningFragment.setCallback(new RecorderToningFragment.OnToningListener() {
                @Override
                public void onData(IMediaParamImp mMediaParam) {
                    RecorderCore.setToneList(Utils.getFilterList(mMediaParam));
                }

                @Override
                public void onFilter() {
                    RecorderNewActivity.this.onFilter();
                }
            });
        }

        changeFragment(mToningFragment);
    }

    /**
     * Returns the current file list with RESULT_OK and then releases the recorder and finishes.
     */
    private void onResult() {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), mSaveFileList);
        setResult(RESULT_OK, intent);
        finishCamGate();
    }

    /**
     * With no captures, the activity finishes without setting a result. Photos are inserted into
     * the gallery, and the list is replaced by the gallery paths that came back non-null. Video
     * segments are merged when mIsMergeMedia is set, otherwise returned as they are.
     */
    private void onSuccess() {
        if (mSaveFileList.size() <= 0) {
            finishCamGate();
        } else {
            if (mIsPhoto) {
                List<String> pathlist = new ArrayList<>();
                for (String path :
                        mSaveFileList) {
                    String inertPath = insertPicToGallery(path);
                    if (inertPath != null) {
                        pathlist.add(inertPath);
                    }
                }
                mSaveFileList.clear();
                mSaveFileList.addAll(pathlist);
                onResult();
            } else {
                if (mIsMergeMedia) {
                    mergeMedia();
                } else {
                    onResult();
                }
            }
        }
    }

    /**
     * Template mode allows twice the base time and requires the base time; for example, a baseTime
     * of 3000 gives max 6000 and min 3000, with multi-shoot off and merging on.
     */
    public static void onTemplate(Activity activity, MediaObject media, int menu, int baseTime, int requestCode) {
        newInstance(activity, menu, baseTime * 2, baseTime, false, true, media, requestCode);
    }

    /**
     * Shows the current step, then counts down once per second and starts the capture when the
     * step reaches 0; it repeats by posting itself.
     */
    private final Runnable mRunnableWaiting = new Runnable() {
        @Override
        public void run() {
            RecorderNewActivity.this.mTvDelay.setText(String.valueOf(RecorderNewActivity.this.mDelayStep));
            if (RecorderNewActivity.this.mDelayStep <= 0) {
                RecorderNewActivity.this.startRecorder();
                return;
            }
            RecorderNewActivity.this.mDelayStep--;
            RecorderNewActivity.this.mHandler.postDelayed(RecorderNewActivity.this.mRunnableWaiting, 1000L);
        }
    };

    /**
     * Closes any panel, hides the countdown and switches the record button to match
     * RecorderCore.isRecording.
     */
    private void recordUI() {
        onSure();
        this.mTvDelay.setVisibility(View.GONE);
        this.mRecorderFragment.setRecorderUI(RecorderCore.isRecording());
    }

    /**
     * Its initial 5 is overwritten by mDelayTime in onDelay before each countdown starts.
     */
    private int mDelayStep = 5;
    /**
     * Set by onStop when the recorder must be reset only after the current recording ends.
     */
    private boolean mRecycleCamera = false;
    private boolean mIsFinish = false;
    private TextView mTvDelay;
    private RelativeLayout mCameraParent;
    private RelativeLayout mCameraParentSmall;


    /**
     * Receives recorder events and turns them into UI and state changes: prepared and camera
     * status, progress, photo results and segment begin, fail and end.
     */
    public class RecorderCallBack implements IRecorderCallBackShot {
        /**
         * A failure sets this, so the next onRecordBegin skips the recording UI and only clears
         * the flag again.
         */
        private boolean mIsFailed = false;

        @Override
        public void onPermissionFailed(int code, String path) {
            RecorderNewActivity.this.mLocalSaveFileName = null;
        }

        @Override
        public void onGetRecordStatus(int second, final int seconds, final int moment) {
            mCurrentTotalTime = mRecordTotalTime + second;
            if (mVideoMaxTime != 0 && mCurrentTotalTime > mVideoMaxTime) {
                RecorderNewActivity.this.stopRecorder();
            }

            String expireTime = Utils.stringForTime(mRecordTotalTime + second, false, true);
            mRecorderFragment.screenDuration(expireTime, seconds);
        }

        @Override
        public void onPrepared(int code, String path) {
            if (code == 1) {
                RecorderCore.enableBeauty(getNewConfig());
                startOpenCamGate();  // 启动成功进行相机工作
            }
        }

        @Override
        public void onCamera(int code, String path) {
            if (code == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            } else if (code >= 1) {
                mIsFrontCamera = RecorderCore.isFaceFront();

            }
        }

        @Override
        public void onScreenShot(final int code, final String path) {
            if (code == 1) {
                shootSound();
                mSaveFileList.add(path);
                if (mUseMultiShoot) {
                    showSaveFile();
                } else {
                    onSuccess();
                }
            } else {
                new StringBuilder().append(StringDecoder.decode("", "")).append(code)
                        .append(" ").append(path);
            }
        }

        @Override
        public void onRecordBegin(int code, String path) {

            if (!mIsFailed && code == 1) {
                recordUI();
            } else {
                mIsFailed = false;
            }

        }

        @Override
        public void onRecordFailed(int code, String path) {

            mIsFailed = true;
            if (code == -3) {

                onAutoToast(getString(R.string.dialog_tips), getString(R.string.permission_audio_error_p_allow));
            } else if (code == -16) {

                onAutoToast(getString(R.string.dialog_tips), getString(R.string.error_code, code));
            }
            RecorderNewActivity.this.mLocalSaveFileName = null;
        }

        @Override
        public void onRecordEnd(int code, String path) {
            if (RecorderNewActivity.this.mRecycleCamera) {
                RecorderNewActivity.this.mRecycleCamera = false;
                RecorderCore.resetPrepared();
            }
            recordUI();
            if (code >= 1) {
                VideoConfig config = new VideoConfig();
                int totalTime = 0;
                float duration = VirtualVideo.getMediaInfo(mLocalSaveFileName, config);
                totalTime = Utils.s2ms(duration); //转换成毫秒值
                mRecordTotalTime += totalTime;
                mCurrentTotalTime = mRecordTotalTime;
                mSaveFileList.add(mLocalSaveFileName);
            }

            showSaveFile();
        }
    }

    private void showSaveFile() {
        mRecorderFragment.setSaveFile(mSaveFileList);
    }

    /**
     * Runs only the first time per prepared state; it closes the camera-failure dialog and marks
     * the camera ready.
     */
    private void startOpenCamGate() {
        if (mCameraPrepared) return;
        closeCameraFailedDialog();
        mCameraPrepared = true;
    }

    /**
     * Each video segment gets a fresh MP4 path in mLocalSaveFileName, which onRecordEnd reads to
     * measure and store the segment. Photos are shot at the configured recorder size.
     */
    private void startRecorder() {

        RecorderCore.setOrientation(0);
        mTvDelay.setVisibility(View.GONE);
        if (mIsPhoto) {
            BaseVirtual.Size size = AppConfiguration.getRecorderSize(false);
            RecorderCore.shotPicture(true, PathUtils.getShotPath(false), size.width, size.height, 100);
        } else {
            mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
            try {
                RecorderCore.startRecord(mLocalSaveFileName, null, mRecordSpeed);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stops only when a recording is active, so extra calls from onPause or the status callback
     * have no effect.
     */
    private void stopRecorder() {
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
        }
    }

    /**
     * Builds a SkinBeauty from the four stored values, so onPrepared restores the last settings
     * after the recorder is prepared again.
     */
    private VisualFilterConfig.SkinBeauty getNewConfig() {
        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(mBeauty);

        skinBeauty.setBeauty(mBeauty);
        skinBeauty.setWhitening(mWhitening);
        skinBeauty.setRuddy(mRuddy);
        skinBeauty.setBeautyDetail(mDetail);

        return skinBeauty;
    }


}
