/*
 * Holds the settings of one mask effect: its shape (center, size, angle, corner radius, feather,
 * edge texture, invert flag and optional four corner points), its source (a built-in mask id or an
 * image/video path), an optional caption used as a text mask, and an optional list of keyframes.
 * build() flattens the current values into a VisualM.EffectParams. KeyFrame.build pairs one
 * keyframe's values with another's. State is saved and restored through a versioned Parcel layout:
 * a header string, a version number, newer fields first, then the base fields. copy() reuses that
 * layout to clone the object. legacyMode starts true, and several setters clear it once the caller
 * configures the mask explicitly.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.BaseVirtual.SizeF;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;

import java.util.ArrayList;
import java.util.List;

public class MaskObject implements Parcelable {
    private String localPath;
    /**
     * Edges are fractions of the media's width and height, turned into pixels by getClipRectF; the
     * field is never written to the Parcel.
     */
    private final RectF clipRect = new RectF();
    private CaptionExtObject caption;

    /**
     * Copies the point's coordinates into the existing center object; legacyMode is left
     * unchanged.
     */
    public MaskObject setCenter(PointF point) {
        center.set(point);
        return this;
    }

    /**
     * Replaces size with a new SizeF built from the argument; unlike setSize(float, float), this
     * does not clear legacyMode.
     */
    public MaskObject setSize(SizeF size) {
        this.size = new SizeF(size);
        return this;
    }

    /**
     * 蒙版之图片的 id
     */
    private int maskId;
    /**
     * 是否是反向效果（裁剪动画):true 反向:false不反向
     */
    private boolean invert;
    /**
     * 蒙版的圆角大小: 范围[0 ~ 1]
     */
    private float cornerRadius;
    /**
     * 蒙版转过的角度: 范围角度[0 ~ 360]
     */
    private float angle;
    /**
     * 边缘纹理大小 [0~1]
     */
    private float edgeSize;
    /**
     * 边缘纹理颜色
     */
    private int edgeColor;
    /**
     * 蒙版生效的位置
     */
    private PointF center = new PointF(0, 0);
    /**
     * 蒙版的显示区域大小
     */
    private SizeF size = new SizeF(1, 1);
    /**
     * 边界线的渐变大小[0 ~ 1]
     */
    private float feather;
    /**
     * 蒙版播放位置
     */
    private float displacement = 0;

    /**
     * 是否重复播放
     */
    private boolean repeat = true;
    /**
     * Only stored, parcelled and copied here; build() does not read it.
     */
    private boolean grayMedia = false;
    /**
     * May be null. setFrameList stores the caller's list itself, while the copy constructor and
     * copy() give the new mask its own KeyFrame objects.
     */
    private List<KeyFrame> frameList;
    /**
     * 蒙版名字
     */
    private String name;
    /**
     * 蒙版是否为图片
     */
    private boolean maskImage = false;
    /**
     * 蒙版图片或视频素材路径
     */
    private String mediaPath;
    /**
     * 旧版模式
     */
    private boolean legacyMode = true;

    /**
     * Leaves every field at its initializer, so legacyMode stays true.
     */
    public MaskObject() {
    }

    public MaskObject setCenter(float xProgress, float yProgress) {
        center.set(xProgress, yProgress);
        return this;
    }

    /**
     * Changes the existing size object in place and, unlike setSize(SizeF), clears legacyMode.
     */
    public MaskObject setSize(float width, float height) {
        size.set(width, height);
        legacyMode = false;
        return this;
    }

    /**
     * 使用蒙版素材路径的构造函数
     *
     * @param mediaPath 蒙版的图片或视频路径
     */
    public MaskObject(String mediaPath) {
        // setMediaPath never touches legacyMode, so a mask built this way stays in legacy mode.
        setMediaPath(mediaPath);
    }

    /**
     * 使用蒙版id的构造函数
     *
     * @param maskId 蒙版id
     */
    public MaskObject(int maskId) {
        // setMaskId clears legacyMode, so a mask built from an id is not in legacy mode.
        setMaskId(maskId);
    }

    /**
     * Field initializers run before this body, so any field skipped by an older version keeps its
     * default value, such as repeat true and legacyMode true.
     */
    private MaskObject(Parcel in) {
        // Saved so that data without the header string can be rewound and read as the bare base
        // layout.
        final int oldPos = in.dataPosition();
        String head = in.readString();
        if ("200911maskobj".equals(head)) {
            int version = in.readInt();
            // The checks run newest first, matching the write order in writeToParcel. For example,
            // version 5 data reads edgeSize, edgeColor, corner points, frameList, name, size and
            // displacement, then the base fields; caption stays null and legacyMode stays true.
            if (version >= 10) {
                legacyMode = in.readByte() == 1;
            }
            if (version >= 9) {
                this.caption = in.readParcelable(CaptionExtObject.class.getClassLoader());
            }

            if (version >= 8) {
                repeat = in.readInt() == 1;
            }
            if (version >= 7) {
                localPath = in.readString();
            }
            if (version >= 6) {
                grayMedia = in.readByte() != 0;
                maskImage = in.readByte() != 0;
            }
            if (version >= 5) {
                edgeSize = in.readFloat();
                edgeColor = in.readInt();
                // The array elements are used directly as corner points. Arrays that are null or
                // not exactly four long are ignored.
                setCornerPoints(in.readParcelableArray(PointF.class.getClassLoader()));
            }
            if (version >= 4) {
                frameList = in.createTypedArrayList(KeyFrame.CREATOR);
            }
            if (version >= 3) {
                name = in.readString();
            }
            if (version >= 2) {
                size = in.readParcelable(SizeF.class.getClassLoader());
            }
            if (version >= 1) {
                displacement = in.readFloat();
            }
        } else {
            // No header means the first string read was really mediaPath, so the position is moved
            // back and the base fields are read from the start.
            in.setDataPosition(oldPos);
        }
        // Base fields exist in every layout and always come last. Their order must match the tail
        // of writeToParcel.
        this.mediaPath = in.readString();
        maskId = in.readInt();
        center = in.readParcelable(PointF.class.getClassLoader());
        angle = in.readFloat();
        cornerRadius = in.readFloat();
        feather = in.readFloat();
        invert = in.readByte() != 0;
    }

    /**
     * Either null or exactly four points; build() sends them as topLeft, topRight, bottomRight and
     * bottomLeft in that index order.
     */
    private PointF[] cornerPoints;

    /**
     * An array that is not exactly four long leaves the current points unchanged rather than
     * clearing them.
     */
    private void setCornerPoints(Parcelable[] parcelables) {
        if (parcelables == null) return;
        if (parcelables.length == 4) {
            cornerPoints = new PointF[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                cornerPoints[i] = (PointF) parcelables[i];
            }
        }
    }

    /**
     * Copies field by field and leaves defaults when copy is null. Unlike copy(), it also carries
     * clipRect and portrait. Keyframes get their own copies only when the source list is
     * non-empty; otherwise frameList stays null.
     */
    @Deprecated
    public MaskObject(MaskObject copy) {
        if (copy != null) {
            legacyMode = copy.isLegacyMode();
            name = copy.getName();
            maskId = copy.getMaskId();
            invert = copy.isInvert();
            angle = copy.getAngle();
            // Copies the coordinates into this object's own center, so the two masks do not share
            // that PointF.
            center.set(copy.getCenter().x, copy.getCenter().y);
            cornerRadius = copy.getCornerRadius();
            displacement = copy.getDisf();
            size = copy.getSize();
            feather = copy.getFeather();
            mediaPath = copy.getMediaPath();
            repeat = copy.isRepeat();
            edgeSize = copy.getEdgeSize();
            edgeColor = copy.getEdgeColor();
            maskImage = copy.isMaskImage();
            grayMedia = copy.isGrayMedia();
            mediaPath = copy.getMediaPath();
            localPath = copy.getLocalPath();
            clipRect.set(copy.clipRect);
            portrait = copy.portrait;
            if (copy.caption != null) {
                caption = copy.caption.copy();
            }
            // getPointFList returns new points, and setPointFList keeps them only if there are
            // exactly four.
            setPointFList(copy.getPointFList());
            List<KeyFrame> frameList1 = copy.getFrameList();
            if (frameList1 != null && frameList1.size() > 0) {
                frameList = new ArrayList<>();
                for (KeyFrame keyFrame : frameList1) {
                    frameList.add(keyFrame.copy());
                }
            }
        }
    }

    /**
     * One snapshot of the mask's shape values at atTime. Its center and size setters turn NaN into
     * safe defaults, so interpolation input stays numeric.
     */
    public static class KeyFrame implements Parcelable {
        /**
         * 是否是反向效果（裁剪动画)
         */
        private boolean invert;
        /**
         * 蒙版的圆角大小
         */
        private float cornerRadius;
        /**
         * 蒙版转过的角度
         */
        private float angle;
        /**
         * 边缘纹理大小 [0~1]
         */
        private float edgeSize;
        /**
         * 边缘纹理颜色
         */
        private int edgeColor;
        /**
         * 蒙版生效的位置
         */
        private PointF center = new PointF(0, 0);
        /**
         * 蒙版的显示区域大小
         */
        private SizeF size = new SizeF(1, 1);
        /**
         * 边界线的渐变大小
         */
        private float feather;
        /**
         * 关键帧的生效的时间
         */
        private float atTime;

        private PointF[] cornerPoints;
        /**
         * 蒙版播放位置
         */
        private float displacement = 0;
        private String name;

        /**
         * If either coordinate is NaN, the center falls back to (0, 0).
         */
        public KeyFrame setCenter(PointF point) {
            center.set(point);
            if (Float.isNaN(center.x) || Float.isNaN(center.y)) {
                center.set(0, 0);
            }
            return this;
        }

        /**
         * If either dimension is NaN, the size falls back to 1 by 1.
         */
        public KeyFrame setSize(SizeF size) {
            this.size = new SizeF(size);
            if (Float.isNaN(this.size.getWidth()) || Float.isNaN(this.size.getHeight())) {
                this.size.set(1, 1);
            }
            return this;
        }

        public KeyFrame setCenter(float xProgress, float yProgress) {
            center.set(xProgress, yProgress);
            if (Float.isNaN(center.x) || Float.isNaN(center.y)) {
                center.set(0, 0);
            }
            return this;
        }

        public KeyFrame setSize(float width, float height) {
            size.set(width, height);
            if (Float.isNaN(size.getWidth()) || Float.isNaN(size.getHeight())) {
                size.set(1, 1);
            }
            return this;
        }

        /**
         * Only the time is set; the other values keep their initializers until setters run.
         */
        public KeyFrame(float keyTime) {
            setAtTime(keyTime);
        }

        /**
         * Uses the same header-and-version scheme as the outer class. Header-less data rewinds and
         * reads only the base fields, so edge values and corner points stay at their defaults.
         */
        public KeyFrame(Parcel in) {
            final int oldPos = in.dataPosition();
            String head = in.readString();
            if ("210121keyFrame".equals(head)) {
                int version = in.readInt();
                if (version >= 2) {
                    edgeSize = in.readFloat();
                    edgeColor = in.readInt();
                    setCornerPoints(in.readParcelableArray(PointF.class.getClassLoader()));
                }
            } else {
                in.setDataPosition(oldPos);
            }
            atTime = in.readFloat();
            center = in.readParcelable(PointF.class.getClassLoader());
            size = in.readParcelable(SizeF.class.getClassLoader());
            angle = in.readFloat();
            cornerRadius = in.readFloat();
            feather = in.readFloat();
            invert = in.readByte() != 0;
            displacement = in.readFloat();
            name = in.readString();
        }

        private void setCornerPoints(Parcelable[] parcelables) {
            if (parcelables == null) return;
            if (parcelables.length == 4) {
                cornerPoints = new PointF[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    cornerPoints[i] = (PointF) parcelables[i];
                }
            }
        }

        /**
         * Each parameter is sent as a pair: this frame's value, then the same value from pannerFx.
         * distance is the larger side of each size; for example, a 0.4 by 0.7 size gives 0.7.
         * invert is sent as 1.0f or 0.0f.
         */
        public VisualM.EffectParams build(KeyFrame pannerFx) {
            VisualM.EffectParams effectParams = new VisualM.EffectParams();
            effectParams.put("center", center, pannerFx.center);
            effectParams.put("size", new PointF(size.getWidth(), size.getHeight()), new PointF(pannerFx.size.getWidth(), pannerFx.size.getHeight()));
            effectParams.put("distance", Math.max(size.getWidth(), size.getHeight()), Math.max(pannerFx.size.getWidth(), pannerFx.size.getHeight()));
            effectParams.put("cornerRadius", cornerRadius, pannerFx.cornerRadius);
            effectParams.put("degrees", angle, pannerFx.angle);
            effectParams.put("featherStep", feather, pannerFx.feather);
            effectParams.put("invert", invert ? 1.0f : 0.0f, pannerFx.invert ? 1.0f : 0.0f);
            effectParams.put("edgeSize", edgeSize, pannerFx.edgeSize);
            effectParams.put("edgeColor", edgeColor, pannerFx.edgeColor);
            // Corner points are added only when both frames hold at least four, so a frame without
            // them contributes none.
            if (cornerPoints != null && cornerPoints.length >= 4 && pannerFx.cornerPoints != null && pannerFx.cornerPoints.length >= 4) {
                effectParams.put("topLeft", cornerPoints[0], pannerFx.cornerPoints[0]);
                effectParams.put("topRight", cornerPoints[1], pannerFx.cornerPoints[1]);
                effectParams.put("bottomRight", cornerPoints[2], pannerFx.cornerPoints[2]);
                effectParams.put("bottomLeft", cornerPoints[3], pannerFx.cornerPoints[3]);
            }
            effectParams.put(1, 15);
            return effectParams;
        }

        /**
         * Goes through setKeyFrame, so every value passes the setters' NaN and range rules again.
         */
        public KeyFrame copy() {
            KeyFrame keyFrame = new KeyFrame();
            keyFrame.setKeyFrame(this);
            return keyFrame;
        }

        public KeyFrame() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The header and version come first, then the version-2 fields, then the base fields;
            // KeyFrame(Parcel) reads them in the same order.
            dest.writeString("210121keyFrame");
            int version = 2;
            dest.writeInt(version);
            dest.writeFloat(edgeSize);
            dest.writeInt(edgeColor);
            // A null cornerPoints is written as a null array; the reader gets null back, and
            // setCornerPoints ignores it.
            dest.writeParcelableArray(cornerPoints, flags);
            dest.writeFloat(atTime);
            dest.writeParcelable(center, flags);
            dest.writeParcelable(size, flags);
            dest.writeFloat(angle);
            dest.writeFloat(cornerRadius);
            dest.writeFloat(feather);
            dest.writeByte((byte) (invert ? 1 : 0));
            dest.writeFloat(displacement);
            dest.writeString(name);
        }

        public static final Creator<KeyFrame> CREATOR = new Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel in) {
                return new KeyFrame(in);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };

        public float getAngle() {
            return angle;
        }

        public float getAtTime() {
            return atTime;
        }

        public PointF getCenter() {
            return center;
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        public float getDisf() {
            return displacement;
        }

        public int getEdgeColor() {
            return edgeColor;
        }

        public float getEdgeSize() {
            return edgeSize;
        }

        public float getFeather() {
            return feather;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns a new list of new PointF objects, or an empty list when no corner points are
         * set, so callers cannot change this frame's points through it.
         */
        public List<PointF> getPointFList() {
            List<PointF> pointFList = new ArrayList<>();
            if (cornerPoints != null) {
                for (PointF point : cornerPoints) {
                    pointFList.add(new PointF(point.x, point.y));
                }
            }
            return pointFList;
        }

        public SizeF getSize() {
            return new SizeF(size);
        }

        public boolean isInvert() {
            return invert;
        }

        /**
         * Adding 360 before the remainder wraps negative and large inputs; for example, -90
         * becomes 270 and 450 becomes 90.
         */
        public KeyFrame setAngle(float angle) {
            this.angle = (angle + 360) % 360;
            return this;
        }

        public KeyFrame setAtTime(float atTime) {
            this.atTime = atTime;
            return this;
        }

        /**
         * NaN becomes 0, and anything at or above 1 becomes 0.99; for example, 1.5 gives 0.99.
         * There is no lower bound.
         */
        public KeyFrame setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            if (Float.isNaN(this.cornerRadius)) {
                this.cornerRadius = 0;
            }
            if (this.cornerRadius >= 1) {
                this.cornerRadius = 0.99f;
            }
            return this;
        }

        public KeyFrame setDisf(float disf) {
            displacement = disf;
            return this;
        }

        public KeyFrame setEdgeColor(int edgeColor) {
            this.edgeColor = edgeColor;
            return this;
        }

        public KeyFrame setEdgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        /**
         * Only NaN is replaced with 0. Unlike MaskObject.setFeather, the value is not clamped to 0
         * to 1.
         */
        public KeyFrame setFeather(float feather) {
            this.feather = feather;
            if (Float.isNaN(feather)) {
                this.feather = 0;
            }
            return this;
        }

        public KeyFrame setInvert(boolean invert) {
            this.invert = invert;
            return this;
        }

        /**
         * A null value is ignored. The values go through the setters, so corner points are
         * replaced only when the source has exactly four.
         */
        public void setKeyFrame(KeyFrame value) {
            if (value != null) {
                setName(value.getName());
                setAtTime(value.getAtTime());
                setAngle(value.getAngle());
                setCenter(value.getCenter());
                setCornerRadius(value.getCornerRadius());
                setFeather(value.getFeather());
                setInvert(value.isInvert());
                setSize(value.getSize());
                setEdgeColor(value.getEdgeColor());
                setEdgeSize(value.getEdgeSize());
                setDisf(value.getDisf());
                setPointFList(value.getPointFList());
            }
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A list that is not exactly four long leaves the existing points in place. Each point is
         * copied into a new PointF.
         */
        public KeyFrame setPointFList(List<PointF> list) {
            if (list == null) {
                return this;
            }
            if (list.size() == 4) {
                cornerPoints = new PointF[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    PointF point = list.get(i);
                    cornerPoints[i] = new PointF(point.x, point.y);
                }
            }
            return this;
        }
    }

    /**
     * Writes to a Parcel and reads it back, so the clone matches what deserializing gives.
     * clipRect and portrait are not in the layout, so the clone has their default values.
     */
    public MaskObject copy() {
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MaskObject _new = new MaskObject(parcel);
        parcel.recycle();
        return _new;
    }

    /**
     * 设置蒙版id
     *
     * @param maskId 系统内置蒙版
     */
    public void setMaskId(int maskId) {
        this.maskId = maskId;
        legacyMode = false;
    }

    /**
     * 设置蒙版路径
     *
     * @param mtrPath 蒙版素材的路径
     */
    public void setMediaPath(String mtrPath) {
        // A null path clears mediaPath and leaves maskImage and feather unchanged.
        if (mtrPath == null) {
            mediaPath = null;
            return;
        }
        try {
            // The MediaObject is built only to tell whether the path is an image; maskImage is
            // true only for MEDIA_IMAGE_TYPE.
            MediaObject mediaObject = new MediaObject(mtrPath);
            maskImage = (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE);
            mediaPath = mtrPath;
            // A valid media path resets feather to its maximum of 1.
            setFeather(1.0f);
        } catch (InvalidArgumentException e) {
            // On InvalidArgumentException, only mediaPath is cleared; maskImage keeps its previous
            // value.
            mediaPath = null;
        }
    }

    /**
     * Flattens the current shape into named parameters for the effect identified by maskId.
     * Keyframes are not included here; KeyFrame.build covers those.
     */
    public VisualM.EffectParams build() {
        VisualM.EffectParams effectParams = new VisualM.EffectParams();
        effectParams.id = getMaskId();
        effectParams.put("center", center);
        effectParams.put("size", new PointF(size.getWidth(), size.getHeight()));
        // This is the larger of width and height; for example, a 0.5 by 0.8 size gives distance
        // 0.8.
        effectParams.put("distance", Math.max(size.getWidth(), size.getHeight()));
        effectParams.put("cornerRadius", cornerRadius);
        effectParams.put("degrees", angle);
        effectParams.put("featherStep", feather);
        effectParams.put("invert", invert ? 1.0f : 0.0f);
        effectParams.put("edgeSize", edgeSize);
        effectParams.put("edgeColor", edgeColor);
        // The four corners are sent only when cornerPoints is set, which always means exactly four
        // points.
        if (cornerPoints != null && cornerPoints.length >= 4) {
            effectParams.put("topLeft", cornerPoints[0]);
            effectParams.put("topRight", cornerPoints[1]);
            effectParams.put("bottomRight", cornerPoints[2]);
            effectParams.put("bottomLeft", cornerPoints[3]);
        }
        effectParams.put(1, 15);
        return effectParams;
    }

    /**
     * 设置字幕蒙版
     */
    public void buildTextMask(CaptionExtObject caption) {
        // The caption is kept by reference; the refreshText methods below forward to it.
        this.caption = caption;
        legacyMode = false;
    }

    /**
     * 设置是否翻转(裁剪效果)：
     * <p>
     *
     * @param invert false:不反转 ;true:反转;
     */
    public MaskObject setInvert(boolean invert) {
        this.invert = invert;
        legacyMode = false;
        return this;
    }

    /**
     * 设置圆角（0~1）
     */
    public MaskObject setCornerRadius(float radius) {
        // Values at or above 1 are capped at 0.99; there is no lower bound.
        this.cornerRadius = radius;
        if (radius >= 1) {
            this.cornerRadius = 0.99f;
        }
        legacyMode = false;
        return this;
    }

    /**
     * 设置蒙版的旋转角度
     *
     * @param angle 角度，范围（0~360）
     */
    public MaskObject setAngle(float angle) {
        // Wraps the angle as KeyFrame.setAngle does; for example, -30 becomes 330.
        this.angle = (angle + 360) % 360;
        legacyMode = false;
        return this;
    }

    /**
     * 设置蒙版生效的区域
     *
     * @param rect 按照比例进行设置：设置生效区域的位置、大小
     */
    public void setClipRectF(RectF rect) {
        // The rectangle is expected as fractions of the media size; getClipRectF turns it into
        // pixels. It is not parcelled.
        clipRect.set(rect);
    }

    /**
     * 数据保存时，设置蒙版的播放显示位置
     *
     * @param disf 相对位置
     */
    public void setDisf(float disf) {
        this.displacement = disf;
    }

    /**
     * 获取蒙版播放位置
     * {@link #setDisf(float)}
     */
    public float getDisf() {
        return displacement;
    }

    /**
     * 设置蒙版边界羽化值（0~1）
     */
    public MaskObject setFeather(float feather) {
        // The value is clamped to the range 0 to 1; for example, -0.2 becomes 0 and 1.5 becomes 1.
        this.feather = Math.min(1, Math.max(0, feather));
        return this;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * Only a list of exactly four points replaces cornerPoints, with each point copied; any other
     * size leaves the old points.
     */
    public MaskObject setPointFList(List<PointF> pointFList1) {
        if (pointFList1 == null)
            return this;
        if (pointFList1.size() == 4) {
            cornerPoints = new PointF[pointFList1.size()];
            for (int i = 0; i < pointFList1.size(); i++) {
                PointF pointF = pointFList1.get(i);
                cornerPoints[i] = new PointF(pointF.x, pointF.y);
            }
        }
        return this;
    }

    public List<PointF> getPointFList() {
        List<PointF> pointFList = new ArrayList<>();
        if (cornerPoints != null) {
            for (PointF point : cornerPoints) {
                pointFList.add(new PointF(point.x, point.y));
            }
        }
        return pointFList;
    }

    /**
     * Not part of the Parcel layout, so copy() resets it to false; the copy constructor keeps it.
     */
    private boolean portrait = false;

    /**
     * 数据保存时设置蒙板的是否重复播放
     *
     * @param repeat 默认true：重复播放,false:不重复播
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * 是否重复播放
     *
     * @return false: 不重复播放
     */
    public boolean isRepeat() {
        return repeat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("200911maskobj");
        // Version 10 adds legacyMode. A new field must be written before the older ones and read
        // behind a matching version check at the top of MaskObject(Parcel).
        int version = 10;
        dest.writeInt(version);
        dest.writeByte((byte) (legacyMode ? 1 : 0));
        // The caption may be null here; MaskObject(Parcel) then reads back null.
        dest.writeParcelable(this.caption, flags);
        dest.writeInt(repeat ? 1 : 0);
        dest.writeString(localPath);
        dest.writeByte((byte) (grayMedia ? 1 : 0));
        dest.writeByte((byte) (maskImage ? 1 : 0));
        dest.writeFloat(edgeSize);
        dest.writeInt(edgeColor);
        dest.writeParcelableArray(cornerPoints, flags);
        dest.writeTypedList(frameList);
        dest.writeString(name);
        // Written with flags 0, while the other nested objects pass the caller's flags.
        dest.writeParcelable(size, 0);
        dest.writeFloat(displacement);
        // The base fields come last in the same order MaskObject(Parcel) reads them after its
        // version checks.
        dest.writeString(mediaPath);
        dest.writeInt(maskId);
        dest.writeParcelable(center, flags);
        dest.writeFloat(angle);
        dest.writeFloat(cornerRadius);
        dest.writeFloat(feather);
        dest.writeByte((byte) (invert ? 1 : 0));
    }

    public static final Creator<MaskObject> CREATOR = new Creator<MaskObject>() {
        @Override
        public MaskObject createFromParcel(Parcel in) {
            return new MaskObject(in);
        }

        @Override
        public MaskObject[] newArray(int size) {
            return new MaskObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Returns the live center object, so changing it changes this mask directly.
     */
    public PointF getCenter() {
        return center;
    }

    /**
     * Returns a new SizeF, so changing the result does not change the mask.
     */
    public SizeF getSize() {
        return new SizeF(size);
    }

    public float getFeather() {
        return feather;
    }

    /**
     * 获取蒙版的id {@link #setMaskId}
     */
    public int getMaskId() {
        return maskId;
    }

    public boolean isInvert() {
        return invert;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    /**
     * 设置蒙版边缘纹理颜色
     */
    public MaskObject setEdgeColor(int color) {
        this.edgeColor = color;
        legacyMode = false;
        return this;
    }

    /**
     * 设置蒙版边缘纹理大小
     *
     * @param size 大小（0 ~1）
     */
    public MaskObject setEdgeSize(float size) {
        this.edgeSize = size;
        legacyMode = false;
        return this;
    }

    /**
     * 是否是灰色遮罩
     */
    public boolean isGrayMedia() {
        return grayMedia;
    }

    /**
     * 设置是否是灰色遮罩
     */
    public void setGrayMedia(boolean grey) {
        grayMedia = grey;
    }

    /**
     * 设置关键帧列表
     */
    public MaskObject setFrameList(List<KeyFrame> maskList) {
        // Stores the caller's list as given and clears legacyMode.
        this.frameList = maskList;
        legacyMode = false;
        return this;
    }

    public List<KeyFrame> getFrameList() {
        return frameList;
    }

    public boolean isMaskImage() {
        return maskImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scales the fractional clipRect by the media's pixel size. For example, (0.25, 0, 0.75, 1) on
     * 1920 by 1080 gives Rect(480, 0, 1440, 1080); the int casts truncate fractions.
     */
    public Rect getClipRectF() {
        try {
            MediaObject mediaObject = new MediaObject(this.mediaPath);
            int width = mediaObject.getWidth();
            int height = mediaObject.getHeight();
            return new Rect((int) (clipRect.left * width), (int) (clipRect.top * height),
                    (int) (clipRect.right * width), (int) (clipRect.bottom * height));
        } catch (InvalidArgumentException e) {
            // Returns null when a MediaObject cannot be built from mediaPath.
            return null;
        }
    }

    /**
     * 获取蒙版图片或视频素材路径
     */
    public String getMediaPath() {
        return mediaPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public CaptionExtObject getCaption() {
        return caption;
    }

    public boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * Does nothing without a caption, as do the other two refresh methods.
     */
    public void refreshText() {
        if (caption != null) {
            caption.refresh(true, false);

        }
    }

    public void refreshTextShow(RectF showRectF) {
        if (caption != null) {
            caption.refreshShowRectF(showRectF, true);
        }
    }

    public void refreshTextTime(float start, float end) {
        if (caption != null) {
            caption.setTimeline(start, end);
        }
    }
}
