/*
 * Builds a doodle (freehand painting) media object and sends its settings to a native layer as
 * byte payloads. Nested builder types describe brushes, grain textures, sensors and paint options
 * and flatten themselves into string-keyed maps. EncodedOption subclasses write a typeId/variant
 * header and then their own fields into a ParcelBuffer. The DoodleObject setters serialize a
 * value, and most of them wrap it with a property id through writeData, which sends everything
 * under the single PROP_DATA key. setOptionList, setBounds, setKeyFrames and the parcel methods
 * call native_setData directly with their own keys.
 */
package com.alvaza.internal.editor.modal;

import app.media.ParcelBuffer;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.graphics.Path;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 涂邻工程对象
 *
 */
public final class DoodleObject extends VisualM {
    /**
     * Log tag used by the warnings and debug lines from the overridden operations this object does
     * not support.
     */
    private static final String TAG = "AlvaZa(MediaObject)";

    private final PointF origin = new PointF(); // ratio coord.
    /**
     * Width ratio last given to setBounds, capped at 1,000,000; together with origin it lets
     * setBounds skip repeated identical calls.
     */
    private float size;
    /**
     * Local copy of the key frames last sent to native; stays null until setKeyFrames or the copy
     * constructor creates it.
     */
    private ArrayList<KeyFrame> keyFrames;

    /**
     * One sampled input point of a stroke: position, pen pressure and a timestamp, serialized as
     * part of StrokeOption.
     */
    public static class PathPoint {
        public final PointF position = new PointF();
        public final float pressure;
        public final long time;

        public PathPoint(float x, float y, float pressure, long time) {
            this.position.x = x;
            this.position.y = y;
            this.pressure = pressure;
            this.time = time;
        }

        /**
         * Static entry point that lets StrokeOption serialize points without reaching the private
         * writeTo.
         */
        public static void writePoint(PathPoint pathPoint, ParcelBuffer data) {
            pathPoint.writeTo(data);
        }

        private void writeTo(ParcelBuffer data) {
            // Fixed layout per point: three floats (x, y, pressure) and then one long (time). The
            // reader on the native side depends on this order.
            data.writeFloat(position.x);
            data.writeFloat(position.y);
            data.writeFloat(pressure);
            data.writeLong(time);
        }
    }

    public static class AutoBrush extends BrushBase {
        /**
         * Effect-specific values, serialized as a nested map; keys from an earlier effect stay in
         * the map when a different effect is chosen later.
         */
        private final Map<String, Object> extraEffectParams = new HashMap<>();
        private float diameter;
        private String type;
        private float fade;
        private float ratio;
        private float randomness;
        private float density;
        private int extraEffect; // 0: no effect 1 Glow 2 Outline

        public AutoBrush() {
            super("auto_brush");
        }

        /**
         * 设置笔刷轮廓
         *
         * @param size  0~1
         * @param color 颜色ARGB
         * @return AutoBrush 对象自身
         */
        public AutoBrush setOutline(float size, int color) {
            // Selecting the outline effect replaces any earlier effect id, so the last of
            // setOutline or setGlowColor wins. The size is clamped to 0..1, so 1.5 is stored as 1
            // and -0.2 as 0.
            extraEffect = 2;
            extraEffectParams.put("outlineColor", color);
            extraEffectParams.put("outlineSize", Math.min(1f, Math.max(0f, size)));
            return this;
        }

        public AutoBrush setGlowColor(int color) {
            // Sets effect id 1. Outline keys already in extraEffectParams stay in the map
            // alongside glowCenterColor.
            extraEffect = 1;
            extraEffectParams.put("glowCenterColor", color);
            return this;
        }

        /**
         * 设置笔刷种类
         *
         * @param tipType       笔刷形状类型
         * @param abs_diameter  直径
         * @param abs_fade      渐隐
         * @param rel_ratio     比例
         * @param rel_randoms   随机度
         * @param rel_density   密度
         * @return AutoBrush 对象自身
         */
        public AutoBrush setGenerator(String tipType,
                                      float abs_diameter,
                                      float abs_fade,
                                      float rel_ratio,
                                      float rel_randoms,
                                      float rel_density) {
            // Values are stored as given, with no clamping, unlike setOutline.
            this.type = tipType;
            diameter = abs_diameter;
            fade = abs_fade;
            ratio = rel_ratio;
            randomness = rel_randoms;
            density = rel_density;
            return this;
        }

        @Override
        public void fill(Map<String, Object> obj) {
            // The base brush keys go at the top level of obj and the generator settings go in a
            // nested map under "MaskGenerator", so both reach the same brushDefinition map.
            super.fill(obj);
            Map<String, Object> map = new HashMap<>();
            map.put("diameter", diameter);
            map.put("type", type);
            map.put("fade", fade);
            map.put("ratio", ratio);
            map.put("randomness", randomness);
            map.put("density", density);
            map.put("extraEffect", extraEffect);
            map.put("extraEffectParams", extraEffectParams);
            obj.put("MaskGenerator", map);
        }
    }

    /**
     * Common brush settings shared by every brush kind; the constructor's type string becomes the
     * "type" key in fill.
     */
    public abstract static class BrushBase {
        private final String brushType;
        private String brushVersion = "2";
        private float spacing = 1f;
        private boolean useAutoSpacing = true;
        private float autoSpacingCoeff = 1f;
        private float angle;
        private float scale = 1f;
        /**
         * Protected so PaintOptions.setUsePaintedColor can read it and ImageBrush can set it.
         * ImageBrush treats value 0 as the mode that allows painted color.
         */
        protected int brushApplication = 0;

        public BrushBase(String type) {
            brushType = type;
        }

        public BrushBase setAngle(float degree) {
            angle = degree;
            return this;
        }

        public BrushBase setAutoSpacing(boolean useAutoSpacing, float coff) {
            this.useAutoSpacing = useAutoSpacing;
            // The coefficient has a floor of 0.01, so 0 or a negative input is stored as 0.01.
            this.autoSpacingCoeff = Math.max(0.01f, coff);
            return this;
        }

        public void fill(Map<String, Object> obj) {
            obj.put("BrushVersion", brushVersion);
            obj.put("type", brushType);
            obj.put("useAutoSpacing", useAutoSpacing);
            obj.put("autoSpacingCoeff", autoSpacingCoeff);
            obj.put("spacing", spacing);
            // The angle is stored in degrees and converted by EditorUtils.encodeAngle only at fill
            // time, so the getters-free state keeps the raw degrees.
            obj.put("angle", EditorUtils.encodeAngle(angle));
            obj.put("scale", scale);
            obj.put("brushApplication", brushApplication);
        }

        public BrushBase setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * 设置笔刷间距
         *
         * @param spacingPercent 间距，最小0.01f
         * @return BrushBase 对象自身
         */

        public BrushBase setSpacingValue(float spacingPercent) {
            // Enforces the documented minimum, e.g. 0.005 becomes 0.01 while 0.5 is kept.
            this.spacing = Math.max(0.01f, spacingPercent);
            return this;
        }
    }

    /**
     * 笔刷颗粒纹理
     */
    public static class GrainTexture {
        /**
         * Set to true in the constructor.
         */
        private final boolean enabled;
        private boolean grainEnabled;// default false;
        private String fileName;
        private float offsetX;
        private float offsetY;
        private float scale;
        private float angle;
        private float ratio;
        private int mode;


        /**
         * The file name is the only required input; scale and ratio default to 1 and angle to 0,
         * so an untouched texture maps without scaling or rotation.
         */
        public GrainTexture(String fileName) {
            this.scale = 1f;
            this.angle = 0f;
            this.ratio = 1f;
            this.enabled = true;
            this.grainEnabled = false;
            this.fileName = fileName;
        }

        public GrainTexture setGrainAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public GrainTexture setGrainOffset(float x, float y) {
            offsetX = x;
            offsetY = y;
            return this;
        }

        public GrainTexture setGrainMode(int mode) {
            this.mode = mode;
            return this;
        }

        public GrainTexture setGrainEnabled(boolean grainEnabled) {
            this.grainEnabled = grainEnabled;
            return this;
        }

        /**
         * Produces the map that PaintOptions nests under "grainTexture".
         */
        public void fill(Map<String, Object> obj) {
            obj.put("fileName", fileName);
            obj.put("mode", mode);
            obj.put("enabled", true);
            obj.put("offsetX", offsetX);
            obj.put("offsetY", offsetY);
            obj.put("scale", scale);
            // Angle goes through the same encodeAngle conversion used by BrushBase.
            obj.put("angle", EditorUtils.encodeAngle(angle));
            obj.put("ratio", ratio);
        }

        public GrainTexture setGrainRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public GrainTexture setGrainSize(float size) {
            this.scale = size;
            return this;
        }
    }

    public static class ImageBrush extends BrushBase {
        /**
         * Image file that backs the brush, passed in by each subclass and written under
         * "filename".
         */
        private String fileName;// required
        private String distMaskPath;
        private float diskMaskFade;
        private boolean revertMask;
        private boolean autoAdjustMidPoint;
        private int adjustmentMidPoint;
        private float brightnessAdjustment;
        private float contrastAdjustment;
        private boolean colorAsMask;

        public ImageBrush(String brush_type, String filename) {
            super(brush_type);
            fileName = filename;
        }

        public ImageBrush setDistMask(String path, float fade) {
            // A distance mask resets brushApplication to 0 first, which is also the only value
            // under which PaintOptions.setUsePaintedColor can take effect.
            setBrushApplication(0);
            distMaskPath = path;
            diskMaskFade = fade;
            return this;
        }

        public ImageBrush setColorAsMask(boolean asMask) {
            colorAsMask = asMask;
            return this;
        }

        public ImageBrush setAdjustments(boolean autoAdjust, int mid_number, float brightness, float contrast) {
            autoAdjustMidPoint = autoAdjust;
            // Clamps the levels inputs: a mid point of 300 becomes 255 and -4 becomes 0;
            // brightness and contrast are held to -1..1, so 1.7 becomes 1.
            adjustmentMidPoint = Math.min(255, Math.max(0, mid_number));
            brightnessAdjustment = Math.min(1f, Math.max(-1f, brightness));
            contrastAdjustment = Math.min(1f, Math.max(-1f, contrast));
            return this;
        }

        /**
         * Returns BrushBase rather than ImageBrush, so chained calls after it only see BrushBase
         * methods.
         */
        public BrushBase setBrushApplication(int model) {
            brushApplication = model;
            return this;
        }

        @Override
        public void fill(Map<String, Object> obj) {
            super.fill(obj);
            obj.put("filename", fileName);
            obj.put("revertMask", revertMask);

            // levels adjust
            obj.put("AutoAdjustMidPoint", autoAdjustMidPoint);
            obj.put("AdjustmentMidPoint", adjustmentMidPoint);
            obj.put("BrightnessAdjustment", brightnessAdjustment);
            obj.put("ContrastAdjustment", contrastAdjustment);
            obj.put("ColorAsMask", colorAsMask);

            // The distance-mask keys are added only when a non-empty path was set, so an unset
            // mask adds nothing to the map.
            if (!TextUtils.isEmpty(distMaskPath)) {
                obj.put("distMaskPath", distMaskPath);
                obj.put("diskMaskFade", diskMaskFade);
            }
        }

        public ImageBrush setRevertMask(boolean revert) {
            revertMask = revert;
            return this;
        }
    }

    public static class PngBrush extends ImageBrush {
        /**
         * Text descriptor of the cell layout, built by setCells or given verbatim through
         * setParasite; whichever is called last wins.
         */
        private String parasite;

        public PngBrush(String filename) {
            super("png_brush", filename);
        }

        /**
         * 设置笔刷贴图区域索引值
         *
         * @param num    The number of one line
         * @param width  Map with texture width of single brush
         * @param height Map with height of single pen texture
         * @param mode   1:random 2:incremental 3:angular 4:pressure 5:xtilt 6:ytilt 7:velocity
         * @return PngBrush 对象自身
         */
        public PngBrush setCells(int num, int width, int height, int mode) {
            // Maps the numeric mode to its selector name; any value outside 1..7 keeps "default".
            String modeStr = "default";
            if (mode == 2) {
                modeStr = "incremental";
            } else if (mode == 3) {
                modeStr = "angular";
            } else if (mode == 1) {
                modeStr = "random";
            } else if (mode == 4) {
                modeStr = "pressure";
            } else if (mode == 5) {
                modeStr = "xtilt";
            } else if (mode == 6) {
                modeStr = "ytilt";
            } else if (mode == 7) {
                modeStr = "velocity";
            }
            // num fills both ncells and rank0. For example num=4, width=64, height=32, mode=1
            // gives "ncells:4 cellwidth:64 cellheight:32 step:0 dim:1 rank0:4 sel0:random" (digits
            // as formatted by the default locale).
            parasite = String.format(Locale.getDefault(), "ncells:%d cellwidth:%d cellheight:%d step:0 dim:1 rank0:%d sel0:%s", num, width, height, num, modeStr);
            return this;
        }

        public PngBrush setParasite(String parasite) {
            this.parasite = parasite;
            return this;
        }

        @Override
        public void fill(Map<String, Object> obj) {
            // The parasite key is written even when no cell layout was set, in which case its
            // value is null.
            super.fill(obj);
            obj.put("parasite", parasite);
        }
    }

    public static class GihBrush extends ImageBrush {
        public GihBrush(String filename) {
            super("gih_brush", filename);
        }
    }

    public static class GbrBrush extends ImageBrush {
        public GbrBrush(String filename) {
            super("gbr_brush", filename);
        }
    }

    /**
     * 绘制效果
     *
     */
    public static class PaintOptions {
        /**
         * Native pointer of the Path given to setShape, or 0 when there is none; it is only
         * written when paintOp is the shape op.
         */
        private long pathPointer;
        private int shapeIndex;
        private String paintOp;
        private BrushBase brush;
        private int blendFunc = 0;
        /**
         * Sensors keyed by their name, so adding a second config with the same name replaces the
         * first.
         */
        private final Map<String, SensorConfig> sensors = new HashMap<>();
        private float opacity = 1f;
        /**
         * strokeMaskType and strokeMaskCustomId are always written as a pair; the single-field
         * setters below reuse setStrokeMask and keep the other value.
         */
        private int strokeMaskType = 0;
        private boolean usePaintedColor = false;
        private GrainTexture texture;
        private MGroup mask;
        private int strokeMaskCustomId;

        /**
         * 设置对象透明度对象本身的透明度
         *
         * @param opacity_0_1 0~1
         * @return PaintOptions 对象自身
         */
        public PaintOptions setPaintOpacity(float opacity_0_1) {
            opacity = opacity_0_1;
            return this;
        }


        public PaintOptions setBlendFunc(int mode) {
            blendFunc = mode;
            return this;
        }

        public PaintOptions setStrokeMask(int type, int CustomId) {
            strokeMaskType = type;
            strokeMaskCustomId = CustomId;
            return this;
        }

        public PaintOptions setShape(int shape, Path path) {
            // Choosing a shape is what turns on paintOp; without this call fill writes no paintOp
            // keys.
            paintOp = "paintbrush_shape";
            shapeIndex = shape;
            // A null path is encoded as pointer 0.
            pathPointer = path != null ? path.nativePtr : 0L;
            return this;
        }

        /**
         * 添加传感器配置，可添加多个
         *
         * @param config 传感器配置
         * @return PaintOptions 对象自身
         */
        public PaintOptions addSensor(SensorConfig config) {
            if (null != config) {
                // Null configs are ignored rather than stored.
                sensors.put(SensorConfig.getName(config), config);
            }
            return this;
        }

        /**
         * 设置笔刷参数
         *
         * @param config 笔刷
         * @return PaintOptions 对象自身
         */
        public PaintOptions writeTo(BrushBase config) {
            // Only stores the reference, so later changes to the brush object still show up at
            // fill time.
            brush = config;
            return this;
        }


        public PaintOptions setTexture(GrainTexture config) {
            texture = config;
            return this;
        }

        /**
         * 设置遮罩
         *
         * @param group 遮罩对象
         * @return PaintOptions 对象自身
         */
        public PaintOptions setMask(MGroup group) {
            mask = group;
            if (group != null) {
                // Locks the group while it is used as the mask source. MaskOption does the same
                // for its group.
                group.setLocked(true);
            }

            return this;
        }

        /**
         * 设置是否使用笔刷绘制颜色，仅图片笔刷且brushApplication为0时生效
         *
         * @param usePaintedColor 是否使用
         * @return PaintOptions 对象自身
         */
        public PaintOptions setUsePaintedColor(boolean usePaintedColor) {
            // The check runs against the brush present now, so writeTo(brush) must be called
            // before this. With no brush yet, or a brush whose brushApplication is not 0, the flag
            // is stored as false even when true is passed, and it is not re-evaluated when the
            // brush changes later.
            boolean can = brush instanceof ImageBrush
                    && brush.brushApplication == 0;
            this.usePaintedColor = usePaintedColor && can;
            return this;
        }

        public void fill(Map<String, Object> obj) {
            // paintOp stays null until setShape, so these keys are written only in that case.
            if (!TextUtils.isEmpty(paintOp)) {
                obj.put("paintOp", paintOp);
                if ("paintbrush_shape".equals(paintOp)) {
                    obj.put("paintOpSub", shapeIndex);
                    obj.put("paintOpSub1", pathPointer);
                }
            }

            // brush
            if (null != brush) {
                Map<String, Object> m = new HashMap<>();
                brush.fill(m);
                obj.put("brushDefinition", m);
            }

            // gpu texture
            if (null != texture) {
                Map<String, Object> m = new HashMap<>();
                texture.fill(m);
                obj.put("grainTexture", m);
            }

            obj.put("blendFunc", blendFunc);
            obj.put("OpacityValue", opacity);
            obj.put("strokeMaskType", strokeMaskType);
            obj.put("strokeMaskCustomId", strokeMaskCustomId);
            obj.put("usePaintedColor", usePaintedColor);
            // The mask is passed as its native handle; 0 means no mask.
            obj.put("maskSource", null != mask ? mask.m_lNativeHandle : 0L);

            for (Map.Entry<String, SensorConfig> entry : sensors.entrySet()) {
                Map<String, Object> obj_sensor = new HashMap<>();
                // Each sensor gets its own map under a key of its name plus "Option", for example
                // "RotationOption" for SensorConfig.rotation().
                entry.getValue().fill(obj_sensor);
                obj.put(SensorConfig.getOptionKey(entry.getValue()), obj_sensor);
            }
        }

        public PaintOptions setStrokeMaskType(int type) {
            return setStrokeMask(type, strokeMaskCustomId);
        }

        public PaintOptions setStrokeMaskCustom(int cid) {
            return setStrokeMask(strokeMaskType, cid);
        }
    }

    public static class SensorConfig {
        /**
         * Sensor entries keyed by numeric id; the SparseArray itself is placed in the map by fill,
         * not a copy of it.
         */
        private final SparseArray<Map<String, Object>> sensors = new SparseArray<>();
        private boolean enabled = true;
        private float value = 1f;
        private String name;

        /**
         * Both constructors are private, so rotation() is the only way to get an instance.
         */
        private SensorConfig() {
        }

        private SensorConfig(String name) {
            this();
            this.name = name;
        }

        private String optionKey() {
            return name + "Option";
        }

        public static String getName(SensorConfig obj) {
            return obj.name;
        }

        public static SensorConfig rotation() {
            return new SensorConfig("Rotation");
        }

        public static String getOptionKey(SensorConfig obj) {
            return obj.optionKey();
        }

        public void fill(Map<String, Object> obj) {
            obj.put("Checked", enabled);//bool
            obj.put("Value", value);
            obj.put("SensorList", sensors);
        }

        public SensorConfig withSensor6() {
            Map<String, Object> sensor = new HashMap<>();
            // Adds an empty entry under id 6; calling it twice replaces the entry instead of
            // adding another.
            sensors.put(6, sensor);
            return this;
        }

        public SensorConfig withSensor4() {
            Map<String, Object> sensor = new HashMap<>();
            // Same as withSensor6 but under id 4.
            sensors.put(4, sensor);
            return this;
        }
    }

    /**
     * Base for the binary option records. Each one begins with typeId and variant as two ints,
     * then adds the subclass fields in a fixed order.
     */
    public abstract static class EncodedOption {
        private final int typeId;
        private final int variant;

        public EncodedOption(int type, int variant) {
            typeId = type;
            this.variant = variant;
        }

        public void writeTo(ParcelBuffer data) {
            data.writeInt(typeId);
            data.writeInt(variant);
        }

        /**
         * Serializes one option into a standalone byte array. The buffer is released in finally
         * even when writeTo throws.
         */
        public byte[] toBytes() {
            final ParcelBuffer data = ParcelBuffer.create();
            try {
                writeTo(data);
                return data.marshall();
            } finally {
                data.release();
            }
        }

        public static final class IndexOption extends EncodedOption {
            int index;

            public IndexOption(int index) {
                // Header (1, 0) followed by the single index int.
                super(1, 0);
                this.index = index;
            }

            @Override
            public void writeTo(ParcelBuffer data) {
                super.writeTo(data);
                data.writeInt(index);
            }
        }

        public static final class StrokeOption extends EncodedOption {
            /**
             * Copy of the point list taken in setStrokes; null means zero points are written.
             */
            private List<PathPoint> strokes;
            private int style = -1;// -1:undefined
            private float size = Float.NaN;// undefined
            private PaintOptions paint;
            private float opacity = Float.NaN;// undefined
            private float hardness = Float.NaN;
            private boolean pressureEnabled = false;
            private float jitter = Float.NaN;
            private float angle = Float.NaN;

            public StrokeOption() {
                // Header (0, 0); all optional fields start as -1 or NaN and are written as such
                // when not set.
                super(0, 0);
            }

            public StrokeOption setSize(float size) {
                this.size = size;
                return this;
            }

            public StrokeOption setStyle(int stroke_style) {
                style = stroke_style;
                return this;
            }

            public StrokeOption setPaint(PaintOptions options) {
                paint = options;
                return this;
            }

            public StrokeOption setStrokes(List<PathPoint> strokes) {
                if (null != strokes) {
                    // A null argument leaves the previous list in place instead of clearing it.
                    this.strokes = new ArrayList<>(strokes);
                }
                return this;
            }

            @Override
            public void writeTo(ParcelBuffer data) {
                super.writeTo(data);

                if (null != strokes) {
                    // Count first, then each point, so a list of 3 points writes 3 and then 3 × (3
                    // floats + 1 long).
                    data.writeInt(strokes.size());
                    for (PathPoint point : strokes) {
                        PathPoint.writePoint(point, data);
                    }
                } else {
                    data.writeInt(0);
                }
                data.writeInt(style);
                data.writeFloat(size);
                data.writeFloat(opacity);
                data.writeFloat(hardness);
                data.writeBoolean(pressureEnabled);
                data.writeFloat(jitter);
                data.writeFloat(EditorUtils.encodeAngle(angle));
                // The paint settings and the optional color travel as one map at the end of the
                // record; with no paint and no color the map is empty.
                Map<String, Object> m = new HashMap<>();
                if (null != paint) {
                    paint.fill(m);
                }
                // PaintColor is added after paint.fill, so it lands in the same map as the paint
                // keys.
                if (null != color) {
                    m.put("PaintColor", color);
                }
                data.writeMap(m);
            }

            public PaintOptions getPaint() {
                return paint;
            }

            public StrokeOption setOpacity(float opacity) {
                this.opacity = opacity;
                return this;
            }

            /**
             * Boxed so that "not set" (null) can be told apart from any ARGB value, including 0.
             */
            private Integer color;

            /** The stroke's colour (ARGB); without it the paint's own colour is used. */
            public StrokeOption setColor(int color) {
                this.color = color;
                return this;
            }
        }

        public static class AreaOption extends EncodedOption {
            private final RectF area = new RectF();
            private final int mode;
            private final float feather;
            private final List<PointF> points;

            /**
             * Convenience form with the default feather of 0.15 and no point list.
             */
            public AreaOption(float x, float y, int mode) {
                this(x, y, mode, 0.15f, null);
            }

            /**
             * 画笔选区控制
             *
             * @param x             The X-coordinates
             * @param y             The Y-coordinates
             * @param mode          模式
             * @param feather_ratio 羽化值，限制在0.004~1
             * @param points        点列表
             */
            public AreaOption(float x, float y, int mode, float feather_ratio, List<PointF> points) {
                // Header (2, 0). Only left and top of area are set here; right and bottom keep
                // their initial values.
                super(2, 0);
                this.mode = mode;
                area.left = x;
                area.top = y;
                // Feather is clamped to 0.004..1, so 2 becomes 1, 0 becomes 0.004 and 0.15 is
                // kept.
                feather = Math.max(0.004f, Math.min(feather_ratio, 1.f));
                // The points are copied, so later changes to the caller's list do not affect this
                // option.
                this.points = null != points ? new ArrayList<>(points) : null;
            }

            @Override
            public void writeTo(ParcelBuffer data) {
                super.writeTo(data);
                data.writeInt(mode);
                data.writeFloat(area.left);
                data.writeFloat(area.top);
                data.writeFloat(area.right);
                data.writeFloat(area.bottom);
                data.writeFloat(feather);
                // Written last, after the five floats; it is the only variable-length part of this
                // record.
                data.writeValue(points);
            }
        }

        public static class MaskOption extends EncodedOption {
            private final String name;
            private final RectF srcRect = new RectF();
            private final RectF dstRect = new RectF();
            private MGroup group;
            public MaskOption(String name, RectF src, RectF dst) {
                // Named-mask form, header (2, 1); group stays null so 0 is written as its handle.
                super(2, 1);
                this.name = name;
                if (null != src) {
                    // A null rectangle leaves the matching RectF at its initial values rather than
                    // failing.
                    srcRect.set(src);
                }
                if (null != dst) {
                    dstRect.set(dst);
                }
            }

            public MaskOption(MGroup group, RectF src, RectF dst) {
                // Group form, header (2, 4); name is null here and is still written as a string
                // slot.
                super(2, 4);
                this.name = null;
                this.group = group;
                if (null != src) {
                    srcRect.set(src);
                }
                if (null != dst) {
                    dstRect.set(dst);
                }

                if (null != this.group) {
                    // Locks the group for the same reason as PaintOptions.setMask.
                    this.group.setLocked(true);
                }
            }

            @Override
            public void writeTo(ParcelBuffer data) {
                super.writeTo(data);
                // Both constructors produce the same field layout after the header; only the
                // variant and which of name or group is filled differ.
                data.writeString(name);
                data.writeFloat(srcRect.left);
                data.writeFloat(srcRect.top);
                data.writeFloat(srcRect.right);
                data.writeFloat(srcRect.bottom);
                data.writeFloat(dstRect.left);
                data.writeFloat(dstRect.top);
                data.writeFloat(dstRect.right);
                data.writeFloat(dstRect.bottom);
                // The group goes over as its native handle, or 0 when absent.
                data.writeLong(null != group ? group.m_lNativeHandle : 0L);
            }
        }
    }

    public DoodleObject() {
        // A new doodle starts with flag bit 1 cleared, the same bit setEnabled toggles.
        removeFlags(1L);
        // origin starts at (0,0) and size at 0, so this call is never skipped: it sends the bounds
        // for origin (0,0) and width ratio 1.
        setBounds(new PointF(0, 0), 1);
    }

    /**
     * 设置绘制优化参数
     *
     * @param option 最小为1
     * @return DoodleObject 对象自身
     */
    public DoodleObject setSpacing(float option) {
        ParcelBuffer data = ParcelBuffer.create();
        // The value has a floor of 1, e.g. 0.5 is sent as 1 and 3 is sent unchanged.
        data.writeFloat(Math.max(1.f, option));
        writeData(PROP_SPACING, data.marshall());
        data.release();

        return this;
    }

    public DoodleObject resetMode() {
        return setMode(0);
    }

    /**
     * 设置绘制模式
     *
     * @param mode 模式
     * @return DoodleObject 对象自身
     */
    public DoodleObject setMode(int mode) {
        ParcelBuffer data = ParcelBuffer.create();
        try {
            // The payload is an IndexOption: header (1, 0) and then the mode as an int.
            writeData(PROP_MODE, new EncodedOption.IndexOption(mode).toBytes());
        } finally {
            data.release();
        }
        return this;
    }

    /**
     * 设置Flags
     *
     * @param flags flags
     * @return DoodleObject 对象自身
     */

    public DoodleObject setFlags(int flags) {
        ParcelBuffer data = ParcelBuffer.create();
        // The flags int is the whole payload for PROP_FLAGS.
        data.writeInt(flags);
        writeData(PROP_FLAGS, data.marshall());
        data.release();

        return this;
    }

    /**
     * @param opacity 0-1
     * @return DoodleObject 对象自身
     */
    public DoodleObject setOpacity(float opacity) {
        ParcelBuffer data = ParcelBuffer.create();
        // The value is sent as given; no clamping happens here.
        data.writeFloat(opacity);
        writeData(PROP_OPACITY, data.marshall());
        data.release();

        return this;
    }

    /**
     * 写入参数数据：类型及三个数值
     */
    private void writeParams(int type, float x, float y, float z) {
        // Every parameter call shares PROP_PARAM, so the leading type int (1 size, 2 offset, 3
        // reset) is what tells them apart.
        ParcelBuffer data = ParcelBuffer.create();
        try {
            data.writeInt(type);
            data.writeFloat(x);
            data.writeFloat(y);
            data.writeFloat(z);
            writeData(PROP_PARAM, data.marshall());
        } finally {
            data.release();
        }
    }

    public DoodleObject setOffset(float x, float y, float z) {
        // Offset uses parameter type 2.
        writeParams(2, x, y, z);
        return this;
    }

    /**
     * 设置笔刷大小
     *
     * @param a
     * @return DoodleObject 对象自身
     */

    public DoodleObject setSize(float a, float b, float c) {
        // Size uses parameter type 1 with the three values in order.
        writeParams(1, a, b, c);
        return this;
    }

    /**
     * 重置状态
     *
     * @return DoodleObject 对象自身
     */
    public DoodleObject reset() {
        // Reset is parameter type 3 with all three values zero.
        writeParams(3, 0, 0, 0);
        // Also marks change bit 8 on the inherited changeFlags; the other parameter calls mark no
        // change bit here.
        changeFlags.markChanged(8L);
        return this;
    }

    /**
     * 添加涂邻内容
     *
     * @param x The X-coordinates
     * @param y The Y-coordinates
     * @param s 模式
     * @return DoodleObject 对象自身
     */
    public DoodleObject addStroke(float x, float y, int s) {
        // Uses the same 0.15 feather and null point list as the short AreaOption constructor.
        return addStrokeWithPoints(x, y, s, 0.15f, null);
    }

    /**
     * 添加涂邻内容
     *
     * @param x    The X-coordinates
     * @param y    The Y-coordinates
     * @param s    模式
     * @param feat 羽化值 0~1
     * @param pts  点列表
     * @return DoodleObject 对象自身
     */
    public DoodleObject addStrokeWithPoints(float x, float y, int s, float feat, List<PointF> pts) {
        ParcelBuffer data = ParcelBuffer.create();
        try {
            // The AreaOption clamps feat to 0.004..1 and copies pts before this write.
            writeData(PROP_STROKE,
                    new EncodedOption.AreaOption(x, y, s, feat, pts).toBytes());
        } finally {
            data.release();
        }
        return this;
    }

    /**
     * 设置绘制选项列表
     *
     * @param options 选项列表
     * @return DoodleObject 对象自身
     */
    public DoodleObject setOptions(List<EncodedOption> options) {
        ParcelBuffer data = ParcelBuffer.create();
        try {
            // Layout is a count followed by each option written back to back with no per-option
            // length, so the reader must know each record's size from its header. A null or empty
            // list writes just a count of 0.
            data.writeInt(null != options ? options.size() : 0);
            if (null != options && options.size() > 0) {
                for (EncodedOption option : options) {
                    option.writeTo(data);
                }
            }
            // Goes through writeData, so this payload is wrapped with PROP_OPTIONS inside a
            // PROP_DATA call.
            writeData(PROP_OPTIONS, data.marshall());
        } finally {
            data.release();
        }
        return this;
    }

    public DoodleObject setOptionList(List<EncodedOption> options) {
        ParcelBuffer data = ParcelBuffer.create();
        try {
            // Same count-then-records layout as setOptions.
            data.writeInt(null != options ? options.size() : 0);
            if (null != options && options.size() > 0) {
                for (EncodedOption option : options) {
                    option.writeTo(data);
                }
            }
            // Unlike setOptions, this skips writeData and sends the payload directly under
            // PROP_OPTIONS_LST.
            native_setData(PROP_OPTIONS_LST, data.marshall());
        } finally {
            data.release();
        }
        return this;
    }


    /**
     * Property ids that writeData places before each payload; PROP_OPTIONS_LST and PROP_DATA are
     * used as direct native keys instead.
     */
    private final static int PROP_MATTE_PAINT = 1;
    private final static int PROP_PARAM = 2;
    private final static int PROP_SPACING = 3;
    private final static int PROP_FLAGS = 4;
    private final static int PROP_OPACITY = 8;
    private final static int PROP_OPTIONS = 9;
    private final static int PROP_MODE = 10;
    private final static int PROP_STROKE = 11;
    private final static int PROP_OPTIONS_LST = 65547;
    private final static int PROP_DATA = 131074;

    /**
     * 设置绘制效果参数
     *
     * @param option 绘制效果
     * @return DoodleObject 对象自身
     */
    public DoodleObject setPaint(PaintOptions option) {
        // A null option sends nothing, so an earlier paint setting stays in effect.
        if (null != option) {
            Map<String, Object> obj = new HashMap<>();
            option.fill(obj);
            if (obj.size() > 0) {
                ParcelBuffer data = ParcelBuffer.create();
                // The whole PaintOptions tree (brush, texture, sensors) goes over as one nested
                // map.
                data.writeMap(obj);
                writeData(PROP_MATTE_PAINT, data.marshall());
                data.release();
            } else {
                // An empty map is sent as a null payload instead of an empty map.
                writeData(PROP_MATTE_PAINT, null);
            }
        }
        return this;
    }

    private void writeData(int property, byte[] buffer) {
        // Every property write goes out as one PROP_DATA call holding the property id and then the
        // payload bytes, in that order; the buffer is released even if the native call throws.
        ParcelBuffer data = ParcelBuffer.create();
        try {
            data.writeInt(property);
            data.writeByteArray(buffer);
            native_setData(PROP_DATA, data.marshall());
        } finally {
            data.release();
        }
    }

    private DoodleObject(Parcel source) {
        // Used only by CREATOR; restores all state through readFromParcel.
        readFromParcel(source);
    }

    @Override
    public int getMediaType() {
        return 10;
    }

    public DoodleObject(DoodleObject obj) {
        // The superclass copies its own state; this part copies only the fields declared here.
        super(obj);
        if (obj.keyFrames != null) {
            // A new list holding the same KeyFrame references, so the copy's list can be changed
            // without touching the source's list.
            keyFrames = new ArrayList<>();
            keyFrames.addAll(obj.keyFrames);
        }
        origin.set(obj.origin);
        size = obj.size;
    }

    @Override
    public M clone() {
        // clone goes through the copy constructor, so it gets a separate key frame list and
        // origin.
        return new DoodleObject(this);
    }

    @Override
    public void setTimeRange(int start, int end, EnhanceVideoEditor editor) {
        // The time range is applied only when raw width or raw height is 0; when both are nonzero
        // the call returns without changes.
        if (getRawHeight() != 0 && getRawWidth() != 0) {
            return;
        }
        setEndTime(start);
        setStartTime(end);
    }

    /**
     * 设置涂邻是否启用
     *
     * @param enabled true/false
     * @return DoodleObject 对象自身
     */
    public DoodleObject setEnabled(boolean enabled) {
        // Flag bit 1 is the one the constructor clears, so a doodle stays off until this is called
        // with true.
        if (enabled) {
            addFlags(1L);
        } else {
            removeFlags(1L);
        }
        return this;
    }

    public void setBounds(PointF org, float results_width_ratio) {
        // Repeating the last origin and ratio does nothing, so no native call is made and no
        // change is marked.
        if (origin.equals(org) && size == results_width_ratio) {
            return;
        }

        if (null != org) {
            // Copies the coordinates instead of keeping the caller's PointF; a null origin is
            // treated as (0,0).
            this.origin.set(org.x, org.y);
        } else {
            this.origin.set(0, 0);
        }

        // The ratio is capped at 1,000,000, so size*1000 is at most 1,000,000,000 and still fits
        // the int that Math.round returns.
        this.size = Math.min(1000 * 1000, results_width_ratio);

        // left and top are the rounded origin; right and bottom both hold the ratio scaled by
        // 1000. For ratio 1 this gives Rect(0, 0, 1000, 1000).
        Rect rect = new Rect(
                Math.round(this.origin.x),
                Math.round(this.origin.y),
                Math.round(size * 1000f),
                Math.round(size * 1000f));

        // two clamped coordinates packed into one long: low word first value, high word second value
        int left = Math.max(-134217727, rect.left);
        // Each value is floored at -134217727 and a negative value has 268435455 added, so -5
        // becomes 268435450 and anything below the floor becomes 134217728; non-negative values
        // pass unchanged. This keeps the low word non-negative so it cannot sign-extend into the
        // high word.
        long leftValue = left < 0 ? left + 268435455 : left;
        int top = Math.max(-134217727, rect.top);
        // Key 14 gets left in the low 32 bits and top in the high 32 bits; for origin (0,0) the
        // value is 0.
        native_setData(14, leftValue | (long) (top < 0 ? top + 268435455 : top) << 32);
        int right = Math.max(-134217727, rect.right);
        long rightValue = right < 0 ? right + 268435455 : right;
        int bottom = Math.max(-134217727, rect.bottom);
        // Key 15 gets right in the low bits and bottom in the high bits; for ratio 1 that is (1000
        // << 32) | 1000.
        native_setData(15, (long) (bottom < 0 ? bottom + 268435455 : bottom) << 32 | rightValue);

        // Marks change bit 1 only after both native writes are done.
        changeFlags.markChanged(1L);
    }

    @Override
    public void setClipRects(Rect left, Rect right) {
        // The clip and rectangle overrides only log; the object's state is left as it was.
        EditorLog.debug(TAG, "DoodleObject not support setShowRectangle");
    }

    @Override
    public void setClipRects2(Rect left, Rect right) {
        EditorLog.debug(TAG, "DoodleObject not support setClipRectangle");
    }

    @Override
    public void setClipRectsF(RectF left, RectF right) {
        EditorLog.debug(TAG, "DoodleObject not support setShowRectangle");
    }

    @Override
    public boolean resize(int width, int height) {
        // Always reports failure, so callers get false without any resizing.
        EditorLog.warning(TAG, "Not support!");
        return false;
    }

    @Override
    public VisualM applyFilterAt(int position, EffectParams mEffectParam, boolean picture) {
        // Returns this unchanged so chained calls on the result keep working.
        EditorLog.warning(TAG, "DoodleObject not support!");
        return this;
    }

    @Override
    public void setQuadAt(Quad2 q2, int start, int duration) {
        // Quad transforms are ignored apart from the log line.
        EditorLog.warning(TAG, "DoodleObject quad2 not support!");
    }


    @Override
    public VisualM setFilterIndex(boolean filterIndex) {
        // Ignores the flag and returns this.
        EditorLog.warning(TAG, "DoodleObject not support!");
        return this;
    }

    public DoodleObject setKeyFrames(List<KeyFrame> key_frames_group) {
        // The list is reused and cleared, so repeated calls do not grow it; a null argument leaves
        // it empty.
        if (keyFrames == null) {
            keyFrames = new ArrayList<>();
        } else {
            keyFrames.clear();
        }
        if (null != key_frames_group) {
            keyFrames.addAll(key_frames_group);
        }
        // Payload is the count followed by each frame's own serialization; an empty list sends
        // null under key 65542 instead of a zero count.
        if (keyFrames.size() > 0) {
            ParcelBuffer data = ParcelBuffer.create();
            data.writeInt(keyFrames.size());
            for (int i = 0; i < keyFrames.size(); i++) {
                KeyFrame keyFrame = keyFrames.get(i);
                keyFrame.writeKeyFrame(data);
            }
            native_setData(65542, data.marshall());
            data.release();
        } else {
            native_setData(65542, null);
        }
        // Marks change bit 1, the same bit setBounds marks.
        changeFlags.markChanged(1L);
        return this;
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Must mirror writeToParcel: the superclass fields are read first, then the one byte array
        // that is handed back to native under key 0.
        super.readFromParcel(source);
        native_setData(0, source.createByteArray());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The native state is fetched as bytes from key 0 and written after the superclass data,
        // matching the read order above.
        dest.writeByteArray(native_getByteArray(0));
    }

    public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>() {
        @Override
        public DoodleObject createFromParcel(Parcel source) {
            // Goes through the private Parcel constructor, which calls readFromParcel.
            return new DoodleObject(source);
        }

        @Override
        public DoodleObject[] newArray(int size) {
            return new DoodleObject[size];
        }
    };
}
