/*
 * Holds the settings a colour filter and its key frames share, with NaN standing for an unset
 * adjustment. The constructors choose what a filter carries: a lookup file, a float strength, an
 * integer value, or the five-value array form. The chainable setters change single fields
 * afterwards. isValid tells whether anything is set at all, and resetParams returns the
 * adjustments to unset while keeping which filter this is.
 */
package com.alvaza.models;

/**
 * The values shared by a colour filter and its key frames: the filter id, a lookup file, a
 * default (strength) value, and the adjustments. An adjustment that was never set is NaN, and
 * is then not sent to the engine.
 */
public abstract class BaseVisualFilterConfig {
    /**
     * isValid treats 0 as having no filter id.
     */
    protected int mId;
    protected String mFilterFilePath;
    /**
     * NaN until set; unlike the adjustments, isValid does not look at it.
     */
    protected float mDefaultValue = Float.NaN;
    /**
     * Starts at 0, which resetParams restores; isValid does not look at it either.
     */
    protected int mDefaultIntegerValue;
    protected float mBrightness = Float.NaN;
    protected float mContrast = Float.NaN;
    protected float mExposure = Float.NaN;
    protected float mSaturation = Float.NaN;
    protected float mVibrance = Float.NaN;
    protected float mTemperature = Float.NaN;
    protected float mTintValue = Float.NaN;
    protected float mShadowsValue = Float.NaN;
    protected float mHighlightsValue = Float.NaN;
    protected float mGraininess = Float.NaN;
    protected float mLightSensation = Float.NaN;
    protected float mFade = Float.NaN;
    protected float mFeatherX = Float.NaN;
    protected float mSharpenValue = Float.NaN;
    protected float mWhiteBalance = Float.NaN;

    protected BaseVisualFilterConfig() {
    }

    /** A lookup-table filter read from filterPath. */
    protected BaseVisualFilterConfig(String filterPath) {
        this(VisualFilterConfig.FILTER_ID_LOOKUP, filterPath);
    }

    protected BaseVisualFilterConfig(int id, String filterPath) {
        mId = id;
        // The path is only stored here; nothing checks that it exists or is non-null.
        mFilterFilePath = filterPath;
    }

    protected BaseVisualFilterConfig(int id) {
        mId = id;
    }

    /** A filter with a strength value. */
    protected BaseVisualFilterConfig(int id, float defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /** A filter with an integer value (a mode or an index). */
    protected BaseVisualFilterConfig(int id, int defaultIntegerValue) {
        mId = id;
        mDefaultIntegerValue = defaultIntegerValue;
    }

    /**
     * A filter with its values in order: brightness, contrast, saturation, temperature, white
     * balance; missing ones stay unset.
     */
    protected BaseVisualFilterConfig(int id, float[] values) {
        mId = id;
        if (values != null) {
            // Copies into a five-slot array prefilled with NaN, so short input leaves the rest
            // unset and extra entries are ignored: {0.5, 1.2} gives brightness 0.5 and contrast
            // 1.2, with saturation, temperature and white balance left NaN; a null array leaves
            // all five unset.
            float[] v = new float[5];
            java.util.Arrays.fill(v, Float.NaN);
            System.arraycopy(values, 0, v, 0, Math.min(5, values.length));
            mBrightness = v[0];
            mContrast = v[1];
            mSaturation = v[2];
            mTemperature = v[3];
            mWhiteBalance = v[4];
        }
    }

    protected BaseVisualFilterConfig(int id, float brightness, float contrast, float saturation,
                                     float temperature, float whiteBalance) {
        // Passing Float.NaN for any argument leaves that adjustment unset.
        this(id, new float[]{brightness, contrast, saturation, temperature, whiteBalance});
    }

    public int getId() {
        return mId;
    }

    public BaseVisualFilterConfig setId(int id) {
        // With 0, isValid depends on the adjustments alone.
        mId = id;
        return this;
    }

    public String getFilterFilePath() {
        return mFilterFilePath;
    }

    public BaseVisualFilterConfig setFilterFilePath(String filterFilePath) {
        mFilterFilePath = filterFilePath;
        return this;
    }

    public float getDefaultValue() {
        return mDefaultValue;
    }

    public BaseVisualFilterConfig setDefaultValue(float defaultValue) {
        mDefaultValue = defaultValue;
        return this;
    }

    public int getDefaultIntegerValue() {
        return mDefaultIntegerValue;
    }

    /**
     * Shares its name with the float setter: setDefaultValue(1) picks this int form and changes
     * only the integer value, while setDefaultValue(1f) changes the float one.
     */
    public BaseVisualFilterConfig setDefaultValue(int defaultValue) {
        mDefaultIntegerValue = defaultValue;
        return this;
    }

    public float getBrightness() {
        return mBrightness;
    }

    /**
     * This setter and the ones below accept Float.NaN to mark an adjustment unset again.
     */
    public BaseVisualFilterConfig setBrightness(float value) {
        mBrightness = value;
        return this;
    }

    public float getContrast() {
        return mContrast;
    }

    public BaseVisualFilterConfig setContrast(float value) {
        mContrast = value;
        return this;
    }

    public float getExposure() {
        return mExposure;
    }

    public BaseVisualFilterConfig setExposure(float value) {
        mExposure = value;
        return this;
    }

    public float getSaturation() {
        return mSaturation;
    }

    public BaseVisualFilterConfig setSaturation(float value) {
        mSaturation = value;
        return this;
    }

    public float getVibrance() {
        return mVibrance;
    }

    public BaseVisualFilterConfig setVibrance(float value) {
        mVibrance = value;
        return this;
    }

    public float getTemperature() {
        return mTemperature;
    }

    public BaseVisualFilterConfig setTemperature(float value) {
        mTemperature = value;
        return this;
    }

    public float getTint() {
        return mTintValue;
    }

    public BaseVisualFilterConfig setTint(float value) {
        mTintValue = value;
        return this;
    }

    public float getShadows() {
        return mShadowsValue;
    }

    public BaseVisualFilterConfig setShadows(float value) {
        mShadowsValue = value;
        return this;
    }

    public float getHighlights() {
        return mHighlightsValue;
    }

    public BaseVisualFilterConfig setHighlights(float value) {
        mHighlightsValue = value;
        return this;
    }

    public float getGraininess() {
        return mGraininess;
    }

    public BaseVisualFilterConfig setGraininess(float value) {
        mGraininess = value;
        return this;
    }

    public float getLightSensation() {
        return mLightSensation;
    }

    public BaseVisualFilterConfig setLightSensation(float value) {
        mLightSensation = value;
        return this;
    }

    public float getFade() {
        return mFade;
    }

    public BaseVisualFilterConfig setFade(float value) {
        mFade = value;
        return this;
    }

    public float getFeatherX() {
        return mFeatherX;
    }

    public BaseVisualFilterConfig setFeatherX(float value) {
        mFeatherX = value;
        return this;
    }

    public float getSharpen() {
        return mSharpenValue;
    }

    public BaseVisualFilterConfig setSharpen(float value) {
        mSharpenValue = value;
        return this;
    }

    public float getWhiteBalance() {
        return mWhiteBalance;
    }

    public BaseVisualFilterConfig setWhiteBalance(float value) {
        mWhiteBalance = value;
        return this;
    }

    /** Whether the filter has an id or any adjustment set. */
    public boolean isValid() {
        // Any nonzero id counts as valid on its own, even with every adjustment unset.
        if (mId != 0) {
            return true;
        }
        // Checks all fifteen adjustments; a set one makes the filter valid even at 0, because only
        // NaN means unset.
        float[] all = {mBrightness, mContrast, mExposure, mSaturation, mVibrance, mTemperature, mTintValue, mShadowsValue, mHighlightsValue, mGraininess, mLightSensation, mFade, mFeatherX, mSharpenValue, mWhiteBalance};
        for (float v : all) {
            if (!Float.isNaN(v)) {
                return true;
            }
        }
        return false;
    }

    /** Clears every adjustment and the default value; the id and file stay. */
    public void resetParams() {
        // mId and mFilterFilePath are untouched, so a filter with a nonzero id stays valid after
        // this.
        mDefaultValue = Float.NaN;
        mDefaultIntegerValue = 0;
        mBrightness = Float.NaN;
        mContrast = Float.NaN;
        mExposure = Float.NaN;
        mSaturation = Float.NaN;
        mVibrance = Float.NaN;
        mTemperature = Float.NaN;
        mTintValue = Float.NaN;
        mShadowsValue = Float.NaN;
        mHighlightsValue = Float.NaN;
        mGraininess = Float.NaN;
        mLightSensation = Float.NaN;
        mFade = Float.NaN;
        mFeatherX = Float.NaN;
        mSharpenValue = Float.NaN;
        mWhiteBalance = Float.NaN;
    }
}
