/*
 * Holds one timeline effect: a filter id or filter config, a start and end time, duration, speed,
 * uniform parameters, key frames, a single-play flag and a user tag. build turns these into
 * VisualM.EffectParams for the renderer, and copy and copyValue produce deep copies of the
 * parameters and key frames. writeToParcel writes a tagged, versioned layout. The Parcel
 * constructor reads it back, or rewinds to read an older layout that holds only the type and time
 * range. An internal segment attached through bindInternalObject is never parcelled and answers
 * getInsertAtImp.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.models.internal.EffectSource;
import com.alvaza.utils.MiscUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * effect属性
 */
@Keep
public class EffectInfo implements Parcelable, EffectResourceStore,
    Pip, EffectSource {
    private static final String TAG = "EffectInfo";

    public static final int Unknown = -1;

    /**
     * Defaults to 1 and may hold only values allowed by the EffectApplyRange annotation; it is
     * parcelled from version 3 onward.
     */
    @EffectApplyRange
    private int nApplyRange = 1;
    /**
     * Written after VER_TAG; the reader skips each group of fields whose version is above the
     * value it reads, so new fields must be written first and read under a higher version check.
     */
    private static final int VERSION = 8;
    private static final String VER_TAG = "181229EffectInfo";
    /**
     * Markers written before mTag that tell the reader whether a Parcelable, a Serializable or
     * nothing follows.
     */
    private static final int TAG_PARCEL = -200;
    private static final int TAG_SERIALIZABLE = -201;
    private static final int TAG_OTHER = -202;
    @Deprecated
    private EffectType mEffectType = EffectType.NONE;// 失效类型
    private Object mObject;
    private int mFilterId = -1;
    private VisualFilterConfig mFilterConfig;
    private float mDuration = 0f;
    private float mStartTime = 0f;
    private float mEndTime = 3f;
    /**
     * Shared by reference: copyValue passes the same object on, and only Parcelable or
     * Serializable tags survive a parcel round trip.
     */
    private Object mTag;// 记录额外的东西，特别注意的是 这个注意要被复制
    private ArrayList<UniformParam> mUniformParamList = new ArrayList<>();// 参数配置
    private float mSpeed = 1f;// 播放速率(1f)
    private List<EffectKeyFrame> mKeyFrames = new ArrayList<>();
    private int mId;
    private boolean mOnce;//单次播放(播完自动消失)
    private boolean mKeepLastFrame = false;//是否停留在最后一帧

    public void bindInternalObject(Object bind) {
        mBind = bind;
    }

    /**
     * Transient and never parcelled, so an unparcelled or copied EffectInfo starts with no
     * binding.
     */
    private transient Object mBind;//底层绑定关系

    /**
     * @deprecated EffectInfo(int)
     */
    @Deprecated
    public EffectInfo(EffectType effectType) {
        mEffectType = effectType;
        // The key comes from the identity hash, so two instances with equal settings still get
        // different keys.
        mId = hashCode();
    }

    public EffectInfo(int id) {
        setFilterId(id);
        mId = hashCode();
    }

    public EffectInfo(VisualFilterConfig filterConfig) {
        setFilterConfig(filterConfig);
        mId = hashCode();
    }

    /**
     * 用于copy赋值初始值
     */
    public EffectInfo() {
        mId = hashCode();
    }

    public EffectInfo(Parcel in) {
        // Remembered so the read can rewind when no version tag is found.
        final int pos = in.dataPosition();
        boolean isReadDefExfo = false;
        {
            String verTag = in.readString();
            isReadDefExfo = VER_TAG.equals(verTag);
            if (isReadDefExfo) {

                // Blocks are read from the highest version down, mirroring writeToParcel, which
                // writes the newest fields first. For example, a version 6 stream skips the flags
                // and key frames and starts at mId.
                final int mVersion = in.readInt();
                if (mVersion >= 8) {
                    mOnce = in.readByte() == 1;
                    mKeepLastFrame = in.readByte() == 1;

                }
                if (mVersion >= 7) {
                    mKeyFrames = in
                        .createTypedArrayList(EffectKeyFrame.CREATOR);
                }
                if (mVersion >= 6) {
                    mId = in.readInt();
                    mSpeed = in.readFloat();
                    mUniformParamList = in
                        .createTypedArrayList(UniformParam.CREATOR);
                }
                if (mVersion >= 5) {
                    mDuration = in.readFloat();
                }
                if (mVersion >= 4) {
                    mPIPMediaobject = in
                        .readParcelable(MediaObject.class.getClassLoader());
                }
                if (mVersion >= 3) {
                    nApplyRange = in.readInt();
                }

                if (mVersion >= 2) {
                    mFilterConfig = (VisualFilterConfig) in
                        .readValue(VisualFilterConfig.class.getClassLoader());
                }
                // These are read for every tagged version. A tag of any type other than the two
                // markers leaves mTag null.
                mFilterId = in.readInt();
                final int tagType = in.readInt();
                if (tagType == TAG_PARCEL) {
                    mTag = in.readParcelable(getClass().getClassLoader());
                } else if (tagType == TAG_SERIALIZABLE) {
                    mTag = in.readSerializable();
                } else mTag = null;

            }
        }
        if (!isReadDefExfo) {
            // Without VER_TAG the stream uses the legacy layout, so reading starts again at the
            // saved position and takes only the three fields below. mId then stays 0 until getKey
            // fills it.
            in.setDataPosition(pos);
        }
        // The type is stored by ordinal, so reordering EffectType constants would change how
        // existing parcels decode.
        mEffectType = EffectType.values()[in.readInt()];
        mStartTime = in.readFloat();
        mEndTime = in.readFloat();
    }

    /**
     * Builds the renderer parameters from the effective filter id (the config's id wins over
     * mFilterId) and the start and end times passed through MiscUtils.s2ms. A duration is set only
     * when positive and is scaled by speed; for example, 2 s at speed 1.5 gives 3000. Each uniform
     * parameter then adds its own values.
     */
    public VisualM.EffectParams build() {
        VisualM.EffectParams params = new VisualM.EffectParams();
        params.id = getFilterId();
        if (mDuration > 0f) {
            params.setDuration((int) (mDuration * mSpeed * 1000));
        }
        params.setRange(MiscUtils.s2ms(getStartTime())
            , MiscUtils.s2ms(getEndTime()));
        if (mUniformParamList != null && mUniformParamList.size() > 0) {
            for (UniformParam up : mUniformParamList) {
                up.build(params);
            }
        }
        return params;
    }

    public EffectInfo copy() {
        // The new instance gets its own key from hashCode, because copyValue does not copy mId.
        EffectInfo info = new EffectInfo();
        info.copyValue(this);
        return info;
    }

    /**
     * Filter config, uniform parameters and key frames are copied element by element. Data, tag
     * and the picture-in-picture media are shared by reference. When the source has no filter
     * config or no uniform list, this instance keeps its current one.
     */
    public void copyValue(EffectInfo info) {
        if (info == null) return;
        nApplyRange = info.nApplyRange;

        if (info.getFilterConfig() != null)
            mFilterConfig = info.getFilterConfig().copy();

        setFilterId(info.getFilterId());
        setDuration(info.getDuration());
        setTimelineRange(info.getStartTime(), info.getEndTime());
        setEffectType(info.getEffectType());
        setData(info.getData());
        setTag(info.getTag());
        setPIPMediaobject(info.mPIPMediaobject);
        if (info.mUniformParamList != null) {
            ArrayList<UniformParam> params = new ArrayList<>();
            for (UniformParam p : info.mUniformParamList) {
                params.add(p.copy());
            }
            setUniformParamList(params);
        }
        setSpeed(info.mSpeed);
        //copy key;
        if (info.mKeyFrames != null) {
            List<EffectKeyFrame> frameList = new ArrayList<>();
            for (EffectKeyFrame frame : info.mKeyFrames) {
                frameList.add(frame.copy());
            }
            // A null source list yields an empty list here, so mKeyFrames is non-null after a
            // copy.
            mKeyFrames = frameList;

        } else mKeyFrames = new ArrayList<>();
        setOnce(info.mOnce, info.mKeepLastFrame);
    }

    /**
     * True when there is at least one uniform parameter or a positive duration.
     */
    public boolean isAdjust() {
        return (mUniformParamList != null && mUniformParamList.size() > 0)
            || mDuration > 0f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VisualFilterConfig getFilterConfig() {
        return mFilterConfig;
    }

    /**
     * 获取绑定数据
     */
    @Override
    public Object getBindObject() {
        return mBind;
    }

    @Override
    public VisualM getInsertAtImp() {
        // Only an EffectSegment binding can supply the insertion target; any other binding or none
        // gives null.
        if (mBind instanceof EffectSegment) {
            EffectSegment es = (EffectSegment) mBind;
            return es.getInsertAtImp();
        }
        return null;
    }

    @Deprecated
    public EffectInfo setTimeRange(float mStartTime, float mEndTime) {
        return setTimelineRange(mStartTime, mEndTime);
    }

    /**
     * Returns a new list, so adding or removing entries does not change this effect, although the
     * key frame objects themselves are shared.
     */
    public ArrayList<EffectKeyFrame> getKeyFrames() {
        if (mKeyFrames != null)
            return new ArrayList<>(mKeyFrames);
        return null;
    }

    /**
     * Keeps the same list instance and replaces its contents; null or empty input leaves it empty.
     */
    public void setKeyFrames(List<EffectKeyFrame> keys) {
        if (mKeyFrames != null) {
            mKeyFrames.clear();
        } else mKeyFrames = new ArrayList<>();
        if (keys != null && keys.size() > 0) {
            mKeyFrames.addAll(keys);
        }
    }

    @Override
    public Object getData() {
        return mObject;
    }

    /**
     * 获取特效滤镜
     *
     * @return 特效滤镜, <code>-1</code>表示未初始化
     * @see #setFilterId(int)
     */
    public int getFilterId() {
        // A filter config takes precedence, so setFilterId has no visible effect while a config is
        // set.
        if (mFilterConfig != null)
            return mFilterConfig.getId();
        return mFilterId;
    }

    @EffectApplyRange
    public int getApplyRange() {
        return nApplyRange;
    }

    public int getKey() {
        // Fills in an id lazily, for instances that were read from a parcel older than version 6.
        if (mId == 0) mId = hashCode();
        return mId;
    }

    /**
     * 效果类型
     *
     * @see #getFilterId()
     */
    public EffectType getEffectType() {
        return mEffectType;
    }

    /**
     * 获取持续时间
     *
     * @return 持续时间
     */
    @Override
    public float getDuration() {
        return mDuration;
    }

    /**
     * 单播时长，单次执行的最终播放时间
     */
    public float getSingleDuration() {
        // Speed is floored at 0.01, so a speed of 0 with duration 2 gives 0.02 rather than 0.
        return mDuration * Math.max(0.01f, mSpeed);
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public ArrayList<UniformParam> getUniformParamList() {
        return mUniformParamList;
    }

    /**
     * 获取特效开始时间
     *
     * @return 特效开始时间
     */
    public float getStartTime() {
        return mStartTime;
    }

    /**
     * 获取特效结束时间
     *
     * @return 特效结束时间
     */
    public float getEndTime() {
        return mEndTime;
    }

    /**
     * 获取tag
     *
     * @return 用户自定义的内容
     * @see #setTag(Object)
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Both ends move, but only the start is clamped at 0. For example, start 1, end 3 and offset
     * -2 give start 0 and end 1.
     */
    public void offset(float offset) {
        mStartTime += offset;
        mEndTime += offset;
        mStartTime = Math.max(0, mStartTime);
    }

    @Override
    public void setData(Object data) {
        mObject = data;
    }

    /**
     * 设置持续时间
     *
     * @param duration 持续时间
     */
    public void setDuration(float duration) {
        mDuration = duration;
    }

    /**
     * 效果类型
     *
     * @param effectType
     */
    public void setEffectType(EffectType effectType) {
        mEffectType = effectType;
    }

    /**
     * @param filterConfig {@link VisualFilterConfig}
     */
    public EffectInfo setFilterConfig(VisualFilterConfig filterConfig) {
        mFilterConfig = filterConfig;
        return this;
    }

    public void setFilterId(int filterId) {
        mFilterId = filterId;
    }

    public void setPIPMediaobject(MediaObject media) {
        this.mPIPMediaobject = media;
    }

    private MediaObject mPIPMediaobject;

    public MediaObject getPIPMediaobject() {
        return mPIPMediaobject;
    }

    /**
     * 播放速度 ,默认 1.0 <br/>
     * 值的大小，代表播放时长，小于1时，时间变短，大于1 时间变长
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        mSpeed = speed;

    }

    /**
     * 设置Tag
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    public EffectInfo setTimelineRange(float mStartTime, float mEndTime) {
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        return this;
    }

    public void setUniformParamList(ArrayList<UniformParam> list) {
        mUniformParamList = list;
    }

    /**
     * 单次播放设置<br/>
     * 单次播放，播放一次，自动销毁
     *
     * @param once          单次
     * @param keepLastFrame 是否停留在最后一帧
     */
    public void setOnce(boolean once, boolean keepLastFrame) {
        this.mOnce = once;
        this.mKeepLastFrame = keepLastFrame;
    }

    /**
     * 是否为单次播放
     */
    public boolean isOnce() {
        return mOnce;
    }

    /**
     * 单次播放时，是否保持最后一帧展示
     */
    public boolean isKeepLastFrame() {
        return mKeepLastFrame;
    }

    public void setApplyRange(@EffectApplyRange int type) {
        this.nApplyRange = type;
    }

    /**
     * 用于判断特效是否时有效的动画数据
     */
    public boolean isValid() {
        // An effect type other than NONE is enough. Otherwise a config id above 0 or any mFilterId
        // other than -1 makes the effect valid.
        boolean type = mEffectType != null && !EffectType.NONE.equals(mEffectType);
        if (!type) {
            type = (mFilterConfig != null && mFilterConfig.getId() > 0) || mFilterId != -1;
        }
        return type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EffectInfo{ hash=" + hashCode());
        sb.append(", mId=" + mId);
        sb.append(", mFilterId=" + mFilterId);
        sb.append(", mDuration=" + mDuration);
        sb.append(", mFilterConfig=" + mFilterConfig);
        sb.append(", mStartTime=" + mStartTime);
        sb.append(", mEndTime=" + mEndTime);
        sb.append(", mTag=" + mTag);
        sb.append(", nApplyRange=" + nApplyRange);
        sb.append(", mSpeed=" + mSpeed);
        sb.append(", mOnce=" + mOnce);
        sb.append(", mKeepLastFrame=" + mKeepLastFrame);
        sb.append('}');
        return sb.toString();
    }

    public static final Creator<EffectInfo> CREATOR = new Creator<EffectInfo>() {

        @Override
        public EffectInfo createFromParcel(Parcel source) {
            return new EffectInfo(source);
        }

        @Override
        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VERSION);
        dest.writeByte((byte) (mOnce ? 1 : 0));
        dest.writeByte((byte) (mKeepLastFrame ? 1 : 0));
        dest.writeTypedList(mKeyFrames);
        dest.writeInt(mId);
        dest.writeFloat(mSpeed);
        dest.writeTypedList(mUniformParamList);

        dest.writeFloat(mDuration);
        dest.writeParcelable(mPIPMediaobject, flags);
        dest.writeInt(nApplyRange);
        dest.writeValue(mFilterConfig);
        dest.writeInt(mFilterId);
        // Any tag that is neither Parcelable nor Serializable, including null, is written as
        // TAG_OTHER and comes back as null.
        int tagType = TAG_OTHER;
        if (mTag instanceof Parcelable) {
            tagType = TAG_PARCEL;
            dest.writeInt(tagType);
            dest.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {
            tagType = TAG_SERIALIZABLE;
            dest.writeInt(tagType);
            dest.writeSerializable((Serializable) mTag);
        } else {
            dest.writeInt(tagType);
        }
        // The fields below are the legacy tail that every reader expects, whatever the version.
        dest.writeInt(mEffectType.ordinal());
        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);

    }

}
