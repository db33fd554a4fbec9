// How a resource list page shows: its type, addresses, category, columns, colours and whether names and a "none" entry show.
package net.pelvovik.model;

public class CategoryConfig implements android.os.Parcelable {
    public int backgroundColor;
    public int currentIndex;
    public java.lang.String dataUrl;
    public boolean hideName;
    public boolean isHorizontal;
    public boolean isNone;
    public net.pelvovik.model.ISortApi sortApi;
    public int spanCount;
    public java.lang.String type;
    public java.lang.String typeUrl;
    public CategoryConfig() {
    }
    /**
     * Clones by a parcel round trip: it writes every field, rewinds to position 0 so the
     * constructor reads from the first field instead of the end, and recycles the parcel in
     * finally even when reading throws.
     */
    public net.pelvovik.model.CategoryConfig copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new CategoryConfig(p);
        } finally {
            p.recycle();
        }
    }
    /** Whether the entry named {@code p0} is left out of the list: the config names none to leave out. */
    public boolean hideName(java.lang.Object p0) {
        return false;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean is one byte
     * where any non-zero value means true; a new field must be added at the same place in both
     * methods.
     */
    public CategoryConfig(android.os.Parcel in) {
        backgroundColor = in.readInt();
        currentIndex = in.readInt();
        dataUrl = in.readString();
        hideName = in.readByte() != 0;
        isHorizontal = in.readByte() != 0;
        isNone = in.readByte() != 0;
        sortApi = (net.pelvovik.model.ISortApi) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        spanCount = in.readInt();
        type = in.readString();
        typeUrl = in.readString();
    }
    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(backgroundColor);
        dest.writeInt(currentIndex);
        dest.writeString(dataUrl);
        dest.writeByte((byte) (hideName ? 1 : 0));
        dest.writeByte((byte) (isHorizontal ? 1 : 0));
        dest.writeByte((byte) (isNone ? 1 : 0));
        // sortApi is an interface value, so it goes through ParcelSafe rather than a typed write,
        // and the constructor reads it back with this class's loader.
        net.pelvovik.model.ParcelSafe.write(dest, sortApi);
        dest.writeInt(spanCount);
        dest.writeString(type);
        dest.writeString(typeUrl);
    }
    /**
     * The framework looks up this static CREATOR to rebuild instances from a parcel; newArray only
     * allocates an empty array.
     */
    public static final android.os.Parcelable.Creator<CategoryConfig> CREATOR = new android.os.Parcelable.Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(android.os.Parcel in) {
            return new CategoryConfig(in);
        }
        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };
}
