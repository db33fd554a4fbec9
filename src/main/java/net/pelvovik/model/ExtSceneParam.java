// The background of a clip (canvas): colour, picture and blur.
package net.pelvovik.model;

/**
 * Parcelable, so a clip's canvas settings survive a Parcel; the four fields are written and read
 * in one fixed order.
 */
public class ExtSceneParam implements android.os.Parcelable {
    private float mBgBlur;
    private java.lang.String mBgPath;
    private int mColor;
    /**
     * Each new instance takes its id from Utils.getId(). The Parcel constructor then overwrites it
     * with the stored id, so a restored object keeps the id it was saved with.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    public ExtSceneParam() {
    }
    public float getBgBlur() {
        return mBgBlur;
    }
    public java.lang.String getBgPath() {
        return mBgPath;
    }
    public int getColor() {
        return mColor;
    }
    public int getId() {
        return mId;
    }
    public void setBgBlur(float bgBlur) {
        this.mBgBlur = bgBlur;
    }
    /**
     * The int is widened to float, so setBgBlur(5) stores 5.0f.
     */
    public void setBgBlur(int bgBlur) {
        this.mBgBlur = bgBlur;
    }
    public void setBgPath(java.lang.String bgPath) {
        this.mBgPath = bgPath;
    }
    public void setColor(int color) {
        this.mColor = color;
    }
    public void setId(int id) {
        this.mId = id;
    }
    /**
     * Reads in writeToParcel's order: blur, path, colour, then id. Swapping two reads of the same
     * type would not fail; it would silently swap their values.
     */
    public ExtSceneParam(android.os.Parcel in) {
        mBgBlur = in.readFloat();
        mBgPath = in.readString();
        mColor = in.readInt();
        mId = in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeFloat(mBgBlur);
        dest.writeString(mBgPath);
        dest.writeInt(mColor);
        dest.writeInt(mId);
    }
    public static final android.os.Parcelable.Creator<ExtSceneParam> CREATOR = new android.os.Parcelable.Creator<ExtSceneParam>() {
        @Override
        public ExtSceneParam createFromParcel(android.os.Parcel in) {
            return new ExtSceneParam(in);
        }
        @Override
        public ExtSceneParam[] newArray(int size) {
            return new ExtSceneParam[size];
        }
    };
}
