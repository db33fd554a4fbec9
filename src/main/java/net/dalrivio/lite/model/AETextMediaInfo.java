/*
 * Pairs an AE text layer with the font path it is drawn in, and lets the pair travel in a Parcel.
 * The layer goes in as a nested Parcelable ahead of the font path, and the parcel constructor
 * reads them back in that order.
 */
package net.dalrivio.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.dalrivio.publik.model.particle.AETextLayerInfo;

/**
 * One text layer of an AE template with the font it is drawn in.
 */
public class AETextMediaInfo implements Parcelable {

    public AETextLayerInfo layerInfo;
    public String fontPath;

    public AETextMediaInfo(AETextLayerInfo layerInfo, String fontPath) {
        this.layerInfo = layerInfo;
        this.fontPath = fontPath;
    }

    protected AETextMediaInfo(Parcel in) {
        // The class loader of AETextLayerInfo lets the nested parcelable's class be found when
        // reading.
        layerInfo = in.readParcelable(AETextLayerInfo.class.getClassLoader());
        fontPath = in.readString();
    }

    public AETextLayerInfo getLayerInfo() {
        return layerInfo;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before the font path, matching the read order in the parcel constructor.
        dest.writeParcelable(layerInfo, flags);
        dest.writeString(fontPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<AETextMediaInfo> CREATOR = new Creator<AETextMediaInfo>() {
        @Override
        public AETextMediaInfo createFromParcel(Parcel in) {
            return new AETextMediaInfo(in);
        }

        @Override
        public AETextMediaInfo[] newArray(int size) {
            return new AETextMediaInfo[size];
        }
    };
}
