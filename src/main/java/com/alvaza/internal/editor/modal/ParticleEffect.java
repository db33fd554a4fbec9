/*
 * Drives a native particle emitter as a visual media item. Emitter settings are built in the
 * nested ParticleConfig2 and flattened by its toBytes. setNativeData wraps a payload with an int
 * selector and sends it under native key 131074: setConfig uses 0, setEmitterSize uses 1, and
 * clearConfig uses 2 with null. Position and scale are kept locally and pushed as a rect under key
 * 14 only when they change. Several inherited editing operations are turned off and only log.
 * Parcel data is the superclass state followed by the native byte array at key 0, which
 * readFromParcel pushes straight back.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.graphics.Path;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import app.media.ParcelBuffer;
import com.alvaza.internal.editor.utils.EditorLog;

import java.util.ArrayList;
import java.util.List;

public final class ParticleEffect extends VisualM {

    public static final Parcelable.Creator<ParticleEffect> CREATOR = new Parcelable.Creator<ParticleEffect>() {
        @Override
        public ParticleEffect createFromParcel(Parcel source) {
            return new ParticleEffect(source);
        }

        @Override
        public ParticleEffect[] newArray(int size) {
            return new ParticleEffect[size];
        }
    };
    /**
     * Holds a scale value capped at 32 by setPositionAndScale; it is multiplied by 1000 when sent.
     */
    private float emitterSize;
    private PointF position = new PointF();
    /**
     * The last config passed to setConfig. It is not restored from a parcel.
     */
    private ParticleConfig2 config;

    /**
     * Pushes the starting position (0,0) and scale 1 to native, then clears changeFlags so this
     * setup is not reported as an edit. The total length is set after that.
     */
    public ParticleEffect(int duration) {
        super();
        setPositionAndScale(null, 1.0f);
        changeFlags.clear();
        setTotalLength(duration);
    }

    public ParticleEffect() {
        this(0);
    }

    /**
     * Reads only the superclass state and native key 0, so position, emitterSize and config keep
     * their defaults.
     */
    private ParticleEffect(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Copies config and position into new objects, so edits on the clone do not reach the
     * original's objects.
     */
    public ParticleEffect(ParticleEffect other) {
        super(other);
        config = other.config != null ? new ParticleConfig2(other.config) : null;
        this.position = new PointF(other.position.x, other.position.y);
        this.emitterSize = other.emitterSize;
    }

    /**
     * The wire format is the selector int followed by the payload array. The buffer is released in
     * finally even if the native call throws.
     */
    private void setNativeData(int flag, byte[] data) {
        ParcelBuffer buffer = ParcelBuffer.create();
        try {
            buffer.writeInt(flag);
            buffer.writeByteArray(data);
            native_setData(131074, buffer.marshall());
        } finally {
            buffer.release();
        }
    }

    public void clearConfig() {
        setNativeData(2, null);
    }

    public byte[] getBytes65548() {
        return native_getByteArray(65548);
    }

    public byte[] getBytes65547() {
        return native_getByteArray(65547);
    }

    @Override
    public M clone() {
        return new ParticleEffect(this);
    }

    /**
     * Packs width and height as two floats and sends them with selector 1. The local emitterSize
     * field is not changed.
     */
    public ParticleEffect setEmitterSize(float width, float height) {
        ParcelBuffer buffer = ParcelBuffer.create();
        buffer.writeFloat(width);
        buffer.writeFloat(height);
        setNativeData(1, buffer.marshall());
        buffer.release();

        return this;
    }

    /**
     * Forwards the point's x and y to setEmitterSize as width and height. The stored position
     * field is not changed.
     */
    public ParticleEffect setPosition(PointF position) {
        setEmitterSize(position.x, position.y);

        return this;
    }

    /**
     * A null config is ignored. The object is kept by reference but serialized now, so later edits
     * to it reach native only through another setConfig.
     */
    public ParticleEffect setConfig(ParticleConfig2 config) {
        if (config != null) {
            this.config = config;
            setNativeData(0, config.toBytes());
        }
        return this;
    }

    /**
     * Left empty so the superclass time-range handling does not run for particles.
     */
    @Override
    public void setTimeRange(int fps, int timeScale, EnhanceVideoEditor editor) {

    }

    /**
     * Does nothing when neither position nor scale changed. A null position keeps the current
     * point, but since nothing equals null such a call always pushes. Example: scale 40 is capped
     * to 32, giving a rect with left/top at the position and right/bottom at 32000; change code 1
     * is then recorded.
     */
    public void setPositionAndScale(PointF position, float scale) {
        if (!this.position.equals(position) || this.emitterSize != scale) {
            if (position != null) {
                this.position = new PointF(position.x, position.y);
            }
            this.emitterSize = Math.min(32.0F, scale);
            RectF rectF = new RectF(this.position.x, this.position.y, this.emitterSize * 1000,
                    this.emitterSize * 1000);
            native_setData(14, encodeRectF(rectF));
            changeFlags.markChanged(1L);
        }
    }

    /**
     * Must mirror writeToParcel: superclass data first, then the byte array sent to native key 0.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        native_setData(0, in.createByteArray());
    }

    @Override
    public void setQuadAt(Quad2 quad, int x, int y) {
        EditorLog.log("AlvaZa(MediaObject)", "Particle quad2 not support!");
    }

    /**
     * Raw pass-through to native key 65548; getBytes65548 reads the same key back.
     */
    public void setBytes65548(byte[] bytes) {
        native_setData(65548, bytes);
    }

    @Override
    public VisualM applyFilterAt(int index, EffectParams filterId, boolean resetDefaultParam) {
        EditorLog.log("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    /**
     * Raw pass-through to native key 65547, paired with getBytes65547.
     */
    public void setBytes65547(byte[] bytes) {
        native_setData(65547, bytes);
    }

    @Override
    public boolean setClipRange(int inPoint, int duration) {
        EditorLog.log("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    @Override
    public VisualM setFilterIndex(boolean loadShader) {
        EditorLog.log("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    /**
     * Writes whatever native currently holds at key 0, not the Java-side config field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(native_getByteArray(0));
    }

    @Override
    public int getMediaType() {
        return 9;
    }

    @Override
    public void setTotalLength(int duration) {
        super.setTotalLength(duration);
    }

    /**
     * Sets or clears flag bit 1 and returns this for chaining. setFlag4 does the same for bit 4
     * and setFlag22 for bit 2.
     */
    public ParticleEffect setFlag12(boolean visible) {
        if (visible) {
            addFlags(1L);
        } else {
            removeFlags(1L);
        }
        return this;
    }

    public ParticleEffect setFlag4(boolean reference) {
        if (reference) {
            addFlags(4L);
        } else {
            removeFlags(4L);
        }
        return this;
    }

    public ParticleEffect setFlag22(boolean enabled) {
        if (enabled) {
            addFlags(2L);
        } else {
            removeFlags(2L);
        }
        return this;
    }

    /**
     * 粒子配置参数
     */
    public static class ParticleConfig2 {
        /**
         * Defaults: 100 particles, spread 0.5, maxScale 0.05, and -1 for minScale, lifeSpan and
         * seed. type starts at 2.
         */
        private int count = 100;
        private float spread = 0.5f;
        private float rotation;
        private float scale;
        private float speed;
        private float minScale = -1;
        private float maxScale = 0.05f;
        private float endScale;
        private float lifeSpan = -1;
        private float lifeVariance;
        /**
         * setPoint and setPointList replace this list as a whole, and toBytes writes it with
         * writeList.
         */
        private List<PointF> points = new ArrayList<>();
        private Path path;
        private final EnhanceVideoEditor.Size2 size = new EnhanceVideoEditor.Size2();
        private int seed = -1;
        private int sheetColumns;
        private int sheetRows;
        private int sheetFrames;
        private float gravity;
        private float drag;
        private float spin;
        private float spinVariance;
        private boolean enabled;
        private String label;
        // emitter type: 0 mirror, 1 area, 2 anchor
        private int type = 2;
        private float areaX;
        private float areaY;
        private float areaWidth;
        private float areaHeight;
        private float areaZ;
        private float areaDepth;
        /**
         * For type 0 this is stored with y negated, and getOrigin undoes the negation.
         */
        private final PointF origin = new PointF();
        private float angleMin;
        private float angleMax;
        private float speedMin;
        private float speedMax;
        private float accelMin;
        private float accelMax;
        private boolean mirror;
        private int layer;
        private int order;
        private boolean flipY;
        private String name;

        public ParticleConfig2() {
            super();
        }

        /**
         * Copies every scalar setting. points gets a new list holding the same PointF objects.
         * path and size are not copied, so the copy has no path and a fresh size.
         */
        public ParticleConfig2(ParticleConfig2 other) {
            this.count = other.count;
            this.spread = other.spread;
            this.rotation = other.rotation;
            this.scale = other.scale;
            this.speed = other.speed;
            this.minScale = other.minScale;
            this.maxScale = other.maxScale;
            this.endScale = other.endScale;
            this.lifeSpan = other.lifeSpan;
            this.lifeVariance = other.lifeVariance;
            this.points = new ArrayList<>(other.points);
            this.seed = other.seed;
            this.sheetColumns = other.sheetColumns;
            this.sheetRows = other.sheetRows;
            this.sheetFrames = other.sheetFrames;
            this.gravity = other.gravity;
            this.drag = other.drag;
            this.spin = other.spin;
            this.spinVariance = other.spinVariance;
            this.type = other.type;
            this.origin.set(other.origin);
            this.angleMin = other.angleMin;
            this.angleMax = other.angleMax;
            this.speedMin = other.speedMin;
            this.speedMax = other.speedMax;
            this.accelMin = other.accelMin;
            this.accelMax = other.accelMax;
            this.mirror = other.mirror;
            this.areaX = other.areaX;
            this.areaY = other.areaY;
            this.areaWidth = other.areaWidth;
            this.areaHeight = other.areaHeight;
            this.areaZ = other.areaZ;
            this.areaDepth = other.areaDepth;
            this.enabled = other.enabled;
            this.label = other.label;
            this.layer = other.layer;
            this.order = other.order;
            this.flipY = other.flipY;
            this.name = other.name;
        }

        /**
         * Returns the type set by the latest of setAreaConfig, setAnchorConfig or setMirrorConfig,
         * or 2 if none was called.
         */
        public int getType() {
            return type;
        }

        public ParticleConfig2 setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * Switches to type 1. Only the six area values are serialized for this type; origin and
         * the ranges stay as they were but are not written.
         */
        public ParticleConfig2 setAreaConfig(float x, float y, float width, float height,
                                             float z,
                                             float depth) {
            this.type = 1;
            this.areaX = x;
            this.areaY = y;
            this.areaWidth = width;
            this.areaHeight = height;
            this.areaZ = z;
            this.areaDepth = depth;
            return this;
        }

        public ParticleConfig2 setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        /**
         * Replaces all points with one copy of origin, so later changes to the caller's PointF are
         * not seen.
         */
        public ParticleConfig2 setPoint(final PointF origin) {
            this.points.clear();
            this.points.add(new PointF(origin.x, origin.y));
            return this;
        }

        /**
         * Switches to type 2 and sets the origin and ranges. mirror, order, name and flipY keep
         * earlier values and are still serialized for this type.
         */
        public ParticleConfig2 setAnchorConfig(final PointF origin, float angleMin,
                                               float angleMax,
                                               float speedMin, float speedMax, float accelMin,
                                               float accelMax) {
            this.type = 2;
            this.origin.set(origin.x, origin.y);
            this.angleMin = angleMin;
            this.angleMax = angleMax;
            this.speedMin = speedMin;
            this.speedMax = speedMax;
            this.accelMin = accelMin;
            this.accelMax = accelMax;
            return this;
        }

        /**
         * Type 0 stores the origin with y negated: (10, 20) is kept as (10, -20) and written that
         * way by toBytes.
         */
        public ParticleConfig2 setMirrorConfig(final PointF origin, float angleMin, float angleMax,
                                               float speedMin, float speedMax, float accelMin,
                                               float accelMax, boolean mirror) {
            this.type = 0;
            this.origin.set(origin.x, -origin.y);
            this.angleMin = angleMin;
            this.angleMax = angleMax;
            this.speedMin = speedMin;
            this.speedMax = speedMax;
            this.accelMin = accelMin;
            this.accelMax = accelMax;
            this.mirror = mirror;
            return this;
        }

        /**
         * The label is written for every type, in the common part of toBytes.
         */
        public ParticleConfig2 setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * name and flipY are written only in the tail shared by types 0 and 2.
         */
        public ParticleConfig2 setName(String name, boolean flipY) {
            this.name = name;
            this.flipY = flipY;
            return this;
        }

        /**
         * Copies into a new list, so a null argument throws from the ArrayList constructor.
         */
        public ParticleConfig2 setPointList(List<PointF> points) {
            this.points = new ArrayList<>(points);
            return this;
        }

        public ParticleConfig2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public float getLifeSpan() {
            return lifeSpan;
        }

        public ParticleConfig2 setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public ParticleConfig2 setSheetRows(int sheetRows) {
            this.sheetRows = sheetRows;
            return this;
        }

        public float getLifeVariance() {
            return lifeVariance;
        }

        public ParticleConfig2 setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public ParticleConfig2 setSheetFrames(int sheetFrames) {
            this.sheetFrames = sheetFrames;
            return this;
        }

        /**
         * Returns a copy. For type 0 it negates y back, so a stored (10, -20) reads as (10, 20).
         */
        public PointF getOrigin() {
            if (type == 0) {
                return new PointF(origin.x, -origin.y);
            } else {
                return new PointF(origin.x, origin.y);
            }
        }

        public ParticleConfig2 setLifeSpan(float lifeSpan) {
            this.lifeSpan = lifeSpan;
            return this;
        }

        public ParticleConfig2 setCount(int count) {
            this.count = count;
            return this;
        }

        public float getSpread() {
            return spread;
        }

        public ParticleConfig2 setLifeVariance(float lifeVariance) {
            this.lifeVariance = lifeVariance;
            return this;
        }

        public ParticleConfig2 setOrder(int orderStart) {
            this.order = orderStart;
            return this;
        }

        public float getRotation() {
            return rotation;
        }

        public ParticleConfig2 setSpin(float spin) {
            this.spin = spin;
            return this;
        }

        public ParticleConfig2 setSeed(int seed) {
            this.seed = seed;
            return this;
        }

        public int getCount() {
            return count;
        }

        public ParticleConfig2 setSpinVariance(float spinVariance) {
            this.spinVariance = spinVariance;
            return this;
        }

        public ParticleConfig2 setSheetColumns(int sheetCols) {
            this.sheetColumns = sheetCols;
            return this;
        }

        public float getAreaWidth() {
            return areaWidth;
        }

        public ParticleConfig2 setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public float getAreaHeight() {
            return areaHeight;
        }

        public ParticleConfig2 setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public float getAreaX() {
            return areaX;
        }

        public ParticleConfig2 setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public float getAreaY() {
            return areaY;
        }

        public ParticleConfig2 setEndScale(float endScale) {
            this.endScale = endScale;
            return this;
        }

        public float getSpeedMin() {
            return speedMin;
        }

        public ParticleConfig2 setGravity(float gravity) {
            this.gravity = gravity;
            return this;
        }

        public float getSpeedMax() {
            return speedMax;
        }

        public ParticleConfig2 setDrag(float drag) {
            this.drag = drag;
            return this;
        }

        public float getAreaZ() {
            return areaZ;
        }

        public float getAreaDepth() {
            return areaDepth;
        }

        public float getAngleMin() {
            return angleMin;
        }

        public float getAngleMax() {
            return angleMax;
        }

        public float getMaxScale() {
            return maxScale;
        }

        public float getEndScale() {
            return endScale;
        }

        public float getAccelMin() {
            return accelMin;
        }

        public float getAccelMax() {
            return accelMax;
        }

        public boolean isMirror() {
            return mirror;
        }

        /**
         * The native reader depends on this exact field order, including layer placed between
         * minScale and maxScale. After the common fields and the type tag, type 1 writes six area
         * floats, types 0 and 2 write the shared anchor block, and any other type writes no tail.
         * marshall runs before the buffer is released in finally.
         */
        public byte[] toBytes() {
            ParcelBuffer buffer = ParcelBuffer.create();
            try {
                buffer.writeInt(count);
                buffer.writeFloat(spread);
                buffer.writeFloat(rotation);
                buffer.writeFloat(scale);
                buffer.writeFloat(speed);
                buffer.writeFloat(minScale);
                buffer.writeInt(layer);
                buffer.writeFloat(maxScale);
                buffer.writeFloat(endScale);
                buffer.writeFloat(lifeSpan);
                buffer.writeFloat(lifeVariance);
                buffer.writeList(points);
                // Writes the path's native pointer, or 0 when there is no path.
                buffer.writeLong(this.path != null ? this.path.nativePtr : 0);
                buffer.writeInt(size.width);
                buffer.writeInt(size.height);
                buffer.writeInt(this.seed);
                buffer.writeInt(this.sheetColumns);
                buffer.writeInt(this.sheetRows);
                buffer.writeInt(this.sheetFrames);
                buffer.writeFloat(this.gravity);
                buffer.writeFloat(this.drag);
                buffer.writeFloat(this.spin);
                buffer.writeFloat(this.spinVariance);
                buffer.writeBoolean(enabled);
                buffer.writeString(label);
                buffer.writeInt(this.type);
                switch (this.type) {
                    case 1: {
                        buffer.writeFloat(this.areaX);
                        buffer.writeFloat(this.areaY);
                        buffer.writeFloat(this.areaWidth);
                        buffer.writeFloat(this.areaHeight);
                        buffer.writeFloat(this.areaZ);
                        buffer.writeFloat(this.areaDepth);
                        break;
                    }
                    case 2:
                    case 0:
                        // For type 0 the origin written here carries the negated y.
                        buffer.writeValue(this.origin);
                        buffer.writeFloat(this.angleMin);
                        buffer.writeFloat(this.angleMax);
                        buffer.writeFloat(this.speedMin);
                        buffer.writeFloat(this.speedMax);
                        buffer.writeFloat(this.accelMin);
                        buffer.writeFloat(this.accelMax);
                        buffer.writeBoolean(this.mirror);
                        buffer.writeInt(this.order);
                        buffer.writeString(this.name);
                        buffer.writeBoolean(this.flipY);
                        break;
                }
                return buffer.marshall();
            } finally {
                buffer.release();
            }
        }

    }
}
