/*
 * One equalizer band, a frequency paired with a gain, parcelled as an int followed by a float.
 */
package net.pelvovik.model.equalizer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 均衡器描述
 */
public class EqualizerItem implements Parcelable {
    /**
     * 频率
     */
    private int frequency;
    /**
     * 增益
     */
    private float gain;

    public EqualizerItem(int frequency, float gain) {
        this.frequency = frequency;
        this.gain = gain;
    }

    /**
     * Reads the int and then the float, matching writeToParcel; Equalizer depends on this order
     * through createTypedArray and writeTypedArray.
     */
    public EqualizerItem(Parcel in) {
        frequency = in.readInt();
        gain = in.readFloat();
    }

    public static final Creator<EqualizerItem> CREATOR = new Creator<EqualizerItem>() {
        @Override
        public EqualizerItem createFromParcel(Parcel in) {
            return new EqualizerItem(in);
        }

        @Override
        public EqualizerItem[] newArray(int size) {
            return new EqualizerItem[size];
        }
    };

    /**
     * 频率
     *
     * @return 频率
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * 获取增益
     *
     * @return float 增益
     */
    public float getGain() {
        return gain;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * 设置增益
     *
     * @param gain 增益
     */
    public void setGain(int gain) {
        // The int argument widens to the stored float, so this setter can only set whole-number
        // gains, while the constructor also accepts fractions.
        this.gain = gain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frequency);
        dest.writeFloat(gain);
    }
}
