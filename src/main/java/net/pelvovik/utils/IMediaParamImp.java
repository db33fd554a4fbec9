// GEN: written from its callers
package net.pelvovik.utils;

public class IMediaParamImp {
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
    public net.pelvovik.utils.IMediaParamImp copy() {
        return null;
    }
    public int getBrightness() {
        return 0;
    }
    public int getContrast() {
        return 0;
    }
    public float getExposure() {
        return mExposure;
    }
    public int getFade() {
        return 0;
    }
    public R__getFilterIndex getFilterIndex() {
        return null;
    }
    public int getGraininess() {
        return 0;
    }
    public int getHighlightsValue() {
        return 0;
    }
    public int getLightSensation() {
        return 0;
    }
    public com.alvaza.models.VisualFilterConfig.Pixelate getLookupConfig() {
        return null;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public int getSaturation() {
        return 0;
    }
    public int getShadowsValue() {
        return 0;
    }
    public int getSharpen() {
        return 0;
    }
    public int getTemperature() {
        return 0;
    }
    public int getTintValue() {
        return 0;
    }
    public java.lang.CharSequence getTypeId() {
        return null;
    }
    public int getVignette() {
        return 0;
    }
    public void setBrightness(float p0) {
        this.mBrightness = p0;
    }
    public void setContrast(float p0) {
        this.mContrast = p0;
    }
    public void setExposure(float p0) {
        this.mExposure = p0;
    }
    public void setFade(float p0) {
        this.mFade = p0;
    }
    public void setFilterIndex(int p0) {
        this.mFilterIndex = p0;
    }
    public void setGraininess(float p0) {
        this.mGraininess = p0;
    }
    public void setHighlightsValue(float p0) {
        this.mHighlightsValue = p0;
    }
    public void setLightSensation(float p0) {
        this.mLightSensation = p0;
    }
    public void setLookupConfig(com.alvaza.models.VisualFilterConfig p0) {
        this.mLookupConfig = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setSaturation(float p0) {
        this.mSaturation = p0;
    }
    public void setShadowsValue(float p0) {
        this.mShadowsValue = p0;
    }
    public void setSharpen(float p0) {
        this.mSharpen = p0;
    }
    public void setTemperature(float p0) {
        this.mTemperature = p0;
    }
    public void setTintValue(float p0) {
        this.mTintValue = p0;
    }
    public void setTypeId(java.lang.String p0) {
        this.mTypeId = p0;
    }
    public void setVignette(float p0) {
        this.mVignette = p0;
    }
    public void setVignetteId(int p0) {
        this.mVignetteId = p0;
    }
    public static final class R__getFilterIndex {
    }
}
