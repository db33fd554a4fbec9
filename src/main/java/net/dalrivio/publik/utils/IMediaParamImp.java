/*
 * Holds one clip's adjustments and passes them on through a Parcel or through copy(). The Parcel
 * constructor, writeToParcel and copy each list every field by hand, so a new field must be added
 * to all three. The first two must also keep the same order, because a Parcel is read back in the
 * order it was written. CREATOR rebuilds an instance through the Parcel constructor.
 */
package net.dalrivio.publik.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.VisualFilterConfig;

/**
 * The adjustments of one clip: a lookup filter, the toning values (NaN = not set), the vignette
 * and the beauty filter. Copies are deep, so a panel can edit a copy and drop it on cancel.
 */
public class IMediaParamImp implements Parcelable {
    /**
     * NaN never equals anything, not even itself, so test these values with Float.isNaN rather
     * than ==.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpen = Float.NaN;
    private float temperature = Float.NaN;
    private float tintValue = Float.NaN;
    private float highlightsValue = Float.NaN;
    private float shadowsValue = Float.NaN;
    private float graininess = Float.NaN;
    private float lightSensation = Float.NaN;
    private float fade = Float.NaN;
    private float exposure = Float.NaN;
    private float vignette = Float.NaN;
    private int vignetteId = -1;
    private int typeId = 0;
    private String resourceId;
    /**
     * Either config may be null; the Parcel code and copy() both carry a null through.
     */
    private VisualFilterConfig lookupConfig;
    private VisualFilterConfig beauty;

    public IMediaParamImp() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value onto the wrong field.
     */
    protected IMediaParamImp(Parcel in) {
        brightness = in.readFloat();
        contrast = in.readFloat();
        saturation = in.readFloat();
        sharpen = in.readFloat();
        temperature = in.readFloat();
        tintValue = in.readFloat();
        highlightsValue = in.readFloat();
        shadowsValue = in.readFloat();
        graininess = in.readFloat();
        lightSensation = in.readFloat();
        fade = in.readFloat();
        exposure = in.readFloat();
        vignette = in.readFloat();
        vignetteId = in.readInt();
        typeId = in.readInt();
        // readString gives back null when null was written, so an unset resourceId stays unset
        // across a Parcel.
        resourceId = in.readString();
        // The VisualFilterConfig class loader is passed so that the Parcel can find that class
        // when it rebuilds the config.
        lookupConfig = in.readParcelable(VisualFilterConfig.class.getClassLoader());
        beauty = in.readParcelable(VisualFilterConfig.class.getClassLoader());
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTintValue() {
        return tintValue;
    }

    public void setTintValue(float tintValue) {
        this.tintValue = tintValue;
    }

    public float getHighlightsValue() {
        return highlightsValue;
    }

    public void setHighlightsValue(float highlightsValue) {
        this.highlightsValue = highlightsValue;
    }

    public float getShadowsValue() {
        return shadowsValue;
    }

    public void setShadowsValue(float shadowsValue) {
        this.shadowsValue = shadowsValue;
    }

    public float getGraininess() {
        return graininess;
    }

    public void setGraininess(float graininess) {
        this.graininess = graininess;
    }

    public float getLightSensation() {
        return lightSensation;
    }

    public void setLightSensation(float lightSensation) {
        this.lightSensation = lightSensation;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public int getVignetteId() {
        return vignetteId;
    }

    public void setVignetteId(int vignetteId) {
        this.vignetteId = vignetteId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        this.lookupConfig = lookupConfig;
    }

    public VisualFilterConfig getBeauty() {
        return beauty;
    }

    public void setBeauty(VisualFilterConfig beauty) {
        this.beauty = beauty;
    }

    /**
     * Builds a new instance field by field, so a panel can change the result without touching this
     * one.
     */
    public IMediaParamImp copy() {
        IMediaParamImp copy = new IMediaParamImp();
        copy.brightness = brightness;
        copy.contrast = contrast;
        copy.saturation = saturation;
        copy.sharpen = sharpen;
        copy.temperature = temperature;
        copy.tintValue = tintValue;
        copy.highlightsValue = highlightsValue;
        copy.shadowsValue = shadowsValue;
        copy.graininess = graininess;
        copy.lightSensation = lightSensation;
        copy.fade = fade;
        copy.exposure = exposure;
        copy.vignette = vignette;
        copy.vignetteId = vignetteId;
        copy.typeId = typeId;
        // The string is shared with the original, which is harmless because Java strings can't
        // change.
        copy.resourceId = resourceId;
        // Each config gets its own copy through VisualFilterConfig.copy, so changing the copied
        // config leaves this instance's config as it was.
        copy.lookupConfig = lookupConfig != null ? lookupConfig.copy() : null;
        copy.beauty = beauty != null ? beauty.copy() : null;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeFloat keeps NaN as it is, so an unset value stays unset on the reading side.
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeFloat(saturation);
        dest.writeFloat(sharpen);
        dest.writeFloat(temperature);
        dest.writeFloat(tintValue);
        dest.writeFloat(highlightsValue);
        dest.writeFloat(shadowsValue);
        dest.writeFloat(graininess);
        dest.writeFloat(lightSensation);
        dest.writeFloat(fade);
        dest.writeFloat(exposure);
        dest.writeFloat(vignette);
        dest.writeInt(vignetteId);
        dest.writeInt(typeId);
        dest.writeString(resourceId);
        // writeParcelable also writes a null config, and readParcelable then returns it as null.
        dest.writeParcelable(lookupConfig, flags);
        dest.writeParcelable(beauty, flags);
    }

    @Override
    public int describeContents() {
        // 0 says the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android's Parcel code looks up this public static CREATOR field by name to rebuild the
     * object, so its name and modifiers must stay as they are.
     */
    public static final Creator<IMediaParamImp> CREATOR = new Creator<IMediaParamImp>() {
        @Override
        public IMediaParamImp createFromParcel(Parcel in) {
            return new IMediaParamImp(in);
        }

        @Override
        public IMediaParamImp[] newArray(int size) {
            // Used when an array of these is unparcelled; every slot starts as null.
            return new IMediaParamImp[size];
        }
    };
}
