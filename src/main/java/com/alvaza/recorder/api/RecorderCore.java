package com.alvaza.recorder.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderManager;

import java.util.List;

import app.camera.SlowMotionUtils;

/**
 * 统一处理recorderApi类
 */
public final class RecorderCore {
    /**
     * Every method is static and forwards to the single RecorderManager instance. Base filter ids
     * run 0 to 4, and custom ids start at 100 + 4 + 7 = 111, clear of them.
     */
    public static final int BASE_FILTER_ID_NORMAL = 0;
    public static final int BASE_FILTER_ID_GRAY = 1;
    public static final int BASE_FILTER_ID_SEPIA = 2;
    public static final int BASE_FILTER_ID_COLD = 3;
    public static final int BASE_FILTER_ID_WARM = 4;
    public static final int RECORDER_SOURCE_TYPE_CAMERA = 0;
    public static final int RECORDER_SOURCE_TYPE_CUSTOM = 2;
    /**
     * 自定义滤镜的id的开始值
     */
    public static final int CUSTOM_ACV_FILTER_ID_START = 100 + BASE_FILTER_ID_WARM + 7;

    /**
     * 内部效果过滤器<br>
     * 参见{@link #setFilter(VisualFilterConfig)}
     *
     * @param media @see {@link EffectInfo}
     */
    public static RecorderFilterEffectCtrl addFilterEffect(EffectInfo media) {
        return RecorderManager.getInstance().getFilterEffectCtrl(media);
    }

    /**
     * 清理内部效果过滤器
     */
    public static boolean clearFilterEffects() {
        return RecorderManager.getInstance().isPreviewing();
    }

    /**
     * 添加非Camera的Media
     *
     * @param media
     */
    public static RecorderMediaObjectCtrl addBackgroundMediaObject(MediaObject media) {
        // The true flag adds the media as background, separate from the camera media.
        return RecorderManager.getInstance().addMediaObject(media, true);
    }

    /**
     * 移除Media
     *
     * @param media
     */
    public static boolean removeMediaObject(MediaObject media) {
        return RecorderManager.getInstance().appendMediaObject(media);
    }

    /**
     * 清理非Camera的Media
     */
    public static boolean clearMediaObjects() {
        return RecorderManager.getInstance().isRecording();
    }

    /**
     * 粒子特效
     *
     * @param particle 详细信息请参见{@link Particle}
     */
    public static RecorderParticleEffectCtrl addPartilce(Particle particle) {
        return RecorderManager.getInstance().getParticleEffectCtrl(particle);
    }

    /**
     * 移除粒子特效
     *
     * @param particle
     */
    public static boolean removeParticleEffect(Particle particle) {
        return RecorderManager.getInstance().addParticleEffect(particle);
    }

    /**
     * 清理粒子特效
     */
    public static boolean clearParticleEffects() {
        return RecorderManager.getInstance().isPaused();
    }

    /**
     * 混合特效
     *
     * @param blendEffect
     */
    public static RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject blendEffect) {
        return RecorderManager.getInstance().getBlendEffectCtrl(blendEffect);
    }

    /**
     * 移除混合特效
     *
     * @param blendEffect
     */
    public static boolean removeBlendEffect(BlendEffectObject blendEffect) {
        return RecorderManager.getInstance().addBlendEffect(blendEffect);
    }

    /**
     * 清理混合特效
     */
    public static boolean clearBlendEffects() {
        return RecorderManager.getInstance().isPrepared();
    }

    /**
     * 获取Camera的Media
     */
    public static MediaObject getCameraMedia() {
        return RecorderManager.getInstance().getMediaObject();
    }

    /**
     * 获取水印对象
     */
    public static Watermark getWatermark() {
        return RecorderManager.getInstance().getWatermark();
    }

    /**
     * 设置水印
     *
     * @param watermark @see {@link Watermark}
     */
    public static void setWatermark(Watermark watermark) {
        RecorderManager.getInstance().setWatermark(watermark);
    }

    /**
     * 设置静音
     *
     * @param mute
     */
    public static void setMute(boolean mute) {
        RecorderManager.getInstance().setMuted(mute);
    }

    /**
     * 是否静音
     */
    public static boolean isMute() {
        return RecorderManager.getInstance().isFlashEnabled();
    }

    /**
     * 添加音乐
     *
     * @param pastePlayInfo 音乐
     */
    public static boolean addMusic(Music pastePlayInfo) {
        return RecorderManager.getInstance().setMusic(pastePlayInfo);
    }

    /**
     * 移除音乐
     *
     * @param pastePlayInfo 音乐
     * @see #clearMusic()
     */
    public static boolean removeMusic(Music pastePlayInfo) {
        return RecorderManager.getInstance().addMusic(pastePlayInfo);
    }

    /**
     * 清理该音乐
     */
    public static boolean clearMusic() {
        return RecorderManager.getInstance().isMusicReady();
    }

    /**
     * 装饰动画
     *
     * @param media @see {@link AEFragmentInfo}
     */
    public static RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo media) {
        // A null Parameters is passed on, leaving the recorder to pick its own settings.
        return addAEFragment(media, null);
    }

    /**
     * 装饰动画
     *
     * @param media @see {@link AEFragmentInfo}
     * @param para  {@link RecorderAEFragmentCtrl.Parameters}
     */
    public static RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo media, RecorderAEFragmentCtrl.Parameters para) {
        return RecorderManager.getInstance().addAEFragment(media, para);
    }

    /**
     * 移除动画
     *
     * @param media @see {@link AEFragmentInfo}
     */
    public static boolean removeAEFragment(AEFragmentInfo media) {
        return RecorderManager.getInstance().addAEFragmentInfo(media);
    }

    /**
     * 清理该动画
     */
    public static boolean clearAEFragments() {
        return RecorderManager.getInstance().setMirror(false);
    }

    /**
     * 初始化接口
     *
     * @param appContext      上下文
     * @param licence_modelId app授权码
     * @param authDir         授权文件路径
     * @param modelDirName    模型文件夹
     */
    public static boolean initialize(Context appContext, String licence_modelId, String authDir, String modelDirName) {
        // The short form passes no destination path, uses modelDirName as the source name and
        // turns A/V sync off.
        return initialize(appContext, licence_modelId, authDir, null, modelDirName, false);
    }

    /**
     * 初始化接口
     *
     * @param appContext 上下文
     * @param appKey     app授权码
     * @param authPath   授权文件路径
     */
    public static boolean initialize(Context appContext, String appKey, String authPath, String aiDstPath, String aiSrcName,
                                     boolean avsync) {
        // the recorder takes the source name before the destination path
        return RecorderManager.getInstance().init(appContext, appKey, authPath, aiSrcName, aiDstPath, avsync);
    }

    /**
     * 设置视频录制或拍照时的相关参数
     *
     * @param params
     */
    public static void setRecorderConfig(RecorderConfig params) {
        RecorderManager.getInstance().applyConfig(params);
    }

    /**
     * {@link #prepare(ViewGroup, boolean, IRecorderCallBack)}
     *
     * @param glRoot
     * @param callback
     */
    public static void prepare(ViewGroup glRoot, IRecorderCallBack callback) {
        // Prepares without starting the preview.
        prepare(glRoot, false, callback);
    }

    /**
     * Camera数据预处理准备
     *
     * @param glRoot    预览窗口
     * @param needStart 是否开启预览
     * @param callback  回调接口
     */
    public static void prepare(ViewGroup glRoot, boolean needStart, IRecorderCallBack callback) {
        RecorderManager.getInstance().attachTo(glRoot, needStart, callback);
    }

    /**
     * 自定义采集数据
     *
     * @param sharedView 被共享的预览窗口
     * @param callback   回调接口
     */
    public static boolean setVirtualVideoAndPrepare(VirtualVideoView sharedView, IRecorderCallBack callback) {
        return RecorderManager.getInstance().attachTo(sharedView, callback);
    }

    /**
     * 回调视频数据
     *
     * @param callBack
     */
    public static void setPreviewCallBack(IRecorderPreivewCallBack callBack) {
        RecorderManager.getInstance().setPreviewCallBack(callBack);
    }

    public static void setCameraExtraDrawListener(RecorderExtraDrawFrameListener listener) {
        // Flush defaults to true.
        setCameraExtraDrawListener(listener, true);
    }

    public static void setCameraExtraDrawListener(ExtraDrawFrameListener listener, boolean flush) {
        RecorderManager.getInstance().setExtraDrawListener(listener, flush);
    }

    /**
     * 重置准备状态
     */
    public static void resetPrepared() {
        RecorderManager.getInstance().release();
    }

    /**
     * 设置信息回调
     *
     * @param infoCallBack
     */
    public static void setInfoCallback(IRecorderInfoCallBack infoCallBack) {
        RecorderManager.getInstance().setInfoCallBack(infoCallBack);
    }

    /**
     * 本次录制的数据不保存
     */
    public static void clearAllResource() {
        // Same as passing false for isFront.
        clearAllResource(false);
    }

    /**
     * 本次录制的数据不保存(清理All源)
     *
     * @param isFront
     */
    public static void clearAllResource(boolean isFront) {
        RecorderManager.getInstance().setMirror(isFront);
        clearFilterEffects();
        clearMediaObjects();
        clearBlendEffects();
        clearMusic();
    }

    /**
     * 录制屏幕，设置方向。
     *
     * @param degrees
     */
    public static void setOrientation(int degrees) {
        RecorderManager.getInstance().setFrameRate(degrees);
    }

    /**
     * 录制
     *
     * @param filePath
     * @return true 成功，false失败<br>
     */
    public static boolean startRecord(String filePath) {
        // An empty format passes the check below, and the rate is 1.
        return startRecord(filePath, "", 1);
    }

    /**
     * <p>
     * 视频录制
     * </p>
     *
     * @param fileName  文件存储目录
     * @param format    为空，或以"mp4"、"m4a"结尾
     * @param videoRate
     * @return 格式不支持时为false
     */
    public static boolean startRecord(String fileName, String format, double videoRate) {
        // An empty or null format is accepted. Otherwise the text must end with "mp4" or "m4a";
        // the match is case-sensitive, so "MP4" returns false. A true result only means the format
        // was accepted.
        if(!TextUtils.isEmpty(format) && !format.endsWith("mp4")  && !format.endsWith("m4a")) {
            return false;
        }

        RecorderManager.getInstance().startRecording(fileName, format, videoRate);
        return true;
    }

    /**
     * 停止录制
     */
    public static void stopRecord() {
        RecorderManager.getInstance().stopRecording();
    }

    /**
     * [停止视频录制]<br>
     *
     * @param cancelled
     */
    public static void stopRecord(boolean cancelled) {
        if (cancelled) {
            RecorderManager.getInstance().stopRecord();
        }
        RecorderManager.getInstance().stopRecording();
    }


    /**
     * [拍照保存]<br>
     *
     * @param isMirror 是否需要前置时镜像
     * @param filePath 保存地址
     */
    public static void shotPicture(boolean isMirror, String filePath) {
        // The overloads fill in phoneName null, width and height 0, quality 100 and callback null.
        // Those without isMirror pass false. All of them end in startRecordingTo.
        shotPicture(isMirror, filePath, null, 100);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror 是否需要前置时镜像
     * @param filePath 保存地址
     * @param phoneName 保存名字
     * @param quality  保存质量
     */
    public static void shotPicture(boolean isMirror, String filePath, String phoneName, int quality) {
        shotPicture(isMirror, filePath, phoneName, quality, null);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror  是否需要前置时镜像
     * @param filePath  保存地址
     * @param phoneName 保存名字
     * @param quality   保存质量
     * @param callback  保存回调
     */
    public static void shotPicture(boolean isMirror, String filePath, String phoneName, int quality, Callback callback) {
        shotPicture(isMirror, filePath, phoneName, 0, 0, quality, callback);
    }

    /**
     * [拍照保存]<br>
     *
     * @param filePath  保存地址
     * @param phoneName 保存名字
     * @param quality   保存质量
     * @param callback  保存回调
     */
    public static void shotPicture(String filePath, String phoneName, int quality, Callback callback) {
        shotPicture(false, filePath, phoneName, 0, 0, quality, callback);
    }

    /**
     * [拍照保存]<br>
     *
     * @param filePath  保存地址
     * @param phoneName 保存名字
     * @param width     宽
     * @param height    高
     * @param quality   保存质量
     * @param callback  保存回调
     */
    public static void shotPicture(String filePath, String phoneName, int width, int height, int quality, Callback callback) {
        shotPicture(false, filePath, phoneName, width, height, quality, callback);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror 是否需要前置时镜像
     * @param filePath 保存地址
     * @param width    宽
     * @param height   高
     * @param quality  保存质量
     */
    public static void shotPicture(boolean isMirror, String filePath, int width, int height, int quality) {
        shotPicture(isMirror, filePath, null, width, height, quality, null);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror 是否需要前置时镜像
     * @param filePath 保存地址
     * @param width    宽
     * @param height   高
     * @param quality  保存质量
     * @param callback 保存回调
     */
    public static void shotPicture(boolean isMirror, String filePath, int width, int height, int quality, Callback callback) {
        RecorderManager.getInstance().takeShot(isMirror, filePath, null, width, height, quality, callback);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror  是否需要前置时镜像
     * @param filePath  保存地址
     * @param phoneName 保存名字
     * @param width     宽
     * @param height    高
     * @param quality   保存质量
     */
    public static void shotPicture(boolean isMirror, String filePath, String phoneName, int width, int height, int quality) {
        RecorderManager.getInstance().takeShot(isMirror, filePath, phoneName, width, height, quality, null);
    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror 是否需要前置时镜像
     * @param filePath  保存地址
     * @param phoneName 保存名字
     * @param width 宽
     * @param height 高
     * @param quality  保存质量
     * @param callback  保存回调
     */
    public static void shotPicture(boolean isMirror, String filePath, String phoneName, int width, int height, int quality, Callback callback) {
        RecorderManager.getInstance().takeShot(isMirror, filePath, phoneName, width, height, quality, callback);

    }

    /**
     * [拍照保存]<br>
     *
     * @param isMirror  是否需要前置时镜像
     * @param callback  保存回调
     */
    @Deprecated
    public static boolean shotPicture(boolean isMirror, ShotPictureCallBack callback) {
        return RecorderManager.getInstance().takeShot(isMirror, callback);
    }

    /**
     * 设置录制时间
     *
     * @param duration 毫秒
     */
    public static void setRecordTime(int duration) {
        // Milliseconds become seconds. Dividing by 1000.0F avoids integer truncation, so 1500
        // gives 1.5.
        RecorderManager.getInstance().setDuration(duration / 1000.0F);
    }

    /**
     * 设置录制时间
     *
     * @param duration 秒
     */
    public static void setRecordTime(float duration) {
        // The value is already in seconds and is passed on unchanged.
        RecorderManager.getInstance().setDuration(duration);
    }

    @Deprecated
    public static boolean isSupportBeautify() {
        return RecorderManager.getInstance().isMr2Supported();
    }

    /**
     * {@link #addFilterEffect(EffectInfo)}
     */
    public static void setToneList(List<VisualFilterConfig> lists) {
        RecorderManager.getInstance().setVisualFilters(lists);
    }

    /**
     * 设置滤镜
     *
     * @param config
     */
    public static void setFilter(VisualFilterConfig config) {
        RecorderManager.getInstance().setVisualFilter(config);
    }

    /**
     * {@link #setFilter(VisualFilterConfig)}
     * 
     * @deprecated
     */
    @Deprecated
    public static void setLookupFilter(String path) {
        RecorderManager.getInstance().setFilterPath(path);
    }

    /**
     * 调用无效果
     * 
     * @deprecated
     */
    @Deprecated
    public static void setLookupFilter(String startPath, String endPath, double percent) {
    }

    /**
     * 注册滤镜
     * 
     * @param path 滤镜路径
     * @deprecated
     */
    @Deprecated
    public static String registerColorEffect(Context context, String path) {
        return RecorderManager.getInstance().registerPath(context, path);
    }

    public static void setFilterValue(float filterValue) {
       RecorderManager.getInstance().setVolume(filterValue);
    }
    /**
     * 获取滤镜百分比
     */
	public static float getFilterValue() {
		return RecorderManager.getInstance().getVolume();
	}

    /**
     * {@link #unregisterColorEffect(String)}
     *
     * @deprecated
     */
    @Deprecated
    public static boolean unregisterAllColorEffect() {
        return RecorderManager.getInstance().clearPaths();
    }

    /**
     *  
     * @param filterId 自定义滤镜的Id
     * @see #unregisterAllColorEffect()
     * @deprecated
     */
    @Deprecated
    public static boolean unregisterColorEffect(String filterId) {
        return RecorderManager.getInstance().removePath(filterId);
    }

    /**
     * 使用{@link #addFilterEffect(EffectInfo)}
     * 
     * @deprecated
     */
    @Deprecated
    public static void setColorEffect(String startPath) {
        RecorderManager.getInstance().setFilter(startPath);
    }


    /**
     * 调用无效果
     *
     * @deprecated
     */
    @Deprecated
    public static void setColorEffect(String startPath, String endPath, double percent) {
    }

    /**
     * {@link #addFilterEffect(EffectInfo)}
     * 
     * @deprecated
     */
    @Deprecated
    public static List<String> getSupportedColorEffects() {
        return RecorderManager.getInstance().getDeviceList();
    }

    /**
     * 获取相机当前的白平衡模式
     * 
     * @see #setWhiteBalance(int)
     * @see #getSupportedWhiteBalance()
     */
    public static int getWhiteBalance() {
        return RecorderManager.getInstance().getCameraId();
    }

    /**
     * 获取相机支持的白平衡模式
     * 
     * @see #getWhiteBalance()
     */
    public static int[] getSupportedWhiteBalance() {
        return RecorderManager.getInstance().getVideoSize();
    }

    /**
     * 设置白平衡模式
     * 
     * @param whiteBalance
     * @see #getWhiteBalance()
     * @see #getSupportedWhiteBalance()
     */
    public static boolean setWhiteBalance(int whiteBalance) {
        return RecorderManager.getInstance().setWhiteBalance(whiteBalance);
    }

    /**
     * 闪光灯是否开启（模式值为2）
     */
    public static boolean getFlashMode() {
        return 2 == RecorderManager.getInstance().getFlashMode();
    }

    /**
     * 支持的闪光灯模式
     */
    public static int[] getSupportedFlashModes() {
        return RecorderManager.getInstance().getPreviewSize();
    }

    /**
     * 设置闪光灯，true为模式2，false为模式0
     *
     * @param on
     */
    public static boolean setFlashMode(boolean on) {
        // Only modes 2 and 0 can be reached here. Other modes need the int overload.
        return setFlashMode(on ? 2 : 0);
    }

    /**
     * 设置闪光灯模式
     *
     * @param mode
     */
    public static boolean setFlashMode(int mode) {
        return RecorderManager.getInstance().setFlashMode(mode);
    }

    /**
     * 设置音效
     *
     * @param filter 为空时忽略
     */
    public static void setAudioFilter(MusicFilterType filter) {
        if (filter != null) {
            RecorderManager.getInstance().setMusicFilterType(filter);
        }
    }


    /**
     * 返回音频降噪级别的最大值
     * 
     * @see #setAudioNsLevel(int)
     */
    public static int getAudioNsMaxLevel() {
        // Levels run from 0 up to this value inclusive.
        return 3;
    }

    /**
     * 设置音频降噪级别
     * 
     * @param level
     * @see #getAudioNsMaxLevel()
     */
    public static boolean setAudioNsLevel(int level) {
        // Both ends are inclusive: 0 to 3 reach the recorder, while -1 or 4 return false without
        // any call.
        if (level < 0 || level > getAudioNsMaxLevel()) {
            return false;
        }
        return RecorderManager.getInstance().setMusicIndex(level);
    }

    /**
     * set mic mix factor
     *
     * @param uFactor
     */
    public static boolean setMicFactor(int uFactor) {
        return RecorderManager.getInstance().setVolumeLevel(uFactor);
    }

    /**
     * 获取自动曝光锁定状态
     */
    public static boolean getAutoExposureLock() {
        return RecorderManager.getInstance().isZoomSupported();
    }

    /**
     * 是否支持曝光锁定
     */
    public static boolean isAutoExposureLockSupported() {
        return RecorderManager.getInstance().isFlashOn();
    }

    /**
     * 设备自动曝光锁定
     * 
     * @param AutoExposure
     */
    public static boolean setAutoExposureLock(boolean AutoExposure) {
        return RecorderManager.getInstance().setAntiShake(AutoExposure);
    }

    /**
     * get  AutoWhiteBalance lock
     */
    @Deprecated
    public static boolean getAutoWhiteBalanceLock() {
        return RecorderManager.getInstance().isFocusLocked();
    }

    /**
     * set AutoWhiteBalance lock
     * 
     * @param AutoWhiteBalance
     */
    @Deprecated
    public static boolean setAutoWhiteBalanceLock(boolean AutoWhiteBalance) {
        return RecorderManager.getInstance().setAutoWhiteBalanceLock(AutoWhiteBalance);
    }

    /**
     * register OSD builder
     * 
     * @param oriBuilder
     */
    @Deprecated
    public static void registerOSD(OSDBuilder oriBuilder) {
        RecorderManager.getInstance().setOsdBuilder(oriBuilder);
    }

    @Deprecated
    public static boolean isRegistedOsd() {
        return RecorderManager.getInstance().hasOsdBuilder();
    }

    public static void setCameraZoomHandler(ICameraZoomHandler cameraZoomHandler) {
        RecorderManager.getInstance().setZoomHandler(cameraZoomHandler);
    }

    /**
     * Run in Camera Thread
     * 
     * @param r
     */
    public static boolean queueEvent(Runnable r) {
        return RecorderManager.getInstance().queueEvent(r);
    }

    /**
     * Set DEBUG log
     * 
     * @param debug
     */
    public static void setDebugable(final boolean debug) {
        RecorderManager.getInstance().setDebugEnabled(debug);
    }

    public static int getCameraOrientation() {
        return RecorderManager.getInstance().getCameraIndex();
    }

    /**
     * 是否前置摄像头
     */
    public static boolean isFaceFront() {
        return RecorderManager.getInstance().isFlashOn();
    }

    /**
     * 切换摄像头
     */
    public static boolean switchCamera() {
        return RecorderManager.getInstance().isSwitchingCamera();
    }

    /**
     * @see #getExposureCompensationRange()
     * @see #setExposureCompensation(int)
     */
    public static int getExposureCompensation() {
        return RecorderManager.getInstance().getExposureCompensation2();
    }

    public static Range<Integer> getExposureCompensationRange() {
        return RecorderManager.getInstance().getExposureRange();
    }


    /**
     * 曝光补偿值
     *
     * @param exp
     * @see #getExposureCompensation()
     * @see #getExposureCompensationRange()
     */
    public static boolean setExposureCompensation(int exp) {
        return RecorderManager.getInstance().setExposureCompensation2(exp);
    }

    /**
     * set Beauty
     * 
     * @param enable
     */
    public static void enableBeauty(boolean enable) {
        RecorderManager.getInstance().setBeautifyEnabled(enable);
    }

    /**
     * 美颜设置
     *
     * @param skinbeauty 美颜信息，不为空时开启美颜
     */
    public static void enableBeauty(VisualFilterConfig.SkinBeauty skinbeauty) {
        // A non-null config turns beauty on first. A null config does not turn it off; it is only
        // passed on.
        if (skinbeauty != null) {
            enableBeauty(true);
        }
        RecorderManager.getInstance().setSkinBeauty(skinbeauty);
    }

    /**
     * face adjust
     * 
     * @param adjust
     */
    public static void enableFaceAdjustment(VisualFilterConfig.FaceAdjustment adjust) {
        RecorderManager.getInstance().setFaceAdjustment(adjust);
    }

    /**
     * 美形设置
     *
     * @param shap 美形信息
     */
    public static void enableFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra shap) {
        RecorderManager.getInstance().setFaceAdjustmentExtra(shap);
    }

    public static boolean isBeautyEnabled() {
        return RecorderManager.getInstance().isBeautifyEnabled();
    }

    /**
     * mix audio
     * 
     * @param enable
     */
    public static void enableMixAudio(boolean enable) {
        RecorderManager.getInstance().setAudioEnabled(enable);
    }

    public static boolean isEnableMixAudio() {
        return RecorderManager.getInstance().isAudioEnabled();
    }

    /**
     * get shot pts
     */
    public static long getShotPts() {
        // Reads the recorder's startTime field directly rather than through a method.
        return RecorderManager.getInstance().startTime;
    }

    /**
     * release record,Encode
     */
    public static void cleanUp() {
        RecorderManager.getInstance().reset();
    }

    /** @see #cleanUp() */
    @Deprecated
    public static void onDestory() {
        // Same as cleanUp().
        cleanUp();
    }

    /**
     * is recorder preparing
     */
    public static boolean isPreparing() {
        return RecorderManager.getInstance().isReady();
    }

    /**
     * Remove the filter
     *
     * @param media @see {@link EffectInfo}
     */
    public static boolean removeFilterEffect(EffectInfo media) {
        return RecorderManager.getInstance().addEffect(media);
    }

    public static void startPeekRecord(IRecorderEncodeDataCallBack callback) {
        RecorderManager.getInstance().setEncodeDataCallBack(callback);
    }

    /**
     * 暂停录制
     */
    public static int pauseRecord() {
        return RecorderManager.getInstance().getRecordState();
    }

    public static boolean isRecording() {
        return RecorderManager.getInstance().isStarted();
    }

    /**
     * 是否暂停中
     */
    public static boolean isPausing() {
        return RecorderManager.getInstance().isFlashEnabled();
    }

    /**
     * 继续录制
     */
    public static int continueRecord() {
        return RecorderManager.getInstance().getCurrentPosition();
    }

    public static void cameraAutoFocus() {
        RecorderManager.getInstance().autoFocus();
    }

    /**
     * 设置缩放比例
     * 
     * @param ratio
     */
    public static boolean applyZoom(float ratio) {
        return RecorderManager.getInstance().setZoomRatio(ratio);
    }

    /**
     * <p>
     * camera focus
     * </p>
     * 
     * @param x 点击X轴位置
     * @param y 点击Y轴位置
     * @param cb 回调
     */
    public static void cameraFocus(int x, int y, AutoFocusCallback cb) {
        // Same call as cameraFocusLock except the last flag, which is false here, so focus is not
        // locked.
        RecorderManager.getInstance().focusAt(x, y, cb, false);
    }

    /**
     * <p>
     * lock camera focus
     * </p>
     * 
     * @param x
     * @param y
     */
    public static void cameraFocusLock(int x, int y) {
        // No callback is given.
        cameraFocusLock(x, y, null);
    }

    /**
     * <p>
     * lock camera focus
     * </p>
     * 
     * @param x
     * @param y
     * @param cb 回调
     */
    public static void cameraFocusLock(int x, int y, AutoFocusCallback cb) {
        // Passing true locks focus at the tapped point.
        RecorderManager.getInstance().focusAt(x, y, cb, true);
    }

    public static void unableOrientation() {
        RecorderManager.getInstance().setKeepAlive(false);
    }

    @Deprecated
    public static void setTextureCallBack(IRecorderTextureCallBack callBack) {
        // Flush defaults to true.
        setTextureCallBack(callBack, true);
    }

    @Deprecated
    public static void setTextureCallBack(IRecorderTextureCallBack callBack, boolean flush) {
        RecorderManager.getInstance().setTextureCallBack(callBack, flush);
    }

    public static int apiIsRDEncyptVideo(String path) {
        return RecorderManager.getInstance().isEncryptedVideo(path);
    }

    public static int apiRDVideoEncypt(String path) {
        return RecorderManager.getInstance().encryptVideoPath(path);
    }

    public static List<SlowMotionBean> getSlowMotionList(Context context) {
        return SlowMotionUtils.getSlowMotionList(context);
    }

    public static boolean isSupportSlowMotion(Context context, boolean front, int fps, Size size) {
        return SlowMotionUtils.isSupportSlowMotion(context, front, fps, size);
    }

}
