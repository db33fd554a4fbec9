// The cloud-music authorisation an SDK user hands in through UIConfiguration (carried as it is; callers read no field of it).
package net.pelvovik.model;

/**
 * The only constructor takes a Parcel, so an instance comes from unparcelling; both parcel methods
 * are empty, so a round trip passes the object along with no content.
 */
public class CloudAuthorizationInfo implements android.os.Parcelable {
    public CloudAuthorizationInfo(android.os.Parcel in) {
        // no field is read by the app: nothing was written
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // no field is read by the app: nothing to write
    }
    /**
     * Any field that is added must be written in writeToParcel and read back in the same order in
     * the Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<CloudAuthorizationInfo> CREATOR = new android.os.Parcelable.Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(android.os.Parcel in) {
            return new CloudAuthorizationInfo(in);
        }
        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };
}
