/*
 * Holds one subtitle's text, style flags and placement values, and carries them between Android
 * components through a Parcel. The Parcel constructor reads fields in the same order writeToParcel
 * writes them, and CREATOR uses that constructor to rebuild instances, so both lists must change
 * together. The copy constructor gives a separate instance with the same values.
 */
package net.dalrivio.lite.demo.editpicture.model;

import android.os.Parcel;
import android.os.Parcelable;

import StringResolver.StringDecoder;

public class SubtitleInfo implements Parcelable {
    // 字幕透明度，值越小越透明
    public float alpha;
    /**
     * Both plain constructors set this to a random value in [0, 0.5).
     */
    public float drift;
    public float rotation;
    // 字幕的文本内容
    public String text;
    // 索引
    public int index;

    public boolean bold;
    public boolean italic;
    // 时长
    public float duration;


    /**
     * Defaults: duration 60, alpha 0.5, no rotation, plain style, and index -1 until setIndex
     * assigns one.
     */
    public SubtitleInfo() {
        duration = 60;
        drift = (float) Math.random() * 0.5f;
        text = StringDecoder.decode("", "");
        index = -1;
        bold = false;
        italic = false;
        alpha = 0.5f;
        rotation = 0;
    }

    /**
     * Same defaults as the no-argument constructor but with the given text; drift gets its own
     * random value.
     */
    public SubtitleInfo(String text) {
        duration = 60;
        drift = (float) Math.random() * 0.5f;
        this.text = text;
        index = -1;
        bold = false;
        italic = false;
        alpha = 0.5f;
        rotation = 0;
    }

    /**
     * Copies each field through its getter; sharing the text String is fine because Java strings
     * are immutable. The copy keeps the source's drift rather than drawing a new one.
     */
    public SubtitleInfo(SubtitleInfo subtitle) {
        this.alpha = subtitle.getAlpha();
        this.drift = subtitle.getDrift();
        this.rotation = subtitle.getRotation();
        this.text = subtitle.getText();
        this.index = subtitle.getIndex();
        this.bold = subtitle.isBold();
        this.italic = subtitle.isItalic();
        this.duration = subtitle.getDuration();
    }

    /**
     * Reads in writeToParcel order; any non-zero byte is taken as true for the two flags.
     */
    public SubtitleInfo(Parcel in) {
        alpha = in.readFloat();
        drift = in.readFloat();
        rotation = in.readFloat();
        text = in.readString();
        index = in.readInt();
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        duration = in.readFloat();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public float getDuration() {
        return duration;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDrift(float drift) {
        this.drift = drift;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Android uses this field to rebuild instances from a Parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<SubtitleInfo> CREATOR = new Creator<SubtitleInfo>() {
        @Override
        public SubtitleInfo createFromParcel(Parcel in) {
            return new SubtitleInfo(in);
        }

        @Override
        public SubtitleInfo[] newArray(int size) {
            return new SubtitleInfo[size];
        }
    };

    public float getRotation() {
        return rotation;
    }

    public boolean isBold() {
        return bold;
    }

    public float getDrift() {
        return drift;
    }

    public boolean isItalic() {
        return italic;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRotation(float rotation) {
        // Java's remainder keeps the sign, so 370 becomes 10, -370 becomes -10 and 720 becomes 0.
        this.rotation = rotation % 360;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(alpha);
        dest.writeFloat(drift);
        dest.writeFloat(rotation);
        dest.writeString(text);
        dest.writeInt(index);
        // Each flag is written as a single byte, 1 or 0, which the Parcel constructor reads back.
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeByte((byte) (italic ? 1 : 0));
        dest.writeFloat(duration);
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String getText() {
        return text;
    }
}
