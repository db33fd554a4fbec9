/*
 * Holds the settings the core needs at startup (app key, app secret, license key, root path and a
 * software-decoding flag) and carries them between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any added or
 * reordered field must change in both places.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

/**
 * 初始化内核需要的参数：授权key，秘钥，项目跟目录，H/W解码等
 */
@Keep
public class CoreConfig implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * given size filled with nulls.
     */
    public static final Creator<CoreConfig> CREATOR = new Creator<CoreConfig>() {
        @Override
        public CoreConfig createFromParcel(Parcel in) {
            return new CoreConfig(in);
        }

        @Override
        public CoreConfig[] newArray(int size) {
            return new CoreConfig[size];
        }
    };
    private String appKey;
    private String appSecret;
    private String licenseKey;
    private String rootPath;
    private boolean forceSWDecoder;//强制软解

    /**
     * Note that rootPath comes first here, unlike the field and parcel order; every value is
     * stored as given, with no null checks.
     */
    public CoreConfig(String rootPath, String appKey, String appSecret, String licenseKey, boolean forceSWDecoder) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.licenseKey = licenseKey;
        this.rootPath = rootPath;
        this.forceSWDecoder = forceSWDecoder;
    }

    public CoreConfig(Parcel in) {
        appKey = in.readString();
        appSecret = in.readString();
        licenseKey = in.readString();
        rootPath = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        forceSWDecoder = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and a byte, with no file
        // descriptors.
        return 0;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getRootPath() {
        return rootPath;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    @Override
    public String toString() {
        return "CoreConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", licenseKey='" + licenseKey + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", forceSWDecoder=" + forceSWDecoder +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(appSecret);
        dest.writeString(licenseKey);
        dest.writeString(rootPath);
        dest.writeByte((byte) (forceSWDecoder ? 1 : 0));
    }
}
