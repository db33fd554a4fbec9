/*
 * Wraps one native visual media object for the editor: most setters mirror a value into the native
 * object through numbered slots and array items, often packing two ints into one long or
 * marshalling a ParcelBuffer, and then mark changeFlags. Position, anchor, clip rects and
 * animation are linked: changing the clip rects or the animation runs applyPosition, which
 * recomputes the anchor written to the native side. Filters go from setFilters or applyFilterAt
 * through writeFilters, which clears or loads the stored filter bytes, into applyFilterChain and
 * writeFilterEntry. frameIndices records the layers written, and setFilterIndex writes its head as
 * the active index. The nested EffectParams, AnimValue and KeyFrame types build and serialize
 * parameter sets, and FilterChain serializes crop or filter-list state for setCropRect and
 * setFilterChain.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.BlendParameters;

import app.media.ParcelBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps Java-side copies of orientation, anchor, offsets, flip, group, blend and crop state next
 * to the values written to the native object, so getters and parcelling can read these fields
 * directly.
 */
public abstract class VisualM extends M implements MediaEditable, TimeRangeable {
    private static final String TAG = "AlvaZa(MediaObject)";
    /**
     * Starts at 1; both constructors push it to native array item 1 through setOrientation.
     */
    private int orientation = 1;
    /**
     * The anchor as last given, with the centre (0.5, 0.5) used whenever null is passed;
     * setPosition keeps it unadjusted even when interpolationSource shifts the copy it writes.
     */
    private PointF anchor;
    private int flipType;
    /**
     * offsetX and offsetY hold the last position passed to setPosition, so applyPosition can
     * resend it after the rects or the animation change.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Becomes true only in setPath, when the given file cannot be reached and the temp-directory
     * media is used in its place.
     */
    protected boolean missing;
    /**
     * Cleared by setTimeline before the new range is passed to the superclass.
     */
    protected boolean positionDirty;
    /**
     * When true, a reset in applyFilterChain at layer 512 or above is split into a layer-0 entry
     * holding the colour adjustments plus the layer's own entry.
     */
    private boolean splitEnabled = true;
    /**
     * Mirrors the native group handle written to array item 2; release reads it to detach this
     * visual from the group.
     */
    private MGroup group;
    /**
     * Compared by reference in setBlendParams to skip rewriting the same object.
     */
    private BlendParameters blendParams;
    /**
     * Set by applyAnimation; when non-null, setPosition lets it adjust the anchor using the source
     * and preview rects.
     */
    private AnchorPosition interpolationSource;
    /**
     * The last FilterChain sent to slot 65546, compared in setCropRect and setFilterChain so
     * unchanged state is not rewritten.
     */
    private FilterChain cropParams;
    /**
     * Layers written into the current filter buffer, in order; index 0 is the active layer that
     * setFilterIndex writes and getEffectId returns.
     */
    private final List<Integer> frameIndices = new ArrayList<>();
    /**
     * When true, applyFilterAt sends every filter to layer 0.
     */
    private boolean staticFrame;

    /**
     * Order matters: flag 256 is set before setAlphaValue, which writes only while that flag is
     * on. setPosition runs with the centre anchor and no notification, and setOrientation pushes
     * the field's default of 1 to the native side.
     */
    public VisualM() {
        setGroup((MGroup) null);
        setPath((String) null);
        setFlag64(true, false);
        setFlag1(false);
        setOrientation(getOrientation());
        setPosition(0, 0, new PointF(0.5f, 0.5f), false);
        setArrayItem(2, 0L);
        setFlag256(true);
        setAlphaValue(65547, 0.45f);
    }

    /**
     * Copies through the superclass, then writes this instance's orientation (the field default 1)
     * to array item 1; the Java-side fields keep their defaults.
     */
    public VisualM(M media) {
        super(media);
        setOrientation(getOrientation());
    }

    /**
     * Resends the stored offsets and anchor without notifying, so the anchor on the native side is
     * recomputed against the current rects and interpolationSource.
     */
    private void applyPosition() {
        setPosition(offsetX, offsetY, anchor, false);
    }

    /**
     * Builds the filter buffer for slot 65537. With applyChain the stored bytes are cleared and a
     * fresh buffer is filled; otherwise the stored bytes are loaded first, so new entries are
     * appended after them. The finally block writes the buffer back and releases it even if
     * applyFilterChain throws.
     */
    private int writeFilters(int layer, EffectParams entry, boolean applyChain) {
        ParcelBuffer buffer = ParcelBuffer.create();
        try {
            if (applyChain) {
                native_setData(65537, null);
            } else {
                byte[] data = native_getByteArray(65537);
                if (data != null && data.length > 0) {
                    buffer.unmarshall(data, 0, data.length);
                }
            }
            return applyFilterChain(layer, entry, buffer, applyChain);
        } finally {
            native_setData(65537, buffer.marshall());
            buffer.release();
        }
    }

    /**
     * Writes one entry to buffer, preceded by its layer int and recorded in frameIndices only when
     * writeIndex is set. A null params becomes an empty EffectParams, and above layer 512 the
     * colour-adjustment keys are removed before writing. Returns the object actually written so
     * callers can read its values.
     */
    private EffectParams writeFilterEntry(int layer, EffectParams params, ParcelBuffer buffer, boolean writeIndex) {
        if (writeIndex) {
            buffer.writeInt(layer);
            frameIndices.add(layer);
        }
        EffectParams resolved = params == null ? new EffectParams() : params;
        if (layer > 512) {
            resolved.removeAdjustments();
        }
        resolved.write(buffer);
        return resolved;
    }

    /**
     * Touches the native flags only when the state actually changes.
     */
    private VisualM setFlag64(boolean enabled, boolean unused) {
        if (isFlag64() != enabled) {
            if (enabled) {
                addFlags(64L);
            } else {
                removeFlags(64L);
            }
        }
        return this;
    }

    /**
     * Writes x, y and the resolved anchor to slot 65541. With an interpolationSource the anchor is
     * copied first and fillPosition adjusts the copy from the source and preview rects, so the
     * stored anchor stays the caller's value and later calls can recompute from it.
     */
    private void setPosition(int x, int y, PointF anchor, boolean notify) {
        if (anchor == null) {
            this.anchor = new PointF(0.5f, 0.5f);
        } else {
            this.anchor = new PointF(anchor.x, anchor.y);
        }
        PointF resolved = interpolationSource == null
                ? this.anchor
                : new PointF(this.anchor.x, this.anchor.y);
        if (interpolationSource != null) {
            interpolationSource.fillPosition(resolved, getSourceRect(), getPreviewRect());
        }
        this.offsetX = x;
        this.offsetY = y;
        ParcelBuffer buffer = ParcelBuffer.create();
        buffer.writeInt(x);
        buffer.writeInt(y);
        buffer.writeFloat(resolved.x);
        buffer.writeFloat(resolved.y);
        native_setData(65541, buffer.marshall());
        buffer.release();
        if (notify) {
            changeFlags.notifyChanged(1L);
        }
    }

    /**
     * The interpolator is chosen in order: the given one, then the anchor position's mode, then
     * LINER. Position bytes go to slot 65539 only when a position is given, but
     * interpolationSource is replaced even by null, and applyPosition then rewrites the anchor
     * against the new source.
     */
    private void applyAnimation(final AnimationType2 type, Interpolator2 interpolator, AnchorPosition position) {
        if (interpolator == null && position != null) {
            interpolator = position.getMode();
        }
        if (interpolator == null) {
            interpolator = Interpolator2.LINER;
        }
        // interpolator in the upper 32 bits, animation type in the lower ones
        long value = (long) interpolator.ordinal() << 32;
        // Example: DECELERATE (ordinal 3) with ZOOM_IN (ordinal 2) writes 0x0000000300000002.
        native_setData(13, value | type.ordinal());
        if (position != null) {
            native_setData(65539, position.toBytes());
        }
        interpolationSource = position;
        changeFlags.notifyChanged(1L);
        applyPosition();
    }

    /**
     * Decodes slot 16, the source half written by setClipRects2.
     */
    public Rect getClipRect() {
        return decodeRect(native_getLong(16));
    }

    /** The preview half of the clip rect pair that setClipRects2 writes (slot 17). */
    public Rect getClipPreviewRect() {
        return decodeRect(native_getLong(17));
    }

    /** The part (ms) of its time in which the visual shows, as from and to (slot 26). */
    public void setDisplayRange(int fromMs, int toMs) {
        // Example: from 1000 and to 3000 store 0x00000BB8000003E8; the mask keeps a negative from
        // value from filling the high half.
        native_setData(26, ((long) toMs << 32) | (fromMs & 0xFFFFFFFFL));
        changeFlags.notifyChanged(1L);
    }

    /** The engine effect (filter layer) the visual runs first, or -1 when it runs none. */
    public int getEffectId() {
        return frameIndices.isEmpty() ? -1 : frameIndices.get(0);
    }

    /**
     * Reads slot 4 as an int; setFilterIndex and setAlphaValue both write this slot.
     */
    public int getStartTime2() {
        return (int) native_getLong(4);
    }

    /**
     * Reads slot 21, written by setLayerIndex.
     */
    public int getLayerIndex() {
        return native_getInteger(21);
    }

    /**
     * setCropRect and setFilterChain compare their path against this value to decide whether to
     * rewrite.
     */
    public String getPath2() {
        return getStringItem(1);
    }

    /**
     * The superclass start time, unrotated; getStartTime and getEndTime choose between this and
     * getRawHeight by rotation.
     */
    public int getRawWidth() {
        return super.getStartTime();
    }

    public int getRawHeight() {
        return super.getEndTime();
    }

    public int getOrientation() {
        return orientation;
    }

    /** The flip (a FlipType ordinal) of the media this visual shows, as AngleMatcher.apply set it. */
    public int getFlipType() {
        return flipType;
    }

    public void setFlipType(int flipType) {
        this.flipType = flipType;
    }

    public MGroup getGroup() {
        return group;
    }

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Decodes slot 15; setPosition passes it with getSourceRect to the interpolation source.
     */
    public Rect getPreviewRect() {
        return decodeRect(native_getLong(15));
    }

    /**
     * Decodes slot 14; getDisAspectRatio uses its size when orientation is 0.
     */
    public Rect getSourceRect() {
        return decodeRect(native_getLong(14));
    }

    /**
     * The clip rect from slot 16; getAspectRatio falls back to the dimensions when it is empty.
     */
    public Rect getEffectiveRect() {
        return getClipRect();
    }

    /**
     * Low 32 bits of slot 24 as written by setTrim; both halves read 0 when trimming is off.
     */
    public int getTrimStart() {
        return (int) native_getLong(24);
    }

    /**
     * High 32 bits of slot 24, where setTrim puts trimEnd.
     */
    public int getTrimEnd() {
        return (int) (native_getLong(24) >> 32);
    }

    public boolean isFlag512() {
        return hasFlags(512L);
    }

    public boolean isMissing() {
        return missing;
    }

    public boolean isFlag64() {
        return hasFlags(64L);
    }

    /**
     * Empties both the corner array 5 and the key array 6 that setQuadAt appends to.
     */
    @Deprecated
    public void clearQuads() {
        native_removeArrayData(5);
        native_removeArrayData(6);
    }

    public int getZOrder() {
        return native_getInteger(12);
    }

    /**
     * Returns -4 without writing when this visual or direction belongs to a group. Otherwise
     * writes direction's native handle (0 when null) and the two booleans to slot 131073 and
     * returns the native result. The buffer is released in every case, the early return included.
     */
    public int arrangeWith(VisualM direction, boolean upward, boolean downward) {
        ParcelBuffer buffer = ParcelBuffer.create();
        try {
            if ((direction != null && direction.getGroup() != null) || getGroup() != null) {
                EditorLog.warn(TAG, "orderBy is unsupported.");
                return -4;
            }
            long handle = direction == null ? 0 : direction.m_lNativeHandle;
            buffer.writeLong(handle);
            buffer.writeBoolean(upward);
            buffer.writeBoolean(downward);
            return native_setData(131073, buffer.marshall());
        } finally {
            buffer.release();
        }
    }

    /**
     * Appends to the stored filter buffer without clearing it, so the head of frameIndices stays
     * as it was.
     */
    public VisualM setFilterParams(int layer, EffectParams params) {
        return applyFilterAt(layer, params, false);
    }

    /**
     * A null group stores handle 0 at array item 2, index 0.
     */
    public VisualM setGroup(MGroup group) {
        this.group = group;
        long handle = group == null ? 0 : group.m_lNativeHandle;
        native_setArrayData(2, 0, handle);
        return this;
    }

    /**
     * Skips the write when the same object is passed again, so an instance edited in place and
     * passed twice is not resent; null clears slot 65540.
     */
    public VisualM setBlendParams(BlendParameters params) {
        if (params != blendParams) {
            blendParams = params;
            if (params == null) {
                native_setData(65540, null);
            } else {
                native_setData(65540, params.marshall());
            }
            changeFlags.notifyChanged(1L);
        }
        return this;
    }

    /**
     * Rewrites the path and crop chain only when either differs from the current ones. The stored
     * chain is a copy with its own Rect, while its filter list reference is shared, and
     * FilterChain.equals compares lists by identity.
     */
    public VisualM setCropRect(String path, int x, int y, Rect rect) {
        FilterChain chain = new FilterChain(x, y, rect);
        if (!EditorUtils.isEqual(path, getPath2())
                || !EditorUtils.isEqual(cropParams, chain)) {
            addStringEntry(1, 0L, path);
            cropParams = new FilterChain(chain);
            native_setData(65546, cropParams.toBytes());
            changeFlags.notifyChanged(1L);
        }
        return this;
    }

    /**
     * Unlike setCropRect, stores the new chain itself, so cropParams holds the caller's list.
     * Because equals compares filter lists by reference, passing the same list object and path
     * again counts as unchanged even if the list's contents were edited.
     */
    public VisualM setFilterChain(String path, boolean overlay, List<EffectParams> filters) {
        FilterChain chain = new FilterChain(filters, overlay);
        if (!EditorUtils.isEqual(path, getPath2())
                || !EditorUtils.isEqual(cropParams, chain)) {
            addStringEntry(1, 0L, path);
            cropParams = chain;
            native_setData(65546, chain.toBytes());
            changeFlags.notifyChanged(1L);
        }
        return this;
    }

    /**
     * Passes the three values to the superclass setTransparency with notification on.
     */
    public void setPositionInt(int x, int y, int angle) {
        super.setTransparency(x, y, angle, true);
    }

    /**
     * Writes the position and raises change flag 1.
     */
    public void setPositionPoint(int x, int y, PointF point) {
        setPosition(x, y, point, true);
    }

    /**
     * Rewrites the active filter index without notifying, then resends the position.
     */
    @Override
    public void setTimeRange(int start, int end, EnhanceVideoEditor editor) {
        setFilterIndex(false);
        applyPosition();
    }

    /**
     * Uses direction for both x and y.
     */
    public void setAnchorAt(int direction, PointF anchor) {
        setPositionPoint(direction, direction, anchor);
    }

    /**
     * Appends an extra entry for each tone value found as a float in filters; each entry is
     * preceded by its layer int and added to frameIndices. Layers from 512 up get none. A missing
     * key reads as negative infinity and fails every test. Example: highlights -0.5 and sharpen 0
     * write only the layer-4 entry, since sharpen must be above 0 while highlights, shadows and
     * light sensation accept -1 and up.
     */
    public void applyEffects(int mode, EffectParams filters, ParcelBuffer buffer) {
        if (mode >= 512) {
            return;
        }
        // getFloat reads only the first value of a FloatValue; int or other value kinds read as
        // negative infinity.
        float sharpen = EffectParams.getFloat(filters, "sharpen");
        if (sharpen > 0.0F) {
            int sharpenIndex = 65555;
            writeFilterEntry(sharpenIndex, new EffectParams(sharpen), buffer, true);
        }

        float highlights = EffectParams.getFloat(filters, "highlights");
        if (highlights >= -1.0F) {
            int highlightsIndex = 4;
            writeFilterEntry(highlightsIndex, new EffectParams(highlights), buffer, true);
        }

        float shadows = EffectParams.getFloat(filters, "shadows");
        if (shadows >= -1.0F) {
            int shadowsIndex = 8;
            writeFilterEntry(shadowsIndex, new EffectParams(shadows), buffer, true);
        }

        float lightSensation = EffectParams.getFloat(filters, "lightsensation");
        if (lightSensation >= -1.0F) {
            int lightIndex = 5;
            writeFilterEntry(lightIndex, new EffectParams(lightSensation), buffer, true);
        }

        float fadeColor = EffectParams.getFloat(filters, "fadeColor");
        if (fadeColor > 0.0F) {
            int fadeIndex = 6;
            writeFilterEntry(fadeIndex, new EffectParams(fadeColor), buffer, true);
        }
    }

    /**
     * Sets flag 2048 and writes index as a 4-byte little-endian int to slot 0; the bytes go to
     * slot 1 only when non-empty, so a null or empty array leaves slot 1 as it was. Example: index
     * 1 is written as bytes 01 00 00 00.
     */
    public void setExtraData(int index, byte[] bytes) {
        addFlags(2048L);
        final int HEADER_LENGTH = 4;
        ByteBuffer header = ByteBuffer.allocate(HEADER_LENGTH);
        header.order(ByteOrder.LITTLE_ENDIAN).rewind();
        header.putInt(index);
        native_setData(0, header.array());
        if (bytes != null && bytes.length > 0) {
            native_setData(1, bytes);
        }
    }

    @Override
    public void setClipRects(Rect source, Rect preview) {
        // After the superclass stores the rects, the notify and applyPosition follow because the
        // interpolation source reads these rects.
        super.setClipRects(source, preview);
        changeFlags.notifyChanged(1L);
        applyPosition();
    }

    /** Marks the visual before a source is inserted after it, so its links are rebuilt. */
    public void prepareInsert() {
        changeFlags.notifyChanged(1L);
    }

    /** The same as setClipRectsF. */
    public void setClipRects(RectF source, RectF preview) {
        setClipRectsF(source, preview);
    }

    @Override
    public void setClipRectsF(RectF source, RectF preview) {
        // Same follow-up as the Rect overload: notify, then resend the position against the new
        // rects.
        super.setClipRectsF(source, preview);
        changeFlags.notifyChanged(1L);
        applyPosition();
    }

    /**
     * Reads orientation, anchor, fadeIn and fadeOut after the superclass part, in the order
     * writeToParcel writes them. Orientation goes through setOrientation so the native array item
     * is updated too, while the anchor is only stored and not resent.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        setOrientation(in.readInt());
        anchor = (PointF) in.readValue(PointF.class.getClassLoader());
        fadeIn = in.readInt();
        fadeOut = in.readInt();
    }

    /**
     * Clears both quad arrays, then appends one quad with no key entry, because a layer of -1 is
     * passed.
     */
    public void setQuad(Quad2 quad) {
        clearQuads();
        setQuadAt(quad, -1, 0);
    }

    /**
     * Appends four packed corners to array 5 in the order left-top, right-top, right-bottom,
     * left-bottom, or four zeros for a null quad, so each quad takes four items. A key entry with
     * time in the high 32 bits and layerIndex in the low goes to array 6 only when layerIndex is 0
     * or more. Example: time 2 and layer 3 give 0x0000000200000003.
     */
    @Deprecated
    public void setQuadAt(Quad2 quad, int layerIndex, int time) {
        final long EMPTY_QUAD = 0;
        if (quad != null) {
            native_setArrayData(5, -1, quad.packLeftTop());
            native_setArrayData(5, -1, quad.packRightTop());
            native_setArrayData(5, -1, quad.packRightBottom());
        } else {
            native_setArrayData(5, -1, EMPTY_QUAD);
            native_setArrayData(5, -1, EMPTY_QUAD);
            native_setArrayData(5, -1, EMPTY_QUAD);
        }
        long quadEntry = quad == null ? EMPTY_QUAD : quad.packLeftBottom();
        native_setArrayData(5, -1, quadEntry);
        if (layerIndex >= 0) {
            long flag = ((long) time << 32) | layerIndex;
            native_setArrayData(6, -1, flag);
        }
        changeFlags.notifyChanged(1L);
    }

    /**
     * Writes the object's native handle to slot 11; setMaskData uses slot 12.
     */
    public void setMask(com.alvaza.internal.editor.modal.T object) {
        native_setData(11, object.getNativeHandle());
    }

    /**
     * Passes no anchor position, so interpolationSource is cleared.
     */
    public void setAnimationType(final AnimationType2 type) {
        setAnimationInterp(type, Interpolator2.LINER);
    }

    public void setAnimationInterp(AnimationType2 type, Interpolator2 interpolator) {
        applyAnimation(type, interpolator, null);
    }

    /**
     * The interpolator comes from anchor's mode, or LINER when that mode is null.
     */
    public void setAnimationAnchor(AnimationType2 type, final AnchorPosition anchor) {
        applyAnimation(type, null, anchor);
    }

    /**
     * Paths that are null or begin with main in any letter case are passed on unchecked.
     * Otherwise, if the file cannot be reached but the temp directory can, the size comes from
     * probing the temp-directory media, the clip rect is cleared, missing is set and that path is
     * stored instead. If the temp directory cannot be reached either, the original path is kept.
     */
    @Override
    public void setPath(String path) {
        boolean isResourceMain = path == null || path.toLowerCase().startsWith("main");
        if (!isResourceMain) {
            // a missing media file is replaced by the editor's placeholder media
            if (!EnhanceVideoEditor.isFileAccessible(path) && EnhanceVideoEditor.isFileAccessible(
                    EnhanceVideoEditor.getTempDir())) {
                MediaInfo2 mediaInfo = new MediaInfo2();
                EnhanceVideoEditor.probeMedia(EnhanceVideoEditor.getTempDir(), mediaInfo, null);
                // setEndTime takes the width and setStartTime the height, the same order
                // setCropSize uses.
                setEndTime(mediaInfo.getWidth());
                setStartTime(mediaInfo.getHeight());
                EditorLog.info(TAG, "Media path " + path + " not exists.");
                setClipRect((Rect) null);
                missing = true;
                path = EnhanceVideoEditor.getTempDir();
            }
        }

        super.setPath(path);
    }

    /**
     * Replaces the whole filter buffer and raises change flag 1.
     */
    public void setFilters(List<EffectParams> filters) {
        setFiltersWithFlag(filters, true);
    }

    /**
     * A null or empty list becomes one empty entry at layer 0. The first entry clears the stored
     * buffer and each later one is appended, so list order is buffer order, and the layer returned
     * for the first entry ends up at the head of frameIndices.
     */
    public void setFiltersWithFlag(List<EffectParams> filters, boolean applyIndex) {
        if (filters == null || filters.size() == 0) {
            EffectParams defaultFilter = new EffectParams();
            defaultFilter.layer = 0;
            filters = Collections.singletonList(defaultFilter);
        }
        for (int i = 0; i < filters.size(); i++) {
            applyFilterAt(filters.get(i).layer, filters.get(i), i == 0);
        }
        setFilterIndex(applyIndex);
    }

    /**
     * Acts only when flag 256 is set and index is 65547 or 65548, returning false otherwise. NaN
     * becomes 0.45; the value is scaled by 100, truncated and put in the high 32 bits, with index
     * in the low. Example: alpha 0.5 and index 65547 store (50 << 32) | 65547 at array item 2.
     * Slot 4 is then rewritten with its current value.
     */
    public boolean setAlphaValue(int index, float alpha) {
        boolean supported = hasFlags(256L)
                && (index == 65547 || index == 65548);
        if (!supported) {
            return false;
        }
        float resolved = Float.isNaN(alpha) ? 0.45F : alpha;
        long value = (long) (resolved * 100.0F);
        long encoded = (value << 32) | index;
        setArrayItem(2, encoded);
        native_setData(4, getStartTime2());
        return true;
    }

    /**
     * Writes one filter into buffer and returns the layer the caller should treat as active. With
     * reset, frameIndices is cleared first; below layer 512, or with splitting off, the entry goes
     * in without a leading layer int and index is returned. From 512 up with splitting on, a copy
     * holding only the colour adjustments is first written as layer 0 by a recursive reset call,
     * and 0 is returned. Without reset the entry is appended with its layer int.
     */
    public int applyFilterChain(int index, EffectParams entry, ParcelBuffer buffer, boolean reset) {
        int result;
        if (reset) {
            frameIndices.clear();
            if (!splitEnabled || index < 512) {
                applyEffects(index, writeFilterEntry(index, entry, buffer, false), buffer);
                return index;
            }
            // layers from 512 up get their colour adjustments written first as layer 0
            EffectParams adjustments = null;
            if (entry != null) {
                adjustments = entry.copy();
                adjustments.keepAdjustmentsOnly();
            }
            applyFilterChain(0, adjustments, buffer, true);
            result = 0;
        } else {
            result = index;
        }
        // Negative layers are written as 0. Example: a reset at layer 600 with brightness 0.2
        // writes layer 0 with brightness, then int 600 and the entry without brightness, leaving
        // frameIndices [600] until applyFilterAt puts 0 in front.
        int frameIndex = index < 0 ? 0 : index;
        buffer.writeInt(frameIndex);
        frameIndices.add(frameIndex);
        EffectParams resolved = writeFilterEntry(frameIndex, entry, buffer, false);
        applyEffects(frameIndex, resolved, buffer);
        return result;
    }

    /**
     * With staticFrame set, every filter goes to layer 0. Only when clear is set is the returned
     * layer put at the head of frameIndices, making it what setFilterIndex writes and getEffectId
     * returns.
     */
    public VisualM applyFilterAt(int index, EffectParams params, boolean clear) {
        int targetIndex = staticFrame ? 0 : index;
        int frame = writeFilters(targetIndex, params, clear);
        if (clear) {
            frameIndices.add(0, frame);
        }
        return this;
    }

    /**
     * A null params becomes an empty set; a params object that is passed in has its layer
     * overwritten.
     */
    public void setFilterLayer(int frame, EffectParams params) {
        if (params == null) {
            params = new EffectParams();
        }
        params.layer = frame;
        setFilters(Collections.singletonList(params));
    }

    public void setClipRect(Rect rect) {
        setClipRects2(rect, null);
    }

    /**
     * Null rects are stored as 0. When the animation type is past STATIC and source is non-empty,
     * a missing or empty preview is replaced by a copy of source, so an animated visual with a
     * source rect never stores an empty preview.
     */
    public void setClipRects2(Rect source, Rect preview) {
        long sourceValue = source == null ? 0 : encodeRect(source);
        native_setData(16, sourceValue);
        boolean shouldMirrorPreview = getAnimationType().ordinal() > AnimationType2.STATIC.ordinal()
                && source != null
                && !source.isEmpty();
        if (shouldMirrorPreview && (preview == null || preview.isEmpty())) {
            preview = new Rect(source);
        }
        long previewValue = preview == null ? 0 : encodeRect(preview);
        native_setData(17, previewValue);
        changeFlags.notifyChanged(1L);
    }

    /**
     * Goes through the overriding setClipRectsF, so the position is recomputed afterwards.
     */
    public void setClipRectF(RectF rectF) {
        setClipRectsF(rectF, null);
    }

    /**
     * Writes the object's native handle to slot 12.
     */
    public void setMaskData(com.alvaza.internal.editor.modal.T object) {
        native_setData(12, object.getNativeHandle());
    }

    /** Whether the visual is blended with what lies under it (needed below full opacity; flag 1 << 27). */
    public void setBlendEnabled(boolean enabled) {
        if (enabled) {
            addFlags(134217728L);
        } else {
            removeFlags(134217728L);
        }
        changeFlags.notifyChanged(2L);
    }

    /**
     * Flag 131072 is kept only while 65536 is set: clearing 65536 clears both, and setting it sets
     * or clears 131072 from inverse. Change flag 2 is raised every time.
     */
    public void setFlags65536(boolean isBack, boolean inverse) {
        if (isBack) {
            addFlags(65536L);
            if (inverse) {
                addFlags(131072L);
            } else {
                removeFlags(131072L);
            }
        } else {
            removeFlags(65536L);
            removeFlags(131072L);
        }
        changeFlags.notifyChanged(2L);
    }

    /**
     * Rotations that are multiples of 180 return the raw width, others the raw height. Example:
     * rotation 90 returns getRawHeight.
     */
    @Override
    public int getStartTime() {
        return getRotationValue() % 180 == 0
                ? getRawWidth()
                : getRawHeight();
    }

    /**
     * Writes the head of frameIndices, or 0 when the list is empty, to slot 4.
     */
    public VisualM setFilterIndex(boolean notify) {
        long index = frameIndices.size() > 0 ? frameIndices.get(0) : 0L;
        native_setData(4, index);
        if (notify) {
            changeFlags.notifyChanged(1L);
        }
        return this;
    }

    /**
     * Goes through the overriding setClipRects, so it notifies and resends the position.
     */
    public void setClipRectOnly(Rect rect) {
        setClipRects(rect, null);
    }

    /**
     * Changes only the path string; cropParams is left alone and nothing is notified.
     */
    public void setPathOnly(String path) {
        addStringEntry(1, 0L, path);
    }

    /**
     * Does nothing when the flag already matches isBack, so there is no notification then either;
     * on a change, change flag 2 is raised only if inverse is true.
     */
    public void setFlag512(boolean isBack, boolean inverse) {
        if (isFlag512() != isBack) {
            if (isBack) {
                addFlags(512L);
            } else {
                removeFlags(512L);
            }
            if (inverse) {
                changeFlags.notifyChanged(2L);
            }
        }
    }

    @Override
    public boolean setTimeline(int start, int end) {
        // positionDirty is cleared before the superclass applies the range, whatever that call
        // returns.
        positionDirty = false;
        return super.setTimeline(start, end);
    }

    public VisualM setSize2(int width, int height) {
        super.setSize(width, height);
        // Raises change flag 1 after the superclass stores the size.
        changeFlags.notifyChanged(1L);
        return this;
    }

    /**
     * Passes inverse as true, so setting also sets flag 131072.
     */
    public void setFlags2(boolean isBack) {
        setFlags65536(isBack, true);
    }

    /**
     * Sets or clears flag 128 every time; change flag 2 is raised only when disableClip is true.
     */
    public void setFlag128(boolean isBack, boolean disableClip) {
        if (isBack) {
            addFlags(128L);
        } else {
            removeFlags(128L);
        }
        if (disableClip) {
            changeFlags.notifyChanged(2L);
        }
    }

    /**
     * Width goes to setEndTime and height to setStartTime.
     */
    public void setCropSize(int width, int height) {
        setEndTime(width);
        setStartTime(height);
    }

    public void setFlag2097152(boolean isBack) {
        if (isBack) {
            addFlags(2097152L);
        } else {
            removeFlags(2097152L);
        }
    }

    @Override
    public boolean checkFlags(long flags) {
        return super.checkFlags(flags);
    }

    /**
     * Uses the centre anchor (0.5, 0.5).
     */
    public void setPositionAt(int left, int top) {
        setPositionPoint(left, top, new PointF(0.5f, 0.5f));
    }

    public void setFlag2(boolean isBack) {
        if (isBack) {
            addFlags(2L);
        } else {
            removeFlags(2L);
        }
    }

    public VisualM setFlag16384(boolean isBack) {
        if (isBack) {
            addFlags(16384L);
        } else {
            removeFlags(16384L);
        }
        return this;
    }

    /**
     * Stores trimEnd in the high 32 bits and trimStart in the low only when both are above 0;
     * otherwise the slot is set to 0, so one zero value drops both. Example: (3000, 500) stores
     * 0x00000BB8000001F4.
     */
    public void setTrim(int trimEnd, int trimStart) {
        if (trimEnd > 0 && trimStart > 0) {
            native_setData(24, ((long) trimEnd << 32) | trimStart);
        } else {
            native_setData(24, 0);
        }
    }

    /**
     * With orientation 0 and a non-empty source rect, the ratio is the source's width over its
     * height; otherwise getAspectRatio is used. Example: a 1280x720 source gives about 1.78.
     */
    @Override
    public float getDisAspectRatio(float ratio) {
        Rect source = getSourceRect();
        float result = getOrientation() == 0 && !source.isEmpty()
                ? (float) source.width() / source.height()
                : getAspectRatio();
        return result;
    }

    /**
     * setAlphaValue writes only while this flag is set.
     */
    public void setFlag256(boolean missing) {
        if (missing) {
            addFlags(256L);
        } else {
            removeFlags(256L);
        }
    }

    /**
     * Sets flag 512, with change flag 2 raised whenever the flag changes.
     */
    public void setFlagPair(boolean missing) {
        setFlag512(missing, true);
    }

    /**
     * Sets flag 128 and raises change flag 2 every time.
     */
    public void setFlagPairSecond(boolean transparent) {
        setFlag128(transparent, true);
    }

    /**
     * Passes -1 for both x and y, with the value as the third argument.
     */
    public void setPositionAll(int both) {
        setPositionInt(-1, -1, both);
    }

    public void setRotation(int degrees) {
        // keeps the upper 32 bits and stores the rotation, cut to a multiple of 90, in the lower ones
        int rounded = 90 * (degrees / 90);
        long current = native_getLong(20);
        long filtered = current & 0xFFFFFFFF00000000L;
        native_setData(20, filtered | (rounded & 0xFFFFFFFFL));
        changeFlags.notifyChanged(1L);
    }

    public void setFlag1(boolean isBack) {
        if (isBack) {
            addFlags(1L);
        } else {
            removeFlags(1L);
        }
    }

    public void setFilterLayerIndex(int index) {
        setFilterLayer(index, null);
    }

    public void setSplitTracking(boolean finalFrame) {
        // Takes effect on the next applyFilterAt; filters already written keep their layers.
        staticFrame = finalFrame;
    }

    public VisualM setSplitEnabled(boolean keepDefault) {
        // Read by applyFilterChain on a reset at layer 512 or above.
        splitEnabled = keepDefault;
        return this;
    }

    public void setLayerIndex(int layer) {
        native_setData(21, layer);
        changeFlags.notifyChanged(1L);
    }

    public VisualM setFlag64Chain(boolean visible) {
        return setFlag64(visible, true);
    }

    /**
     * Keeps the field and native array item 1 in step.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setArrayItem(1, (long) orientation);
    }

    /**
     * Uses top for both x and y, with the centre anchor.
     */
    public void setAnchorOnly(int top) {
        setAnchorAt(top, new PointF(0.5f, 0.5f));
    }

    /**
     * Mirror of getStartTime: the raw height for rotations that are multiples of 180, the raw
     * width otherwise.
     */
    @Override
    public int getEndTime() {
        return getRotationValue() % 180 == 0
                ? getRawHeight()
                : getRawWidth();
    }

    @Override
    public void release() {
        // Detaches this visual from its group before the superclass release.
        MGroup group = this.group;
        if (group != null) {
            group.removeChild(this);
        }
        super.release();
    }

    public int getDuration() {
        return native_getInteger(11);
    }

    public VisualM enableFilters() {
        return setFilterIndex(true);
    }

    /**
     * Writes orientation, anchor, fadeIn and fadeOut after the superclass part, the order
     * readFromParcel reads them in.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(orientation);
        out.writeValue(anchor);
        out.writeInt(fadeIn);
        out.writeInt(fadeOut);
    }

    /**
     * fadeIn and fadeOut are kept only on the Java side here; they are parcelled but not written
     * to the native object.
     */
    private int fadeIn;
    private int fadeOut;

    /** How long (ms) the visual fades in after its start and out before its end. */
    public void setFade(int fadeIn, int fadeOut) {
        // Negative values are stored as 0.
        this.fadeIn = Math.max(0, fadeIn);
        this.fadeOut = Math.max(0, fadeOut);
        changeFlags.notifyChanged(1L);
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public int getRotationValue() {
        return native_getInteger(20);
    }

    public AnimationType2 getAnimationType() {
        // Keeps the low 16 bits of slot 13's int, where applyAnimation puts the type ordinal;
        // values past the enum's end read as STATIC.
        int flag = native_getInteger(13) & 0xFFFF;
        return AnimationType2.valueOf(flag);
    }

    /**
     * The clip rect's width over its height, or getEndTime over getStartTime when the clip rect is
     * empty. Example: a 1920x1080 clip rect gives about 1.78.
     */
    public float getAspectRatio() {
        Rect effective = getEffectiveRect();
        return effective.isEmpty()
                ? (float) getEndTime() / (float) getStartTime()
                : (float) effective.width() / (float) effective.height();
    }

    /**
     * One keyframe: time, indices, point, rects, quad, animation type and interpolator, rotation
     * and transparency, written either to a Parcel or to a ParcelBuffer. The Parcel form leaves
     * out alpha and keyPoint, so a frame rebuilt from a Parcel has alpha NaN and keyPoint (0, 0).
     */
    public static class KeyFrame implements Parcelable {
        private long time;
        private int startIndex;
        private int endIndex;
        private Quad2 quad;
        private PointF point = new PointF(0.5F, 0.5F);
        private RectF extraRect;
        private RectF rect;
        private AnimationType2 animationType = AnimationType2.MOVE;
        private Interpolator2 interpolator = Interpolator2.LINER;
        private PointF keyPoint = new PointF();
        /**
         * NaN means no alpha yet; setKeyPoint treats a NaN current alpha as changed.
         */
        private float alpha = Float.NaN;
        private float rotate;
        private int transparency;

        public KeyFrame(long time, PointF point, float alpha) {
            this.time = time;
            setKeyPoint(point, alpha);
        }

        /**
         * flags is stored as endIndex.
         */
        public KeyFrame(long start, RectF rect, int flags) {
            this(start, rect, flags, null);
        }

        public KeyFrame(long start, RectF rect, int flags, PointF point) {
            time = start;
            this.rect = rect;
            endIndex = flags;
            // point may be null here, replacing the default centre.
            this.point = point;
        }

        public KeyFrame(long start, Quad2 quad) {
            time = start;
            setKeyQuad(quad);
        }

        /**
         * Reads fields in writeToParcel's order; out-of-range ordinals fall back to STATIC and
         * LINER.
         */
        public KeyFrame(Parcel in) {
            time = in.readLong();
            startIndex = in.readInt();
            endIndex = in.readInt();
            point = in.readParcelable(PointF.class.getClassLoader());
            extraRect = in.readParcelable(RectF.class.getClassLoader());
            rect = in.readParcelable(RectF.class.getClassLoader());
            animationType = AnimationType2.valueOf(in.readInt());
            interpolator = Interpolator2.valueOf(in.readInt());
            quad = in.readParcelable(Quad2.class.getClassLoader());
            rotate = in.readFloat();
            transparency = in.readInt();
        }

        public float getAlpha() {
            return alpha;
        }

        public KeyFrame setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        /**
         * Skips all work only when point equals keyPoint, alpha matches and the current alpha is
         * not NaN. A null point keeps the old keyPoint, and alpha is capped at 1000000 unless NaN.
         * With a real alpha, rect becomes (keyPoint.x, keyPoint.y, alpha × 1000, alpha × 1000).
         * Example: point (0.2, 0.3) and alpha 0.5 give rect (0.2, 0.3, 500, 500).
         */
        public KeyFrame setKeyPoint(PointF point, float alpha) {
            boolean changed = !keyPoint.equals(point)
                    || this.alpha != alpha
                    || Float.isNaN(this.alpha);
            if (!changed) {
                return this;
            }
            if (point != null) {
                keyPoint = new PointF(point.x, point.y);
            }
            this.alpha = Float.isNaN(alpha)
                    ? alpha
                    : Math.min(1000000.0F, alpha);

            if (rect == null) {
                rect = new RectF();
            }
            if (!Float.isNaN(this.alpha)) {
                float value = this.alpha * 1000.0F;
                rect.set(keyPoint.x, keyPoint.y, value, value);
            }
            return this;
        }

        public KeyFrame setKeyQuad(Quad2 quad) {
            // Stores a copy made by Quad2's copy constructor.
            this.quad = new Quad2(quad);
            return this;
        }

        /**
         * Unlike writeToParcel, writes the quad as loose corners: left-top, right-top and
         * right-bottom only when a quad is set, then left-bottom or null. A null quad therefore
         * takes one value and a set quad four, which a reader of this buffer has to allow for.
         */
        public void writeKeyFrame(ParcelBuffer buffer) {
            buffer.writeLong(time);
            buffer.writeInt(startIndex);
            buffer.writeInt(endIndex);
            buffer.writeValue(point);
            buffer.writeValue(extraRect);
            buffer.writeValue(rect);
            buffer.writeInt(animationType.ordinal());
            buffer.writeInt(interpolator.ordinal());
            if (quad != null) {
                buffer.writeValue(quad.getLeftTop());
                buffer.writeValue(quad.getRightTop());
                buffer.writeValue(quad.getRightBottom());
            }
            buffer.writeValue(quad == null ? null : quad.getLeftBottom());
            buffer.writeFloat(rotate);
            buffer.writeInt(transparency);
        }

        /** Rotation at this key, in degrees. */
        public KeyFrame setRotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        /** 0 (opaque) to 100 (invisible) at this key. */
        public KeyFrame setTransparency(int transparency) {
            this.transparency = transparency;
            return this;
        }

        public KeyFrame setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(time);
            out.writeInt(startIndex);
            out.writeInt(endIndex);
            out.writeParcelable(point, flags);
            out.writeParcelable(extraRect, flags);
            out.writeParcelable(rect, flags);
            out.writeInt(animationType.ordinal());
            out.writeInt(interpolator.ordinal());
            out.writeParcelable(quad, flags);
            out.writeFloat(rotate);
            out.writeInt(transparency);
        }

        public static final Parcelable.Creator<KeyFrame> CREATOR = new Parcelable.Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel in) {
                return new KeyFrame(in);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };
    }

    /**
     * Holds bytes with no end value or interpolator; writeTo writes a null second value and
     * interpolator ordinal 0.
     */
    public static class BytesValue extends AnimValue<byte[]> {
        public BytesValue(byte[] value) {
            super(value, null, null);
        }
    }

    public static class PointsValue extends AnimValue<PointF[]> {
        public PointsValue(PointF[] value) {
            super(value, null, null);
        }
    }

    /**
     * Same values as IntValue, but with index 1, which writeTo writes last where IntValue writes
     * 0.
     */
    public static class IntRangeValue extends AnimValue<Integer> {
        public IntRangeValue(int start, int end, Interpolator2 interpolator) {
            super(start, end, interpolator);
            setIndex(1);
        }
    }

    public static class PointValue extends AnimValue<Point> {
        public PointValue(Point start, Point end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    public static class PointFValue extends AnimValue<PointF> {
        public PointFValue(PointF start, PointF end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    public static class RectFValue extends AnimValue<RectF> {
        public RectFValue(RectF start, RectF end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    public static class RectValue extends AnimValue<Rect> {
        public RectValue(Rect start, Rect end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    public static class IntValue extends AnimValue<Integer> {
        public IntValue(int start, int end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    public static class FloatValue extends AnimValue<Float> {
        public FloatValue(float start, float end, Interpolator2 interpolator) {
            super(start, end, interpolator);
        }
    }

    /**
     * A start and end pair with an interpolator and an index; writeTo writes first, second, the
     * interpolator ordinal (0 when null, the same as LINER) and the index.
     */
    public static class AnimValue<T> {
        private final T first;
        private final T second;
        private final Interpolator2 interpolator;
        private int index;

        public AnimValue(T first, T second, Interpolator2 interpolator) {
            this.interpolator = interpolator;
            this.first = first;
            this.second = second;
        }

        public AnimValue<T> setIndex(int index) {
            this.index = index;
            return this;
        }

        public T getFirst() {
            return first;
        }

        public void writeTo(ParcelBuffer buffer) {
            buffer.writeValue(first);
            buffer.writeValue(second);
            buffer.writeInt(interpolator == null ? 0 : interpolator.ordinal());
            buffer.writeInt(index);
        }
    }

    /**
     * valueOf(int) maps an ordinal back, giving LINER for anything out of range.
     */
    public static enum Interpolator2 {
        LINER,
        ACCELERATE_DECELERATE,
        ACCELERATE,
        DECELERATE,
        CYCLE;

        public static Interpolator2 valueOf(int index) {
            Interpolator2[] values = values();
            if (index < 0 || index >= values.length) {
                return LINER;
            }
            return values[index];
        }
    }

    /**
     * valueOf(int) maps an ordinal back, giving STATIC for anything out of range; getAnimationType
     * relies on this.
     */
    public static enum AnimationType2 {
        STATIC,
        MOVE,
        ZOOM_IN,
        ZOOM_OUT,
        FADE_IN,
        FADE_OUT,
        EXPAND,
        SCROLL,
        SHAKE,
        STRETCH;

        public static AnimationType2 valueOf(int index) {
            AnimationType2[] values = values();
            if (index < 0 || index >= values.length) {
                return STATIC;
            }
            return values[index];
        }
    }

    /**
     * A parameter set for one filter: typed values by key, strings by key, bit flags, mode, a
     * range and a layer. The put overloads fill it and return this for chaining, and write
     * serializes it into the native filter buffer.
     */
    public static final class EffectParams {
        private final HashMap<String, String> strings = new HashMap<>();
        private HashMap<String, AnimValue<?>> params = new HashMap<>();
        private int flags;
        private int rangeStart;
        private int rangeEnd;
        public int layer;
        public int mode;
        /** The engine filter id these parameters are for (0 for none). */
        public int id;

        /**
         * put skips a NaN start, so this builds a set with no values.
         */
        public EffectParams() {
            this(Float.NaN);
        }

        public EffectParams(float value) {
            this(value, value, Interpolator2.LINER);
        }

        public EffectParams(float start, float end, Interpolator2 interpolator) {
            put(start, end, interpolator);
        }

        public EffectParams(int value) {
            this(value, value);
        }

        public EffectParams(int start, int end) {
            put("default", start, end);
        }

        public EffectParams(RectF value) {
            put("default", value);
        }

        /**
         * Copies the maps' entries, not the values, so both sets share the same AnimValue objects.
         */
        public EffectParams(EffectParams other) {
            this();
            params.putAll(other.params);
            strings.putAll(other.strings);
            rangeStart = other.rangeStart;
            rangeEnd = other.rangeEnd;
            flags = other.flags;
            mode = other.mode;
            layer = other.layer;
        }

        /**
         * Static form used by applyEffects.
         */
        public static float getFloat(EffectParams params, String name) {
            return params.getFloat(name);
        }

        /**
         * Only a FloatValue counts; an absent key or any other value kind returns negative
         * infinity, which callers treat as not set.
         */
        private float getFloat(String name) {
            if (params.containsKey(name)) {
                AnimValue<?> val = params.get(name);
                if (val instanceof FloatValue) {
                    return (float) val.getFirst();
                }
            }

            return Float.NEGATIVE_INFINITY;
        }

        /**
         * Returns the first of these string keys that is present, in array order, or null when
         * none is.
         */
        private String getLutPath() {
            String[] keys = {"acvfitlerpath", "lookupfilterpath", "path_resource", "stringshader"};

            for (String key : keys) {
                if (strings.containsKey(key)) {
                    return strings.get(key);
                }
            }

            return null;
        }

        public EffectParams put(float all) {
            return put(all, all, Interpolator2.LINER);
        }

        public EffectParams put(float start, float end, Interpolator2 interpolator) {
            return put("default", start, end, interpolator);
        }

        /**
         * ORs the low 16 bits of flag into flags; bits already set stay set.
         */
        public EffectParams put(int flag) {
            flags = (flag & 0xFFFF) | flags;
            return this;
        }

        /**
         * ORs start's low 16 bits and end shifted into the high 16. Example: start 3 and end 2 add
         * 0x00020003.
         */
        public EffectParams put(int start, int end) {
            flags = (start & 0xFFFF) | flags | (end << 16);
            return this;
        }

        public EffectParams put(String key, float value) {
            return put(key, value, value, Interpolator2.LINER);
        }

        public EffectParams put(String key, float start, float end) {
            return put(key, start, end, Interpolator2.LINER);
        }

        /**
         * A NaN start leaves the set unchanged; a NaN end becomes start.
         */
        public EffectParams put(String key, float start, float end, Interpolator2 interpolator) {
            if (!Float.isNaN(start)) {
                if (Float.isNaN(end)) {
                    end = start;
                }
                params.put(key, new FloatValue(start, end, interpolator));
            }
            return this;
        }

        public EffectParams put(String key, int value) {
            return put(key, value, value, Interpolator2.LINER);
        }

        public EffectParams put(String key, int start, int end) {
            return put(key, start, end, Interpolator2.LINER);
        }

        public EffectParams put(String key, int start, int end, Interpolator2 interpolator) {
            params.put(key, new IntValue(start, end, interpolator));
            return this;
        }

        public EffectParams put(String key, Point value) {
            return put(key, value, null, Interpolator2.LINER);
        }

        public EffectParams put(String key, Point start, Point end, Interpolator2 interpolator) {
            params.put(key, new PointValue(start, end, interpolator));
            return this;
        }

        public EffectParams put(String key, PointF value) {
            return put(key, value, null, Interpolator2.LINER);
        }

        public EffectParams put(String key, PointF start, PointF end) {
            return put(key, start, end, Interpolator2.LINER);
        }

        public EffectParams put(String key, PointF start, PointF end, Interpolator2 interpolator) {
            params.put(key, new PointFValue(start, end, interpolator));
            return this;
        }

        public EffectParams put(String key, Rect value) {
            return put(key, value, null, Interpolator2.LINER);
        }

        public EffectParams put(String key, Rect start, Rect end, Interpolator2 interpolator) {
            params.put(key, new RectValue(start, end, interpolator));
            return this;
        }

        public EffectParams put(String key, RectF value) {
            return put(key, value, null, Interpolator2.LINER);
        }

        public EffectParams put(String key, RectF start, RectF end) {
            return put(key, start, end, Interpolator2.LINER);
        }

        public EffectParams put(String key, RectF start, RectF end, Interpolator2 interpolator) {
            params.put(key, new RectFValue(start, end, interpolator));
            return this;
        }

        public EffectParams put(String key, String value) {
            strings.put(key, value);
            return this;
        }

        public EffectParams put(String key, byte[] value) {
            params.put(key, new BytesValue(value));
            return this;
        }

        public EffectParams put(String key, PointF[] value) {
            params.put(key, new PointsValue(value));
            return this;
        }

        /**
         * Sets or clears flag bit 16.
         */
        public EffectParams put(boolean value) {
            if (value) {
                put(16);
            } else {
                remove(16);
            }
            return this;
        }

        /**
         * Drops the same twelve colour-adjustment keys that keepAdjustmentsOnly keeps, leaving
         * strings, flags and range alone.
         */
        public void removeAdjustments() {
            HashMap<String, AnimValue<?>> filtered = new HashMap<>();
            for (String key : params.keySet()) {
                boolean isAdjustment = false;
                if (key.equals("brightness")) {
                    isAdjustment = true;
                }
                if (key.equals("contrast")) {
                    isAdjustment = true;
                }
                if (key.equals("exposure")) {
                    isAdjustment = true;
                }
                if (key.equals("saturation")) {
                    isAdjustment = true;
                }
                if (key.equals("temperature")) {
                    isAdjustment = true;
                }
                if (key.equals("tint")) {
                    isAdjustment = true;
                }
                if (key.equals("feather")) {
                    isAdjustment = true;
                }
                if (key.equals("sharpen")) {
                    isAdjustment = true;
                }
                if (key.equals("highlights")) {
                    isAdjustment = true;
                }
                if (key.equals("shadows")) {
                    isAdjustment = true;
                }
                if (key.equals("lightsensation")) {
                    isAdjustment = true;
                }
                if (key.equals("fadeColor")) {
                    isAdjustment = true;
                }
                if (isAdjustment) {
                    continue;
                }

                filtered.put(key, params.get(key));
            }

            // Replaces the map rather than removing entries while iterating over its key set.
            params = filtered;
        }

        /**
         * Layout: flags, mode, rangeStart, rangeEnd, the value count, a key and value for each
         * entry, then the lut path and the ffmpegFilter string, either of which may be null. Entry
         * order is HashMap iteration order, so readers must match entries by key. A null value is
         * written with a null key and a zero FloatValue, so the count still matches.
         */
        public void write(ParcelBuffer buffer) {
            buffer.writeInt(flags);
            buffer.writeInt(mode);
            buffer.writeInt(rangeStart);
            buffer.writeInt(rangeEnd);
            buffer.writeInt(params.size());
            for (String key : params.keySet()) {
                AnimValue<?> value = params.get(key);
                if (value == null) {
                    buffer.writeString(null);
                    new FloatValue(0, 0, Interpolator2.LINER).writeTo(buffer);
                    continue;
                }
                buffer.writeString(key);
                value.writeTo(buffer);
            }

            String lutPath = getLutPath();
            buffer.writeString(lutPath);
            String filterChain = strings.get("ffmpegFilter");
            buffer.writeString(filterChain);
        }

        public EffectParams remove(int flag) {
            // Clears the given bits and leaves the rest.
            flags = (~flag) & flags;
            return this;
        }

        /** The length of the effect in milliseconds. */
        public EffectParams setDuration(int durationMs) {
            return put("duration", durationMs);
        }

        /** The filter's strength. */
        public EffectParams setDefaultValue(float value) {
            return put("default", value);
        }

        /** Links these parameters to the linked visual: mode and the mask of linked values. */
        public EffectParams setLinkParams(int mode, int mask) {
            return put("link", mode, mask);
        }

        /** Sets an engine option: option 1 is the blend mode. */
        public EffectParams setOption(int option, int value) {
            if (option == 1) {
                mode = value;
            }
            return this;
        }

        public EffectParams setRange(int start, int end) {
            rangeStart = start;
            rangeEnd = end;
            return this;
        }

        public EffectParams putIntRange(String key, int value) {
            return putIntRange(key, value, value, null);
        }

        public EffectParams putIntRange(String key, int start, int end) {
            return putIntRange(key, start, end, null);
        }

        /**
         * Stored as an IntRangeValue, so its index is 1; a null interpolator is written as ordinal
         * 0.
         */
        public EffectParams putIntRange(String key, int start, int end, Interpolator2 interpolator) {
            params.put(key, new IntRangeValue(start, end, interpolator));
            return this;
        }

        public int getMode() {
            return mode;
        }

        public EffectParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public EffectParams copy() {
            return new EffectParams(this);
        }

        public EffectParams setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        /**
         * Keeps only the twelve adjustment keys, resets the range to 0, 0 and clears all strings,
         * so the written entry has no lut path or ffmpegFilter; flags, mode and layer stay.
         */
        public void keepAdjustmentsOnly() {
            HashMap<String, AnimValue<?>> filtered = new HashMap<>();
            for (String key : params.keySet()) {
                boolean isAdjustment = key.equals("brightness");
                if (key.equals("contrast")) {
                    isAdjustment = true;
                }
                if (key.equals("exposure")) {
                    isAdjustment = true;
                }
                if (key.equals("saturation")) {
                    isAdjustment = true;
                }
                if (key.equals("temperature")) {
                    isAdjustment = true;
                }
                if (key.equals("tint")) {
                    isAdjustment = true;
                }
                if (key.equals("sharpen")) {
                    isAdjustment = true;
                }
                if (key.equals("highlights")) {
                    isAdjustment = true;
                }
                if (key.equals("shadows")) {
                    isAdjustment = true;
                }
                if (key.equals("lightsensation")) {
                    isAdjustment = true;
                }
                if (key.equals("fadeColor")) {
                    isAdjustment = true;
                }
                if (key.equals("feather")) {
                    isAdjustment = true;
                }
                if (isAdjustment) {
                    filtered.put(key, params.get(key));
                }
            }
            setRange(0, 0);
            params = filtered;
            strings.clear();
        }
    }

    /**
     * Holds either a crop state (alpha bounds and a rect) or a filter list with a flag; toBytes
     * serializes both forms with the same layout for slot 65546.
     */
    public static class FilterChain {
        private final int minAlpha;
        private final int maxAlpha;
        private final Rect rect;
        private List<EffectParams> filters;
        private boolean flag;

        public FilterChain(int minAlpha, int maxAlpha, Rect rect) {
            this.minAlpha = minAlpha;
            this.maxAlpha = maxAlpha;
            this.rect = new Rect(rect);
        }

        /**
         * The rect is copied; the filter list is shared.
         */
        public FilterChain(FilterChain chain) {
            this(chain.minAlpha, chain.maxAlpha, chain.rect);
            this.filters = chain.filters;
            this.flag = chain.flag;
        }

        /**
         * Uses alpha bounds 0 and 255 and no rect.
         */
        public FilterChain(List<EffectParams> filters, boolean flag) {
            this.minAlpha = 0;
            this.maxAlpha = 255;
            this.rect = null;
            this.flag = flag;
            this.filters = filters;
        }

        /**
         * Each filter is preceded by the int 6; a null list gives an empty buffer.
         */
        private byte[] serializeFilters() {
            ParcelBuffer buffer = ParcelBuffer.create();
            try {
                if (filters != null) {
                    for (EffectParams params : filters) {
                        buffer.writeInt(6);
                        params.write(buffer);
                    }
                }

                return buffer.marshall();
            } finally {
                buffer.release();
            }
        }

        /**
         * Layout: minAlpha, maxAlpha, the rect as a value, flag, then the serialized filters as
         * one byte array.
         */
        public byte[] toBytes() {
            ParcelBuffer buffer = ParcelBuffer.create();
            try {
                buffer.writeInt(minAlpha);
                buffer.writeInt(maxAlpha);
                buffer.writeValue(rect);
                buffer.writeBoolean(flag);
                buffer.writeByteArray(serializeFilters());
                return buffer.marshall();
            } finally {
                buffer.release();
            }
        }

        /**
         * Equal when the rects match by EditorUtils.isEqual, both alpha bounds and flag match, and
         * the filter lists are the same object; list contents are not compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                FilterChain chain = (FilterChain) obj;
                return !EditorUtils.isEqual(chain.rect, rect) ||
                        chain.minAlpha != minAlpha ||
                        chain.maxAlpha != maxAlpha ||
                        chain.filters != filters ||
                        chain.flag != flag ? false : true;
            }
        }
    }
}
