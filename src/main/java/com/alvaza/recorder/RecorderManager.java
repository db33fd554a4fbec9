/*
 * Coordinates video recording as a single shared instance. It loads the native libraries and
 * authorization, builds a camera preview view inside a caller's ViewGroup, and forwards settings,
 * effects, zoom, focus and record commands either to that view or to a custom source built on a
 * VirtualVideoView. The sourceType field picks the path: -1 means nothing is bound, 0 or 3 mean
 * attachTo was given a ViewGroup (3 when the callback is an IRecorderExtSourceCallBack), and 2
 * means prepareSource ran. Most listener events are posted to a main-looper Handler, and each
 * posted runnable checks callBack again because reset may clear it first. The expected order is
 * getInstance, init, attachTo or prepareSource, then startRecording and stopRecording, and finally
 * reset or release.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Range;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderEncodeDataCallBack;
import com.alvaza.recorder.api.IRecorderExtSourceCallBack;
import com.alvaza.recorder.api.IRecorderInfoCallBack;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderSourceCustom;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.OSDBuilder;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.utils.MiscUtils;

import app.camera.ErrorLogger;
import app.timeline.AppStorage;
import app.timeline.CoreInitChecker;
import com.alvaza.internal.VideoConfig2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 主要负责视频录制管理工作。<br/>
 */
public class RecorderManager {
    /**
     * Created lazily by getInstance. It holds views, the parent ViewGroup and callbacks for the
     * life of the process until reset drops them.
     */
    @SuppressLint("StaticFieldLeak")
    private static RecorderManager instance;
    /**
     * The application context taken in init and later handed to the full authorization init.
     */
    private Context appContext;
    /**
     * Created in requestPermissions only when camera permission is granted. While it is null, most
     * camera and effect calls do nothing and return false, null or a default.
     */
    private RecorderView recorderView;
    /**
     * The ViewGroup the recorder view is added to. Its existing children are removed in attachTo,
     * reset and release.
     */
    private ViewGroup parentView;
    private RecorderConfig settings = new RecorderConfig();
    private IRecorderCallBack callBack;
    private IRecorderInfoCallBack infoCallBack;
    private IRecorderPreivewCallBack previewCallBack;
    private OSDBuilder osdBuilder;
    /**
     * Created lazily by getMusicController. reset drops it, while release only resets it.
     */
    private MusicManager2 musicController;
    /**
     * The custom recording source, used only while sourceType is 2.
     */
    private CameraSourceRecorder cameraSource;
    /**
     * -1 when unbound, 0 or 3 for a view-based source, 2 for the custom source. reset and release
     * set it back to -1.
     */
    private int sourceType = -1;
    public long startTime;
    /**
     * Duration in milliseconds set by setDuration. A value of zero triggers stopRecord.
     */
    private long durationMillis;
    /**
     * Set when stopRecord is called during a recording. notifyRecordEnd consumes it and runs
     * stopRecord again once recording has ended.
     */
    private boolean pendingStop;
    private IRecorderTextureCallBack textureCallBack;
    private ExtraDrawFrameListener extraDrawListener;
    private Watermark watermark;
    private IRecorderEncodeDataCallBack encodeDataCallBack;
    /**
     * The last texture flags. They are cached so that requestPermissions can push them to a newly
     * created view. setExtraDrawListener and setTextureCallBack both write this pair, so the later
     * call wins.
     */
    private boolean hasTexture;
    private boolean keepTexture;
    /**
     * Clamped to the range 0..1 and forwarded to the view as filter strength.
     */
    private float volume = 1.0f;
    @Deprecated
    private String filterPath;
    private boolean debugEnabled;
    private int retryCount = 3;
    private boolean audioEnabled = true;
    private boolean keepAlive = true;
    private MusicFilterType musicFilterType = null;
    /**
     * -1 until setMusicIndex stores a value.
     */
    private int musicIndex = -1;
    /**
     * Clamped to the range 0..1000 by setVolumeLevel. The default is 100.
     */
    private int volumeLevel = 100;

    /**
     * An insertion-ordered map from each generated numeric key string to its registered path.
     */
    private final LinkedHashMap<String, String> keyToPath = new LinkedHashMap<>();
    /**
     * A reverse index from path.hashCode() to key. Registering the same path twice returns the key
     * it already has.
     */
    private final SparseArray<String> hashToKey = new SparseArray<>();
    /**
     * Runs on the main looper. A message with what == 1, sent by postStatus, delivers arg1 and
     * arg2 to onGetRecordStatus with 0 as the third argument. Returning false lets the Handler's
     * own default handleMessage run as well.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (callBack != null) {
                        callBack.onGetRecordStatus(message.arg1, message.arg2, 0);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * The last list given to setVisualFilters. reset calls clear() on this same object, so a list
     * the caller still holds is emptied as well.
     */
    private List<VisualFilterConfig> visualFilters;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private RecorderManager() {

    }

    /**
     * Binds the current view's preview util on every call, not only on creation, so the controller
     * follows a view that attachTo has recreated.
     */
    public MusicManager2 getMusicController() {
        if (musicController == null)
            musicController = new MusicManager2();
        if (recorderView != null) {
            RecorderPreviewUtil previewUtil = recorderView.getPreviewUtil();
            musicController.setPreviewUtil(previewUtil);
        }
        return musicController;
    }

    public int getSourceType() {
        return sourceType;
    }

    public List<String> getDeviceList() {
        return null;
    }


    /**
     * Returns null until a view exists.
     */
    public int[] getPreviewSize() {
        if (recorderView != null) {
            return recorderView.getPreviewSize();
        }
        return null;
    }

    public int[] getVideoSize() {
        if (recorderView != null) {
            return recorderView.getActiveArraySize();
        }
        return null;
    }

    public IRecorderTextureCallBack getTextureCallBack() {
        return textureCallBack;
    }


    public Watermark getWatermark() {
        return watermark;
    }

    public void setFrameRate(int size) {
        if (recorderView != null)
            recorderView.setOrientation(size);
    }

    /**
     * 设置是否开启美颜功能.
     *
     * @param check true 开启美颜,false反之.
     */
    public void setBeautifyEnabled(boolean check) {
        // The flag is stored in settings first, so it is kept even when no view exists yet.
        getSettings().setEnableBeautify(check);
        if (recorderView != null)
            recorderView.setFilterEnabled(check);
    }

    /**
     * Returns 1 when there is no view.
     */
    public int getCameraId() {
        return recorderView != null ? recorderView.getCameraState() : 1;
    }

    /**
     * This and the other zoom setters return false without a view, and otherwise return the camera
     * controller's result.
     */
    public boolean setZoomIndex(int index) {
        if (recorderView != null)
            return recorderView.getCameraController().setZoomIndex(index);
        return false;
    }

    public boolean setZoomStep(int step) {
        if (recorderView != null)
            return recorderView.getCameraController().setZoomStep(step);
        return false;
    }

    /**
     * Returns 0 when there is no view.
     */
    public int getZoomIndex() {
        return recorderView != null ? recorderView.getCameraController().zoomIndex : 0;
    }


    /**
     * 创建录制组件.
     *
     * @param context Context
     * @param id      应用id
     * @param key     应用key
     * @param path    缓存目录
     */
    public boolean init(final Context context, String id, String key, String path, String licence, boolean disableLibUnityCheck) {
        // If storage setup throws IllegalAccessException, init returns false before any context,
        // native or auth setup runs. The steps after it run in order: application context,
        // CoreUtils, and CPU info, then native checks gated by API level and the disable flag,
        // then the three native_init calls. Authorization runs last and decides the return value.
        try {
            AppStorage.init(context, new File(path));
        } catch (IllegalAccessException e) {
            return false;
        }
        appContext = context.getApplicationContext();
        CoreUtils.init(appContext);
        CpuInfoReader.readCpuAllInfo();
        if (CoreUtils.hasJellyBean() && !disableLibUnityCheck)
            CoreInitChecker.check(context, null);
        if (CoreUtils.hasKitKat() && !disableLibUnityCheck) {
            ExImageReader.native_init();
        }

        RecorderPreviewUtil.native_init();
        Recorder.native_init();
        RecordMediaPlayer.native_init();
        return initAuth(id, key, licence);
    }


    /**
     * Same as prepare with no SurfaceTexture, so an extended callback receives null.
     */
    public void prepareInternal(int did, String ds) {
        prepare(did, ds, null);
    }

    /**
     * Reapplies the stored filter path, volume and visual filters to the current view before the
     * listener hears about it. This is why those setters keep their values in fields. The listener
     * call is posted to the main thread, and an IRecorderExtSourceCallBack also receives the
     * texture.
     */
    public void prepare(final int did, final String ds, final SurfaceTexture texture) {
        setFilterPath(filterPath);
        setVolume(volume);
        setVisualFilters(visualFilters);
        if (callBack != null) {
            if (mainHandler != null)
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            if (callBack instanceof IRecorderExtSourceCallBack)
                                ((IRecorderExtSourceCallBack) callBack).onPrepared(did, ds, texture);
                            else
                                callBack.onPrepared(did, ds);
                        }
                    }
                });
        }
    }

    /**
     * Forwards to the view with false as the first argument. Nothing happens without a view.
     */
    public void focusAt(int x, int y, AutoFocusCallback c, boolean darkening) {
        if (recorderView != null)
            recorderView.focusAt(false, x, y, c, darkening);
    }


    /**
     * 预览录制画面.
     */
    public void startPreview() {
        // Only asks the current view to focus on the centre. Nothing happens without a view.
        if (recorderView != null)
            recorderView.focusCenter();
    }


    @Deprecated
    public void setFilter(String path) {
        // Only the value "none", compared without case, has an effect here: it clears the filter
        // file. Any other path is ignored.
        if (recorderView != null)
            if ("none".equalsIgnoreCase(path))
                recorderView.setFilterFile(null);
    }

    /**
     * 设置一个视频专用的滤镜
     */
    @Deprecated
    public void setFilterPath(String path) {
        // Stored even without a view, so that prepare can apply it later.
        filterPath = path;
        if (recorderView != null) {
            recorderView.setFilterFile(path);
        }
    }

    /**
     * 录制准备中、录制中、暂停时调用此接口
     * 返回true
     * 不在录制中时调用此接口，会直接返回false
     */
    public boolean stopRecording() {
        // For source 0, isStarted() is checked first and returns false when the view is null, so
        // the stopRecording call is never reached on a null view. For source 3 the null check sits
        // in the condition itself.
        if (sourceType == 0 || (sourceType == 3 && recorderView != null))
            return isStarted() && recorderView.stopRecording();
        else if (sourceType == 2 && cameraSource != null)
            return cameraSource.stopRecording();
        return false;
    }

    public RecorderManager setDuration(float duration) {
        // Converts seconds to milliseconds, truncating the fraction. For example, 2.5 becomes
        // 2500, and 0.0004 becomes 0, which stops recording.
        durationMillis = (long) (duration * 1000);
        if (durationMillis == 0) {
            stopRecord();
        } else {
            if (recorderView != null)
                recorderView.requestFilterUpdate();
        }
        return this;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void stopRecord() {
        // While recording, the stop is deferred by setting pendingStop. Otherwise the duration is
        // cleared and the view is asked to resume its layers.
        if (isStarted()) {
            pendingStop = true;
        } else {
            durationMillis = 0;
            if (recorderView != null)
                recorderView.sendResumeLayers();
        }
    }

    /**
     * 设置录制状态回调接口.
     *
     * @param recorderCallBack 接口对象
     */
    public void attachTo(final ViewGroup view, boolean bindTexture, IRecorderCallBack recorderCallBack) {
        // Throws on a null parent. The size is read immediately, so a parent that has not been
        // laid out yet gives 0 by 0.
        if (view == null)
            throw new NullPointerException("Invalid parent.");
        callBack = recorderCallBack;
        parentView = view;
        parentView.removeAllViews();
        int[] viewSize = {parentView.getWidth(), parentView.getHeight()};
        // If permission is denied, any earlier recorderView is kept and is added back below.
        requestPermissions(view.getContext(), viewSize, bindTexture);
        if (recorderView != null)
            parentView.addView(recorderView, new ViewGroup.LayoutParams(-1, -1));
        // The source type is set whether or not the permission check created a view.
        if (recorderCallBack instanceof IRecorderExtSourceCallBack)
            sourceType = 3;
        else sourceType = 0;
    }

    /**
     * 使用自定义数据源录制（只能在未绑定相机源时使用）
     */
    public IRecorderSourceCustom prepareSource(Context context, VirtualVideoView view, IRecorderCallBack recorderCallBack) {
        // The callback is stored before the check, so the -202 notice reaches the new listener. If
        // a ViewGroup source (0 or 3) is already bound, no custom source is created and null is
        // returned.
        callBack = recorderCallBack;
        if (sourceType != -1 && sourceType != 2) {
            prepareInternal(-202, "Camera source prepared.");
            return null;
        }
        sourceType = 2;
        // Each accepted call builds a new CameraSourceRecorder and replaces the field.
        return cameraSource = new CameraSourceRecorder(view);
    }

    public boolean attachTo(VirtualVideoView view, IRecorderCallBack recorderCallBack) {
        // Returns true only when a custom source was actually created.
        return view != null && prepareSource(view.getContext(), view, recorderCallBack) != null;
    }


    public boolean addMusic(Music music) {
        return getMusicController().removeMusic(music);
    }

    /**
     * 添加一个路径注册
     */
    public String registerPath(Context context, String path) {
        InputStream inputStream = null;
        // Returns null for an empty path, for any open or read error, and for a stream whose
        // available() is 0. The stream is closed in finally in every case.
        try {
            if (TextUtils.isEmpty(path))
                return null;
            if (!TextUtils.isEmpty(hashToKey.get(path.hashCode())))
                return hashToKey.get(path.hashCode());
            if (path.startsWith("asset://") && context != null) {
                String assetPath = path.startsWith("asset:///") ? path.replace("asset:///", "") : path.replace("asset://", "");
                inputStream = context.getAssets().open(assetPath);
            } else {
                inputStream = new FileInputStream(path);
            }
            if (inputStream.available() > 0) {
                // Keys count up from 111 by the current map size, skipping any key still in use.
                // With two paths registered, the next key is "113".
                int next = 111 + keyToPath.size();
                while (keyToPath.containsKey(String.valueOf(next)))
                    next++;
                final String key = String.valueOf(next);
                // Both maps are written together so that removePath can undo both entries.
                keyToPath.put(key, path);
                hashToKey.put(path.hashCode(), key);
                return key;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * 检查相机权限，通过后创建录制视图
     */
    @TargetApi(23)
    private void requestPermissions(Context context, int[] size, boolean bindTexture) {
        // Only CAMERA is checked. A non-zero result means it is not granted, since
        // PERMISSION_GRANTED is 0.
        StringBuilder sb = new StringBuilder();
        sb.append("Request permission ");
        boolean flags = false;
        if (MiscUtils.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
            sb.append("android.permission.CAMERA");
            flags = true;
        }
        if (flags) {
            // On failure, -101 is reported along with the message, and any existing view is left
            // as it is.
            if (callBack != null)
                callBack.onPermissionFailed(-101, sb.toString());
        } else {
            if (recorderView != null)
                recorderView.releaseResources();
            recorderView = new RecorderView(context, size, bindTexture);
        }
        // Runs on both branches, so the cached texture flags reach whichever view is current.
        setTextureFlags(hasTexture, keepTexture);
    }

    private boolean initAuth(String id, String key, String licence) {
        // An empty id fails. Otherwise the method returns true whichever auth path is taken.
        if (TextUtils.isEmpty(id))
            return false;
        // When a licence is given and the main auth is already set up, only initOther runs. In
        // every other case the full init runs.
        if (!TextUtils.isEmpty(licence) && AlvaZaAuth.isMainIsInited()) {
            AlvaZaAuth.initOther(licence);
        } else
            AlvaZaAuth.init(appContext, id, key, licence);
        return true;
    }

    public void reset() {
        // Set outside the try, so it is cleared even if a later step throws.
        startTime = 0;
        try {
            sourceType = -1;
            // Pending posted callbacks and status messages are dropped before the listeners are
            // nulled, so no stale event fires afterwards.
            mainHandler.removeCallbacksAndMessages(null);
            musicController = null;
            durationMillis = 0;
            pendingStop = false;
            filterPath = null;
            if (visualFilters != null)
                visualFilters.clear();
            volume = 1.0f;
            previewCallBack = null;
            // This also pushes false/false flags to the view while it still exists, just before
            // the view is released.
            setTextureCallBack(null, false);
            infoCallBack = null;
            callBack = null;
            if (cameraSource != null) {
                cameraSource.recycle();
                cameraSource = null;
            }
            if (recorderView != null) {
                if (recorderView.getHandler() != null)
                    recorderView.getHandler().removeCallbacksAndMessages(null);
                recorderView.releaseResources();
                recorderView = null;
            }
            osdBuilder = null;
            if (parentView != null) {
                parentView.removeAllViews();
                parentView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置录制准备时状态回调接口.
     *
     * @param preivewCallBack 接口对象
     */
    public void setPreviewCallBack(IRecorderPreivewCallBack preivewCallBack) {
        previewCallBack = preivewCallBack;
    }

    /*
     * 卸载引擎
     */
    public void release() {
        // Unlike reset, this keeps the callbacks, settings, stored filters and parentView. It
        // relies on parentView being set, which attachTo does before a view can be created.
        if (recorderView != null) {
            parentView.removeView(recorderView);
            recorderView.releaseResources();
            recorderView = null;
        }
        // Passes false to clear the shared core resources.
        RecorderCore.clearAllResource(false);
        if (musicController != null)
            musicController.reset();
        if (cameraSource != null)
            cameraSource.recycle();
        sourceType = -1;
    }


    public void setVolume(float volume) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.volume = Math.max(0, Math.min(volume, 1f));
        if (recorderView != null)
            recorderView.setFilterStrength(this.volume);
    }

    public float getVolume() {
        return volume;
    }

    /**
     * 删除一个已注册好的路径,一旦移除将不可用.
     */
    public boolean removePath(String key) {
        // Returns false for an empty or unknown key. Otherwise both maps are cleaned and true is
        // returned.
        if ((TextUtils.isEmpty(key)) || (!keyToPath.containsKey(key)))
            return false;
        String path = keyToPath.get(key);
        keyToPath.remove(key);
        if ((path != null) && (!TextUtils.isEmpty(path)))
            hashToKey.remove(path.hashCode());
        return true;
    }

    /**
     * 清除已注册的所有路径数据,一旦移除将不可用.
     */
    public boolean clearPaths() {
        // Returns true in every case, including when both maps are already empty.
        keyToPath.clear();
        hashToKey.clear();
        return true;
    }

    /**
     * 录制视频水印
     */
    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        // The preview is refreshed so the new watermark appears without waiting for other changes.
        if (recorderView != null)
            recorderView.refreshPreview();
    }

    /**
     * 录制视频OSD回调
     */
    public void setOsdBuilder(OSDBuilder builder) {
        osdBuilder = builder;
    }


    /**
     * 设置录制参数
     */
    public void applyConfig(RecorderConfig config) {
        // A null config is ignored.
        if (config != null) {
            getSettings().applyChange(config);
            // Applied after applyChange, so the cap wins. For example, a requested 240 fps is
            // stored as 120.
            getSettings().setVideoFrameRate(Math.min(120, config.getVideoFrameRate()));
            applyVideoSize(config.getVideoWidth(), config.getVideoHeight());
            // Hardware encoding needs a non-zero key-frame time or device support for
            // all-key-frame output. Even then it also needs JELLY_BEAN_MR2 or later and the
            // config's own request.
            if (settings.getKeyFrameTime() != 0 || (DeviceSupportUtils.checkSupportAllKeyFrame()))
                settings.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && config.isEnableHW());
            else
                settings.setEnableHW(false);
        }
    }

    private void applyVideoSize(int vw, int vh) {
        VideoConfig2 videoConfiguration = getSettings().getVideoConfiguration();
        // Only the equality of width and height is used. For example, 720x720 gives 1280x960,
        // while 1920x1080 gives 1280x720 on KitKat and later, or 640x480 on earlier versions.
        if (vh != vw) {
            if (CoreUtils.hasKitKat()) {
                videoConfiguration.setSize(1280, 720);
            } else
                videoConfiguration.setSize(640, 480);
        } else {
            videoConfiguration.setSize(1280, 960);
        }

    }


    public int getCurrentPosition() {
        // Returns the view's record state only while it is both recording and active. Otherwise it
        // returns -1.
        if (recorderView != null && recorderView.isRecording() && recorderView.isRecordingActive())
            return recorderView.getRecordState();
        else return -1;
    }

    /**
     * 获取录制状态
     */
    public int getRecordState() {
        // Returns the status only while the view is recording but not active. Otherwise it returns
        // -28.
        if (recorderView != null && recorderView.isRecording() && !recorderView.isRecordingActive())
            return recorderView.getRecordStatus();
        return -28;
    }


    /**
     * 设置录制时的音频文件.
     */
    public boolean setMusic(Music music) {
        return getMusicController().addMusic(music);
    }

    /**
     * 清除录制音频.
     */
    public boolean isMusicReady() {
        return getMusicController().clearMusic();
    }

    /**
     * 开始录制.
     *
     * @param toFile 录制的视频文件路径(输出)
     */
    public void startRecording(String toFile, String json, double speed) {
        // For example, a speed of 20 becomes 10 and 0.05 becomes 0.1.
        speed = Math.max(0.1, Math.min(10, speed));
        if (sourceType == 0 || (sourceType == 3 && recorderView != null)) {
            try {
                // Only the view path turns a null json into "". The custom source receives json
                // exactly as given.
                if (json == null)
                    json = "";
                // Calling this again hands the view's current recorder to the music controller
                // before the record starts.
                setAudioEnabled(audioEnabled);
                recorderView.startRecord(toFile, json, speed);
            } catch (RecorderException e) {
                notifyRecordFailed(e.getErrorCode(), e.getMessage());
                ErrorLogger.log(e);
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        } else if (sourceType == 2 && cameraSource != null) {
            try {
                cameraSource.startRecord(toFile, json, speed);
            } catch (RecorderException e) {
                // On this path a RecorderException is reported but not logged.
                if (callBack != null)
                    notifyRecordFailed(e.getErrorCode(), e.getMessage());
            }
        }
    }

    /**
     * 获取录制音频的等级
     */
    public int getVolumeLevel() {
        return volumeLevel;
    }

    /**
     * 设置录制背景音音量等级
     */
    public boolean setVolumeLevel(int level) {
        // For example, 1500 becomes 1000. The value is stored even when the call returns false
        // because neither a view nor a custom source exists.
        volumeLevel = Math.max(0, Math.min(level, 1000));
        if (recorderView == null) {
            if (sourceType == 2 && cameraSource != null) {
                cameraSource.applyVolumeLevel();
                return true;
            }
            return false;
        }
        recorderView.applyRecordingOrientation();
        return true;
    }

    public boolean setMirror(boolean mirror) {
        if (recorderView != null)
            return recorderView.pausePreview(mirror);
        return false;
    }

    public void setExtraDrawListener(ExtraDrawFrameListener extraListener, boolean firstDrawFrame) {
        // The has-flag follows whether a listener is set, and it shares the flag pair with the
        // texture callback.
        extraDrawListener = extraListener;
        setTextureFlags(extraDrawListener != null, firstDrawFrame);
    }

    public void setZoomHandler(ICameraZoomHandler handler) {
        if (recorderView != null)
            recorderView.setZoomHandler(handler);
    }


    /**
     * 设置视频滤镜.
     *
     * @param effect 视频滤镜配置类
     */
    public void setVisualFilter(VisualFilterConfig effect) {
        // Clearing filterPath keeps prepare from reapplying an old filter file. This single config
        // is not stored for reapply, unlike the list in setVisualFilters.
        filterPath = null;
        if (recorderView != null)
            recorderView.setFilterConfig(effect);

    }

    /**
     * 设置视频滤镜集合.
     *
     * @param visualFilters 视频滤镜配置类集合
     */
    public void setVisualFilters(List<VisualFilterConfig> visualFilters) {
        // The reference is stored so that prepare can apply it again, and reset later clears this
        // same list.
        this.visualFilters = visualFilters;
        if (recorderView != null)
            recorderView.setFilterConfigs(visualFilters);
    }

    /**
     * 缩放
     */
    public boolean setZoomRatio(float zoom) {
        return recorderView != null && recorderView.getCameraController().setZoom(zoom);
    }

    /**
     * 设置美颜效果
     */
    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        if (recorderView != null)
            recorderView.setSkinBeauty(skinBeauty);
    }

    /**
     * 设置美型效果
     */
    public void setFaceAdjustment(final VisualFilterConfig.FaceAdjustment faceAdjustment) {
        if (recorderView != null)
            recorderView.setFaceAdjustment(faceAdjustment);
    }

    /**
     * 设置美型效果
     */
    public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {
        if (recorderView != null)
            recorderView.setFaceAdjustmentExtra(faceAdjustmentExtra);

    }

    /**
     * 拍照，保存到指定路径（质量限制在20-100之间）
     */
    public boolean takeShot(boolean mirror, String picturePath, String thumbnailPath, int width, int height, int quality, Callback callback) {
        if (recorderView != null) {
            // At least one output path is required. A call made while a picture is in progress is
            // refused.
            if (TextUtils.isEmpty(picturePath) && TextUtils.isEmpty(thumbnailPath))
                return false;
            if (recorderView.isPictureBusy())
                return false;
            // Quality is clamped to 20..100. For example, 5 becomes 20 and 150 becomes 100.
            return recorderView.takePicture(mirror, picturePath, thumbnailPath, width, height, Math.min(100, Math.max(20, quality)), callback);
        }
        return false;
    }

    /**
     * 拍照
     */
    public boolean takeShot(boolean mirror, ShotPictureCallBack callBack) {
        // A null callback returns false with no notice. A busy camera is reported as -7 through
        // the callback.
        if (recorderView != null && callBack != null) {
            if (recorderView.isPictureBusy()) {
                callBack.onShotFailed(-7, "shooting...");
                return false;
            }
            recorderView.shotPicture(mirror, callBack);
            return true;
        }
        return false;

    }

    /**
     * 设置音频参数
     */
    public void setAudioEnabled(boolean enabled) {
        // The flag is stored even without a view. With a view, the music controller is rebound to
        // the view's recorder.
        audioEnabled = enabled;
        if (recorderView != null)
            getMusicController().updateRecorder(recorderView.getRecorder());
    }

    /**
     * 是否启用音频
     */
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isPrepared() {
        return recorderView != null && recorderView.isBlendEnabled();
    }

    public boolean isRecording() {
        // A view takes precedence. The custom source is asked only when no view exists.
        if (recorderView != null)
            return recorderView.isMediaObjectActive();
        if (sourceType == 2 && cameraSource != null)
            return cameraSource.isRecording();
        return false;
    }

    public boolean isRecordingActive() {
        return recorderView != null && recorderView.isRecordingActive();
    }

    public boolean isPaused() {
        return recorderView != null && recorderView.isParticleActive();
    }

    public boolean isSwitchingCamera() {
        return recorderView != null && recorderView.switchCamera();
    }

    public boolean isFlashOn() {
        return recorderView != null && recorderView.isFaceFront();
    }

    public boolean setFlash(boolean auto) {
        if (recorderView != null)
            return recorderView.setAutoExposure(auto);
        return false;
    }

    /**
     * 读取视频是否已被加密
     */
    public int isEncryptedVideo(String videoPath) {
        return Recorder.apiIsRDEncyptVideo(videoPath);
    }

    /**
     * 设置录制美颜、音视频参数等
     */
    public RecorderConfig getSettings() {
        // Code reads settings through this method, so a null field is replaced before use.
        if (settings == null)
            settings = new RecorderConfig();
        return settings;
    }

    public RecorderConfig getConfig() {
        return getSettings();
    }

    /**
     * 获取美颜处理开关
     */
    public boolean isBeautifyEnabled() {
        return getSettings().isEnableBeautify();
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        // Also switches global debug logging in LogUtil.
        LogUtil.enableDebug(debugEnabled);
    }

    public void setInfoCallBack(IRecorderInfoCallBack recorderCallBack) {
        this.infoCallBack = recorderCallBack;
    }

    public void notifyScreenShot(final int type, final String data) {
        // Posted to the main thread. The event is delivered only if the callback implements
        // IRecorderCallBackShot.
        mainHandler.post(() -> dispatchScreenShot(type, data));
    }

    public void notifyCameraEvent(final int type, final String data) {
        if (callBack != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if (callBack != null)
                        callBack.onCamera(type, data);
                }
            });

        }
    }

    public void notifyInfo(int start, int end, Object extra) {
        // Unlike the other notifications, this runs on the caller's thread.
        if (infoCallBack != null)
            infoCallBack.onInfo(start, end, extra);
    }

    public void notifyRecordFailed(final int errorCode, final String msg) {
        if (callBack != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null)
                        callBack.onRecordFailed(errorCode, msg);
                }
            });
    }

    /**
     * The begin event is posted to the main thread.
     */
    public void postRecordBegin(final int errorCode, final String msg) {
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null)
                        callBack.onRecordBegin(errorCode, msg);
                }
            });
            // A code of 1 or more starts the preview task immediately on the caller's thread. This
            // happens only when a callback is set.
            if (errorCode >= 1) {
                if (recorderView != null)
                    recorderView.startPreviewTask();
            }
        }
    }

    private void dispatchScreenShot(int type, String data) {
        if (callBack != null && callBack instanceof IRecorderCallBackShot) {
            ((IRecorderCallBackShot) callBack).onScreenShot(type, data);
        }
    }

    public void dispatchRecordBegin(int errorCode, String msg) {
        // Runs synchronously on the caller's thread, unlike postRecordBegin.
        if (callBack != null)
            callBack.onRecordBegin(errorCode, msg);
    }

    public void notifyRecordEnd(final int code, final String errorMessage) {
        if (callBack != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null)
                        callBack.onRecordEnd(code, errorMessage);
                }
            });
        // The flag is cleared before stopRecord runs. If recording has ended, stopRecord clears
        // the duration and resumes layers. If it is still started, it sets pendingStop again and
        // waits for the next end event.
        if (pendingStop) {
            pendingStop = false;
            stopRecord();
        }
    }

    public void postStatus(int what, int arg) {
        // Uses what = 1, so the handler callback delivers the values to onGetRecordStatus on the
        // main thread.
        mainHandler.obtainMessage(1, what, arg).sendToTarget();
    }

    /**
     * 获取视频流
     */
    public void setTextureCallBack(IRecorderTextureCallBack textureCallBack, boolean keepEnable) {
        this.textureCallBack = textureCallBack;
        // The has-flag follows whether a callback is set. Passing null, as reset does, turns both
        // flags off.
        setTextureFlags(textureCallBack != null, keepEnable);

    }

    private void setTextureFlags(boolean has, boolean keep) {
        hasTexture = has;
        keepTexture = keep;
        // The flags are kept in fields even without a view, and requestPermissions applies them to
        // the next view it creates.
        if (recorderView != null)
            recorderView.setCameraOptions(has, keep);

    }

    /**
     * 是否需要获取视频流数据
     */
    public boolean isTextureCallbackActive() {
        // Needs both a callback and the has-flag. A later setExtraDrawListener can change the flag
        // alone.
        return textureCallBack != null && hasTexture;
    }

    public boolean isExtraDrawEnabled() {
        return keepTexture;
    }

    public boolean isMr2Supported() {
        return CoreUtils.hasJELLY_BEAN_MR2();
    }

    public boolean hasOsdBuilder() {
        return osdBuilder != null;
    }

    /**
     * 录制源是否启动
     */
    public boolean isStarted() {
        boolean ret = (sourceType == 0 || sourceType == 3) && recorderView != null && recorderView.isRecording();
        if (!ret && sourceType == 2 && cameraSource != null)
            ret = cameraSource.isStarted();
        return ret;
    }

    public boolean isReady() {
        return recorderView != null && recorderView.isRecordBlocked();
    }

    public boolean isPreviewing() {
        return recorderView != null && recorderView.isFilterEnabled();
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    public boolean setMusicIndex(int musicIndex) {
        // The index is stored first. The view path returns true, a custom source returns true, and
        // otherwise false is returned with the value still kept.
        this.musicIndex = musicIndex;
        if (recorderView == null) {
            if (sourceType == 2 && cameraSource != null) {
                cameraSource.applyMusicConfig();
                return true;
            }
            return false;
        }
        recorderView.applyRecordConfig();
        return true;
    }

    /**
     * 设置录制背景音频音乐的音频模式<br/>
     */
    public void setMusicFilterType(MusicFilterType mMusicFilterType) {
        // Stored in any case. It is applied to the view if there is one, and otherwise to a custom
        // source.
        this.musicFilterType = mMusicFilterType;
        if (recorderView != null)
            recorderView.applyRecordConfig();
        else if (sourceType == 2 && cameraSource != null)
            cameraSource.applyMusicConfig();
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    public void setMuted(boolean muted) {
        if (recorderView != null)
            recorderView.setMuted(muted);
        else if (sourceType == 2 && cameraSource != null)
            cameraSource.setMuted(muted);
    }

    public boolean isFlashEnabled() {
        return recorderView != null && recorderView.isRecordPaused();
    }

    public boolean isMirror() {
        return recorderView != null && recorderView.isCameraBusy();
    }

    public static boolean isEditorEnabled() {
        // The PE base is consulted only when the editor base returns non-zero. The final value
        // maps 0 to true, 1 or -1 to false, and anything else to true. For example, editor 2
        // followed by PE 1 gives false, and editor 0 gives true without the second query.
        int value = AlvaZaAuth.enableEditorBase();
        if (value != 0)
            value = AlvaZaAuth.enablePEBase();
        if (value == 0)
            return true;
        else if (value == 1)
            return false;
        else if (value == -1)
            return false;
        return true;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isFocusLocked() {
        return recorderView != null && recorderView.isSwitchingCamera();
    }

    public IRecorderPreivewCallBack getPreviewCallBack() {
        return previewCallBack;
    }

    public MediaObject getMediaObject() {
        return recorderView != null ? recorderView.getCameraMedia() : null;
    }

    public boolean setAntiShake(boolean enabled) {
        return recorderView != null && recorderView.setCameraFlag(enabled);
    }

    public int getCameraIndex() {
        return recorderView != null ? recorderView.getSensorOrientation() : -1;
    }

    public int getExposureCompensation2() {
        return getSettings().getExposureCompensation();
    }

    public boolean setExposureCompensation2(int exposureCompensation) {
        // Stored in settings first. Without a view the call returns true so that the value applies
        // later; otherwise it returns the view call's result.
        getSettings().setExposureCompensation(exposureCompensation);
        return recorderView == null || recorderView.setZoomLevel(exposureCompensation);
    }

    public Range<Integer> getExposureRange() {
        // Returns a range only when a view exists and passes its check. Otherwise it returns null.
        return recorderView != null && recorderView.isFixedAspect() ? recorderView.getFpsRange() : null;
    }

    public ExtraDrawFrameListener getExtraDrawListener() {
        return extraDrawListener;
    }

    public boolean isZoomSupported() {
        return recorderView != null && recorderView.isCameraOpened();
    }

    public int encryptVideoPath(String path) {
        return Recorder.apiRDVideoEncypt(path);
    }

    public void setEncodeDataCallBack(IRecorderEncodeDataCallBack encodeDataCallBack) {
        // Hardware encoding is turned off and the callback is stored before recording starts, so
        // the callback is in place when recording begins. Recording starts at once with the path
        // string "PATH_FUN_MIXAUDIO", an empty json and speed 1.0.
        getSettings().setEnableHW(false);
        this.encodeDataCallBack = encodeDataCallBack;
        startRecording("PATH_FUN_MIXAUDIO", "", 1.0);
    }

    public IRecorderEncodeDataCallBack getEncodeDataCallBack() {
        return encodeDataCallBack;
    }

    /**
     * 在渲染线程中执行任务
     */
    public boolean queueEvent(Runnable runnable) {
        // RecorderView is a GL2ViewBase, so the runnable is queued to its render thread. Without a
        // view the task is not run and false is returned.
        GL2ViewBase view = recorderView;
        if (view != null) {
            view.queueEvent(runnable);
            return true;
        }
        return false;
    }


    /**
     * 添加媒体对象，返回其操作句柄
     */
    public RecorderMediaObjectCtrl addMediaObject(MediaObject mediaObject, boolean xy3D) {
        // This and each of the effect methods after it need a view. Without one they return null
        // or false, and the effect is dropped rather than queued.
        return recorderView != null ? recorderView.addMediaObject(mediaObject, xy3D) : null;
    }

    /**
     * 添加滤镜特效<br/>
     * {@link RecorderFilterEffectCtrl}
     */
    public RecorderFilterEffectCtrl getFilterEffectCtrl(EffectInfo effectInfo) {
        // Passes 0 as the view's second argument.
        return recorderView != null ? recorderView.addFilterEffect(effectInfo, 0) : null;
    }

    /**
     * 录制时添加粒子、特效
     * {@link RecorderParticleEffectCtrl} *
     */
    public RecorderParticleEffectCtrl getParticleEffectCtrl(Particle particle) {
        return recorderView != null ? recorderView.addParticleEffect(particle) : null;
    }


    /**
     * 添加AE特效
     * {@link RecorderAEFragmentCtrl} *
     */
    public RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo aeFragmentInfo, final RecorderAEFragmentCtrl.Parameters parameters) {
        return recorderView != null ? recorderView.addAeFragment(aeFragmentInfo, parameters) : null;
    }

    /**
     * 录制时生效的AE特效
     */
    public boolean addAEFragmentInfo(final AEFragmentInfo aeFragmentInfo) {
        return recorderView != null && recorderView.applyAeFragment(aeFragmentInfo);

    }

    /**
     * 添加特效
     */
    public boolean addEffect(final EffectInfo effectInfo) {
        return recorderView != null && recorderView.applyFilterEffect(effectInfo);
    }

    /**
     * 添加blend特效 {@link RecorderBlendEffectCtrl} *
     */
    public RecorderBlendEffectCtrl getBlendEffectCtrl(BlendEffectObject blendEffectObject) {
        return recorderView != null ? recorderView.addBlendEffect(blendEffectObject) : null;
    }

    public boolean addBlendEffect(BlendEffectObject blendEffectObject) {
        return recorderView != null && recorderView.applyBlendEffect(blendEffectObject);

    }

    public boolean addParticleEffect(Particle particle) {
        return recorderView != null && recorderView.applyParticleEffect(particle);
    }


    public boolean appendMediaObject(final MediaObject mediaObject) {
        return recorderView != null && recorderView.applyMediaObject(mediaObject);
    }

    /**
     * A small value pair that compares equal when both ints match.
     */
    public static class IntPair {
        public int first;
        public int second;

        public IntPair(int fPt, int sPt) {
            first = fPt;
            second = sPt;
        }

        @Override
        public boolean equals(Object rhs) {
            if (!(rhs instanceof IntPair)) {
                return false;
            }
            IntPair rhsPair = (IntPair) rhs;
            return first == rhsPair.first && second == rhsPair.second;
        }

        @Override
        public int hashCode() {
            // For example, (1, 2) gives 32715. Large values wrap around in int arithmetic but stay
            // consistent with equals.
            return first * 32713 + second;
        }
    }

    public static RecorderManager getInstance() {
        // Lazily creates the instance on the first call and returns the same instance afterwards.
        if (instance == null)
            instance = new RecorderManager();
        return instance;
    }

    /** The camera's white balance (a CaptureRequest.CONTROL_AWB_MODE value), kept in the settings. */
    public boolean setWhiteBalance(int whiteBalance) {
        // Stored in settings even without a view. The return value is false without a view, and
        // otherwise the camera controller's result.
        getSettings().setWhiteBalance(whiteBalance);
        return recorderView != null && recorderView.getCameraController().setWhiteBalance(whiteBalance);
    }

    /** The camera's flash mode (a CaptureRequest.FLASH_MODE value). */
    public int getFlashMode() {
        // Returns 0 when there is no view.
        return recorderView != null ? recorderView.getCameraController().flashMode : 0;
    }

    public boolean setFlashMode(int flashMode) {
        return recorderView != null && recorderView.getCameraController().setFlashMode(flashMode);
    }

    /** Locks (or frees) the camera's auto white balance. */
    public boolean setAutoWhiteBalanceLock(boolean lock) {
        return recorderView != null && recorderView.getCameraController().setAwbLock(lock);
    }

    /** Focuses the camera on the centre of the picture. */
    public void autoFocus() {
        if (recorderView != null) {
            recorderView.focusCenter();
        }
    }
}
