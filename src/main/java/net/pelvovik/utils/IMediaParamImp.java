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
    public R__copy copy() {
        return null;
    }
    public R__getBrightness getBrightness() {
        return null;
    }
    public R__getContrast getContrast() {
        return null;
    }
    public R__getExposure getExposure() {
        return null;
    }
    public R__getFade getFade() {
        return null;
    }
    public R__getFilterIndex getFilterIndex() {
        return null;
    }
    public R__getGraininess getGraininess() {
        return null;
    }
    public R__getHighlightsValue getHighlightsValue() {
        return null;
    }
    public R__getLightSensation getLightSensation() {
        return null;
    }
    public com.alvaza.models.VisualFilterConfig.Pixelate getLookupConfig() {
        return null;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public R__getSaturation getSaturation() {
        return null;
    }
    public R__getShadowsValue getShadowsValue() {
        return null;
    }
    public R__getSharpen getSharpen() {
        return null;
    }
    public R__getTemperature getTemperature() {
        return null;
    }
    public R__getTintValue getTintValue() {
        return null;
    }
    public java.lang.CharSequence getTypeId() {
        return null;
    }
    public R__getVignette getVignette() {
        return null;
    }
    public R__setBrightness setBrightness(float p0) {
        this.mBrightness = p0;
        return null;
    }
    public R__setContrast setContrast(float p0) {
        this.mContrast = p0;
        return null;
    }
    public R__setExposure setExposure(float p0) {
        this.mExposure = p0;
        return null;
    }
    public R__setFade setFade(float p0) {
        this.mFade = p0;
        return null;
    }
    public R__setFilterIndex setFilterIndex(int p0) {
        this.mFilterIndex = p0;
        return null;
    }
    public R__setGraininess setGraininess(float p0) {
        this.mGraininess = p0;
        return null;
    }
    public R__setHighlightsValue setHighlightsValue(float p0) {
        this.mHighlightsValue = p0;
        return null;
    }
    public R__setLightSensation setLightSensation(float p0) {
        this.mLightSensation = p0;
        return null;
    }
    public R__setLookupConfig setLookupConfig(com.alvaza.models.VisualFilterConfig p0) {
        this.mLookupConfig = p0;
        return null;
    }
    public R__setResourceId setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
        return null;
    }
    public R__setSaturation setSaturation(float p0) {
        this.mSaturation = p0;
        return null;
    }
    public R__setShadowsValue setShadowsValue(float p0) {
        this.mShadowsValue = p0;
        return null;
    }
    public R__setSharpen setSharpen(float p0) {
        this.mSharpen = p0;
        return null;
    }
    public R__setTemperature setTemperature(float p0) {
        this.mTemperature = p0;
        return null;
    }
    public R__setTintValue setTintValue(float p0) {
        this.mTintValue = p0;
        return null;
    }
    public R__setTypeId setTypeId(java.lang.String p0) {
        this.mTypeId = p0;
        return null;
    }
    public R__setVignette setVignette(float p0) {
        this.mVignette = p0;
        return null;
    }
    public R__setVignetteId setVignetteId(int p0) {
        this.mVignetteId = p0;
        return null;
    }
    public static final class R__copy {
    }
    public static final class R__getBrightness {
    }
    public static final class R__getContrast {
    }
    public static final class R__getExposure {
    }
    public static final class R__getFade {
    }
    public static final class R__getFilterIndex {
    }
    public static final class R__getGraininess {
    }
    public static final class R__getHighlightsValue {
    }
    public static final class R__getLightSensation {
    }
    public static final class R__getSaturation {
    }
    public static final class R__getShadowsValue {
    }
    public static final class R__getSharpen {
    }
    public static final class R__getTemperature {
    }
    public static final class R__getTintValue {
    }
    public static final class R__getVignette {
    }
    public static final class R__setBrightness {
    }
    public static final class R__setContrast {
    }
    public static final class R__setExposure {
    }
    public static final class R__setFade {
    }
    public static final class R__setFilterIndex {
    }
    public static final class R__setGraininess {
    }
    public static final class R__setHighlightsValue {
    }
    public static final class R__setLightSensation {
    }
    public static final class R__setLookupConfig {
    }
    public static final class R__setResourceId {
    }
    public static final class R__setSaturation {
    }
    public static final class R__setShadowsValue {
    }
    public static final class R__setSharpen {
    }
    public static final class R__setTemperature {
    }
    public static final class R__setTintValue {
    }
    public static final class R__setTypeId {
    }
    public static final class R__setVignette {
    }
    public static final class R__setVignetteId {
    }
}
