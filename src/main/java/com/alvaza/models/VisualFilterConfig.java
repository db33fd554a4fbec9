/*
 * Holds the settings of one visual filter or adjustment, turns them into a VisualM.EffectParams
 * through build(), and saves and restores them through a Parcel. The outer class keeps shared
 * colour adjustments, an optional timeline range, a duration and keyframes. Its build() maps the
 * id, attaches the timing, returns early for the three curve-based asset ids and otherwise writes
 * every scaled adjustment. Each nested subclass fixes its own id, calls super.build() and adds its
 * own keys; AntiShake alone starts from empty params. Each subclass also appends its fields after
 * the base block in writeToParcel and readFromParcel, so those two methods must keep the same
 * order.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.internal.FilterValueScaler;
import com.alvaza.utils.MiscUtils;

import com.alvaza.models.internal.HighLightShadowWriter;
import com.alvaza.models.internal.HslCurveWriter;
import com.alvaza.models.internal.LookupIdMapper;
import com.alvaza.models.internal.RgbCurveWriter;
import app.media.ParcelBuffer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 滤镜、调节配置信息类，支持{@link Parcelable}序列化。
 */
@Keep
public class VisualFilterConfig extends BaseVisualFilterConfig implements Parcelable {

    /**
     * 默认，无滤镜
     */
    public static final int FILTER_ID_NORMAL = 0;

    /**
     * 饱和度调节的灰色滤镜
     */
    public static final int FILTER_ID_GRAY = 1;

    /**
     * 饱和度调节的褐色滤镜
     */
    public static final int FILTER_ID_SEPIA = 2;

    /**
     * ACV文件滤镜开始。也是资源文件滤镜的开始。
     */
    @Deprecated
    public static final int FILTER_ID_ACV_START = 5;

    /**
     * Private id, used only by the Panorama constructor.
     */
    private static final int FILTER_ID_PANORAMA = 7;
    /**
     * lookup资源文件滤镜
     */
    public static final int FILTER_ID_LOOKUP = 65537;
    /**
     * 3D LUT 滤镜类别,是3DLUT CUBE方式的索引值
     */
    public static final int FILTER_ID_3D_LUT_CUBE = 65538;
    /**
     * 已弃用，等同于{@link #FILTER_ID_NORMAL}
     */
    @Deprecated
    public static final int FILTER_ID_COLD = 0;
    /**
     * 已弃用，等同于{@link #FILTER_ID_NORMAL}
     */
    @Deprecated
    public static final int FILTER_ID_WARM = 0;
    /**
     * 自拍美颜滤镜
     */
    public static final int FILTER_ID_BEAUTIFY = 65549;
    /**
     * 高斯模糊
     */
    public static final int FILTER_ID_GAUSSIAN_BLUR = 65548;

    /**
     * 马赛克
     */
    public static final int FILTER_ID_PIXELATE = 65554;

    /**
     * 暗角
     */
    public static final int FILTER_ID_VIGNETTE = 65553;

    /**
     * 漏光
     */
    public static final int FILTER_ID_DARK = 65547;

    /**
     * 残影
     */
    public static final int FILTER_ID_ECHO = 65557;

    /**
     * rgb色彩滤镜（曲线调整）
     */
    public static final int ASSET_FILTER_ID_RGB = 66071;

    /**
     * 亮部和暗部分开调色滤镜
     */
    public static final int ASSET_FILTER_ID_HL_SHADOW = 66072;

    /**
     * HSL调色滤镜
     */
    public static final int ASSET_FILTER_ID_HSL = 66070;

    /**
     * Version written after VER_TAG by writeToParcel. readFromParcel reads one group of fields for
     * each version level from 7 down to 1, so raising this value needs a matching new group at the
     * front of both methods.
     */
    private static final int VER = 7;
    /**
     * Marker string that opens every parcel written by writeToParcel. readFromParcel compares the
     * first string it reads with it. Any other value means the untagged layout, which starts
     * straight at the id, so the read position is rewound.
     */
    private static final String VER_TAG = "200108VisualFilter";
    private static final String TAG = "VisualFilterConfig";
    /**
     * Parcel factory for the base class only. Each nested subclass declares its own CREATOR so
     * that unparcelling rebuilds the subclass and reads the extra fields it appends.
     */
    public static final Parcelable.Creator<VisualFilterConfig> CREATOR = new Parcelable.Creator<VisualFilterConfig>() {

        @Override
        public VisualFilterConfig createFromParcel(Parcel source) {
            return new VisualFilterConfig(source);
        }

        @Override
        public VisualFilterConfig[] newArray(int size) {
            return new VisualFilterConfig[size];
        }
    };
    /**
     * Start of the timeline range, in the unit MiscUtils.s2ms takes. NaN means no range is set;
     * build() then skips setRange, because every comparison with NaN is false.
     */
    private float mStartTime = Float.NaN;
    /**
     * End of the timeline range. build() applies the range only when it is greater than mStartTime
     * and mStartTime is at least 0, so (2, 5) is sent while (5, 2) or (-1, 3) is dropped.
     */
    private float mEndTime = Float.NaN;
    /**
     * Effect duration. NaN leaves the duration unset in build(); any other value, 0 included, is
     * passed through MiscUtils.s2ms.
     */
    private float mDuration = Float.NaN;
    /**
     * Holds the runtime class name, so a subclass instance records its own nested name, for
     * example com.alvaza.models.VisualFilterConfig$RGB.
     */
    public String type = getClass().getName();
    /**
     * Animation keyframes, null unless set. copy() gives the copy a new list holding the same
     * keyframe objects, and resetParams() sets it back to null.
     */
    private List<VisualFilterConfigKeyFrame> mKeyFrames;

    /**
     * 构造函数
     *
     * @hide 未对用户开放
     */
    private VisualFilterConfig() {
    }

    /*
     * 以下设置方法均返回自身，便于链式调用
     */

    @Override
    public VisualFilterConfig setBrightness(float brightness) {
        // Each overriding setter in this group delegates to BaseVisualFilterConfig and narrows the
        // return type, so chained calls keep the VisualFilterConfig type.
        super.setBrightness(brightness);
        return this;
    }

    @Override
    public VisualFilterConfig setContrast(float contrast) {
        super.setContrast(contrast);
        return this;
    }

    @Override
    public VisualFilterConfig setExposure(float exposure) {
        super.setExposure(exposure);
        return this;
    }

    @Override
    public VisualFilterConfig setFade(float fade) {
        super.setFade(fade);
        return this;
    }

    @Override
    public VisualFilterConfig setFeatherX(float featherX) {
        super.setFeatherX(featherX);
        return this;
    }

    @Override
    public VisualFilterConfig setFilterFilePath(String filterFilePath) {
        super.setFilterFilePath(filterFilePath);
        return this;
    }

    @Override
    public VisualFilterConfig setGraininess(float graininess) {
        super.setGraininess(graininess);
        return this;
    }

    @Override
    public VisualFilterConfig setHighlights(float highlights) {
        super.setHighlights(highlights);
        return this;
    }

    @Override
    public VisualFilterConfig setId(int id) {
        super.setId(id);
        return this;
    }

    @Override
    public VisualFilterConfig setLightSensation(float lightSensation) {
        super.setLightSensation(lightSensation);
        return this;
    }

    @Override
    public VisualFilterConfig setSaturation(float saturation) {
        super.setSaturation(saturation);
        return this;
    }

    @Override
    public VisualFilterConfig setShadows(float shadows) {
        super.setShadows(shadows);
        return this;
    }

    @Override
    public VisualFilterConfig setSharpen(float sharpen) {
        super.setSharpen(sharpen);
        return this;
    }

    @Override
    public VisualFilterConfig setTemperature(float temperature) {
        super.setTemperature(temperature);
        return this;
    }

    @Override
    public VisualFilterConfig setTint(float tint) {
        super.setTint(tint);
        return this;
    }

    @Override
    @Deprecated
    public VisualFilterConfig setWhiteBalance(float whiteBalance) {
        super.setWhiteBalance(whiteBalance);
        return this;
    }

    @Override
    public VisualFilterConfig setDefaultValue(float defaultValue) {
        super.setDefaultValue(defaultValue);
        return this;
    }

    @Override
    public VisualFilterConfig setDefaultValue(int defaultValue) {
        super.setDefaultValue(defaultValue);
        return this;
    }

    /**
     * 构造函数
     *
     * @deprecated 虽然该接口未来会被弃用，但目前已使用过该接口的用户可以继续使用。
     * 但建议切换为 {@link #VisualFilterConfig(int)}
     */
    @Deprecated
    public VisualFilterConfig(String filterPath) {
        super(filterPath);
    }

    /**
     * 构造函数
     *
     * @param id         滤镜id{@link #getId()}
     * @param filterPath 滤镜资源路径
     */
    public VisualFilterConfig(int id, String filterPath) {
        super(id, filterPath);
    }

    /**
     * 构造函数
     *
     * @param id        滤镜id{@link #getId()}
     * @param filterVal 滤镜相关值 {@link BaseVisualFilterConfig}
     */
    public VisualFilterConfig(int id, float filterVal) {
        super(id, filterVal);
    }

    /**
     * 构造函数
     *
     * @param id            滤镜id{@link #getId()}
     * @param brightness    亮度值
     * @param contrast      对比度值
     * @param saturation    饱和度值
     * @param temperature   色温值
     * @param whiteBalanceD 白平衡值
     */
    public VisualFilterConfig(int id, float brightness, float contrast, float saturation,
                              float temperature, float whiteBalanceD) {
        super(id, brightness, contrast, saturation, temperature, whiteBalanceD);
    }

    /**
     * 构造函数
     *
     * @param id     滤镜id{@link #getId()}
     * @param values 滤镜混合值
     */
    public VisualFilterConfig(int id, float values[]) {
        super(id, values);
    }

    /**
     * 构造函数
     *
     * @param filterVal 滤镜相关值 {@link BaseVisualFilterConfig}
     */
    public VisualFilterConfig(int id, int filterVal) {
        super(id, filterVal);
    }

    /**
     * 构造函数
     *
     * @param id 滤镜id{@link #getId()}
     */
    public VisualFilterConfig(int id) {
        super(id);
    }

    /**
     * 从{@link Parcel}构造
     */
    public VisualFilterConfig(Parcel source) {
        // Reads the whole state through readFromParcel, which accepts both the tagged layout and
        // the older untagged one.
        readFromParcel(source);
    }

    /**
     * Rounds every point of the array in place through formatItem. The PointF objects themselves
     * change, so any other holder of the same objects sees the rounded values.
     */
    private static void formatArr(PointF[] points) {
        for (PointF item : points) {
            formatItem(item);
        }
    }

    /**
     * Rounds x and y to three decimals with HALF_UP, using a BigDecimal built from the float
     * widened to double, and writes them back into the same PointF; for example (0.4567, 0.1)
     * becomes about (0.457, 0.1).
     */
    private static void formatItem(PointF item) {
        BigDecimal b = new BigDecimal(item.x).setScale(3, RoundingMode.HALF_UP);
        BigDecimal b1 = new BigDecimal(item.y).setScale(3, RoundingMode.HALF_UP);
        item.set(b.floatValue(), b1.floatValue());
    }

    /**
     * 创建内核所用到的滤镜参数对象
     *
     * @return 创建出来的
     */
    public VisualM.EffectParams build() {
        // A new params object is made on each call, so returned objects are not shared between
        // calls.
        VisualM.EffectParams effectParams = new VisualM.EffectParams();
        // The stored id goes through LookupIdMapper.map, and the mapped value is what the engine
        // receives. Later checks in this method use getId() for the stored id but effectParams.id
        // for the mapped one.
        effectParams.id = LookupIdMapper.map(getId());
        // Range and duration are attached before the early return below, so the three curve-based
        // subclasses still get their timing.
        if (mEndTime > mStartTime && mStartTime >= 0) {
            effectParams.setRange(MiscUtils.s2ms(mStartTime), MiscUtils.s2ms(mEndTime));
        }
        if (!Float.isNaN(mDuration)) {
            effectParams.setDuration(MiscUtils.s2ms(mDuration));
        }
        // The literals equal ASSET_FILTER_ID_HSL, ASSET_FILTER_ID_RGB and
        // ASSET_FILTER_ID_HL_SHADOW. Those configs get only id, range and duration here, and their
        // subclasses add the curve data through their writer classes.
        if (66070 == getId() || 66071 == getId() || 66072 == getId()) {
            return effectParams;
        }
        // 65553 equals FILTER_ID_VIGNETTE and is tested on the mapped id. When no default value is
        // set (NaN), the id is switched to 0, the value of FILTER_ID_NORMAL, while the scalar
        // parameters below are still written.
        if (effectParams.id == 65553) {
            if (Float.isNaN(mDefaultValue))
                effectParams.id = 0;
        }
        // Every other id gets the full set of scalar adjustments. Brightness, contrast,
        // saturation, temperature, tint, shadows, highlights and graininess pass through
        // FilterValueScaler first; default, exposure, vibrance, light sensation, fade, feather and
        // sharpen go in unchanged.
        effectParams.put("default", mDefaultValue);
        effectParams.put("brightness", FilterValueScaler.scaleBrightness(mBrightness));
        effectParams.put("contrast", FilterValueScaler.scaleContrast(mContrast));
        effectParams.put("exposure", mExposure);
        effectParams.put("saturation", FilterValueScaler.scaleSaturation(mSaturation));
        effectParams.put("vibrance", mVibrance);
        effectParams.put("temperature", FilterValueScaler.scaleTemperature(mTemperature));
        effectParams.put("tint", FilterValueScaler.scaleTint((mTintValue)));
        effectParams.put("shadows", FilterValueScaler.scaleShadows(mShadowsValue));
        effectParams.put("highlights", FilterValueScaler.scaleHighlights(mHighlightsValue));
        effectParams.put("graininess", FilterValueScaler.scaleGraininess(mGraininess));
        effectParams.put("lightsensation", mLightSensation);
        effectParams.put("fadeColor", mFade);
        effectParams.put("feather", mFeatherX);
        effectParams.put("sharpen", mSharpenValue);
        // A file path is sent only for the lookup id and the 3D LUT cube id, each under its own
        // key, and for those two ids the default value is also set through setDefaultValue. Any
        // other id ignores mFilterFilePath.
        if (!TextUtils.isEmpty(mFilterFilePath)) {
            if (getId() == FILTER_ID_LOOKUP) {
                // FILTER_ID_LOOKUP lookup滤镜资源
                effectParams.put("lookupfilterpath", mFilterFilePath);
                effectParams.setDefaultValue((mDefaultValue));
            } else if (getId() == FILTER_ID_3D_LUT_CUBE) {
                effectParams.put("path_resource", mFilterFilePath);
                effectParams.setDefaultValue((mDefaultValue));
            }
        }
        return effectParams;
    }

    /**
     * 创建content相同的对象，形成两个分离对象副本
     */
    public VisualFilterConfig copy() {
        // Builds the copy field by field with the private constructor rather than through a
        // Parcel. The copied fields are primitives and a String reference, so only the keyframe
        // list gets a new container.
        VisualFilterConfig visualFilter = new VisualFilterConfig();
        visualFilter.mId = mId;
        visualFilter.mDefaultValue = mDefaultValue;
        visualFilter.mBrightness = mBrightness;
        visualFilter.mExposure = mExposure;
        visualFilter.mContrast = mContrast;
        visualFilter.mSaturation = mSaturation;
        visualFilter.mTemperature = mTemperature;
        visualFilter.mSharpenValue = mSharpenValue;
        visualFilter.mFilterFilePath = mFilterFilePath;
        visualFilter.mFeatherX = mFeatherX;
        visualFilter.mDefaultIntegerValue = mDefaultIntegerValue;
        visualFilter.mStartTime = mStartTime;
        visualFilter.mEndTime = mEndTime;
        visualFilter.mDuration = mDuration;
        visualFilter.mTintValue = mTintValue;
        /* 亮部 */
        visualFilter.mHighlightsValue = mHighlightsValue;
        /* 暗部 */
        visualFilter.mShadowsValue = mShadowsValue;
        /* 颗粒度 */
        visualFilter.mGraininess = mGraininess;
        /* 光线强度*/
        visualFilter.mLightSensation = mLightSensation;
        /* 褪色 */
        visualFilter.mFade = mFade;
        // A null list stays null in the copy. Otherwise the copy gets its own ArrayList, so adding
        // or removing frames on one does not affect the other, though the frame objects are
        // shared.
        if (mKeyFrames != null) {
            visualFilter.mKeyFrames = new ArrayList<>(mKeyFrames);
        }
        return visualFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 时间长度
     *
     * @return 时间长度
     */
    public float getDuration() {
        return mDuration;
    }

    /**
     * 结束时间
     *
     * @return {@link #setTimelineRange(float, float)}
     */
    public float getEndTime() {
        return mEndTime;
    }

    /**
     * 动画关键帧
     *
     * @return 动画关键帧
     */
    public List<VisualFilterConfigKeyFrame> getKeyFrames() {
        return mKeyFrames;
    }

    /**
     * 开始时间
     *
     * @return {@link #setTimelineRange(float, float)}
     */
    public float getStartTime() {
        return mStartTime;
    }

    /**
     * {@link Parcelable}接口用
     */
    public void readFromParcel(Parcel source) {
        // The position before the tag is saved so that an untagged parcel can be read again from
        // its start.
        int prePostion = source.dataPosition();
        String verTag = source.readString();
        // Tagged layout: the version groups are read from newest to oldest, the order
        // writeToParcel writes them, and each group only if the parcel's version is at least that
        // group's level. A version-3 parcel, for example, has no duration, keyframe, graininess or
        // tint groups and starts with start and end time.
        if (VER_TAG.equals(verTag)) {
            int ver = source.readInt();
            if (ver >= 7) {
                mDuration = source.readFloat();
            }
            if (ver >= 6) {
                mKeyFrames = source
                        .createTypedArrayList(VisualFilterConfigKeyFrame.CREATOR);
            }
            if (ver >= 5) {
                mGraininess = source.readFloat();
                mLightSensation = source.readFloat();
                mFade = source.readFloat();
            }
            if (ver >= 4) {
                mTintValue = source.readFloat();
                mShadowsValue = source.readFloat();
                mHighlightsValue = source.readFloat();
            }
            if (ver >= 3) {
                mStartTime = source.readFloat();
                mEndTime = source.readFloat();
            }
            if (ver >= 2) {
                mDefaultIntegerValue = source.readInt();
            }
            if (ver >= 1) {
                mSharpenValue = source.readFloat();
            }
        } else {
            // 无版本标识的旧数据，回退重新读取
            source.setDataPosition(prePostion);
        }
        // The legacy block is read in every case, either after the versioned groups or from the
        // rewound start. It must match the tail of the base block in writeToParcel, and subclass
        // readers continue right after mFeatherX.
        mId = source.readInt();
        mBrightness = source.readFloat();
        mExposure = source.readFloat();
        mContrast = source.readFloat();
        mSaturation = source.readFloat();
        mTemperature = source.readFloat();
        mDefaultValue = source.readFloat();
        mFilterFilePath = source.readString();
        mFeatherX = source.readFloat();
    }

    @Override
    public void resetParams() {
        // Besides the base reset, drops the keyframes; start, end and duration are not touched
        // here.
        super.resetParams();
        mKeyFrames = null;
    }

    /**
     * 时间长度
     *
     * @param duration 时间长度
     * @return 自己
     */
    public VisualFilterConfig setDuration(float duration) {
        // No range check; setting NaN turns the duration back off in build().
        this.mDuration = duration;
        return this;
    }

    /**
     * 过滤器关键帧
     *
     * @param keyFrames 关键帧
     */
    public void setKeyFrames(List<VisualFilterConfigKeyFrame> keyFrames) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up in
        // this config and in getKeyFrames().
        this.mKeyFrames = keyFrames;
    }

    /**
     * 过滤器的时间轴
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public VisualFilterConfig setTimelineRange(float startTime,
                                               float endTime) {
        // Values are stored as given; build() decides whether the pair is usable.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        return this;
    }

    /**
     * 调试使用
     */
    @Override
    public String toString() {
        return "VisualFilterConfig{ hash=" + hashCode() + ", super='" + super.toString() + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 版本标识，读取时判断用
        dest.writeString(VER_TAG);
        // Writes VER, so a reader of this class takes every group. The groups follow newest first,
        // the same order in which readFromParcel checks them.
        dest.writeInt(VER);
        dest.writeFloat(mDuration);
        // writeTypedList accepts null, and createTypedArrayList then gives null back, so an unset
        // keyframe list survives the round trip as null.
        dest.writeTypedList(mKeyFrames);
        dest.writeFloat(mGraininess);
        dest.writeFloat(mLightSensation);
        dest.writeFloat(mFade);

        dest.writeFloat(mTintValue);
        /* 阴影 */
        dest.writeFloat(mShadowsValue);
        /* 亮部*/
        dest.writeFloat(mHighlightsValue);
        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);

        dest.writeInt(mDefaultIntegerValue);
        dest.writeFloat(mSharpenValue);

        // Legacy block: the same fields, in the same order, that an untagged parcel holds, so
        // readFromParcel reads both layouts with one shared tail.
        dest.writeInt(mId);
        dest.writeFloat(mBrightness); // 亮度
        dest.writeFloat(mExposure); // 曝光
        dest.writeFloat(mContrast); // 对比度
        dest.writeFloat(mSaturation); // 饱和度
        dest.writeFloat(mTemperature);
        dest.writeFloat(mDefaultValue);
        dest.writeString(mFilterFilePath);
        dest.writeFloat(mFeatherX);//羽化
    }

    /**
     * 矫正滤镜配置类
     */
    public static class Correction extends VisualFilterConfig {

        /**
         * Lets a Parcel round trip rebuild a Correction, which also reads the two angle floats
         * that follow the base block.
         */
        public static final Parcelable.Creator<VisualFilterConfig.Correction> CREATOR = new Parcelable.Creator<VisualFilterConfig.Correction>() {

            @Override
            public Correction createFromParcel(Parcel source) {
                return new VisualFilterConfig.Correction(source);
            }

            @Override
            public Correction[] newArray(int size) {
                return new VisualFilterConfig.Correction[size];
            }
        };
        /**
         * Horizontal and vertical correction angles. They are not clamped, build() sends them as
         * given, and they are parcelled after the base block.
         */
        private float horizontalDegrees;
        private float verticalDegrees;

        /**
         * 构造函数
         */
        public Correction() {
            // Fixed id with an int filter value of 0; no Correction method changes the id.
            super(65571, 0);
        }

        @Override
        public VisualFilterConfig.Correction copy() {
            // Copies through a Parcel round trip. It writes the whole state, rewinds to 0, reads
            // it into a new Correction and recycles the Parcel back to the pool, so any field that
            // writeToParcel does not write would be lost.
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.Correction bean = new VisualFilterConfig.Correction(p);
            p.recycle();
            return bean;
        }

        private Correction(Parcel source) {
            // this() sets the id first; readFromParcel then overwrites every base field, the id
            // included, with the parcelled values.
            this();
            readFromParcel(source);
        }

        /**
         * 创建内核数据
         * 请看{@link VisualFilterConfig#build()}
         *
         * @hide 不对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            // Base build() supplies the id, timing and scalar adjustments, and the two angles are
            // added on top.
            VisualM.EffectParams effectParams = super.build();
            effectParams.put("horizontalDegrees", horizontalDegrees);
            effectParams.put("verticalDegrees", verticalDegrees);
            return effectParams;
        }

        /**
         * 获得横向矫正的度数
         *
         * @return 横向度数
         */
        public float getHorizontalDegrees() {
            return horizontalDegrees;
        }

        /**
         * 获得纵向矫正的度数
         *
         * @return 纵向度数
         */
        public float getVerticalDegrees() {
            return verticalDegrees;
        }

        @Override
        public void readFromParcel(Parcel source) {
            // The base fields must be read first because writeToParcel writes them first; the two
            // angle floats follow in the same order.
            super.readFromParcel(source);
            horizontalDegrees = source.readFloat();
            verticalDegrees = source.readFloat();
        }

        /**
         * 横向矫正的度数
         *
         * @param degrees 矫正的度数
         * @return 自己
         */
        public VisualFilterConfig.Correction setHorizontalDegrees(
                float degrees) {
            horizontalDegrees = degrees;
            return this;
        }

        /**
         * 纵向矫正的度数
         *
         * @param degrees 矫正的度数
         * @return 自己
         */
        public VisualFilterConfig.Correction setVerticalDegrees(float degrees) {
            verticalDegrees = degrees;
            return this;
        }

        @Override
        public String toString() {
            return "Correction{" + ", horizontalDegrees=" + horizontalDegrees
                    + ", verticalDegrees=" + verticalDegrees + ", super=" + super.toString()
                    + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(horizontalDegrees);
            dest.writeFloat(verticalDegrees);
        }
    }

    /**
     * Config for the ASSET_FILTER_ID_HL_SHADOW id, keeping a mode and a strength for light areas
     * and for dark areas. Base build() returns early for this id, so HighLightShadowWriter adds
     * all the tone data.
     */
    public static class HighLightShadow extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<VisualFilterConfig.HighLightShadow> CREATOR = new Parcelable.Creator<VisualFilterConfig.HighLightShadow>() {

            @Override
            public VisualFilterConfig.HighLightShadow createFromParcel(Parcel source) {
                return new VisualFilterConfig.HighLightShadow(source);
            }

            @Override
            public VisualFilterConfig.HighLightShadow[] newArray(int size) {
                return new VisualFilterConfig.HighLightShadow[size];
            }
        };
        /**
         * 亮部模式
         */
        private int lightMode;
        /**
         * 亮部强度
         */
        private float lightValue;
        /**
         * 暗部模式
         */
        private int shadowMode;
        /**
         * 暗部强度
         */
        private float shadowValue;


        /**
         * 构造函数
         */
        public HighLightShadow() {
            // Starts with both modes and both strengths at 0, which isValid() reports as invalid.
            super(ASSET_FILTER_ID_HL_SHADOW);
            lightMode = 0;
            lightValue = 0;
            shadowMode = 0;
            shadowValue = 0;
        }

        /**
         * Parcel round trip as in Correction.copy(); the four tone fields come across through
         * writeToParcel.
         */
        public VisualFilterConfig.HighLightShadow copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.HighLightShadow bean = new VisualFilterConfig.HighLightShadow(p);
            p.recycle();
            return bean;
        }

        /**
         * 构造函数
         */
        public HighLightShadow(Parcel source) {
            this();
            readFromParcel(source);
        }

        /**
         * 将配置信息处理
         *
         * @hide 未对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effect = super.build();
            // The writer gets the raw modes and strengths after the base params are built, in the
            // argument order light mode, light strength, shadow mode, shadow strength.
            HighLightShadowWriter.write(effect, lightMode, lightValue, shadowMode, shadowValue);
            return effect;
        }

        /**
         * 获取亮部模式
         *
         * @return 亮部模式
         */
        public int getLightMode() {
            return lightMode;
        }

        /**
         * 获取亮部强度
         *
         * @return 强度
         */
        public float getLightValue() {
            return lightValue;
        }

        /**
         * 获取暗部模式
         *
         * @return 暗部模式
         */
        public int getShadowMode() {
            return shadowMode;
        }

        /**
         * 获取暗部强度
         *
         * @return 强度
         */
        public float getShadowValue() {
            return shadowValue;
        }

        /**
         * 是否含有非零参数
         *
         * @return 任一参数非零时为true
         */
        public boolean isDefault() {
            // Returns true when any of the four values is nonzero; an instance with every field at
            // 0 returns false.
            return lightMode != 0 || lightValue != 0 || shadowMode != 0 || shadowValue != 0;
        }

        /**
         * 是否是有效的参数
         */
        @Override
        public boolean isValid() {
            // Needs both the HL_SHADOW id and a nonzero strength. The modes are not checked, so
            // lightMode 2 with both strengths at 0 is invalid.
            return this.mId == ASSET_FILTER_ID_HL_SHADOW
                    && (lightValue != 0 || shadowValue != 0);
        }

        /**
         * {@link Parcelable}接口用
         */
        @Override
        public void readFromParcel(Parcel source) {
            // Reads the base block first, then light mode, light strength, shadow mode and shadow
            // strength, the order writeToParcel writes them.
            super.readFromParcel(source);
            lightMode = source.readInt();
            lightValue = source.readFloat();

            shadowMode = source.readInt();
            shadowValue = source.readFloat();
        }

        /**
         * 设置亮部模式
         */
        public void setLightMode(int lightMode) {
            this.lightMode = lightMode;
        }

        /**
         * 设置亮部强度
         */
        public void setLightValue(float lightValue) {
            this.lightValue = lightValue;
        }

        /**
         * 设置暗部模式
         */
        public void setShadowMode(int shadowMode) {
            this.shadowMode = shadowMode;
        }

        /**
         * 设置暗部强度
         */
        public void setShadowValue(float shadowValue) {
            this.shadowValue = shadowValue;
        }

        /**
         * 调试使用
         *
         * @ignore
         * @hide
         */
        @Override
        public String toString() {
            return "HighLightShadow{" + ", lightMode=" + lightMode + ", lightValue=" + lightValue
                    + ", shadowMode=" + shadowMode + ", shadowValue=" + shadowValue + ", super="
                    + super.toString() + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(lightMode);
            dest.writeFloat(lightValue);
            dest.writeInt(shadowMode);
            dest.writeFloat(shadowValue);
        }
    }

    /**
     * rgb调色滤镜配置类，内部维护4个点阵列表在不同通道上。
     */
    public static class RGB extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<VisualFilterConfig.RGB> CREATOR = new Parcelable.Creator<VisualFilterConfig.RGB>() {

            @Override
            public VisualFilterConfig.RGB createFromParcel(Parcel source) {
                return new VisualFilterConfig.RGB(source);
            }

            @Override
            public VisualFilterConfig.RGB[] newArray(int size) {
                return new VisualFilterConfig.RGB[size];
            }
        };
        /**
         * 红色通道点
         */
        private List<PointF> redPoints;
        /**
         * 绿色通道点
         */
        private List<PointF> greenPoints;
        /**
         * 蓝色通道点
         */
        private List<PointF> bluePoints;
        /**
         * 高亮部分点
         */
        private List<PointF> brightPoints;

        /**
         * 构造函数
         */
        public RGB() {
            // Starts with four empty lists, so isValid() is false until a setter adds points.
            // Construction and readFromParcel both leave every list non-null.
            super(ASSET_FILTER_ID_RGB);
            this.redPoints = new ArrayList<>();
            this.greenPoints = new ArrayList<>();
            this.bluePoints = new ArrayList<>();
            this.brightPoints = new ArrayList<>();
        }

        /**
         * Parcel round trip as in Correction.copy(). PointF is Parcelable, so the copy gets new
         * point objects, unlike the setters, which keep the caller's.
         */
        public VisualFilterConfig.RGB copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.RGB bean = new VisualFilterConfig.RGB(p);
            p.recycle();
            return bean;
        }

        /**
         * 构造函数
         */
        public RGB(Parcel source) {
            this();
            readFromParcel(source);
        }

        /**
         * 将配置信息处理
         *
         * @hide 未对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effect = super.build();
            // Base build() returns early for ASSET_FILTER_ID_RGB, so the params hold only id and
            // timing when RgbCurveWriter adds the four point lists in the order red, green, blue,
            // bright.
            RgbCurveWriter.write(effect, this.redPoints, this.greenPoints, this.bluePoints, this.brightPoints);
            return effect;
        }

        /**
         * 获取蓝色通道点
         *
         * @return 通道点
         */
        public List<PointF> getBluePoints() {
            // Returns the live list, as do the other channel getters; changes made through it show
            // up in build(), in the Parcel and in isValid().
            return bluePoints;
        }

        /**
         * 获取高亮部分的点
         *
         * @return 高亮点
         */
        public List<PointF> getBrightPoints() {
            return brightPoints;
        }

        /**
         * 获取绿色通道点
         *
         * @return 通道点
         */
        public List<PointF> getGreenPoints() {
            return greenPoints;
        }

        /**
         * 获取红色通道点
         *
         * @return 通道点
         */
        public List<PointF> getRedPoints() {
            return redPoints;
        }

        /**
         * 是否含有通道点
         *
         * @return 任一通道含有点时为true
         */
        public boolean isDefault() {
            // Returns true when any list has points, so an instance with four empty lists returns
            // false.
            return redPoints.size() != 0 || greenPoints.size() != 0
                    || bluePoints.size() != 0 || brightPoints.size() != 0;
        }

        /**
         * 是否是有效的参数
         */
        @Override
        public boolean isValid() {
            // Same point test as isDefault(), plus a check that the id is still
            // ASSET_FILTER_ID_RGB. If setId() has changed the id, this returns false whatever the
            // points.
            return mId == ASSET_FILTER_ID_RGB
                    && (redPoints.size() > 0
                    || greenPoints.size() > 0
                    || bluePoints.size() > 0
                    || brightPoints.size() > 0);
        }

        /**
         * {@link Parcelable}接口用
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // Each list is replaced with a new one before readTypedList fills it, so reading never
            // appends to points already held. The order red, green, blue, bright matches
            // writeToParcel.
            redPoints = new ArrayList<>();
            source.readTypedList(redPoints, PointF.CREATOR);
            greenPoints = new ArrayList<>();
            source.readTypedList(greenPoints, PointF.CREATOR);
            bluePoints = new ArrayList<>();
            source.readTypedList(bluePoints, PointF.CREATOR);
            brightPoints = new ArrayList<>();
            source.readTypedList(brightPoints, PointF.CREATOR);
        }

        /**
         * 设置蓝色通道点
         *
         * @param bluePoints 通道点
         */
        public void setBluePoints(PointF[] bluePoints) {
            // Clears first, so null or an empty array leaves the channel empty. Otherwise the
            // array's PointF objects are added by reference, not copied. The other three point
            // setters work the same way.
            this.bluePoints.clear();
            if (bluePoints != null && bluePoints.length > 0)
                this.bluePoints.addAll(Arrays.asList(bluePoints));
        }

        /**
         * 设置高亮部分点
         *
         * @param brightPoints 高亮点
         */
        public void setBrightPoints(PointF[] brightPoints) {
            this.brightPoints.clear();
            if (brightPoints != null && brightPoints.length > 0)
                this.brightPoints.addAll(Arrays.asList(brightPoints));
        }

        /**
         * 设置绿色通道点
         *
         * @param greenPoints 绿色通道点
         */
        public void setGreenPoints(PointF[] greenPoints) {
            this.greenPoints.clear();
            if (greenPoints != null && greenPoints.length > 0)
                this.greenPoints.addAll(Arrays.asList(greenPoints));
        }

        /**
         * 设置红色通道点
         *
         * @param redPoints 红色通道点
         */
        public void setRedPoints(PointF[] redPoints) {
            this.redPoints.clear();
            if (redPoints != null && redPoints.length > 0)
                this.redPoints.addAll(Arrays.asList(redPoints));
        }

        /**
         * 调试使用
         *
         * @ignore
         * @hide
         */
        @Override
        public String toString() {
            return "RGB{" + "rPoints=" + redPoints
                    + ", gPoints=" + greenPoints
                    + ", bPoints=" + bluePoints
                    + ", yPoints=" + brightPoints
                    + ", super=" + super.toString()
                    + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(redPoints);
            dest.writeTypedList(greenPoints);
            dest.writeTypedList(bluePoints);
            dest.writeTypedList(brightPoints);
        }
    }

    /**
     * hsl调色滤镜配置类，内部维护一个矩形在不同色相通道上。
     */
    public static class Hsl extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<VisualFilterConfig.Hsl> CREATOR = new Parcelable.Creator<VisualFilterConfig.Hsl>() {

            @Override
            public VisualFilterConfig.Hsl createFromParcel(Parcel source) {
                return new VisualFilterConfig.Hsl(source);
            }

            @Override
            public VisualFilterConfig.Hsl[] newArray(int size) {
                return new VisualFilterConfig.Hsl[size];
            }
        };
        /**
         * 红色通道参数
         */
        RectF red;
        /**
         * 橙色通道参数
         */
        RectF orange;
        /**
         * 黄色通道参数
         */
        RectF yellow;
        /**
         * 绿色通道参数
         */
        RectF green;
        /**
         * 蓝色通道参数
         */
        RectF blue;
        /**
         * 紫色通道参数
         */
        RectF purple;
        /**
         * 品红色通道参数
         */
        RectF magenta;

        /**
         * 构造函数
         */
        public Hsl() {
            // All seven channels start as zero rectangles, which isValid() treats as empty.
            super(ASSET_FILTER_ID_HSL);
            this.red = new RectF();
            this.orange = new RectF();
            this.yellow = new RectF();
            this.green = new RectF();
            this.blue = new RectF();
            this.purple = new RectF();
            this.magenta = new RectF();
        }

        /**
         * Parcel round trip as in Correction.copy(). Each RectF is parcelled, so the copy gets its
         * own rectangles.
         */
        public VisualFilterConfig.Hsl copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.Hsl bean = new VisualFilterConfig.Hsl(p);
            p.recycle();
            return bean;
        }

        /**
         * 构造函数
         */
        public Hsl(Parcel source) {
            this();
            readFromParcel(source);
        }

        /**
         * Only left, right and top are checked. Every colour setter stores hueRange in left,
         * offset in top and weight in right, and always writes 0 to bottom.
         */
        private boolean isEmptyRect(RectF rect) {
            return rect.left == 0 && rect.right == 0 && rect.top == 0;
        }
        /**
         * 将配置信息处理
         *
         * @hide 未对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effect = super.build();
            // As with RGB, the base params hold only id and timing for ASSET_FILTER_ID_HSL.
            // HslCurveWriter gets the seven rectangles in the order red, orange, yellow, green,
            // blue, purple, magenta.
            HslCurveWriter.write(effect, this.red, this.orange, this.yellow, this.green, this.blue, this.purple, this.magenta);
            return effect;
        }

        /**
         * 获取品红色通道参数
         *
         * @return 参数
         */
        public RectF getMagenta() {
            // Returns the live RectF, as every colour getter does, so changing it changes what
            // build() sends.
            return magenta;
        }

        /**
         * 获取蓝色通道参数
         *
         * @return 参数
         */
        public RectF getBlue() {
            return blue;
        }

        /**
         * 获取绿色通道参数
         *
         * @return 参数
         */
        public RectF getGreen() {
            return green;
        }

        /**
         * 获取橙色通道参数
         *
         * @return 参数
         */
        public RectF getOrange() {
            return orange;
        }

        /**
         * 获取紫色通道参数
         *
         * @return 参数
         */
        public RectF getPurple() {
            return purple;
        }

        /**
         * 获取红色通道参数
         *
         * @return 参数
         */
        public RectF getRed() {
            return red;
        }

        /**
         * 获取黄色通道参数
         *
         * @return 参数
         */
        public RectF getYellow() {
            return yellow;
        }

        /**
         * 是否含有非零通道参数
         *
         * @return 含有非零参数时为true
         */
        public boolean isDefault() {
            // Returns true when any channel has a nonzero width or height as RectF computes them,
            // right minus left and bottom minus top.
            return red.width() != 0 || red.height() != 0
                    || orange.width() != 0 || orange.height() != 0
                    || yellow.width() != 0 || yellow.height() != 0
                    || green.width() != 0 || green.height() != 0
                    || (blue.width() != 0 || blue.height() != 0)
                    || (purple.width() != 0 || purple.height() != 0)
                    || magenta.width() != 0 || magenta.height() != 0;
        }

        /**
         * 是否是有效的参数
         */
        @Override
        public boolean isValid() {
            // Valid only while the id is ASSET_FILTER_ID_HSL and at least one channel has a
            // nonzero hue range, offset or weight.
            if (mId == ASSET_FILTER_ID_HSL) {
                return !isEmptyRect(red) || !isEmptyRect(orange)
                        || !isEmptyRect(red) || !isEmptyRect(yellow)
                        || !isEmptyRect(green) || !isEmptyRect(blue)
                        || !isEmptyRect(purple) || !isEmptyRect(magenta);
            }
            return false;
        }

        /**
         * {@link Parcelable}接口用
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // RectF is written with writeParcelable, which stores the class name, so
            // readParcelable needs a class loader that can find RectF. Reading replaces each
            // rectangle object instead of updating the existing one.
            ClassLoader cl = RectF.class.getClassLoader();
            red = source.readParcelable(cl);
            orange = source.readParcelable(cl);
            yellow = source.readParcelable(cl);
            green = source.readParcelable(cl);
            blue = source.readParcelable(cl);
            purple = source.readParcelable(cl);
            magenta = source.readParcelable(cl);
        }

        /**
         * 设置蓝色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setBlue(float hueRange, float offset, float weight) {
            // RectF.set takes left, top, right and bottom, so the hue range goes to left, the
            // offset to top and the weight to right, with bottom cleared to 0. The other colour
            // setters use the same layout.
            blue.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置绿色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setGreen(float hueRange, float offset, float weight) {
            green.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置品红通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setMagenta(float hueRange, float offset, float weight) {
            magenta.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置橙色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setOrange(float hueRange, float offset, float weight) {
            orange.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置紫色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setPurple(float hueRange, float offset, float weight) {
            purple.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置红色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setRed(float hueRange, float offset, float weight) {
            red.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 设置黄色通道参数
         *
         * @param hueRange 色相范围
         * @param offset   色相偏移
         * @param weight   通道权重值
         * @return 自己
         */
        public VisualFilterConfig.Hsl setYellow(float hueRange, float offset, float weight) {
            yellow.set(hueRange, offset, weight, 0);
            return this;
        }

        /**
         * 调试使用
         *
         * @ignore
         * @hide
         */
        @Override
        public String toString() {
            return "Hsl{" + "mRed=" + red
                    + ", mOrange=" + orange
                    + ", mYellow=" + yellow
                    + ", mGreen=" + green
                    + ", mBlue=" + blue
                    + ", mPurple=" + purple
                    + ", mMagenta=" + magenta
                    + ", super=" + super.toString()
                    + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(red, flags);
            dest.writeParcelable(orange, flags);
            dest.writeParcelable(yellow, flags);
            dest.writeParcelable(green, flags);
            dest.writeParcelable(blue, flags);
            dest.writeParcelable(purple, flags);
            dest.writeParcelable(magenta, flags);
        }
    }

    /**
     * 全景调整滤镜配置类
     * <p>
     * 包括滤镜的旋转，缩放
     */
    public static class Panorama extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.Panorama> CREATOR = new Parcelable.Creator<VisualFilterConfig.Panorama>() {

            @Override
            public VisualFilterConfig.Panorama createFromParcel(Parcel source) {
                return new VisualFilterConfig.Panorama(source);
            }

            @Override
            public VisualFilterConfig.Panorama[] newArray(int size) {
                return new VisualFilterConfig.Panorama[size];
            }
        };
        /**
         * Zoom factor; setScale keeps it within 0.8..10.
         */
        private float scale;
        /**
         * Viewport width over height; setScale keeps it at 0.001 or above.
         */
        private float viewportAspectRatio;// 视口宽高比
        /**
         * Rotation about X and Y in the encoded form from EditorUtils.encodeDegrees. The getters
         * decode it, while build() and the Parcel carry the encoded values.
         */
        private final PointF viewRotate = new PointF();

        /**
         * 构造函数
         */
        public Panorama() {
            // Uses the private FILTER_ID_PANORAMA id and sets scale 1 and aspect ratio 1 through
            // setScale, so the clamps apply from the start.
            super(FILTER_ID_PANORAMA);
            setScale(1f, 1f);
        }

        @Override
        public VisualFilterConfig.Panorama copy() {
            // Parcel round trip as in Correction.copy().
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.Panorama bean = new VisualFilterConfig.Panorama(p);
            p.recycle();
            return bean;
        }

        public Panorama(Parcel source) {
            this();
            readFromParcel(source);
        }

        /**
         * 创建内核数据
         * 请看{@link VisualFilterConfig#build()}
         *
         * @hide 不对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effectParams = super.build();
            // viewRotate goes in as the live PointF, not a copy, and holds the encoded angles.
            effectParams.put("viewRotate", viewRotate);
            effectParams.put("aspectRatio", viewportAspectRatio);
            effectParams.put("scale", scale);
            return effectParams;
        }

        /**
         * 获得X轴旋转度数
         *
         * @return X轴旋转度数
         */
        public float getRotateX() {
            // Turns the encoded X component back into degrees with EditorUtils.decodeDegrees;
            // getRotateY does the same for Y.
            return EditorUtils.decodeDegrees(viewRotate.x);
        }

        /**
         * 获得Y轴旋转度数
         *
         * @return Y轴旋转度数
         */
        public float getRotateY() {
            return EditorUtils.decodeDegrees(viewRotate.y);
        }

        /**
         * 获得缩放大小
         *
         * @return 缩放大小
         */
        public float getScale() {
            return scale;
        }

        /**
         * 获得宽高比
         *
         * @return 宽高比
         */
        public float getViewportAspectRatio() {
            return viewportAspectRatio;
        }

        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // Read order matches writeToParcel: scale, aspect ratio, rotate X, rotate Y. The
            // values are stored as read, without the setScale clamps.
            scale = source.readFloat();
            viewportAspectRatio = source.readFloat();
            viewRotate.x = source.readFloat();
            viewRotate.y = source.readFloat();
        }

        /**
         * 设置X、Y轴旋转，度数限制在[-180,180]
         */
        public VisualFilterConfig.Panorama setRotate(float rotateX, float rotateY) {
            // Each angle is clamped to -180..180 before encoding, so setRotate(200, -400) stores
            // the encoded forms of 180 and -180.
            rotateX = Math.min(180, Math.max(-180, rotateX));
            rotateY = Math.min(180, Math.max(-180, rotateY));
            viewRotate.set(EditorUtils.encodeDegrees(rotateX),
                    EditorUtils.encodeDegrees(rotateY));
            return this;
        }

        /**
         * 设置缩放大小和宽高比
         */
        public VisualFilterConfig.Panorama setScale(float scale,
                                                    float viewportAspectRatio) {
            // Scale is clamped to 0.8..10 and the aspect ratio kept at 0.001 or more, so
            // setScale(12, 0) stores 10 and 0.001.
            this.scale = Math.max(0.8f, Math.min(10f, scale));
            this.viewportAspectRatio = Math.max(0.001f, viewportAspectRatio);
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // 写那些特有的属性
            dest.writeFloat(scale);
            dest.writeFloat(viewportAspectRatio);
            dest.writeFloat(viewRotate.x);
            dest.writeFloat(viewRotate.y);
        }

    }

    /**
     * 防抖动滤镜配置类
     */
    public static class AntiShake extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.AntiShake> CREATOR = new Parcelable.Creator<VisualFilterConfig.AntiShake>() {

            @Override
            public VisualFilterConfig.AntiShake createFromParcel(Parcel source) {
                return new VisualFilterConfig.AntiShake(source);
            }

            @Override
            public VisualFilterConfig.AntiShake[] newArray(int size) {
                return new VisualFilterConfig.AntiShake[size];
            }
        };
        // 等级
        private int grade;
        /**
         * Defaults for the detect pass (shakiness, accuracy) and the transform pass (smoothing);
         * build() puts them into the filter string.
         */
        private int shakiness = 8;
        private int accuracy = 15;
        private int smoothing = 20;
        /**
         * Chooses between the detect filter and the transform filter in build(). This flag is not
         * part of the Parcel, so the Parcel constructor leaves it false and copy() sets it
         * separately.
         */
        private boolean useDetect;
        /**
         * Path of the transform file, used as the detect result or the transform input. It is
         * wrapped in single quotes in the filter string.
         */
        private String trfPath;

        /**
         * 构造函数
         *
         * @param useDetect 是否使用解析模式
         * @param trfPath   trf文件路径
         */
        public AntiShake(boolean useDetect, String trfPath) {
            // No id is passed; build() in this class does not read the id.
            super();
            this.useDetect = useDetect;
            this.trfPath = trfPath;
        }

        @Override
        public VisualFilterConfig.AntiShake copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.AntiShake bean = new VisualFilterConfig.AntiShake(p);
            // useDetect is not parcelled, so the round trip alone would give false here.
            bean.useDetect = useDetect;
            p.recycle();
            return bean;
        }

        public AntiShake(Parcel source) {
            super();
            readFromParcel(source);
        }

        /**
         * 创建内核数据
         * 请看{@link VisualFilterConfig#build()}
         *
         * @hide 不对用户开放
         */
        @Override
        public VisualM.EffectParams build() {
            // Starts from empty params instead of super.build(), so no base key, id, range or
            // duration is sent for this config; only the ffmpeg filter string is.
            VisualM.EffectParams effectParams = new VisualM.EffectParams();
            String ffmpegFilter;
            if (useDetect) {
                // Detect example: shakiness 8, accuracy 15 and trfPath a.trf give
                // vidstabdetect=shakiness=8:accuracy=15:result='a.trf'. The values are not checked
                // here.
                ffmpegFilter = "vidstabdetect=shakiness=" + shakiness +
                        ":accuracy=" + accuracy + ":result='" + trfPath + "'";
            } else {
                // Transform example: smoothing 20 and trfPath a.trf give
                // vidstabtransform=smoothing=20:input='a.trf'. A null path is concatenated as the
                // text null.
                ffmpegFilter = "vidstabtransform=smoothing=" + smoothing + ":input="
                        + "'" + trfPath + "'";
            }
            effectParams.put("ffmpegFilter", ffmpegFilter);
            return effectParams;
        }

        /**
         * 获取精度
         */
        public int getAccuracy() {
            return accuracy;
        }

        /**
         * 获取等级
         */
        public int getGrade() {
            return grade;
        }

        /**
         * 获取抖动程度
         */
        public int getShakiness() {
            return shakiness;
        }

        /**
         * 获取平滑度
         */
        public int getSmoothing() {
            return smoothing;
        }

        public String getTrfPath() {
            return trfPath;
        }

        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // Order after the base block: shakiness, accuracy, smoothing, trfPath, grade, as
            // writeToParcel writes them.
            shakiness = source.readInt();
            accuracy = source.readInt();
            smoothing = source.readInt();
            trfPath = source.readString();
            grade = source.readInt();
        }

        /**
         * 设置精度
         */
        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        /**
         * 设置等级
         *
         * @param grade 等级
         */
        public void setGrade(int grade) {
            this.grade = grade;
        }

        /**
         * 设置抖动程度
         */
        public void setShakiness(int shakiness) {
            this.shakiness = shakiness;
        }

        /**
         * 设置平滑度
         */
        public void setSmoothing(int smoothing) {
            this.smoothing = smoothing;
        }

        /**
         * 设置trf文件路径
         */
        public void setTrfPath(String trfPath) {
            this.trfPath = trfPath;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // 写那些特有的属性
            dest.writeInt(shakiness);
            dest.writeInt(accuracy);
            dest.writeInt(smoothing);
            dest.writeString(trfPath);
            dest.writeInt(grade);
        }

    }

    /**
     * 像素模糊配置类
     */
    public static class Pixelate extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.Pixelate> CREATOR
                = new Parcelable.Creator<VisualFilterConfig.Pixelate>() {
            @Override
            public VisualFilterConfig.Pixelate createFromParcel(Parcel in) {
                return new VisualFilterConfig.Pixelate(in);
            }

            @Override
            public VisualFilterConfig.Pixelate[] newArray(int size) {
                return new VisualFilterConfig.Pixelate[size];
            }
        };

        /**
         * 条纹模式 0: 方格模式, 1:条纹模式
         */
        private int strip = 0;

        /**
         * 构造函数
         */
        public Pixelate() {
            // Id FILTER_ID_PIXELATE with strip 0, the square mode.
            super(FILTER_ID_PIXELATE);
        }

        /**
         * Parcel round trip as in Correction.copy().
         */
        public VisualFilterConfig.Pixelate copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.Pixelate bean = new VisualFilterConfig.Pixelate(p);
            p.recycle();
            return bean;
        }

        /**
         * 构造函数
         */
        public Pixelate(boolean strip) {
            // this() sets the id first; setStrip then turns the flag into 1 or 0.
            this();
            setStrip(strip);
        }

        public Pixelate(Parcel in) {
            // The id comes from the parcel rather than from FILTER_ID_PIXELATE, because super() is
            // the private no-arg constructor and readFromParcel then fills every base field.
            super();
            readFromParcel(in);
        }

        /**
         * 获得配置
         *
         * @return 配置
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effectParams = super.build();
            // strip is sent as the int 0 or 1 after the base keys.
            effectParams.put("strip", strip);
            return effectParams;
        }

        /**
         * 是否是条纹模式
         *
         * @return 是否是条纹模式
         */
        public boolean isStrip() {
            return strip == 1;
        }

        /**
         * 实现{@link Parcelable}接口
         */
        @Override
        public void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            strip = in.readInt();
        }

        /**
         * 设置条纹模式
         */
        public void setStrip(boolean strip) {
            if (strip) {
                this.strip = 1;
            } else {
                this.strip = 0;
            }
        }

        /**
         * 实现{@link Parcelable}接口
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(strip);
        }

    }

    /**
     * 模糊配置类
     */
    public static class BlurConfig extends VisualFilterConfig {

        public static final Parcelable.Creator<VisualFilterConfig.BlurConfig> CREATOR
                = new Parcelable.Creator<VisualFilterConfig.BlurConfig>() {
            @Override
            public VisualFilterConfig.BlurConfig createFromParcel(Parcel in) {
                return new VisualFilterConfig.BlurConfig(in);
            }

            @Override
            public VisualFilterConfig.BlurConfig[] newArray(int size) {
                return new VisualFilterConfig.BlurConfig[size];
            }
        };
        /**
         * 中心点
         */
        private final PointF centerPoint = new PointF(0.5f, 0.5f);
        /**
         * 模糊类型。请见枚举值
         */
        private BlurType blurType = BlurType.RADIAL;
        /**
         * 模糊的强度
         */
        private float intensity = 0.1f;
        /**
         * 内半径
         */
        private float innerRadius = 0f;
        /**
         * 关键帧
         */
        private List<BlurKeyframe> frameList;

        /**
         * 构造函数
         */
        public BlurConfig(BlurType blurType) {
            // The id follows the type: FILTER_ID_GAUSSIAN_BLUR for GAUSSIAN and 65563 for EDGES
            // and RADIAL. No setter changes the type afterwards; only readFromParcel restores it.
            super();
            setId(blurType == BlurType.GAUSSIAN ? FILTER_ID_GAUSSIAN_BLUR
                    : 65563);
            this.blurType = blurType;
        }

        /**
         * Parcel round trip as in Correction.copy(). The keyframe list comes back as new objects
         * built by createTypedArrayList.
         */
        public VisualFilterConfig.BlurConfig copy() {
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            VisualFilterConfig.BlurConfig bean = new VisualFilterConfig.BlurConfig(p);
            p.recycle();
            return bean;
        }

        /**
         * 设置中心点。坐标：(0-1)
         *
         * @param point 中心点
         * @return 自己
         */
        public VisualFilterConfig.BlurConfig setCenterPointF(PointF point) {
            // A null point throws NullPointerException at point.x; the coordinates are clamped by
            // the two-float overload.
            return setCenterPointF(point.x, point.y);
        }

        /**
         * 构造函数
         */
        public BlurConfig(Parcel source) {
            // super() leaves the id to the parcel, and readFromParcel restores the type from its
            // ordinal.
            super();
            readFromParcel(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public VisualM.EffectParams build() {
            // Gaussian blur sends only the base params, whose default value holds the strength set
            // through setIntensity.
            if (blurType == BlurType.GAUSSIAN) {
                return super.build();
            }
            VisualM.EffectParams effectParams = super.build();
            // Radial blur always sends an inner radius of 0, whatever setInnerRadius stored; edge
            // blur sends the stored radius.
            if (blurType == BlurType.RADIAL) {
                effectParams.put("innerRadius", 0);
            } else {
                effectParams.put("innerRadius", innerRadius);
            }
            // 特有属性
            effectParams.put("center", centerPoint);
            // The center goes in as the live PointF; the strength is the 0..1 value that
            // setIntensity stored for non-Gaussian types.
            effectParams.put("strength", intensity);
            return effectParams;
        }

        /**
         * 获得模糊类型
         *
         * @return 模糊类型
         */
        public BlurType getBlurType() {
            return blurType;
        }

        /**
         * 获得中心点
         */
        public PointF getCenterPointF() {
            return centerPoint;
        }

        /**
         * 获得关键帧
         *
         * @return 关键帧
         */
        public List<BlurKeyframe> getFrameList() {
            return frameList;
        }

        /**
         * 获取内半径
         *
         * @return 内半径
         */
        public float getInnerRadius() {
            return innerRadius;
        }

        /**
         * 返回模糊强度，高斯模糊时为默认值
         *
         * @return 模糊强度
         */
        public float getIntensity() {
            // For GAUSSIAN the strength lives in the base default value, which mirrors how
            // setIntensity stores it.
            if (blurType == BlurType.GAUSSIAN) {
                return getDefaultValue();
            }
            return intensity;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // The center is read back through the clamping setter. writeToParcel always writes the
            // non-null final field, so data written by this class gives a non-null point here.
            PointF point = source.readParcelable(PointF.class.getClassLoader());
            setCenterPointF(point.x, point.y);
            intensity = source.readFloat();
            innerRadius = source.readFloat();
            // The type is stored as its ordinal, so reordering or inserting BlurType constants
            // changes how older parcels are read: EDGES is 0, GAUSSIAN 1 and RADIAL 2.
            blurType = BlurType.values()[source.readInt()];
            // A null frame list is written as a null typed list and comes back as null.
            frameList = source.createTypedArrayList(BlurKeyframe.CREATOR);
        }

        /**
         * 设置中心点。坐标：(0-1)
         *
         * @param centerPointFX x坐标
         * @param centerPointFY y坐标
         * @return 自己
         */
        public VisualFilterConfig.BlurConfig setCenterPointF(float centerPointFX,
                                                             float centerPointFY) {
            // Each coordinate is clamped to 0..1, so (1.4, -0.2) is stored as (1, 0). The existing
            // PointF is updated, so references from getCenterPointF see the change.
            centerPoint.set(Math.max(0, Math.min(1f, centerPointFX)),
                    Math.max(0, Math.min(1f, centerPointFY)));
            return this;
        }

        /**
         * 设置关键帧参数
         *
         * @param keyframes 关键帧
         * @return 自己
         */
        public VisualFilterConfig.BlurConfig setFrameList(List<BlurKeyframe> keyframes) {
            // Stores the caller's list itself, not a copy.
            frameList = keyframes;
            return this;
        }

        /**
         * 设置内半径
         *
         * @param innerRadius 内半径(0~1f)
         * @return 自己
         */
        public VisualFilterConfig.BlurConfig setInnerRadius(float innerRadius) {
            // Clamped to 0..1; build() does not use it for RADIAL or GAUSSIAN.
            this.innerRadius = Math.max(0, Math.min(1f, innerRadius));
            return this;
        }

        /**
         * 设置模糊强度，高斯模糊时设置默认值
         *
         * @param intensity 模糊强度(0~1f)
         * @return 自己
         */
        public VisualFilterConfig.BlurConfig setIntensity(float intensity) {
            // For GAUSSIAN the value goes unclamped into the base default value. The other types
            // clamp it to 0..1 into intensity, so 1.5 becomes 1.
            if (blurType == BlurType.GAUSSIAN) {
                setDefaultValue(intensity);
            } else {
                this.intensity = Math.max(0, Math.min(1f, intensity));
            }
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Field order after the base block: center, intensity, inner radius, type ordinal,
            // keyframes, matching readFromParcel.
            dest.writeParcelable(centerPoint, flags);
            dest.writeFloat(intensity);
            dest.writeFloat(innerRadius);
            dest.writeInt(blurType.ordinal());
            dest.writeTypedList(frameList);
        }

        /**
         * 模糊类型。
         * {@link #GAUSSIAN 高斯模糊}
         * {@link #RADIAL 辐射模糊}
         * {@link #EDGES 边缘模糊}
         */
        public enum BlurType {
            /**
             * 边缘模糊。
             */
            EDGES,
            /**
             * 高斯模糊。
             */
            GAUSSIAN,
            /**
             * 辐射模糊。
             */
            RADIAL
        }
    }

    /**
     * 自动抠像配置
     */
    public static class AutoKeying extends VisualFilterConfig {

        /**
         * Only fixes the id 65561. It has no fields of its own and overrides nothing, so build,
         * Parcel handling and copy all come from VisualFilterConfig.
         */
        public AutoKeying() {
            super(65561);
        }

    }

    /**
     * 液化组件配置
     */
    public static class Liquify extends VisualFilterConfig {

        /**
         * Mode values that setMode stores and build() sends under the mode key; setMode does not
         * check that a value is one of these.
         */
        public static final int LIQUIFY_MODE0 = 0;
        public static final int LIQUIFY_MODE1 = 1;
        public static final int LIQUIFY_MODE2 = 2;

        /**
         * Path of the mask image, sent as path_resource.
         */
        private String maskImagePath;
        /**
         * The track that trackTo appends to; startTrack either reuses it or replaces it.
         */
        private StrokeTrack currentTrack;
        /**
         * Stroke tracks in drawing order, serialised in this order into resourceData.
         */
        private final List<StrokeTrack> tracks = new ArrayList<>();
        /**
         * Point lists added by appendRailing, each held in its own list.
         */
        private final List<List<PointF>> railings = new ArrayList<>();
        private int mode = 0;
        /**
         * Size used by getMaskRecommendSize and written at the head of resourceData.
         */
        private int width;
        private int height;

        /**
         * Passes the coordinates on; the PointF itself is not kept.
         */
        public VisualFilterConfig.Liquify startTrack(Pencil pencil, PointF p) {
            startTrack(pencil, p.x, p.y);
            return this;
        }

        public VisualFilterConfig.Liquify trackTo(PointF p) {
            trackTo(p.x, p.y);
            return this;
        }

        @Override
        public VisualFilterConfig.Liquify copy() {
            // Rebuilds the copy by replaying each track with a copied pencil and the same
            // coordinates, and copies every railing point into a new PointF. The copy therefore
            // shares no PointF or list with this instance.
            VisualFilterConfig.Liquify copy = new VisualFilterConfig.Liquify(width, height);
            copy.maskImagePath = maskImagePath;
            copy.mode = mode;
            for (StrokeTrack item : tracks) {
                List<PointF> srcPoints = item.points;
                // Empty tracks are skipped rather than copied.
                if (srcPoints.size() > 0) {
                    copy.startTrack(item.pencil.copy(), srcPoints.get(0));
                    for (int i = 1; i < srcPoints.size(); i++) {
                        copy.trackTo(srcPoints.get(i));
                    }
                }
            }
            for (List<PointF> srcRailing : railings) {
                List<PointF> railing = new ArrayList<>();
                for (PointF item : srcRailing) {
                    PointF of = new PointF();
                    of.set(item);
                    railing.add(of);
                }
                copy.appendRailing(railing);
            }
            return copy;
        }

        public VisualFilterConfig.Liquify startTrack(Pencil pencil, float x, float y) {
            Pencil p;
            // A null pencil becomes a default pencil of radius 10. Any other pencil is copied, so
            // the caller's object is not kept.
            if (pencil == null) {
                p = new Pencil(10f);
            } else {
                p = new Pencil(pencil);
            }
            // 当前轨迹点数不足两个时只替换画笔，否则开始新的轨迹
            if (currentTrack != null && currentTrack.points.size() < 2) {
                // Example: startTrack(A, 0, 0) followed right away by startTrack(B, 5, 5) leaves
                // one track with pencil B and the two points (0, 0) and (5, 5), because the first
                // track still had fewer than two points.
                currentTrack.pencil = p;
            } else {
                // A new track is added to tracks at once, so it is serialised even if trackTo is
                // never called for it.
                currentTrack = new StrokeTrack();
                tracks.add(currentTrack);
                currentTrack.pencil = p;
            }
            currentTrack.points.add(new PointF(x, y));
            return this;
        }

        public VisualFilterConfig.Liquify trackTo(float x, float y) {
            // Points can be added only after startTrack has created a track; before that the call
            // throws.
            if (currentTrack == null) {
                throw new IllegalStateException("Please call startTrack first.");
            }
            currentTrack.points.add(new PointF(x, y));
            return this;
        }

        public Liquify(int width, int height) {
            // Fixed id. Width and height are stored as given, with no check.
            super(65568);
            this.width = width;
            this.height = height;
        }

        /**
         * 增加一条轨道；传入空列表时清空所有轨道
         *
         * @param railing 轨道点
         * @return 自己
         */
        public VisualFilterConfig.Liquify appendRailing(List<PointF> railing) {
            // The list container is copied, but its PointF objects are shared with the caller.
            // Null or an empty list clears every railing instead of adding one.
            if (railing != null && railing.size() > 0) {
                List<PointF> list = new ArrayList<>(railing);
                railings.add(list);
            } else {
                railings.clear();
            }
            return this;
        }

        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effectParams = super.build();
            // Sends the mask path and the mode after the base keys, then packs tracks and railings
            // into one marshalled byte buffer under resourceData.
            effectParams.put("path_resource", maskImagePath);
            effectParams.put("mode", mode);
            // The buffer is released in the finally block, also when writing throws, so marshall()
            // has to run inside the try.
            ParcelBuffer parcelBuffer = ParcelBuffer.create();
            try {
                int hash = hashCode() + tracks.size() + railings.size();
                if (tracks.size() > 0) {
                    for (StrokeTrack item : tracks) {
                        if (item.points.size() > 0) {
                            hash = hash | item.points.get(0).hashCode() | item.pencil.hashCode();
                        }
                    }
                }
                if (railings.size() > 0) {
                    for (List<PointF> railing : railings) {
                        hash |= railing.hashCode();
                    }
                }
                int total = (int) (hash + getDuration());
                if (total == -1 || total == Integer.MAX_VALUE) {
                    UUID.randomUUID().hashCode();
                }
                // 写入随机标识
                parcelBuffer.writeInt(UUID.randomUUID().hashCode());
                // Layout after the random int: width, height, track count, each track through
                // StrokeTrack.write, then railing count and, for each railing, its size followed
                // by its points written with writeValue.
                parcelBuffer.writeInt(width).writeInt(height);
                parcelBuffer.writeInt(tracks.size());
                for (StrokeTrack item : tracks) {
                    item.write(parcelBuffer);
                }
                parcelBuffer.writeInt(railings.size());
                for (List<PointF> railing : railings) {
                    parcelBuffer.writeInt(railing.size());
                    for (PointF point : railing) {
                        parcelBuffer.writeValue(point);
                    }
                }
                effectParams.put("resourceData", parcelBuffer.marshall());
            } finally {
                parcelBuffer.release();
            }
            return effectParams;
        }

        public int getHeight() {
            return height;
        }

        public String getMaskImagePath() {
            return maskImagePath;
        }

        /**
         * 推荐的蒙版尺寸，长边不超过1000
         */
        public BaseVirtual.Size getMaskRecommendSize() {
            // Scales so the longer side is at most 1000 and rounds each side up. 2000 x 1500 gives
            // ratio 0.5 and 1000 x 750, while 800 x 600 keeps ratio 1. With both sides 0 the ratio
            // is NaN and both sides come out as 0.
            float ratio = (float) Math.min(1000, Math.max(width, height)) / Math.max(width, height);
            return new BaseVirtual.Size((int) Math.ceil(width * ratio), (int) Math.ceil(height * ratio));
        }

        public int getMode() {
            return mode;
        }

        public int getWidth() {
            return width;
        }

        public VisualFilterConfig.Liquify reset() {
            // Clears tracks and railings; the mask path, mode and size stay.
            tracks.clear();
            railings.clear();
            return this;
        }

        public VisualFilterConfig.Liquify resetRailing() {
            railings.clear();
            return this;
        }

        public VisualFilterConfig.Liquify setMaskImagePath(String maskImagePath) {
            this.maskImagePath = maskImagePath;
            return this;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * One stroke: the pencil it was drawn with and its points in order. Only Liquify creates
         * tracks, through startTrack.
         */
        public static class StrokeTrack {
            private Pencil pencil;
            private final List<PointF> points = new ArrayList<>();

            private StrokeTrack() {
            }

            /**
             * Pencil layout: radius, hardness, intensity and step ratio, four floats.
             */
            private void writePencil(Pencil pencil, ParcelBuffer buffer) {
                buffer.writeFloat(pencil.radius);
                buffer.writeFloat(pencil.hardness);
                buffer.writeFloat(pencil.intensity);
                buffer.writeFloat(pencil.stepRatio);
            }

            private void write(ParcelBuffer buffer) {
                // A track without a pencil gets the default radius-10 pencil before writing, so
                // every serialised track starts with the four pencil floats.
                if (pencil == null) {
                    pencil = new Pencil(10f);
                }
                writePencil(pencil, buffer);
                // After the pencil come the point count and then the x and y of each point as
                // float pairs.
                buffer.writeInt(points.size());
                for (PointF point : points) {
                    buffer.writeFloat(point.x);
                    buffer.writeFloat(point.y);
                }
            }
        }

        /**
         * Immutable brush settings; the main constructor keeps stepRatio within 0.01..1.
         */
        public static class Pencil {

            public final float radius;
            public final float hardness;
            public final float intensity;
            public final float stepRatio;

            public Pencil(float radius, float hardness, float intensity, float stepRatio) {
                this.radius = radius;
                this.hardness = hardness;
                this.intensity = intensity;
                // Example: a step ratio of 0 is stored as 0.01 and 3 as 1. Radius, hardness and
                // intensity are not clamped.
                this.stepRatio = Math.min(1f, Math.max(0.01f, stepRatio));
            }

            public Pencil(float radius) {
                // Default brush with hardness 0.1, intensity 0.1 and step ratio 0.2.
                this(radius, 0.1f, 0.1f, 0.2f);
            }

            public Pencil(Pencil src) {
                // Copies the fields without clamping again; the source's stepRatio was already
                // clamped when the source was built.
                radius = src.radius;
                hardness = src.hardness;
                intensity = src.intensity;
                stepRatio = src.stepRatio;
            }

            public Pencil copy() {
                return new Pencil(radius, hardness, intensity, stepRatio);
            }
        }
    }

    /**
     * 人脸美型组件(附加版) 配置
     */
    public static class FaceAdjustmentExtra extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<FaceAdjustmentExtra> CREATOR = new Parcelable.Creator<FaceAdjustmentExtra>() {

            @Override
            public FaceAdjustmentExtra createFromParcel(Parcel source) {
                return new FaceAdjustmentExtra(source);
            }

            @Override
            public FaceAdjustmentExtra[] newArray(int size) {
                return new FaceAdjustmentExtra[size];
            }
        };
        /**
         * Face landmark points, converted or rounded by assignAll. An array field is null when it
         * was given null or an empty array.
         */
        private PointF[] cheekLeftPos;
        private PointF[] cheekRightPos;
        private PointF chinLowerPos;
        private PointF[] nosePos;
        private PointF[] eyeLeftPos;
        private PointF[] eyeRightPos;
        private PointF[] lipOuterPos;
        private PointF lipUpperLowPos;
        private PointF lipLowerUppPos;
        /**
         * Shape strengths that build() sends under their own keys; none of them is clamped.
         */
        private float forehead;
        private float faceWidth;
        private float chinWidth;
        private float chinHeight;
        private float eyeWidth;
        private float eyeHeight;
        private float eyeSlant;
        private float eyeDistance;
        private float noseWidth;
        private float noseHeight;
        private float mouthWidth;
        private float lipUpper;
        private float lipLower;
        private float smile;
        /**
         * Ratio used by adjustPoint to convert landmark x values. assignAll sets it before any
         * point is converted.
         */
        private float aspectRatio;

        public FaceAdjustmentExtra() {
            // Fixed id. Every point field starts null and every strength starts at 0.
            super(65567);
        }

        private VisualFilterConfig.FaceAdjustmentExtra assignAll(float ratio, PointF[] cheekLeftPos,
                                                                 PointF[] cheekRightPos, PointF chinLowerPos, PointF[] nosePos,
                                                                 PointF[] eyeLeftPos, PointF[] eyeRightPos, PointF[] lipOuterPos,
                                                                 PointF lipUpperLowPos, PointF lipLowerUppPos, boolean asLeft) {
            // aspectRatio must be stored before the points, because adjustPoint reads it while
            // converting them.
            this.aspectRatio = ratio;
            // With asLeft true each point is converted and rounded. With false, as when called
            // from copyValue, the points are only rounded to three decimals.
            this.cheekLeftPos = formatPoints(cheekLeftPos, asLeft);
            this.cheekRightPos = formatPoints(cheekRightPos, asLeft);
            // Single points go through adjustPoint with isChild true, so they are converted in a
            // new PointF and the caller's object is left as it was.
            this.chinLowerPos = adjustPoint(chinLowerPos, asLeft, true);
            this.nosePos = formatPoints(nosePos, asLeft);
            this.eyeLeftPos = formatPoints(eyeLeftPos, asLeft);
            this.eyeRightPos = formatPoints(eyeRightPos, asLeft);
            this.lipOuterPos = formatPoints(lipOuterPos, asLeft);
            this.lipUpperLowPos = adjustPoint(lipUpperLowPos, asLeft, true);
            this.lipLowerUppPos = adjustPoint(lipLowerUppPos, asLeft, true);
            return this;
        }

        public FaceAdjustmentExtra(Parcel source) {
            // The id comes from the parcel; readFromParcel fills the points, strengths and ratio
            // in writeToParcel order.
            super();
            readFromParcel(source);
        }

        public VisualFilterConfig.FaceAdjustmentExtra copy() {
            // Copies through copyValue, which passes the already converted points with asLeft
            // false, so they are not converted a second time.
            VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra = new VisualFilterConfig.FaceAdjustmentExtra();
            faceAdjustmentExtra.copyValue(this);
            return faceAdjustmentExtra;
        }

        private PointF[] formatPoints(PointF[] points, boolean asLeft) {
            // Null or empty input gives null, which build() sends as is and writeTypedArray writes
            // as null.
            if (null == points || points.length <= 0)
                return null;
            // Arrays.copyOf gives a new array holding the same PointF objects, so the in-place
            // conversion and rounding below also change the caller's points.
            PointF[] ps = Arrays.copyOf(points, points.length);
            if (asLeft)
                for (PointF p : ps) {
                    adjustPoint(p, true, false);
                }
            formatArr(ps);
            return ps;
        }

        private PointF adjustPoint(PointF points, boolean asLeft, boolean isChild) {
            if (points == null) {
                return null;
            }
            if (isChild) {
                // A new PointF is made only for single points; array elements are changed where
                // they are.
                points = new PointF(points.x, points.y);
            }
            if (asLeft) {
                // 按宽高比换算到720基准的坐标
                float realS = 720f;
                float width = realS;
                float height;
                if (aspectRatio >= 1) {
                    width = aspectRatio * realS;
                    height = realS;
                } else {
                    height = realS / aspectRatio;
                }
                // Both branches come to x times aspectRatio. For ratio 0.75, width is 720 and
                // height 960, so (0.4, 0.2) becomes about (0.3, 0.8), with y flipped to 1 - y.
                points.x = points.x * width / height;
                points.y = 1.0f - points.y * height / height;
                // Rounding happens after the conversion, so the stored values have three decimals.
                formatItem(points);
            } else {
                formatItem(points);
            }
            return points;
        }

        /**
         * Override to set common value, must call super method
         *
         * @hide
         */
        @Override
        public VisualM.EffectParams build() {
            // Point arrays and single points go in as objects, possibly null; all fourteen
            // strengths follow as floats.
            VisualM.EffectParams effect = super.build();
            effect.put("aspectRatioFAE", aspectRatio);
            effect.put("p_cheekLeft", cheekLeftPos);
            effect.put("p_cheekRight", cheekRightPos);
            effect.put("p_chinLower", chinLowerPos);
            effect.put("p_nose", nosePos);
            effect.put("p_eyeLeft", eyeLeftPos);
            effect.put("p_eyeRight", eyeRightPos);
            effect.put("p_lipOuter", lipOuterPos);
            effect.put("p_lipUpperLow", lipUpperLowPos);
            effect.put("p_lipLowerUpp", lipLowerUppPos);
            effect.put("forehead", forehead);
            effect.put("faceWidth", faceWidth);
            effect.put("chinWidth", chinWidth);
            effect.put("chinHeight", chinHeight);
            effect.put("eyeWidth", eyeWidth);
            effect.put("eyeHeight", eyeHeight);
            effect.put("eyeSlant", eyeSlant);
            effect.put("eyeDistance", eyeDistance);
            effect.put("noseWidth", noseWidth);
            effect.put("noseHeight", noseHeight);
            effect.put("mouthWidth", mouthWidth);
            effect.put("lipUpper", lipUpper);
            effect.put("lipLower", lipLower);
            effect.put("smile", smile);
            return effect;
        }

        public VisualFilterConfig.FaceAdjustmentExtra copyValue(VisualFilterConfig.FaceAdjustmentExtra src) {
            // Points go through assignAll with asLeft false. Single points become new objects,
            // while array elements stay the source's own PointF objects, rounded again in place,
            // so the copy and the source share them.
            assignAll(src.aspectRatio, src.cheekLeftPos
                    , src.cheekRightPos, src.chinLowerPos,
                    src.nosePos, src.eyeLeftPos,
                    src.eyeRightPos, src.lipOuterPos,
                    src.lipUpperLowPos, src.lipLowerUppPos, false);
            // Every strength is copied, forehead included.
            this.forehead = src.forehead;
            this.faceWidth = src.faceWidth;
            this.chinWidth = src.chinWidth;
            this.chinHeight = src.chinHeight;
            this.eyeWidth = src.eyeWidth;
            this.eyeHeight = src.eyeHeight;
            this.eyeSlant = src.eyeSlant;
            this.eyeDistance = src.eyeDistance;
            this.noseWidth = src.noseWidth;
            this.noseHeight = src.noseHeight;
            this.mouthWidth = src.mouthWidth;
            this.lipUpper = src.lipUpper;
            this.lipLower = src.lipLower;
            this.smile = src.smile;
            return this; // self
        }

        public PointF[] getCheekLeftPos() {
            return cheekLeftPos;
        }

        public PointF[] getCheekRightPos() {
            return cheekRightPos;
        }

        public float getChinHeight() {
            return chinHeight;
        }

        public PointF getChinLowerPos() {
            return chinLowerPos;
        }

        public float getChinWidth() {
            return chinWidth;
        }

        public float getEyeDistance() {
            return eyeDistance;
        }

        public float getEyeHeight() {
            return eyeHeight;
        }

        public PointF[] getEyeLeftPos() {
            return eyeLeftPos;
        }

        public PointF[] getEyeRightPos() {
            return eyeRightPos;
        }

        public float getEyeSlant() {
            return eyeSlant;
        }

        public float getEyeWidth() {
            return eyeWidth;
        }

        public float getFaceWidth() {
            return faceWidth;
        }

        public float getLipLower() {
            return lipLower;
        }

        public PointF getLipLowerUppPos() {
            return lipLowerUppPos;
        }

        public PointF[] getLipOuterPos() {
            return lipOuterPos;
        }

        public float getLipUpper() {
            return lipUpper;
        }

        public PointF getLipUpperLowPos() {
            return lipUpperLowPos;
        }

        public float getMouthWidth() {
            return mouthWidth;
        }

        public float getNoseHeight() {
            return noseHeight;
        }

        public PointF[] getNosePos() {
            return nosePos;
        }

        public float getNoseWidth() {
            return noseWidth;
        }

        public float getSmile() {
            return smile;
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // Order mirrors writeToParcel: six arrays and three single points in their written
            // order, then the fourteen strengths, with aspectRatio last. Points read here are not
            // converted or rounded again.
            cheekLeftPos = source.createTypedArray(PointF.CREATOR);
            cheekRightPos = source.createTypedArray(PointF.CREATOR);
            chinLowerPos = source.readParcelable(PointF.class.getClassLoader());
            nosePos = source.createTypedArray(PointF.CREATOR);
            eyeLeftPos = source.createTypedArray(PointF.CREATOR);
            eyeRightPos = source.createTypedArray(PointF.CREATOR);
            lipOuterPos = source.createTypedArray(PointF.CREATOR);
            lipUpperLowPos = source.readParcelable(PointF.class.getClassLoader());
            lipLowerUppPos = source.readParcelable(PointF.class.getClassLoader());
            forehead = source.readFloat();
            faceWidth = source.readFloat();
            chinWidth = source.readFloat();
            chinHeight = source.readFloat();
            eyeWidth = source.readFloat();
            eyeHeight = source.readFloat();
            eyeSlant = source.readFloat();
            eyeDistance = source.readFloat();
            noseWidth = source.readFloat();
            noseHeight = source.readFloat();
            mouthWidth = source.readFloat();
            lipUpper = source.readFloat();
            lipLower = source.readFloat();
            smile = source.readFloat();
            aspectRatio = source.readFloat();
        }

        /**
         * 下巴高度
         *
         * @param chinHeight 下巴高度
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setChinHeight(
                float chinHeight) {
            this.chinHeight = chinHeight;
            return this; // self
        }

        /**
         * 下巴宽度
         *
         * @param chinWidth 下巴宽度
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setChinWidth(
                float chinWidth) {
            this.chinWidth = chinWidth;
            return this; // self
        }

        /**
         * 眼睛距离
         *
         * @param eyeDistance 眼睛距离
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setEyeDistance(
                float eyeDistance) {
            this.eyeDistance = eyeDistance;
            return this; // self
        }

        /**
         * 眼睛高度
         *
         * @param eyeHeight 眼睛高度
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setEyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this; // self
        }

        /**
         * 眼睛斜度
         *
         * @param eyeSlant 眼睛斜度
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setEyeSlant(
                float eyeSlant) {
            this.eyeSlant = eyeSlant;
            return this; // self
        }

        /**
         * 眼睛大小
         *
         * @param eyeWidth 眼睛大小
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setEyeWidth(float eyeWidth) {
            this.eyeWidth = eyeWidth;
            return this; // self
        }

        /**
         * Multi-point operation, one function call is better for performance than multiple function calls
         *
         * @param ratio          aspectRatio
         * @param cheekLeftPos   left cheek point position
         * @param cheekRightPos  right cheek point position
         * @param chinLowerPos   chin lower point position
         * @param nosePos        nose point position
         * @param eyeLeftPos     left eye point position
         * @param eyeRightPos    right eye point position
         * @param lipOuterPos    out lip  point position
         * @param lipUpperLowPos lip upper lower point position
         * @param lipLowerUppPos lip lower upper point position
         * @return the object itself
         */
        public VisualFilterConfig.FaceAdjustmentExtra setFacePoints(
                float ratio, PointF[] cheekLeftPos, PointF[] cheekRightPos,
                PointF chinLowerPos, PointF[] nosePos, PointF[] eyeLeftPos,
                PointF[] eyeRightPos, PointF[] lipOuterPos,
                PointF lipUpperLowPos, PointF lipLowerUppPos) {
            // Takes raw landmark points and converts them with asLeft true; adjustPoint holds the
            // arithmetic.
            return assignAll(ratio, cheekLeftPos, cheekRightPos, chinLowerPos, nosePos, eyeLeftPos, eyeRightPos, lipOuterPos, lipUpperLowPos, lipLowerUppPos, true);
        }

        /**
         * 面宽
         *
         * @param faceWidth 面宽
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setFaceWidth(
                float faceWidth) {
            this.faceWidth = faceWidth;
            return this; // self
        }

        /**
         * 唇下
         *
         * @param lipLower 唇下
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setLipLower(
                float lipLower) {
            this.lipLower = lipLower;
            return this; // self
        }

        /**
         * 唇上
         *
         * @param lipUpper 唇上
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setLipUpper(
                float lipUpper) {
            this.lipUpper = lipUpper;
            return this; // self
        }

        /**
         * 嘴巴大小
         *
         * @param mouthWidth 嘴巴大小
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setMouthWidth(
                float mouthWidth) {
            this.mouthWidth = mouthWidth;
            return this; // self
        }

        /**
         * 鼻高
         *
         * @param noseHeight 鼻高
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setNoseHeight(
                float noseHeight) {
            this.noseHeight = noseHeight;
            return this; // self
        }

        /**
         * 鼻宽
         *
         * @param noseWidth 鼻宽
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setNoseWidth(
                float noseWidth) {
            this.noseWidth = noseWidth;
            return this; // self
        }

        /**
         * 笑容
         *
         * @param smile 笑容
         * @return 自己
         */
        public VisualFilterConfig.FaceAdjustmentExtra setSmile(float smile) {
            this.smile = smile;
            return this; // self
        }

        /**
         * to string
         *
         * @return string content
         */
        @Override
        public String toString() {
            return "FaceAdjustmentExtra{" +
                    " hash=" + super.hashCode() +
                    ", mAspectRatio=" + aspectRatio +
                    ", mCheekLeftPos=" + Arrays.toString(cheekLeftPos) +
                    ", mCheekRightPos=" + Arrays.toString(cheekRightPos) +
                    ", mChinLowerPos=" + chinLowerPos +
                    ", mNosePos=" + Arrays.toString(nosePos) +
                    ", mEyeLeftPos=" + Arrays.toString(eyeLeftPos) +
                    ", mEyeRightPos=" + Arrays.toString(eyeRightPos) +
                    ", mLipOuterPos=" + Arrays.toString(lipOuterPos) +
                    ", mLipUpperLowPos=" + lipUpperLowPos +
                    ", mLipLowerUppPos=" + lipLowerUppPos +
                    ", mForehead=" + forehead +
                    ", mFaceWidth=" + faceWidth +
                    ", mChinWidth=" + chinWidth +
                    ", mChinHeight=" + chinHeight +
                    ", mEyeWidth=" + eyeWidth +
                    ", mEyeHeight=" + eyeHeight +
                    ", mEyeSlant=" + eyeSlant +
                    ", mEyeDistance=" + eyeDistance +
                    ", mNoseWidth=" + noseWidth +
                    ", mNoseHeight=" + noseHeight +
                    ", mMouthWidth=" + mouthWidth +
                    ", mLipUpper=" + lipUpper +
                    ", mLipLower=" + lipLower +
                    ", mSmile=" + smile +
                    '}';
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Null arrays and null points are written as null markers and read back as null.
            dest.writeTypedArray(cheekLeftPos, flags);
            dest.writeTypedArray(cheekRightPos, flags);
            dest.writeParcelable(chinLowerPos, flags);
            dest.writeTypedArray(nosePos, flags);
            dest.writeTypedArray(eyeLeftPos, flags);
            dest.writeTypedArray(eyeRightPos, flags);
            dest.writeTypedArray(lipOuterPos, flags);
            dest.writeParcelable(lipUpperLowPos, flags);
            dest.writeParcelable(lipLowerUppPos, flags);
            dest.writeFloat(forehead);
            dest.writeFloat(faceWidth);
            dest.writeFloat(chinWidth);
            dest.writeFloat(chinHeight);
            dest.writeFloat(eyeWidth);
            dest.writeFloat(eyeHeight);
            dest.writeFloat(eyeSlant);
            dest.writeFloat(eyeDistance);
            dest.writeFloat(noseWidth);
            dest.writeFloat(noseHeight);
            dest.writeFloat(mouthWidth);
            dest.writeFloat(lipUpper);
            dest.writeFloat(lipLower);
            dest.writeFloat(smile);
            dest.writeFloat(aspectRatio);
        }
    }

    /**
     * 人脸美型组件配置
     */
    public static class FaceAdjustment extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<VisualFilterConfig.FaceAdjustment> CREATOR = new Parcelable.Creator<VisualFilterConfig.FaceAdjustment>() {

            @Override
            public VisualFilterConfig.FaceAdjustment createFromParcel(Parcel source) {
                return new VisualFilterConfig.FaceAdjustment(source);
            }

            @Override
            public VisualFilterConfig.FaceAdjustment[] newArray(int size) {
                return new VisualFilterConfig.FaceAdjustment[size];
            }
        };
        /**
         * Strengths sent under the keys faceLift and bigeyes.
         */
        private float faceLift;
        private float bigEyes;
        /**
         * Face landmark points, 11 by default; build() sends each one under location0, location1
         * and so on.
         */
        private PointF[] facePoints;

        public FaceAdjustment() {
            // Fixed id; setFacePoints(null) then fills in the default points, so a new instance
            // has an array for build() to iterate.
            super(65566);
            // 默认11个点
            setFacePoints(null);
        }

        public VisualFilterConfig.FaceAdjustment copy() {
            // New instance through the public constructor, then the strengths and a rounded copy
            // of the point array; the PointF objects inside the array are shared.
            VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
            faceAdjustment.faceLift = faceLift;
            faceAdjustment.bigEyes = bigEyes;
            faceAdjustment.setFacePoints(facePoints);
            return faceAdjustment;
        }

        public FaceAdjustment(Parcel source) {
            super();
            readFromParcel(source);
        }

        /**
         * Override to set common value, must call super method
         *
         * @hide
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effect = super.build();
            effect.put("faceLift", faceLift);
            effect.put("bigeyes", bigEyes);
            // One key per point, so a 13-point array gives location0 to location12 and the default
            // array gives location0 to location10.
            for (int i = 0; i < facePoints.length; i++) {
                effect.put("location" + i, facePoints[i]);
            }
            return effect;
        }

        public VisualFilterConfig.FaceAdjustment copyValue(VisualFilterConfig.FaceAdjustment src) {
            this.faceLift = src.faceLift;
            this.bigEyes = src.bigEyes;
            // Goes through setFacePoints, so a short source array is replaced by the default
            // points.
            this.setFacePoints(src.facePoints);
            return this; // self
        }

        /**
         * get the value of bigEyes
         *
         * @return the value of bigEyes
         */
        public float getBigEyes() {
            return bigEyes;
        }

        /**
         * get the value of faceLift
         *
         * @return the value of faceLift
         */
        public float getFaceLift() {
            return faceLift;
        }

        /**
         * get face point array
         *
         * @return face points
         */
        public PointF[] getFacePoints() {
            return facePoints;
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            faceLift = source.readFloat();
            bigEyes = source.readFloat();
            // A parcel holding a null array leaves facePoints null.
            facePoints = source.createTypedArray(PointF.CREATOR);
        }

        /**
         * set the value of bigEyes
         *
         * @param bigEyes the value of bigEyes
         */
        public VisualFilterConfig.FaceAdjustment setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
            return this; // self
        }

        /**
         * set the value of faceLift
         *
         * @param faceLift the value of faceLift
         */
        public VisualFilterConfig.FaceAdjustment setFaceLift(float faceLift) {
            this.faceLift = faceLift;
            return this; // self
        }

        /**
         * set the points of face.
         * Fewer than 11 points (or null) are replaced by 11 default points.
         *
         * @param points the array of points
         */
        public VisualFilterConfig.FaceAdjustment setFacePoints(PointF[] points) {
            // Fewer than 11 points, 5 for example, is treated like null: the array becomes 11
            // default points and the given ones are dropped. Arrays of 11 or more are kept whole.
            if (points == null || points.length < 11) {
                this.facePoints = new PointF[11];
                Arrays.fill(facePoints, new PointF());
            } else {
                // clone all point
                this.facePoints = Arrays.copyOf(points, points.length);
                // The array is new, but its elements are the caller's PointF objects, which
                // formatArr rounds in place.
                VisualFilterConfig.formatArr(facePoints);
            }
            return this; // self
        }

        /**
         * to string
         *
         * @return string content
         */
        @Override
        public String toString() {

            return "FaceAdjustment{" +
                    " hash=" + hashCode() +
                    ", mFaceLift=" + faceLift +
                    ", mBigEyes=" + bigEyes +
                    ", mFacePoints=" + Arrays.toString(facePoints) +
                    '}';
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(faceLift);
            dest.writeFloat(bigEyes);
            dest.writeTypedArray(facePoints, flags);
        }
    }

    /**
     * 美颜组件(皮肤美颜) 配置
     */
    public static class SkinBeauty extends VisualFilterConfig {

        /**
         * Implement the Parcelable interface
         */
        public static final Parcelable.Creator<VisualFilterConfig.SkinBeauty> CREATOR = new Parcelable.Creator<VisualFilterConfig.SkinBeauty>() {

            @Override
            public VisualFilterConfig.SkinBeauty createFromParcel(Parcel source) {
                return new VisualFilterConfig.SkinBeauty(source);
            }

            @Override
            public VisualFilterConfig.SkinBeauty[] newArray(int size) {
                return new VisualFilterConfig.SkinBeauty[size];
            }
        };
        /**
         * NaN means the value is not set. build() then leaves its key out, and isValid() does not
         * count it.
         */
        private float whitening = Float.NaN;
        private float ruddy = Float.NaN;
        private float beautyDetail = Float.NaN;

        public SkinBeauty() {
            // Default beauty 0.6 and whitening 0.3; ruddy and detail stay NaN.
            this(0.6f);
            setWhitening(0.3f);
        }

        public VisualFilterConfig.SkinBeauty copy() {
            // The beauty constructor sets only the id and beauty, so the three optional values are
            // copied directly, NaN included.
            VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(getBeauty());
            skinBeauty.whitening = whitening;
            skinBeauty.ruddy = ruddy;
            skinBeauty.beautyDetail = beautyDetail;
            return skinBeauty;
        }

        public SkinBeauty(float beauty) {
            // Beauty is kept as the base default value, and getBeauty() reads it back from there.
            super(FILTER_ID_BEAUTIFY);
            setBeauty(beauty);
        }

        /**
         * 仅接受美颜滤镜的两个id，其余忽略
         */
        @Override
        public VisualFilterConfig.SkinBeauty setId(int id) {
            // Only FILTER_ID_BEAUTIFY and the id one above it, 65550, are accepted. Any other
            // value returns this and leaves the id as it was.
            if (id != FILTER_ID_BEAUTIFY && id != FILTER_ID_BEAUTIFY + 1)
                return this;
            return (VisualFilterConfig.SkinBeauty) super.setId(id);
        }

        public SkinBeauty(Parcel source) {
            // super() is the private constructor; the id and beauty come from the parcel.
            super();
            readFromParcel(source);
        }

        /**
         * Override to set common value, must call super method
         *
         * @hide
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effect = super.build();
            // Each optional value adds its key only when set, so a default instance sends
            // whitening but neither ruddy nor detail.
            if (!Float.isNaN(whitening))
                effect.put("whitening", whitening);
            if (!Float.isNaN(ruddy))
                effect.put("ruddy", ruddy);
            if (!Float.isNaN(beautyDetail))
                effect.put("detail", beautyDetail);
            return effect;
        }

        /**
         * 从另一个配置拷贝各项值
         *
         * @param virtualBlur 资源
         * @return 自己
         */
        public VisualFilterConfig.SkinBeauty copyValue(VisualFilterConfig.SkinBeauty virtualBlur) {
            // The id is set first. A source id that setId does not accept leaves this id unchanged
            // while the values are still copied.
            setId(virtualBlur.getId());
            setBeauty(virtualBlur.getBeauty());
            setRuddy(virtualBlur.getRuddy());
            setWhitening(virtualBlur.getWhitening());
            setBeautyDetail(virtualBlur.getBeautyDetail());
            return this;
        }

        /**
         * get the value of beauty
         *
         * @return the value of beauty
         */
        public float getBeauty() {
            return getDefaultValue();
        }

        /**
         * get the progress of beauty detail
         *
         * @return the progress of beauty detail
         */
        public float getBeautyDetail() {
            return beautyDetail;
        }

        /**
         * get the progress of ruddy
         *
         * @return the progress of ruddy
         */
        public float getRuddy() {
            return ruddy;
        }

        /**
         * get the progress of whitening
         *
         * @return the progress of whitening
         */
        public float getWhitening() {
            return whitening;
        }

        @Override
        public boolean isValid() {
            // True when any of whitening, ruddy or detail is set and nonzero. The beauty value is
            // not part of the test, so whitening 0 with ruddy and detail NaN gives false whatever
            // the beauty.
            return (!Float.isNaN(whitening) && whitening != 0f) || (!Float.isNaN(ruddy) && ruddy != 0f) || (!Float.isNaN(beautyDetail) && beautyDetail != 0f);
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            // Three floats after the base block: whitening, ruddy, detail. NaN values come back as
            // NaN.
            whitening = source.readFloat();
            ruddy = source.readFloat();
            beautyDetail = source.readFloat();
        }

        /**
         * set the value of beauty
         *
         * @param beauty the value of beauty
         */
        public VisualFilterConfig.SkinBeauty setBeauty(float beauty) {
            setDefaultValue(beauty);
            return this; // self
        }

        /**
         * set the progress of beauty detail
         *
         * @param progress the value of beauty detail
         */
        public VisualFilterConfig.SkinBeauty setBeautyDetail(float progress) {
            this.beautyDetail = progress;
            return this; // self
        }

        /**
         * set the progress of ruddy
         *
         * @param progress the value of ruddy
         */
        public VisualFilterConfig.SkinBeauty setRuddy(float progress) {
            this.ruddy = progress;
            return this; // self
        }

        /**
         * set the progress of whitening
         *
         * @param progress the value of whitening
         */
        public VisualFilterConfig.SkinBeauty setWhitening(float progress) {
            this.whitening = progress;
            return this; // self
        }

        /**
         * to string
         *
         * @return string content
         */
        @Override
        public String toString() {

            return "SkinBeauty{" +
                    "mWhitening=" + whitening +
                    ", mRuddy=" + ruddy +
                    ", mDetail=" + beautyDetail +
                    ", super=" + super.toString() +
                    '}';
        }

        /**
         * Implement the Parcelable interface
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(whitening);
            dest.writeFloat(ruddy);
            dest.writeFloat(beautyDetail);
        }
    }

    /**
     * 抠像滤镜配置类，内部定义了计算抠像的算法模式。具体请查看
     * {@link VisualFilterConfig.ChromaKey#setMode(int)}
     * {@link VisualFilterConfig.ChromaKey#setMode(int, float, float)}
     */
    public static class ChromaKey extends VisualFilterConfig {

        /**
         * 模式1
         */
        public static final int CHROMA_MODE1 = 1;
        /**
         * 模式2
         */
        public static final int CHROMA_MODE2 = 2;
        /**
         * 模式3
         */
        public static final int CHROMA_MODE3 = 3;

        /**
         * Implement the Parcelable interface
         */
        public static final Creator<VisualFilterConfig.ChromaKey> CREATOR
                = new Creator<VisualFilterConfig.ChromaKey>() {
            @Override
            public VisualFilterConfig.ChromaKey createFromParcel(Parcel in) {
                return new VisualFilterConfig.ChromaKey(in);
            }

            @Override
            public VisualFilterConfig.ChromaKey[] newArray(int size) {
                return new VisualFilterConfig.ChromaKey[size];
            }
        };

        /**
         * 键控阈值
         */
        private float threshold;
        /**
         * 影阈值
         */
        private float shadow;
        /**
         * 模式{@link VisualFilterConfig.ChromaKey#CHROMA_MODE1 }
         */
        private int mode;

        /**
         * 构造函数
         *
         * @param color 滤去的色值
         */
        public ChromaKey(int color) {
            // Starts in mode 1 with both thresholds NaN, so build() sends only the mode-1 edge
            // size until a threshold is set. The colour is stored through setColor.
            super(65560);
            threshold = Float.NaN;
            shadow = Float.NaN;
            mode = CHROMA_MODE1;
            setColor(color);
        }

        /**
         * 设置模式，超出范围时使用{@link #CHROMA_MODE1}
         */
        public VisualFilterConfig.ChromaKey setMode(int mode) {
            // Mode 3 uses id 65570, and modes 1 and 2 use 65560. super.setId is called because
            // this class's own setId ignores every call. Out-of-range values such as 0 or 4 fall
            // back to mode 1.
            if (mode >= CHROMA_MODE1 && mode <= CHROMA_MODE3) {
                this.mode = mode;
                if (mode == CHROMA_MODE3) {
                    super.setId(65570);
                } else {
                    super.setId(65560);
                }
            } else {
                this.mode = CHROMA_MODE1;
                super.setId(65560);
            }
            return this;
        }

        /**
         * id由模式决定，忽略外部设置
         */
        @Override
        public VisualFilterConfig setId(int id) {
            // Ignores the argument so the id stays tied to the mode; only the constructor, setMode
            // and readFromParcel change it.
            return this;
        }

        public VisualFilterConfig.ChromaKey copy() {
            // The colour constructor sets mode 1 and id 65560. The thresholds are then copied raw,
            // and setMode restores the mode and its id.
            VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(getColor());
            chromaKey.threshold = threshold;
            chromaKey.shadow = shadow;
            chromaKey.setMode(mode);
            chromaKey.mode = mode;
            return chromaKey;
        }

        /**
         * 实现{@link Parcelable}接口
         */
        public ChromaKey(Parcel in) {
            // super() is the private constructor; id, colour and thresholds all come from the
            // parcel.
            super();
            readFromParcel(in);
        }

        /**
         * 设置模式
         * 具体参数请查看
         * {@link #setThresholdLower(float)}
         * {@link #setThresholdUpper(float)}
         */
        public VisualFilterConfig.ChromaKey setMode(int mode, float thresholdLower, float thresholdUpper) {
            // Mode first, then the lower threshold, which is halved on storage, then the upper
            // one, which is stored as shadow.
            setMode(mode);
            setThresholdLower(thresholdLower);
            setThresholdUpper(thresholdUpper);
            return this;
        }

        /**
         * 创建配置
         *
         * @return 配置
         */
        @Override
        public VisualM.EffectParams build() {
            VisualM.EffectParams effectParams = super.build();
            // Each mode maps the two stored values to different keys, and a NaN value leaves its
            // key out.
            if (mode == CHROMA_MODE1) {
                // Mode 1 always sends edgeSize 0, with threshold as thresholdLower and shadow as
                // thresholdUpper.
                effectParams.put("edgeSize", 0f);
                if (!Float.isNaN(threshold)) {
                    effectParams.put("thresholdLower", threshold);
                }
                if (!Float.isNaN(shadow)) {
                    effectParams.put("thresholdUpper", shadow);
                }
            } else if (mode == CHROMA_MODE2) {
                // Mode 2 sends threshold as thresholdLower and shadow as edgeSize.
                if (!Float.isNaN(threshold)) {
                    effectParams.put("thresholdLower", threshold);
                }
                if (!Float.isNaN(shadow)) {
                    effectParams.put("edgeSize", shadow);
                }
            } else if (mode == CHROMA_MODE3) {
                if (!Float.isNaN(threshold)) {
                    // Mode 3 scales the values: threshold 0.5 and shadow 1 give threshold 0.2 and
                    // smoothing 0.13. A threshold of exactly 0 forces smoothing to 0.
                    effectParams.put("threshold", threshold * 0.4f);
                }
                if (!Float.isNaN(shadow)) {
                    effectParams.put("smoothing", 0f + (threshold == 0 ? 0f : 0.13f * shadow));
                }
            }
            // For either chroma id, the integer default value, which getColor() also returns, goes
            // under the same default key that base build() filled with mDefaultValue.
            if (getId() == 65560 || getId() == 65570) {
                effectParams.put("default", mDefaultIntegerValue); // 直接注入
            }
            effectParams.setOption(1, 14);
            return effectParams;
        }

        /**
         * 颜色
         *
         * @return 颜色
         */
        public int getColor() {
            // The colour is held as the base integer default value.
            return getDefaultIntegerValue();
        }

        /**
         * 模式
         * 具体参见
         * {@link #CHROMA_MODE1}
         * {@link #CHROMA_MODE2}
         * {@link #CHROMA_MODE3}
         *
         * @return 模式
         */
        public int getMode() {
            return mode;
        }

        /**
         * 获得影阈值
         *
         * @return 阈值
         */
        public float getShadow() {
            return shadow;
        }

        /**
         * 获得键控阈值
         *
         * @return 阈值
         */
        public float getThreshold() {
            return threshold;
        }

        /**
         * 获得键控阈值下限
         *
         * @return 阈值
         */
        public float getThresholdLower() {
            // Undoes the halving in setThresholdLower: storing 0.6 keeps 0.3, and this returns
            // 0.6.
            return threshold * 2;
        }

        /**
         * 获得阈值上限
         *
         * @return 阈值
         */
        public float getThresholdUpper() {
            return shadow;
        }

        /**
         * 实现{@link Parcelable}接口
         */
        @Override
        public void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            // The position is saved so that a parcel without the ChromaKey tag, which carries only
            // threshold after the base block, can be read from that same point.
            int prePosition = in.dataPosition();
            // do/while(false) acts as a block that break can leave early. After it, threshold is
            // read in every case.
            do {
                String part = in.readString();
                if (!"210129VisualFilter.ChromaKey".equals(part)) {
                    in.setDataPosition(prePosition);
                    break;
                }
                int ver = in.readInt();
                // A version below 1 reads neither mode nor shadow, and they keep the values they
                // had before this call.
                if (ver < 1)
                    break;
                // Version 1 order is mode, then shadow. The mode is taken as read, without
                // setMode, so the id stays the parcelled one.
                mode = in.readInt();
                shadow = in.readFloat();
            } while (false);
            threshold = in.readFloat();
        }

        /**
         * 设置滤去的色值
         */
        public VisualFilterConfig.ChromaKey setColor(int color) {
            // setDefaultValue(int) stores the colour, which getColor() reads back through
            // getDefaultIntegerValue().
            setDefaultValue(color);
            return this;
        }

        /**
         * 设置影阈值
         *
         * @param shadow 阈值
         * @return 自己
         */
        public VisualFilterConfig.ChromaKey setShadow(float shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * 设置键控阈值
         *
         * @param threshold 阈值
         * @return 自己
         */
        public VisualFilterConfig.ChromaKey setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /**
         * 设置键控阈值下限，内部保存为一半
         *
         * @param threshold 阈值
         * @return 自己
         */
        public VisualFilterConfig.ChromaKey setThresholdLower(float threshold) {
            // Example: 0.6 is stored as 0.3. getThresholdLower() gives 0.6 back, and build() in
            // mode 1 sends 0.3 as thresholdLower.
            this.threshold = threshold * 0.5f;
            return this;
        }

        /**
         * 设置阈值上限
         *
         * @param shadow 阈值
         * @return 自己
         */
        public VisualFilterConfig.ChromaKey setThresholdUpper(float shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * 实现{@link Parcelable}接口
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Tag and version go first so readFromParcel can tell this layout from the older one.
            // Mode and shadow follow, and threshold comes last because both layouts end with it.
            dest.writeString("210129VisualFilter.ChromaKey");
            dest.writeInt(1);
            dest.writeInt(mode);
            dest.writeFloat(shadow);
            dest.writeFloat(threshold);
        }
    }
}
