/*
 * Drives one Camera2 camera for a RecorderView host. startPreview first picks the sizes and
 * frame-rate mode, then opens the device on a private background thread. Once the device opens, a
 * capture session is built; when it is configured, the result is reported to RecorderManager and a
 * repeating preview starts. At 60 fps or more, if the camera lists a high-speed size with the
 * target's pixel count, a constrained high-speed session feeds the preview surface and a
 * VideoRecordHelper; otherwise a normal session feeds the preview alone. Setters store settings in
 * fields that every new request copies and also patch the live repeating request.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;

import app.camera.CameraOrientation;
import app.camera.CameraSizeUtils;
import recording.PhotoCallback;
import recording.PhotoReader;
import recording.VideoRecordHelper;
import storage.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.Locale;

public class Camera2Preview {
    private static final String TAG = "Camera2Preview";
    /**
     * All camera callbacks run on this thread's looper through backgroundHandler; the constructor
     * starts it before asking for the looper, because an unstarted HandlerThread yields no looper.
     */
    private HandlerThread cameraThread = new HandlerThread("CameraThread");
    private final Handler backgroundHandler;

    private CameraDevice cameraDevice;
    /**
     * setupCamera resets this to false and sets it true only when a matching high-speed size is
     * found; session type, request building and repeat style all branch on it.
     */
    boolean highSpeedMode = true;
    private Size previewSize;
    /**
     * AE target range chosen by configureSizes for normal sessions; applyFpsRange writes it only
     * when highSpeedMode is false.
     */
    private Range<Integer> fpsRange;
    /**
     * 拍摄
     */
    private PhotoReader imageReader;
    /**
     * Recorder whose input surface is a session output; created for high-speed sessions in
     * createCaptureSession, replaced in startRecording, and nulled by stopRecording.
     */
    private VideoRecordHelper mediaRecorder;
    /**
     * Wall-clock start read by onCaptureStarted to post elapsed recording time.
     */
    private long recordStartTime;

    /**
     * Replaced by every configured callback (preview, recording and photo sessions), so it always
     * points at the newest session.
     */
    private CameraCaptureSession captureSession;
    private Surface surface;
    /**
     * The preview request kept across setter calls; updateRequestKey mutates it and repeats it, so
     * changes persist until a new session rebuilds it.
     */
    private CaptureRequest.Builder requestBuilder;
    // 通过录制回调重启录制
    private String videoPath;
    /**
     * Must be set by selectCamera or switchCamera before startPreview, since setupCamera and
     * openCamera both read it.
     */
    String cameraId;
    /**
     * 0 is read as front-facing by isFrontFacing and applyMirror.
     */
    private int facing = 0;
    int orientation;
    /**
     * Supplies characteristics, zoom crop regions, maximum zoom and orientation; its camera id is
     * set when the device opens and cleared by closeCamera.
     */
    final CameraDevice2 cameraHelper;
    public RecorderView host;


    /**
     * host is assigned first because getVideoSettings reads through it; the whiteBalance field
     * initializer runs before this body, so the configured white balance replaces the AUTO default
     * before any request is built.
     */
    public Camera2Preview(RecorderView host) {
        this.host = host;
        cameraThread.start();
        backgroundHandler = new Handler(cameraThread.getLooper());
        cameraHelper = new CameraDevice2(host);

        //现在摄像头紧跟视频的配置
        whiteBalance = getVideoSettings().getWhiteBalance();
    }

    /**
     * Handles device open results on the camera thread: an accepted open stores the device,
     * records facing in the config, registers the id with cameraHelper and builds the capture
     * session.
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            LogUtil.i(TAG, "onOpened: " + released + "," + camera);
            // An open that completes after closeCamera set released is dropped, so no session is
            // built for a released preview.
            if (released) return;
            cameraDevice = camera;
            applyMirror();

            cameraHelper.setCameraId(cameraDevice.getId());

            createCaptureSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            LogUtil.i(TAG, "onDisconnected: " + camera);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            EditorLog.error(TAG, "onError: " + camera + ">" + error);
            // Each CameraDevice error becomes a negative event code: device -404, disabled -403,
            // in use -401, service -405, too many cameras -402, anything else -406.
            if (error == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) {
                RecorderManager.getInstance().notifyCameraEvent(-404, "Fatal (device)");
            } else if (error == CameraDevice.StateCallback.ERROR_CAMERA_DISABLED) {
                RecorderManager.getInstance().notifyCameraEvent(-403, "Device policy");
            } else if (error == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE) {
                RecorderManager.getInstance().notifyCameraEvent(-401, "Camera in use");
            } else if (error == CameraDevice.StateCallback.ERROR_CAMERA_SERVICE) {
                RecorderManager.getInstance().notifyCameraEvent(-405, "Fatal (service)");
            } else if (error == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE) {
                RecorderManager.getInstance().notifyCameraEvent(-402, "Maximum cameras in use");
            } else {
                RecorderManager.getInstance().notifyCameraEvent(-406, "Unknown");
            }
        }
    };

    /**
     * Callback for the preview sessions made in createCaptureSession; on success it wires
     * orientation and facing into the host, reports readiness, and starts the repeating preview.
     */
    private CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            captureSession = session;

            orientation = CameraOrientation.getOrientation(getContext(), cameraId);

            host.getPreviewUtil().setCamera(isFrontFacing(), orientation, host.getCameraMedia());
            final String msg = String.format(Locale.getDefault(),"Use camera %d ,facing front:%s",facing,isFrontFacing());
            // rendererReady acts as a one-shot flag: prepare is reported on the first configure
            // after the host sets it, then cleared so later configures skip it.
            if (host.rendererReady) {
                if (RecorderManager.isEditorEnabled()) {
                    RecorderManager.getInstance().prepare(1, msg, host.surfaceTexture);
                } else {
                    // Without editor access, prepare still fires, but with an error code and no
                    // texture.
                    RecorderManager.getInstance().prepare(-401, "Auth failed", null);
                }
                host.rendererReady = false;
            }
            // Only texture callbacks implementing the extended interface receive the preview size
            // and orientation.
            if (RecorderManager.getInstance().getTextureCallBack() instanceof IRecorderTextureCallBackEx) {
                ((IRecorderTextureCallBackEx) RecorderManager.getInstance().getTextureCallBack()).onGetCameraPreviewSize(getVideoSettings().getPreviewWidth(), getVideoSettings().getPreviewHeight(), orientation);
            }
            RecorderManager.getInstance().notifyCameraEvent(1, msg);
            // Setting fixedAspect lets updateRequestKey act; before this point setters only update
            // fields.
            host.fixedAspect = true;
            host.switchingCamera = false;
            // Repeats the builder made in createCaptureSession, which already carries the current
            // settings.
            repeatPreview(requestBuilder);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            EditorLog.error(TAG, "onConfigureFailed: " + session);
            RecorderManager.getInstance().notifyCameraEvent(-2, "Camera failed");
        }

    };
    /**
     * These fields are copied into each new request by applyPreviewSettings, so settings survive
     * session rebuilds, photo capture and recording.
     */
    int whiteBalance = CaptureRequest.CONTROL_AWB_MODE_AUTO;
    int flashMode = CaptureRequest.FLASH_MODE_OFF;
    boolean awbLock = false;
    /**
     * StaticCounter.count marks "not set": applyPreviewSettings writes compensation only once this
     * differs from it.
     */
    int exposureCompensation = StaticCounter.count;
    boolean aeLock = false;
    /**
     * 1 means no zoom; cameraHelper turns it into a sensor crop region.
     */
    float zoom = 1.f;

    /**
     * Shared by the repeating preview and the recording burst, so every frame passes through it.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
            // Each capture start notifies the host of a frame with no pixel data.
            host.onPreviewFrame2((byte[])null);
            if (mediaRecorder != null && mediaRecorder.isRecording()) {
                // While recording, posts elapsed milliseconds; a recording started 1500 ms earlier
                // posts 1500.
                RecorderManager.getInstance().postStatus((int) (System.currentTimeMillis() - recordStartTime), 0);
            }
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);

            // 高帧率模式下，预览停止后用保存的路径重新开始录制
            if (highSpeedMode && !TextUtils.isEmpty(videoPath)) {
                try {
                    startRecording(videoPath);
                    videoPath = null;
                } catch (CameraAccessException | IOException ignored) {
                }
            }

        }


        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };

    /**
     * Only facing 0 counts as front.
     */
    public boolean isFrontFacing() {
        return this.facing == 0;
    }

    public boolean isRecording() {
        return mediaRecorder != null && mediaRecorder.isRecording();
    }

    private Context getContext() {
        return host.getContext();
    }

    private boolean released = false;

    /**
     * Uses continuous-video focus while recording and continuous-picture otherwise; it goes
     * through updateRequestKey, so it does nothing before the session is configured.
     */
    public void updateFocusMode() {
        final boolean isRecording = mediaRecorder != null && mediaRecorder.isRecording();
        int value = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
        if (!isRecording) {
            value = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
        }
        updateRequestKey(CaptureRequest.CONTROL_AF_MODE, value);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openCamera() {

        final CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            manager.openCamera(cameraId, deviceStateCallback, backgroundHandler);

        } catch (CameraAccessException ignored) {

        }

    }

    /**
     * released is cleared first so the coming onOpened is accepted; setupCamera must run before
     * openCamera because the session built from onOpened reads previewSize and highSpeedMode.
     */
    public void startPreview() {
        released = false;
        setupCamera();
        openCamera();
    }

    /**
     * Maps the configured camera id to one the device offers, then reads that camera's facing.
     */
    public void selectCamera() {
        this.cameraId = CameraOrientation.selectCameraId(getContext(), getVideoSettings().getVideoConfiguration().getCameraId());
        facing = CameraOrientation.getFacing(getContext(), cameraId);
    }

    /**
     * Assumes a recorder exists: mediaRecorder is stopped without a null check, then dropped, and
     * the end is always reported with code 1.
     */
    public void stopRecording() {
        mediaRecorder.stop();
        mediaRecorder = null;
        RecorderManager.getInstance().notifyRecordEnd(1, "");
    }

    /**
     * Picks preview size and mode. At 30 fps the normal path runs. At 120 fps with a 1280x720
     * target (921600 pixels), it takes the high-speed range found for 120 and looks for a size
     * with 921600 pixels; a match becomes both preview and video size, otherwise the normal path
     * runs. Access errors are swallowed, leaving previewSize as before.
     */
    private void setupCamera() {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            // Reset so a high-speed choice from an earlier camera cannot carry over.
            highSpeedMode = false;

            if (getVideoSettings().getVideoFrameRate() < 60) {
                configureSizes(characteristics);
                previewSize = new Size(getVideoSettings().getVideoConfiguration().getPreviewWidth(), getVideoSettings().getVideoConfiguration().getPreviewHeight());
            } else {
                Size targetSize = new Size(getVideoSettings().getVideoWidth(), getVideoSettings().getVideoHeight());
                Size chooseSize = null;
                Range<Integer>[] ranges = null;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                ranges = map.getHighSpeedVideoFpsRanges();
                if (ranges != null && ranges.length > 0) {
                    Range<Integer> selectRange = findFpsRange(ranges, getVideoSettings().getVideoFrameRate());
                    Size[] sizes = map.getHighSpeedVideoSizesFor(selectRange);
                    if (sizes != null) {
                        int expectCount = targetSize.getWidth() * targetSize.getHeight();
                        for (Size s : sizes
                                ) {
                            // Matching by pixel count lets a 720x1280 size satisfy a 1280x720
                            // target.
                            if (s.getWidth() * s.getHeight() == expectCount) {
                                chooseSize = s;
                                highSpeedMode = true;
                                break;
                            }
                        }
                    }
                }
                if (highSpeedMode) {
                    previewSize = new Size(chooseSize.getWidth(), chooseSize.getHeight());
                    // Writes the high-speed size back so the recorder and later reads use it.
                    getVideoSettings().getVideoConfiguration().setVideoSize(previewSize.getWidth(), previewSize.getHeight());
                } else {
                    configureSizes(characteristics);
                    previewSize = new Size(getVideoSettings().getVideoConfiguration().getPreviewWidth(), getVideoSettings().getVideoConfiguration().getPreviewHeight());

                }
            }
            LogUtil.d(TAG, "setupCamera: " + highSpeedMode + " mCameraId:" + cameraId + " " + previewSize);
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * 选择帧率区间
     *
     * @param ranges 列表
     * @param fps    指定帧率
     * @return 上限等于指定帧率的区间，未匹配时为最后一个区间
     */
    private Range<Integer> findFpsRange(Range<Integer>[] ranges, int fps) {
        // First match wins: for ranges [30,120] and [120,120] with fps 120, [30,120] is returned;
        // for fps 60 with no upper bound of 60 the last range comes back, and an empty array would
        // give null, which setupCamera avoids by checking the length first.
        Range<Integer> selectRange = null;
        for (int i = 0, N = ranges.length; i < N; i++) {
            selectRange = ranges[i];
            if (selectRange.getUpper() == fps) {
                break;
            }
        }
        return selectRange;
    }

    /**
     * Sets fpsRange, then chooses a SurfaceTexture output size and stores it as the video size;
     * callers read the preview size back from the config afterwards. With auto clip, the host
     * view's ratio is passed (a 1080x1920 view gives 0.5625, a zero dimension gives 0); otherwise
     * a supported size with the configured video size's ratio is chosen.
     */
    private void configureSizes(CameraCharacteristics characteristics) {
        // 设置摄像头帧率
        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        fpsRange = fpsRanges != null ? CameraOrientation.convertFpsRange(fpsRanges) : null;

        int displayRotation = CameraOrientation.getCameraRotation(getContext(), characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        int width = host.getWidth();
        int height = host.getHeight();
        Size previewSize1 = null;
        Size[] supportedSizes = map.getOutputSizes(SurfaceTexture.class);
        if (getVideoSettings().isEnableCameraAutoClip()) {
            float manualRatio = 0;
            if (width != 0 && height != 0) {
                manualRatio = 1.0f * width / height;
            }
            previewSize1 = CameraSizeUtils.chooseSizeForRotation(getVideoSettings().getAutoClipRatio(), displayRotation, supportedSizes, manualRatio);
        } else {
            Size previewSize = new Size(getVideoSettings().getVideoConfiguration().getVideoWidth(), getVideoSettings().getVideoConfiguration().getVideoHeight());
            previewSize1 = CameraSizeUtils.chooseSameRatioSize(previewSize, supportedSizes);
        }
        getVideoSettings().getVideoConfiguration().setVideoSize(previewSize1.getWidth(), previewSize1.getHeight());

    }

    /**
     * released is set first so an onOpened still in flight is ignored. The session closes before
     * the device; close errors are logged rather than thrown, and both references are nulled so
     * isOpened reports false.
     */
    public synchronized void closeCamera() {
        released = true;
        cameraHelper.setCameraId(null);
        if (captureSession != null) {
            try {
                captureSession.close();
            } catch (Exception e) {
                LogUtil.w(TAG, "closeCamera: mCaptureSession:" + e.getMessage());
            }
            captureSession = null;
        }
        if (cameraDevice != null) {
            try {
                cameraDevice.close();
            } catch (Exception e) {
                LogUtil.w(TAG, "closeCamera: mCameraDevice:" + e.getMessage());
            }
            cameraDevice = null;
        }
    }

    /**
     * Runs from the recording session's configured callback; each burst request gets the preview
     * settings through the builder lambda. The begin event is posted only if burst setup and
     * recorder start both succeed; access and I/O failures are swallowed with no event.
     */
    private void startRecordingBurst() {
        try {
            List<CaptureRequest> requests;
            requests = mediaRecorder.createBurstRequests((CameraConstrainedHighSpeedCaptureSession) captureSession, surface, (CaptureRequest.Builder builder) -> {
                applyCaptureSettings(builder);
            });
            captureSession.setRepeatingBurst(requests, captureCallback, backgroundHandler);
            recordStartTime = System.currentTimeMillis();
            mediaRecorder.start();
            RecorderManager.getInstance().postRecordBegin(1, "");

        } catch (CameraAccessException | IOException e) {
        }
    }

    /**
     * Recording requests reuse the preview settings unchanged.
     */
    private void applyCaptureSettings(CaptureRequest.Builder builder) {

        applyPreviewSettings(builder);
    }

    /**
     * AE is always on; exposure compensation is written only once changed, a crop region only when
     * the helper gives one, and stabilization only outside high-speed mode. applyFpsRange runs
     * last and is itself skipped in high-speed mode.
     */
    private void applyPreviewSettings(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        builder.set(CaptureRequest.CONTROL_AWB_MODE, whiteBalance);
        builder.set(CaptureRequest.FLASH_MODE, flashMode);
        if (exposureCompensation != StaticCounter.count) {
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
        }
        Rect cropRegion = cameraHelper.getCropRegion(zoom);

        if (cropRegion != null) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }
        if (!highSpeedMode) {
            CameraCharacteristics characteristics = cameraHelper.getCharacteristics();
            if (characteristics != null) {
                //主动开启视频防抖功能
                boolean enable = getVideoSettings().isToggleVideoStabilization();
                if (enable) {
                    int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                    // Stabilization is switched on only when the config asks for it and the camera
                    // lists more than one stabilization mode.
                    if (modes != null && modes.length > 1) {
                        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                    }
                }
            }
        }
        applyFpsRange(builder);
    }

    /**
     * A high-speed session takes only lists built by createHighSpeedRequestList, so the request is
     * expanded and sent as a burst; a normal session gets one capture. Both paths report through
     * the same focus callback.
     */
    private void captureWithFocus(CaptureRequest.Builder captureRequest, AutoFocusCallback focusCallback) {
        if (highSpeedMode) {
            List<CaptureRequest> requests = null;
            try {
                requests = ((CameraConstrainedHighSpeedCaptureSession) captureSession).createHighSpeedRequestList(captureRequest.build());
            } catch (CameraAccessException ignored) {

            }
            try {
                captureSession.captureBurst(requests, createFocusCallback(focusCallback), backgroundHandler);
            } catch (CameraAccessException ignored) {

            }
        } else {
            try {
                captureSession.capture(captureRequest.build(), createFocusCallback(focusCallback), backgroundHandler);
            } catch (CameraAccessException ignored) {
            }
        }
    }

    /**
     * Reports true on completion and false on failure, once per completed or failed request; in a
     * high-speed burst that can mean several reports. A null callback is allowed.
     */
    private CameraCaptureSession.CaptureCallback createFocusCallback(AutoFocusCallback focusCallback) {
        return new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                super.onCaptureCompleted(session, request, result);
                if (focusCallback != null)
                    focusCallback.onFocus(true);
            }

            @Override
            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                super.onCaptureFailed(session, request, failure);
                if (focusCallback != null)
                    focusCallback.onFocus(false);
            }
        };
    }

    /**
     * The path must be stored before stopping, because onCaptureSequenceCompleted reads it when
     * the stopped sequence ends.
     */
    public void stopRepeating(String videoPath) throws CameraAccessException, IOException {
        this.videoPath = videoPath;
        captureSession.stopRepeating();
    }

    /**
     * Builds a fresh preview-template request for the current surface with all stored settings. In
     * high-speed mode it adds a [30, fps] target range, for example [30, 120] at 120 fps, the only
     * fps range such requests carry. On an access error it returns null.
     */
    private CaptureRequest.Builder createPreviewRequest() {
        CaptureRequest.Builder builder = null;
        try {
            final CameraDevice cd = cameraDevice;
            builder = cd.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            applyPreviewSettings(builder);
            //补充部分参数
            //补充帧率
            if (highSpeedMode) {
                int fps = getVideoSettings().getVideoFrameRate();
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(30, fps));
            }else{
                highSpeedMode = false;
            }
        } catch (CameraAccessException ignored) {

        }
        return builder;
    }

    /**
     * Skips with a warning until both device and session exist. The high-speed burst is used only
     * when the session really is a constrained high-speed one; otherwise the plain repeat runs.
     */
    private void repeatPreview(CaptureRequest.Builder builder) {
        if (cameraDevice == null || captureSession == null) {
            LogUtil.w(TAG, "repeatPreview: " + captureSession + "," + cameraDevice);
            return;
        }

        try {
            if (highSpeedMode && captureSession instanceof CameraConstrainedHighSpeedCaptureSession) {
                List<CaptureRequest> requestList = ((CameraConstrainedHighSpeedCaptureSession) captureSession).createHighSpeedRequestList(builder.build());
                captureSession.setRepeatingBurst(requestList, captureCallback, backgroundHandler);
            } else {
                captureSession.setRepeatingRequest(builder.build(), captureCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
        }
    }

    /**
     * Any existing recorder is stopped and released before a new one is prepared at path with the
     * configured bit rate, frame rate, size and orientation. A new constrained high-speed session
     * is then built on the preview and recorder surfaces; the burst and the begin event follow
     * only when it configures.
     */
    public void startRecording(String path) throws CameraAccessException, IOException {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        mediaRecorder = new VideoRecordHelper();
        final int fps = getVideoSettings().getVideoFrameRate();
        mediaRecorder.prepare(path, getVideoSettings().getVideoConfiguration().getBitRate(), fps, getVideoSettings().getVideoConfiguration().getVideoWidth(), getVideoSettings().getVideoConfiguration().getVideoHeight(), cameraHelper.getOrientation());

        CameraCaptureSession.StateCallback cb = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                captureSession = session;

                startRecordingBurst();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                EditorLog.error(TAG, "startRecordSysImp:onConfigureFailed: " + session + " " + this);
            }
        };

        List<Surface> list = new ArrayList<>();
        list.add(surface);
        list.add(mediaRecorder.getInputSurface());
        cameraDevice.createConstrainedHighSpeedCaptureSession(list, cb, backgroundHandler);
    }

    /**
     * The current repeat is stopped, then a new normal session is built on the preview surface and
     * a PhotoReader of the target size. One still is taken, and on completion the preview repeats
     * again on that session with a freshly built request.
     */
    public void startPhotoCapture(Size targetSize, PhotoCallback callback) {
        try {
            captureSession.stopRepeating();
        } catch (CameraAccessException ignored) {

        }
        imageReader = new PhotoReader();
        imageReader.init(targetSize.getWidth(), targetSize.getHeight(), callback);
        try {
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {

                private void applyBuilder(CaptureRequest.Builder builder) {
                    applyPreviewSettings(builder);
                }

                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        captureSession = session;
                        CaptureRequest request = imageReader.createStillRequest(session, imageReader.getSurface(), cameraHelper.getOrientation(), (CaptureRequest.Builder builder1) -> {
                            applyBuilder(builder1);
                        });

                        session.capture(request, new CameraCaptureSession.CaptureCallback() {
                            @Override
                            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                                super.onCaptureCompleted(session, request, result);
                                // Keeps the field on the session that completed the still, which
                                // the repeated preview then uses.
                                Camera2Preview.this.captureSession = session;
                                CaptureRequest.Builder builder = null;
                                try {
                                    // 拍照完成后恢复预览
                                    builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                    builder.addTarget(surface);
                                    applyPreviewSettings(builder);
                                    session.setRepeatingRequest(builder.build(),
                                            captureCallback,
                                            backgroundHandler);
                                } catch (CameraAccessException e) {

                                }
                            }
                        }, backgroundHandler);


                    } catch (CameraAccessException | IOException ignored) {

                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, backgroundHandler);
        } catch (CameraAccessException ignored) {

        }
    }

    /**
     * A fresh preview request is built, so the stored repeating request is left unchanged.
     * Metering rectangles come from the tap point, the current zoom crop and the sensor
     * orientation (0 when unknown); the same rectangles drive AF and AE, and an AF start trigger
     * is sent as a one-shot capture.
     */
    public void focusAt(float x, float y, AutoFocusCallback focusCallback) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraHelper.getCharacteristics();
        Integer sensorOrientationValue = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensorOrientation = sensorOrientationValue == null ? 0 : sensorOrientationValue;
        MeteringRectangle rects[] = FocusMeteringUtil.createDefaultMeteringRectangles(x, y,
                cameraHelper.getCropRegion(zoom),
                sensorOrientation);
        final CaptureRequest.Builder request = createPreviewRequest();
        request.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        request.set(CaptureRequest.CONTROL_AF_REGIONS, rects);
        request.set(CaptureRequest.CONTROL_AE_REGIONS, rects);
        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        request.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        captureWithFocus(request, focusCallback);
    }


    /**
     * Replaces cameraId with the id validateCameraId returns, refreshes facing, then reopens
     * through startPreview.
     */
    public void switchCamera() {
        cameraId = CameraOrientation.validateCameraId(getContext(), cameraId);
        facing = CameraOrientation.getFacing(getContext(), cameraId);
        startPreview();
    }

    /**
     * Only normal sessions get the stored range; high-speed requests take theirs from
     * createPreviewRequest.
     */
    private void applyFpsRange(CaptureRequest.Builder builder) {
        if (fpsRange != null) {
            if (!highSpeedMode) {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            }
        }
    }

    /**
     * Does nothing until a session has configured and fixedAspect is set. Otherwise it stops the
     * repeat, sets the key on the shared requestBuilder and repeats it, so the value stays in
     * later repeats of that builder.
     */
    private <T> void updateRequestKey(CaptureRequest.Key<T> key, T value) {
        if (!host.fixedAspect || captureSession == null) {
            return;
        }
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException ignored) {

            }
        }
        requestBuilder.set(key, value);
        repeatPreview(requestBuilder);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createCaptureSession() {
        final SurfaceTexture st = host.surfaceTexture;
        st.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        surface = new Surface(st);

        try {
            requestBuilder = createPreviewRequest();
            List<Surface> list = new ArrayList<>();
            list.add(surface);
            if (highSpeedMode) {
                mediaRecorder = new VideoRecordHelper();
                int frameRate = getVideoSettings().getVideoFrameRate();
                mediaRecorder.prepare(CacheUtil.createCachePath("cache", "mp4"), getVideoSettings().getVideoConfiguration().getBitRate(), frameRate, getVideoSettings().getVideoConfiguration().getVideoWidth(), getVideoSettings().getVideoConfiguration().getVideoHeight(), cameraHelper.getOrientation());
                list.add(mediaRecorder.getInputSurface());
                CameraDevice cd = cameraDevice;
                if (cd != null) {
                    cd.createConstrainedHighSpeedCaptureSession(list, sessionStateCallback, backgroundHandler);
                }
            } else {
                highSpeedMode = false;
                try {
                    CameraDevice cd = cameraDevice;
                    if (cd != null) {
                        cd.createCaptureSession(list, sessionStateCallback, backgroundHandler);
                    }
                } catch (RuntimeException ignored) {

                }

            }
            if (host.zoomHandler != null) {
                host.zoomHandler.initializeZoom(cameraHelper.getMaxZoom());
            }
        } catch (CameraAccessException | IOException ignored) {

        }
    }

    /**
     * The field is stored even before a session exists, so the next built request uses it; returns
     * true.
     */
    public boolean setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        updateRequestKey(CaptureRequest.FLASH_MODE, flashMode);
        return true;
    }

    /**
     * The field is stored and the live request patched; returns false.
     */
    public boolean setAwbLock(boolean isChecked) {
        this.awbLock = isChecked;
        updateRequestKey(CaptureRequest.CONTROL_AWB_LOCK, isChecked);
        return false;
    }

    /**
     * The field is stored and the live request patched; returns false.
     */
    public boolean setWhiteBalance(int whiteBalance) {

        this.whiteBalance = whiteBalance;
        updateRequestKey(CaptureRequest.CONTROL_AWB_MODE, whiteBalance);
        return false;
    }

    /**
     * Once this differs from StaticCounter.count, applyPreviewSettings writes it into every new
     * request; returns true.
     */
    public boolean setExposureCompensation(int compensation) {
        exposureCompensation = compensation;
        updateRequestKey(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
        return true;
    }

    /**
     * The field is stored and the live request patched; returns true.
     */
    public boolean setAeLock(boolean isChecked) {
        this.aeLock = isChecked;
        updateRequestKey(CaptureRequest.CONTROL_AE_LOCK, isChecked);
        return true;
    }

    /**
     * The zoom is stored even when no crop region is available; returns true only when the helper
     * supplies a region.
     */
    public boolean setZoom(float zoom) {
        this.zoom = zoom;
        Rect cropRegion = cameraHelper.getCropRegion(zoom);
        if (cropRegion != null) {
            updateRequestKey(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }
        return cropRegion != null;
    }

    /**
     * Records the current facing in the video configuration.
     */
    private void applyMirror() {
        boolean frontFacing = facing == 0;
        getVideoSettings().getVideoConfiguration().setFrontFacing(frontFacing);
    }


    private RecorderConfig getVideoSettings() {
        return host.getRecordConfig();
    }


    /**
     * Each zoom step adds 0.1 to the zoom factor.
     */
    private static final float ZOOM_STEP = 0.1f;
    /** The zoom step the preview is at (0: no zoom); each step adds ZOOM_STEP of zoom. */
    int zoomIndex;

    /**
     * The index is clamped to 0 through (max - 1) / ZOOM_STEP. With max zoom 1 the upper bound is
     * 0, so zoom stays 1; an index of -3 also becomes 0; index 5 under a larger max gives zoom of
     * about 1.5.
     */
    public boolean setZoomIndex(int index) {
        float max = cameraHelper.getMaxZoom();
        zoomIndex = Math.max(0, Math.min(index, (int) ((max - 1f) / ZOOM_STEP)));
        return setZoom(1f + zoomIndex * ZOOM_STEP);
    }

    /** Zooms step steps in (negative: out). */
    public boolean setZoomStep(int step) {
        // Counts from the last stored index; setZoom on its own leaves zoomIndex unchanged.
        return setZoomIndex(zoomIndex + step);
    }

    /** Whether the camera device is open. */
    public boolean isOpened() {
        // True from the accepted onOpened until closeCamera nulls the device.
        return cameraDevice != null;
    }
}
