package com.alvaza.models;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 转场效果
 */
@Keep
public final class Transition implements Parcelable {
    /**
     * 转场类型
     */
    private TransitionType mType;
    /**
     * 转场滤镜编号
     */
    private int nFilterId = -1;

    /**
     * 转场时间设置，单位：s.
     */
    private float mDuration = 1.0f;
    /**
     * 转场标题
     */
    private String mTitle;
    /**
     * 转场[灰度动画地址]
     */
    private String mGrayAlphaPath;
    /**
     * 是否错误,请勿修改该值，仅用于SDK内部使用。
     */
    private boolean mIsError = false;
    /**
     * 是否首尾互换添加转场
     */
    private boolean mReverse = false;

    /**
     * 转场的对象。该属性可自定义存放一些用户的数据。
     * <br/>
     * The transformed object. This property can customize the storage of some user data.
     */
    private Object mTag;

    /**
     * Written in place of the type ordinal when the type is null, and read back as a null type.
     */
    public static final int Unknown = -1;

    /**
     * Leading string that marks the tagged parcel layout. A parcel that starts without it is read
     * in the older layout.
     */
    private static final String VER_TAG = "190220Transition";
    private static final int VER = 1;
    /**
     * Written before mTag to say how, or whether, the tag follows.
     */
    private static final int TAG_PARCEL = -200;
    private static final int TAG_SERIALIZABLE = -201;
    private static final int TAG_OTHER = -202;

    /**
     * 通过{@link TransitionType}构造转场
     *
     * @param type 选择一个转场类型
     */
    public Transition(TransitionType type) {
        this.mType = type;
    }

    /**
     * Not written to the parcel and not carried by copy(), so shader parameters are lost on both
     * paths.
     */
    private HashMap<String, Object> param = new HashMap<>();

    /**
     * 向参数列表添加一个转场动画Shader所需的int型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value Int型参数值
     * @return {@link Transition}
     */
    public Transition put(String key, int value) {
        // All put overloads share one map keyed by name. A later put with the same key replaces
        // the value even if its type differs.
        param.put(key, value);
        return this;
    }

    /**
     * 向参数列表添加一个转场动画Shader所需的浮点数型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value 浮点数型参数值
     * @return {@link Transition}
     */
    @SuppressWarnings("UnusedReturnValue")
    public Transition put(String key, float value) {
        param.put(key, value);
        return this;
    }

    /**
     * 向参数列表添加一个转场动画Shader所需的Point型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value Point型参数值
     * @return {@link Transition}
     */
    public Transition put(String key, Point value) {
        param.put(key, value);
        return this;
    }

    /**
     * 向参数列表添加一个转场动画Shader所需的PointF型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value PointF型参数值
     * @return {@link Transition}
     */
    public Transition put(String key, PointF value) {
        param.put(key, value);
        return this;
    }

    /**
     * 向参数列表添加一个转场动画Shader所需的Rect型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value Rect型参数值
     * @return {@link Transition}
     */
    public Transition put(String key, Rect value) {
        param.put(key, value);
        return this;
    }

    /**
     * 向参数列表添加一个转场动画Shader所需的RectF型参数，已存在则覆盖
     *
     * @param key   参数key
     * @param value RectF型参数值
     * @return {@link Transition}
     */
    public Transition put(String key, RectF value) {
        param.put(key, value);
        return this;
    }

    /**
     * 传入一种转场类型，并指定一个灰度图的资源路径，使用灰度图的灰度作为转场动画中的透明度梯度。
     *
     * @param type         选择一种转场类型
     * @param grayAlphaUrl 一个灰度图的路径
     * @see TransitionType
     */
    public Transition(TransitionType type, String grayAlphaUrl) {
        this.mType = type;
        this.mGrayAlphaPath = grayAlphaUrl;
    }

    /**
     * 由Filter类型FilterId来构造一个转场,内部自动设置成使用[#TRANSITION_CUSTOM_FILTER_ID]
     *
     * @param filterId FilterId
     */
    public Transition(int filterId) {
        // A filter id always switches the type to TRANSITION_CUSTOM_FILTER_ID.
        this.nFilterId = filterId;
        this.mType = TransitionType.TRANSITION_CUSTOM_FILTER_ID;
    }

    private Transition() {
    }

    /**
     * 构造方法
     *
     * @param src 源
     */
    public Transition(Parcel src) {
        // Remember the start so an untagged parcel can be rewound and its first string read as the
        // title.
        int pos = src.dataPosition();
        if (VER_TAG.equals(src.readString())) {
            // The layout version is read to keep the position in step, but its value is not used.
            src.readInt();
            this.nFilterId = src.readInt();
            int tag = src.readInt();
            if (tag == TAG_PARCEL) {
                // A Parcelable tag is restored with this class's class loader.
                mTag = src.readParcelable(getClass().getClassLoader());
            } else if (tag == TAG_SERIALIZABLE) {
                mTag = src.readSerializable();
            } else {
                // TAG_OTHER means the tag was neither Parcelable nor Serializable and was not
                // written, so it comes back as null.
                mTag = null;
            }
        } else {
            src.setDataPosition(pos);
        }
        this.mTitle = src.readString();
        int type = src.readInt();
        // The type travels as its enum ordinal. Reordering TransitionType changes what stored
        // parcels decode to, and an ordinal past the end throws.
        this.mType = type != Transition.Unknown ? TransitionType.values()[type] : null;
        this.mGrayAlphaPath = src.readString();
        this.mDuration = src.readFloat();
    }

    /**
     * 复制
     *
     * @return 返回当前对象的复制，不包含param参数
     */
    public Transition copy() {
        // The tag object is shared, not duplicated. param and the error flag are not carried over.
        Transition cap = new Transition(getType());
        cap.setTitle(getTitle());
        cap.setGrayAlphaPath(getGrayAlphaPath());
        cap.setFilterId(getFilterId());
        cap.setDuration(getDuration());
        cap.setTag(getTag());
        cap.setType(getType());
        cap.setReverse(isReverse());
        return cap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取转场时长
     *
     * @return 转场时长，单位：s
     */
    public float getDuration() {
        return mDuration;
    }

    /**
     * 获取当前转场的滤镜编号
     *
     * @return 滤镜编号
     */
    public int getFilterId() {
        return nFilterId;
    }

    /**
     * 获取转场的灰度透明图路径
     */
    public String getGrayAlphaPath() {
        return mGrayAlphaPath;
    }

    /**
     * 获取当前转场特用参数集合
     *
     * @return 参数集合,不可为Null
     */
    public final HashMap<String, Object> getParameter() {
        // Returns the live map, so changes made through it change this transition.
        return param;
    }

    /**
     * 获取转场指定的对象
     *
     * @return 返回标签，默认为空null
     * @see #setTag(Object)
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 标题
     *
     * @return 转场名称
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取转场的类型
     *
     * @return {@link TransitionType}
     */
    @SuppressWarnings("unused")
    public TransitionType getType() {
        return mType;
    }

    public boolean isIsError() {
        return mIsError;
    }

    /**
     * 是否首尾互换添加转场
     *
     * @return boolean
     */
    public boolean isReverse() {
        return mReverse;
    }


    /**
     * 删除对应key字段
     *
     * @param key 对应key
     */
    public void remove(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)){
            param.remove(key);
        }
    }


    /**
     * 设置转场时长
     * <br/>
     * Set the transition duration
     *
     * @param duration 转场时长
     */
    @SuppressWarnings("unused")
    public Transition setDuration(float duration) {
        mDuration = duration;
        return this;
    }

    /**
     * 设置要转场的滤镜编号
     * <br/>
     * Sets the transformed filter number
     *
     * @param id 滤镜编号
     */
    @SuppressWarnings("all")
    public void setFilterId(int id) {
        this.nFilterId = id;
    }

    /**
     * 传入一个灰度图的资源路径，使用灰度图的灰度作为转场动画中的透明度梯度。
     * <br/>
     * <p>a gray image path to set transition alpha.
     *
     * @param url 图片路径
     * @return Transition
     */
    public Transition setGrayAlphaPath(String url) {
        this.mGrayAlphaPath = url;
        return this;
    }

    /**
     * 是否错误 开发勿用
     *
     * @param mIsError bool
     */
    public void setIsError(boolean mIsError) {
        this.mIsError = mIsError;
    }

    /**
     * 设置是否首尾互换添加转场
     *
     * @param filter boolean
     */
    @SuppressWarnings("unused")
    public Transition setReverse(boolean filter) {
        mReverse = filter;
        return this;
    }

    /**
     * 指定一个对象，该属性可自定义存放一些用户的数据。
     * 如需存储 <code>Parcelable</code> 或者 <code>Serializable</code> 派生类型, {@link Transition}将会保存/恢复这个对象.
     *
     * @param obj 要存储的对象
     * @see #getTag()
     */
    @SuppressWarnings("all")
    public void setTag(Object obj) {
        this.mTag = obj;
    }

    /**
     * 设置转场名字标识
     * <br/>
     * set title
     *
     * @param title 标题名称
     */
    public Transition setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * 设置要转场的动画类型
     * <br/>
     * set transition type
     */
    public Transition setType(TransitionType iconType) {
        this.mType = iconType;
        return this;
    }


    @Override
    public String toString() {
        return "Transition{" +
                "mTitle='" + mTitle + '\'' +
                ", mType=" + mType +
                ", mGrayAlphaPath='" + mGrayAlphaPath + '\'' +
                ", mDuration=" + mDuration +
                ", nFilterId=" + nFilterId +
                ", mTag=" + mTag +
                ", param=" + param +
                '}';
    }

    /**
     * Field order here must match the Parcel constructor. mReverse, mIsError and param are not
     * written, so they return to their defaults after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(this.nFilterId);
        // Parcelable is checked first, so a tag that is both Parcelable and Serializable takes the
        // Parcelable path.
        if (mTag instanceof Parcelable) {
            dest.writeInt(TAG_PARCEL);
            dest.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {
            dest.writeInt(TAG_SERIALIZABLE);
            dest.writeSerializable((Serializable) mTag);
        } else {
            dest.writeInt(TAG_OTHER);
        }
        dest.writeString(this.mTitle);
        dest.writeInt(this.mType == null ? Transition.Unknown : this.mType.ordinal());
        dest.writeString(this.mGrayAlphaPath);
        dest.writeFloat(this.mDuration);
    }

    public static final Parcelable.Creator<Transition> CREATOR = new Parcelable.Creator<Transition>() {
        @Override
        public Transition createFromParcel(Parcel source) {
            return new Transition(source);
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };
}
