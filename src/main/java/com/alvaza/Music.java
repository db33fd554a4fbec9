/*
 * Holds the settings for one audio clip in an edit: source path, trim range, timeline position,
 * volume and volume keyframes, constant speed or speed curve, fades, channel choice, noise level,
 * EQ arrays and filter or effect parameters. Setters store the value. When an AudioObject has been
 * bound through bindAudioObject, they also push the change to it straight away; before binding,
 * values are only stored. The playable length comes from the trim range, falling back to the
 * intrinsic length, divided by the constant speed or replaced by the cached curve duration. The
 * class is Parcelable with a version-tagged layout in which the fields of later versions come
 * first, so the reader can skip blocks that an older parcel does not contain.
 */
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.models.SpeedCurvePoint;

import app.timeline.MixFactorConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:声音配置
 */
@Keep
public class Music implements Parcelable {

    /**
     * Written after VER_TAG. The Parcel constructor reads each block only when the stored version
     * is at least the one that added it, so raising this needs a matching gated block at the front
     * of both writeToParcel and the constructor.
     */
    private static final int PARCEL_VER = 8;
    /**
     * Marker string at the start of a parcel. If it is missing, the reader rewinds and treats the
     * data as version 0, reading only the base fields.
     */
    private static final String VER_TAG = "190514Music";

    /** 混合声道:左和右 */
    public static final int MUSIC_CHANNEL_ALL = 0;
    /** 独立声道:左 */
    public static final int MUSIC_CHANNEL_LEFT = 1;
    /** 独立声道:右 */
    public static final int MUSIC_CHANNEL_RIGHT = 2;

    private String musicPath;
    private MusicFilterType mMusicFilterType;

    /**
     * Trim range within the source, in seconds. An end that is not above the start counts as
     * unset; see getDurationNoneSpeed.
     */
    private float mTrimStart = 0;
    private float mTrimEnd = 0;
    /**
     * Position on the project timeline in seconds. setTimelineRange keeps the start at or above 0
     * and the end at or after the start.
     */
    private float mLineStart = 0;
    private float mLineEnd = 0;
    /**
     * Volume factor, default 100. getMixFactor prefers the bound AudioObject's value when one
     * exists.
     */
    private int mMixFactor = 100;
    /**
     * Set to true by every constructor through the no-argument one.
     */
    private boolean mRepeatEnabled;
    /** 声音播放速度 */
    private float mSpeed = 1;
    /** 变速时是否保持音调 */
    private boolean mSpeedHoldPitch = false;

    private float mFadeIn = 0;
    private float mFadeOut = 0;

    /**
     * Length of the source in seconds before trim and speed. It is the fallback in
     * getDurationNoneSpeed, and setEnableRepeat copies it into mTrimEnd.
     */
    private float mIntrinsicDuration = 0;

    /**
     * Bound playback object. It is transient and not parcelled, so a Music read from a parcel or
     * made by copy has none until bindAudioObject is called.
     */
    private transient AudioObject mAudioObject;

    /**
     * Pitch in the range 0..1, default 0.5. It is replaced, with clamping, only when the filter
     * type is MUSIC_FILTER_CUSTOM.
     */
    private float mPitch = 0.5f;
    private MusicReverbOption[] mEchoParam;
    private MusicReverbOption[] mReverbParam;

    /**
     * Expected to hold one of the MUSIC_CHANNEL constants, but selectChannel stores any int
     * unchecked.
     */
    private int mChannelSelected;
    private int mChannelPlacement;
    private String mFFmpegFilter;
    /**
     * Pulsator level. setApulsatorDB clamps it to 0..100, where 0 disables it.
     */
    private float mApulsatorDB = 0.0f;
    /**
     * Volume keyframes; null means there are none.
     */
    private List<MixFactorPoint> mMixFactorPoints;
    /**
     * Speed keyframes, plus the clip duration in seconds they produce. While the list is
     * non-empty, getDuration returns mDurationCurveSpeed instead of dividing by mSpeed.
     */
    private List<SpeedCurvePoint> mSpeedCurvePoints;
    private float mDurationCurveSpeed;

    /**
     * Noise level limited to 0..4 by setMusicNsLevel.
     */
    private byte mMusicNsLevel;
    /**
     * Paired EQ arrays passed together to both curve builders in setAudioParam; null when unset.
     */
    private int[] mSampleEQ;
    private float[] mGainEQ;

    boolean original;

    /**
     * Shared defaults that every other constructor applies through this(): repeat on, normal
     * filter, pitch 0.5, pulsator off.
     */
    public Music() {
        mSpeedHoldPitch = false;

        mFadeIn = 0;
        mFadeOut = 0;

        mIntrinsicDuration = 0;

        mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        mPitch = 0.5f;
        mApulsatorDB = 0.0f;
        mRepeatEnabled = true;

    }

    /**
     * 初始化背景音乐配置 默认循环开启
     *
     * @param filePath
     *            音乐路径
     */
    public Music(String filePath) {
        this();
        // The probe result is divided by 1000, so 12500 becomes 12.5, matching the seconds used by
        // the other duration fields.
        mIntrinsicDuration = EnhanceVideoEditor.probeMedia(filePath, null, null)
                / (float) 1000;
        this.musicPath = filePath;
    }

    /**
     * 初始化背景音乐配置 默认循环开启
     *
     * @param filePath
     *            音乐路径
     * @param myduration
     *            用户设置音乐的时长
     */
    public Music(String filePath, float myduration) {
        this();
        // The caller's length is used as given, without probing the file.
        mIntrinsicDuration = myduration;
        this.musicPath = filePath;
    }

    public Music(Parcel src) {
        this();

        int ver = 0;
        // The position is saved before the tag is read, so an untagged parcel can be rewound and
        // its first string read again as musicPath.
        int pos = src.dataPosition();
        String tag = src.readString();
        if (VER_TAG.equals(tag)) {
            ver = src.readInt();
        } else {
            src.setDataPosition(pos);
        }

        // Blocks run from the highest version down, the same order writeToParcel uses. A version-5
        // parcel skips the EQ, pulsator and mix-point blocks and starts at the speed-hold flag.
        if (ver >= 8){
            mSampleEQ = src.createIntArray();
            mGainEQ = src.createFloatArray();
        }

        if (ver >= 7) {
            mApulsatorDB = src.readFloat();
        }

        if (ver >= 6) {
            mMixFactorPoints = new ArrayList<>();
            src.readTypedList(mMixFactorPoints, MixFactorPoint.CREATOR);
        }
        if (ver >= 5) {
            mSpeedHoldPitch = 1 == src.readInt();

            mSpeedCurvePoints = new ArrayList<>();
            src.readTypedList(mSpeedCurvePoints, SpeedCurvePoint.CREATOR);
            mDurationCurveSpeed = src.readFloat();
        }
        if (ver >= 4) {
            mMusicNsLevel = src.readByte();
        }

        if (ver >= 3) {
            mChannelSelected = src.readInt();
            mChannelPlacement = src.readInt();
        }

        if (ver >= 2) {
            // readParcelableArray returns Parcelable[]. Arrays.copyOf retypes it to
            // MusicReverbOption[]; a null array leaves the field null.
            Parcelable[] tmpEchoParam = src
                    .readParcelableArray(MusicReverbOption.class
                            .getClassLoader());
            if (tmpEchoParam != null) {
                mEchoParam = Arrays.copyOf(tmpEchoParam, tmpEchoParam.length, MusicReverbOption[].class);
            }

            Parcelable[] tmpReverbParam = src
                    .readParcelableArray(MusicReverbOption.class
                            .getClassLoader());
            if (tmpReverbParam != null) {
                mReverbParam = Arrays.copyOf(tmpReverbParam, tmpReverbParam.length, MusicReverbOption[].class);
            }
        }
        if (ver >= 1) {
            mPitch = src.readFloat();
        }

        musicPath = src.readString();

        mTrimStart = src.readFloat();
        mTrimEnd = src.readFloat();
        mLineStart = src.readFloat();
        mLineEnd = src.readFloat();
        mMixFactor = src.readInt();
        mSpeed = src.readFloat();

        mFadeIn = src.readFloat();
        mFadeOut = src.readFloat();

        mIntrinsicDuration = src.readFloat();

        int ordinal = src.readInt();
        // -1 decodes to a null filter type. Other values index the enum's current order, so
        // reordering MusicFilterType changes what stored parcels decode to.
        mMusicFilterType = ordinal == -1 ? null : MusicFilterType.values()[ordinal];
    }

    /** 从开始到结束时间 */
    private float getDurationNoneSpeed() {
        // With trim 2..10 this gives 8. A trim of 0..0, an end before the start, or NaN gives the
        // intrinsic length instead.
        float interval = mTrimEnd - mTrimStart;
        // 裁剪区间无效时,使用固有时长
        if (Float.isNaN(interval) || interval <= 0)
            return getIntrinsicDuration();
        return interval;
    }

    /**
     * 音乐过滤器
     *
     * @param filterType 音乐效果类型
     * @return Music
     */
    public Music setMusicFilter(MusicFilterType filterType) {
        // Passes pitch 0, which is only used when the type is custom.
        return setMusicFilter(filterType, 0);
    }

    /**
     * 音乐变速
     *
     * @param speed 变速
     */
    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * 音乐过滤器
     *
     * @param filterType 音乐效果类型
     * @param pitch      音调
     * @return Music
     */
    public Music setMusicFilter(MusicFilterType filterType, float pitch) {
        return setMusicFilter(filterType, pitch, null, null);
    }

    /**
     * 音乐变速和音调
     *
     * @param speed         变速
     * @param speedHoldPitch 变速时是否保持音调
     */
    public void setSpeed(float speed, boolean speedHoldPitch) {

        this.mSpeed = speed;
        this.mSpeedHoldPitch = speedHoldPitch;
        // A constant speed replaces any curve. The points are dropped and the cached curve
        // duration is reset, so getDuration falls back to the trimmed length divided by mSpeed.
        mSpeedCurvePoints = null;
        mDurationCurveSpeed = 0;
        if (mAudioObject != null) {
            mAudioObject.setSpeed(speed, speedHoldPitch);
        }
    }

    /** 设置EQ参数 */
    public Music setMusicFilter(int[] sampleEQ, float[] gainEQ){
        // Stored by reference and pushed to the bound object through setAudioParam.
        mSampleEQ = sampleEQ;
        mGainEQ = gainEQ;
        setAudioParam();
        return this;
    }

    /**
     * 音乐过滤器
     *
     * @param filterType 音乐效果类型
     * @param pitch      音调
     * @param EchoParam  回声参数
     * @param ReverbParam 混响参数
     * @return Music
     */
    public Music setMusicFilter(MusicFilterType filterType, float pitch,
                                MusicReverbOption[] EchoParam,
                                MusicReverbOption[] ReverbParam) {
        // A null type becomes MUSIC_FILTER_NORMAL, so this path never stores null.
        if (filterType == null) {
            filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        mMusicFilterType = filterType;

        // Pitch, echo and reverb are taken only for the custom type; other types keep the previous
        // values. For example, pitch 1.4 with CUSTOM is stored as 1.0.
        if (mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            this.mPitch = Math.min(1.f, Math.max(0.f, pitch));
            this.mEchoParam = EchoParam;
            this.mReverbParam = ReverbParam;
        }
        setAudioParam();
        return this;
    }

    /**
     * 音乐曲线变速
     *
     * @param points
     *            曲线关键帧
     * @return Music
     */
    public Music setSpeed(List<SpeedCurvePoint> points) {
        if (null != points && points.size() > 0) {
            for (SpeedCurvePoint p : points) {
                // A single point with timeFactor outside 0..1 clears the whole curve and returns
                // early. The duration cache and the bound object are left as they were.
                if (p.timeFactor < 0 || p.timeFactor > 1) {
                    this.mSpeedCurvePoints = null;
                    return this;
                }
            }
            // Works on a copy. The duration is recomputed before the curve is pushed to the
            // AudioObject.
            this.mSpeedCurvePoints = new ArrayList<>(points);
            updateSpeedCurveData();
            if (mAudioObject != null) {
                mAudioObject.setSpeedCurve(mSpeedCurvePoints);
            }
        } else {
            // A null or empty list clears the curve, resets the duration to 0 and passes null to
            // the bound object.
            this.mSpeedCurvePoints = null;
            updateSpeedCurveData();
            if (mAudioObject != null) {
                mAudioObject.setSpeedCurve(mSpeedCurvePoints);
            }
        }
        return this;
    }

    private void setAudioParam() {

        if (mAudioObject != null) {
            // Custom filters pass pitch, echo and reverb; other types get the default curve. Both
            // curves carry the pulsator level, the FFmpeg filter string and the EQ arrays.
            AudioObject.AudioCurve curve = mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM ? MixFactorConverter.createCustomCurve(
                    mPitch, mEchoParam, mReverbParam, mApulsatorDB, mSampleEQ, mGainEQ, getFFmpegFilter()) : MixFactorConverter.createDefaultCurve(mApulsatorDB, getFFmpegFilter(), mSampleEQ, mGainEQ);

            mAudioObject.setCurve(mMusicFilterType.ordinal(), curve);
        }

    }

    private void updateSpeedCurveData() {
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            // The trimmed length is converted to milliseconds and the result back to seconds. For
            // example, 8 s becomes 8000 ms, and a curve result of 4000 ms is stored as 4.0.
            mDurationCurveSpeed = EditorUtils.getSpeedCurveDuration(mSpeedCurvePoints,
                    (long) (1000 * getDurationNoneSpeed())) / 1000.f;
        } else {
            mDurationCurveSpeed = 0;
        }
    }

    /**
     * Only stores the reference. Settings made before binding are not pushed at this point.
     */
    public void bindAudioObject(AudioObject audio) {
        mAudioObject = audio;
    }

    public Music copy() {
        // Goes through Music(String), which probes the file again for the intrinsic length. Fields
        // not assigned below, such as the speed curve, mix points, EQ, noise level, FFmpeg filter
        // and hold-pitch flag, keep new-object defaults. The arrays are shared by reference.
        Music music = new Music(musicPath);
        music.mTrimStart = mTrimStart;
        music.mTrimEnd = mTrimEnd;
        music.mLineStart = mLineStart;
        music.mLineEnd = mLineEnd;
        music.mMixFactor = mMixFactor;
        music.mSpeed = mSpeed;

        music.mFadeIn = mFadeIn;
        music.mFadeOut = mFadeOut;

        music.mMusicFilterType = mMusicFilterType;
        music.mPitch = mPitch;
        music.mEchoParam = mEchoParam;
        music.mReverbParam = mReverbParam;
        music.mChannelSelected = mChannelSelected;
        music.mChannelPlacement = mChannelPlacement;
        music.mApulsatorDB = mApulsatorDB;
        return music;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取声音混合因子
     */
    public int getMixFactor() {
        // The bound object's factor takes precedence over the stored one.
        if (null != mAudioObject) {
            return mAudioObject.getFactor();
        } else {
            return mMixFactor;
        }
    }

    /**
     * 获取音频编辑界面配置
     */
    public AudioObject getAudio() {
        return mAudioObject;
    }

    public int getChannelPlacement() {
        return mChannelPlacement;
    }

    public int getChannelSelected() {
        return mChannelSelected;
    }

    /**
     * return 0.0 means disabled, 0.0~100.0 means enabled
     *
     * @return Apulsator data
     * */
    public float getApulsatorDB() {
        return mApulsatorDB;
    }

    /** 裁剪时长的时长(考虑变速) */
    public float getDuration() {
        // Trim 2..10 at speed 2 gives 4. With a curve, the cached mDurationCurveSpeed is returned.
        // mSpeed is not checked, so a speed of 0 gives float Infinity.
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            return mDurationCurveSpeed;
        }
        return getDurationNoneSpeed() / mSpeed;
    }

    public MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    public String getFFmpegFilter() {
        return mFFmpegFilter;
    }

    /** 淡入时 */
    public float getFadeInTime() {
        return mFadeIn;
    }

    /** 淡出时 */
    public float getFadeOutTime() {
        return mFadeOut;
    }

    public float[] getGainEQ(){
        return mGainEQ;
    }

    /** 未变速的时长 */
    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    public List<MixFactorPoint> getMixFactorPoints() {
        return mMixFactorPoints;
    }

    public MusicFilterType getMusicFilter() {
        return mMusicFilterType;
    }

    public int getMusicNsLevel(){
        return mMusicNsLevel;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public float getPitch() {
        return mPitch;
    }

    public MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    public int[] getSampleEQ(){
        return mSampleEQ;
    }

    /** 获取变速大小 */
    public float getSpeed() {
        return mSpeed;
    }

    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        if (mSpeedCurvePoints != null) {
            // Returns a copy, never null; an empty list when no curve is set.
            return new ArrayList<>(mSpeedCurvePoints);
        } else {
            return new ArrayList<>();
        }
    }

    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    /** 获取在视频中的声音结束时间线 */
    public float getTimelineEnd() {
        return mLineEnd;
    }

    /** 获取在视频中的声音开始时间线 */
    public float getTimelineStart() {
        // A negative start reads as 0.
        return Math.max(mLineStart, 0);
    }

    /** 裁剪结束时间 */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /** 裁剪开始时间 */
    public float getTrimStart() {
        return mTrimStart;
    }

    /** 声音是否需要循环 */
    public boolean isRepeatEnabled() {
        return mRepeatEnabled;
    }

    /**
     * 配置声音选择
     *
     * @param channelSelected
     *            声道选择:MUSIC_CHANNEL_ALL:混合声道,MUSIC_CHANNEL_LEFT:独立-左声道,MUSIC_CHANNEL_RIGHT:独立-右声道
     * @return Music
     */
    public Music selectChannel(int channelSelected) {
        this.mChannelSelected = channelSelected;
        return this;
    }

    /**
     * return 0.0Db mean disabled 0.0Db~100.0Db mean enabled
     *
     * @param value Db value(0.0 will disable)(0.0 to 100.0)
     * */
    public void setApulsatorDB(float value) {
        this.mApulsatorDB = Math.max(0.0f, Math.min(value, 100.0f));
        setAudioParam();
    }

    /**
     * 配置声道位置
     *
     * @param channelPlacement
     *            声道值
     * @return Music
     */
    public Music setChannelPlacement(int channelPlacement) {
        this.mChannelPlacement = channelPlacement;
        return this;
    }

    /**
     * 设置是否循环
     */
    public Music setEnableRepeat(boolean enable) {
        if (enable) {
            // When enabling with an unset 0..0 trim, the end becomes the intrinsic length, giving
            // repeat a full-length range. Existing trims are left alone.
            if (mTrimStart == mTrimEnd && mTrimStart == 0) {
                mTrimEnd = mIntrinsicDuration;
            }
        }
        this.mRepeatEnabled = enable;
        return this;
    }

    public void setFFmpegFilter(String ffmpegFilter) {
        this.mFFmpegFilter = ffmpegFilter;
        // Re-sends the whole curve, because the filter string is part of it.
        setAudioParam();
    }

    /**
     * 配置淡入时间,淡出时间
     *
     * @param fadeInTime  淡入时间(单位秒)
     * @param fadeOutTime 淡出时间(单位秒)
     */
    public void setFadeInOut(float fadeInTime, float fadeOutTime) {
        mFadeIn = fadeInTime;
        mFadeOut = fadeOutTime;

        if (mAudioObject != null) {
            // Seconds become milliseconds with truncation, so 1.5 becomes 1500.
            mAudioObject.setTimeRange((int) (1000 * mFadeIn), (int) (1000 * mFadeOut));
        }
    }

    /** 设置声音混合因子 ,默认是100 */
    public Music setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;

        if (mAudioObject != null) {
            mAudioObject.setFactor(mixFactor);
        }
        return this;
    }

    /**
     * 音乐混合因子关键帧设置
     *
     * @param points 关键帧
     * @return Music
     */
    public Music setMixFactorPoints(List<MixFactorPoint> points) {
        if (null == points) {
            this.mMixFactorPoints = null;
        } else {
            // Stored as a copy. The list is converted by MixFactorConverter before it reaches the
            // AudioObject.
            this.mMixFactorPoints = new ArrayList<>(points);
        }
        if (mAudioObject != null) {
            mAudioObject.setMixFactorPoints(MixFactorConverter.convertMixFactorPoints(mMixFactorPoints));
        }
        return this;
    }

    public boolean setMusicNsLevel(int ffmpegFilter){
        // Values outside 0..4 return false and change nothing. An accepted value is forwarded
        // through setFadeType.
        if(ffmpegFilter < 0 || ffmpegFilter > 4){
            return false;
        }
        this.mMusicNsLevel = (byte) ffmpegFilter;
        if (mAudioObject != null){
            mAudioObject.setFadeType(mMusicNsLevel);
        }
        return true;
    }

    /**
     * 配置声音裁剪时间
     *
     * @param start 裁剪开始时间(单位秒)
     * @param end   裁剪结束时间(单位秒)
     * @return Music
     */
    public Music setTimeRange(float start, float end) {
        this.mTrimStart = start;
        this.mTrimEnd = end;

        if (mAudioObject != null) {
            // Seconds become milliseconds with truncation, so 2.75 becomes 2750. The speed-curve
            // duration is not recomputed here.
            mAudioObject.setClipRange((int) (1000 * mTrimStart), (int) (1000 * mTrimEnd));

        }
        return this;
    }

    /**
     * 设置声音的时间线范围
     *
     * @param lineStart 声音开始时间线(单位秒)
     * @param lineEnd   声音结束时间线(单位秒)
     */
    public Music setTimelineRange(float lineStart, float lineEnd) {
        // (-1, 5) gives 0..5 and (4, 2) gives 4..4.
        mLineStart = Math.max(lineStart, 0);
        mLineEnd = Math.max(lineEnd, mLineStart);
        return this;
    }

    @Override
    public String toString() {
        return "Music{" +
                "musicPath='" + musicPath + '\'' +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", mLineStart=" + mLineStart +
                ", mLineEnd=" + mLineEnd +
                ", mMixFactor=" + mMixFactor +
                ", mSpeed=" + mSpeed +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", mIntrinsicDuration=" + mIntrinsicDuration +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Every write below must mirror the constructor's reads in the same order. New fields go
        // right after the version, inside a new gated block.
        int ver = PARCEL_VER;
		/* WARNING: 读写必须保持一致,有前后顺序的读写因子 */
        dest.writeString(VER_TAG);
        dest.writeInt(ver);

        dest.writeIntArray(mSampleEQ);
        dest.writeFloatArray(mGainEQ);

        dest.writeFloat(mApulsatorDB);
        dest.writeTypedList(mMixFactorPoints);

        dest.writeInt(mSpeedHoldPitch ? 1 : 0);
        dest.writeTypedList(mSpeedCurvePoints);
        dest.writeFloat(mDurationCurveSpeed);
        dest.writeByte(mMusicNsLevel);
        dest.writeInt(mChannelSelected);
        dest.writeInt(mChannelPlacement);
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);

        dest.writeFloat(mPitch);
        dest.writeString(musicPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mLineStart);
        dest.writeFloat(mLineEnd);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);

        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);

        dest.writeFloat(mIntrinsicDuration);

        // -1 stands for a null filter type, matching the constructor's check.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
    }

    /**
     * Rebuilds instances through the Parcel constructor, which handles both tagged and untagged
     * data.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        // 使用这个方法从序列化对象中创建原始对象
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        // 创建指定长度的原始对象数组
        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * 音乐混合因子关键帧
     */
    @Keep
    public static class MixFactorPoint implements Parcelable {
        /**
         * 时间
         */
        public final float time;

        /**
         * 混合因子
         */
        public final int factor;

        /**
         * Reads time then factor, the same order writeToParcel writes them.
         */
        private MixFactorPoint(Parcel source) {
            time = source.readFloat();
            factor = source.readInt();
        }

        /**
         * Immutable keyframe; neither value is checked.
         */
        public MixFactorPoint(float time, int factor) {
            this.time = time;
            this.factor = factor;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(time);
            dest.writeInt(factor);
        }

        public static final Creator<MixFactorPoint> CREATOR = new Creator<MixFactorPoint>() {
            @Override
            public MixFactorPoint createFromParcel(Parcel source) {
                return new MixFactorPoint(source);
            }

            @Override
            public MixFactorPoint[] newArray(int size) {
                return new MixFactorPoint[size];
            }
        };
    }

}
