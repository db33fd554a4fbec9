/*
 * Holds the recorder's settings: audio and video encoder settings in two nested config objects,
 * plus flags for the camera, beautify, preview and view layering. Both constructors run
 * setDefault, which builds fresh nested configs and resets most flags. applyChange copies another
 * instance onto this one and rebuilds the nested configs from their params. Most setters return
 * this so calls can be chained, and the size, rate and ratio getters read from videoConfig.
 */
package com.alvaza.recorder.api;

import android.hardware.camera2.CaptureRequest;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AspectRatioFitMode;

import java.io.Serializable;

import com.alvaza.internal.AudioConfig2;
import com.alvaza.internal.VideoConfig2;

/**
 * 参数配置类
 */
public class RecorderConfig implements Serializable{
	private boolean enableBeautify = true;
	@Deprecated
	private boolean enableRecordingHint = false;
	private boolean enableFrontMirror = true;
	private boolean enableHW = true;
	private int bufferTime = 3000;
	private boolean enableFront = true;
	private int beautifyLevel = 3;
	private AudioConfig2 audioConfig;
	private VideoConfig2 videoConfig;
	private boolean enableAutoFocus = false;
	private boolean enableAutoFocusRecording = false;
	private boolean zOrderOnTop = true;
	private boolean zOrderMediaOverlay = true;
	/**
	 * Has no initializer, but both constructors run setDefault, which sets it to true.
	 */
	private boolean videoStabilization;
	/**
	 * Starts at Integer.MAX_VALUE, and setDefault does not touch it, so it keeps this value until
	 * setExposureCompensation or applyChange writes it.
	 */
	private int exposureCompensation = Integer.MAX_VALUE;
	private boolean enableCameraAutoClip= true;//是否相机自动裁剪
	private boolean enableSimulateRecord = false;
	/**
	 * setDefault does not reset this; only setPreviewFrameRate and applyChange change it.
	 */
	private int previewFrameRate = 30;
	/**
	 * 画面比例适配模式 
	 */
	private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;

	/**
	 * 是否启用内置音频录制
	 */
	private boolean enableAudioRecorder = true;
	/**
	 * Starts as the camera2 automatic white-balance mode, and setDefault does not reset it.
	 */
	private int whiteBalance = CaptureRequest.CONTROL_AWB_MODE_AUTO;
	/**
	 * Delegates with false, so the default setup is not the 1080p one.
	 */
	public RecorderConfig() {
		this(false);
	}

	public RecorderConfig(boolean is1080P) {
		setDefault(is1080P);
	}

	/**
	 * 
	 * @see #getAudioConfig()
	 * @param ch
	 *            音轨数
	 * @param sampleRate
	 *            采样率
	 */
	public RecorderConfig setAudioEncodingParameters(int ch, int sampleRate) {
		// The default bitrate is 64 * 1024 = 65536.
		return setAudioEncodingParameters(ch, sampleRate, 64 * 1024);
	}

	/**
	 * 
	 * @see #getAudioConfig()
	 * @param ch
	 *            音轨数
	 * @param sampleRate
	 *            采样率
	 * @param bitRate
	 *            比特率
	 */
	public RecorderConfig setAudioEncodingParameters(int ch, int sampleRate,
			int bitRate) {
		// When audioConfig is null, nothing is stored, no error is raised, and the call still
		// returns this.
		if (audioConfig != null) {
			audioConfig.setChannels(ch);
			audioConfig.setSampleRate(sampleRate);
			audioConfig.setBitrate(bitRate);
		}
		return this;
	}

	/**
	 * Null nested configs in the source leave this instance's configs in place; non-null ones are
	 * rebuilt from their params as new objects, so the two instances do not share them.
	 * beautifyLevel and enableAudioRecorder are not copied.
	 */
	public void applyChange(RecorderConfig config) {
		if (null != config.audioConfig) {
			this.audioConfig = new AudioConfig2(config.audioConfig.getParams());
		}
		if (null != config.videoConfig) {
			this.videoConfig = new VideoConfig2(config.videoConfig.getParams());
		}
		this.enableHW = config.isEnableHW();

		// The value goes through the setter, so a non-positive source value leaves the current
		// buffer time unchanged.
		setBufferTime(config.getBufferTime());
		setEnableBeautify(config.isEnableBeautify());
		setEnableFront(config.isEnableFront());
		// This must run after the nested configs are rebuilt, so that the new videoConfig gets the
		// same front-camera flag as this object.
		getVideoConfiguration().setEnableFront(config.isEnableFront());
		setEnableFrontMirror(config.isEnableFrontMirror());
		setEnableAutoFocus(config.isEnableAutoFocus());
		setEnableAutoFocusRecording(config.isEnableAutoFocusRecording());
		setZOrderOnTop(config.getZOrderOnTop());
		setZOrderMediaOverlay(config.getZOrderMediaOverlay());
		setToggleVideoStabilization(config.isToggleVideoStabilization());
		setExposureCompensation(config.getExposureCompensation());
		setEnableCameraAutoClip(config.isEnableCameraAutoClip());
		setEnableSimulateRecord(config.isEnableSimulateRecord());
		// Copied straight from the field, with no check on the value.
		previewFrameRate = config.previewFrameRate;
 
		setAspectRatioFitMode(config.getAspectRatioFitMode());
		setWhiteBalance(config.getWhiteBalance());
	}

	public AspectRatioFitMode getAspectRatioFitMode() {
		return aspectRatioFitMode;
	}

	public AudioConfig2 getAudioConfig() {
		return audioConfig;
	}

	public int getBeautifyLevel() {
		return beautifyLevel;
	}

	public int getBufferTime() {
		return bufferTime;
	}

	public int getExposureCompensation() {
		return exposureCompensation;
	}

	public int getKeyFrameTime() {
		return videoConfig.getKeyFrameTime();
	}

	public int getPreviewFrameRate() {
		return previewFrameRate;
	}

	public int getVideoBitrate() {
		return videoConfig.getBitrate();
	}

	public VideoConfig2 getVideoConfiguration() {
		return videoConfig;
	}

	public int getVideoFrameRate() {
		return videoConfig.getFrameRate();
	}

	/** The camera preview's width (of the video configuration). */
	public int getPreviewWidth() {
		return videoConfig.getPreviewWidth();
	}

	/** The camera preview's height (of the video configuration). */
	public int getPreviewHeight() {
		return videoConfig.getPreviewHeight();
	}

	public int getVideoHeight() {
		return videoConfig.getHeight();
	}

	public int getVideoWidth() {
		return videoConfig.getWidth();
	}

	public int getWhiteBalance() {
		return whiteBalance;
	}

	public boolean getZOrderMediaOverlay() {
		return zOrderMediaOverlay;
	}

	public boolean getZOrderOnTop() {
		return zOrderOnTop;
	}

	public boolean isEnableAudioRecorder() {
		return enableAudioRecorder;
	}

	public boolean isEnableAutoFocus() {
		return enableAutoFocus;
	}

	public boolean isEnableAutoFocusRecording() {
		return enableAutoFocusRecording;
	}

	public boolean isEnableBeautify() {
		return enableBeautify;
	}

	public boolean isEnableCameraAutoClip() {
		return enableCameraAutoClip;
	}

	public boolean isEnableFront() {
		return enableFront;
	}

	public boolean isEnableFrontMirror() {
		return enableFrontMirror;
	}

	public boolean isEnableHW() {
		return enableHW;
	}

	public boolean isEnableSimulateRecord() {
		return enableSimulateRecord;
	}

	public boolean isToggleVideoStabilization() {
		return videoStabilization;
	}

	public RecorderConfig setAspectRatioFitMode(
			AspectRatioFitMode aspectRatioFitMode) {
		this.aspectRatioFitMode = aspectRatioFitMode;
		return this;
	}

	public RecorderConfig setBeauitifyLevel(int level) {
		beautifyLevel = level;
		return this;
	}

	/**
	 * set buffer time
	 * 
	 * @param bufferTime
	 *            ignored unless greater than 0
	 */
	public void setBufferTime(int bufferTime) {
		// For example, 0 or -5 leaves the previous value, 3000 after setDefault, in place.
		if (bufferTime > 0) {
			this.bufferTime = bufferTime;
		}
	}

	/**
	 * set config to default
	 * 
	 * @param recommend1080P
	 *            passed on to the video configuration
	 */
	public RecorderConfig setDefault(final boolean recommend1080P) {
		// The audio config is replaced, not adjusted. resetDefaults runs first, so the four values
		// set next override it: 44100 Hz, 16 bits, 65536 bit/s, 2 channels.
		audioConfig = new AudioConfig2();
		audioConfig.resetDefaults();
		audioConfig.setSampleRate(44100);
		audioConfig.setBitDepth(16);
		audioConfig.setBitrate(64 * 1024);
		audioConfig.setChannels(2);

		bufferTime = 3000;
		enableFront = true;
		beautifyLevel = 3;

		// The video config is replaced too, so a size, bitrate, frame rate or key-frame time set
		// earlier is lost. Call setDefault before those setters, not after.
		videoConfig = new VideoConfig2();
		videoConfig.setDefault(recommend1080P);
		// Hardware encoding defaults to whatever CoreUtils.hasJELLY_BEAN_MR2() reports.
		enableHW = CoreUtils.hasJELLY_BEAN_MR2();
		enableBeautify = true;

		enableFront = true;
		enableRecordingHint = false;
		enableAutoFocus = false;
		enableAutoFocusRecording = false;
		zOrderOnTop = true;
		zOrderMediaOverlay = true;
		videoStabilization = true;
		// These fields are left as they were: enableFrontMirror, exposureCompensation,
		// enableSimulateRecord, previewFrameRate, aspectRatioFitMode, enableAudioRecorder and
		// whiteBalance.
		enableCameraAutoClip = true;
		return this;
	}

	public void setEnableAudioRecorder(boolean enableAudioRecorder) {
		this.enableAudioRecorder = enableAudioRecorder;
	}

	/**
	 * 
	 * @see #setEnableAutoFocusRecording(boolean)
	 */
	@Deprecated
	public RecorderConfig setEnableAutoFocus(boolean enableAutoFocus) {
		this.enableAutoFocus = enableAutoFocus;
		return this;
	}

	@Deprecated
	public RecorderConfig setEnableAutoFocusRecording(
			boolean enableAutoFocusRecording) {
		this.enableAutoFocusRecording = enableAutoFocusRecording;
		return this;
	}

	/**
	 * 美颜
	 * 
	 * @see #setBeauitifyLevel(int)
	 */
	public RecorderConfig setEnableBeautify(boolean enableBeautify) {
		this.enableBeautify = enableBeautify;
		return this;
	}

	/**
	 * 是否启用相机自动裁剪
	 */
	public RecorderConfig setEnableCameraAutoClip(boolean enableCameraAutoClip) {
		this.enableCameraAutoClip = enableCameraAutoClip;
		return this;
	}

	/**
	 * 前置还是后置 true => 前置；false => 后置
	 * 
	 * @param enableFront
	 */
	public RecorderConfig setEnableFront(boolean enableFront) {
		this.enableFront = enableFront;

		return this;
	}

	/**
	 * 默认 true
	 * 
	 * @param enableFrontMirror
	 */
	@Deprecated
	public RecorderConfig setEnableFrontMirror(boolean enableFrontMirror) {
		this.enableFrontMirror = enableFrontMirror;
		return this;
	}

	/**
	 * 硬件加速
	 * 
	 * @param enableHW
	 */
	public RecorderConfig setEnableHW(boolean enableHW) {
		this.enableHW = enableHW;
		return this;
	}

	/**
	 * 已废弃，调用无效果
	 */
	@Deprecated
	public RecorderConfig setEnableRecordingHint(boolean enable) {
		// Stores nothing; the enableRecordingHint field is written only by setDefault.
		return this;
	}

	/**
	 * 模拟录制
	 * 
	 * @param enableSimulateRecord
	 */
	public RecorderConfig setEnableSimulateRecord(boolean enableSimulateRecord) {
		this.enableSimulateRecord = enableSimulateRecord;
		return this;
	}

	/**
	 * 
	 * @param exposureCompensation
	 * @see #setWhiteBalance(int)
	 */
	public RecorderConfig setExposureCompensation(int exposureCompensation) {
		this.exposureCompensation = exposureCompensation;
		return this;
	}

	/**
	 * The value is passed straight to the video config with no range check.
	 */
	public RecorderConfig setKeyFrameTime(int secs) {
		videoConfig.setKeyFrameTime(secs);
		return this;
	}

	/**
	 * 设置输出尺寸
	 * 
	 * @param width
	 * @param height
	 */
	public RecorderConfig setOutSize(int width, int height) {
		// Only the video config keeps the size, and getAspectRatio, getAutoClipRatio, getMaxSize
		// and getMinSize all derive from it.
		videoConfig.setSize(width, height);
		return this;
	}

	public RecorderConfig setPreviewFrameRate(int previewFrameRate) {
		this.previewFrameRate = previewFrameRate;
		return this;
	}

	/**
	 * set video Stabilization
	 * 
	 * @param videoStabilization
	 *            is true ,open Stabilization,otherwise close.
	 */
	public RecorderConfig setToggleVideoStabilization(
			boolean videoStabilization) {
		this.videoStabilization = videoStabilization;
		return this;
	}

	/**
	 * 
	 * @param bitrate
	 */
	public RecorderConfig setVideoBitrate(int bitrate) {
		videoConfig.setBitrate(bitrate);
		return this;
	}

	/**
	 * 
	 * @param frameRate
	 */
	public RecorderConfig setVideoFrameRate(int frameRate) {
		videoConfig.setFrameRate(frameRate);
		return this;
	}

	/**
	 * 等同于 {@link #setOutSize(int, int)}
	 * 
	 * @param width
	 * @param height
	 */
	public RecorderConfig setVideoSize(int width, int height) {
		return setOutSize(width, height);
	}

	public void setWhiteBalance(int whiteBalance) {
		this.whiteBalance = whiteBalance;
	}

	/**
	 * 启动Media叠加
	 * 
	 * @param zOrderMediaOverlay
	 */
	public RecorderConfig setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
		this.zOrderMediaOverlay = zOrderMediaOverlay;
		return this;
	}

	/**
	 * 
	 * @param zOrderOnTop
	 */
	public RecorderConfig setZOrderOnTop(boolean zOrderOnTop) {
		this.zOrderOnTop = zOrderOnTop;
		return this;
	}

	/** The output's aspect ratio, width / height (0 before a size is set). */
	public float getAspectRatio() {
		// A height of 0 or less gives 0 instead of dividing by zero; for example, 1280 x 720 gives
		// 1280 / 720 ≈ 1.78.
		return getVideoHeight() > 0 ? getVideoWidth() / (float) getVideoHeight() : 0f;
	}

	/**
	 * The proportion (long side / short side) the camera picture is chosen for, when the camera
	 * picture is clipped to the output (0 otherwise).
	 */
	public float getAutoClipRatio() {
		// The result does not depend on orientation: 720 x 1280 and 1280 x 720 both give 1280 /
		// 720 ≈ 1.78.
		int longer = Math.max(getVideoWidth(), getVideoHeight());
		int shorter = Math.min(getVideoWidth(), getVideoHeight());
		// This is 0 when auto clip is off or when the shorter side is not positive, so callers can
		// read 0 as no clip.
		return isEnableCameraAutoClip() && shorter > 0 ? longer / (float) shorter : 0f;
	}

	/** The largest texture side (px) the preview renders at: the output's longer side. */
	public int getMaxSize() {
		// For example, 720 x 1280 gives 1280, and so does 1280 x 720.
		return Math.max(getVideoWidth(), getVideoHeight());
	}

	/** The smallest texture side (px) the preview renders at: the output's shorter side. */
	public int getMinSize() {
		// For example, 720 x 1280 gives 720; if either side is still 0, the result is 0.
		return Math.min(getVideoWidth(), getVideoHeight());
	}
}
