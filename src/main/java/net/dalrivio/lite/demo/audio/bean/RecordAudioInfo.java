/*
 * Holds one recorded audio entry, made of its path, duration, name and creation time, and lets it
 * travel between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the four fields in the same order. CREATOR is what Android uses to rebuild instances,
 * including the entries inside RecordList.
 */
package net.dalrivio.lite.demo.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import c7.StringDecoder;

/**
 * 自制录音条目
 */
@Keep
public class RecordAudioInfo implements Parcelable {
    /**
     * 地址
     */
    private String path;
    /**
     * 时长
     */
    private int duration;
    /**
     * 名称
     */
    private String name;
    /**
     * 创建时间
     */
    private long createTime;

    public RecordAudioInfo(String path, int duration, String name, long createTime) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.createTime = createTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (string, int, string, long);
     * reordering either side without the other shifts every later field.
     */
    public RecordAudioInfo(Parcel source) {
        path = source.readString();
        duration = source.readInt();
        name = source.readString();
        createTime = source.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取创建时间
     *
     * @return 创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取时长
     *
     * @return 时长
     */
    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Joins each field after a label from StringDecoder, quoting path and name and closing
        // with a brace.
        return StringDecoder.decode("", "") + path + "'"
                + StringDecoder.decode("", "") + duration
                + StringDecoder.decode("", "") + name + "'"
                + StringDecoder.decode("", "") + createTime + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeString(name);
        dest.writeLong(createTime);
    }

    /**
     * Android uses this to rebuild single entries and typed lists from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<RecordAudioInfo> CREATOR = new Creator<RecordAudioInfo>() {
        @Override
        public RecordAudioInfo createFromParcel(Parcel in) {
            return new RecordAudioInfo(in);
        }

        @Override
        public RecordAudioInfo[] newArray(int size) {
            return new RecordAudioInfo[size];
        }
    };

}
