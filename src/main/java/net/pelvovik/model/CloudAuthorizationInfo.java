// GEN: written from its callers
package net.pelvovik.model;

public class CloudAuthorizationInfo implements android.os.Parcelable {
    public CloudAuthorizationInfo(android.os.Parcel in) {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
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
