/*
 * Describes one brush: its source type, opacity, blend mode, sensors, texture, masks and size
 * parameters. getBrush turns these settings into PaintOptions. The two initConfig overloads apply
 * that paint plus the DoodleParam values either to the live DoodleObject or to a recorded
 * StrokeOption, so live drawing and replay share one path. Settings survive through a tagged,
 * versioned Parcel layout. The mask source is not parcelled, so it must be set again after
 * unparcelling or copy.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.DoodleObject.BrushBase;
import com.alvaza.internal.editor.modal.DoodleObject.EncodedOption.StrokeOption;
import com.alvaza.internal.editor.modal.DoodleObject.PaintOptions;
import com.alvaza.internal.editor.modal.DoodleObject.SensorConfig;
import com.alvaza.models.MediaObject;

@Keep
public class DoodleConfig implements Parcelable {
    public static final Creator<DoodleConfig> CREATOR = new Creator<DoodleConfig>() {
        @Override
        public DoodleConfig createFromParcel(Parcel in) {
            return new DoodleConfig(in);
        }

        @Override
        public DoodleConfig[] newArray(int size) {
            return new DoodleConfig[size];
        }
    };
    /**
     * 版本：<br>
     * 2：扩展蒙版型传参<br>
     * 1：扩展距离传感器传参<br>
     * 0：原始版本
     */
    private static final int VER = 2;
    /**
     * Written first by writeToParcel; its absence tells readFromParcel the data is untagged.
     */
    private static final String VER_TAG = "220812DoodleConfig";

    /**
     * Not parcelled; getBrush attaches its mask group to the paint when set.
     */
    private transient MediaObject mMaskSource; // 蒙版源
    private boolean active = true;

    private float coeff = 1.0f;

    private boolean pressure = true;

    private boolean angleSensor = false;
    private boolean distanceSensor = false;
    /**
     * When true, getBrush overwrites the auto or png brush's fade with the DoodleParam hardness on
     * every call.
     */
    private boolean hardness = false;	// 笔刷硬度
    private int blendFunc = 0;
    private float opacityValue = 1.0f;
    private TextureGrain textureGrain; // 颗粒

    private AutoBrush autoBrush;
    private PngBrush pngBrush;
    private GihBrush gihBrush;

    private GbrBrush gbrBrush;
    private int strokeMask = 0; // 形状蒙版
    private boolean usePaintedColor = false; // 使用画的颜色来填充
    private String rootPath;
    /**
     * Final; incoming parameters are passed into this instance through setDoodleParam instead of
     * replacing the field.
     */
    private final DoodleParam doodleParam = new DoodleParam();

    public DoodleConfig() {
    }

    public DoodleObject initConfig(DoodleObject doodle, float size) {
        if (null != doodle) {
            // Pressure on disables the enabled flag, pressure off enables it. Returns the same
            // object so callers can chain; null input returns null.
            doodle.setPaint(getBrush()).setEnabled(!pressure);
            doodleParam.config(doodle, size);
        }
        return doodle;
    }

    public StrokeOption initConfig(StrokeOption option, float size) {
        if (null != option) {
            option.setPaint(getBrush());
            doodleParam.config(option, size);
        }
        return option;
    }

    public DoodleConfig(Parcel in) {
        readFromParcel(in);
    }

    private PaintOptions getBrush() {
        PaintOptions paintOptions = new PaintOptions();
        BrushBase brushBase = null;
        // Uses the first non-null brush in the order auto, png, gih, gbr; only auto receives the
        // current DoodleParam size.
        if (autoBrush != null) {
            if (hardness) {
                autoBrush.fade = doodleParam.getHardness();
            }
            brushBase = autoBrush.createBrush(rootPath, doodleParam.getSize());
        } else if (pngBrush != null) {
            if (hardness) {
                pngBrush.fade = doodleParam.getHardness();
            }
            brushBase = pngBrush.createBrush(rootPath);
        } else if (gihBrush != null) {
            brushBase = gihBrush.createBrush(rootPath);
        } else if (gbrBrush != null) {
            brushBase = gbrBrush.createBrush(rootPath);
        } else {
            // 未配置笔刷时使用默认圆形笔刷
            brushBase = new DoodleObject.AutoBrush().setGenerator("circle", 100.0f, 1.0f, 1.0f, 0.0f, 1.0f);
        }
        // Shape mode is applied only when non-negative; negative means freehand.
        if (doodleParam.getShapeMode() >= 0) {
            paintOptions.setStrokeMaskType(doodleParam.getShapeMode());
        }
        paintOptions.setPaintOpacity(opacityValue).writeTo(brushBase)
                .setBlendFunc(blendFunc);
        // At most one sensor config is added; it carries an extra sensor per enabled flag.
        if (angleSensor || distanceSensor) {
            SensorConfig config = SensorConfig.rotation();
            if (angleSensor) {
                config.withSensor6();
            }
            if (distanceSensor) {
                config.withSensor4();
            }
            paintOptions.addSensor(config);
        }
        if (textureGrain != null) {
            // The texture is resolved against rootPath, as are the brush files.
            paintOptions.setTexture(textureGrain.getTexture(rootPath));
        }
        paintOptions.setStrokeMaskCustom(strokeMask);
        paintOptions.setUsePaintedColor(usePaintedColor);
        if (mMaskSource != null) {
            paintOptions.setMask(mMaskSource.getInternalObj().getMGroup());
        }

        return paintOptions;
    }

    /**
     * The parcel round trip copies every parcelled field; the mask source is not carried over.
     */
    public DoodleConfig copy() {
        DoodleConfig config = new DoodleConfig();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        config.readFromParcel(parcel);
        parcel.recycle();
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getCoeff() {
        return coeff;
    }

    public DoodleParam getDoodleParam() {
        return doodleParam;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisabledHardness() {
        return !hardness;
    }

    public boolean isShape() {

        // Doodle.painting uses this to choose paintingShape over painting.
        return doodleParam.getShapeMode() >= 0;
    }

    public void readFromParcel(Parcel in) {
        int position = in.dataPosition();
        // Newer fields are read first (version 2 before version 1), matching the write order. For
        // untagged data those fields keep their current values and reading restarts at the saved
        // position.
        if (VER_TAG.equals(in.readString())) {
            int ver = in.readInt();
            if(ver >= 2) {
                usePaintedColor = in.readByte() != 0;
                strokeMask = in.readInt();
            }
            if(ver >= 1) {
                hardness = in.readByte() != 0;
                distanceSensor = in.readByte() != 0;
            }
        } else {
            // 无版本标记的旧数据，回到原位置读取
            in.setDataPosition(position);
        }
        active = in.readByte() != 0;
        coeff = in.readFloat();
        pressure = in.readByte() != 0;
        angleSensor = in.readByte() != 0;
        blendFunc = in.readInt();
        opacityValue = in.readFloat();
        textureGrain = in.readParcelable(TextureGrain.class.getClassLoader());
        autoBrush = in.readParcelable(AutoBrush.class.getClassLoader());
        pngBrush = in.readParcelable(PngBrush.class.getClassLoader());
        gihBrush = in.readParcelable(GihBrush.class.getClassLoader());
        gbrBrush = in.readParcelable(GbrBrush.class
                .getClassLoader());
        rootPath = in.readString();
        DoodleParam doodleParam = in.readParcelable(DoodleParam.class.getClassLoader());
        // Copies the read values into the existing final instance.
        this.doodleParam.setDoodleParam(doodleParam);
    }

    public void setDoodleParam(DoodleParam param){
        doodleParam.setDoodleParam(param);
    }
    public void setMaskSource(MediaObject mediaObject) {
        mMaskSource = mediaObject;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Always writes at VER with the newest fields first, so the version-gated blocks in
        // readFromParcel line up with this order.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeByte((byte) (usePaintedColor ? 1 : 0));
        dest.writeInt(strokeMask);
        dest.writeByte((byte) (hardness ? 1 : 0));
        dest.writeByte((byte) (distanceSensor ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeFloat(coeff);
        dest.writeByte((byte) (pressure ? 1 : 0));
        dest.writeByte((byte) (angleSensor ? 1 : 0));
        dest.writeInt(blendFunc);
        dest.writeFloat(opacityValue);
        dest.writeParcelable(textureGrain, flags);
        dest.writeParcelable(autoBrush, flags);
        dest.writeParcelable(pngBrush, flags);
        dest.writeParcelable(gihBrush, flags);
        dest.writeParcelable(gbrBrush, flags);
        dest.writeString(rootPath);
        dest.writeParcelable(doodleParam, flags);
    }
}
