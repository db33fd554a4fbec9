/*
 * Base for editor media items whose state lives mostly in a native object. Most getters and
 * setters read or write a numbered key through the native_* calls, often packing several values
 * into one long: start and end time, size with transparency, rectangles. Loading the class
 * requires EnhanceVideoEditor to be initialized and runs native_init; each constructor then sets
 * up the native side before writing its id. Clip range, timeline and transparency changes are
 * recorded in changeFlags. writeToParcel and readFromParcel must keep the same field order.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

public abstract class MediaObject2 implements Parcelable {

    protected static Matrix matrix = new Matrix();
    /**
     * 数据扩展
     */
    protected static int KEY_MAIN_DATA = 1 << 12;
    /**
     * Key 4097; KEY_EXTRA_DATA is 4098, the key syncExtraData writes, and KEY_FLAG_DATA is 8192.
     * These are static and not final, so a change affects every instance.
     */
    protected static int KEY_SUB_DATA = KEY_MAIN_DATA + 1;
    protected static int KEY_EXTRA_DATA = KEY_MAIN_DATA + 2;
    protected static int KEY_FLAG_DATA = 1 << 13;
    protected final int mediaType;
    private Object userData;

    static {
        // Runs once at class load. The exception reaches the first user of the class as an
        // ExceptionInInitializerError, and native_init is then skipped.
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        native_init();
    }

    protected long m_lNativeHandle;
    /**
     * 更新字段.
     */
    protected ChangeFlags changeFlags;
    /**
     * Integer.MIN_VALUE marks an unset weight, so setting that exact value reads back as unset.
     */
    private int sortWeight = Integer.MIN_VALUE;
    private String mimeType = "*/*";

    /**
     * Order matters: native_setup_t creates the native object before setNativeId and
     * setTransparency write keys 1, 9 and 10 into it. The defaults are value 100, blue 100 and
     * yuvRange 0, without marking a change.
     */
    public MediaObject2() {
        this.changeFlags = new ChangeFlags();
        mediaType = 0;
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        native_setup_t(getMediaType());
        setNativeId(hashCode());
        setTransparency(100, 100, 0, false);
    }

    /**
     * Builds the native object from obj via native_setup, then stores this object's own hashCode
     * as the id in key 1 and its media type in key 0. Unlike the no-argument constructor, it
     * writes no transparency defaults.
     */
    public MediaObject2(final MediaObject2 obj) {
        this.changeFlags = new ChangeFlags();
        mediaType = 0;
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        native_setup(obj);
        setNativeId(hashCode());
        native_setData(0, getMediaType());
    }

    /**
     * Rounds toward negative infinity at one decimal, working on the exact binary value of f:
     * 2.37f gives 2.3 and -2.31f gives -2.4. NaN comes back unchanged; an infinite value makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public static float roundToTenth(float f) {
        if (!Float.isNaN(f)) {
            BigDecimal bigDecimal = new BigDecimal(f);
            f = bigDecimal.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
        }
        return f;
    }

    /**
     * Grows the image box to the given ratio instead of shrinking it, so the rect can extend past
     * the image with negative left or top. For 1920x1080 at ratio 1: vRatio 1.78 > 1 keeps w at
     * 1920 and h becomes 1920. top is then (1080 - 1920) / 2 = -420, giving (0, -420, 1920, 1500).
     */
    public static void computeFitRect(float ratio, int imgWidth, int imgHeight,
                                      Rect drawRect) {
        float vRatio = (float) imgWidth / imgHeight;
        int w = (vRatio > ratio) ? imgWidth : Math.round((float) imgHeight
                * ratio);
        int h = (vRatio < ratio) ? imgHeight : Math.round((float) imgWidth
                / ratio);
        drawRect.left = (imgWidth - w) / 2;
        drawRect.top = (imgHeight - h) / 2;
        drawRect.right = drawRect.left + w;
        drawRect.bottom = drawRect.top + h;
    }

    /**
     * The largest rect of the given aspect ratio centred inside a w x h area. clipRef receives the
     * result; no new rect is made.
     */
    public static void computeClipRect(int w, int h, float ratio, Rect clipRef) {
        computeCropRect(w, h, ratio, clipRef, false);
    }

    public static void computeCropRect(int videoWidth,
                                       int videoHeight, float ratio, Rect crop) {
        computeCropRect(videoWidth, videoHeight, ratio, crop, false);
    }

    /**
     * The side that already fits keeps the video size, and the other is cut down via
     * EditorUtils.floorToMultiple with 2; the rect is then centred. For 1920x1080 at ratio 1, h
     * stays 1080 and w comes from floor(1080 * 1). fit widens both sides by 2, which moves left
     * and top out by 1.
     */
    public static void computeCropRect(int videoWidth,
                                       int videoHeight, float ratio, Rect crop, boolean fit) {
        float videoAspectRatio = (float) videoWidth / videoHeight;
        int w = (ratio > videoAspectRatio) ? videoWidth : EditorUtils
                .floorToMultiple((int) Math.floor((float) videoHeight * ratio), 2);
        int h = (ratio < videoAspectRatio) ? videoHeight : EditorUtils
                .floorToMultiple((int) Math.floor((float) videoWidth / ratio), 2);
        if (fit) {
            w += 2;
            h += 2;
        }
        crop.left = ((videoWidth - w) / 2);
        crop.top = ((videoHeight - h) / 2);
        crop.right = (crop.left + w);
        crop.bottom = (crop.top + h);
    }

    private static native void native_init();

    private native void native_finalize();

    private native int native_reset(int key);

    private native void native_setup(MediaObject2 obj);

    private native void native_setup_t(int mediaType);

    /**
     * 不建议直接调用native接口。
     *
     * @param key 关键字
     * @return 数据.
     */
    public final native byte[] native_getByteArray(int key);

    /**
     * 不建议直接调用native接口。
     *
     * @param key   关键字
     * @param value 数据
     * @return 执行结果, 小于0为失败
     */
    public final native int native_setData(int key, long value);

    /**
     * 不建议直接调用native接口。
     *
     * @param key  关键字
     * @param data 数据
     * @return 执行结果, 小于0为失败
     */
    public final native int native_setData(int key, byte[] data);

    /**
     * 不建议直接调用native接口。
     *
     * @param key 关键字
     * @return 数据
     */
    public final native long native_getLong(int key);

    /**
     * 不建议直接调用native接口。
     *
     * @param key 关键字
     * @return 数据
     */
    public final native int native_getInteger(int key);

    /**
     * 不建议直接调用native接口。
     *
     * @param key   关键字
     * @param value 数据
     */
    public final native void native_setData(int key, int value);

    /**
     * 不建议直接调用native接口。
     *
     * @param key 关键字
     * @return 执行结果
     */
    public final native int native_removeArrayData(int key);

    /**
     * 不建议直接调用native接口。
     *
     * @param key 关键字
     * @return 结果数量.
     */
    public final native int native_getArrayDataSize(int key);

    /**
     * 不建议直接调用native接口。
     *
     * @param key   关键字
     * @param index 数据索引
     * @return 扩展数据
     */
    public final native long native_getArrayData(int key, int index);

    /**
     * 不建议直接调用native接口。
     *
     * @param key   关键字
     * @param index 数据索引
     * @param value 扩展数据
     */
    public final native void native_setArrayData(int key, int index, long value);

    public final native Object native_applyFeature(int feature, long startTime, long endTime, Object args);

    public abstract int getMediaType();

    /**
     * @return 获取媒体时长
     */
    public int getTotalLength() {
        // Total length is held in native key 3; setClipRange and getClipEnd use it as the upper
        // bound.
        return native_getInteger(3);
    }

    /**
     * 设置此对象的原生宽高
     *
     * @param width  原生宽度
     * @param height 原生高度
     * @return 返回此对象本身
     */
    public MediaObject2 setSize(final int width, final int height) {
        // Width takes the low 16 bits of key 9 and height the low 16 bits of key 10; the higher
        // bits, such as what setTransparency writes, are kept. Values outside 0 to 65534 are
        // ignored, so setSize(1920, -1) changes only the width.
        if (width >= 0 && width < 0xffff)
            native_setData(9, native_getLong(9) >> 16 << 16 | width);
        if (height >= 0 && height < 0xffff)
            native_setData(10, native_getLong(10) >> 16 << 16 | height);
        return this;
    }

    public MediaObject2 setFlagValue(final boolean value) {
        native_setData(0x20000, changeFlags.encodeBoolean(value));
        return this;
    }

    /**
     * 获取文件路径.
     *
     * @return 路径.
     */
    public String getPath() {
        return getStringItem(0);
    }

    /**
     * 设置原生标识.
     *
     * @param id 标识.
     */
    public void setNativeId(final int id) {
        native_setData(1, id);
    }

    /**
     * @param time 开始时间, 单位：毫秒.
     * @param path 文件地址
     * @return 添加成功否
     */
    public boolean addStringEntry(final int index, final long time, final String path) {
        // An index that is negative or at or after the current count is treated as an append. The
        // time goes into array key 3 multiplied by 1000, which getArrayTime divides back out.
        final boolean changed = index < 0 || index >= native_getArrayDataSize(3);
        native_setArrayData(3, index, 1000 * time);
        int id;
        // The path key is id + 100, matching getStringItem; id must stay below 0xff9c so that id +
        // 100 stays below 0x10000. An empty resolved path is sent as null. The return is true only
        // when the native write reports 0 or more.
        if (changed)
            id = native_getArrayDataSize(3) - 1;
        else
            id = index;
        if (id < 0xff9c) {
            String resolvePath = EditorUtils.resolvePath(EnhanceVideoEditor.getAppContext(), path);
            return native_setData(id + 100, TextUtils.isEmpty(resolvePath) ? null : resolvePath.getBytes()) >= 0;
        }
        return false;
    }

    public void setPath(final String path) {
        // Entry 0 at time 0 is the main path that getPath reads back.
        addStringEntry(0, 0, path);
    }

    public MediaObject2 setMimeType(final String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * 重置时长.
     */
    public void setTotalLength(final int duration) {
        native_setData(3, duration);
    }

    /**
     * 获取原生数组数据.
     *
     * @param arrayIndex 数据索引
     * @return 数据
     */
    public long getArrayItem(final int arrayIndex) {
        return native_getArrayData(4, arrayIndex);
    }

    /**
     * 设置原生数据数组至某一个索引，如果索引为-1，则添加为数据数组尾部。
     *
     * @param index 数组索引
     * @param flag  数据
     */
    public void setArrayItem(final int index, final long flag) {
        native_setArrayData(4, index, flag);
    }

    /**
     * 获取字符串结果.
     *
     * @param indexFromPath 数据序号
     * @return 结果
     */
    public String getStringItem(final int indexFromPath) {
        // Bytes are decoded with the platform default charset, the same one String.getBytes uses
        // in addStringEntry; returns null when nothing is stored under the key.
        byte[] p = native_getByteArray(indexFromPath + 100);
        if (null != p)
            return new String(p);
        return null;
    }

    /**
     * Returns how many milliseconds are left for to be played.
     *
     * @see #setClipRange
     */
    public int getLength() {
        return getRemainLength(false);
    }

    public void addFlags(final long source) {
        // Flags are the bits in slot 0 of array key 4; a negative stored value counts as no flags
        // before the OR.
        setArrayItem(0, Math.max(0, getArrayItem(0)) | source);
    }

    public void removeFlags(final long flag) {
        setArrayItem(0, ~flag & Math.max(0, getArrayItem(0)));
    }

    public boolean hasFlags(final long flag) {
        // True only when every bit of flag is set, so hasFlags(0) is always true.
        return (Math.max(0, getArrayItem(0)) & flag) == flag;
    }

    public boolean resetData(final int key) {
        // Success requires a native result above 0; 0 counts as failure here, unlike the >= 0
        // checks elsewhere.
        return native_reset(key) > 0;
    }

    /**
     * 同步渲染扩展数据.
     *
     * @param value 数据
     * @return true-成功，false-失败
     */
    public boolean syncExtraData(final long value) {
        // Writes to key 4098; a negative native result is logged and returned as false.
        final int result = native_setData(KEY_EXTRA_DATA, value);
        if (result >= 0)
            return true;
        EditorLog.d("AlvaZa(MediaObject)", "Sync renderer data failed, error: " + result);
        return false;
    }

    /**
     * 设置媒体原时长范围
     *
     * @param startMillisecond 开始时间|毫秒
     * @param endMillisecond   结束时间|毫秒
     * @return true-成功，false-失败
     */
    public boolean setClipRange(final int startMillisecond, final int endMillisecond) {
        // Rejects a start after the end, and equal bounds unless both are 0. (0, 0) is accepted,
        // and because getClipEnd reads an end of 0 as the total length, it selects the whole
        // media.
        if (startMillisecond >= endMillisecond && (startMillisecond != endMillisecond || startMillisecond != 0))
            return false;

        // Both bounds are clamped to the total length: with 10000 ms of media, (2000, 15000)
        // becomes 2000 to 10000.
        final int startTime = Math.min(startMillisecond, getTotalLength());
        final int endTime = Math.min(endMillisecond, getTotalLength());

        // The stored end is compared raw, not through getClipEnd. Keys 5 and 6 and change flag 4
        // are written only when a stored value differs; the result is true either way once the
        // first check passes.
        final int clipEnd = native_getInteger(6);

        if (getClipStart() != startTime || clipEnd != endTime) {
            native_setData(5, startTime);
            native_setData(6, endTime);
            changeFlags.flagsChanged(4L);
        }
        return true;
    }

    public int getClipStart() {
        return native_getInteger(5);
    }

    public int getClipEnd() {
        // An end of 0 means none was set, so the total length stands in.
        int startOffset = native_getInteger(6);
        if (startOffset == 0)
            startOffset = getTotalLength();
        return startOffset;
    }

    public int getRemainLength(final boolean force) {
        // Never negative; a clip of 2000 to 10000 gives 8000.
        return Math.max(getClipEnd() - getClipStart(), 0);
    }

    /**
     * Sets timeline position in milliseconds.
     *
     * @see #getStartTime()
     */
    public void setStartTime(final int startMillisecond) {
        // The start takes the low 32 bits of key 2, and the end above it is preserved. Negative
        // starts are refused, since an int below 0 would sign-extend in the OR and overwrite the
        // end bits.
        if (startMillisecond >= 0)
            native_setData(2, native_getLong(2) >> 32 << 32 | startMillisecond);
    }

    /**
     * 获取开始时间,单位：毫秒.
     *
     * @see #setStartTime(int)
     */
    public int getStartTime() {
        // The int cast keeps the low 32 bits, where setStartTime stores the start.
        return (int) (native_getLong(2) & -0x1);
    }

    public void setEndTime(final int endMillisecond) {
        if (endMillisecond >= 0) {
            native_getLong(2);
            // Rebuilds key 2 with the new end in the high 32 bits and the current start in the low
            // ones.
            native_setData(2, (long) endMillisecond << 32 | getStartTime());
        }
    }

    /**
     * @return 媒体结束时间
     */
    public int getEndTime() {
        // The end sits in the high 32 bits of key 2.
        return (int) (native_getLong(2) >> 32);
    }

    public boolean setTimeline(final int startMillisecond, final int endMillisecond) {
        // Keys 7 and 8 and change flag 4 are written only when either bound differs; there is no
        // ordering check, and the result is always true.
        if (getTimelineStart() != startMillisecond || getTimelineEnd() != endMillisecond) {
            native_setData(7, startMillisecond);
            native_setData(8, endMillisecond);
            changeFlags.flagsChanged(4L);
        }
        return true;
    }

    public int getTimelineStart() {
        return native_getInteger(7);
    }

    public int getTimelineEnd() {
        return native_getInteger(8);
    }

    public int getNativeId() {
        return native_getInteger(1);
    }

    /**
     * 编码类型
     *
     * @return String mimetype
     */
    public String getMimeType() {
        return mimeType;
    }

    public long getNativeHandle() {
        return m_lNativeHandle;
    }

    public void setTransparency(final int value, final int blue, final int yuvRange, final boolean changed) {
        final long main = native_getLong(9);
        // Key 9 keeps its low 16 bits (the width from setSize) and its upper 32 bits. value goes
        // into bits 16 to 23 and yuvRange from bit 24; a value or yuvRange outside 0 to 100 keeps
        // what was already stored.
        native_setData(9, main
                & 0x0000ffff
                | main >> 32 << 32
                | (yuvRange < 0 || yuvRange > 100 ? (int) (main >> (8 * 3)) : yuvRange) << (8 * 3)
                | (value < 0 || value > 100 ? (int) (main >> (8 << 1) & 0xff) : value) << (8 << 1)
        );
        // blue goes into bit 16 and up of key 10, keeping its low 16 bits (the height) and upper
        // 32 bits; an out-of-range blue leaves key 10 alone. changed adds change flag 1.
        if (blue >= 0 && blue <= 100) {
            final long sub = native_getLong(10);
            native_setData(10, blue << (8 << 1) | sub >> 32 << 32 | sub & 0x0000ffff);
        }
        if (changed)
            changeFlags.flagsChanged(1L);
    }

    public void setUserData(Object tag) {
        this.userData = tag;
    }

    public Object getUserData() {
        return userData;
    }

    public void setClipRects(Rect rt44, Rect rt) {
        // Keys 14 and 15 take the two packed rects; a null or empty rect is sent as 0.
        native_setData(14, null != rt44 && !rt44.isEmpty() ? encodeRect(rt44) : 0);
        native_setData(15, null != rt && !rt.isEmpty() ? encodeRect(rt) : 0);
    }

    public void setClipRectsF(RectF rt44, RectF rt) {
        // Only null maps to 0 here; an empty RectF is still encoded.
        native_setData(14, null != rt44 ? encodeRectF(rt44) : 0);
        native_setData(15, null != rt ? encodeRectF(rt) : 0);
    }

    public long encodeRect(final Rect r22) {
        if (null == r22)
            return 0;
        // Each edge takes 16 bits, in the order left, top, right, bottom from the low end. A
        // negative edge is stored plus 65535, so left -1 becomes 65534.
        long coder = 0, tmp;

        if ((tmp = r22.left) < 0)
            tmp += 65535;
        coder |= tmp;

        if ((tmp = r22.top) < 0)
            tmp += 65535;
        coder |= tmp << 16;

        if ((tmp = r22.right) < 0)
            tmp += 65535;
        coder |= tmp << 32;

        if ((tmp = r22.bottom) < 0)
            tmp += 65535;

        coder |= tmp << 48;
        return coder;
    }

    public Rect decodeRect(final long coder) {
        final Rect rect = new Rect();
        // Inverse of encodeRect: a slot value above 32767 has 65535 subtracted, so 65534 decodes
        // to -1 while 100 stays 100.
        rect.left = (int) (coder & 0xFFFF);
        if (rect.left > 32767) {
            rect.left -= 65535;
        }
        rect.top = (int) (coder >> 16 & 0xFFFF);
        if (rect.top > 32767) {
            rect.top -= 65535;
        }
        rect.right = (int) (coder >> 32 & 0xFFFF);
        if (rect.right > 32767) {
            rect.right -= 65535;
        }
        rect.bottom = (int) (coder >> 48 & 0xFFFF);
        if (rect.bottom > 32767) {
            rect.bottom -= 65535;
        }
        return rect;
    }

    public long encodeRectF(final RectF rectF) {
        // Edges are rounded to whole pixels before packing, so 10.5 becomes 11.
        return encodeRect(new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF
                .right), Math.round(rectF.bottom)));
    }

    @Override
    public void finalize() throws Throwable {
        // release runs inside try so that super.finalize still runs if it throws.
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public void onReady() {

    }

    /** true marks the item's data as changed for the next refresh; false forgets the changes. */
    public void setChanged(boolean changed) {
        if (changed) {
            changeFlags.notifyChanged(1L);
        } else {
            clearChanges();
        }
    }

    public void clearChanges() {
        changeFlags.clear();
    }

    @Override
    public abstract MediaObject2 clone();

    public void release() {
        // native_finalize is called only while a nonzero native handle is recorded.
        if (m_lNativeHandle != 0) native_finalize();
    }

    public void setSortWeight(final int sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void resetSortWeight() {
        sortWeight = Integer.MIN_VALUE;
    }

    /**
     * @return 是否未设置排序权重
     */
    public boolean isSortWeightUnset() {
        return sortWeight == Integer.MIN_VALUE;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "Media path:%s,sort weight:%d,clip time(%d,%d),timeline(%d,%d),duration(%d,#%d),%s",
                getPath(), getSortWeight(), getClipStart(), getClipEnd(), getTimelineStart(), getTimelineEnd(),
                getLength(), getTotalLength(), super.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in readFromParcel: mimeType, sortWeight,
        // keys 0 to 0x15 (22 longs), path entries, key 4 items, then user data.
        dest.writeString(mimeType);
        dest.writeInt(sortWeight);
        for (int i = 0; i <= 0x15; i++)
            dest.writeLong(native_getLong(i));
        int arrayDataSize = native_getArrayDataSize(3);
        dest.writeInt(arrayDataSize);
        if (arrayDataSize > 0) {
            for (int i = 0; i < arrayDataSize; i++) {
                // Each path entry is written as its time, in the units getArrayTime returns,
                // followed by its path string.
                dest.writeLong(getArrayTime(i));
                dest.writeString(getStringItem(i));
            }
        }
        arrayDataSize = native_getArrayDataSize(4);
        dest.writeInt(arrayDataSize);
        for (int i = 0; i < arrayDataSize; i++)
            dest.writeLong(getArrayItem(i));


        // Serializable is tested first, so an object that is both is written as Serializable. Tag
        // 0 sends no user data, including for values of neither type.
        if (userData instanceof Serializable) {
            dest.writeByte((byte) 1);
            dest.writeSerializable((Serializable) userData);
        } else if (userData instanceof Parcelable) {
            dest.writeByte((byte) 2);
            dest.writeParcelable((Parcelable) userData, flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    public long getArrayTime(int i) {
        long arrayData = native_getArrayData(3, i);
        // Stored times carry the factor 1000 applied by addStringEntry; a negative stored value
        // reads as 0.
        return arrayData >= 0 ? (arrayData / 1000) : 0;
    }

    public void readFromParcel(Parcel dest) {
        mimeType = dest.readString();
        sortWeight = dest.readInt();
        // Raw keys are restored first, including key 1, so the id written by the constructor is
        // replaced by the parcelled one.
        for (int i = 0; i <= 0x15; i++)
            native_setData(i, dest.readLong());
        int size = dest.readInt();
        if (size > 0)
            for (int i = 0; i < size; i++)
                addStringEntry(i, dest.readLong(), dest.readString());
        size = dest.readInt();
        if (size > 0)
            for (int i = 0; i < size; i++)
                setArrayItem(-1, dest.readLong());
        byte w = dest.readByte();
        // Any tag other than 1 or 2 leaves userData as it was.
        switch (w) {
            case 1:
                userData = dest.readSerializable();
                break;
            case 2:
                userData = dest.readParcelable(getClass().getClassLoader());
                break;
        }
    }

}
