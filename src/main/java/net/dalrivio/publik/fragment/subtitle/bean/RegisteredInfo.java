/*
 * Holds a label, a count and an enabled flag and carries them through an Android Parcel:
 * writeToParcel writes the three fields in order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must change together.
 */
package net.dalrivio.publik.fragment.subtitle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisteredInfo implements Parcelable {
    public RegisteredInfo(String label, int count, boolean enabled) {
        this.label = label;
        this.count = count;
        this.enabled = enabled;
    }

    public String label;
    public int count;
    public boolean enabled;

    public int describeContents() {
        return 0;
    }

    public RegisteredInfo(Parcel in) {
        // 按照写入的一次读取出来即可
        label = in.readString();
        count = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        enabled = in.readByte() != 0;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    public static final Parcelable.Creator<RegisteredInfo> CREATOR = new Parcelable.Creator<RegisteredInfo>() {
        public RegisteredInfo createFromParcel(Parcel in) {
            return new RegisteredInfo(in);
        }

        public RegisteredInfo[] newArray(int size) {
            return new RegisteredInfo[size];
        }
    };

    // 实现 Parcelable 定义的 writeToParcel 方法
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.count);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
