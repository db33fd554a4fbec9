/*
 * Carries one preprocessing request as a filter name plus a source and a target file, and can be
 * passed as a Parcelable. The constants are filter names decoded when the class loads. Of those,
 * only SEGMENT is checked here, through isSegment. writeToParcel writes the three strings in a
 * fixed order, and the Parcel constructor must read them back in that same order.
 */
package net.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import codec.StringDecoder;

@Keep
public class PreProcessInfo implements Parcelable {
    /**
     * Decoded once when the class is initialized; isSegment compares filterEx against this value.
     */
    public static final String SEGMENT=StringDecoder.decode("", "");
    public static final String COMIC=StringDecoder.decode("", "");
    public static final String Sketch=StringDecoder.decode("", "");
    public static final String Cartoon=StringDecoder.decode("", "");
    public static final String FACE=StringDecoder.decode("", "");
    public static final String COLOR_PENCIL=StringDecoder.decode("", "");
    public static final String WARM=StringDecoder.decode("", "");
    public static final String WAVE=StringDecoder.decode("", "");
    public static final String LAVENDER=StringDecoder.decode("", "");
    public static final String MONONOKE=StringDecoder.decode("", "");
    public static final String SCREAM=StringDecoder.decode("", "");
    public static final String GOTHIC=StringDecoder.decode("", "");
    private String filterEx;
    private String fileFrom;
    private String fileTo;

    public PreProcessInfo(String filterEx, String fileFrom, String fileTo) {
        this.filterEx = filterEx;
        this.fileFrom = fileFrom;
        this.fileTo = fileTo;
    }


    /**
     * Reads filterEx, fileFrom and fileTo in the same order that writeToParcel writes them;
     * changing one order without the other mixes up the fields.
     */
    public PreProcessInfo(Parcel in) {
        this.filterEx = in.readString();
        this.fileFrom = in.readString();
        this.fileTo = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<PreProcessInfo> CREATOR = new Creator<PreProcessInfo>() {
        @Override
        public PreProcessInfo createFromParcel(Parcel in) {
            return new PreProcessInfo(in);
        }

        @Override
        public PreProcessInfo[] newArray(int size) {
            return new PreProcessInfo[size];
        }
    };

    public String getFileFrom() {
        return fileFrom;
    }

    public String getFileTo() {
        return fileTo;
    }

    public String getFilterEx() {
        return filterEx;
    }

    /**
     * Calling equals on the constant means a null filterEx just returns false.
     */
    public boolean isSegment() {
        return SEGMENT.equals(filterEx);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + filterEx + '\'' +
                StringDecoder.decode("", "") + fileFrom + '\'' +
                StringDecoder.decode("", "") + fileTo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object only holds strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the order the Parcel constructor reads in.
        dest.writeString(filterEx);
        dest.writeString(fileFrom);
        dest.writeString(fileTo);
    }
}
