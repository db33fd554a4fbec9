/*
 * Holds one named shader parameter as a list of frames (time/value pairs) or as a color, and
 * writes it into VisualM.EffectParams through build. Integer.MIN_VALUE in color means there is no
 * color; a set color wins over the frames. Each frame remembers its starting value so onReset can
 * restore it. The Parcel form begins with VER_TAG and VER, and readFromParcel rewinds when the tag
 * is absent so the older untagged layout still reads.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;

/**
 * 素材参数封装实体类
 */
public class UniformParam implements Parcelable {
    private String paramName; // 参数名字
    private String type; // 参数类型
    private String mark;// 业务标识
    private ArrayList<Frame> frames = new ArrayList<>();//帧列表
    /**
     * build tests for this exact value, so a color equal to Integer.MIN_VALUE is treated as no
     * color.
     */
    private int color = Integer.MIN_VALUE; //默认没有颜色

    /**
     * The mark is the name's hashCode as text, for example "a" gives "97"; a null or empty name
     * gives "mark".
     */
    public UniformParam(String paramName, String type) {
        this.paramName = paramName;
        this.type = type;
        if (TextUtils.isEmpty(paramName)) {
            mark = "mark";
        } else {
            mark = String.valueOf(paramName.hashCode());
        }
    }

    public UniformParam(String paramName, String type, int color) {
        this(paramName, type);
        this.color = color;
    }

    /**
     * Restores each frame's value to its default; frame times are left as they are.
     */
    public void onReset() {
        if (frames.size() > 0) {
            for (Frame frame : frames) {
                frame.onReset();
            }
        }
    }

    /** The key frames (time, value), in order; the list itself, so callers may add to it. */
    public ArrayList<Frame> getFrameArray() {
        return frames;
    }

    /**
     * value can change while defaultValue keeps the value given at construction (or read from a
     * parcel); tag is not written to the parcel.
     */
    public static class Frame implements Parcelable {
        public float time;
        public float value;
        private float defaultValue;
        private Object tag;//业务标识

        public Frame(float time, float value) {
            this.time = time;
            this.value = value;
            defaultValue = value;
        }

        public float getDefaultValue() {
            return defaultValue;
        }

        public void onReset() {
            value = defaultValue;
        }

        public void setTAG(Object tag) {
            this.tag = tag;
        }

        public Object getTAG() {
            return tag;
        }

        /**
         * Reads the three floats in writeToParcel order; tag stays null.
         */
        public Frame(Parcel in) {
            time = in.readFloat();
            value = in.readFloat();
            defaultValue = in.readFloat();
        }

        /**
         * Writes this frame into a pooled Parcel, rewinds to position 0 so the constructor reads
         * from the start, then recycles the parcel. The copy keeps time, value and defaultValue
         * but not tag.
         */
        public Frame copy() {
            final Parcel dest = Parcel.obtain();
            writeToParcel(dest, 0);
            dest.setDataPosition(0);
            Frame frame = new Frame(dest);
            dest.recycle();
            return frame;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Frame{" +
                    "time=" + time +
                    ", value=" + value +
                    ", defaultValue=" + defaultValue +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(time);
            dest.writeFloat(value);
            dest.writeFloat(defaultValue);
        }

        public static final Creator<Frame> CREATOR = new Creator<Frame>() {
            @Override
            public Frame createFromParcel(Parcel in) {
                return new Frame(in);
            }

            @Override
            public Frame[] newArray(int size) {
                return new Frame[size];
            }
        };
    }

    /**
     * 添加帧
     *
     * @param frame {@link Frame}
     */
    public void addFrame(Frame frame) {
        frames.add(frame);
    }


    /**
     * 获取业务标识
     *
     * @return 业务标识
     */
    public String getMark() {
        return mark;
    }

    public String getParamName() {
        return paramName;
    }

    public String getType() {
        return type;
    }

    /**
     * The shape depends on what is set. A color puts an int. Exactly two frames put PointF(first
     * value, second value), so values 0.3 and 0.7 give PointF(0.3, 0.7). Any other count uses only
     * the first frame, cast to int when type is "int" (2.9 becomes 2) or passed as a float
     * otherwise. With no frames and no color, nothing is put.
     */
    public void build(VisualM.EffectParams param) {
        if (color == Integer.MIN_VALUE) {
            if (frames.size() > 0) {
                if (frames.size() == 2) {
                    param.put(paramName, new PointF(frames.get(0).value, frames.get(1).value));
                } else {
                    if ("int".equals(type)) {
                        param.put(paramName, (int) frames.get(0).value);
                    } else {
                        param.put(paramName, frames.get(0).value);
                    }
                }
            }

        } else {
            param.put(paramName, color);
        }
    }

    /**
     * Uses the same shape rules as build(param), but p supplies the second end of a range when its
     * frame count fits: two frames in both for a PointF pair, or one frame in p for int or float.
     * Otherwise only the single value is put. For a color, p's color is the second value, or this
     * color again when p is null.
     */
    public void build(VisualM.EffectParams param, UniformParam p) {
        if (color == Integer.MIN_VALUE) {
            if (frames.size() > 0) {
                if (frames.size() == 2) {
                    if (p != null && p.frames.size() == 2)
                        param.put(paramName, new PointF(frames.get(0).value, frames.get(1).value),
                                new PointF(p.frames.get(0).value, p.frames.get(1).value));
                    else
                        param.put(paramName, new PointF(frames.get(0).value, frames.get(1).value));
                } else {
                    if ("int".equals(type)) {
                        if (p != null && p.frames.size() == 1)
                            param.putIntRange(paramName, (int) frames.get(0).value, (int) p.frames.get(0).value);
                        else
                            param.put(paramName, (int) frames.get(0).value);
                    } else {
                        if (p != null && p.frames.size() == 1)
                            param.put(paramName, frames.get(0).value, p.frames.get(0).value);
                        else
                            param.put(paramName, frames.get(0).value);
                    }
                }
            }

        } else {
            param.put(paramName, color, p != null ? p.color : color);
        }
    }

    public UniformParam(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Saves the position and reads a string. If the string is VER_TAG, it reads the version and,
     * for version 2 or later, the color. Otherwise it rewinds so the same string is read again as
     * the mark, and color keeps its default. After that, mark, name, type and frames are read in
     * writeToParcel order.
     */
    public void readFromParcel(Parcel source) {
        int pos = source.dataPosition();
        String mark = source.readString();
        if (VER_TAG.equals(mark)) {
            int version = source.readInt();
            if (version >= 2) {
                color = source.readInt();
            }
        } else {
            source.setDataPosition(pos);
        }
        this.mark = source.readString();
        this.paramName = source.readString();
        this.type = source.readString();
        this.frames = source.createTypedArrayList(Frame.CREATOR);
    }

    /**
     * A version of 2 or more tells readFromParcel that a color int follows the version.
     */
    static final String VER_TAG = "231012UniformParam";
    static final int VER = 2;

    /**
     * 复制参数数据
     *
     * @return 返回 {@link UniformParam}
     */
    public UniformParam copy() {
        // The constructor recomputes mark from paramName rather than copying this.mark. Tags are
        // set by hand because Frame.copy leaves them out.
        UniformParam param = new UniformParam(paramName, type, color);
        if (frames.size() > 0) {
            Frame frame;
            for (Frame p : frames) {
                frame = p.copy();
                frame.setTAG(p.getTAG());
                param.addFrame(frame);
            }
        }
        return param;
    }

    /**
     * 颜色
     */
    @SuppressWarnings("unused")
    public int getColor() {
        return color;
    }

    /**
     * 为当前参数设置颜色值
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UniformParam{" +
                " hash='" + this.hashCode() + '\'' +
                ", mark='" + mark + '\'' +
                ", paramName='" + paramName + '\'' +
                ", type='" + type + '\'' +
                ", frameArray=" + frames +
                ", nColor=" + color +
                '}';
    }

    /**
     * Tag and version go first so readFromParcel can recognise the layout; color comes right after
     * them to match its version >= 2 branch.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(this.color);
        dest.writeString(this.mark);
        dest.writeString(this.paramName);
        dest.writeString(this.type);
        dest.writeTypedList(this.frames);
    }

    public static final Creator<UniformParam> CREATOR = new Creator<UniformParam>() {
        @Override
        public UniformParam createFromParcel(Parcel source) {
            return new UniformParam(source);
        }

        @Override
        public UniformParam[] newArray(int size) {
            return new UniformParam[size];
        }
    };
}
