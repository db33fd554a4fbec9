/*
 * Describes a chosen piece of music as a Parcelable: file path, title, start and end in
 * milliseconds, and volume. Both constructors assign through the setters. The Parcel form reads
 * the three ints and then the two strings in the order writeToParcel writes them. equals compares
 * path, start, end and title but not volume, so two pieces that differ only in volume count as
 * equal.
 */
package net.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import StringResolver.StringDecoder;

public class AudioMusicInfo implements Parcelable {
    public String path;
    public String title;
    public int startMs;
    public int endMs;

    public int volume;


    /**
     * The order start, end, volume, path, title must match writeToParcel exactly.
     */
    public AudioMusicInfo(Parcel in) {
        setStartMs(in.readInt());
        setEndMs(in.readInt());
        setVolume(in.readInt());
        setPath(in.readString());
        setTitle(in.readString());
    }

    public AudioMusicInfo(String path, String title, int startMs, int endMs, int volume) {
        setPath(path);
        setTitle(title);
        setStartMs(startMs);
        setEndMs(endMs);
        setVolume(volume);
    }


    public void setStartMs(int startMs) {
        this.startMs = startMs;

    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public static final Creator<AudioMusicInfo> CREATOR = new Creator<AudioMusicInfo>() {
        @Override
        public AudioMusicInfo createFromParcel(Parcel in) {
            return new AudioMusicInfo(in);
        }

        @Override
        public AudioMusicInfo[] newArray(int size) {
            return new AudioMusicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof AudioMusicInfo) {
            AudioMusicInfo b = (AudioMusicInfo) obj;
            // TextUtils.equals treats two null paths as equal, so two pieces without a path can
            // still match.
            if (!TextUtils.equals(b.getPath(), path)) {
                return false;
            }
            // Volume is never compared, so equality ignores loudness.
            if (b.getStartMs() != getStartMs()) {
                return false;
            }
            if (b.getEndMs() != getEndMs()) {
                return false;
            }
            if (!TextUtils.equals(b.getTitle(), getTitle())) {
                return false;
            }
            return true;
        }
        return false;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEndMs() {
        return endMs;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + path + '\'' +
                StringDecoder.decode("", "") + title + '\'' +
                StringDecoder.decode("", "") + startMs +
                StringDecoder.decode("", "") + endMs +
                StringDecoder.decode("", "") + volume +
                '}';
    }

    /** Length of the chosen piece (ms). */
    public int getDuration() {
        // For example, startMs 1500 and endMs 4000 give 2500; the result is negative if endMs is
        // below startMs.
        return endMs - startMs;
    }

    public int getStartMs() {
        return startMs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        dest.writeInt(startMs);
        dest.writeInt(endMs);
        dest.writeInt(volume);
        dest.writeString(path);
        dest.writeString(title);
    }
}
