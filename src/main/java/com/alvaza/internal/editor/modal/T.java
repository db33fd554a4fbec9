/*
 * Models an abstract transition that overlaps the tail of a first visual clip with the head of a
 * second. setClips stores copies of both clips that keep the originals' native ids, and the
 * optional groups take priority when the live clip is looked up. setTimeRange, under this object's
 * lock, sets the times, trims the copies in adjustClipRanges, runs the subclass's prepareRanges,
 * stores its result as the validity flag and writes the copies' native handles to native array 2.
 * While valid, the length is the first copy's length; otherwise it is duration.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;

/**
 * 转场类
 *
 */
public abstract class T extends M
        implements TimeRangeable {
    /**
     * Result of the last prepareRanges call; when false, getLength and getTotalLength fall back to
     * duration.
     */
    private boolean valid;

    public abstract boolean prepareRanges(EnhanceVideoEditor editor);

    protected int duration = 0;

    private VisualM firstVisual;

    private VisualM secondVisual;

    private MGroup firstGroup;
    private MGroup secondGroup;

    @Override
    public void setTotalLength(int value) {
        super.setTotalLength(value);
    }

    public void setDuration(int value) {
        // duration has a floor of 15, but the total length gets the raw value, so setDuration(10)
        // leaves duration 15 and total length 10.
        this.duration = Math.max(value, 15);
        setTotalLength(value);
    }

    @Override
    public M clone() {
        // Transitions cannot be cloned; any call throws.
        throw new RuntimeException("Unsupport!");
    }

    @Override
    public void setTimeRange(int end, int start, EnhanceVideoEditor editor) {
        synchronized (this) {
            // && binds before ||, so the range is invalidated when a nonzero end changes or a
            // nonzero start changes. applyRange overwrites valid just after, so this false lasts
            // only if applyRange throws.
            if (end != getEndTime() && getEndTime() != 0
                    || start != getStartTime() && getStartTime() != 0)
                valid = false;
            setEndTime(end);
            setStartTime(start);
            valid = applyRange(editor);
            // Entry 0 holds the first copy's handle and entry 1 the second's, or 0 for a missing
            // copy.
            native_setArrayData(2, 0,
                    firstVisual == null ? 0 : firstVisual.m_lNativeHandle);
            native_setArrayData(2, 1,
                    secondVisual == null ? 0 : secondVisual.m_lNativeHandle);
        }
    }

    private boolean applyRange(EnhanceVideoEditor editor) {
        // The clips are trimmed before the subclass's prepareRanges sees them.
        adjustClipRanges(editor);
        return prepareRanges(editor);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // The order mirrors writeToParcel: the valid byte, duration, then a presence byte for each
        // clip, followed by the clip when that byte is 1.
        valid = in.readByte() == 1;
        duration = in.readInt();
        if (in.readByte() == 1)
            firstVisual = in.readParcelable(VisualM.class.getClassLoader());
        if (in.readByte() == 1)
            secondVisual = in.readParcelable(VisualM.class.getClassLoader());
    }

    public void setClips(VisualM firstClip, VisualM secondClip) {
        // VideoObjects are copied through their copy constructor and other visuals through clone.
        // The copy keeps the original's native id, so findFirst can look up the live clip in the
        // editor.
        firstVisual = firstClip instanceof VideoObject ? new VideoObject((VideoObject) firstClip) : (VisualM) firstClip.clone();
        firstVisual.setNativeId(firstClip.getNativeId());
        secondVisual = secondClip instanceof VideoObject ? new VideoObject((VideoObject) secondClip) : (VisualM) secondClip.clone();
        secondVisual.setNativeId(secondClip.getNativeId());
    }

    public VisualM findFirst(boolean baseVe) {
        return findFirst(baseVe, null);
    }

    private VisualM findFirst(boolean baseVe, EnhanceVideoEditor editor) {
        if (baseVe) {
            // With baseVe, lookup goes first to the group, then to the editor's media with the
            // copy's id, then to the copy itself. Without an editor, the middle step is skipped.
            if (firstGroup != null)
                return firstGroup;
            if (firstVisual != null && editor != null) {
                VisualM temp = (VisualM) editor.getMediaById(firstVisual.getNativeId());
                if (temp != null)
                    return temp;
            }
        }
        return firstVisual;
    }

    public VisualM findSecond(boolean baseVe) {
        return findSecond(baseVe, null);
    }

    private VisualM findSecond(boolean baseVe, EnhanceVideoEditor editor) {
        if (baseVe) {
            if (secondGroup != null)
                return secondGroup;
            if (secondVisual != null && editor != null) {
                VisualM temp = (VisualM) editor.getMediaById(secondVisual.getNativeId());
                if (temp != null)
                    return temp;
            }
        }
        return secondVisual;
    }

    public void bindClips(VisualM mediaObject, VisualM mediaObject2) {
        // The first clip receives this through setMaskData and the second through setMask.
        mediaObject.setMaskData(this);
        mediaObject2.setMask(this);
    }

    public T() {
    }

    public T(MGroup group1, MGroup group2) {
        this.firstGroup = group1;
        this.secondGroup = group2;
        // Transitions built from groups start disabled.
        setEnabled(false);
    }

    public VisualM getFirst() {
        return findFirst(false);
    }

    public VisualM getSecond() {
        return findSecond(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(valid ? (byte) 1 : 0);
        dest.writeInt(duration);
        if (firstVisual != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(firstVisual, flags);
        } else
            dest.writeByte((byte) 0);
        if (secondVisual != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(secondVisual, flags);
        } else
            dest.writeByte((byte) 0);
    }

    public void adjustClipRanges(EnhanceVideoEditor editor) {
        int delta = duration;
        if (!isEnabled())
            delta /= 2;
        if (firstVisual != null) {
            VisualM firstTmp = findFirst(true, editor);
            T mask = (T) editor.getMediaById(firstTmp
                    .getDuration());
            // The editor media found for the first clip is cast to T. Its length, or 0 when none
            // is found, is kept out of the overlap.
            int maskLen = mask != null ? mask.getLength() : 0;
            int end = firstVisual.getClipEnd();
            // Overlap = max(5, min(remaining - 5 - neighbour, delta)). With remaining 2000,
            // neighbour 300 and delta 500 it is 500. With remaining 400 it is 95, and the copy is
            // cut to [end - 95, end].
            maskLen = Math.max(5, Math.min(firstTmp.getRemainLength(true) - 5
                    - maskLen, delta));
            firstVisual.setClipRange(end - maskLen, end);
        }

        if (secondVisual != null) {
            VisualM vSecond = findSecond(true, editor);
            T mask = (T) editor.getMediaById(vSecond
                    .getZOrder());
            int maskLen = mask != null ? mask.getLength() : 0;
            // When a neighbour exists and neighbour + delta + 5 exceeds the second clip's length,
            // the reserve becomes half its remaining length.
            maskLen = mask != null && maskLen + delta + 5 > vSecond.getLength() ? vSecond
                    .getRemainLength(true) / 2 : maskLen;
            int start = secondVisual.getClipStart();
            // The clamps run in the other order here, so delta caps the result even below 5. With
            // remaining 1000, reserve 200 and delta 500 the result is min(795, 500) = 500, giving
            // [start, start + 500].
            maskLen = Math.min(Math.max(5, vSecond.getRemainLength(true) - 5
                    - maskLen), delta);
            secondVisual.setClipRange(start, start + maskLen);
        }
        if (firstVisual != null && secondVisual != null
                && firstVisual.getLength() != secondVisual.getLength()) {
            // Both copies are cut to the shorter length. For a video, that length is multiplied by
            // getScale. With lengths 500 and 300 and a first video at scale 2, the first copy
            // becomes [clipEnd - 600, clipEnd].
            int length = Math.min(firstVisual.getLength(),
                    secondVisual.getLength());
            if (firstVisual.getLength() != length) {
                int end = firstVisual.getClipEnd();
                if (firstVisual instanceof VideoObject) {
                    end = end - (int) (length * ((VideoObject) firstVisual).getScale());
                } else {
                    end = end - length;
                }
                firstVisual.setClipRange(end, firstVisual.getClipEnd());
            }
            if (secondVisual.getLength() != length) {
                int start = secondVisual.getClipStart();
                if (secondVisual instanceof VideoObject) {
                    start = start + (int) (length * ((VideoObject) secondVisual).getScale());
                } else {
                    start = start + length;
                }
                secondVisual.setClipRange(secondVisual.getClipStart(), start);
            }
        }
    }

    @Override
    public int getLength() {
        // getTotalLength uses the same rule.
        return firstVisual != null && valid ? firstVisual.getLength()
                : duration;
    }

    @Override
    public int getTotalLength() {
        return firstVisual != null && valid ? firstVisual.getLength()
                : duration;
    }

    /**
     * Not supported.
     */
    @Override
    public boolean setClipRange(int start, int end) {
        // Always returns false; a transition's range comes only from setTimeRange.
        EditorLog.log("AlvaZa(T)", "Not support call setTimeRange");
        return false;
    }

    /**
     * Not supported.
     */
    @Override
    public boolean setTimeline(int displayTime, int startTime) {
        // Always returns false, like setClipRange.
        EditorLog.log("AlvaZa(T)", "Not support call setTimelineRange");
        return false;
    }

    /**
     * 设置是否启用转场
     *
     * @param value 值
     */
    public void setEnabled(boolean value) {
        // Enabled state is flag bit 1.
        if (value)
            addFlags(1L);
        else
            removeFlags(1L);
    }

    public boolean isEnabled() {
        return hasFlags(1L);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The superclass runs first, then each copy is finalized and dropped; release follows the
        // same order.
        if (firstVisual != null) {
            firstVisual.finalize();
            firstVisual = null;
        }
        if (secondVisual != null) {
            secondVisual.finalize();
            secondVisual = null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (firstVisual != null) {
            firstVisual.release();
            firstVisual = null;
        }
        if (secondVisual != null) {
            secondVisual.release();
            secondVisual = null;
        }
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    public MGroup getSecondGroup() {
        return secondGroup;
    }
}
