/*
 * Describes an animation resource as a Parcelable: name and path, an optional mask, timing,
 * display settings and a list of IRect quads. Timing covers start time, repeat count and loop;
 * display settings cover scale, alpha and flip. writeToParcel always writes a marker string and
 * version 4, then the versioned fields, then name, path and rects. The Parcel constructor checks
 * the marker and reads the versioned fields in the same order; without a matching marker it
 * rewinds and reads only name, path and rects. copy rebuilds an instance from the four-argument
 * constructor and setters, so typeHash is recomputed from typeName while rects start empty and
 * enabled is false.
 */
package net.dalrivio.publik.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import StringResolver.StringDecoder;

import app.media5.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class AnimInfo implements Parcelable {
    public String name;
    public String resourcePath;
    public String maskPath;
    public String maskName;

    /**
     * transient keeps the list out of Java serialization; parceling still carries it through
     * writeTypedList and createTypedArrayList.
     */
    public transient List<IRect> rects = new ArrayList<>();
    public boolean enabled = false;

    public int typeHash;
    public int repeatCount = -1;
    public boolean loop;
    public int startTime = 0;
    public String typeName;
    public String extraInfo;
    public boolean flipped = false;
    public float scale = 1.0f;
    public float alpha = 0.0F;

    public static final String parcelMarker = StringDecoder.decode("", "");

    public AnimInfo(String name, String resourcePath) {
        this.name = name;
        this.resourcePath = resourcePath;
        // The field initializer already made a list; this assignment gives the same empty result.
        rects = new ArrayList<>();
    }

    public AnimInfo(String name, String resourcePath, int type, String typeName) {
        this.name = name;
        this.resourcePath = resourcePath;
        this.startTime = type;
        this.typeName = typeName;
        // The type argument is stored in startTime, and typeHash comes from Objects.hashCode,
        // which yields 0 when typeName is null.
        typeHash = java.util.Objects.hashCode(this.typeName);
    }

    public AnimInfo(Parcel in) {
        // The start position is saved so a parcel without the marker can be reread from its first
        // string.
        int r = in.dataPosition();
        String mark = in.readString();
        if (StringDecoder.decode("", "").equals(mark)) {
            int version = in.readInt();
            // Version blocks are read newest first, matching the write order. For example, a
            // version-3 parcel skips the mask block and reads loop and alpha, then enabled, then
            // the version-1 block.
            if (version >= 4) {
                maskPath = in.readString();
                maskName = in.readString();
            }

            if (version >= 3) {
                loop = in.readByte() != 0;
                alpha = in.readFloat();
            }
            if (version >= 2) {
                enabled = in.readByte() != 0;
            }

            if (version >= 1) {
                scale = in.readFloat();
                typeHash = in.readInt();
                repeatCount = in.readInt();
                startTime = in.readInt();
                typeName = in.readString();
                extraInfo = in.readString();
                flipped = in.readByte() != 0;
            }
        } else {
            // No marker means the parcel holds only name, path and rects, so the string just read
            // was really the name and must be read again.
            in.setDataPosition(r);
        }
        name = in.readString();
        resourcePath = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        rects = in.createTypedArrayList(IRect.CREATOR);
    }

    public void setName(String text) {
        name = text;
    }

    public static final Creator<AnimInfo> CREATOR = new Creator<AnimInfo>() {
        @Override
        public AnimInfo createFromParcel(Parcel in) {
            return new AnimInfo(in);
        }

        @Override
        public AnimInfo[] newArray(int size) {
            return new AnimInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getMaskName() {
        return maskName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlipped() {
        // setFlipped(true) alone is not enough: the result is also false unless
        // StoragePaths.fileExists accepts extraInfo.
        return flipped && StoragePaths.fileExists(extraInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AnimInfo copy() {
        // startTime goes into the constructor's type slot, which is where that constructor stores
        // it.
        AnimInfo info = new AnimInfo(name, resourcePath, startTime, typeName);
        info.setRepeatAndLoop(repeatCount, loop);
        info.setFlipped(flipped);
        info.setExtraInfo(extraInfo);
        info.setScale(scale);
        info.setAlpha(alpha);
        info.setMask(maskPath, maskName);
        return info;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMask(String path, String name) {
        maskPath = path;
        maskName = name;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public float getScale() {
        return scale;
    }

    public void setRepeatCount(int repeat) {
        repeatCount = repeat;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setRepeatAndLoop(int repeat, boolean l) {
        repeatCount = repeat;
        loop = l;
    }

    public void setStartTime(int time) {
        startTime = time;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") +
                name + '\'' +
                StringDecoder.decode("", "") +
                resourcePath + '\'' +
                StringDecoder.decode("", "") +
                maskPath + '\'' +
                StringDecoder.decode("", "") +
                maskName + '\'' +
                StringDecoder.decode("", "") +
                rects +
                StringDecoder.decode("", "") +
                enabled +
                StringDecoder.decode("", "") +
                typeHash +
                StringDecoder.decode("", "") +
                repeatCount +
                StringDecoder.decode("", "") +
                startTime +
                StringDecoder.decode("", "") +
                typeName + '\'' +
                StringDecoder.decode("", "") +
                extraInfo + '\'' +
                StringDecoder.decode("", "") +
                flipped +
                StringDecoder.decode("", "") +
                scale +
                StringDecoder.decode("", "") +
                alpha +
                StringDecoder.decode("", "") +
                loop +
                '}';
    }

    public int getTypeHash() {
        return typeHash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker and version must come first, and the field order must match the reader's
        // version blocks. A new field therefore needs a higher version with its block written and
        // read before the version-4 fields.
        dest.writeString(parcelMarker);
        int version = 4;
        dest.writeInt(version);
        dest.writeString(maskPath);
        dest.writeString(maskName);
        dest.writeByte((byte) (loop ? 1 : 0));
        dest.writeFloat(alpha);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeFloat(scale);
        dest.writeInt(typeHash);
        dest.writeInt(repeatCount);
        dest.writeInt(startTime);
        dest.writeString(typeName);
        dest.writeString(extraInfo);
        dest.writeByte((byte) (flipped ? 1 : 0));

        // Name, path and rects come last so that parcels with and without the marker end in the
        // same layout.
        dest.writeString(name);
        dest.writeString(resourcePath);
        dest.writeTypedList(rects);
    }

    @Deprecated
    public static class IRect implements Parcelable {
        public transient PointF topLeft;
        public transient PointF topRight;
        public transient PointF bottomRight;
        public transient PointF bottomLeft;
        public float width;

        /**
         * Read order matches writeToParcel: width first, then the corners clockwise from top left.
         */
        public IRect(Parcel in) {
            width = in.readFloat();
            // PointF's class loader is used to unparcel each corner point.
            topLeft = in.readParcelable(PointF.class.getClassLoader());
            topRight = in.readParcelable(PointF.class.getClassLoader());
            bottomRight = in.readParcelable(PointF.class.getClassLoader());
            bottomLeft = in.readParcelable(PointF.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") +
                    width +
                    StringDecoder.decode("", "") +
                    topLeft +
                    StringDecoder.decode("", "") +
                    topRight +
                    StringDecoder.decode("", "") +
                    bottomRight +
                    StringDecoder.decode("", "") +
                    bottomLeft +
                    '}';
        }

        public final static Creator<IRect> CREATOR = new Creator<IRect>() {
            @Override
            public IRect createFromParcel(Parcel source) {
                return new IRect(source);
            }

            @Override
            public IRect[] newArray(int size) {
                return new IRect[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeParcelable(topLeft, flags);
            dest.writeParcelable(topRight, flags);
            dest.writeParcelable(bottomRight, flags);
            dest.writeParcelable(bottomLeft, flags);
        }
    }

}
