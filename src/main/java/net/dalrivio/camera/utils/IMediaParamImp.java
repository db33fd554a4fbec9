/*
 * Holds one set of colour-adjustment values for the filter panel as plain fields with getters and
 * setters. Every float starts as NaN and the vignette id starts at -1. The class does no checking
 * or clamping, so each value is returned exactly as it was set. Callers read the fields one by one
 * to build the effect.
 */
package net.dalrivio.camera.utils;

import com.alvaza.models.VisualFilterConfig;

/**
 * The colour adjustments of the camera's filter panel (brightness, contrast, ... exposure, the
 * vignette and its filter id), with the lookup filter and beauty config they go with. NaN means
 * "not adjusted"; a vignette id of -1 means no vignette.
 */
public class IMediaParamImp {
    /**
     * A NaN field cannot be detected with ==, since NaN never equals itself, even Float.NaN;
     * callers must test with Float.isNaN.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpen = Float.NaN;
    private float temperature = Float.NaN;
    private float tint = Float.NaN;
    private float highlights = Float.NaN;
    private float shadows = Float.NaN;
    private float graininess = Float.NaN;
    private float lightSensation = Float.NaN;
    private float fade = Float.NaN;
    private float vignette = Float.NaN;
    private float exposure = Float.NaN;
    private int vignetteId = -1;
    private VisualFilterConfig lookupConfig;
    private VisualFilterConfig beauty;

    /**
     * Setters take any float, NaN included, so setting NaN marks a value as not adjusted again.
     */
    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float value) {
        brightness = value;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float value) {
        contrast = value;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float value) {
        saturation = value;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float value) {
        sharpen = value;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float value) {
        temperature = value;
    }

    /**
     * The tint, highlights and shadows accessors carry a Value suffix, unlike the other fields'
     * accessors.
     */
    public float getTintValue() {
        return tint;
    }

    public void setTintValue(float value) {
        tint = value;
    }

    public float getHighlightsValue() {
        return highlights;
    }

    public void setHighlightsValue(float value) {
        highlights = value;
    }

    public float getShadowsValue() {
        return shadows;
    }

    public void setShadowsValue(float value) {
        shadows = value;
    }

    public float getGraininess() {
        return graininess;
    }

    public void setGraininess(float value) {
        graininess = value;
    }

    public float getLightSensation() {
        return lightSensation;
    }

    public void setLightSensation(float value) {
        lightSensation = value;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float value) {
        fade = value;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float value) {
        vignette = value;
    }

    /**
     * Exposure follows the same NaN rule as the other floats.
     */
    public float getExposure() {
        return exposure;
    }

    public void setExposure(float value) {
        exposure = value;
    }

    /**
     * Returns -1 until a vignette id is set.
     */
    public int getVignetteId() {
        return vignetteId;
    }

    public void setVignetteId(int vignetteId) {
        this.vignetteId = vignetteId;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public VisualFilterConfig getBeauty() {
        return beauty;
    }
}
