package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 静态图片资源
 */

public class SEO extends ImageObject {

    public SEO() {
    }

    public SEO(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Marks the source as unrotated, sets flags 512 and 128, and keeps the aspect ratio. The
     * byte-array constructor gets the same defaults as the time-based one.
     */
    public SEO(int type, byte[] data, int start, int length) {
        super(type, data, start, length);
        setOrientation(0);
        setFlag512(true, false);
        setFlag128(true, false);
        setKeepAspect(true);
    }

    public SEO(byte[] data, int start, int length) {
        // Passes type 1004 on to the four-argument constructor.
        this(1004, data, start, length);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Key frames are read after the superclass fields, in the same order that writeToParcel
        // writes them.
        keyFrames = in.createTypedArrayList(VisualM.KeyFrame.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(keyFrames);
    }

    public static final Parcelable.Creator<SEO> CREATOR = new Parcelable.Creator<SEO>() {
        public SEO createFromParcel(Parcel source) {
            return new SEO(source);
        }

        public SEO[] newArray(int size) {
            return new SEO[size];
        }
    };

    /**
     * @param sourcePath The file path.
     */
    public SEO(String sourcePath, int endTime, int startTime) {
        // The time fields are set first, so an empty or null path throws only after construction
        // has partly run.
        this(endTime, startTime);
        if (TextUtils.isEmpty(sourcePath)) {
            throw new InvalidParameterException("Invalid path");
        }
        setPath(sourcePath);
        // The match is case-sensitive and needs no dot, so "x.gif" and "xgif" both clear flag 128.
        if (sourcePath.endsWith("gif")) {
            setFlag128(false, false);
        }
    }

    public void clearPath() {
        setPath(null);
        native_removeArrayData(3);
    }

    private RectF borderArea;
    private int contentWidth = 0;
    private int contentHeight = 0;

    /**
     * An empty rect is treated as null. Either way borderArea ends up non-null, so a later
     * setFilters call puts the border layer first.
     */
    public void setBorderArea(RectF value, int contentWidth, int contentHeight) {
        if (value != null && value.isEmpty())
            value = null;
        // a null value yields an empty rect
        this.borderArea = new RectF(value);
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        // With no data stored under key 65537, the filter layer index is reset to 0.
        if (native_getByteArray(65537) == null)
            setFilterLayerIndex(0);
    }

    @Override
    public void setFilters(List<VisualM.EffectParams> effects) {

        VisualM.EffectParams extra = null;
        if (borderArea != null) {
            extra = new VisualM.EffectParams().put("contentSize", new PointF(contentWidth, contentHeight))
                    .put("inputSize", new PointF(getRawHeight(), getRawWidth()))
                    .put("borderArea", borderArea);
            extra.layer = 3;
        }

        if (effects == null || effects.size() == 0) {
            if (extra != null) {
                setFilterLayer(extra.layer, extra);
            } else {
                // With no effects and no border, only the layer index is reset.
                this.setFilterLayerIndex(0);
            }
        } else {
            if (extra != null) {
                // Works on a copy so the caller's list is left untouched.
                List<VisualM.EffectParams> newFilters = new ArrayList<VisualM.EffectParams>(effects);
                for (int i = 0; i < newFilters.size(); i++) {
                    // Removes every kind-3 entry and any run of leading kind-0 entries. After a
                    // removal at index 0, i comes back to 0, so the next element is tested as the
                    // head. Example: kinds [0,0,5,3] become [5], then [3(border),5].
                    if ((newFilters.get(i).layer == 0 && i == 0)
                            || newFilters.get(i).layer == 3) {
                        newFilters.remove(i);
                        i--;
                    }
                }
                newFilters.add(0, extra);
                effects = newFilters;
            }
            for (int i = 0; i < effects.size(); i++) {
                // Only the first entry passes true.
                applyFilterAt(effects.get(i).layer, effects.get(i), i == 0);
            }
            setFilterIndex(true);
        }
    }

    public boolean setSource(long type, String value) {
        // Once the fallback has been taken, every later call returns true and adds nothing.
        if (missing)
            return true;
        // source missing: fall back to the editor's default source
        if (!EnhanceVideoEditor.isFileAccessible(value)
                && EnhanceVideoEditor.isFileAccessible(EnhanceVideoEditor.getTempDir())) {
            missing = true;
            MediaInfo2 info = new MediaInfo2();
            EnhanceVideoEditor.probeMedia(EnhanceVideoEditor.getTempDir(), info, null);
            setEndTime(info.getWidth());
            setStartTime(info.getHeight());
            EditorLog.d("AlvaZa(MediaObject)", "Media path " + value + " not exists.");
            return super.addStringEntry(-1, type, EnhanceVideoEditor.getTempDir());
        }
        return addStringEntry(-1, type, value);
    }

    private List<VisualM.KeyFrame> keyFrames;

    /**
     * Replaces rather than appends. A null or empty list stores null under key 65542. Otherwise
     * the data is the count, then each frame in list order.
     */
    public SEO setKeyFrames(List<VisualM.KeyFrame> list) {
        if (keyFrames == null) {
            keyFrames = new ArrayList<>();
        } else {
            keyFrames.clear();
        }
        if (list != null)
            keyFrames.addAll(list);
        if (keyFrames.size() > 0) {
            ParcelBuffer writer = ParcelBuffer.create();
            writer.writeInt(keyFrames.size());
            for (int i = 0; i < keyFrames.size(); i++) {
                keyFrames.get(i).writeKeyFrame(writer);
            }
            native_setData(65542, writer.marshall());
            writer.release();
        } else
            native_setData(65542, null);
        changeFlags.notifyChanged(2);
        return this;
    }

    @Override
    public void setClipRects2(Rect startRect, Rect endRect) {
        // For any animation beyond STATIC, a missing or empty end rect copies the start rect, so
        // the clip holds still. A null rect is encoded as 0.
        if (getAnimationType().ordinal() > VisualM.AnimationType2.STATIC.ordinal() && (endRect == null || endRect.isEmpty()) && startRect != null && !startRect.isEmpty())
            endRect = new Rect(startRect);
        this.native_setData(16, startRect != null ? encodeRect(startRect) : 0);
        this.native_setData(17, endRect != null ? encodeRect(endRect) : 0);
        changeFlags.notifyChanged(1);
    }

    /**
     * Not supported.
     */
    @Override
    public boolean setClipRange(int start, int end) {
        // Always refuses and returns false.
        EditorLog.d("AlvaZa(MediaObject)", "SEO not support setTimeRange");
        return false;
    }

    @Override
    public boolean setTimeline(int displayTime, int startTime) {
        return super.setTimeline(displayTime, startTime);
    }

    private boolean independent = true;

    /** Whether the label draws on its own (true) or only as part of its blend group. */
    public void setIndependent(boolean independent) {
        this.independent = independent;
        changeFlags.notifyChanged(1L);
    }

    public boolean isIndependent() {
        return independent;
    }

    @Override
    public void setFlag2(boolean value) {
        EditorLog.d("AlvaZa(MediaObject)", "enableMainMedia not support. ");
    }

    @Override
    public int getMediaType() {
        // Each call also resets the native id to this object's hashCode.
        this.setNativeId(hashCode());
        return 5;
    }

    /**
     * Both secondary times start at -1, and looping is on by default.
     */
    public SEO(int endTime, int startTime) {
        setEndTime(endTime);
        setStartTime(startTime);
        setOrientation(0);
        setEndTime2(-1);
        setStartTime2(-1);
        setFlag512(true, false);
        setFlag128(true, false);
        setLooping(true);
        native_removeArrayData(3);
        setKeepAspect(true);
    }

    /*
     * set keep resource aspect or not
     */
    public void setKeepAspect(boolean flag) {
        if (flag)
            addFlags(262144L);
        else
            removeFlags(262144L);
    }

    /**
     * The part of its timeline the picture is shown in: from fromMs after its start to toMs
     * before its end (0 for its end), in slot 26.
     */
    public SEO setStartTime2(int startTime) {
        // The start goes into array item 4 and the end into item 3.
        setArrayItem(4, (long) startTime);
        return this;
    }

    public SEO setEndTime2(int endTime) {
        setArrayItem(3, (long) endTime);
        return this;
    }

    private int angle;
    private int fadeIn;
    private int fadeOut;
    private boolean selected;

    /**
     * Where the picture shows on the canvas when its time starts and when it ends (the engine
     * moves it between the two); rounded to whole pixels.
     */
    public void setShowRect(RectF start, RectF end) {
        setClipRects2(toRect(start), toRect(end));
    }

    private static Rect toRect(RectF rect) {
        if (rect == null) {
            return null;
        }
        Rect out = new Rect();
        rect.round(out);
        return out;
    }

    /** The free rotation of the picture on the canvas, in degrees. */
    public void setAngle(int angle) {
        this.angle = angle;
        changeFlags.notifyChanged(1L);
    }

    public int getAngle() {
        return angle;
    }

    /** How long (ms) the picture fades in after its start and out before its end. */
    public void setFade(int fadeIn, int fadeOut) {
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

    /** Marks the picture changed after a restyle, shown as selected or not. */
    public void update(boolean selected) {
        this.selected = selected;
        changeFlags.notifyChanged(1L);
    }

    public boolean isSelected() {
        return selected;
    }
}
