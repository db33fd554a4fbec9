/*
 * Pairs a file name with a repeat flag and builds the media file path from a separate root
 * directory. CREATOR and the Parcel constructor both go through readFromParcel. That method must
 * read fields in the order writeToParcel writes them: the name string first, then the repeat flag
 * as a single byte. Any change to one side needs the same change on the other.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.pelvovik.utils.PathUtils;

public class MaskConfig implements Parcelable {
    private           String rootPath;
    private           String name;
    private           boolean repeat;
    public final static Creator<MaskConfig> CREATOR = new Creator<MaskConfig>() {
        @Override
        public MaskConfig createFromParcel(Parcel source) {
            return new MaskConfig(source);
        }

        @Override
        public MaskConfig[] newArray(int size) {
            return new MaskConfig[size];
        }
    };

    public MaskConfig() {
    }

    public MaskConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Joins rootPath and name through PathUtils.getFilePath. Both come from the setters, and name
     * can also come from the parcel.
     */
    public String getMediaPath() {
        return PathUtils.getFilePath(rootPath, name);
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 byte written below.
        this.repeat = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
    }
}
