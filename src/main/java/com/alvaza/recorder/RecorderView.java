/*
 * Shows a camera preview on a GL surface through a SurfaceRenderer, lets callers add effect layers
 * and filters, takes still pictures and drives video and audio recording. The renderer's callbacks
 * report surface readiness, prepare each frame and hand textures to extra-draw or texture
 * callbacks. A private handler thread runs numbered messages that start the preview, render
 * frames, toggle layers and release or switch the camera. A picture request stores a PendingShot
 * under a shared lock; each prepared frame checks it and either asks the renderer for a snapshot
 * or posts a camera capture, and the result is saved or handed to a callback on a pool thread.
 * Recording goes through a Recorder fed by an AudioRecorder2, unless the configuration selects
 * simulated recording, in which case no Recorder is created.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.FrameWrapper;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderExtraDrawFrameListener;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.FilterParam;
import com.alvaza.recorder.modal.Frame;

import app.camera.CameraOrientation;
import app.camera.CameraSizeUtils;
import app.camera.ErrorLogger;
import app.camera.PictureSizeSelector;
import app.camera.ShotHandler;
import com.alvaza.internal.VideoConfig2;
import app.timeline.CoreInitChecker;
import app.timeline.EffectRegistry;
import shot.PendingShot;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the handler thread's message callback and as the audio recorder's listener, so audio
 * data, audio errors and recording changes arrive here and are forwarded to the Recorder.
 */
@SuppressLint("ViewConstructor")
class RecorderView extends GL2ViewBase
        implements Handler.Callback, AudioRecorder2.AudioRecorderListener {
    private static final String TAG = "RecorderCore(Preview)";
    private static final SparseIntArray ORIENTATION_MAP = new SparseIntArray();
    /**
     * Monitor for pendingShot and its flags, taken by the frame callbacks, the snapshot listener,
     * focus completion and the picture requests; previewDelay and recordPaused use the view's own
     * monitor instead.
     */
    private final Object lock = new Object();
    /**
     * A broadcast carrying a VisualCustomFilter in the "_custom_filter" extra is applied through
     * queueEvent rather than on the receiver's thread; other actions, or a missing extra, are
     * ignored.
     */
    private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_register_custom_filter")) {
                final VisualCustomFilter filter = (VisualCustomFilter) intent
                        .getSerializableExtra("_custom_filter");
                if (filter != null) {
                    queueEvent(() -> registerFilter(filter));
                }
            }
        }

        private void registerFilter(VisualCustomFilter filter) {
            previewUtil.applyFilter(filter);
        }
    };

    static {
        ORIENTATION_MAP.append(0, 90);
        ORIENTATION_MAP.append(1, 0);
        ORIENTATION_MAP.append(2, 270);
        ORIENTATION_MAP.append(3, 180);
    }

    /**
     * Requested preview width at index 0 and height at index 1; only read when the configured
     * aspect ratio is NaN, to derive a video size.
     */
    private final int[] previewSize;
    ICameraZoomHandler zoomHandler;
    private final RecorderPreviewUtil previewUtil;
    private final Camera2Preview cameraPreview;
    private HandlerThread handlerThread;
    private SurfaceRenderer renderer;
    private int orientation;
    private AudioRecorder2 audioRecorder;
    /**
     * True only for the frame on which onPrepareFrame requested a snapshot, so the frame responder
     * grabs shotBitmap from that same frame.
     */
    private boolean pictureTaking;
    /**
     * Set when a picture request is accepted and cleared when the shot finishes or its capture
     * data arrives; while set, further takePicture and shotPicture calls are rejected.
     */
    private boolean pictureBusy;
    private long shotStartTime;
    private Recorder recorder;
    /**
     * Milliseconds to wait before the next render message; the add-effect methods and switchCamera
     * set it to 100 and each render message resets it to 0.
     */
    private int previewDelay;
    private PendingShot pendingShot;
    private CameraMedia cameraMedia;
    /**
     * Set by the first successful message 1 and cleared on every renderer size change; the layer
     * add and remove methods return null or false while it is false.
     */
    boolean previewReady;
    /**
     * While true, switchCamera refuses a second request.
     */
    volatile boolean switchingCamera;
    /**
     * While true, incoming preview frames no longer schedule render messages; pausePreview sets it
     * and the add-effect methods clear it.
     */
    private boolean recordPaused;
    SurfaceTexture surfaceTexture;
    private long snapshotStartTime;
    boolean rendererReady;

    private final Handler handler;
    /**
     * Checked by the frame responder, isRecordBlocked and getSensorOrientation;
     * releaseCameraSession clears it.
     */
    boolean fixedAspect;

    /**
     * In codec mode the surface is translucent with a 16-bit depth and 8-bit stencil buffer, drawn
     * above other windows with transparent clear and overlay colors; otherwise it is opaque with
     * no depth buffer. No renderer is set up in the layout editor.
     */
    public RecorderView(Context context, int[] previewSize, boolean isCodecMode) {
        super(context);
        this.previewSize = previewSize;

        if (!isInEditMode()) {
            if (isCodecMode) {
                initRenderer(true, 16, 8);
                setZOrderMediaOverlay(true);
                setZOrderOnTop(true);
                renderer.setClearColor(0);
                renderer.setOverlayColor(0);
            } else initRenderer(false, 0, 8);
        }
        // The thread must be running before handler is built on its Looper; every message code in
        // handleMessage arrives through that handler.
        handlerThread = new HandlerThread("RecorderPThread-" + hashCode());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);

        // With simulated recording enabled no Recorder is built, so recorder stays null and the
        // recording paths branch on isEnableSimulateRecord or check for null.
        if (!getRecordConfig().isEnableSimulateRecord()) {
            recorder = new Recorder(RecorderManager.getInstance().getSourceType());
            // When the recorder reports through its listener, the audio recorder is stopped and
            // dropped, so the next startAudioRecord creates a fresh one.
            recorder.setListener(this::stopAudioRecorder);
        }

        // previewUtil is built after recorder and renderer because it takes both; the renderer
        // callbacks registered in initRenderer only read previewUtil once they fire.
        previewUtil = new RecorderPreviewUtil(getContext(), renderer, recorder, handler);
        if (isCodecMode) recorder.setRotation(Color.GREEN);

        cameraPreview = new Camera2Preview(this);

        // Registered here and unregistered at the start of releaseResources.
        IntentFilter filter = new IntentFilter("action_register_custom_filter");
        EffectRegistry.getInstance().registerReceiver(filterReceiver, filter);
    }

    /**
     * Throws IllegalStateException if the core has not been initialized. Requests an OpenGL ES 3
     * context, configures EGL, then sets fit mode, aspect scale and maximum texture size before
     * registering the listeners; setRenderer comes last so all of them are in place when rendering
     * starts. A fit mode other than the three handled values leaves the renderer's default.
     */
    public void initRenderer(boolean translucent, int depthSize, int stencilSize) {
        if (!CoreInitChecker.isInitialized())
            throw new IllegalStateException("RecorderCore not initialized!");
        setEGLContextClientVersion(3);
        setupEGL(translucent, depthSize, stencilSize);
        renderer = new SurfaceRenderer(this);

        AspectRatioFitMode fitMode = getRecordConfig().getAspectRatioFitMode();
        if (fitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            renderer.setFitMode(0);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            renderer.setFitMode(1);
        } else if (fitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            renderer.setFitMode(2);
        }

        fixRendererAspect();
        updateRenderSize();
        renderer.setStateListener(new SurfaceRenderer.RenderStateListener() {
            @Override
            public void onSizeChanged(SurfaceRenderer renderer, int width, int height) {
                // Any size change drops both readiness flags, so layer calls fail until
                // onFeatureApplied posts message 1 again and the handler sets them back.
                previewReady = false;
                rendererReady = false;
                previewUtil.configure(width, height);
                LogUtil.i(TAG, String.format("onInitializing size:(%d,%d)", width, height));
            }

            // capturePicture reads pendingShot, so it runs under the lock; onPrepareFrame reaches
            // it through post.
            private void capturePictureLocked() {
                synchronized (lock) {
                    capturePicture();
                }
            }

            @Override
            public void onFrameRendered(SurfaceRenderer renderer, long timestamp) {
                // An extra-draw listener of the richer type takes precedence; the texture
                // callback's end hook runs only when no such listener is registered.
                if (RecorderManager.getInstance().getExtraDrawListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getExtraDrawListener()).onDrawFrameEnd();
                } else if (RecorderManager.getInstance().getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                    ((IRecorderTextureCallBackEx) RecorderManager.getInstance().getTextureCallBack()).onDrawFrameEnd();
                }
            }

            @Override
            public void onViewDestroyed(SurfaceRenderer renderer) {
                // Detaching the frame listener stops frame-available callbacks during teardown;
                // the recorder transmit is torn down only when a real Recorder is in use.
                if (surfaceTexture != null) surfaceTexture.setOnFrameAvailableListener(null);
                if (RecorderManager.getInstance().getExtraDrawListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getExtraDrawListener()).onDestroyed();
                }
                if (!getRecordConfig().isEnableSimulateRecord()) {
                    if (recorder != null) recorder.uninitializeTransmit();
                }
            }

            @Override
            public void onFeatureApplied(SurfaceRenderer renderer) {
                // A missing preview surface yields state -6 and a present one yields 1; message 1
                // carries the state to handleMessage. For state 1 with a real recorder, the
                // transmit is set up with the EGL context current on the thread running this
                // callback.
                surfaceTexture = previewUtil.getPreviewSurface();
                int state = surfaceTexture == null ? -6 : 1;
                if (state == 1) {
                    if (!getRecordConfig().isEnableSimulateRecord()) {
                        if (recorder != null) {
                            recorder.configure(renderer);
                            recorder.initTransmit(EGL14.eglGetCurrentContext());
                        }
                    }
                }
                handler.obtainMessage(1, state, 0).sendToTarget();
            }

            @Override
            public int onPrepareFrame(SurfaceRenderer r) {
                // Returns 1 only on a frame where a shot is pending, needs no further focusing and
                // has hasSnapshot false, and flags pictureTaking for the frame responder. A shot
                // with hasSnapshot true instead schedules one capturePicture call through post,
                // and captureScheduled keeps later frames from scheduling it again. An autofocus
                // shot waits frame after frame until markFocusDone sets focusDone; a center focus,
                // for example, completes about 800 ms later.
                synchronized (lock) {
                    if (pendingShot != null && (!pendingShot.autoFocus || pendingShot.focusDone)) {
                        if (!pendingShot.hasSnapshot) {
                            pictureTaking = true;
                            snapshotStartTime = System.currentTimeMillis();
                            return 1;
                        } else if (!pendingShot.captureScheduled) {
                            pendingShot.captureScheduled = true;
                            post(this::capturePictureLocked);
                        }
                    }
                }
                // Reached when no snapshot is requested this frame, including frames where a
                // capture was only scheduled.
                pictureTaking = false;
                if (RecorderManager.getInstance().getExtraDrawListener() instanceof RecorderExtraDrawFrameListener) {
                    ((RecorderExtraDrawFrameListener) RecorderManager.getInstance().getExtraDrawListener()).onDrawFrameBegin();
                }
                return 0;
            }
        });
        renderer.setMessageListener(new SurfaceRenderer.MessageListener() {
            @Override
            public void onMessage(SurfaceRenderer surfaceRenderer, int what, int arg1, Object obj) {
                RecorderManager.getInstance().notifyInfo(what, arg1, obj);
            }
        });
        renderer.setFrameResponder(new SurfaceRenderer.FrameResponder() {
            // Reused across frames together with mMtx, so the extra-draw listener receives the
            // same frame object each time.
            private ExtraDrawFrame extraDrawFrame;
            private final float[] mMtx = new float[16];

            // Loads the surface texture's transform into mgl and describes the frame with the
            // configured video size; degress is the camera orientation turned by 180, so 90 gives
            // 270 and 270 gives 90.
            private void fillFrame(ExtraDrawFrame extra, float[] mgl, int textureId, int textureTarget) {
                surfaceTexture.getTransformMatrix(mgl);
                extra.textureId = textureId;
                extra.width = getRecordConfig().getVideoWidth();
                extra.height = getRecordConfig().getVideoHeight();
                extra.degress = (cameraPreview.orientation + 180) % 360;
                extra.flags = textureTarget;
            }

            // Builds its own frame and matrix so a snapshot does not disturb the reused
            // extraDrawFrame. For a 720x1280 video size at degress 270, the 90-degree branch gives
            // h 1280 and w 720; scaledSide becomes 1280*720/1280 = 720, h stays 1280, and the
            // bitmap is created 1280 wide and 720 high, since h is passed as the width.
            private Bitmap captureBitmap(SurfaceRenderer renderer, int textureId, int textureTarget) {
                float[] mgl = new float[16];
                ExtraDrawFrame frame = new ExtraDrawFrame();
                frame.internalObj = new FrameWrapper(renderer, null);
                fillFrame(frame, mgl, textureId, textureTarget);
                int h, w;
                if ((frame.degress % 180) == 90) {
                    h = frame.height;
                    w = frame.width;
                } else {
                    h = frame.width;
                    w = frame.height;
                }
                int largeSide = Math.max(h, w);
                int scaledSide;
                if (h > w) {
                    scaledSide = (int) (largeSide * w * 1.0f / h);
                } else {
                    scaledSide = largeSide;
                    largeSide = (int) (largeSide * h * 1.0f / w);
                }
                if (h >= largeSide) {
                    h = largeSide;
                    w = scaledSide;
                }
                return createBitmapFromFrame(frame, h, w);
            }

            @Override
            public long handle(SurfaceRenderer renderer, int textureId, int textureTarget, Object eglContext) {
                if (pictureTaking) {
                    synchronized (lock) {
                        if (pendingShot != null && !TextUtils.isEmpty(pendingShot.savePath)
                                && pendingShot.shotBitmap == null) {
                            pendingShot.shotStart = previewUtil.getTimestamp();
                            pendingShot.shotBitmap = captureBitmap(renderer, textureId, textureTarget);
                        }
                    }
                }
                if (RecorderManager.getInstance().getExtraDrawListener() != null) {
                    if (extraDrawFrame == null) {
                        extraDrawFrame = new ExtraDrawFrame();
                        extraDrawFrame.internalObj = new FrameWrapper(renderer, null);
                    }
                    fillFrame(extraDrawFrame, mMtx, textureId, textureTarget);

                    // The extra-draw listener is only called while fixedAspect is set; otherwise
                    // the camera texture is returned unchanged.
                    if (fixedAspect) {
                        long newTextureId = RecorderManager.getInstance().getExtraDrawListener()
                                .onDrawFrame(extraDrawFrame,
                                        previewUtil.getTimestamp(), null);
                        // fixedAspect is read again after the listener returns; if it was cleared
                        // meanwhile, the original texture is returned instead of the listener's.
                        if (fixedAspect) {
                            if (newTextureId > 0 && newTextureId != textureId)
                                // the listener drew into another texture, flush before it is used
                                GLES20.glFinish();
                            return newTextureId;
                        }
                        return textureId;
                    }
                    return textureId;
                }
                if (RecorderManager.getInstance().getTextureCallBack() != null) {
                    // The callback's id is returned as given, even when it is 0 or negative;
                    // glFinish runs only when it names a different, positive texture.
                    surfaceTexture.getTransformMatrix(mMtx);
                    int newTexId = RecorderManager.getInstance().getTextureCallBack().onDrawFrame(textureId, mMtx, textureTarget);
                    if (newTexId > 0 && newTexId != textureId)
                        GLES20.glFinish();
                    return newTexId;
                }
                return 0L;
            }
        });
        // Snapshot bitmaps produced by the renderer come back through onSnapshotBitmap.
        renderer.setBitmapListener((r, bitmap) -> onSnapshotBitmap(r, bitmap));
        setRenderer(renderer);
    }

    /**
     * Synchronized on the view because recordPaused shares that monitor with onPreviewFrame2 and
     * message 4; queued render messages are dropped first. When a camera frame config exists it is
     * disabled, the camera media is unbound and updatePreviewInfo is queued on the handler thread.
     * Returns false with nothing changed until the preview is ready, otherwise the camera layer's
     * refresh result.
     */
    public synchronized boolean pausePreview(boolean isPaused) {
        if (previewUtil != null && previewReady) {
            handler.removeMessages(4);
            recordPaused = isPaused;
            Frame frame = previewUtil.getCameraConfig();
            if (frame != null) {
                frame.setEnabled(false);
                CameraMedia media = cameraMedia;
                if (media != null) media.unbindLayer();
                handler.post(this::updatePreviewInfo);
            }
            return previewUtil.getCameraLayer().refresh();
        }
        return false;
    }

    public void setFilterEnabled(boolean enable) {
        Frame.BeautyFrame cameraFrame = previewUtil.getCameraConfig();
        if (cameraFrame != null) cameraFrame.setSkinBeautyEnabled(enable);
    }

    public boolean setAutoExposure(boolean autoExposure) {
        return cameraPreview.setAwbLock(autoExposure);
    }

    public boolean setCameraFlag(boolean flag) {
        return cameraPreview.setAeLock(flag);
    }

    public void setMuted(boolean isMirror) {
        if (recorder != null) recorder.setReverse(isMirror);
    }

    public void applyRecordingOrientation() {
        if (recorder != null)
            recorder.setQuality(RecorderManager.getInstance().getVolumeLevel());
    }

    /**
     * Swallows runtime errors so a recycle scheduled on the pool cannot fail the pool task;
     * finishShot uses it for the output bitmap.
     */
    private static void recycleQuietly(Bitmap bitmap) {
        try {
            bitmap.recycle();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Both values are read from RecorderManager on each call, the filter type passed as its
     * ordinal; in simulated mode there is no recorder and nothing happens.
     */
    public void applyRecordConfig() {
        if (recorder != null) {
            recorder.setFrameRate(RecorderManager.getInstance().getMusicFilterType().ordinal());
            recorder.setEncodeMode(RecorderManager.getInstance().getMusicIndex());
        }
    }

    /**
     * Both parameters are ignored; the recorder's listener only needs the audio side shut down and
     * released.
     */
    private void stopAudioRecorder(int code, String msg) {
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
        }
    }

    /**
     * The bitmap is handed on only while a shot is pending and its focus wait, if any, is over;
     * otherwise it is dropped. Holds the lock because sendSnapshot clears pendingShot.
     */
    private void onSnapshotBitmap(SurfaceRenderer renderer, Bitmap bitmap) {
        synchronized (lock) {
            LogUtil.i(TAG, "onSnapshot: bmp:" + (System.currentTimeMillis() - snapshotStartTime) + " ms");
            if (pendingShot != null && (!pendingShot.autoFocus || pendingShot.focusDone))
                sendSnapshot(bitmap);
        }
    }

    /**
     * Called on a pool thread by rotateBitmap once the rotated copy exists.
     */
    private static void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * The first size argument becomes the bitmap width and the second its height; the frame then
     * fills the ARGB_8888 bitmap.
     */
    private Bitmap createBitmapFromFrame(ExtraDrawFrame frame, int h, int w) {
        final Bitmap bitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        frame.asBitmap(bitmap);
        return bitmap;
    }

    /**
     * Throws RecorderException -4 while a recording runs. Simulated mode only reports a begin
     * event and flags the preview as simulating. Otherwise nothing happens while isRecordBlocked
     * is true; high-speed mode hands the output file to the camera preview and swallows its access
     * and I/O errors, and the normal path sets up the audio mix, applies the display rotation and
     * starts audio capture.
     */
    public void startRecord(String outFile, String vaf, double speed) throws RecorderException {
        if (isRecording()) throw new RecorderException(-4, "Recording...");
        EditorLog.info(TAG, "startRecord(" + speed + "): " + outFile);
        previewUtil.setSpeed(speed);
        if (getRecordConfig().isEnableSimulateRecord()) {
            RecorderManager.getInstance().dispatchRecordBegin(1, null);
            previewUtil.setSimulate(true);
        } else if (!isRecordBlocked()) {
            if (cameraPreview.highSpeedMode) {
                try {
                    cameraPreview.stopRepeating(outFile);
                } catch (CameraAccessException | IOException ignored) {
                }
            } else {
                recorder.applyAudioMix(outFile, vaf, speed);
                recorder.setOrientation(getDisplayRotation());
                startAudioRecord();
            }
        }
    }

    /**
     * Called when the audio recorder fails; the recorder's busy flag is cleared, its resumed flag
     * set and a stop requested with false before failure -3 is reported.
     */
    @Override
    public void onError() {
        recorder.setResumed(true);
        recorder.setBusy(false);
        recorder.requestStop(false);
        audioRecorder = null;
        RecorderManager.getInstance().notifyRecordFailed(-3, "Audio recorder start failed,");
    }

    /**
     * Ignored while recording or when no recorder exists, so in simulated mode the orientation
     * stays at its initial 0.
     */
    public void setOrientation(int orientation) {
        if (recorder != null && !recorder.isRecording() && this.orientation != orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * The recording state reported by the audio side is forwarded to setFrontMirror.
     */
    @Override
    public void onRecordingChanged(boolean start) {
        recorder.setFrontMirror(start);
    }

    public boolean applyBlendEffect(BlendEffectObject object) {
        return previewUtil != null && previewReady && previewUtil.getStickerLayer().removeController(object);
    }

    /**
     * A result of zero or less counts as a failed encode and is logged with the native error text
     * for that code; the buffer is not retried.
     */
    @Override
    public void onAudioData(short[] buffer, int length) {
        int result = recorder.audioEncodeAndTransmit(buffer, length);
        if (result <= 0)
            EditorLog.error(TAG, "Audio encode failed," + NativeErrorInfo.fromCode(result).errorInfo);
    }

    public boolean applyParticleEffect(Particle particle) {
        return previewUtil != null && previewReady && previewUtil.getClipLayer().removeController(particle);
    }

    /**
     * In high-speed mode the camera preview tracks recording; otherwise the preview's simulating
     * flag decides, and false is returned when there is no previewUtil.
     */
    @Override
    public boolean isRecording() {
        if (cameraPreview.highSpeedMode) {
            return cameraPreview.isRecording();
        }
        if (previewUtil != null) {
            return previewUtil.isSimulating();
        }
        return false;
    }

    /**
     * Always reports success to the callback, then marks an autofocus shot as focused; runs on the
     * handler thread.
     */
    private void notifyFocus(AutoFocusCallback callback) {
        if (callback != null) callback.onFocus(true);
        markFocusDone();
    }

    /**
     * Front camera images are flipped vertically and others turned 180 degrees about their center.
     * The source bitmap is recycled on a pool thread after the copy is made, so callers must use
     * only the returned bitmap.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (RecorderCore.isFaceFront()) matrix.postScale(1, -1);
        else matrix.postRotate(180, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ThreadPoolUtils.executeEx(() -> recycle(bitmap));
        return result;
    }

    public void setZoomHandler(ICameraZoomHandler zoomHandler) {
        this.zoomHandler = zoomHandler;
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        Frame.BeautyFrame cameraFrame = previewUtil.getCameraConfig();
        if (cameraFrame != null && skinBeauty != null) cameraFrame.setSkinBeauty(skinBeauty);
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        Frame.BeautyFrame cameraFrame = previewUtil.getCameraConfig();
        if (cameraFrame != null)
            cameraFrame.setFaceAdjustment(faceAdjustment);
    }

    public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {
        Frame.BeautyFrame cameraFrame = previewUtil.getCameraConfig();
        if (cameraFrame != null)
            cameraFrame.setFaceAdjustmentExtra(faceAdjustmentExtra);
    }

    public void setFilterStrength(float strength) {
        if (previewUtil != null) previewUtil.getCameraConfig().setBeautyLevel(strength);
    }

    @Deprecated
    public void setFilterFile(String assetsFilterName) {
        if (previewUtil != null)
            previewUtil.getCameraConfig().setFilterPath(getContext(), assetsFilterName);
    }

    public void setFilterConfig(VisualFilterConfig mConfig) {
        if (previewUtil != null)
            previewUtil.getCameraConfig().setFilter(getContext(), mConfig);
    }

    public void setFilterConfigs(List<VisualFilterConfig> configs) {
        if (previewUtil != null)
            previewUtil.getCameraConfig().setToneList(getContext(), configs);
    }

    /**
     * Synchronized because it writes recordPaused and previewDelay. Resumes frame scheduling,
     * drops queued render messages and delays the next render by 100 ms. The fragment duration
     * times 1000 becomes the frame limit, so a duration of 2.5 gives 2500. Returns null until the
     * preview is ready.
     */
    public synchronized RecorderAEFragmentCtrl addAeFragment(AEFragmentInfo info, RecorderAEFragmentCtrl.Parameters parameters) {
        if (previewUtil == null || !previewReady) return null;
        recordPaused = false;
        handler.removeMessages(4);
        previewDelay = 100;
        RecorderAEFragmentCtrl control = previewUtil.getCameraLayer().addFragment(getContext(), info, parameters);
        previewUtil.setMaxFrames((int) (info.getDuration() * 1000.0F));
        return control;
    }

    public synchronized boolean applyAeFragment(AEFragmentInfo info) {
        return previewUtil != null && previewReady && previewUtil.getCameraLayer().removeFragment(info);
    }

    /**
     * Same resume-and-delay steps as addAeFragment, without holding the view's monitor; returns
     * the sticker layer's controller, or null before the preview is ready.
     */
    public RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject bgStickerObject) {
        if (previewUtil == null || !(previewReady)) return null;
        recordPaused = false;
        handler.removeMessages(4);
        previewDelay = 100;
        return previewUtil.getStickerLayer().getOrCreate(bgStickerObject);
    }

    public RecorderParticleEffectCtrl addParticleEffect(Particle mainParticle) {
        if (previewUtil == null || !previewReady) return null;
        recordPaused = false;
        handler.removeMessages(4);
        previewDelay = 100;
        return previewUtil.getClipLayer().createController(mainParticle);
    }

    public RecorderMediaObjectCtrl addMediaObject(MediaObject obj, boolean need) {
        if (previewUtil == null || !(previewReady)) return null;
        recordPaused = false;
        handler.removeMessages(4);
        previewDelay = 100;
        return previewUtil.getPreviewCtrl().createCtrl(obj, need);
    }

    public boolean applyMediaObject(MediaObject startGifBgAudio) {
        return previewUtil != null && previewReady && previewUtil.getPreviewCtrl().removeController(startGifBgAudio);
    }

    /**
     * Unlike the other add methods, it leaves recordPaused and previewDelay unchanged.
     */
    public RecorderFilterEffectCtrl addFilterEffect(EffectInfo info, int layerIndex) {
        return previewUtil == null || !previewReady ? null : previewUtil.getTextLayer().add(info, layerIndex);
    }

    public boolean applyFilterEffect(EffectInfo mTopicDrawable) {
        return previewUtil != null && previewReady && previewUtil.getTextLayer().remove(mTopicDrawable);
    }

    /**
     * While isCameraBusy is true no focusing is done and an autofocus shot is released at once,
     * without calling the callback. A center focus switches the focus mode and reports done after
     * a fixed 800 ms. Otherwise the touch point is normalized to the view, so x 540 on a
     * 1080-pixel-wide view gives 0.5; a CameraAccessException is swallowed and no result is
     * reported.
     */
    public void focusAt(boolean isCenter, int x, int y, AutoFocusCallback callback,
                        boolean disAutoHide) {
        if (isCameraBusy()) {
            markFocusDone();
            return;
        }
        if (isCenter) {
            cameraPreview.updateFocusMode();
            handler.postDelayed(() -> onFocusDone(callback), 800);
            return;
        }
        try {
            cameraPreview.focusAt(x * 1.0f / getWidth(), y * 1.0f / getHeight(), focusSuccess -> onFocusResult(callback, focusSuccess));
        } catch (CameraAccessException ignored) {
        }
    }

    private void onFocusDone(AutoFocusCallback callback) {
        if (callback != null) callback.onFocus(true);
        markFocusDone();
    }

    /**
     * focusSuccess is not passed on; notifyFocus reports success on the handler thread either way.
     */
    private void onFocusResult(AutoFocusCallback callback, boolean result) {
        handler.post(() -> notifyFocus(callback));
    }

    public boolean setZoomLevel(int zoomLevelEx) {
        return cameraPreview.setExposureCompensation(zoomLevelEx);
    }

    /**
     * The preview callback receives the frame with the configured video size, or null with 0 by 0
     * when there is no frame. Unless paused, a render message is queued, delayed by previewDelay
     * when that is positive.
     */
    public void onPreviewFrame2(byte[] frame) {
        if (RecorderManager.getInstance().getPreviewCallBack() != null) {
            VideoConfig2 config = getRecordConfig().getVideoConfiguration();
            if (frame != null)
                RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(frame,
                        config.getWidth(), config.getHeight());
            else RecorderManager.getInstance().getPreviewCallBack().onPreviewFrame(null, 0, 0);
        }
        synchronized (this) {
            if (!recordPaused) {
                int delay = previewDelay;
                if (delay > 0) handler.sendEmptyMessageDelayed(4, delay);
                else handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Returns false when a shot is already pending or the camera characteristics are unavailable,
     * and true once a PendingShot is stored. A non-empty savePath stores the chosen pictureSize
     * and the current filter parameters for camera capture; otherwise a snapshot shot with
     * hasSnapshot false is stored. With autoFocus the shot waits for the center focus to finish
     * before any frame acts on it.
     */
    public boolean takePicture(boolean autoFocus, String path, String savePath, int width, int height,
                               int quality, Callback callback) {
        shotStartTime = System.currentTimeMillis();
        float ratio = -1.0F;
        Size size;
        // An explicit width and height leave pictureSize null, so capturePicture later picks a
        // size from longSide and shortSide.
        if (width != 0 && height != 0) {
            size = null;
        } else {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float viewRatio = viewWidth * 1.0F / viewHeight;
            CameraCharacteristics characteristics = cameraPreview.cameraHelper.getCharacteristics();
            if (characteristics == null) {
                return false;
            }
            Size[] outputSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    .getOutputSizes(ImageReader.class);
            LogUtil.i(TAG, "shotPicture: size:" + Arrays.toString(outputSizes));
            size = CameraSizeUtils.chooseOptimalSize(outputSizes, viewWidth, viewHeight);
            if (size.getWidth() < 1440 && Math.abs(viewRatio - 1.0F) < 0.05F) {
                // square view: prefer a 3:4 capture size and crop it later
                Size ratioSize = PictureSizeSelector.chooseByRatio(outputSizes, 0.75F);
                if (ratioSize != null) {
                    LogUtil.i(TAG, "shotPicture: fix ratio 3:4 dst:" + ratioSize.getWidth() + "*"
                            + ratioSize.getHeight() + ", src:" + size);
                    size = ratioSize;
                }
                // ratio 1 marks a square view for the side calculation below, whether or not a 3:4
                // size was found.
                ratio = 1.0F;
            }
            LogUtil.i(TAG, "shotPicture: dst:" + size + " view:" + viewWidth + "*" + viewHeight);
            // The chosen size is read as portrait, height being the longer side, then swapped for
            // views at least as wide as tall. For a square view given 1280x960, height 1280 and
            // width 960 swap to width 1280 and height 960. A 1080x1920 view given 1920x1080 keeps
            // width 1080 and height 1920.
            height = Math.max(size.getWidth(), size.getHeight());
            width = Math.min(size.getWidth(), size.getHeight());
            if (viewRatio >= 1.0F) {
                int swap = width;
                width = height;
                height = swap;
            }
        }
        LogUtil.i(TAG, "shotPicture: " + width + "*" + height);
        FilterParam filterParam = previewUtil.getCameraConfig().getParams();
        if (!TextUtils.isEmpty(savePath)) {
            synchronized (lock) {
                // The busy check and the new shot are set together under the lock, so two
                // concurrent requests cannot both be accepted.
                if (pictureBusy) return false;
                PendingShot shot = new PendingShot(true, callback, filterParam);
                this.pendingShot = shot;
                shot.pictureSize = size;
                if (autoFocus) {
                    shot.autoFocus = true;
                    focusCenter();
                } else shot.autoFocus = false;
                pendingShot.path = path;
                // For a square view both sides become the shorter dimension, 960 and 960 in the
                // example above; otherwise width is the short side and height the long one.
                if (ratio == 1.0F) {
                    pendingShot.shortSide = pendingShot.longSide = Math.min(width, height);
                } else {
                    pendingShot.shortSide = width;
                    pendingShot.longSide = height;
                }
                pendingShot.quality = quality;
                pendingShot.savePath = savePath;
                pictureBusy = true;
                return true;
            }
        }
        synchronized (lock) {
            if (pictureBusy) return false;
            PendingShot shot = new PendingShot();
            this.pendingShot = shot;
            shot.hasSnapshot = false;
            if (autoFocus) {
                shot.autoFocus = true;
                focusCenter();
            } else shot.autoFocus = false;
            pendingShot.path = path;
            pendingShot.shortSide = width;
            pendingShot.longSide = height;
            pendingShot.quality = quality;
            pendingShot.savePath = savePath;
            pictureBusy = true;
            return true;
        }
    }

    /**
     * Clears the busy flag and the pending shot as soon as capture data arrives, before saving
     * starts, so a new shot can be requested meanwhile. Null data ends the shot with no
     * notification; otherwise saving runs on a pool thread and the result is reported from there.
     * The three timings measure from capture start, from the capture request and from the picture
     * call.
     */
    private void onPictureData(long shotStart, long cropStart, ShotHandler shotHandler, byte[] data) {
        pictureBusy = false;
        pendingShot = null;
        if (data != null) {
            LogUtil.i(TAG, "takePicture: takePicture: " + data.length + "  data:" + (System.currentTimeMillis() - shotStart) + " ms , data:" + (System.currentTimeMillis() - cropStart) + ",  all:" + (System.currentTimeMillis() - shotStartTime) + " ms");
            long saveStart = System.currentTimeMillis();
            ThreadPoolUtils.executeEx(() -> {
                String path = shotHandler.takePicture(data);
                LogUtil.i(TAG, "takePicture: end: " + (System.currentTimeMillis() - shotStart) + " ms  ,all:" + (System.currentTimeMillis() - shotStartTime) + " ms ,saveData:" + (System.currentTimeMillis() - saveStart) + " ms");
                // takePicture gives null when filtering failed and nothing was saved.
                RecorderManager.getInstance().notifyScreenShot(path == null ? -7 : 1, path);
            });
        }
    }

    /**
     * Resets the manager's start time before the busy check. The stored shot carries the callback,
     * so finishShot hands the bitmap to it instead of saving files; when busy, the call returns
     * without any notice.
     */
    public void shotPicture(boolean isFrontGrave, ShotPictureCallBack callBack) {
        RecorderManager.getInstance().startTime = 0;
        synchronized (lock) {
            if (pictureBusy) return;
            this.pendingShot = new PendingShot();
            if (isFrontGrave) {
                this.pendingShot.autoFocus = true;
                focusCenter();
            } else this.pendingShot.autoFocus = false;
            this.pendingShot.callback = callBack;
            pictureBusy = true;
        }
    }

    public void setCameraOptions(boolean aeLock, boolean awbLock) {
        previewUtil.getCameraConfig().setFlags(aeLock, awbLock);
    }

    /**
     * Runs under the lock from onSnapshotBitmap. If either side is 0 both are taken from the
     * bitmap, so a 720x1280 bitmap gives short side 720 and long side 1280. The shot is kept in a
     * local before pendingShot is cleared, so the pool task still has it while pictureBusy stays
     * set until finishShot ends.
     */
    private void sendSnapshot(Bitmap bitmap) {
        PendingShot shot = pendingShot;
        if (shot.longSide == 0 || shot.shortSide == 0) {
            shot.shortSide = bitmap.getWidth();
            pendingShot.longSide = bitmap.getHeight();
        }
        ThreadPoolUtils.executeEx(() -> processShot(shot, bitmap));
        pendingShot = null;
    }

    private void processShot(PendingShot shot, Bitmap bitmap) {
        finishShot(shot, bitmap, shot.shotBitmap);
    }

    /**
     * With a callback the output bitmap goes to it and is not recycled here. Without one, a frame
     * bitmap grabbed for savePath is rotated, saved there and recycled, the output is saved to
     * path when one is set, and success 1 is reported with path. Any exception or OutOfMemoryError
     * reports -7 with its message to the callback or the manager. The finally block always clears
     * the shot and the busy flag.
     */
    @SuppressLint("WrongThread")
    private void finishShot(PendingShot shot, Bitmap output, Bitmap shotBitmap) {
        try {
            ShotPictureCallBack callback = shot.callback;
            if (callback != null) {
                callback.onShotPicture(output);
            } else {
                if (shotBitmap != null) {
                    if (!TextUtils.isEmpty(shot.savePath)) {
                        RecorderManager.getInstance().startTime = shot.shotStart;
                        shotBitmap = rotateBitmap(shotBitmap);
                        ShotHandler.saveBitmap(shot, shotBitmap, shot.savePath);
                    }
                    if (!shotBitmap.isRecycled())
                        shotBitmap.recycle();
                }
                if (!TextUtils.isEmpty(shot.path))
                    ShotHandler.saveBitmap(shot, output, shot.path);
                RecorderManager.getInstance().notifyScreenShot(1, shot.path);
            }
        } catch (Exception | OutOfMemoryError e) {
            ShotPictureCallBack callback = shot.callback;
            if (callback != null) callback.onShotFailed(-7, e.getMessage());
            else RecorderManager.getInstance().notifyScreenShot(-7, e.getMessage());
        } finally {
            if (shot.callback == null && output != null && !output.isRecycled())
                ThreadPoolUtils.executeEx(() -> recycleQuietly(output));
            pendingShot = null;
            pictureBusy = false;
        }
    }

    /**
     * Runs on the handler thread; the preview util receives the facing, the display orientation
     * for the current camera id and the shared camera media.
     */
    private void updatePreviewInfo() {
        int displayOrientation = CameraOrientation.getOrientation(getContext(), cameraPreview.cameraId);
        previewUtil.setCamera(cameraPreview.isFrontFacing(), displayOrientation, cameraMedia);
    }

    /**
     * Marks the recorder busy and not resumed before anything starts. With an audio configuration
     * and no audio recorder, a new one is started before start2, and a failure undoes the busy
     * flag, requests a stop and reports -3. Without an audio configuration, or with a running
     * audio recorder, only start2 runs and its failure reports -4. An audio recorder that exists
     * but is not running leads to no start and leaves busy set.
     */
    private void startAudioRecord() {
        if (recorder == null) return;
        recorder.setResumed(false);
        recorder.setBusy(true);
        if (RecorderManager.getInstance().getSettings().getAudioConfig() != null && audioRecorder == null) {
            try {
                audioRecorder = new AudioRecorder2(RecorderManager.getInstance().
                        getSettings().getAudioConfig(), this);
                audioRecorder.startRecording();
                recorder.start2();
            } catch (Exception e) {
                recorder.setBusy(false);
                recorder.requestStop(false);
                audioRecorder = null;
                RecorderManager.getInstance().notifyRecordFailed(-3,
                        "Audio recorder start failed," + e.getMessage());
                ErrorLogger.log(e);
            }
        } else if (audioRecorder == null || audioRecorder.isRunning()) {
            try {
                recorder.start2();
            } catch (RecorderException e) {
                RecorderManager.getInstance().notifyRecordFailed(-4,
                        "Audio recorder start failed," + e.getMessage());
            }
        }
    }

    /**
     * Only shots that asked for autofocus are marked; onPrepareFrame waits for this flag before
     * acting on them.
     */
    private void markFocusDone() {
        synchronized (lock) {
            if (pendingShot != null && pendingShot.autoFocus) {
                pendingShot.focusDone = true;
            }
        }
    }

    /**
     * Does nothing until the preview is ready. Source type 3 renders a frame directly through
     * message 4; other sources start the camera preview with message 2, dropping a queued one
     * first so only one is pending.
     */
    private void scheduleFrameUpdate() {
        if (previewReady) {
            if (RecorderManager.getInstance().getSourceType() == 3) {
                handler.sendEmptyMessage(4);
            } else {
                handler.removeMessages(2);
                handler.obtainMessage(2).sendToTarget();
            }
        }
    }

    /**
     * Queued render and release messages are removed before a single release message is queued, so
     * repeated calls leave one camera release pending.
     */
    private void cancelPendingFrames() {
        handler.removeMessages(4);
        handler.removeMessages(8);
        handler.obtainMessage(8).sendToTarget();
    }

    /**
     * Clears every queued message and callback, including the message 5 that stopRecording just
     * sent, before cancelPendingFrames queues the camera release; in the other order the release
     * would be dropped too.
     */
    private synchronized void shutdownRecording() {
        if (isRecording()) stopRecording();
        handler.removeCallbacksAndMessages(null);
        cancelPendingFrames();
    }

    /**
     * Runs on the UI thread under the lock. Size priority is the pictureSize stored by
     * takePicture, then PictureSizeSelector's match for longSide and shortSide, then
     * CameraSizeUtils' choice for the view size. Returns without capturing when the
     * characteristics are unavailable. The capture result reaches onPictureData along with the
     * start times used in its logs.
     */
    private void capturePicture() {
        long captureStart = System.currentTimeMillis();
        CameraCharacteristics characteristics = cameraPreview.cameraHelper.getCharacteristics();
        if (characteristics == null) {
            return;
        }
        Size[] outputSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                .getOutputSizes(ImageReader.class);
        Size requestedSize = pendingShot.pictureSize;
        Size targetSize;
        if (requestedSize != null && requestedSize.getWidth() > 0 && pendingShot.pictureSize.getHeight() > 0) {
            targetSize = pendingShot.pictureSize;
        } else {
            targetSize = PictureSizeSelector.selectSize(outputSizes, pendingShot.longSide, pendingShot.shortSide);
            if (targetSize == null) {
                EditorLog.warn(TAG, "takePicture:  is null");
                targetSize = CameraSizeUtils.chooseOptimalSize(outputSizes, getWidth(), getHeight());
            }
        }
        LogUtil.i(TAG, "takePicture: " + targetSize);
        ShotHandler shotHandler = new ShotHandler(getContext(), pendingShot, isCameraBusy());
        long requestStart = System.currentTimeMillis();
        cameraPreview.startPhotoCapture(targetSize, data -> onPictureData(captureStart, requestStart, shotHandler, data));
    }

    /**
     * Sets the renderer's texture size limit from the longer display side, at least 1280, bounded
     * by the configured maximum and then the minimum. For a 1080x2340 display with maximum 1920
     * and minimum 720: max(2340, 1280) = 2340, min(1920, 2340) = 1920, max(720, 1920) = 1920.
     */
    private void updateRenderSize() {
        int maxWidth = Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        int safeRatio = Math.min(getRecordConfig().getMaxSize(), Math.max(maxWidth, 1280));
        int maxRatio = Math.max(getRecordConfig().getMinSize(), safeRatio);
        renderer.setMaxTextureSize(maxRatio);
    }

    /**
     * Synchronized on the view; clears fixedAspect so the frame responder stops calling the
     * extra-draw listener, then closes the camera. Reached from messages 3 and 8 and from
     * releaseResources.
     */
    private synchronized void releaseCameraSession() {
        if (fixedAspect) {
            fixedAspect = false;
        }
        cameraPreview.closeCamera();
    }

    /**
     * A NaN configured aspect ratio is replaced by one derived from previewSize with the shorter
     * video side set to 720; for example 720x1280 gives ratio 0.5625 and a 720x1280 video size. If
     * previewSize makes the ratio NaN too, such as 0 by 0, the NaN scale is passed on.
     */
    private void fixRendererAspect() {
        float scale = getRecordConfig().getAspectRatio();
        if (Float.isNaN(scale)) {
            float wh = previewSize[0] * 1f / previewSize[1];
            if (!Float.isNaN(wh)) {
                if (wh >= 1)
                    getRecordConfig().setVideoSize((int) (720.0F * wh), 720);
                else getRecordConfig().setVideoSize(720, (int) (720.0F / wh));
                scale = getRecordConfig().getAspectRatio();
            }
            LogUtil.i(TAG, "fixRendererAsp: fixed " + scale + " " + wh + " mWh:" + Arrays.toString(previewSize));
        }
        renderer.setScale(scale);
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public RecorderPreviewUtil getPreviewUtil() {
        return previewUtil;
    }

    /**
     * Null when the preview has no camera helper.
     */
    public int[] getPreviewSize() {
        CameraDevice2 cameraHelper = cameraPreview.cameraHelper;
        if (cameraHelper != null) {
            return cameraHelper.getPreviewSize();
        }
        return null;
    }

    public int[] getActiveArraySize() {
        return cameraPreview.cameraHelper.getActiveArraySize();
    }

    public int getCameraState() {
        return cameraPreview.whiteBalance;
    }

    public boolean isFaceFront() {
        return cameraPreview.cameraHelper.isFaceFront();
    }

    public boolean isFixedAspect() {
        return fixedAspect;
    }

    /**
     * Reports the preview's front-facing flag; focusAt skips focusing while it is true and
     * ShotHandler is given its value.
     */
    public boolean isCameraBusy() {
        return cameraPreview.isFrontFacing();
    }

    public boolean isRecordPaused() {
        return recorder != null && recorder.isReverse();
    }

    public boolean isRecordingActive() {
        return recorder != null && recorder.isPaused();
    }

    /**
     * Source type 3 is unblocked once the preview is ready and the recorder is absent or idle.
     * Other sources also need fixedAspect, so a ready preview without fixedAspect stays blocked; a
     * busy recorder blocks in both cases.
     */
    public boolean isRecordBlocked() {
        if (RecorderManager.getInstance().getSourceType() == 3) {
            if (previewReady) {
                if (recorder == null || !recorder.isBusy()) return false;
            }
            return true;
        }
        if (previewReady && fixedAspect) {
            if (recorder == null || !recorder.isBusy()) return false;
        }
        return true;
    }

    public synchronized boolean isPictureBusy() {
        return pictureBusy;
    }

    /**
     * Queues message 6, which disables the preview layers on the handler thread.
     */
    public void startPreviewTask() {
        handler.sendEmptyMessage(6);
    }

    public int getRecordStatus() {
        return recorder == null ? -1 : recorder.pause();
    }

    /**
     * Also called after every message 1, so the watermark is reapplied whenever the preview
     * becomes ready.
     */
    public void refreshPreview() {
        previewUtil.setWatermark(getContext());
    }

    /**
     * Queues message 7, which resumes the preview layers on the handler thread.
     */
    public void sendResumeLayers() {
        handler.sendEmptyMessage(7);
    }

    /**
     * Always resets speed to 1 and queues layer disabling first. Simulated mode reports end 1 and
     * returns true; high-speed mode stops through the camera and returns true. Otherwise the audio
     * recorder is stopped before the recorder is asked to stop, and that request's result is
     * returned.
     */
    public boolean stopRecording() {
        previewUtil.setSpeed(1.0);
        handler.sendEmptyMessage(5);
        if (getRecordConfig().isEnableSimulateRecord()) {
            previewUtil.setSimulate(false);
            RecorderManager.getInstance().notifyRecordEnd(1, null);
            return true;
        }
        if (cameraPreview.highSpeedMode) {
            cameraPreview.stopRecording();
            return true;
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
        }
        return recorder.requestStop(true);
    }

    /**
     * Only source type 0 can switch, and only while switchingCamera is clear. Message 3 releases
     * the current session and switches on the handler thread, and the next render waits 100 ms.
     */
    public boolean switchCamera() {
        if (handler != null && RecorderManager.getInstance().getSourceType() == 0) {
            if (switchingCamera) {
                EditorLog.error(TAG, "Camera switching...");
                return false;
            }
            switchingCamera = true;
            handler.obtainMessage(3).sendToTarget();
            previewDelay = 100;
            return true;
        }
        return false;
    }

    /**
     * Message 5 with arg1 1 enables the layers; stopRecording sends it with arg1 0 to disable
     * them.
     */
    public void requestFilterUpdate() {
        handler.obtainMessage(5, 1, 0).sendToTarget();
    }

    /**
     * Message codes: 1 preview readiness, 2 start camera preview, 3 switch camera, 4 render a
     * frame, 5 enable or disable layers by arg1, 6 disable layers, 7 resume layers, 8 release the
     * camera session. Returns false except for a repeated readiness message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only the first success after a size change selects the camera and schedules the
                // preview; a repeat returns early without refreshing. A failure code is passed to
                // the manager with the surface texture, such as -6 when no preview surface
                // existed.
                if (msg.arg1 == 1) {
                    if (previewReady) return true;
                    previewReady = true;
                    rendererReady = true;
                    cameraPreview.selectCamera();
                    scheduleFrameUpdate();
                } else {
                    Object obj = msg.obj;
                    String errorMsg = obj != null ? obj.toString() : null;
                    RecorderManager.getInstance().prepare(msg.arg1, errorMsg, surfaceTexture);
                }
                refreshPreview();
                break;
            case 2:
                cameraPreview.startPreview();
                break;
            case 3:
                releaseCameraSession();
                cameraPreview.switchCamera();
                break;
            case 4:
                // Synchronized on the view to pair with pausePreview and onPreviewFrame2, which
                // read and write previewDelay under the same monitor.
                synchronized (this) {
                    previewDelay = 0;
                    previewUtil.renderFrame();
                }
                break;
            case 5:
                if (previewUtil != null) previewUtil.enableLayers(msg.arg1 == 1);
                break;
            case 6:
                if (previewUtil != null) previewUtil.disableLayers();
                break;
            case 7:
                if (previewUtil != null) previewUtil.resumeLayers();
                break;
            case 8:
                releaseCameraSession();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * isCenter is true, so the coordinates are not used and the fixed 800 ms center focus runs
     * with no callback.
     */
    public void focusCenter() {
        focusAt(true, getWidth() / 2, getHeight() / 2, null, false);
    }

    /**
     * Calls the sticker layer's clearAll and returns its result; false before the preview is
     * ready.
     */
    public boolean isBlendEnabled() {
        return previewUtil != null && previewReady && previewUtil.getStickerLayer().clearAll();
    }

    /**
     * Calls the text layer's removeAll and returns its result; false before the preview is ready.
     */
    public boolean isFilterEnabled() {
        return previewUtil != null && previewReady && previewUtil.getTextLayer().removeAll();
    }

    /**
     * Clears the preview controllers and returns the result; false before the preview is ready.
     */
    public boolean isMediaObjectActive() {
        return previewUtil != null && previewReady && previewUtil.getPreviewCtrl().clearControllers();
    }

    /**
     * Clears the clip layer's controllers and returns the result; false before the preview is
     * ready.
     */
    public boolean isParticleActive() {
        return previewUtil != null && previewReady && previewUtil.getClipLayer().clearControllers();
    }

    /**
     * The receiver goes first so no filter is queued during teardown, and shutdownRecording queues
     * a camera release that quitSafely still lets the handler thread run before join returns. The
     * renderer is released after the thread stops, then the camera session is released directly
     * and the sticker layer cleared before the preview util is released.
     */
    public void releaseResources() {
        EffectRegistry.getInstance().unregisterReceiver(filterReceiver);
        shutdownRecording();
        if (recorder != null) recorder.release();
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException ignored) {
            }
            handlerThread = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        releaseCameraSession();
        if (previewUtil != null) {
            previewUtil.getStickerLayer().clearAll();
            previewUtil.release();
        }
    }

    public int getRecordState() {
        return recorder == null ? -1 : recorder.resume();
    }

    public boolean isSwitchingCamera() {
        return cameraPreview.awbLock;
    }

    /**
     * Recording is stopped and queued messages replaced by a camera release before the renderer
     * and the base surface are torn down, all under the view's monitor.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            shutdownRecording();
            if (renderer != null) renderer.onSurfaceDestroyed(null);
            super.surfaceDestroyed(holder);
        }
    }

    public boolean isAeLocked() {
        return cameraPreview.aeLock;
    }

    public Camera2Preview getCameraController() {
        return cameraPreview;
    }

    /**
     * Created lazily over the camera config and then reused by pausePreview and updatePreviewInfo.
     */
    public CameraMedia getCameraMedia() {
        if (cameraMedia == null)
            cameraMedia = new CameraMedia(previewUtil.getCameraConfig());
        return cameraMedia;
    }

    /**
     * Sensor orientation from the camera characteristics, but 0 unless fixedAspect is set and the
     * characteristics are available.
     */
    public int getSensorOrientation() {
        if (fixedAspect) {
            CameraCharacteristics characteristics = cameraPreview.cameraHelper.getCharacteristics();
            if (characteristics != null) {
                return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            }
        }
        return 0;
    }

    /**
     * Read from the RecorderManager singleton on every call, so changes made there apply
     * immediately.
     */
    public RecorderConfig getRecordConfig() {
        return RecorderManager.getInstance().getSettings();
    }

    public Range<Integer> getFpsRange() {
        return cameraPreview.cameraHelper.getFpsRange();
    }

    /**
     * Quarter turns are flipped by 180 and half turns kept: 90 gives 270, 270 gives 90, 0 and 180
     * stay, and 450 first reduces to 90 and then gives 270.
     */
    public int getDisplayRotation() {
        int rotation = orientation % 360;
        if (rotation % 180 != 0) {
            rotation += 180;
            rotation %= 360;
        }
        return rotation;
    }

    /** Whether the camera device is open. */
    public boolean isCameraOpened() {
        return cameraPreview.isOpened();
    }
}
