// The tag of an effect on the timeline: its id, resource (address, name, kind, category, folder), time and layer.
package net.pelvovik.model;

/**
 * Every field goes through writeToParcel and the Parcel constructor in one fixed order, and copy
 * relies on that order to clone a tag. The id and the address are held as Object and pass through
 * ParcelSafe rather than a typed Parcel call.
 */
public class EffectsTag implements android.os.Parcelable {
    private java.lang.String mCategory;
    private int mDataId;
    private int mDuration;
    private java.lang.String mEffectType;
    /**
     * Holds whatever setId was given. The four-argument constructor stores a boxed Integer here,
     * and getNId reads only Number values.
     */
    private java.lang.Object mId;
    private int mIndex;
    private int mLevel;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private int mPipId;
    private java.lang.String mResourceId;
    private int mThemeId;
    /**
     * Declared as Object, although the constructor passes a String; setUrl accepts any object.
     */
    private java.lang.Object mUrl;
    /** An effect from address {@code url}, named {@code name}, of kind {@code effectType}, with id {@code id}. */
    public EffectsTag(java.lang.String url, java.lang.String name, java.lang.String effectType, int id) {
        mUrl = url;
        mName = name;
        mEffectType = effectType;
        mId = id;
    }
    public EffectsTag() {
    }
    /**
     * Clones the tag by writing it to a pooled Parcel, rewinding to position 0 and building a new
     * tag from that Parcel. Without the rewind the read would start past the written data. The
     * finally block returns the Parcel to the pool even when the read throws.
     */
    public net.pelvovik.model.EffectsTag copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new EffectsTag(p);
        } finally {
            p.recycle();
        }
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getDuration() {
        return mDuration;
    }
    public java.lang.String getEffectType() {
        return mEffectType;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    /** The effect's id on the timeline. */
    public int getNId() {
        // Example: setId(Long.valueOf(7)) gives 7, while setId("7") or a null id gives 0, since
        // only Number ids are converted.
        return mId instanceof java.lang.Number ? ((java.lang.Number) mId).intValue() : 0;
    }
    public java.lang.String getName() {
        return mName;
    }
    public int getPipId() {
        return mPipId;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public void setCategory(java.lang.String category) {
        this.mCategory = category;
    }
    public void setDataId(int dataId) {
        this.mDataId = dataId;
    }
    public void setDuration(int duration) {
        this.mDuration = duration;
    }
    public void setEffectType(java.lang.String effectType) {
        this.mEffectType = effectType;
    }
    public void setId(java.lang.Object id) {
        this.mId = id;
    }
    public void setIndex(int index) {
        this.mIndex = index;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    public void setPipId(int pipId) {
        this.mPipId = pipId;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    public void setThemeId(int themeId) {
        this.mThemeId = themeId;
    }
    public void setUrl(java.lang.Object url) {
        this.mUrl = url;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method but not the other shifts every later read.
     */
    public EffectsTag(android.os.Parcel in) {
        mCategory = in.readString();
        mDataId = in.readInt();
        mDuration = in.readInt();
        mEffectType = in.readString();
        // This ParcelSafe.read must stay at the same position as the ParcelSafe.write of mId in
        // writeToParcel.
        mId = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mIndex = in.readInt();
        mLevel = in.readInt();
        mLocalPath = in.readString();
        mName = in.readString();
        mPipId = in.readInt();
        mResourceId = in.readString();
        mThemeId = in.readInt();
        mUrl = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeInt(mDataId);
        dest.writeInt(mDuration);
        dest.writeString(mEffectType);
        net.pelvovik.model.ParcelSafe.write(dest, mId);
        dest.writeInt(mIndex);
        dest.writeInt(mLevel);
        dest.writeString(mLocalPath);
        dest.writeString(mName);
        dest.writeInt(mPipId);
        dest.writeString(mResourceId);
        dest.writeInt(mThemeId);
        net.pelvovik.model.ParcelSafe.write(dest, mUrl);
    }
    /**
     * Lets Android rebuild tags from a Parcel, for example from Intent extras or a Bundle, through
     * the Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<EffectsTag> CREATOR = new android.os.Parcelable.Creator<EffectsTag>() {
        @Override
        public EffectsTag createFromParcel(android.os.Parcel in) {
            return new EffectsTag(in);
        }
        @Override
        public EffectsTag[] newArray(int size) {
            return new EffectsTag[size];
        }
    };
}
