/*
 * Builds a text label for the native editor. Setters record text, layout, rotation, shadow and
 * style values in a LabelState and mark change bit 8. saveText later marshals that whole state
 * into native slot 65543; setTimeRange always forces this save, while setFlagValue saves only when
 * bit 8 is marked. After a save, or after onReady, the dirty field is set, so the next getFontSize
 * reads back the size the native side reports in that slot. Position and scale skip this path and
 * go straight to slot 14 as a rect, and several clip, source and looping operations of the base
 * type only log and do nothing.
 */
package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

public class LabelObject extends SEO implements LabelTextStyle {
    public static final Parcelable.Creator<LabelObject> CREATOR = new Parcelable.Creator<LabelObject>() {
        @Override
        public LabelObject createFromParcel(Parcel parcel) {
            // Goes through the Parcel constructor. It reads the base fields and then replaces the
            // freshly initialised LabelState with the serialized one.
            return new LabelObject(parcel);
        }

        @Override
        public LabelObject[] newArray(int i) {
            return new LabelObject[i];
        }
    };
    /**
     * The visual linked through attachVisual. While it is set, both objects carry flag 16 and
     * native array slot 2 holds its handle at index 1.
     */
    private VisualM attachedVisual;
    /**
     * Set after each save to slot 65543 and by onReady. loadLabelText clears it once the size is
     * read back, so the native read happens at most once per save.
     */
    private boolean dirty;
    /**
     * The scale paired with position in slot 14, capped at 32. It is separate from the style's
     * fontSize. It starts at 0, so the constructor's call with 1.0 always counts as a change and
     * writes.
     */
    private float fontSize;
    /**
     * Built with this label as owner, so every style setter marks this object's change bit 8.
     * readFromParcel replaces it whole.
     */
    private LabelState labelState = new LabelState(this);
    private PointF position = new PointF();

    /**
     * The text range and charset written after the background color. A fresh instance, like the
     * one setText creates, has both indices at defaultIndex (-1) and uses UTF-16.
     */
    public static class LabelEncoding {
        static int defaultIndex = -1;
        Charset charset = StandardCharsets.UTF_16;
        int endIndex;
        int startIndex;

        public LabelEncoding() {
            int i = defaultIndex;
            this.startIndex = i;
            this.endIndex = i;
        }

        public void writeTo(ParcelBuffer parcelBuffer) {
            parcelBuffer.writeInt(this.startIndex);
            parcelBuffer.writeInt(this.endIndex);
            // Charset code: 0 for UTF-8, 2 for a charset named UTF-32, and 1 for anything else.
            // The default UTF-16 therefore writes 1.
            parcelBuffer.writeInt(StandardCharsets.UTF_8.equals(this.charset) ? 0 : "UTF-32".equals(this.charset.name()) ? 2 : 1);
        }
    }

    /**
     * Three ints, written in the order first, second, third whenever an animation is set. They are
     * read only through the static getters.
     */
    public static class LabelIndexSet implements Serializable {
        private int first;
        private int second;
        private int third;

        public LabelIndexSet(int i, int i2, int i3) {
            this.first = i;
            this.second = i2;
            this.third = i3;
        }

        public static int getFirst(LabelIndexSet labelIndexSet) {
            return labelIndexSet.first;
        }

        public static int getSecond(LabelIndexSet labelIndexSet) {
            return labelIndexSet.second;
        }

        public static int getThird(LabelIndexSet labelIndexSet) {
            return labelIndexSet.third;
        }
    }

    public static class LabelShadow {
        private int blur;
        private int color;
        private final PointF direction;
        private final PointF offset;
        private float opacity;

        public LabelShadow() {
            this.offset = new PointF();
            this.direction = new PointF();
            reset();
        }

        public LabelShadow(int i) {
            this.offset = new PointF();
            this.direction = new PointF();
            // reset runs before the color is stored, so only the color differs from the defaults.
            reset();
            this.color = i;
        }

        public LabelShadow setColor(int i) {
            this.color = i;
            return this;
        }

        public void reset() {
            // -16777216 is opaque black as an ARGB int, the same as Color.BLACK. The offset is
            // 0.15 on both axes and the direction is zero.
            this.color = -16777216;
            this.blur = 0;
            this.opacity = 0.4f;
            this.offset.set(0.15f, 0.15f);
            this.direction.set(0.0f, 0.0f);
        }

        public void writeTo(ParcelBuffer parcelBuffer) {
            parcelBuffer.writeInt(this.color);
            parcelBuffer.writeInt(this.blur);
            parcelBuffer.writeFloat(this.opacity);
            parcelBuffer.writeFloat(this.offset.x);
            parcelBuffer.writeFloat(this.offset.y);
            parcelBuffer.writeFloat(this.direction.x);
            parcelBuffer.writeFloat(this.direction.y);
        }

        public LabelShadow setBlur(int i) {
            // Only 0 and 1 are accepted. Any other value leaves blur unchanged and still returns
            // this for chaining.
            if (i >= 0 && i <= 1) {
                this.blur = i;
            }
            return this;
        }
    }

    /**
     * Everything the native side receives in slot 65543. writeTo writes untagged values in a fixed
     * order, and each optional block depends on the flag written just before it, so that order is
     * the format.
     */
    public static class LabelState implements Serializable {
        private LabelIndexSet animation;
        VisualM.EffectParams animationStyle;
        int backgroundColor;
        LabelEncoding encoding;
        int height;
        int horizontalAlign;
        float letterSpacing;
        float lineSpacing;
        LabelShadow shadow;
        boolean shadowEnabled;
        final LabelStyle style;
        final Vector<LabelStyle> styles;
        String text;
        int verticalAlign;
        int width;
        int wrapMode;
        long duration;
        /**
         * NaN means no rotation. A non-null shadow passed to setAnimationType resets this to NaN,
         * and a numeric setRotation turns the shadow off, so whichever call comes later wins.
         */
        float rotation = Float.NaN;
        int alignment = 0;
        /** NaN: the rotation stays at rotation for the whole label. */
        float rotationEnd = Float.NaN;
        float pivotX = 0.5f;
        float pivotY = 0.5f;
        /** The size of the group the position is relative to; 0x0 for absolute positions. */
        int groupWidth;
        int groupHeight;
        /** 0 (opaque) to 100 (invisible). */
        int transparency;

        public LabelState(LabelObject labelObject) {
            // Half-transparent mid grey by default, with alpha, red, green and blue all at 128.
            this.backgroundColor = Color.argb(128, 128, 128, 128);
            this.encoding = new LabelEncoding();
            this.styles = new Vector<>();
            this.style = new LabelStyle(labelObject);
        }

        public static LabelIndexSet getAnimation(LabelState labelState) {
            return labelState.animation;
        }

        public static LabelIndexSet setAnimation(LabelState labelState, LabelIndexSet labelIndexSet) {
            labelState.animation = labelIndexSet;
            return labelIndexSet;
        }

        public void writeTo(ParcelBuffer parcelBuffer) {
            parcelBuffer.writeInt(this.alignment);
            parcelBuffer.writeInt(this.width);
            parcelBuffer.writeInt(this.height);
            parcelBuffer.writeString(this.text);
            // This changes the state itself. As a result, the flag written always agrees with
            // whether shadow bytes follow it.
            if (this.shadow == null) {
                this.shadowEnabled = false;
            }
            parcelBuffer.writeByte((byte) (this.shadowEnabled ? 1 : 0));
            LabelShadow labelShadow = this.shadow;
            if (labelShadow != null && this.shadowEnabled) {
                labelShadow.writeTo(parcelBuffer);
            }
            parcelBuffer.writeInt(this.wrapMode);
            parcelBuffer.writeInt(this.horizontalAlign);
            parcelBuffer.writeInt(this.verticalAlign);
            parcelBuffer.writeFloat(this.lineSpacing);
            parcelBuffer.writeFloat(this.letterSpacing);
            parcelBuffer.writeLong(this.duration);
            // A presence flag, then the three indices only when an animation is set.
            parcelBuffer.writeBoolean(this.animation != null);
            LabelIndexSet labelIndexSet = this.animation;
            if (labelIndexSet != null) {
                parcelBuffer.writeInt(LabelIndexSet.getFirst(labelIndexSet));
                parcelBuffer.writeInt(LabelIndexSet.getSecond(this.animation));
                parcelBuffer.writeInt(LabelIndexSet.getThird(this.animation));
            }
            parcelBuffer.writeInt(this.backgroundColor);
            this.encoding.writeTo(parcelBuffer);
            // The main style is followed by the extra styles
            parcelBuffer.writeInt(this.styles.size() + 1);
            this.style.writeTo(parcelBuffer);
            for (LabelStyle labelStyle : this.styles) {
                labelStyle.writeTo(parcelBuffer);
            }
            parcelBuffer.writeFloat(this.rotation);
            // A presence byte, then the effect's id and its own fields only when an animation
            // style is set.
            parcelBuffer.writeByte((byte) (this.animationStyle != null ? 1 : 0));
            VisualM.EffectParams effectParams = this.animationStyle;
            if (effectParams != null) {
                parcelBuffer.writeInt(effectParams.id);
                this.animationStyle.write(parcelBuffer);
            }
            parcelBuffer.writeFloat(this.rotationEnd);
            parcelBuffer.writeFloat(this.pivotX);
            parcelBuffer.writeFloat(this.pivotY);
            parcelBuffer.writeInt(this.groupWidth);
            parcelBuffer.writeInt(this.groupHeight);
            parcelBuffer.writeInt(this.transparency);
        }
    }

    /**
     * One text style. Each setter marks the owner's change bit 8, so the next saveText marshals it
     * again.
     */
    public static class LabelStyle implements LabelTextStyle {
        int color;
        float baseSize;
        float fontSize;
        String text;
        boolean bold = false;
        boolean italic = false;
        boolean underline = false;
        boolean hasSize = false;
        int sizeUnit = 0;
        float sizeValue;
        boolean hasOutline = false;
        float outlineFactorX;
        float outlineFactorY;
        float outlineWidth;
        int outlineColor;
        private final LabelEncoding outlineEncoding;
        private final LabelObject owner;
        private LabelTextStyle.TextStyleBuilder nestedStyle;

        public LabelStyle(LabelObject labelObject) {
            // -1 is opaque white as an ARGB int. Both sizes start at 60.
            this.color = -1;
            this.baseSize = 60.0f;
            this.fontSize = 60.0f;
            this.outlineEncoding = new LabelEncoding();
            this.owner = labelObject;
        }

        public LabelTextStyle setSpacing(float f) {
            this.fontSize = f;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        public LabelTextStyle setColor2(int i) {
            this.color = i;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        public LabelTextStyle setSize(int i, float f) {
            this.hasSize = true;
            this.sizeUnit = i;
            this.sizeValue = f;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        public LabelTextStyle setOutline(int i, float f, float f2, float f3) {
            this.hasOutline = true;
            // Both factors are clamped to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0. The width
            // and color are stored as given.
            this.outlineFactorX = Math.min(1.0f, Math.max(0.0f, f));
            this.outlineFactorY = Math.min(1.0f, Math.max(0.0f, f2));
            this.outlineWidth = f3;
            this.outlineColor = i;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        public LabelTextStyle setNestedStyle(LabelTextStyle.TextStyleBuilder textStyleBuilder) {
            this.nestedStyle = textStyleBuilder;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        public LabelTextStyle setFont(String str, boolean z, boolean z2, boolean z3) {
            this.text = str;
            this.bold = z;
            this.italic = z2;
            this.underline = z3;
            this.owner.changeFlags.markChanged(8L);
            return this;
        }

        /**
         * Order: the normal color style, the outline count and each outline, an optional image, an
         * optional background, then the shadow count and each shadow layer.
         */
        private void writeStyle(ParcelBuffer parcelBuffer, LabelTextStyle.TextStyleBuilder textStyleBuilder) {
            writeOutline(parcelBuffer, textStyleBuilder.normal);
            parcelBuffer.writeInt(textStyleBuilder.outlines.size());
            for (LabelTextStyle.ColorStyle colorStyle : textStyleBuilder.outlines) {
                writeOutline(parcelBuffer, colorStyle);
            }
            boolean z = false;
            parcelBuffer.writeBoolean(textStyleBuilder.diffConfig != null);
            if (textStyleBuilder.diffConfig != null) {
                writeImage(parcelBuffer, textStyleBuilder.diffConfig);
            }
            if (textStyleBuilder.background != null) {
                z = true;
            }
            parcelBuffer.writeBoolean(z);
            if (textStyleBuilder.background != null) {
                textStyleBuilder.background.writeTo(parcelBuffer);
            }
            parcelBuffer.writeInt(textStyleBuilder.shadows.size());
            for (LabelTextStyle.ShadowLayer shadowLayer : textStyleBuilder.shadows) {
                writeLayer(parcelBuffer, shadowLayer);
            }
        }

        private void writeImage(ParcelBuffer parcelBuffer, LabelTextStyle.ImageStyle imageStyle) {
            parcelBuffer.writeString(imageStyle.imagePath);
            parcelBuffer.writeFloat(imageStyle.scaleVector.x);
            parcelBuffer.writeFloat(imageStyle.scaleVector.y);
            parcelBuffer.writeFloat(imageStyle.alpha);
            parcelBuffer.writeInt(imageStyle.flagsAndLevel);
        }

        /**
         * Writes the radius and offsets, then a presence flag. A nested layer adds its normal
         * color style, its outlines and an optional image, but not the background or shadows that
         * writeStyle writes.
         */
        private void writeLayer(ParcelBuffer parcelBuffer, LabelTextStyle.ShadowLayer shadowLayer) {
            parcelBuffer.writeFloat(shadowLayer.radius);
            parcelBuffer.writeFloat(shadowLayer.dx);
            parcelBuffer.writeFloat(shadowLayer.dy);
            if (shadowLayer.layer != null) {
                parcelBuffer.writeBoolean(true);
                writeOutline(parcelBuffer, shadowLayer.layer.normal);
                parcelBuffer.writeInt(shadowLayer.layer.outlines.size());
                for (LabelTextStyle.ColorStyle colorStyle : shadowLayer.layer.outlines) {
                    writeOutline(parcelBuffer, colorStyle);
                }
                parcelBuffer.writeBoolean(shadowLayer.layer.diffConfig != null);
                if (shadowLayer.layer.diffConfig != null) {
                    writeImage(parcelBuffer, shadowLayer.layer.diffConfig);
                    return;
                }
                return;
            }
            parcelBuffer.writeBoolean(false);
        }

        private void writeOutline(ParcelBuffer parcelBuffer, LabelTextStyle.ColorStyle colorStyle) {
            parcelBuffer.writeInt(colorStyle.colors.size());
            for (LabelTextStyle.ColorStop colorStop : colorStyle.colors) {
                parcelBuffer.writeInt(colorStop.color);
                parcelBuffer.writeFloat(colorStop.factor);
            }
            float f = 0.5f;
            parcelBuffer.writeBoolean(colorStyle.gradient);
            // Only the first three angle factors are written. With fewer than three, all three
            // floats fall back to 0.5, so a list of two values is ignored entirely.
            if (colorStyle.angleFactors.size() >= 3) {
                parcelBuffer.writeFloat(colorStyle.angleFactors.get(0).floatValue());
                parcelBuffer.writeFloat(colorStyle.angleFactors.get(1).floatValue());
                f = colorStyle.angleFactors.get(2).floatValue();
            } else {
                parcelBuffer.writeFloat(0.5f);
                parcelBuffer.writeFloat(0.5f);
            }
            parcelBuffer.writeFloat(f);
            parcelBuffer.writeFloat(colorStyle.outlineWidth);
        }

        /**
         * The nested style block follows only when one is set. The outline encoding always ends
         * the record.
         */
        public void writeTo(ParcelBuffer parcelBuffer) {
            parcelBuffer.writeFloat(this.fontSize);
            parcelBuffer.writeInt(this.color);
            parcelBuffer.writeString(this.text);
            parcelBuffer.writeByte((byte) (this.bold ? 1 : 0));
            parcelBuffer.writeByte((byte) (this.italic ? 1 : 0));
            parcelBuffer.writeByte((byte) (this.underline ? 1 : 0));
            parcelBuffer.writeByte((byte) (this.hasSize ? 1 : 0));
            parcelBuffer.writeInt(this.sizeUnit);
            parcelBuffer.writeFloat(this.sizeValue);
            parcelBuffer.writeByte((byte) (this.hasOutline ? 1 : 0));
            parcelBuffer.writeFloat(this.outlineFactorX);
            parcelBuffer.writeFloat(this.outlineFactorY);
            parcelBuffer.writeFloat(this.outlineWidth);
            parcelBuffer.writeInt(this.outlineColor);
            parcelBuffer.writeBoolean(this.nestedStyle != null);
            if (this.nestedStyle != null) {
                writeStyle(parcelBuffer, this.nestedStyle);
            }
            this.outlineEncoding.writeTo(parcelBuffer);
        }
    }

    public LabelObject() {
        setOrientation(0);
        setFlag512(true, false);
        setFlag128(true, false);
        native_removeArrayData(3);
        setKeepAspect(true);
        // position is (0, 0) and the scale field is 0 at this point, so this always writes slot
        // 14, here as the rect (0, 0, 1000, 1000).
        setPositionScale(this.position, 1.0f);
        // The setup calls above mark changes. Resetting here leaves a new label with nothing
        // pending, so the first non-forced save writes nothing.
        this.changeFlags.reset();
    }

    /**
     * Only readFromParcel runs here, so the default constructor's native setup is not repeated.
     * The field initialisers still run first, and their LabelState is then replaced.
     */
    public LabelObject(Parcel parcel) {
        readFromParcel(parcel);
    }

    // Reads back the font size computed by the native side
    private void loadLabelText() {
        if (this.dirty) {
            // Falls back to the style's own fontSize when the native slot is null or empty.
            this.labelState.style.baseSize = this.labelState.style.fontSize;
            byte[] native_getByteArray = native_getByteArray(65543);
            if (native_getByteArray != null && native_getByteArray.length > 0) {
                ParcelBuffer create = ParcelBuffer.create();
                create.restore(native_getByteArray, 0, native_getByteArray.length);
                this.labelState.style.baseSize = create.readFloat();
                create.release();
            }
            this.dirty = false;
        }
    }

    private void saveText(boolean z) {
        // With z true the state is written whatever the change flags say; otherwise it is written
        // only when bit 8 is marked. Array item 0 is copied into duration first, so the duration
        // written is the one current at save time.
        if (z || this.changeFlags.isChanged(8)) {
            ParcelBuffer create = ParcelBuffer.create();
            this.labelState.duration = getArrayItem(0);
            this.labelState.writeTo(create);
            native_setData(65543, create.marshall());
            create.release();
            this.dirty = true;
        }
    }

    public float getFontSize() {
        loadLabelText();
        return this.labelState.style.baseSize;
    }

    public LabelObject clearContent() {
        // Sets object flag 4 through setBold, which marks bit 8 only if the flag was off, and then
        // clears native slot 131074.
        setBold(true);
        native_setData(131074, null);
        return this;
    }

    public LabelObject setStyleColor(int i, float f, float f2, float f3) {
        this.labelState.style.setOutline(i, f, f2, f3);
        return this;
    }

    public LabelObject setAnimation(LabelIndexSet labelIndexSet) {
        // Compared by reference, so passing an equal but separate LabelIndexSet still marks a
        // change.
        if (labelIndexSet != LabelState.getAnimation(this.labelState)) {
            LabelState.setAnimation(this.labelState, labelIndexSet);
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    public LabelObject setAnimationType(LabelShadow labelShadow) {
        // The enabled flag is set even for null, but LabelState.writeTo turns it off when no
        // shadow is stored.
        this.labelState.shadowEnabled = true;
        this.labelState.shadow = labelShadow;
        if (labelShadow != null) {
            this.labelState.rotation = Float.NaN;
        }
        this.changeFlags.markChanged(8L);
        return this;
    }

    public LabelObject setStyle(LabelTextStyle.TextStyleBuilder textStyleBuilder) {
        this.labelState.style.setNestedStyle(textStyleBuilder);
        return this;
    }

    public LabelObject setAnimationStyle(VisualM.EffectParams effectParams) {
        this.labelState.animationStyle = effectParams;
        this.changeFlags.markChanged(8L);
        return this;
    }

    public LabelObject attachVisual(VisualM visualM) {
        // Passing the current visual does nothing. The previous visual loses flag 16, is marked
        // changed and gets setFlagValue(false) before the link moves.
        if (this.attachedVisual != visualM) {
            if (this.attachedVisual != null) {
                this.attachedVisual.removeFlags(16L);
                this.attachedVisual.changeFlags.markChanged(1L);
                this.attachedVisual.setFlagValue(false);
            }
            this.attachedVisual = visualM;
            // The native link is the visual's handle, or 0 when detaching.
            native_setArrayData(2, 1, visualM == null ? 0L : visualM.m_lNativeHandle);
            if (this.attachedVisual != null) {
                addFlags(16L);
                this.attachedVisual.addFlags(16L);
                this.attachedVisual.changeFlags.markChanged(1L);
            } else {
                removeFlags(16L);
            }
            this.changeFlags.markChanged(3L);
        }
        return this;
    }

    public LabelObject setText(CharSequence charSequence) {
        // Null and empty text both store an empty string. The extra styles and the index range
        // from earlier text are dropped along with it.
        this.labelState.text = TextUtils.isEmpty(charSequence) ? "" : charSequence.toString();
        this.labelState.styles.clear();
        this.labelState.encoding = new LabelEncoding();
        this.changeFlags.markChanged(8L);
        return this;
    }

    public LabelObject setFont(String str, boolean z, boolean z2, boolean z3) {
        this.labelState.style.setFont(str, z, z2, z3);
        return this;
    }

    @Override
    public void setTimeRange(int i, int i2, EnhanceVideoEditor enhanceVideoEditor) {
        super.setTimeRange(i, i2, enhanceVideoEditor);
        // A forced save: the state is marshalled after every time range change, whether or not bit
        // 8 is marked.
        saveText(true);
    }

    public void setPosition(PointF pointF) {
        // Keeps the current scale and only moves the label.
        setPositionScale(pointF, this.fontSize);
    }

    public void setPositionScale(PointF pointF, float f) {
        // PointF.equals returns false for null, so a null point still passes this check. The
        // position is then kept and only the scale is updated.
        if (!this.position.equals(pointF) || this.fontSize != f) {
            if (pointF != null) {
                this.position = new PointF(pointF.x, pointF.y);
            }
            // The scale is capped at 32 with no lower bound. The slot 14 rect holds the position
            // in left and top and the scale times 1000 in right and bottom, so position (0.2, 0.3)
            // at scale 1.5 gives (0.2, 0.3, 1500, 1500).
            this.fontSize = Math.min(32.0f, f);
            native_setData(14, encodeRectF(new RectF(this.position.x, this.position.y, this.fontSize * 1000.0f, this.fontSize * 1000.0f)));
            this.changeFlags.markChanged(1L);
        }
    }

    @Override
    public void setClipRects(Rect rect, Rect rect2) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void setClipRectsF(RectF rectF, RectF rectF2) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support setShowRectangle");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Replaces the state built by the field initialiser. The cast expects writeToParcel's
        // LabelState to follow the base fields.
        this.labelState = (LabelState) parcel.readSerializable();
    }

    @Override
    public boolean setSource(long j, String str) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support addMediaFilePath");
        return false;
    }

    public LabelObject setStyleSize(int i, float f) {
        this.labelState.style.setSize(i, f);
        return this;
    }

    @Override
    public MediaObject2 setFlagValue(boolean z) {
        // The attached visual gets setFlagValue(false) on every call. The label state is saved
        // only if bit 8 is marked, and this happens before the base call.
        if (this.attachedVisual != null) {
            this.attachedVisual.setFlagValue(false);
        }
        saveText(false);
        return super.setFlagValue(z);
    }

    @Override
    public void setClipRects2(Rect rect, Rect rect2) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support setClipRectangle");
    }

    @Override
    public boolean setClipRange(int i, int i2) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support setTimeRange");
        return false;
    }

    public LabelObject setLetterSpacing(float f) {
        if (f != this.labelState.letterSpacing) {
            this.labelState.letterSpacing = f;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    @Override
    public LabelObject setKeyFrames(List<VisualM.KeyFrame> list) {
        // One keyframe with NaN alpha rejects the whole list: a warning is logged and the base
        // keyframes stay as they were. A null list goes to the base unchanged.
        if (list != null) {
            for (VisualM.KeyFrame keyFrame : list) {
                if (Float.isNaN(keyFrame.getAlpha())) {
                    EditorLog.w("AlvaZa(MediaObject)", "LabelObject got invalid keyframe");
                    return this;
                }
            }
        }
        super.setKeyFrames(list);
        return this;
    }

    public void setFontScale(float f) {
        // Keeps the current position and only changes the scale, subject to the same cap of 32.
        setPositionScale(this.position, f);
    }

    public LabelObject setRotation(float f) {
        // A change is a move between NaN and a number, or two numbers more than 1e-4 apart. Two
        // NaNs count as unchanged, because their difference is NaN and the comparison is false.
        if ((Float.isNaN(f) && !Float.isNaN(this.labelState.rotation)) || ((!Float.isNaN(f) && Float.isNaN(this.labelState.rotation)) || ((double) Math.abs(f - this.labelState.rotation)) > 1.0E-4d)) {
            if (!Float.isNaN(f)) {
                this.labelState.shadowEnabled = false;
                // Clamped to plus or minus 360, so 450 is stored as 360. Any numeric rotation also
                // switches the shadow off.
                this.labelState.rotation = Math.min(360.0f, Math.max(-360.0f, f));
            } else {
                this.labelState.rotation = Float.NaN;
            }
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    @Override
    public void setIntrinsicSize(int i, int i2) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support setIntrinsicSize");
    }

    public LabelObject setStyleSpacing(float f) {
        this.labelState.style.setSpacing(f);
        return this;
    }

    public LabelObject setLineSpacing(float f) {
        if (f != this.labelState.lineSpacing) {
            this.labelState.lineSpacing = f;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    /** The label box width set through setSize3 (0 when the text decides). */
    public int getWidth() {
        return this.labelState.width;
    }

    /** The label box height set through setSize3 (0 when the text decides). */
    public int getHeight() {
        return this.labelState.height;
    }

    /**
     * Rotation from startAngle at the label's start to endAngle at its end, in degrees, about
     * pivot (0 to 1 of the label box).
     */
    public LabelObject setAngle(int startAngle, int endAngle, PointF pivot) {
        // startAngle passes through setRotation and its change rules. rotationEnd starts as NaN,
        // which compares unequal to any number, so the first call always marks a change. A null
        // pivot means the centre (0.5, 0.5).
        setRotation(startAngle);
        float px = pivot == null ? 0.5f : pivot.x;
        float py = pivot == null ? 0.5f : pivot.y;
        if (this.labelState.rotationEnd != endAngle || this.labelState.pivotX != px
                || this.labelState.pivotY != py) {
            this.labelState.rotationEnd = endAngle;
            this.labelState.pivotX = px;
            this.labelState.pivotY = py;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    /** The size of the group the position is relative to; 0x0 makes the position absolute. */
    public LabelObject setGroupSize(int width, int height) {
        if (this.labelState.groupWidth != width || this.labelState.groupHeight != height) {
            this.labelState.groupWidth = width;
            this.labelState.groupHeight = height;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    /** 0 (opaque) to 100 (invisible); values outside are clamped. */
    public LabelObject setTransparency(int transparency) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0. Only the clamped value is
        // compared with the stored one.
        int value = Math.max(0, Math.min(100, transparency));
        if (this.labelState.transparency != value) {
            this.labelState.transparency = value;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    public LabelObject setSize3(int i, int i2) {
        if (!(this.labelState.width == i && this.labelState.height == i2)) {
            this.labelState.width = i;
            this.labelState.height = i2;
            // Alignment follows from the pair. Exactly one side positive and the other 0 gives 3,
            // as with (300, 0). Both positive gives 1. Any other pair, such as (300, -1) or (0,
            // 0), gives 0 and stores 0x0.
            if ((i > 0 && i2 == 0) || (i == 0 && i2 > 0)) {
                this.labelState.alignment = 3;
            } else if (i <= 0 || i2 <= 0) {
                this.labelState.alignment = 0;
                this.labelState.width = 0;
                this.labelState.height = 0;
            } else {
                this.labelState.alignment = 1;
            }
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    public LabelObject setAlignment(int i, int i2) {
        boolean z;
        // Each axis accepts 0 to 2, and an out-of-range value leaves that axis alone. A change on
        // either axis marks bit 8, so (1, 5) can change the horizontal value only.
        if (i < 0 || i > 2) {
            z = false;
        } else {
            z = this.labelState.horizontalAlign != i;
            this.labelState.horizontalAlign = i;
        }
        if (i2 >= 0 && i2 <= 2) {
            z = (this.labelState.verticalAlign == i2 && !z) ? false : true;
            this.labelState.verticalAlign = i2;
        }
        if (z) {
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    @Override
    public void setLooping(boolean z) {
        EditorLog.d("AlvaZa(MediaObject)", "LabelObject not support enableRepeat");
    }

    @Override
    public void onReady() {
        // Makes the next getFontSize read the native size again, even without a new save.
        this.dirty = true;
    }

    public LabelObject setVisibleFlag(boolean z) {
        // Toggles object flag 4's neighbour, flag 8, which lives in the object flags, not the
        // change bits. It also marks change bit 8, so the next save sends the state again.
        if (hasFlags(8L) != z) {
            if (z) {
                addFlags(8L);
            } else {
                removeFlags(8L);
            }
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    @Override
    public void release() {
        // Drops the link before the base release runs. Unlike attachVisual(null), the visual keeps
        // flag 16, and this label's own flag 16 is left as it is.
        this.attachedVisual = null;
        native_setArrayData(2, 1, 0L);
        super.release();
    }

    public LabelObject setBold(boolean z) {
        // Object flag 4, kept apart from the bold field that setFont stores in the main style.
        if (z != hasFlags(4L)) {
            if (z) {
                addFlags(4L);
            } else {
                removeFlags(4L);
            }
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    public LabelObject setUnderline(boolean z) {
        if (z != hasFlags(32L)) {
            if (z) {
                addFlags(32L);
            } else {
                removeFlags(32L);
            }
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    public LabelObject setStyleAlign(int i) {
        // Stores i as the main style's color through setColor2.
        this.labelState.style.setColor2(i);
        return this;
    }

    public LabelObject setWrapMode(int i) {
        // Only 0 and 1 are accepted, and an unchanged value marks nothing.
        if (i >= 0 && i <= 1 && i != this.labelState.wrapMode) {
            this.labelState.wrapMode = i;
            this.changeFlags.markChanged(8L);
        }
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the base state, in the same order readFromParcel reads it.
        parcel.writeSerializable(this.labelState);
    }
}
