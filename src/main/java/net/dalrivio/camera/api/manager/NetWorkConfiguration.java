/*
 * Carries the three material URLs in a fragment's argument Bundle. The Parcel constructor reads
 * the strings in the same order that writeToParcel writes them: type URL, data URL, then sound
 * URL.
 */
package net.dalrivio.camera.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the recorder's downloadable materials come from: the category (type) URL, the material
 * data URL and the sound URL. An empty sound URL hides the music entry.
 */
public class NetWorkConfiguration implements Parcelable {
    public String mTypeUrl;
    public String mAppDataUrl;
    public String mSoundUrl;

    /**
     * Leaves all three URLs null; TemplateFragment uses such an empty instance when its arguments
     * hold no configuration.
     */
    public NetWorkConfiguration() {
    }

    public NetWorkConfiguration(String typeUrl, String appDataUrl, String soundUrl) {
        mTypeUrl = typeUrl;
        mAppDataUrl = appDataUrl;
        mSoundUrl = soundUrl;
    }

    /**
     * The read order must match writeToParcel field for field, or each URL would land in the wrong
     * field.
     */
    protected NetWorkConfiguration(Parcel in) {
        mTypeUrl = in.readString();
        mAppDataUrl = in.readString();
        mSoundUrl = in.readString();
    }

    public static final Creator<NetWorkConfiguration> CREATOR = new Creator<NetWorkConfiguration>() {
        @Override
        public NetWorkConfiguration createFromParcel(Parcel in) {
            return new NetWorkConfiguration(in);
        }

        @Override
        public NetWorkConfiguration[] newArray(int size) {
            return new NetWorkConfiguration[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTypeUrl);
        dest.writeString(mAppDataUrl);
        dest.writeString(mSoundUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
