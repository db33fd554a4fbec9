// A category of a resource list: id, name, type, icons (chosen and not), colour and app key.
package net.pelvovik.model;

/**
 * Ten string fields, written and read through the Parcel in one fixed order. No setter checks or
 * converts its value.
 */
public class ISortApi implements android.os.Parcelable {
    private java.lang.String mAppkey;
    private java.lang.String mBgColor;
    private java.lang.String mIcon;
    private java.lang.String mIconChecked;
    private java.lang.String mIconUnchecked;
    private java.lang.String mId;
    private java.lang.String mName;
    /**
     * English name, set separately from mName and carried through the Parcel.
     */
    private java.lang.String mNameEn;
    private java.lang.String mType;
    private java.lang.String mUpdatetime;
    /**
     * This form leaves every icon, the colour and the type null.
     */
    public ISortApi(java.lang.String id, java.lang.String name) {
        setId(id);
        setName(name);
    }
    public ISortApi() {
    }
    /** A category shown by icons (drawable ids as text): {@code iconChecked} when chosen (_p), {@code iconUnchecked} otherwise (_n). */
    public ISortApi(java.lang.String id, java.lang.String iconChecked, java.lang.String iconUnchecked) {
        setId(id);
        setIconChecked(iconChecked);
        setIconUnchecked(iconUnchecked);
        // The shown icon starts as the unchecked one, so a new category appears unselected;
        // nothing here switches it to iconChecked.
        setIcon(iconUnchecked);
    }
    public java.lang.String getBgColor() {
        return mBgColor;
    }
    public java.lang.String getIconChecked() {
        return mIconChecked;
    }
    public java.lang.String getIconUnchecked() {
        return mIconUnchecked;
    }
    public java.lang.String getId() {
        return mId;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getType() {
        return mType;
    }
    public void setAppkey(java.lang.String appkey) {
        this.mAppkey = appkey;
    }
    public void setBgColor(java.lang.String bgColor) {
        this.mBgColor = bgColor;
    }
    public void setIcon(java.lang.String icon) {
        this.mIcon = icon;
    }
    public void setIconChecked(java.lang.String iconChecked) {
        this.mIconChecked = iconChecked;
    }
    public void setIconUnchecked(java.lang.String iconUnchecked) {
        this.mIconUnchecked = iconUnchecked;
    }
    public void setId(java.lang.String id) {
        this.mId = id;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    public void setNameEn(java.lang.String nameEn) {
        this.mNameEn = nameEn;
    }
    public void setType(java.lang.String type) {
        this.mType = type;
    }
    public void setUpdatetime(java.lang.String updatetime) {
        this.mUpdatetime = updatetime;
    }
    /**
     * Reads the ten strings in writeToParcel's order. Because all of them are strings, a swapped
     * order would not fail but would silently mix fields, for example reading the name into the
     * id.
     */
    public ISortApi(android.os.Parcel in) {
        mAppkey = in.readString();
        mBgColor = in.readString();
        mIcon = in.readString();
        mIconChecked = in.readString();
        mIconUnchecked = in.readString();
        mId = in.readString();
        mName = in.readString();
        mNameEn = in.readString();
        mType = in.readString();
        mUpdatetime = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mAppkey);
        dest.writeString(mBgColor);
        dest.writeString(mIcon);
        dest.writeString(mIconChecked);
        dest.writeString(mIconUnchecked);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mNameEn);
        dest.writeString(mType);
        dest.writeString(mUpdatetime);
    }
    public static final android.os.Parcelable.Creator<ISortApi> CREATOR = new android.os.Parcelable.Creator<ISortApi>() {
        @Override
        public ISortApi createFromParcel(android.os.Parcel in) {
            return new ISortApi(in);
        }
        @Override
        public ISortApi[] newArray(int size) {
            return new ISortApi[size];
        }
    };
}
