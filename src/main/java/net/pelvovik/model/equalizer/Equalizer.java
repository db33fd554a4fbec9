/*
 * Holds one equalizer preset: a version, the folder it was loaded from, a resource id and an array
 * of frequency/gain bands. It moves between components as a Parcelable. A preset starts with ten
 * flat bands from the version constructor, or is rebuilt from a Parcel, whose read order mirrors
 * writeToParcel. Bands are read as parallel arrays through getSampleEQ and getGainEQ and written
 * back through setMusicFilter, while onCopy gives a caller band objects of its own.
 */
package net.pelvovik.model.equalizer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 均衡器
 */
public class Equalizer implements Parcelable {
    /**
     * 版本
     */
    private int ver;
    /**
     * 本地路径
     */
    private String localPath;
    /**
     * 资源id
     */
    private String resourceId;
    /**
     * 均衡配置对象
     */
    private EqualizerItem[] eq;

    /**
     * Leaves eq null, so the band getters below need eq assigned first, for example by setEq or
     * setMusicFilter.
     */
    public Equalizer() {
    }

    /**
     * 通过版本号初始化
     *
     * @param ver 版本号
     */
    public Equalizer(int ver) {
        this.ver = ver;
        // Standard ten-band layout from 31 to 16000, each value roughly double the one before,
        // with every band starting flat at gain 0.
        eq = new EqualizerItem[10];
        eq[0] = new EqualizerItem(31, 0);
        eq[1] = new EqualizerItem(63, 0);
        eq[2] = new EqualizerItem(125, 0);
        eq[3] = new EqualizerItem(250, 0);
        eq[4] = new EqualizerItem(500, 0);
        eq[5] = new EqualizerItem(1000, 0);
        eq[6] = new EqualizerItem(2000, 0);
        eq[7] = new EqualizerItem(4000, 0);
        eq[8] = new EqualizerItem(8000, 0);
        eq[9] = new EqualizerItem(16000, 0);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * would misread every field after the change.
     */
    public Equalizer(Parcel in) {
        ver = in.readInt();
        localPath = in.readString();
        resourceId = in.readString();
        eq = in.createTypedArray(EqualizerItem.CREATOR);
    }

    public static final Creator<Equalizer> CREATOR = new Creator<Equalizer>() {
        @Override
        public Equalizer createFromParcel(Parcel in) {
            return new Equalizer(in);
        }

        @Override
        public Equalizer[] newArray(int size) {
            return new Equalizer[size];
        }
    };

    public EqualizerItem[] getEq() {
        return eq;
    }

    /**
     * Gains come out in band order, so index i matches index i of getSampleEQ.
     */
    public float[] getGainEQ() {
        float[] gains = new float[eq.length];
        for (int i = 0; i < eq.length; i++) {
            gains[i] = eq[i].getGain();
        }
        return gains;
    }

    /**
     * 本地文件夹路径
     *
     * @return 路径
     */
    public String getLocalPath() {
        return localPath;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * 均衡器取样
     *
     * @return 均衡器频率
     */
    public int[] getSampleEQ() {
        int[] sample = new int[eq.length];
        for (int i = 0; i < eq.length; i++) {
            sample[i] = eq[i].getFrequency();
        }
        return sample;
    }

    public int getVer() {
        return ver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取拷贝（均衡配置项为新对象）
     *
     * @return Equalizer 拷贝的均衡器对象
     */
    public Equalizer onCopy() {
        Equalizer da = new Equalizer();
        da.ver = this.ver;
        da.localPath = this.localPath;
        da.resourceId = this.resourceId;
        // Band items are rebuilt rather than shared, so editing a gain on the copy leaves this
        // object untouched. A null or empty eq leaves the copy's eq null, because the no-argument
        // constructor assigns nothing.
        if (eq != null && eq.length > 0) {
            int count = eq.length;
            EqualizerItem[] ele = new EqualizerItem[count];
            for (int i = 0; i < count; i++) {
                ele[i] = new EqualizerItem(eq[i].getFrequency(), eq[i].getGain());
            }
            da.eq = ele;
        }
        return da;
    }

    public void setEq(EqualizerItem[] eq) {
        this.eq = eq;
    }

    /**
     * 设置均衡器
     *
     * @param equalizer 均衡器对象
     */
    public void setEqualizer(Equalizer equalizer) {
        // Only the band array is taken, and by reference, so both objects then share the same
        // EqualizerItem instances; ver, localPath and resourceId stay as they were.
        this.eq = equalizer.eq;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 设置音乐滤镜
     *
     * @param sampleEQ 频率
     * @param gainEQ   增益
     */
    public void setMusicFilter(int[] sampleEQ, float[] gainEQ) {
        // A null array or mismatched lengths leave the current bands unchanged. The int cast drops
        // each gain's fraction toward zero, so 3.7 is stored as 3.0 and -2.5 as -2.0.
        if (sampleEQ != null && gainEQ != null && sampleEQ.length == gainEQ.length) {
            eq = new EqualizerItem[sampleEQ.length];
            for (int i = 0; i < eq.length; i++) {
                eq[i] = new EqualizerItem(sampleEQ[i], (int) gainEQ[i]);
            }
        }
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ver);
        dest.writeString(localPath);
        dest.writeString(resourceId);
        dest.writeTypedArray(eq, flags);
    }
}
