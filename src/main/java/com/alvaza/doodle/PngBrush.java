/*
 * Defines a brush drawn from an image file, optionally split into cells or described by a parasite
 * string, with an optional distance mask and fade. It builds the editor's brush object from these
 * under a caller-given directory. Its parcel format carries a version tag, so older data without
 * the mask fields still reads.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

@SuppressWarnings("unused")
public class PngBrush extends BrushDefinition {

    boolean auto = false;
    int midPoint = 0;
    float brightness = 0f;
    float contrast = 0f;
    boolean colorAsMask = false;
    boolean revert = false;

    String distMask;
    float fade = 1.0f;
    String filename;

    String parasite;
    int cells;
    int cellWidth;
    int cellHeight;
    int mode;

    public PngBrush() {
        super();
    }


    @Override
    public DoodleObject.BrushBase createBrush( String prefixPath) {
        DoodleObject.PngBrush brush = new DoodleObject.PngBrush(prefixPath + File.separator + filename);
        // A non-empty parasite takes priority; cells apply only when both cell sides are positive,
        // otherwise the brush gets neither.
        if (!TextUtils.isEmpty(parasite)) {
            brush.setParasite(parasite);
        } else if (cellWidth > 0 && cellHeight > 0) {
            brush.setCells(cells, cellWidth, cellHeight, mode);
        }
        if (!TextUtils.isEmpty(distMask)) {
            // The mask file is resolved under the same directory as the brush image.
            brush.setDistMask(prefixPath + File.separator + distMask, fade);
        }
        brush.setAdjustments(auto, midPoint, brightness, contrast)
                .setRevertMask(revert)
                .setColorAsMask(colorAsMask);
        config(brush);
        // Set after config, at 2.5 times the inherited scale: scale 2 gives 5.
        brush.setScale(scale * 2.5f);
        return brush;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields, writes the tag and version ahead of fade and distMask, then the
        // fields that untagged data also has.
        super.writeToParcel(dest, flags);
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeFloat(fade);
        dest.writeString(distMask);
        dest.writeString(filename);
        dest.writeInt(cells);
        dest.writeInt(cellWidth);
        dest.writeInt(cellHeight);
        dest.writeInt(mode);
        dest.writeString(parasite);
    }

    private static final String VER_TAG = "220817PngBrush";
    private static final int VER = 1;


    public PngBrush(Parcel in) {
        super(in);

        // 没有版本标记的旧数据，回退到原读取位置
        final int pos = in.dataPosition();
        // Reads one string as a possible tag; if it is not the tag, the data has no version fields
        // and the read is rewound so this same string becomes filename.
        String tag = in.readString();
        if (VER_TAG.equals(tag)) {
            int ver = in.readInt();
            // Versions 1 and above carry fade and distMask; otherwise both keep their defaults,
            // fade 1 and no mask.
            if (ver >= 1) {
                fade = in.readFloat();
                distMask = in.readString();
            }
        } else {
            in.setDataPosition(pos);
        }

        // From here the layout is the same for tagged and untagged data.
        filename = in.readString();
        cells = in.readInt();
        cellWidth = in.readInt();
        cellHeight = in.readInt();
        mode = in.readInt();
        parasite = in.readString();
    }

    public static final Parcelable.Creator<PngBrush> CREATOR = new Parcelable.Creator<PngBrush>() {
        @Override
        public PngBrush createFromParcel(Parcel in) {
            return new PngBrush(in);
        }

        @Override
        public PngBrush[] newArray(int size) {
            return new PngBrush[size];
        }
    };

}
