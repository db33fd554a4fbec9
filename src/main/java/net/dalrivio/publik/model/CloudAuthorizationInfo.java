/*
 * Holds five strings and moves them through Android Parcels. writeToParcel writes them in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The fields are public, and the getters only return them.
 */
package net.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Licence details shown with cloud music: the artist, the home page and the licence page.
 */
public class CloudAuthorizationInfo implements Parcelable {
    public String artist;
    public String homeTitle;
    public String homeUrl;
    public String authorizationTitle;
    public String authorizationUrl;

    public CloudAuthorizationInfo(String artist, String homeTitle, String homeUrl,
                                  String authorizationTitle, String authorizationUrl) {
        this.artist = artist;
        this.homeTitle = homeTitle;
        this.homeUrl = homeUrl;
        this.authorizationTitle = authorizationTitle;
        this.authorizationUrl = authorizationUrl;
    }

    /**
     * Reads must match writeToParcel field for field; reordering either side alone swaps the
     * values, for example the artist ends up in homeTitle.
     */
    protected CloudAuthorizationInfo(Parcel in) {
        artist = in.readString();
        homeTitle = in.readString();
        homeUrl = in.readString();
        authorizationTitle = in.readString();
        authorizationUrl = in.readString();
    }

    public String getArtist() {
        return artist;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getAuthorizationTitle() {
        return authorizationTitle;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artist);
        dest.writeString(homeTitle);
        dest.writeString(homeUrl);
        dest.writeString(authorizationTitle);
        dest.writeString(authorizationUrl);
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<CloudAuthorizationInfo> CREATOR = new Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(Parcel in) {
            return new CloudAuthorizationInfo(in);
        }

        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };
}
