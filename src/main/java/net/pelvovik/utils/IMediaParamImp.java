// The colour adjustments and filter of a clip (brightness, contrast, exposure...), kept with it.
package net.pelvovik.utils;

/**
 * Fields travel through a Parcel in one fixed order, shared by writeToParcel and the Parcel
 * constructor. copy() relies on that same round trip, so any field added here must be handled in
 * both places at the same position.
 */
public class IMediaParamImp implements android.os.Parcelable {
    private float mBrightness;
    private float mContrast;
    private float mExposure;
    private float mFade;
    private int mFilterIndex;
    private float mGraininess;
    private float mHighlightsValue;
    private float mLightSensation;
    private com.alvaza.models.VisualFilterConfig mLookupConfig;
    private java.lang.String mResourceId;
    private float mSaturation;
    private float mShadowsValue;
    private float mSharpen;
    private float mTemperature;
    private float mTintValue;
    private java.lang.String mTypeId;
    private float mVignette;
    private int mVignetteId;
    public IMediaParamImp() {
    }
    /**
     * Copies by writing this object into a fresh Parcel, rewinding to position 0 and reading it
     * back through the Parcel constructor. Without the rewind, reading would start at the end and
     * fail. The parcel is recycled in finally, even if reading throws.
     */
    public net.pelvovik.utils.IMediaParamImp copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new IMediaParamImp(p);
        } finally {
            p.recycle();
        }
    }
    /**
     * The cast drops the fraction toward zero: a brightness of 12.7 reads back as 12, and -3.9 as
     * -3. Every adjustment getter except getExposure truncates the same way.
     */
    public int getBrightness() {
        return (int) mBrightness;
    }
    public int getContrast() {
        return (int) mContrast;
    }
    public float getExposure() {
        return mExposure;
    }
    public int getFade() {
        return (int) mFade;
    }
    public int getFilterIndex() {
        return mFilterIndex;
    }
    public int getGraininess() {
        return (int) mGraininess;
    }
    public int getHighlightsValue() {
        return (int) mHighlightsValue;
    }
    public int getLightSensation() {
        return (int) mLightSensation;
    }
    public com.alvaza.models.VisualFilterConfig getLookupConfig() {
        return mLookupConfig;
    }
    public int getVignetteId() {
        return mVignetteId;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public int getSaturation() {
        return (int) mSaturation;
    }
    public int getShadowsValue() {
        return (int) mShadowsValue;
    }
    public int getSharpen() {
        return (int) mSharpen;
    }
    public int getTemperature() {
        return (int) mTemperature;
    }
    public int getTintValue() {
        return (int) mTintValue;
    }
    public java.lang.String getTypeId() {
        return mTypeId;
    }
    public int getVignette() {
        return (int) mVignette;
    }
    /**
     * Setters keep the full float; only the getters truncate, so copy() and parcelling keep the
     * fraction.
     */
    public void setBrightness(float brightness) {
        this.mBrightness = brightness;
    }
    public void setContrast(float contrast) {
        this.mContrast = contrast;
    }
    public void setExposure(float exposure) {
        this.mExposure = exposure;
    }
    public void setFade(float fade) {
        this.mFade = fade;
    }
    public void setFilterIndex(int filterIndex) {
        this.mFilterIndex = filterIndex;
    }
    public void setGraininess(float graininess) {
        this.mGraininess = graininess;
    }
    public void setHighlightsValue(float highlightsValue) {
        this.mHighlightsValue = highlightsValue;
    }
    public void setLightSensation(float lightSensation) {
        this.mLightSensation = lightSensation;
    }
    public void setLookupConfig(com.alvaza.models.VisualFilterConfig lookupConfig) {
        this.mLookupConfig = lookupConfig;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    public void setSaturation(float saturation) {
        this.mSaturation = saturation;
    }
    public void setShadowsValue(float shadowsValue) {
        this.mShadowsValue = shadowsValue;
    }
    public void setSharpen(float sharpen) {
        this.mSharpen = sharpen;
    }
    public void setTemperature(float temperature) {
        this.mTemperature = temperature;
    }
    public void setTintValue(float tintValue) {
        this.mTintValue = tintValue;
    }
    public void setTypeId(java.lang.String typeId) {
        this.mTypeId = typeId;
    }
    public void setVignette(float vignette) {
        this.mVignette = vignette;
    }
    public void setVignetteId(int vignetteId) {
        this.mVignetteId = vignetteId;
    }
    /**
     * Must read exactly what writeToParcel writes, in the same order: eight floats and ints, the
     * lookup config, then the rest. If one side gains, loses or reorders a field, every later
     * field reads the wrong bytes.
     */
    public IMediaParamImp(android.os.Parcel in) {
        mBrightness = in.readFloat();
        mContrast = in.readFloat();
        mExposure = in.readFloat();
        mFade = in.readFloat();
        mFilterIndex = in.readInt();
        mGraininess = in.readFloat();
        mHighlightsValue = in.readFloat();
        mLightSensation = in.readFloat();
        // Mirrors ParcelSafe.write in writeToParcel at the same position. This class's loader is
        // passed so the config's class can be found when reading.
        mLookupConfig = (com.alvaza.models.VisualFilterConfig) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mResourceId = in.readString();
        mSaturation = in.readFloat();
        mShadowsValue = in.readFloat();
        mSharpen = in.readFloat();
        mTemperature = in.readFloat();
        mTintValue = in.readFloat();
        mTypeId = in.readString();
        mVignette = in.readFloat();
        mVignetteId = in.readInt();
    }
    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeFloat(mBrightness);
        dest.writeFloat(mContrast);
        dest.writeFloat(mExposure);
        dest.writeFloat(mFade);
        // mFilterIndex and mVignetteId are the only ints; reading either with readFloat would
        // misread it even though the position stays aligned.
        dest.writeInt(mFilterIndex);
        dest.writeFloat(mGraininess);
        dest.writeFloat(mHighlightsValue);
        dest.writeFloat(mLightSensation);
        net.pelvovik.model.ParcelSafe.write(dest, mLookupConfig);
        dest.writeString(mResourceId);
        dest.writeFloat(mSaturation);
        dest.writeFloat(mShadowsValue);
        dest.writeFloat(mSharpen);
        dest.writeFloat(mTemperature);
        dest.writeFloat(mTintValue);
        dest.writeString(mTypeId);
        dest.writeFloat(mVignette);
        dest.writeInt(mVignetteId);
    }
    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel; both
     * methods defer to the Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<IMediaParamImp> CREATOR = new android.os.Parcelable.Creator<IMediaParamImp>() {
        @Override
        public IMediaParamImp createFromParcel(android.os.Parcel in) {
            return new IMediaParamImp(in);
        }
        @Override
        public IMediaParamImp[] newArray(int size) {
            return new IMediaParamImp[size];
        }
    };
}
