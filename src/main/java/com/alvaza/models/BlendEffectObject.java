/*
 * Describes one blended picture-in-picture layer: two media paths, a blend type, a timeline
 * placement, a trim range, a chroma color, a mask clip direction and playback options. These are
 * filled in by the constructors and the chainable setters. It moves between processes as a
 * Parcelable: writeToParcel emits a tagged, versioned header before the body, and the Parcel
 * constructor reads either that layout or an untagged body on its own. copy() duplicates the
 * fields through the two-argument constructor. getDuration() can fall back to probing the media,
 * and isForceSWDecoder() lets a global flag override the per-object setting.
 */
package com.alvaza.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * 动态画中画对象
 */
@Keep
public class BlendEffectObject implements Parcelable {
    /**
     * Written right after VER_TAG. The Parcel constructor reads the trim values from version 2,
     * the chroma color from version 1, and the clip type plus the software-decoder flag from
     * version 3, so raising this needs a matching branch there.
     */
    private static final int VER = 3;
    /**
     * Marker string written first in every parcel; if the first string read does not equal it, the
     * reader rewinds and treats the data as the untagged body layout.
     */
    private static final String VER_TAG = "191218BlendObj";
    private static final String TAG = "BlendEffectObject";
    /**
     * 遮罩素材路径
     */
    private String mMediaPath;
    /**
     * 主要内容素材路径
     */
    private String mMaskMediaPath;

    /**
     * Parcelled as its ordinal, with -1 meaning null, so reordering the enum constants changes
     * what existing parcels decode to.
     */
    private EffectObjectType mEffectObjectType;

    /**
     * Timeline range used by getDuration(); when the difference is zero, negative or NaN, the
     * duration is taken from the media instead.
     */
    private float mTimelineFrom = 0, mTimelineTo = 0,
            //截取的时间
            mTrimStart = 0, mTrimEnd = 0;

    private boolean isRepeat;//是否重复
    private String mFilterType = "video";
    /**
     * Not written by writeToParcel nor copied by copy(), so its value is lost on both.
     */
    public transient Object tag;
    private int mFPS;
    private float width, height;

    /**
     * Defaults to opaque green and is kept as a packed ARGB int.
     */
    private int mChromaColor = Color.GREEN;
    private boolean mForceSWDecoder;
    /**
     * Parcelled as its ordinal, -1 for null; the two-argument constructor sets MASK_CLIP_LR.
     */
    private EffectMaskClipType mMaskClipType;

    /**
     * 动态画中画效果对象
     *
     * @param mediaPath 素材路径
     * @param type      画中画对照类型
     */

    public BlendEffectObject(String mediaPath, EffectObjectType type) {
        // Defaults the clip direction to left/right.
        this(mediaPath, type, EffectMaskClipType.MASK_CLIP_LR);
    }

    /**
     * 动态画中画效果对象
     *
     * @param mediaPath 素材路径
     * @param type      画中画混合类型
     * @param clipType  遮罩裁剪方式,方便设置主播在上还是下,或者左右
     */
    public BlendEffectObject(String mediaPath, EffectObjectType type, EffectMaskClipType clipType) {

        setMediaPath(mediaPath);
        mEffectObjectType = type;
        mMaskClipType = clipType;
    }

    public BlendEffectObject(Parcel in) {
        // Remembered so the read position can be restored when no version tag is present.
        int position = in.dataPosition();
        // Example: a parcel from writeToParcel starts with VER_TAG and 3, so all three versioned
        // branches run. In a parcel lacking the tag, the first string is read as the tag, fails
        // the comparison, and the position is rewound.
        if (VER_TAG.equals(in.readString())) {
            int version = in.readInt();
            // The header must be read in the order writeToParcel writes it: trim start, trim end,
            // chroma color, then clip type and forced software decoding.
            if (version >= 2) {
                mTrimStart = in.readFloat();
                mTrimEnd = in.readFloat();
            }
            if (version >= 1) {
                mChromaColor = in.readInt();
            }
            if (version >= 3) {
                int clipIndex = in.readInt();
                // Any index other than -1 is used directly, so a value outside the enum's range
                // throws ArrayIndexOutOfBoundsException.
                mMaskClipType = clipIndex == -1 ? null : EffectMaskClipType.values()[clipIndex];
                mForceSWDecoder = in.readByte() != 0;
            }
        } else {
            // Rewinds past the string just consumed so mMediaPath is read from the start of the
            // body.
            in.setDataPosition(position);
        }
        // Body fields follow in the same order as the second half of writeToParcel.
        mMediaPath = in.readString();
        mMaskMediaPath = in.readString();
        int typeIndex = in.readInt();
        mEffectObjectType = typeIndex == -1 ? null : EffectObjectType.values()[typeIndex];
        mTimelineFrom = in.readFloat();
        mTimelineTo = in.readFloat();
        isRepeat = in.readByte() != 0;
        mFilterType = in.readString();
        mFPS = in.readInt();
        width = in.readFloat();
        height = in.readFloat();
    }

    /**
     * 拷贝新的对象
     */
    public BlendEffectObject copy() {
        // Built through the two-argument constructor, which sets MASK_CLIP_LR before the clip type
        // is overwritten below.
        BlendEffectObject mBlendEffectObject = new BlendEffectObject(mMediaPath, mEffectObjectType);
        mBlendEffectObject.mMaskMediaPath = mMaskMediaPath;
        mBlendEffectObject.mTimelineFrom = mTimelineFrom;
        mBlendEffectObject.mTimelineTo = mTimelineTo;
        mBlendEffectObject.mTrimStart = mTrimStart;
        mBlendEffectObject.mTrimEnd = mTrimEnd;
        mBlendEffectObject.isRepeat = isRepeat;
        mBlendEffectObject.mFilterType = mFilterType;
        mBlendEffectObject.mFPS = mFPS;
        mBlendEffectObject.width = width;
        mBlendEffectObject.height = height;
        mBlendEffectObject.mChromaColor = mChromaColor;
        mBlendEffectObject.mMaskClipType = mMaskClipType;
        return mBlendEffectObject;
    }

    /**
     * Delegates to the Parcel constructor, so both the tagged and the untagged layouts are
     * accepted.
     */
    public static final Creator<BlendEffectObject> CREATOR = new Creator<BlendEffectObject>() {
        @Override
        public BlendEffectObject createFromParcel(Parcel in) {
            return new BlendEffectObject(in);
        }

        @Override
        public BlendEffectObject[] newArray(int size) {
            return new BlendEffectObject[size];
        }
    };

    /**
     * 动态画中画对照类型
     */
    public enum EffectObjectType {
        /**变成从图片中间透出主要内容*/
        SCREEN,
        /**输入的遮罩素材路径(能抠像的,抠像后直接成为画中画效果),调用 {@link #setMaskMediaPath(String)}*/
        MASK,
        /**调用 {@link #setChromaColor(int)}设置颜色透出主要内容*/
        CHROMA,
    }

    /**
     * 去除不需要部分的位置
     * 比如 素材为 绿幕上面是 美女,那边 选择的时候CLIP_LEFT_TO_RIGHT,从 左边到右边 则是 美女部分会被裁掉,根据实际情况设置
     */
    public enum EffectMaskClipType {
        /**遮罩去除左右两边,留下中间部分(美女部分)*/
        MASK_CLIP_LR,
        /**遮罩去除上下两边,留下中间部分(美女部分)*/
        MASK_CLIP_TB
    }

    /**
     * 返回画中画类型
     *
     * @return 画中画类型
     */
    public EffectObjectType getEffectObjectType() {
        return mEffectObjectType;
    }

    /**
     * 动态画中画对象,
     * {@link #getMediaPath()},和 {@link #getMaskMediaPath()}是不是相同的
     *
     * @return 是否相同
     */
    public boolean isSameMediaPath() {
        // A null or empty mask path counts as the same path, so a layer with only mMediaPath set
        // reports true.
        if (TextUtils.isEmpty(mMaskMediaPath))
            return true;
        // TextUtils.equals treats two nulls as equal and otherwise compares content.
        return TextUtils.equals(mMaskMediaPath, mMediaPath);
    }

    /**
     * 主要内容的素材路径,
     * 设置 mMaskMediaPath 为主要内容路径,base timeline时长
     *
     * @param path 主要内容的素材路径
     * @return 当前对象
     */
    public BlendEffectObject setMaskMediaPath(String path) {
        mMaskMediaPath = path;
        return this;
    }

    /**
     * 返回主要内容的素材路径
     *
     * @return 主要内容的素材路径
     */
    public String getMaskMediaPath() {
        return mMaskMediaPath;
    }

    /**
     * 返回 画中画叠加的 素材路径, 一般是视频格式,并且是有透明区域的
     *
     * @return 素材路径
     */
    public String getMediaPath() {
        return mMediaPath;
    }

    /**
     * 设置画中画叠加的 素材路径, 一般是视频格式,并且是有透明区域的 , 对应 main view
     *
     * @param mediaPath 素材路径
     */
    public BlendEffectObject setMediaPath(String mediaPath) {
        this.mMediaPath = mediaPath;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must precede the body and keep this order, because the Parcel constructor
        // reads the tag, then the version, then each versioned field before the body.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeInt(mChromaColor);
        // -1 encodes a null clip type, and the reader maps it back to null.
        dest.writeInt(mMaskClipType == null ? -1 : mMaskClipType.ordinal());
        // The flag is written as one byte; any nonzero byte reads back as true.
        dest.writeByte((byte) (mForceSWDecoder ? 1 : 0));
        dest.writeString(mMediaPath);
        dest.writeString(mMaskMediaPath);
        dest.writeInt(mEffectObjectType == null ? -1 : mEffectObjectType.ordinal());
        dest.writeFloat(mTimelineFrom);
        dest.writeFloat(mTimelineTo);
        dest.writeByte((byte) (isRepeat ? 1 : 0));
        dest.writeString(mFilterType);
        dest.writeInt(mFPS);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    /**
     * 设置到 timeline 的起始位置点位
     *
     * @param startTime 素材在timeline 起始时间
     * @param endTime   素材视频timeline 结束时间点
     */
    public void setTimelineRange(float startTime, float endTime) {
        mTimelineFrom = startTime;
        mTimelineTo = endTime;
    }

    /**
     * 在timeline 上的起始时间,可以调用这个配合 {@link CustomAnimationFilter } 等过滤器使用开始到结束效果
     */
    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    public float getTimelineTo() {
        return mTimelineTo;
    }

    /**
     * 在timeline 上的时长
     *
     * @return 时长
     */
    public float getDuration() {
        // Example: a timeline of 2 to 5 gives 3; a timeline of 5 to 5 gives 0, which triggers the
        // media fallback.
        float duration = mTimelineTo - mTimelineFrom;
        // When the range is unusable and mMediaPath is null or empty, the zero, negative or NaN
        // difference is returned as is; otherwise the value BaseVirtual.getMediaInfo returns for
        // that path replaces it.
        if(Float.isNaN(duration) || duration <= 0) {
            //时长无效时从素材获取
            if(!TextUtils.isEmpty(mMediaPath))
                duration = BaseVirtual.getMediaInfo(mMediaPath, null);
        }
        return duration;
    }

    /**
     * 设置素材截取时间
     *
     * @param startTime 开始截取时间
     * @param endTime   结束截取时间
     */
    public void setTimeRange(float startTime, float endTime) {
        // An inverted range is only logged; both values are still stored as given.
        if (startTime > endTime)
            LogUtil.w(TAG, "setTimeRange: trim error " + startTime + " <> " + endTime);
        this.mTrimStart = startTime;
        this.mTrimEnd = endTime;
    }

    /**
     * 素材的开始截取时间,有需要的话进行拖动
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * 素材的结束截取时间, 有需要的话 进行截取
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * 画中画素材播放完后,是否继续重复播放
     *
     * @param aRepeat true 继续重复播放, 否则为 false
     */
    public void setRepeat(boolean aRepeat) {
        isRepeat = aRepeat;
    }

    /**
     * 画中画是否重复播放
     *
     * @return 是否重复播放
     */
    public boolean isRepeat() {
        return isRepeat;
    }

    /**
     * 可以自定义 图片过滤类型 ,默认为 video
     *
     * @param type video
     */
    public void setFilterType(String type) {
        mFilterType = type;
    }

    public String getFilterType() {
        return mFilterType;
    }

    /**
     * 设置 图片过滤时长的速度
     *
     * @param fps such as 15
     */
    public void setFPS(int fps) {
        mFPS = fps;
    }

    public int getFPS() {
        return mFPS;
    }

    /**
     * 设置效果过滤的宽度
     *
     * @param width from 0% ~ 100% , 1 is 100%, 0.5 is 50%
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * 设置效果过滤的高度
     *
     * @param height from 0% ~ 100% , 1 is 100%, 0.5 is 50%
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "BlendEffectObject{" +
                "hash='" + hashCode() + '\'' +
                ",mMediaPath='" + mMediaPath + '\'' +
                ", mMaskMediaPath='" + mMaskMediaPath + '\'' +
                ", mEffectObjectType=" + mEffectObjectType +
                ", mTimelineFrom=" + mTimelineFrom +
                ", mTimelineTo=" + mTimelineTo +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", isRepeat=" + isRepeat +
                ", mFilterType='" + mFilterType + '\'' +
                '}';
    }

    /**
     * 设置需要 透出屏幕的颜色
     *
     * @param chromaColor 透出屏幕的颜色
     * @return 当前动态画中画对象
     */
    public BlendEffectObject setChromaColor(int chromaColor) {
        mChromaColor = chromaColor;
        return this;
    }

    /**
     * 获取需要 透出屏幕的颜色
     *
     * @return 返回需要透出的屏幕颜色值 such as : 0xff00ff00 green
     */
    public int getChromaColor() {
        return mChromaColor;
    }

    /**
     * 强制软解码,true 为软解码,否则为 false
     * @return 当前的
     */
    public BlendEffectObject setForceSWDecoder(boolean mForceSWDecoder) {
        this.mForceSWDecoder = mForceSWDecoder;
        return this;
    }

    public boolean isForceSWDecoder() {
        // The global CoreHelper flag takes precedence, so setForceSWDecoder(false) has no effect
        // while it is set.
        if(CoreHelper.isForceSWDecoder())
            return true;
        return mForceSWDecoder;
    }

    /**
     * 依靠{@link EffectMaskClipType}去处理, 包括本身抠像处理逻辑
     *
     * @return mask类型
     */
    public EffectMaskClipType getMaskClipType() {
        return mMaskClipType;
    }
}
