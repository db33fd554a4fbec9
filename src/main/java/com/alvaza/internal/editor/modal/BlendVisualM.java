/*
 * Blends a media source with the main scene, either a path and image or a group of child visuals,
 * and keeps the parts the native side needs in shared slots. The mix mode and a media index share
 * one 64-bit array item 3: the mode is in the low 32 bits and the index in the high 32 bits. The
 * main picture and mix group are linked by native handle in array 2, at positions 1 and 2. They
 * are parcelled after the base class, each behind a presence byte. release() clears them in the
 * same places.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.BlendParameters;

/**
 * 混合特效 {@link BlendParameters}
 */
public class BlendVisualM extends VisualM {

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<BlendVisualM> CREATOR = new Parcelable.Creator<BlendVisualM>() {
        @Override
        public BlendVisualM createFromParcel(Parcel source) {
            BlendVisualM v = new BlendVisualM();
            v.readFromParcel(source);
            return v;
        }

        @Override
        public BlendVisualM[] newArray(int size) {
            return new BlendVisualM[size];
        }
    };

    /**
     * Placeholder image for the main scene; it is created only when there is no media path or when
     * the group constructor runs.
     */
    private ImageObject mainPicture;
    private MGroup mixGroup;

    private BlendVisualM() {
    }

    /**
     * 创建BlendVisualM
     *
     * @param index   extra data index
     * @param mixMode 混合效果。 {@link #getMixMode()}
     */
    public BlendVisualM(int index, int mixMode) {
        // The mode is set before the media index, because setMediaIndex checks the current mode.
        setExtraData(index, (byte[]) null);
        setMixMode(mixMode);
        setMediaIndex(0);
    }

    /**
     * 以组作为混合媒体创建BlendVisualM
     *
     * @param mixMode 混合效果
     * @param group   混合组，不能是子组
     */
    public BlendVisualM(int mixMode, MGroup group) {
        if (group == null) {
            throw new NullPointerException("Blend mix group  is null");
        }
        // Only a top-level group is accepted; a group that has a parent of its own is rejected.
        if (group.getGroup() != null) {
            throw new IllegalArgumentException("Blend mix group can`t be child group.");
        }
        setTotalLength(0);
        setEndTime(0);
        setStartTime(0);
        setMixMode(mixMode);
        setMediaIndex(0);
        setPath((String) null);
        (mainPicture = new ImageObject()).setPath("Main_Picture");
        mixGroup = group;
        // The group's timeline is reset to zero, and any SEO children are made non-independent so
        // they follow this blend.
        group.setTimeline(0, 0);
        for (int i = 0; i < group.getChildCount(); i++) {
            VisualM child = group.getChild(i);
            if (child instanceof SEO) {
                ((SEO) child).setIndependent(false);
            }
        }
        M picture = mainPicture;
        // The native blend is pointed at the main picture in position 1 and the group in position
        // 2 of array 2.
        native_setArrayData(2, 1, picture == null ? 0L : picture.m_lNativeHandle);
        M groupM = mixGroup;
        native_setArrayData(2, 2, groupM != null ? groupM.m_lNativeHandle : 0L);
    }

    /**
     * @param obj other
     */
    public BlendVisualM(BlendVisualM obj) {
        super(obj);
        // The picture and group references are shared with the source, not copied.
        mainPicture = obj.mainPicture;
        mixGroup = obj.mixGroup;
    }

    public BlendVisualM(String path, int totalLength, int end, int start) {
        this(path, totalLength, end, start, 2, null);
    }

    public BlendVisualM(String path, int totalLength, int end, int start, int mixType) {
        this(path, totalLength, end, start, mixType, null);
    }

    /**
     * 作为主场景的VisualM
     *
     * @param path        路径
     * @param totalLength 该VisualM时长
     * @param end         end value
     * @param start       start value
     * @param mixType     混合类型
     * @param imgPath     图片路径
     */
    public BlendVisualM(String path, int totalLength, int end, int start, int mixType, String imgPath) {
        setTotalLength(totalLength);
        setEndTime(end);
        setStartTime(start);
        setMixMode(mixType);
        setMediaIndex(0);
        setPath(path);
        if (path == null)
            (mainPicture = new ImageObject()).setPath("Main_Picture");
        // Modes 4 and 5 need an image path or a path, and store whichever is used as string entry
        // 1. When the path is used, the media index becomes 1. Other modes only check that at
        // least one is non-null.
        if (mixType != 4 && mixType != 5) {
            if (path == null && imgPath == null) {
                throw new IllegalArgumentException("Mix media path invalid.");
            }
        } else if (imgPath != null) {
            addStringEntry(1, 0L, imgPath);
        } else {
            if (path == null) {
                throw new IllegalArgumentException("Mix media path invalid.");
            }
            addStringEntry(1, 0L, path);
            setMediaIndex(1);
        }
    }

    private void setMixMode(int mixMode) {
        // The upper 32 bits (the media index) are kept and the mode goes into the lower 32. For
        // example, 0x1_00000004 with mode 5 becomes 0x1_00000005.
        setArrayItem(3, (getArrayItem(3) & 0xFFFFFFFF00000000L) | (long) mixMode);
    }

    /**
     * Gets mix mode.
     *
     * @return the mix mode
     */
    public int getMixMode() {
        return (int) getArrayItem(3);
    }

    @Override
    public M clone() {
        return new BlendVisualM(this);
    }

    /**
     * 在此类中不生效。
     *
     * @param params 参数
     * @return the visual m
     */
    @Override
    @Deprecated
    public VisualM setBlendParams(BlendParameters params) {
        return this;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        if (in.readByte() == 1) {
            mainPicture = in
                    .readParcelable(ImageObject.class.getClassLoader());
        }
        if (in.readByte() == 1) {
            mixGroup = in.readParcelable(MGroup.class.getClassLoader());
        }
    }

    @Override
    public boolean setClipRange(int start, int end) {
        // Mode 65536 does not allow a clip range.
        if (getMixMode() == 65536)
            throw new IllegalArgumentException("Not supported!");
        return super.setClipRange(start, end);
    }

    @Override
    public boolean setTimeline(int start, int end) {
        // Throws only when both ends are positive and the end comes before the start, for example
        // start 500 and end 200. Zero or negative ends pass through.
        if (end > 0 && start > 0 && end - start < 0) {
            throw new IllegalArgumentException("Timeline range invalid!");
        }
        return super.setTimeline(start, end);
    }

    /**
     * 设置主场景特效帧。
     *
     * @param index  该场景帧的位置
     * @param params the params
     * @return false if there is no main picture
     */
    public boolean setMainPictureFrame(int index, EffectParams params) {
        if (mainPicture != null) {
            // Splitting is turned off on the main picture before its filter layer is replaced.
            mainPicture.setSplitEnabled(false);
            mainPicture.setFilterLayer(index, params);
            return true;
        }
        return false;

    }

    @Override
    public int getMediaType() {
        return 6;
    }

    @Override
    public void setTotalLength(int time) {
        super.setTotalLength(time);
    }

    /**
     * Sets or clears flag 16.
     */
    public void setInverted(boolean isInverted) {
        if (isInverted) {
            addFlags(16L);
        } else
            removeFlags(16L);
    }

    /**
     * 仅在混合类型为4时生效。
     *
     * @param mediaIndex the value, can be 0 or 1
     */
    public void setMediaIndex(int mediaIndex) {
        // The lower 32 bits (the mode) are kept and the index goes into the upper 32.
        if (getMixMode() == 4)
            setArrayItem(3, (getArrayItem(3) & 0xFFFFFFFFL) | ((long) mediaIndex) << 32);
    }

    /**
     * 仅在混合类型为8或9时生效。
     *
     * @param colorKey argb
     */
    public void setColorKey(int colorKey) {
        if (getMixMode() == 8 || getMixMode() == 9) {
            // The colour is passed as the frame value and also stored under "colorKey" in filter
            // layer 0.
            EffectParams lut = new EffectParams(colorKey).put("colorKey", colorKey);
            setFilterLayer(0, lut);
        }
    }

    @Override
    public void release() {
        mainPicture = null;
        mixGroup = null;
        // The native links are cleared before the base release, so the native side no longer
        // refers to the dropped objects.
        native_setArrayData(2, 1, 0L);
        native_setArrayData(2, 2, 0L);
        super.release();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        if (mainPicture != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(mainPicture, flags);
        } else
            out.writeByte((byte) 0);
        if (mixGroup != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(mixGroup, flags);
        } else
            out.writeByte((byte) 0);
    }
}
