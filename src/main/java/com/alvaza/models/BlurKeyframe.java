/*
 * Holds one blur keyframe (blur type, center point, intensity, inner radius and time) with setters
 * that clamp the center, the intensity and the inner radius to 0..1. build() pairs this keyframe's
 * values with another keyframe's to produce a VisualM.EffectParams, choosing the effect id and the
 * parameters from the blur type. As a Parcelable, its Parcel constructor reads the fields in the
 * order writeToParcel writes them and routes the center through the clamping setter.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * 模糊关键帧数据
 */
public class BlurKeyframe implements Parcelable {
    private VisualFilterConfig.BlurConfig.BlurType blurType;
    /**
     * Final and changed in place by setCenterPointF. getCenterPointF returns this same instance,
     * so changes made through it bypass the clamping.
     */
    private final PointF centerPointF = new PointF(0.5f, 0.5f);
    private float intensity = 0.1f;
    private float innerRadius = 0f;
    private float atTime;

    public BlurKeyframe(VisualFilterConfig.BlurConfig.BlurType mType) {
        blurType = mType;
    }

    /**
     * 模糊中心点位置
     *
     * @param centerPointF 百分占比
     * @return 返回 当前数据
     */
    public BlurKeyframe setCenterPointF(PointF centerPointF) {
        return setCenterPointF(centerPointF.x, centerPointF.y);
    }

    /**
     * 模糊中心点位置
     * @param pointX 百分比 X轴的占比
     * @param pointY 百分比 Y轴的占比
     * @return 返回 当前数据
     */
    public BlurKeyframe setCenterPointF(float pointX, float pointY) {
        // Example: (1.4, -0.2) is stored as (1, 0).
        pointX = Math.max(0, Math.min(1, pointX));
        pointY = Math.max(0, Math.min(1, pointY));
        this.centerPointF.set(pointX, pointY);
        return this;
    }

    public BlurKeyframe(Parcel in) {
        int mInt = in.readInt();
        // -1 stands for a null blur type, matching writeToParcel.
        blurType = mInt == -1 ? null : VisualFilterConfig.BlurConfig.BlurType.values()[mInt];
        // The point must be present; a null read would throw at pointf.x.
        PointF pointf = in.readParcelable(PointF.class.getClassLoader());
        setCenterPointF(pointf.x, pointf.y);
        intensity = in.readFloat();
        innerRadius = in.readFloat();
        atTime = in.readFloat();
    }

    /**
     * Each put pairs this keyframe's value with the value from mBlurKeyframe, which must be
     * non-null because its intensity and center are always read. GAUSSIAN sets only its id and
     * sends no innerRadius. RADIAL sends 0 for both ends, and any other type, including null,
     * sends both inner radii.
     */
    public VisualM.EffectParams build(BlurKeyframe mBlurKeyframe) {
        VisualM.EffectParams mParams = new VisualM.EffectParams();
        if(blurType == VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN) {
            mParams.id = 65548;
        } else {
            if(blurType == VisualFilterConfig.BlurConfig.BlurType.RADIAL) {
                mParams.put("innerRadius", 0, 0);
            } else {
                mParams.put("innerRadius", innerRadius, mBlurKeyframe.innerRadius);
            }
            mParams.id = 65563;
        }
        // The intensity is sent under both "default" and "strength".
        mParams.put("default", intensity, mBlurKeyframe.intensity);
        mParams.put("center", centerPointF, mBlurKeyframe.centerPointF);
        mParams.put("strength", intensity, mBlurKeyframe.intensity);
        return mParams;
    }

    /**
     * 拷贝对象,返回新的
     * @return 拷贝得到的新的 BlurKeyframe 图层
     */
    public BlurKeyframe copy() {
        BlurKeyframe mBlurKeyframe = new BlurKeyframe(blurType);
        // Goes through the clamping setters; the values are already in range, so they pass
        // unchanged.
        mBlurKeyframe.setCenterPointF(centerPointF)
                .setInnerRadius(innerRadius)
                .setIntensity(intensity)
                .setAtTime(atTime);
        return mBlurKeyframe;
    }

    public static final Creator<BlurKeyframe> CREATOR = new Creator<BlurKeyframe>() {
        @Override
        public BlurKeyframe createFromParcel(Parcel in) {
            return new BlurKeyframe(in);
        }

        @Override
        public BlurKeyframe[] newArray(int size) {
            return new BlurKeyframe[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blurType == null ? -1 : blurType.ordinal());
        dest.writeParcelable(centerPointF, flags);
        dest.writeFloat(intensity);
        dest.writeFloat(innerRadius);
        dest.writeFloat(atTime);
    }

    /**
     * 获取模糊类型
     *
     * @return blur type
     */
    public VisualFilterConfig.BlurConfig.BlurType getBlurType() {
        return blurType;
    }

    /**
     * 设置模糊类型
     *
     * @param mType type
     * @return mBlurKeyframe
     */
    public BlurKeyframe setBlurType(VisualFilterConfig.BlurConfig.BlurType mType) {
        blurType = mType;
        return this;
    }

    /**
     * 设置最里部，中心处无模糊区域比例(百分比 0-1)
     *
     * @param rect 无模糊区域比例, 取值 0-1
     * @return BlurKeyframe
     */
    public BlurKeyframe setInnerRadius(float rect) {
        rect = Math.max(0, Math.min(1, rect));
        innerRadius = rect;
        return this;
    }

    /**
     * 模糊中心点位置
     *
     * @return PointF
     */
    public PointF getCenterPointF() {
        return centerPointF;
    }

    /**
     * 模糊百分比
     *
     * @return blur
     */
    public float getIntensity() {
        return intensity;
    }

    /**
     * 设置模糊强度
     *
     * @param blur such as 0.1
     * @return BlurKeyframe
     */
    public BlurKeyframe setIntensity(float blur) {
        blur = Math.max(0, Math.min(1, blur));
        intensity = blur;
        return this;
    }

    /**
     * 模糊内部区域
     * @return value 取值  0-1
     */
    public float getInnerRadius() {
        return innerRadius;
    }

    /**
     * 模糊应用在时间戳
     * @param atTime at time
     * @return mBlurKeyframe
     */
    public BlurKeyframe setAtTime(float atTime) {
        this.atTime = atTime;
        return this;
    }

    public float getAtTime() {
        return atTime;
    }
}
