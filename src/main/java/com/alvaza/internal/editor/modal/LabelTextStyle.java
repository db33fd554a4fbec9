/*
 * Groups the serializable value classes that describe how label text is painted. A LayerStyle
 * holds the fill ColorStyle, a list of outline ColorStyles and an optional ImageStyle.
 * TextStyleBuilder extends it with shadows and a background, through setters that return the
 * object for chaining. A ColorStyle keeps its ColorStops plus a three-entry vector of angle and
 * centre; each constructor fills that vector and copyFrom reads it back by index. Copies are deep:
 * LayerStyle's copy constructor, ShadowLayer and copyFrom build new stops, colour styles and image
 * styles rather than sharing the source's.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;

import app.media.ParcelBuffer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public interface LabelTextStyle {


    /**
     * 渐变色配置
     */
    class ColorStyle implements Serializable {
        /**
         * 颜色渐变矢量
         */
        protected final Vector<Float> angleFactors = new Vector<>(3);
        /**
         * 颜色列表.
         */
        public final List<ColorStop> colors = new ArrayList<>();
        /**
         * 是否渐变.
         */
        public boolean gradient = true;
        /**
         * 描边宽度系数.
         */
        public float outlineWidth = .2f;

        /**
         * Starts with no colour stops, angle factor 0 and centre (.5, .5). The three angleFactors
         * entries must exist before copyFrom reads them by index.
         */
        public ColorStyle() {
            setColorAngleFactor(0, .5f, .5f);
        }

        public ColorStyle(final int color) {
            this(color, .2f);
        }

        public ColorStyle(final int color, final float outlineWidth) {
            this(color, outlineWidth, 0);
        }

        /**
         * The single colour becomes one stop at factor 0. The angle goes into the first
         * angleFactors slot with the centre fixed at (.5, .5), and gradient stays true.
         */
        public ColorStyle(final int color, final float outlineWidth, final float angleFactor) {
            colors.add(new ColorStop(color, 0));
            this.outlineWidth = outlineWidth;
            setColorAngleFactor(angleFactor, .5f, .5f);
        }

        /**
         * Deep copy: each stop is duplicated through the private ColorStop copy constructor. Angle
         * and centre are reread from positions 0, 1 and 2 of s.angleFactors, so s must hold all
         * three entries. Returns this so it can follow new ColorStyle() in one expression, as
         * LayerStyle's copy constructor does.
         */
        public ColorStyle copyFrom(final ColorStyle s) {
            colors.clear();
            for (final ColorStop colorStop : s.colors)
                colors.add(new ColorStop(colorStop));
            gradient = s.gradient;
            setColorAngleFactor(s.angleFactors.get(0), s.angleFactors.get(1), s.angleFactors.get(2));
            outlineWidth = s.outlineWidth;
            return this;
        }

        /**
         * Stops are kept in call order, and factor is stored as given with no sorting or range
         * check.
         */
        public ColorStyle addColor(final int color, final float factor) {
            colors.add(new ColorStop(color, factor));
            return this;
        }

        /**
         * Replaces every stop with a single one at factor 0.
         */
        public ColorStyle setColor(final int color) {
            colors.clear();
            addColor(color, 0);
            return this;
        }

        public ColorStyle setColorAngleFactor(final float angleFactor) {
            setColorAngleFactor(angleFactor, .5f, .5f);
            return this;
        }

        /**
         * The vector is cleared and refilled, leaving exactly three entries in the order angle,
         * centreX, centreY.
         */
        public ColorStyle setColorAngleFactor(final float angleFactor, final float centerX, final float centerY) {
            angleFactors.clear();
            angleFactors.add(angleFactor);
            angleFactors.add(centerX);
            angleFactors.add(centerY);
            return this;
        }

        public ColorStyle setGradient(final boolean mirror) {
            gradient = mirror;
            return this;
        }

        public ColorStyle setOutlineWidth(final float outlineWidth) {
            this.outlineWidth = outlineWidth;
            return this;
        }
    }

    /**
     * 渐变色节点.
     */
    class ColorStop implements Serializable {
        /**
         * Both fields are final, so a stop never changes after construction; copyFrom duplicates
         * stops through the private constructor.
         */
        public final int color;
        public final float factor;

        public ColorStop(final int color) {
            this.color = color;
            factor = 0;
        }

        public ColorStop(final int color, final float factor) {
            this.color = color;
            this.factor = factor;
        }

        private ColorStop(final ColorStop s) {
            color = s.color;
            factor = s.factor;
        }
    }

    /**
     * 图片样式.
     */
    class ImageStyle implements Serializable {
        /**
         * 重复标志.
         */
        public static final int FLAG_REPEAT_LETTER = 0x00;
        /**
         * 全部标志.
         */
        public static final int FLAG_ALL_LETTER = 0x01;
        /**
         * 图片路径.
         */
        public final String imagePath;
        /**
         * 缩放参数.
         */
        public final PointFEx scaleVector = new PointFEx(1, 1);
        /**
         * 图片透明度.
         */
        public float alpha;
        /**
         * Packs two values: the level sits in bits 0 to 7 and the flags start at bit 8. For
         * example, flags FLAG_ALL_LETTER with level 3 is 1 << 8 | 3 = 259.
         */
        protected int flagsAndLevel;

        /**
         * Used by LayerStyle's copy constructor; the packed flagsAndLevel word passes through the
         * five-argument constructor unchanged.
         */
        private ImageStyle(final ImageStyle s) {
            this(s.imagePath, s.scaleVector.x, s.scaleVector.y, s.flagsAndLevel, s.alpha);
        }

        /**
         * The literal 1 is an int, so this resolves to the three-argument constructor. The result
         * is scaleY 1, alpha 1, and flagsAndLevel 1, which reads as level 1 with no flags.
         */
        public ImageStyle(final String imagePath, final float scaleX) {
            this(imagePath, scaleX, 1);
        }

        public ImageStyle(final String imagePath, final float scaleX, final float scaleY, final int flags, final float alpha) {
            this.imagePath = imagePath;
            this.alpha = alpha;
            flagsAndLevel = flags;
            scaleVector.set(scaleX, scaleY);
        }

        /**
         * @param imagePath 图片路径
         * @param scaleX    矢量缩放
         * @param flags     标志位与层级.
         * @see #setFlags(int)
         * @see #setLevel(int)
         */
        public ImageStyle(final String imagePath, final float scaleX, final int flags) {
            // The flags argument is stored as the whole packed word without shifting, so a value
            // below 256 sets the level; setFlags is what moves flag bits above bit 8.
            alpha = 1;
            this.imagePath = imagePath;
            flagsAndLevel = flags;
            scaleVector.set(scaleX, 1);
        }

        public int getFlags() {
            // Arithmetic shift: the level byte drops out, and a negative packed word gives
            // negative flags.
            return flagsAndLevel >> 8;
        }

        public int getLevel() {
            return flagsAndLevel & 0xFF;
        }

        /**
         * 设置标志位.
         *
         * @param flags 标志位.
         * @return 对象自身.
         * @see #FLAG_REPEAT_LETTER
         * @see #FLAG_ALL_LETTER
         */
        public ImageStyle setFlags(final int flags) {
            // Shifts the new flags past the level byte and keeps the current level byte.
            flagsAndLevel = flags << 8 | flagsAndLevel & 0xFF;
            return this;
        }

        /**
         * 设置图片层级.
         *
         * @param level 层级
         * @return 对象本身
         */
        public ImageStyle setLevel(final int level) {
            // Only the low 8 bits of level are kept, so setLevel(300) stores 44; the flag bits are
            // rebuilt from getFlags().
            flagsAndLevel = level & 0xFF | getFlags() << 8;
            return this;
        }
    }

    /**
     * android.graphics.PointF is not Serializable, so default serialization would not write its x
     * and y. serialPersistentFields names them, and writeObject and readObject move them by hand.
     * readObject falls back to 0 for a field absent from the stream.
     */
    class PointFEx extends PointF implements Serializable {
        // The id the class had before x and y were written, so captions saved then still read.
        private static final long serialVersionUID = -5487708831979949836L;
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("x", float.class), new ObjectStreamField("y", float.class)};

        public PointFEx(final float x, final float y) {
            super(x, y);
        }

        private void writeObject(final ObjectOutputStream out) throws IOException {
            final ObjectOutputStream.PutField fields = out.putFields();
            fields.put("x", x);
            fields.put("y", y);
            out.writeFields();
        }

        private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
            final ObjectInputStream.GetField fields = in.readFields();
            x = fields.get("x", 0f);
            y = fields.get("y", 0f);
        }
    }

    class ShadowLayer implements Serializable {
        protected final float dx;
        protected final float dy;
        protected final float radius;
        protected LayerStyle layer;

        public ShadowLayer(final float radius, final float dx, final float dy, final LayerStyle layer) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            // The layer is deep-copied, so later changes to the caller's LayerStyle do not reach
            // this shadow; a null layer stays null.
            if (null != layer)
                this.layer = new LayerStyle(layer);
        }
    }

    class TextBackground implements Serializable {
        String text;
        float scaleX = 1;
        float scaleY = 1;

        /**
         * Writes text, scaleX, scaleY in that order; whatever reads it back from the ParcelBuffer
         * has to follow the same order.
         */
        public void writeTo(final ParcelBuffer out) {
            out.writeString(text);
            out.writeFloat(scaleX);
            out.writeFloat(scaleY);
        }

    }

    class LayerStyle implements Serializable {
        public final ColorStyle normal = new ColorStyle();
        public final List<ColorStyle> outlines = new ArrayList<>();
        public ImageStyle diffConfig;

        public LayerStyle() {
        }

        /**
         * Deep copy used by ShadowLayer: the fill and each outline go through ColorStyle.copyFrom,
         * and diffConfig is copied only when present.
         */
        private LayerStyle(final LayerStyle s) {
            this.normal.copyFrom(s.normal);
            outlines.clear();
            for (final ColorStyle c : s.outlines)
                this.outlines.add(new ColorStyle().copyFrom(c));
            if (null != s.diffConfig)
                this.diffConfig = new ImageStyle(s.diffConfig);
        }

        /**
         * normal starts with no stops, so this leaves exactly one stop of the given colour at
         * factor 0.
         */
        public LayerStyle(final int color) {
            this.normal.colors.add(new ColorStop(color, 0));
        }

    }

    /**
     * Adds shadows and an optional text background to the layer settings; each setter returns this
     * for chaining.
     */
    class TextStyleBuilder extends LayerStyle {
        protected final List<ShadowLayer> shadows = new ArrayList<>();
        protected TextBackground background;

        public TextStyleBuilder() {
            super();
        }

        public TextStyleBuilder(final int color) {
            super(color);
        }

        public TextStyleBuilder addShadowLayer(final float radius, final float dx, final float dy) {
            return addShadowLayer(radius, dx, dy, null);
        }

        /**
         * Appends to the existing shadows; a null layer gives a shadow with no layer of its own.
         */
        public TextStyleBuilder addShadowLayer(final float radius, final float dx, final float dy, final LayerStyle layer) {
            shadows.add(new ShadowLayer(radius, dx, dy, layer));
            return this;
        }

        public TextStyleBuilder disableBackground() {
            background = null;
            return this;
        }

        public TextStyleBuilder disableShadow() {
            shadows.clear();
            return this;
        }

        public TextStyleBuilder setShadowLayer(final float radius, final float dx, final float dy) {
            return setShadowLayer(radius, dx, dy, null);
        }

        /**
         * Unlike addShadowLayer, this drops all earlier shadows so exactly one remains.
         */
        public TextStyleBuilder setShadowLayer(final float radius, final float dx, final float dy, final LayerStyle layer) {
            shadows.clear();
            shadows.add(new ShadowLayer(radius, dx, dy, layer));
            return this;
        }

        /**
         * Creates the background on first use and overwrites that same object afterwards; after
         * disableBackground, the next call starts a new one.
         */
        public TextStyleBuilder setTextBackground(final String text, final float scaleX, final float scaleY) {
            if (null == background)
                background = new TextBackground();
            background.text = text;
            background.scaleX = scaleX;
            background.scaleY = scaleY;
            return this;
        }

    }

}
