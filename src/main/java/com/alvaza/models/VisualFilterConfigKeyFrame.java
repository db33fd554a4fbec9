/*
 * Holds one keyframe of a visual filter's settings and turns a pair of keyframes into a
 * VisualM.EffectParams that carries each setting's start and end value. build is called on the
 * start frame with the end frame as its argument. Depending on the filter id, it hands both
 * frames' seven HSL rects to HslCurveWriter, hands the light and shadow values to
 * HighLightShadowWriter, or walks the base-class float fields, where NaN marks an unset value.
 * writeToParcel and readFromParcel share one field order headed by a tag and a version number, and
 * readFromParcel also accepts untagged data, reading only the base fields from it. copy and
 * setParam duplicate settings field by field, so a new field has to be added to them as well as to
 * both parcel methods.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.FilterValueScaler;

import com.alvaza.models.internal.HighLightShadowWriter;
import com.alvaza.models.internal.HslCurveWriter;
import com.alvaza.models.internal.LookupIdMapper;

@Keep
public class VisualFilterConfigKeyFrame extends BaseVisualFilterConfig implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which hands all the work to
     * readFromParcel.
     */
    public static final Creator<VisualFilterConfigKeyFrame> CREATOR = new Creator<VisualFilterConfigKeyFrame>() {
        @Override
        public VisualFilterConfigKeyFrame createFromParcel(Parcel in) {
            return new VisualFilterConfigKeyFrame(in);
        }

        @Override
        public VisualFilterConfigKeyFrame[] newArray(int size) {
            return new VisualFilterConfigKeyFrame[size];
        }
    };

    /**
     * writeToParcel writes this first, and readFromParcel compares the first string against it to
     * tell tagged data from untagged data.
     */
    private static final String VER_TAG = "220831VisualFilterKeyFrame";
    /**
     * Each version from 1 upward unlocks a block in readFromParcel, while writeToParcel writes
     * every block. A new field therefore needs a higher value here and a matching block at the
     * head of both methods.
     */
    private static final int VER = 9;
    private static final String TAG = "VisualFilterConfigKeyFr";
    /**
     * The time this keyframe sits at. build never reads it; it is only stored, copied, parcelled
     * and printed.
     */
    private float atTime;
    /**
     * Each HSL rect packs three values from the setHsl methods: hi in left, satValue in top,
     * lusValue in right, and 0 in bottom. They start as empty rects so copy can set into them, but
     * readFromParcel replaces them with the objects it reads.
     */
    private RectF mHslRed = new RectF();
    private RectF mHslOrange = new RectF();
    private RectF mHslYellow = new RectF();
    private RectF mHslGreen = new RectF();
    private RectF mHslBlue = new RectF();
    private RectF mHslPurple = new RectF();
    private RectF mHslMagenta = new RectF();

    /**
     * The light and shadow values are read by build only when the id is 66070's neighbour 66072.
     * They stay zero until set, or until read from data of version 9 or higher.
     */
    private int lightMode = 0; //亮度模式
    private float lightValue = 0;  //亮度值
    private int shadowMode = 0; //阴影模式
    private float shadowValue = 0;  //阴影值

    /**
     * Set from getClass().getName() at construction, so a subclass records its own name. It is
     * neither parcelled nor copied field by field.
     */
    public String type = getClass().getName();

    public VisualFilterConfigKeyFrame(int filterId, int value) {
        super(filterId, value);
    }

    public VisualFilterConfigKeyFrame(int filterId, float value) {
        super(filterId, value);
    }

    public VisualFilterConfigKeyFrame(int filterId, float[] filterDef) {
        super(filterId, filterDef);
    }

    public VisualFilterConfigKeyFrame(int filterId, float brightness, float contrast, float saturation, float sharpen, float vibrance) {
        super(filterId, brightness, contrast, saturation, sharpen, vibrance);
    }

    public VisualFilterConfigKeyFrame(String lookupFilterFilePath) {
        super(lookupFilterFilePath);
    }

    public VisualFilterConfigKeyFrame(int filterId) {
        super(filterId);
    }

    /**
     * The base no-arg constructor runs first, so every field readFromParcel leaves alone keeps its
     * default.
     */
    public VisualFilterConfigKeyFrame(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 合并两个参数 ,用于合并两个关键帧中间的参数。
     *
     * @param end 结束关键帧
     * @return 合并后的参数
     */
    public VisualM.EffectParams build(VisualFilterConfigKeyFrame end) {
        VisualM.EffectParams params = new VisualM.EffectParams();
        // The id is mapped before use, so the check on params.id below sees the mapped
        // value.
        params.id = LookupIdMapper.mapId(getId());
        // end must not be null, because each branch reads its fields directly. For this id only
        // the HSL rects of both frames are written, and all the base-class floats are ignored.
        if (getId() == 66070) {
            HslCurveWriter.writeHslCurves(params, mHslRed, mHslOrange, mHslYellow, mHslGreen, mHslBlue, mHslPurple, mHslMagenta,
                    end.mHslRed, end.mHslOrange, end.mHslYellow, end.mHslGreen, end.mHslBlue, end.mHslPurple, end.mHslMagenta);

        } else if (getId() == 66072) {

            // For this id only the four light and shadow values of each frame go out.
            HighLightShadowWriter.write(params,
                    lightMode, lightValue, shadowMode, shadowValue,
                    end.lightMode, end.lightValue, end.shadowMode, end.shadowValue);

        } else {


            // Every float setting below follows one pattern: the key is skipped when both frames
            // hold NaN, and an unset side takes a neutral value so the pair always has two
            // numbers.
            if (!Float.isNaN(mBrightness) || !Float.isNaN(end.mBrightness)) {
                float mB = Float.isNaN(mBrightness) ? 0f : FilterValueScaler.scaleBrightness(mBrightness);
                float mEB = Float.isNaN(end.mBrightness) ? 0f : FilterValueScaler.scaleBrightness(end.mBrightness);
                params.put("brightness", mB, mEB);
            }

            if (!Float.isNaN(mContrast) || !Float.isNaN(end.mContrast)) {
                // Contrast and saturation fall back to 1f rather than 0f, while a set side goes
                // through FilterValueScaler. For example, NaN here with a set end value gives
                // put("contrast", 1f, scaled end value).
                float mC = Float.isNaN(mContrast) ? 1f : FilterValueScaler.scaleContrast(mContrast);
                float mEC = Float.isNaN(end.mContrast) ? 1f : FilterValueScaler.scaleContrast(end.mContrast);
                params.put("contrast", mC, mEC);
            }


            // Exposure goes out unscaled, as do vibrance, light sensation, fade, feather and
            // sharpen. For example, mExposure NaN and end.mExposure 0.5 gives put("exposure", 0f,
            // 0.5f).
            if (!Float.isNaN(mExposure) || !Float.isNaN(end.mExposure)) {
                float mE = Float.isNaN(mExposure) ? 0f : mExposure;
                float mEE = Float.isNaN(end.mExposure) ? 0f : end.mExposure;
                params.put("exposure", mE, mEE);
            }

            if (!Float.isNaN(mSaturation) || !Float.isNaN(end.mSaturation)) {
                float mS = Float.isNaN(mSaturation) ? 1f : FilterValueScaler.scaleSaturation(mSaturation);
                float mES = Float.isNaN(end.mSaturation) ? 1f : FilterValueScaler.scaleSaturation(end.mSaturation);
                params.put("saturation", mS, mES);
            }

            if (!Float.isNaN(mVibrance) || !Float.isNaN(end.mVibrance)) {

                float mV = Float.isNaN(mVibrance) ? 0f : mVibrance;
                float mEV = Float.isNaN(end.mVibrance) ? 0f : end.mVibrance;
                params.put("vibrance", mV, mEV);
            }
            if (!Float.isNaN(mTemperature) || !Float.isNaN(end.mTemperature)) {
                float mT = Float.isNaN(mTemperature) ? 0f : FilterValueScaler.scaleTemperature(mTemperature);
                float mET = Float.isNaN(end.mTemperature) ? 0f : FilterValueScaler.scaleTemperature(end.mTemperature);

                params.put("temperature", mT, mET);
            }
            if (!Float.isNaN(mTintValue) || !Float.isNaN(end.mTintValue)) {
                float mT = Float.isNaN(mTintValue) ? 0f : FilterValueScaler.scaleTint(mTintValue);
                float mET = Float.isNaN(end.mTintValue) ? 0f : FilterValueScaler.scaleTint(end.mTintValue);

                params.put("tint", mT, mET);
            }

            if (!Float.isNaN(mShadowsValue) || !Float.isNaN(end.mShadowsValue)) {
                float mT = Float.isNaN(mShadowsValue) ? 0f : FilterValueScaler.scaleShadows(mShadowsValue);
                float mET = Float.isNaN(end.mShadowsValue) ? 0f : FilterValueScaler.scaleShadows(end.mShadowsValue);

                params.put("shadows", mT, mET);
            }

            if (!Float.isNaN(mHighlightsValue) || !Float.isNaN(end.mHighlightsValue)) {
                float mT = Float.isNaN(mHighlightsValue) ? 0f : FilterValueScaler.scaleHighlights(mHighlightsValue);
                float mET = Float.isNaN(end.mHighlightsValue) ? 0f : FilterValueScaler.scaleHighlights(end.mHighlightsValue);

                params.put("highlights", mT, mET);
            }

            if (!Float.isNaN(mGraininess) || !Float.isNaN(end.mGraininess)) {
                float mT = Float.isNaN(mGraininess) ? 0f : FilterValueScaler.scaleGraininess(mGraininess);
                float mET = Float.isNaN(end.mGraininess) ? 0f : FilterValueScaler.scaleGraininess(end.mGraininess);

                params.put("graininess", mT, mET);
            }


            // The key name is lowercase "lightsensation", unlike the field.
            if (!Float.isNaN(mLightSensation) || !Float.isNaN(end.mLightSensation)) {
                float mT = Float.isNaN(mLightSensation) ? 0f : mLightSensation;
                float mET = Float.isNaN(end.mLightSensation) ? 0f : end.mLightSensation;
                params.put("lightsensation", mT, mET);
            }

            // Fade goes out under the key "fadeColor".
            if (!Float.isNaN(mFade) || !Float.isNaN(end.mFade)) {
                float mT = Float.isNaN(mFade) ? 0f : mFade;
                float mET = Float.isNaN(end.mFade) ? 0f : end.mFade;
                params.put("fadeColor", mT, mET);
            }
            if (!Float.isNaN(mFeatherX) || !Float.isNaN(end.mFeatherX)) {
                float f0 = Float.isNaN(mFeatherX) ? 0f : mFeatherX;
                float f1 = Float.isNaN(end.mFeatherX) ? 0f : end.mFeatherX;
                params.put("feather", f0, f1);
            }

            if (!Float.isNaN(mSharpenValue) || !Float.isNaN(end.mSharpenValue)) {
                float f0 = Float.isNaN(mSharpenValue) ? 0f : mSharpenValue;
                float f1 = Float.isNaN(end.mSharpenValue) ? 0f : end.mSharpenValue;
                params.put("sharpen", f0, f1);
            }


            // Only this frame's path is used, and end's path is never read. It goes out only for
            // the two ids below, under a different key for each.
            if (!TextUtils.isEmpty(mFilterFilePath)) {
                if (getId() == 65537) {
                    params.put("lookupfilterpath", mFilterFilePath);

                } else if (getId() == 65538) {
                    params.put("path_resource", mFilterFilePath);

                }
            }
            // This integer comes from this frame alone and is not paired with end's value.
            if (getId() == 65560) {
                params.put("default", mDefaultIntegerValue);
            }
            // An unset default falls back to 1f, as contrast does.
            if (!Float.isNaN(mDefaultValue) || !Float.isNaN(end.mDefaultValue)) {
                float f0 = Float.isNaN(mDefaultValue) ? 1f : mDefaultValue;
                float f1 = Float.isNaN(end.mDefaultValue) ? 1f : end.mDefaultValue;
                params.put("default", f0, f1);
            }
            // Only this frame's default is tested here, not end's. When it is NaN and the mapped
            // id matches, the id becomes 0 even if end sets a default.
            if (params.id == 65553
                    && Float.isNaN(mDefaultValue)) {
                params.id = 0;
            }
        }
        return params;
    }

    public void readFromParcel(Parcel in) {
        // The start position is saved because the tag check consumes a string, and untagged data
        // must be rewound to its first byte.
        int dp = in.dataPosition();
        // Data without the version tag starts directly with the base fields
        if (VER_TAG.equals(in.readString())) {
            int tVer = in.readInt();
            // Blocks are read from the highest version down, in the order writeToParcel writes
            // them. Data tagged with version 7, for instance, skips the light/shadow and HSL
            // blocks and begins at mVibrance. No block is gated by version 3.
            if (tVer >= 9) {
                lightMode = in.readInt();
                lightValue = in.readFloat();
                shadowMode = in.readInt();
                shadowValue = in.readFloat();
            }

            if (tVer >= 8) {
                mHslRed = in.readParcelable(RectF.class.getClassLoader());
                mHslOrange = in.readParcelable(RectF.class.getClassLoader());
                mHslYellow = in.readParcelable(RectF.class.getClassLoader());

                mHslGreen = in.readParcelable(RectF.class.getClassLoader());
                mHslBlue = in.readParcelable(RectF.class.getClassLoader());
                mHslPurple = in.readParcelable(RectF.class.getClassLoader());
                mHslMagenta = in.readParcelable(RectF.class.getClassLoader());
            }
            if (tVer >= 7) {
                mVibrance = in.readFloat();
            }

            if (tVer >= 6) {
                atTime = in.readFloat();
            }

            if (tVer >= 5) {
                mGraininess = in.readFloat();
                mLightSensation = in.readFloat();
                mFade = in.readFloat();
            }
            if (tVer >= 4) {
                mTintValue = in.readFloat();
                mShadowsValue = in.readFloat();
                mHighlightsValue = in.readFloat();
            }

            if (tVer >= 2) {
                mDefaultIntegerValue = in.readInt();
            }

            if (tVer >= 1) {
                mSharpenValue = in.readFloat();
            }
        } else {
            // For untagged data, the rewind makes mId come from the first position, and every
            // version-gated field keeps its current value.
            in.setDataPosition(dp);
        }

        // Base fields come last for both tagged and untagged data, so this block must stay at the
        // end of writeToParcel.
        mId = in.readInt();
        mBrightness = in.readFloat();
        mExposure = in.readFloat();
        mContrast = in.readFloat();
        mSaturation = in.readFloat();
        mTemperature = in.readFloat();
        mDefaultValue = in.readFloat();
        mFilterFilePath = in.readString();
        mFeatherX = in.readFloat();
    }


    /**
     * Used only by copy. The base no-arg constructor runs and the HSL rects come from the field
     * initializers, which copy then fills.
     */
    private VisualFilterConfigKeyFrame() {

    }

    /**
     * Copies every field the parcel carries. The HSL rects are copied by value through RectF.set,
     * so the copy shares no rect with this frame and later setHsl calls on either frame leave the
     * other unchanged.
     */
    public VisualFilterConfigKeyFrame copy() {
        VisualFilterConfigKeyFrame visualFilterConfigKeyFrame = new VisualFilterConfigKeyFrame();
        visualFilterConfigKeyFrame.mId = mId;
        visualFilterConfigKeyFrame.mDefaultValue = mDefaultValue;
        visualFilterConfigKeyFrame.mBrightness = mBrightness;
        visualFilterConfigKeyFrame.mExposure = mExposure;
        visualFilterConfigKeyFrame.mContrast = mContrast;
        visualFilterConfigKeyFrame.mSaturation = mSaturation;
        visualFilterConfigKeyFrame.mVibrance = mVibrance;
        visualFilterConfigKeyFrame.mTemperature = mTemperature;
        visualFilterConfigKeyFrame.mSharpenValue = mSharpenValue;
        visualFilterConfigKeyFrame.mFilterFilePath = mFilterFilePath;
        visualFilterConfigKeyFrame.mFeatherX = mFeatherX;
        visualFilterConfigKeyFrame.mDefaultIntegerValue = mDefaultIntegerValue;
        visualFilterConfigKeyFrame.mTintValue = mTintValue;
        visualFilterConfigKeyFrame.mHighlightsValue = mHighlightsValue;
        visualFilterConfigKeyFrame.mShadowsValue = mShadowsValue;
        visualFilterConfigKeyFrame.mGraininess = mGraininess;
        visualFilterConfigKeyFrame.mLightSensation = mLightSensation;
        visualFilterConfigKeyFrame.mFade = mFade;
        visualFilterConfigKeyFrame.atTime = atTime;
        visualFilterConfigKeyFrame.mHslRed.set(mHslRed);
        visualFilterConfigKeyFrame.mHslOrange.set(mHslOrange);
        visualFilterConfigKeyFrame.mHslYellow.set(mHslYellow);
        visualFilterConfigKeyFrame.mHslGreen.set(mHslGreen);
        visualFilterConfigKeyFrame.mHslBlue.set(mHslBlue);
        visualFilterConfigKeyFrame.mHslPurple.set(mHslPurple);
        visualFilterConfigKeyFrame.mHslMagenta.set(mHslMagenta);
        visualFilterConfigKeyFrame.lightMode = lightMode;
        visualFilterConfigKeyFrame.lightValue = lightValue;
        visualFilterConfigKeyFrame.shadowMode = shadowMode;
        visualFilterConfigKeyFrame.shadowValue = shadowValue;

        return visualFilterConfigKeyFrame;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public float getAtTime() {
        return atTime;
    }

    /**
     * The HSL getters return the live rect, so changing it changes this frame and what build
     * writes for id 66070.
     */
    public RectF getHslBlue() {
        return mHslBlue;
    }

    public RectF getHslGreen() {
        return mHslGreen;
    }

    public RectF getHslMagenta() {
        return mHslMagenta;
    }

    public RectF getHslOrange() {
        return mHslOrange;
    }

    public RectF getHslPurple() {
        return mHslPurple;
    }

    public RectF getHslRed() {
        return mHslRed;
    }

    public RectF getHslYellow() {
        return mHslYellow;
    }

    /**
     * 获取亮度模式
     */
    public int getLightMode() {
        return lightMode;
    }

    /**
     * 获取亮度值
     */
    public float getLightValue() {
        return lightValue;
    }

    /**
     * 获取阴影模式
     */
    public int getShadowMode() {
        return shadowMode;
    }

    /**
     * 获取阴影值
     */
    public float getShadowValue() {
        return shadowValue;
    }

    public void setAtTime(float atTime) {
        this.atTime = atTime;
    }

    /**
     * Writes into the existing rect rather than replacing it, and returns this so several colour
     * setters can be chained.
     */
    public VisualFilterConfigKeyFrame setHslBlue(float hi, float satValue, float lusValue) {
        mHslBlue.set(hi, satValue, lusValue, 0);
        return this;
    }


    public VisualFilterConfigKeyFrame setHslGreen(float hi, float satValue, float lusValue) {
        mHslGreen.set(hi, satValue, lusValue, 0);
        return this;
    }

    public VisualFilterConfigKeyFrame setHslMagenta(float hi, float satValue, float lusValue) {
        mHslMagenta.set(hi, satValue, lusValue, 0);
        return this;
    }

    public VisualFilterConfigKeyFrame setHslOrange(float hi, float satValue, float lusValue) {
        mHslOrange.set(hi, satValue, lusValue, 0);
        return this;
    }

    public VisualFilterConfigKeyFrame setHslPurple(float hi, float satValue, float lusValue) {
        mHslPurple.set(hi, satValue, lusValue, 0);
        return this;
    }

    public VisualFilterConfigKeyFrame setHslRed(float hi, float satValue, float lusValue) {
        mHslRed.set(hi, satValue, lusValue, 0);
        return this;
    }

    public VisualFilterConfigKeyFrame setHslYellow(float hi, float satValue, float lusValue) {
        mHslYellow.set(hi, satValue, lusValue, 0);
        return this;
    }

    /**
     * 设置亮度模式
     */
    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    /**
     * 设置亮度值
     */
    public void setLightValue(float lightValue) {
        this.lightValue = lightValue;
    }

    /**
     * Copies the base-class settings from any config, leaving atTime, the HSL rects and the light
     * and shadow values as they were. Only exposure goes through a setter; graininess is read from
     * the field directly.
     */
    public void setParam(BaseVisualFilterConfig filterConfig) {
        mId = filterConfig.getId();
        mDefaultValue = filterConfig.getDefaultValue();
        mBrightness = filterConfig.getBrightness();
        setExposure(filterConfig.getExposure());
        mContrast = filterConfig.getContrast();
        mSaturation = filterConfig.getSaturation();
        mVibrance = filterConfig.getVibrance();
        mTemperature = filterConfig.getTemperature();
        mSharpenValue = filterConfig.getSharpen();
        mFilterFilePath = filterConfig.getFilterFilePath();
        mFeatherX = filterConfig.getFeatherX();
        mDefaultIntegerValue = filterConfig.getDefaultIntegerValue();
        mTintValue = filterConfig.getTint();
        mHighlightsValue = filterConfig.getHighlights();
        mShadowsValue = filterConfig.getShadows();
        mGraininess = filterConfig.mGraininess;
        mLightSensation = filterConfig.getLightSensation();
        mFade = filterConfig.getFade();

    }

    /**
     * 设置阴影模式
     */
    public void setShadowMode(int shadowMode) {
        this.shadowMode = shadowMode;
    }


    /**
     * 设置阴影值
     */
    public void setShadowValue(float shadowValue) {
        this.shadowValue = shadowValue;
    }


    @Override
    public String toString() {
        // hashCode is included so frames with equal settings can still be told apart in logs.
        return "VisualFilterConfigKeyFrame{" +
                "atTime=" + atTime +
                ", hash=" + hashCode() +
                ", super=" + super.toString() +
                ", lightMode=" + lightMode +
                ", lightValue=" + lightValue +
                ", shadowMode=" + shadowMode +
                ", shadowValue=" + shadowValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel exactly: the tag, then VER, then the version blocks
        // from 9 down to 1, then the base fields that untagged data also holds.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(lightMode);
        dest.writeFloat(lightValue);
        dest.writeInt(shadowMode);
        dest.writeFloat(shadowValue);
        dest.writeParcelable(mHslRed, flags);
        dest.writeParcelable(mHslOrange, flags);
        dest.writeParcelable(mHslYellow, flags);
        dest.writeParcelable(mHslGreen, flags);
        dest.writeParcelable(mHslBlue, flags);
        dest.writeParcelable(mHslPurple, flags);
        dest.writeParcelable(mHslMagenta, flags);
        dest.writeFloat(mVibrance);
        dest.writeFloat(atTime);
        dest.writeFloat(mGraininess);
        dest.writeFloat(mLightSensation);
        dest.writeFloat(mFade);
        dest.writeFloat(mTintValue);
        dest.writeFloat(mShadowsValue);
        dest.writeFloat(mHighlightsValue);
        dest.writeInt(mDefaultIntegerValue);
        dest.writeFloat(mSharpenValue);

        // This is the base block, which readFromParcel reads last on both the tagged and the
        // untagged path.
        dest.writeInt(mId);
        dest.writeFloat(mBrightness);
        dest.writeFloat(mExposure);
        dest.writeFloat(mContrast);
        dest.writeFloat(mSaturation);
        dest.writeFloat(mTemperature);
        dest.writeFloat(mDefaultValue);
        dest.writeString(mFilterFilePath);
        dest.writeFloat(mFeatherX);
    }

}
