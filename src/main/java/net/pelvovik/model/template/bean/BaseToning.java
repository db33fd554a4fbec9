/*
 * Holds thirteen tone values and moves them between filter configs, media parameters and flat
 * JSON. Values come in through either readConfigValue overload or readJsonToning and go out
 * through toJsonToing or toParam. upgrade shifts saturation, contrast and vignette into another
 * range at most once per instance.
 */
package net.pelvovik.model.template.bean;

import strings.StringDecoder;

import com.alvaza.models.VisualFilterConfig;

import net.pelvovik.utils.IMediaParamImp;

import org.json.JSONException;
import org.json.JSONObject;

class BaseToning {
    private final static String KEY_FILTER_SHARPNESS = StringDecoder.decode("", "");
    private final static String KEY_FILTER_VIGNETTE = StringDecoder.decode("", "");
    private final static String KEY_FILTER_SATURATION = StringDecoder.decode("", "");
    private final static String KEY_FILTER_CONTRAST = StringDecoder.decode("", "");
    private final static String KEY_FILTER_BRIGHTNESS = StringDecoder.decode("", "");
    private final static String KEY_FILTER_TEMPERATURE = StringDecoder.decode("", "");
    private final static String KEY_FILTER_TINT = StringDecoder.decode("", "");
    private final static String KEY_FILTER_HIGHLIGHT = StringDecoder.decode("", "");
    private final static String KEY_FILTER_SHADOW = StringDecoder.decode("", "");
    private final static String KEY_FILTER_GRAININESS = StringDecoder.decode("", "");
    private final static String KEY_FILTER_LIGHT_SENSATION = StringDecoder.decode("", "");
    private final static String KEY_FILTER_FADE = StringDecoder.decode("", "");
    private final static String KEY_FILTER_EXPOSURE = StringDecoder.decode("", "");

    private float sharpness = 0;
    /**
     * Neither readConfigValue overload sets vignette; only readJsonToning and upgrade change it,
     * and toParam derives the vignette id from it.
     */
    public float vignette;
    private float saturation = 0;
    private float contrast = 0;
    private float brightness = 0;
    private float temperature = 0;
    private float tint = 0;
    private float highlight = 0;
    private float shadows = 0;
    private float graininess = 0;
    private float lightSensation = 0;
    private float fade = 0;
    private float exposure = 0;
    /**
     * Guards upgrade so that repeated calls do not shift the values twice.
     */
    private boolean bUpgraded = false;


    /**
     * Copies every value except vignette from the filter config, which must be non-null.
     */
    public void readConfigValue(VisualFilterConfig config) {
        brightness = config.getBrightness();
        contrast = config.getContrast();
        saturation = config.getSaturation();
        sharpness = config.getSharpen();


        temperature = config.getTemperature();
        tint = config.getTint();
        highlight = config.getHighlights();
        shadows = config.getShadows();
        graininess = config.getGraininess();
        lightSensation = config.getLightSensation();
        fade = config.getFade();
        exposure = config.getExposure();

    }

    /**
     * Same copy from media parameters, using their Value-suffixed getters for tint, highlights and
     * shadows.
     */
    public void readConfigValue(IMediaParamImp config) {
        brightness = config.getBrightness();
        contrast = config.getContrast();
        saturation = config.getSaturation();
        sharpness = config.getSharpen();


        temperature = config.getTemperature();
        tint = config.getTintValue();
        highlight = config.getHighlightsValue();
        shadows = config.getShadowsValue();
        graininess = config.getGraininess();
        lightSensation = config.getLightSensation();
        fade = config.getFade();
        exposure = config.getExposure();

    }

    public BaseToning() {
    }


    /**
     * Absent keys read as NaN through optDouble and overwrite the zero defaults.
     */
    public void readJsonToning(JSONObject jsonObject) {
        sharpness = (float) jsonObject.optDouble(KEY_FILTER_SHARPNESS);
        vignette = (float) jsonObject.optDouble(KEY_FILTER_VIGNETTE);
        saturation = (float) jsonObject.optDouble(KEY_FILTER_SATURATION);
        contrast = (float) jsonObject.optDouble(KEY_FILTER_CONTRAST);
        brightness = (float) jsonObject.optDouble(KEY_FILTER_BRIGHTNESS);
        temperature = (float) jsonObject.optDouble(KEY_FILTER_TEMPERATURE);
        tint = (float) jsonObject.optDouble(KEY_FILTER_TINT);
        highlight = (float) jsonObject.optDouble(KEY_FILTER_HIGHLIGHT);
        shadows = (float) jsonObject.optDouble(KEY_FILTER_SHADOW);
        graininess = (float) jsonObject.optDouble(KEY_FILTER_GRAININESS);
        lightSensation = (float) jsonObject.optDouble(KEY_FILTER_LIGHT_SENSATION);
        fade = (float) jsonObject.optDouble(KEY_FILTER_FADE);
        exposure = (float) jsonObject.optDouble(KEY_FILTER_EXPOSURE);
    }

    public void toJsonToing(JSONObject jsonObject) {
        try {

            // NaN is written as 0.0 because JSONObject.put rejects NaN with a JSONException, which
            // would skip the remaining keys.
            jsonObject.put(KEY_FILTER_VIGNETTE, Float.isNaN(vignette) ? 0.0 : vignette);
            jsonObject.put(KEY_FILTER_SHARPNESS, Float.isNaN(sharpness) ? 0.0 : sharpness);
            jsonObject.put(KEY_FILTER_SATURATION, Float.isNaN(saturation) ? 0.0 : saturation);
            jsonObject.put(KEY_FILTER_CONTRAST, Float.isNaN(contrast) ? 0.0 : contrast);
            jsonObject.put(KEY_FILTER_BRIGHTNESS, Float.isNaN(brightness) ? 0.0 : brightness);
            jsonObject.put(KEY_FILTER_TEMPERATURE, Float.isNaN(temperature) ? 0.0 : temperature);
            jsonObject.put(KEY_FILTER_TINT, Float.isNaN(tint) ? 0.0 : tint);
            jsonObject.put(KEY_FILTER_HIGHLIGHT, Float.isNaN(highlight) ? 0.0 : highlight);
            jsonObject.put(KEY_FILTER_SHADOW, Float.isNaN(shadows) ? 0.0 : shadows);
            jsonObject.put(KEY_FILTER_GRAININESS, Float.isNaN(graininess) ? 0.0 : graininess);
            jsonObject.put(KEY_FILTER_LIGHT_SENSATION, Float.isNaN(lightSensation) ? 0.0 : lightSensation);
            jsonObject.put(KEY_FILTER_FADE, Float.isNaN(fade) ? 0.0 : fade);
            jsonObject.put(KEY_FILTER_EXPOSURE, Float.isNaN(exposure) ? 0.0 : exposure);
        } catch (JSONException ignored) {
        }

    }

    /**
     * Values are passed on as they are, so a value missing from JSON reaches the parameters as
     * NaN.
     */
    public void toParam(IMediaParamImp config) {
        config.setBrightness(brightness);
        config.setContrast(contrast);
        config.setSaturation(saturation);
        config.setSharpen(sharpness);

        config.setTemperature(temperature);
        config.setTintValue(tint);
        config.setHighlightsValue(highlight);
        config.setShadowsValue(shadows);

        config.setGraininess(graininess);
        config.setLightSensation(lightSensation);
        config.setFade(fade);
        config.setExposure(exposure);

        // A non-zero vignette is set together with the fixed id 65553, and zero sets 0 with id -1;
        // NaN compares as non-zero and takes the first branch.
        if (vignette != 0) {
            config.setVignette(vignette);
            config.setVignetteId(65553);
        }else{
            config.setVignette(0.0f);
            config.setVignetteId(-1);
        }
    }

    public void upgrade(){
        if(bUpgraded){
            return;
        }
        bUpgraded=true;
        // Saturation and contrast inside [0, 2] move down by one, so 1.5 becomes 0.5; values
        // outside that range, including NaN, stay as they are.
        if(0<=saturation && saturation<=2.0f){
            saturation-=1.0f;
        }
        if(0<=contrast  && contrast<=2.0f){
            contrast-=1.0f;
        }
        // Vignette inside [0, 1] maps 0 and 0.5 to 0 and other values to (v - 0.5) / 0.5 * 0.75,
        // so 0.8 becomes 0.45 and 0.2 becomes -0.45.
        if(0<=vignette&& vignette<=1.0f){
            if(vignette==0.5f || vignette==0.0f){
                vignette=0.0f;
            }else{
                vignette=(vignette-0.5f)/0.5f*0.75f;
            }
        }
    }
}
