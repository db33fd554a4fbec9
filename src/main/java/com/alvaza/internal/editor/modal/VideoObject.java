/*
 * Models a video clip on ImageObject whose state lives mostly in numbered native slots, several of
 * which pack more than one value into 64 bits. Slot 22 holds a value shifted left 8 above a flag
 * byte, slot 19 holds an effect bit and the speed times 100, slots 9 and 10 hold offsets in their
 * upper halves, and slot 20 holds the rotation in its upper half. A speed curve kept in Java is
 * encoded into slot 65544 with the clip length, and the duration the encoder returns replaces the
 * remaining length when curves are counted. Clip points live in two parallel native arrays, rect
 * codes in 0 and times in 1, which the parcel methods copy pairwise.
 */
package com.alvaza.internal.editor.modal;

import com.alvaza.internal.editor.utils.EditorUtils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频类
 */
public class VideoObject extends ImageObject {

    /**
     * Used by CREATOR, which then calls readFromParcel.
     */
    private VideoObject() {
        super();
    }

    public VideoObject(VideoObject media) {
        super(media);
    }

    public VideoObject(int length, int endTime, int startTime) {
        setTotalLength(length);
        setEndTime(endTime);
        setStartTime(startTime);
        // A new clip starts with factor 100 and rotation 0.
        setFactor(100);
        setRotation2(0);
    }

    public VideoObject(String sourcePath, int length, int endTime,
                       int startTime, boolean preserveSound) {
        this(length, endTime, startTime);
        setPath(sourcePath);
        // missing is read after setPath. When it is set, preserveSound is ignored and
        // preserve-speed is turned off.
        if (missing) {
            setPreserveSpeed(false);
        } else
            setPreserveSpeed(preserveSound);
    }

    public static class ClipPoint implements Parcelable {

        public static final Creator<ClipPoint> CREATOR = new Creator<ClipPoint>() {
            @Override
            public ClipPoint createFromParcel(Parcel source) {
                return new ClipPoint(source);
            }

            @Override
            public ClipPoint[] newArray(int size) {
                return new ClipPoint[size];
            }
        };
        public final RectF rect;
        public final int time;

        public ClipPoint(RectF rect, int time) {
            this.rect = rect;
            this.time = time;
        }

        public ClipPoint(Parcel in) {
            // Reads rect, then time, matching writeToParcel.
            this.rect = in.readParcelable(Rect.class.getClassLoader());
            this.time = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rect, flags);
            dest.writeInt(time);
        }
    }

    @Override
    public Rect getEffectiveRect() {
        Rect rc = getClipRect();
        // With an empty clip rect and at least one clip point, the first point's rect is rounded
        // into the result.
        if (rc.isEmpty() && getClipCount() > 0) {
            getClipPoint(0).rect.round(rc);
        }
        return rc;
    }

    private List<SpeedCurvePoint> speedCurve;
    private long cachedDuration;

    public int getMiscValue() {
        // The value above the low byte of slot 22; slot value 0x6403 gives 0x64 here and 3 from
        // getFlagByte.
        return (int) (native_getLong(22) >> 8);
    }

    public byte getFlagByte() {
        return (byte) (native_getLong(22) & 0xff);
    }

    public int getClipCount() {
        return native_getArrayDataSize(0);
    }

    public int getStatus() {
        return (int) native_getLong(M.KEY_MAIN_DATA);
    }

    /**
     * 应用特效标记
     *
     * @param flag
     * @param status
     * @return the native result, or flag when there is none
     */
    public int applyFeature(int flag, boolean status) {
        Long result = (Long) native_applyFeature(M.KEY_FLAG_DATA, flag, status ? 1L : 0L, null);
        // When native returns null, the requested flag is returned unchanged.
        return result != null ? result.intValue() : flag;
    }

    @Override
    public int getRemainLength(boolean justClip) {
        // The curve duration is used only when justClip is false and a non-empty curve is set.
        if (justClip || speedCurve == null || speedCurve.size() <= 0)
            return super.getRemainLength(justClip);
        else
            return (int) cachedDuration;
    }

    @Override
    public M clone() {
        return new VideoObject(this);
    }

    /** The volume curve of the clip's sound: pairs of time (ms) and mix factor; null for none. */
    public void setMixFactorCurve(AudioObject.AudioCurve.CurvePoint[] points) {
        AudioObject.applyMixFactorCurve(this, points);
    }

    public void setVolumeMode(int volume, AudioObject.AudioCurve audioCurve) {
        AudioObject.applyCurve(this, audioCurve);
        // The low flag byte is kept: volume 80 with flag 2 stores 80 << 8 | 2 = 20482.
        native_setData(22, (long) volume << 8 | getFlagByte());
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        int size = in.readInt();
        // Pairs are appended (index -1) to arrays 0 and 1 in the order writeToParcel wrote them.
        while (size-- > 0) {
            native_setArrayData(0, -1, in.readLong());
            native_setArrayData(1, -1, in.readLong());
        }
    }

    public void setExtraData(byte[] bytes) {
        native_setData(65545, bytes);
        changeFlags.notifyChanged(9);
    }

    public boolean setFlagByte(byte flagByte) {
        // Only values 0 to 4 are accepted; the upper bits are written back unchanged.
        if (flagByte < 0 || flagByte > 4)
            return false;
        native_setData(22, (long) getMiscValue() << 8 | (long) (flagByte & 0xff));
        return true;
    }

    /**
     * 设置播放速度
     *
     * @param factor 0.1倍到100倍,1倍为标准速度
     * @return true or false
     */
    public boolean setSpeed(float factor, boolean withEffect) {

        // Written as a negated range check so that NaN is also rejected.
        if (!(factor >= 0.1 && factor <= 100))
            return false;

        float oldScale = getScale();
        long oldState = native_getLong(19);
        boolean oldWithEffects = (oldState >> 16 & 1) == 1;
        // 小数点后保留两位
        native_setData(19,
                ((withEffect ? 1L : 0) << 16) | ((int) (factor * 100) & 0xffff));
        // A fixed speed drops any curve. Change 4 is raised only when getScale or the effect bit
        // actually changed.
        speedCurve = null;
        cachedDuration = 0;
        if (oldScale != factor || oldWithEffects != withEffect)
            changeFlags.notifyChanged(4);
        return true;
    }

    public float getSpeed() {
        // Reads KEY_SUB_DATA as thousandths, so 1500 gives 1.5.
        return native_getLong(M.KEY_SUB_DATA) / 1000f;
    }

    @Override
    public final VideoObject setData(byte[] data, int start, int length) {
        // Byte sources are refused for video; every call throws.
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public boolean setScale2(float factor) {
        // Same as setSpeed without the effect bit.
        return setSpeed(factor, false);
    }

    @Override
    public boolean setClipRange(int start, int end) {
        try {
            // The curve is re-encoded against the new clip length even when the superclass returns
            // false or throws.
            return super.setClipRange(start, end);
        } finally {
            updateSpeedCurve();
        }
    }

    public boolean setSpeedCurve(List<SpeedCurvePoint> curve) {

        if (curve != null && curve.size() > 0) {
            for (SpeedCurvePoint sp : curve) {
                // A single timeFactor outside [0, 1] clears the whole curve and returns false.
                if (sp.timeFactor < 0 || sp.timeFactor > 1) {
                    speedCurve = null;
                    updateSpeedCurve();
                    return false;
                }
            }
            speedCurve = new ArrayList<>(curve);
        } else {
            speedCurve = null;
        }
        updateSpeedCurve();
        return true;
    }

    private void updateSpeedCurve() {
        long oldDuration = cachedDuration;
        if (speedCurve == null || speedCurve.size() <= 0) {
            cachedDuration = 0;
        } else {
            long[] size = {0};
            // The encoder works from the trimmed clip length and writes the curve's resulting
            // duration into size[0]. Change 4 is raised only when that duration differs from the
            // cached one.
            native_setData(65544, SpeedCurveEncoder.encode(speedCurve, getRemainLength(true), size, false));
            cachedDuration = size[0];
        }
        if (oldDuration != cachedDuration) {
            changeFlags.notifyChanged(4);
        }
    }

    /**
     * The place in the trimmed clip (ms from its start) shown at timelineMs of the clip's own
     * playback: on the speed curve when withCurve and a curve is set, otherwise at the fixed speed.
     */
    public int getPlayTime(int timelineMs, boolean withCurve) {
        if (withCurve && speedCurve != null && !speedCurve.isEmpty()) {
            return (int) EditorUtils.getCurveSourceTime(speedCurve, getRemainLength(true), timelineMs);
        }
        // Without a curve, the fixed speed scales time: 1000 ms at scale 1.5 gives 1500.
        return Math.round(timelineMs * getScale());
    }

    public int getFactor() {
        return native_getInteger(18);
    }

    public boolean isPreserveSpeed() {
        return hasFlags(32768L);
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public void setTotalLength(int length) {
        super.setTotalLength(length);
        // A new total length can change the remaining length, so the curve is re-encoded.
        updateSpeedCurve();
    }

    public VideoObject setOffsets(int offsetX, int offsetY) {
        // Each offset must lie in 0 to 0xfffe. The lower 32 bits of the slot are kept and the
        // upper half is replaced, so offsetX 120 stores low | 120 << 32.
        if (offsetX >= 0 && offsetX < 0xffff) {
            long data = native_getLong(9) & 0xffffffffL;
            native_setData(9, (data | ((long) offsetX << 32)));
        }
        if (offsetY >= 0 && offsetY < 0xffff) {
            long data = native_getLong(10) & 0xffffffffL;
            native_setData(10, (data | ((long) offsetY << 32)));
        }
        changeFlags.notifyChanged(9);
        return this;
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
        changeFlags.notifyChanged(9);
    }

    public void setReversed(boolean reversed) {
        if (reversed) {
            addFlags(16L);
        } else
            removeFlags(16L);
    }

    public ClipPoint getClipPoint(int index) {
        // The rect and the time come from the same index in arrays 0 and 1.
        Rect rect = decodeRect(native_getArrayData(0, index));
        return new ClipPoint(new RectF(rect),
                (int) native_getArrayData(1, index));
    }

    public void setSilent(boolean silent) {
        if (silent)
            addFlags(32L);
        else
            removeFlags(32L);
    }

    public void setReverseAudio(boolean reverseAudio) {
        if (reverseAudio)
            addFlags(4L);
        else
            removeFlags(4L);
        // Only reverse audio raises change 2; setReversed and setSilent change flags without
        // notifying.
        changeFlags.notifyChanged(2);
    }

    public static final Creator<VideoObject> CREATOR = new Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel source) {
            VideoObject obj = new VideoObject();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };

    /**
     * 设置旋转角度
     *
     * @param angle 0 到 2
     * @return true or false
     */
    public boolean setRotation2(int angle) {
        if (angle >= 0 && angle <= 2) {
            // Replaces the upper 32 bits of slot 20 and keeps the lower 32.
            native_setData(20, native_getLong(20) & 0xffffffffL | ((long) angle << 32));
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s,speed(%.3f),factor(%d)", super.toString(), getScale(), getFactor());
    }

    public void setFactor(int factor) {
        native_setData(18, factor);
    }

    public VideoObject setPreserveSpeed(boolean value) {
        if (value)
            addFlags(32768L);
        else
            removeFlags(32768L);
        return this;
    }

    /** The span of the source between its start and end offsets (upper halves of slots 9 and 10), in ms. */
    public int getStartOffset() {
        // Reads back the 16 bits that setOffsets stored for X; getEndOffset does the same for Y in
        // slot 10.
        return (int) ((native_getLong(9) >>> 32) & 0xffff);
    }

    public int getEndOffset() {
        return (int) ((native_getLong(10) >>> 32) & 0xffff);
    }

    /** Marks the clip as cut from a longer source (flag 1 << 29). */
    public VideoObject setClipped(boolean clipped) {
        if (clipped)
            addFlags(536870912L);
        else
            removeFlags(536870912L);
        return this;
    }

    /** Decodes the clip in software rather than with the hardware decoder (flag 1 << 30). */
    public VideoObject setForceSWDecoder(boolean force) {
        if (force)
            addFlags(1073741824L);
        else
            removeFlags(1073741824L);
        return this;
    }

    public VideoObject setStabilized(boolean value) {
        // 4194304 is 1 << 22.
        if (value)
            addFlags(4194304L);
        else
            removeFlags(4194304L);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int size = getClipCount();
        // Writes the point count, then each pair of rect code and time, which readFromParcel reads
        // in the same order.
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeLong(native_getArrayData(0, i));
            dest.writeLong(native_getArrayData(1, i));
        }
    }
}
