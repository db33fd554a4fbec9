package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 这是一个导入声音，可对其设置一些属性的类。
 */
public class AudioObject extends M {
    /**
     * The length produced by the last speed-curve encoding; 0 when no curve is set.
     */
    private long speedCurveDuration;
    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel source) {
            AudioObject v = new AudioObject();
            v.readFromParcel(source);
            return v;
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };

    private AudioObject() {
    }

    /**
     * 创建一个AudioObject实例
     *
     * @param filename Path of Audio File
     * @param length   the length
     */
    public AudioObject(String filename, int length) {
        // Defaults: factor 100, pitch mode 2, and flag 8 (pitch preserved) set.
        setTotalLength(length);
        setPath(filename);
        setFactor(100);
        setPitchMode(2);
        setPitchPreserved(true);
    }

    /**
     * Packs three bytes into slot 20: st in bits 0-7, pt in 8-15, ph in 16-23. For example, 1, 2,
     * 0 gives 0x0201. Values are not masked, so each must fit in 8 bits.
     */
    private void setModes(int st, int pt, int ph) {
        int ret = 0;
        ret |= st;
        ret |= (pt << 8);
        ret |= (ph << 16);
        native_setData(20, (long) ret);
    }

    /**
     * 设置曲线的内部对象。
     *
     * @param object     the object
     * @param audioCurve the audio curve
     */
    public static void applyCurve(M object, AudioCurve audioCurve) {
        // The curve is written to slot 65538; null clears it. The writer is released only after
        // marshall.
        ParcelBuffer dw = ParcelBuffer.create();
        if (audioCurve != null) {
            audioCurve.writeTo(dw);
            object.native_setData(65538, dw.marshall());
        } else
            object.native_setData(65538, null);
        dw.release();
    }

    /**
     * Writes a volume curve, pairs of time (ms) and mix factor (0 to 100), to slot 65546; null or
     * empty clears it.
     */
    public static void applyMixFactorCurve(M object, AudioCurve.CurvePoint[] points) {
        if (points == null || points.length == 0) {
            object.native_setData(65546, null);
            return;
        }
        ParcelBuffer dw = ParcelBuffer.create();
        try {
            dw.writeInt(points.length);
            for (AudioCurve.CurvePoint point : points) {
                point.writeTo(dw);
            }
            object.native_setData(65546, dw.marshall());
        } finally {
            dw.release();
        }
    }

    /** The volume curve of the track: pairs of time (ms) and mix factor; null for none. */
    public void setMixFactorPoints(AudioCurve.CurvePoint[] points) {
        applyMixFactorCurve(this, points);
    }

    /**
     * Read audio reference frames int [ ].
     *
     * @param object the object
     * @param factor the factor
     * @return the int [ ]
     */
    public static int[] readFrameTimes(M object, float factor) {
        // Sends the factor through slot 4096 and parses the reply: a count, then that many floats.
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.writeFloat(factor);
            object.native_setData(4096, parcel.marshall());
            byte[] data = object.native_getByteArray(4096);
            if (data != null) {
                // The same parcel is reused. Resetting the position to 0 is needed to read the
                // reply from its start.
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                final int size = parcel.readInt();
                if (size > 0) {
                    int[] ret = new int[size];
                    for (int idx = 0; idx < size; idx += 1) {
                        // Each float is scaled by 1000 and truncated; for example, 1.2345 gives
                        // 1234.
                        ret[idx] = (int) (parcel.readFloat() * 1000F);
                    }
                    return ret;
                }
            }
            // Null when there is no reply or the count is zero or negative.
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * 音频曲线
     */
    public static final class AudioCurve {
        /**
         * writeTo emits a fixed layout: the three ratios, counted start and end points, -1, scale,
         * both tables, then the label. The tables default to 31 zeros.
         */
        private CurvePoint[] startPoints;
        private CurvePoint[] endPoints;
        private double ratioA = 1F;
        private double ratioB = 1F;
        private double ratioC = 1F;
        private int[] intTable = new int[31];
        private float[] floatTable = new float[31];
        private float scale;
        private String label;

        /**
         * Instantiates a new Audio curve.
         */
        public AudioCurve() {
        }

        /**
         * 曲线点
         */
        public static class CurvePoint {
            private float startValue;
            private float endValue;

            /**
             * 创建一个CurvePoint
             *
             * @param startValue 开始位置
             * @param endValue   结束位置
             */
            public CurvePoint(float startValue, float endValue) {
                this.startValue = startValue;
                this.endValue = endValue;
            }

            /**
             * Write to.
             *
             * @param dw the dw
             */
            public void writeTo(ParcelBuffer dw) {
                dw.writeFloat(startValue);
                dw.writeFloat(endValue);
            }
        }

        /**
         * Sets ratio b.
         *
         * @param ratioB the ratio b
         * @return the ratio b
         */
        public AudioCurve setRatioB(double ratioB) {
            this.ratioB = ratioB;
            return this;
        }

        /**
         * Sets scale; values outside 0.01~100 become 0.
         *
         * @param scale the scale
         * @return the scale
         */
        public AudioCurve setScale(float scale) {
            // For example, 0.005 and 150 are both stored as 0.
            this.scale = (scale >= 0.01) && (scale <= 100F) ? scale : 0F;
            return this;
        }

        /**
         * Sets label.
         *
         * @param label the label
         * @return the label
         */
        public AudioCurve setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * 自定义映射表，长度至少31，否则忽略
         *
         * @param floatTable the float table
         * @return the float table
         */
        public AudioCurve setFloatTable(float[] floatTable) {
            // Arrays shorter than 31 are ignored and the current table is kept. Longer arrays are
            // copied whole.
            if (floatTable != null && floatTable.length >= 31)
                this.floatTable = Arrays.copyOf(floatTable, floatTable.length);
            return this;
        }

        /**
         * Sets int table.
         *
         * @param intTable the int table
         * @return the int table
         */
        public AudioCurve setIntTable(int[] intTable) {
            if (intTable != null && intTable.length >= 31)
                this.intTable = Arrays.copyOf(intTable, intTable.length);
            return this;
        }

        /**
         * Sets start points.
         *
         * @param startPoints the start points
         * @return the start points
         */
        public AudioCurve setStartPoints(CurvePoint[] startPoints) {
            this.startPoints = startPoints;
            return this;
        }

        /**
         * Write to.
         *
         * @param dw the dw
         */
        public void writeTo(ParcelBuffer dw) {
            dw.writeDouble(ratioA);
            dw.writeDouble(ratioB);
            dw.writeDouble(ratioC);
            // A null or empty list is written as a count of 0.
            if ((startPoints != null) && (startPoints.length > 0)) {
                dw.writeInt(startPoints.length);
                for (CurvePoint cp : startPoints)
                    cp.writeTo(dw);
            } else
                dw.writeInt(0);
            if ((endPoints != null) && (endPoints.length > 0)) {
                dw.writeInt(endPoints.length);
                for (CurvePoint cp : endPoints)
                    cp.writeTo(dw);
            } else
                dw.writeInt(0);
            dw.writeInt(-1);
            dw.writeFloat(scale);
            dw.writeIntArray(intTable);
            dw.writeFloatArray(floatTable);
            dw.writeString(label);
        }

        /**
         * Sets end points.
         *
         * @param endPoints the end points
         * @return the end points
         */
        public AudioCurve setEndPoints(CurvePoint[] endPoints) {
            this.endPoints = endPoints;
            return this;
        }
    }

    /**
     * @param object other
     */
    public AudioObject(AudioObject object) {
        super(object);
    }

    /**
     * Sets curve.
     *
     * @param curveIndex the curve index
     * @param audioCurve the audio curve
     */
    public void setCurve(int curveIndex, AudioCurve audioCurve) {
        applyCurve(this, audioCurve);
        // Slot 22 holds the curve index above bit 8 and the fade type in the low byte, which is
        // kept. For example, index 3 with fade 2 gives 0x302.
        native_setData(22,
                ((long) curveIndex << 8) | getFadeType());
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public void setPath(String filename) {
        super.setPath(filename);
    }

    @Override
    public M clone() {
        return new AudioObject(this);
    }

    /**
     * 获取曲线类型
     *
     * @return audio curve type
     */
    public int getCurveType() {
        return (int) (native_getLong(22) >> 8);
    }


    /**
     * 获取渐入渐出的类型
     *
     * @return the fade type
     */
    public byte getFadeType() {
        return (byte) (native_getLong(22) & 0xFF);
    }

    /**
     * 设置渐入渐出的类型
     *
     * @param type 类型，0~4
     * @return 成功则 true ，类型不存在则 false boolean
     */
    public boolean setFadeType(byte type) {
        // Out of range returns false and leaves slot 22 unchanged.
        if (type < 0 || type > 4)
            return false;
        native_setData(22,
                ((long) getCurveType() << 8) | (type));
        return true;
    }

    /**
     * 获取音拉伸方式
     *
     * @return the stretch mode
     */
    public int getStretchMode() {
        return (int) (native_getLong(20) & 0xFF);
    }

    /**
     * 设置原始数据
     *
     * @param data 数据
     */
    public void setRawData(byte[] data) {
        native_setData(65545, data);
        changeFlags.markChanged(1L);
    }

    /**
     * 设置当前AudioObject的播放速率
     *
     * @param speed  速度，0.1~100
     * @param mutile 开关
     * @return true 则生效，否则不生效。
     */
    public boolean setSpeed(float speed, boolean mutile) {
        // Written as negated comparisons, so NaN is rejected too.
        if (!(speed >= 0.1) || !(speed <= 100)) {
            return false;
        }
        float last = getSpeed();
        boolean lastMutile = (((native_getLong(19) >> 16) & 0x1) == 1);
        // Speed is stored in hundredths in the low 16 bits, with the switch in bit 16. For
        // example, 1.5 is stored as 150; 0.333 reads back as 0.33.
        native_setData(19,
                (((int) (speed * 100) & 0xFFFF)) | ((mutile ? 1L : 0) << 16));
        // A fixed speed drops any speed curve.
        speedCurve = null;
        speedCurveDuration = 0;
        if (last != speed || lastMutile != mutile) {
            changeFlags.markChanged(4L);
        }
        return true;
    }

    private List<SpeedCurvePoint> speedCurve;

    private void updateSpeedCurve() {
        long duration = speedCurveDuration;
        if (speedCurve != null && speedCurve.size() > 0) {
            long[] data = new long[]{0L};
            // Encodes against the length without speed; data[0] receives the resulting duration.
            byte[] ret = SpeedCurveEncoder.encode(speedCurve, getRemainLength(true), data, false);
            native_setData(65544, ret);
            speedCurveDuration = data[0];
        } else {
            speedCurveDuration = 0;
        }
        // Dirty only when the encoded duration actually changed.
        if ((duration != speedCurveDuration)) {
            changeFlags.markChanged(4L);
        }
    }

    /**
     * 设置当前音频的速率曲线。
     * <p/>
     * 如果某个点的timeFactor不在0~1的范围内，该速率将不生效，并返回false。
     *
     * @param speedPoints the speed points
     * @return true则生效
     */
    public boolean setSpeedCurve(List<SpeedCurvePoint> speedPoints) {
        boolean result = true;
        // An empty list clears the curve. One point with timeFactor outside 0 to 1 drops the whole
        // curve and returns false.
        if (speedPoints == null || speedPoints.size() <= 0)
            speedPoints = null;
        else
            for (SpeedCurvePoint p : speedPoints) {
                if (p.timeFactor < 0 || p.timeFactor > 1) {
                    speedPoints = null;
                    result = false;
                    break;
                }
            }
        // A copy is kept, so later edits to the caller's list have no effect.
        speedCurve = speedPoints != null ? new ArrayList<SpeedCurvePoint>(speedPoints) : speedPoints;
        updateSpeedCurve();
        return result;
    }

    @Override
    public boolean setClipRange(int start, int end) {
        try {
            return super.setClipRange(start, end);
        } finally {
            // The curve depends on the remaining length, so it is re-encoded after the clip range
            // changes, even if the base call throws.
            updateSpeedCurve();
        }
    }

    /**
     * Read speed frames int [ ].
     *
     * @param speed the speed
     * @return the int [ ]
     */
    public int[] readSpeedFrames(float speed) {
        return readFrameTimes(this, speed);
    }

    /**
     * 设置当前音频变速时是否变调
     *
     * @param pitched 是否保持音调
     */
    public void setPitchPreserved(boolean pitched) {
        if (pitched) {
            addFlags(8L);
        } else
            removeFlags(8L);
    }

    /**
     * Sets time range.
     *
     * @param start the start
     * @param end   the end
     * @return the time range
     */
    public AudioObject setTimeRange(int start, int end) {
        super.setSize(start, end);
        changeFlags.markChanged(9L);
        return this;
    }

    /**
     * 获得AudioObject的类型
     *
     * @return the media type
     */
    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public void setTotalLength(int time) {
        super.setTotalLength(time);
        // Re-encoded for the same reason: the encoding uses the remaining length.
        updateSpeedCurve();
    }

    /**
     * 设置拉伸模式，取值0~2，否则为0。
     *
     * @param mode the mode
     * @return the stretch mode
     */
    public AudioObject setStretchMode(int mode) {
        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        setModes(mode, getPitchMode(), getLoopMode());
        return this;
    }

    /**
     * 获得当前音频变速时的音调模式
     *
     * @return the pitch mode
     */
    public int getPitchMode() {
        return ((int) ((native_getLong(20) >> 8) & 0xFF));
    }

    /**
     * 设置音调模式，取值0~2，否则使用2。
     *
     * @return 是否设置成功 boolean pitch mode
     */
    public boolean setPitchMode(int pitchMode) {
        boolean ret = true;
        // An out-of-range value still writes mode 2, but reports false.
        if (pitchMode < 0 || pitchMode > 2) {
            ret = false;
            pitchMode = 2;
        }
        setModes(getStretchMode(), pitchMode, getLoopMode());
        return ret;
    }

    /**
     * 获取当前音频的循环模式
     *
     * @return the loop mode
     */
    public int getLoopMode() {
        return (int) ((native_getLong(20) >> 16) & 0xFF);
    }

    /**
     * 设置当前音频的循环模式，取值0~2，否则为0。
     *
     * @param loopMode the loop mode
     * @return the loop mode
     */
    public AudioObject setLoopMode(int loopMode) {
        if (loopMode < 0 || loopMode > 2) {
            loopMode = 0;
        }
        setModes(getStretchMode(), getPitchMode(), loopMode);
        return this;
    }

    /**
     * 设置音频的衰减系数
     *
     * @param factor the factor
     */
    public void setFactor(int factor) {
        native_setData(18, factor);
    }

    /**
     * 获取当前音频的衰减系数
     *
     * @return 衰减 factor
     */
    public int getFactor() {
        return native_getInteger(18);
    }

    /**
     * 获取当前音频变速
     *
     * @return speed
     */
    public float getSpeed() {
        return (float) (native_getLong(19) & 0xFFFF) / 100F;
    }

    /**
     * @param pos true for the length without speed applied
     * @return return audio play remain time,
     */
    @Override
    public int getRemainLength(boolean pos) {
        int mRemainLength;
        // With pos true, or a speed of 0, the raw length is returned. Otherwise it is divided by
        // the speed (10000 at 2.0 gives 5000), or the curve duration is used when a curve is set.
        if (pos || (speedCurve == null || speedCurve.size() <= 0)) {
            if (pos || getSpeed() == 0)
                mRemainLength = super.getRemainLength(pos);
            else
                mRemainLength = (int) (super.getRemainLength(pos) / getSpeed());
        } else
            mRemainLength = (int) speedCurveDuration;
        return mRemainLength;
    }

    @Override
    public String toString() {
        return String.format("%s,factor(%d)", super.toString(), getFactor());

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
