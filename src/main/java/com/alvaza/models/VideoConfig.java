package com.alvaza.models;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.utils.MiscUtils;

import com.alvaza.models.internal.ConfigSync;

/**
 * 视频导出配置.
 * <br/>
 * Video encode configuration.
 */
public class VideoConfig extends AudioConfig {

    /**
     * SDK profile codes. setEncoderProfile maps them onto the MediaCodecInfo AVC profile
     * constants, so their values need not match the platform ones.
     */
    public static final int ENCODER_PROFILE_BASELINE = 1;
    public static final int ENCODER_PROFILE_HIGH = 3;
    public static final int ENCODER_PROFILE_MAIN = 2;
    public static final int ENCODER_TYPE_H264_AVC = 0;
    public static final int ENCODER_TYPE_H265_HEVC = 2;

    private float aspectRatio = -1;
    private String videoDescription;
    private boolean calcSquareSize = false;

    private final MediaInfo2 videoConfig;

    /**
     * Filled once by checkEncoderProfile. Stays null until then, or when no AVC encoder exists.
     */
    private static MediaCodecInfo.CodecProfileLevel[] profileLevels;

    /**
     * setAspectRatio(0) stores size (640, 0) with ratio 0. setEncoderType then sets the profile,
     * and ConfigSync.apply runs last over the result.
     */
    public VideoConfig() {
        videoConfig = new MediaInfo2();
        videoConfig.setHWDecoder(!CoreHelper.isForceSWDecoder());
        setAspectRatio(0);
        setEncoderType(ENCODER_TYPE_H264_AVC);
        ConfigSync.apply(videoConfig);
    }

    public VideoConfig(boolean enable) {
        this();
        videoConfig.setPreviewOnly(enable);
    }

    /**
     * 在编码器支持的profile列表中查找指定profile（取最后一个匹配项）
     *
     * @param oldProfile 编码器支持的profile列表
     * @param profile    profile
     * @return result，未找到时为null
     */
    @SuppressLint("NewApi")
    private MediaCodecInfo.CodecProfileLevel findProfileLevel(MediaCodecInfo.CodecProfileLevel[] oldProfile, int profile) {
        // Keeps the last matching entry, not the first. No list (no AVC encoder found) finds none.
        MediaCodecInfo.CodecProfileLevel result = null;
        if (oldProfile == null) {
            return null;
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : oldProfile) {
            if (profileLevel.profile == profile) {
                result = profileLevel;
            }
        }
        return result;
    }

    /**
     * Set video aspect ratio, that is, the ratio of width to height. For
     * example, 16:9 can be written as 16f/9f. Using this ratio, we will
     * calculate the canvas size through width (see {@link #setVideoSize(int, int)}).
     *
     * @param width       宽度，最小为2
     * @param aspectRatio aspectRatio, that is, the ratio of width to height
     * @return VideoConfig {@link VideoConfig}
     */
    public VideoConfig setAspectRatio(int width, float aspectRatio) {
        // A negative ratio is ignored and leaves the size untouched. Height 0 sends setVideoSize
        // down its pass-through branch, so width is only raised to 2, not capped at 7680, and the
        // ratio set here stays. For example, setAspectRatio(16f/9f) stores size (640, 0) and a
        // ratio of about 1.78.
        if (aspectRatio >= 0) {
            this.aspectRatio = aspectRatio;
            int sizeWidth = Math.max(width, 2);
            setVideoSize(sizeWidth, 0);
        }
        return this;
    }

    /**
     * 查找第一个支持指定类型的编码器的profile/level列表
     *
     * @param mimeType 编码类型
     * @return profile/level列表，未找到时为null
     */
    private static MediaCodecInfo.CodecProfileLevel[] findEncoderProfileLevels(String mimeType) {
        // Uses the first encoder that lists the MIME type, compared case-insensitively. Later
        // encoders are not consulted.
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String s : types) {
                    if (mimeType.equalsIgnoreCase(s)) {
                        return codecInfo.getCapabilitiesForType(mimeType).profileLevels;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Set video aspect ratio, that is, the ratio of width to height. For
     * example, 16:9 can be written as 16f/9f. Using this ratio, we will
     * calculate the canvas size through width (see {@link #setVideoSize(int, int)}).
     *
     * @param aspectRatio aspectRatio, that is, the ratio of width to height
     * @return VideoConfig {@link VideoConfig}
     */
    public VideoConfig setAspectRatio(float aspectRatio) {
        return setAspectRatio(640, aspectRatio);
    }

    /**
     * 查询并缓存AVC编码器支持的profile/level（仅首次调用时查询）
     * <br/>
     * Check for encoderLevel hardware video encode.
     */
    public static void checkEncoderProfile() {
        // Only a non-null result is cached. If no AVC encoder is found, the next call queries
        // again.
        if (profileLevels == null) {
            profileLevels = findEncoderProfileLevels(MediaFormat.MIMETYPE_VIDEO_AVC);
        }
    }

    /**
     * 获取视频编码能力
     *
     * @param mimeType 视频编码器
     * @return 第一个可用编码器的视频编码能力，未找到时为null
     */
    public static MediaCodecInfo.VideoCapabilities getEncoderVideoCapabilities(String mimeType) {
        MediaCodecInfo.VideoCapabilities capabilities = null;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                // getCapabilitiesForType throws IllegalArgumentException for a type the encoder
                // lacks, so such encoders are skipped. The first one that answers wins, even if
                // its video capabilities are null.
                try {
                    MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mimeType);
                    MediaCodecInfo.VideoCapabilities vc = caps.getVideoCapabilities();
                    capabilities = vc;
                    break;
                } catch (RuntimeException ignored) {
                }
            }
        }
        return capabilities;
    }

    /**
     * 是否支持h265编码器。
     * <br/>
     * Is it supported h265 encoder.
     *
     * @return boolean
     */
    public static boolean isSupportH265() {
        // True as soon as any encoder lists HEVC; says nothing about profiles or sizes.
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String s : types) {
                    if (MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 开启/关闭硬解.
     * <br/>
     * Enable/Disable Hardware video decode.
     *
     * @param EnableHWDecoder the input flag.
     * @return the same VideoConfig.
     */
    public VideoConfig enableHWDecoder(boolean EnableHWDecoder) {
        videoConfig.setHWDecoder(EnableHWDecoder);
        return this;
    }

    /**
     * 开启/关闭硬编.
     * <br/>
     * Enable/Disable Hardware video encode.
     *
     * @param EnableHWEncoder the input flag.
     * @return the same VideoConfig.
     */
    public VideoConfig enableHWEncoder(boolean EnableHWEncoder) {
        videoConfig.setHWEncoder(EnableHWEncoder);
        return this;
    }

    /**
     * 获取视频宽高比。
     * <br/>
     *
     * @return aspectRatio 宽度/高度
     */
    public float getAspectRatio() {
        // With no full size set, a negative ratio is normalised to 0, so the division below is
        // never reached.
        if (videoConfig.getWidth() <= 0 || videoConfig.getHeight() <= 0) {
            if (aspectRatio < 0) {
                aspectRatio = 0;
            }
        }
        // A negative ratio, left by setVideoSize, means the ratio is derived from the size:
        // 1920x1080 gives about 1.78.
        return aspectRatio >= 0 ? aspectRatio : (float) videoConfig.getWidth() / videoConfig.getHeight();
    }

    /**
     * 获取背景颜色.
     *
     * @return the background color.
     */
    public int getBackgroundColor() {
        return videoConfig.getBackgroundColor();
    }

    /**
     * 关键帧间隔
     *
     * @return 毫秒
     */
    public int getKeyFrameTime() {
        return videoConfig.getKeyFrameTime();
    }

    /**
     * 获取导出视频信息
     *
     * @return {@link MediaInfo2}
     */
    public MediaInfo2 getVideoConfiguration() {
        return videoConfig;
    }

    /**
     * 获取视频备注
     *
     * @return the video comment.
     */
    public String getVideoDescription() {
        return videoDescription;
    }

    /**
     * 获取视频码率
     *
     * @return int
     */
    public int getVideoEncodingBitRate() {
        return videoConfig.getVideoEncodingBitRate();
    }

    /**
     * 获取输出视频帧率.
     *
     * @return 获取输出视频帧率.
     */
    public int getVideoFrameRate() {
        return videoConfig.getVideoFrameRate();
    }

    public int getVideoHeight() {
        return videoConfig.getHeight();
    }

    public int getVideoWidth() {
        return videoConfig.getWidth();
    }

    /**
     * 是否包含音频
     *
     * @return boolean
     */
    public boolean hasAudio() {
        return videoConfig.hasAudio();
    }

    /**
     * 是否自动计算视频尺寸。
     * <br/>
     * Whether to automatically calculate the output video size. The default is false.
     *
     * @return the input flag
     */
    public boolean isCalcSquareSize() {
        return calcSquareSize;
    }

    /**
     * 是否开启了硬解.
     * <br/>
     * Hardware video decode enabled.
     *
     * @return the flag.
     */
    public boolean isEnableHWDecoder() {
        return videoConfig.isHWDecoder();
    }

    /**
     * 是否开启了硬编.
     * <br/>
     * Hardware video encode enabled.
     *
     * @return the flag.
     */
    public boolean isEnableHWEncoder() {
        return videoConfig.isHWEncoder();
    }

    public boolean isOptimizeForNet() {
        return videoConfig.isOptimizeForNet();
    }

    /**
     * 添加背景色
     *
     * @param color 背景颜色
     */
    public void setBackgroundColor(int color) {
        videoConfig.setBackgroundColor(color);
    }

    /**
     * 设置策略
     *
     * @param calcSquareSize 计算
     */
    @SuppressWarnings("unused")
    @Deprecated
    public VideoConfig setCalcSquareSize(boolean calcSquareSize) {
        this.calcSquareSize = calcSquareSize;
        return this;
    }


    /**
     * Set video encode config. default "AVC/H.264" encode.
     *
     * @param encoderProfile defined in {@link #ENCODER_PROFILE_BASELINE ENCODER_PROFILE_*}
     *                       The default is {@link #ENCODER_PROFILE_BASELINE}
     */
    public void setEncoderProfile(int encoderProfile) {
        // Only profile mode 0 picks a profile here. In other modes level stays 0 and
        // ConfigSync.apply is used instead.
        int target = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        int level = 0;
        if (videoConfig.getProfileMode() == 0) {
            //mediaformat 编码器指定
            if (encoderProfile == ENCODER_PROFILE_MAIN) {
                target = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
            } else if (encoderProfile == ENCODER_PROFILE_HIGH) {
                target = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            }else {
                target = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            }
            // Looks the target up in the list cached by checkEncoderProfile, so that must have run
            // first.
            MediaCodecInfo.CodecProfileLevel codecProfileLevel = findProfileLevel(profileLevels, target);
            if (null != codecProfileLevel) {
                level = codecProfileLevel.level;
            }else{
                // 不支持所选profile时回退到Baseline
                target = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                level = MediaCodecInfo.CodecProfileLevel.AVCLevel1;
            }

        }
        if (target == 0 || level == 0) {
            ConfigSync.apply(videoConfig);
        } else {
            // The level is capped at 1 << 15 (32768) before it is stored.
            int min = Math.min(level, 1 << 15);
            videoConfig.setProfile(target, min);
        }
    }

    /**
     * 设置导出资源格式 ，default is {@link #ENCODER_TYPE_H264_AVC}
     *
     * @param type {@link #ENCODER_TYPE_H264_AVC,#ENCODER_TYPE_H265_HEVC}
     */
    public boolean setEncoderType(int type) {
        // Out-of-range types return false and change nothing.
        if (type < ENCODER_TYPE_H264_AVC || type > ENCODER_TYPE_H265_HEVC)
            return false;
        // HEVC without an HEVC encoder silently becomes AVC, and the call still returns true.
        if (type == ENCODER_TYPE_H265_HEVC && !isSupportH265()) {
            type = ENCODER_TYPE_H264_AVC;
        }
        videoConfig.setEncoderType(type);
        // Changing the type resets the profile, so call setEncoderProfile after this, not before.
        if (type == ENCODER_TYPE_H264_AVC) {
            setEncoderProfile(ENCODER_PROFILE_BASELINE);
        } else if (type == ENCODER_TYPE_H265_HEVC) {
            setHevcMainProfile();
        }
        return true;
    }

    private void setHevcMainProfile() {
        int target = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain;
        int level = 0;
        if (videoConfig.getProfileMode() == 0) {
            MediaCodecInfo.CodecProfileLevel codecProfileLevel = findProfileLevel(
                    findEncoderProfileLevels(MediaFormat.MIMETYPE_VIDEO_HEVC), target);
            level = null != codecProfileLevel ? codecProfileLevel.level
                    : MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1;
        }
        if (level == 0) {
            ConfigSync.apply(videoConfig);
        } else {
            videoConfig.setProfile(target, Math.min(level, 1 << 15));
        }
    }

    /**
     * 设置导出时长限制，单位：秒
     */
    public void setExportLimitTime(float s) {
        videoConfig.setExportLimit(MiscUtils.s2ms(s));
    }

    /**
     * 设置导出质量
     *
     * @param mode 导出质量模式
     */
    @SuppressWarnings("unused")
    public VideoConfig setExportQuality(int mode) {
        videoConfig.setExportQuality(mode);
        return this;
    }

    /**
     * 设置关键帧间隔时间, 单位: ms
     *
     * @param keyFrameTime 设置关键帧间隔时间
     * @return VideoConfig
     */
    public VideoConfig setKeyFrameTime(int keyFrameTime) {
        videoConfig.setKeyFrameTime(keyFrameTime);
        return this;
    }

    /**
     * 设置是否针对网络播放优化
     */
    @SuppressWarnings("unused")
    public VideoConfig setOptimizeForNet(boolean optimizeForNet) {
        videoConfig.setOptimizeForNet(optimizeForNet);
        return this;
    }

    /**
     * 附加视频的描述
     * <br/>
     * Attach video comment.
     */
    @SuppressWarnings("unused")
    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    /**
     * Set video bit rate.
     * 码率最大500M
     *
     * @param bitRate bit rate
     * @return the same VideoConfig.
     */
    public VideoConfig setVideoEncodingBitRate(int bitRate) {
        // Only an upper cap of 500,000,000 applies; zero or negative values pass through.
        bitRate = Math.min(500_000_000, bitRate);
        videoConfig.setVideoEncodingBitRate(bitRate);
        return this;
    }

    /**
     * Set video frame rate. 最大60
     *
     * @param videoFrameRate in Hz.
     * @return the same VideoConfig.
     */
    public VideoConfig setVideoFrameRate(int videoFrameRate) {
        // Only an upper cap of 60 applies; zero or negative values pass through.
        videoFrameRate = Math.min(60, videoFrameRate);
        videoConfig.setVideoFrameRate(videoFrameRate);
        return this;
    }

    /**
     * 设置输出分辨率，宽高均为正数时限制在[2,7680]范围内
     *
     * @return the same VideoConfig.
     */
    public VideoConfig setVideoSize(int width, int height) {
        // When both sides are positive, each is clamped to [2, 7680], so (8000, 1) becomes (7680,
        // 2). The stored ratio drops to -1 so getAspectRatio derives it from the size.
        if (width > 0 && height > 0) {
            int adjustment = Math.max(2, width);
            width = Math.min(7680, adjustment);
            adjustment = Math.max(2, height);
            height = Math.min(7680, adjustment);
            videoConfig.setSize(width, height);
            aspectRatio = -1;
        } else {
            // Any non-positive side stores the pair unclamped and keeps the current ratio.
            videoConfig.setSize(width, height);
        }
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " video:" + aspectRatio + " vc:" + videoConfig + " ,audio:" + getAudioConfiguration();
    }
}
