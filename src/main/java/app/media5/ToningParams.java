package app.media5;

import net.dalrivio.camera.fragment.FilterConfigFragment.MenuStatue;
import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.ExtFilterSeekBar;
import net.dalrivio.publik.utils.IMediaParamImp;

/**
 * The toning values of the toning panel, one per menu (NaN: not set, 0: no change), and the menu
 * being edited. Brightness, contrast, saturation, temperature, tint, highlight, shadow and
 * exposure run from -1 to 1 (the middle of the bar is 0); sharpen, vignette, graininess, light
 * sensation and fade from 0 to 1.
 */
public class ToningParams {
    public static final int MAX = 100;

    public float brightness = Float.NaN;
    public float contrast = Float.NaN;
    public float saturation = Float.NaN;
    public float sharpen = Float.NaN;
    public float temperature = Float.NaN;
    public float tint = Float.NaN;
    public float highlight = Float.NaN;
    public float shadow = Float.NaN;
    public float graininess = Float.NaN;
    public float lightSensation = Float.NaN;
    public float fade = Float.NaN;
    public float exposure = Float.NaN;
    public float vignette = Float.NaN;
    /** The vignette shape chosen; -1 for none. */
    public int vignetteShape = -1;
    public MenuStatue menuStatus = MenuStatue.reset;

    private static boolean isBipolar(MenuStatue menu) {
        switch (menu) {
            case sharpen:
            case vignette:
            case graininess:
            case lightSensation:
            case fade:
                return false;
            default:
                return true;
        }
    }

    private float get(MenuStatue menu) {
        switch (menu) {
            case brightness: return brightness;
            case contrast: return contrast;
            case saturation: return saturation;
            case sharpen: return sharpen;
            case temperature: return temperature;
            case tint: return tint;
            case highlight: return highlight;
            case shadow: return shadow;
            case graininess: return graininess;
            case lightSensation: return lightSensation;
            case fade: return fade;
            case exposure: return exposure;
            case vignette: return vignette;
            default: return Float.NaN;
        }
    }

    private void set(MenuStatue menu, float value) {
        switch (menu) {
            case brightness: brightness = value; break;
            case contrast: contrast = value; break;
            case saturation: saturation = value; break;
            case sharpen: sharpen = value; break;
            case temperature: temperature = value; break;
            case tint: tint = value; break;
            case highlight: highlight = value; break;
            case shadow: shadow = value; break;
            case graininess: graininess = value; break;
            case lightSensation: lightSensation = value; break;
            case fade: fade = value; break;
            case exposure: exposure = value; break;
            case vignette: vignette = value; break;
            default: break;
        }
    }

    private static int labelOf(MenuStatue menu) {
        switch (menu) {
            case contrast: return R.string.filter_config_contrast;
            case saturation: return R.string.filter_config_saturation;
            case sharpen: return R.string.filter_config_sharpness;
            case temperature: return R.string.filter_config_temperature;
            case tint: return R.string.filter_config_tint;
            case highlight: return R.string.filter_config_highlight;
            case shadow: return R.string.text_style_shadow;
            case graininess: return R.string.filter_config_graininess;
            case lightSensation: return R.string.filter_config_light_sensation;
            case fade: return R.string.filter_config_fade;
            case exposure: return R.string.filter_config_exposure;
            case vignette: return R.string.filter_config_vignette;
            default: return R.string.filter_config_brightness;
        }
    }

    /** The value of a bar position (0..1) for the menu. */
    static float valueOf(MenuStatue menu, float fraction) {
        return isBipolar(menu) ? fraction * 2 - 1 : fraction;
    }

    /** The bar position (0..1) of the menu's value; unset is no change. */
    static float fractionOf(MenuStatue menu, float value) {
        float v = Float.isNaN(value) ? 0 : value;
        return isBipolar(menu) ? (v + 1) / 2 : v;
    }

    public void setupRange(ExtFilterSeekBar seekBar) {
        seekBar.setMax(MAX);
    }

    /** Sets the edited menu's value from the bar position (0..1) and gives the menu's label. */
    public int getLabelRes(float fraction) {
        MenuStatue menu = menuStatus == MenuStatue.reset ? MenuStatue.brightness : menuStatus;
        if (!Float.isNaN(fraction)) {
            set(menu, valueOf(menu, Math.max(0, Math.min(1, fraction))));
        }
        return labelOf(menu);
    }

    /** The edited menu's value in percent. */
    public String getValueText() {
        MenuStatue menu = menuStatus == MenuStatue.reset ? MenuStatue.brightness : menuStatus;
        float value = get(menu);
        return String.valueOf(Math.round((Float.isNaN(value) ? 0 : value) * 100));
    }

    private void setup(MenuStatue menu, ExtFilterSeekBar seekBar) {
        menuStatus = menu;
        seekBar.setDefaultValue(fractionOf(menu, 0));
        seekBar.setProgress(Math.round(fractionOf(menu, get(menu)) * seekBar.getMax()));
    }

    public void setupBrightness(ExtFilterSeekBar seekBar) { setup(MenuStatue.brightness, seekBar); }
    public void setupContrast(ExtFilterSeekBar seekBar) { setup(MenuStatue.contrast, seekBar); }
    public void setupSaturation(ExtFilterSeekBar seekBar) { setup(MenuStatue.saturation, seekBar); }
    public void setupSharpen(ExtFilterSeekBar seekBar) { setup(MenuStatue.sharpen, seekBar); }
    public void setupTemperature(ExtFilterSeekBar seekBar) { setup(MenuStatue.temperature, seekBar); }
    public void setupTint(ExtFilterSeekBar seekBar) { setup(MenuStatue.tint, seekBar); }
    public void setupHighlight(ExtFilterSeekBar seekBar) { setup(MenuStatue.highlight, seekBar); }
    public void setupShadow(ExtFilterSeekBar seekBar) { setup(MenuStatue.shadow, seekBar); }
    public void setupGraininess(ExtFilterSeekBar seekBar) { setup(MenuStatue.graininess, seekBar); }
    public void setupLightSensation(ExtFilterSeekBar seekBar) { setup(MenuStatue.lightSensation, seekBar); }
    public void setupFade(ExtFilterSeekBar seekBar) { setup(MenuStatue.fade, seekBar); }
    public void setupExposure(ExtFilterSeekBar seekBar) { setup(MenuStatue.exposure, seekBar); }
    public void setupVignette(ExtFilterSeekBar seekBar) { setup(MenuStatue.vignette, seekBar); }

    /** Unsets every value. */
    public void clearAll() {
        brightness = contrast = saturation = sharpen = temperature = tint = Float.NaN;
        highlight = shadow = graininess = lightSensation = fade = exposure = vignette = Float.NaN;
        vignetteShape = -1;
    }

    /** Takes the values of the settings. */
    public void loadParams(IMediaParamImp param) {
        brightness = param.getBrightness();
        contrast = param.getContrast();
        saturation = param.getSaturation();
        sharpen = param.getSharpen();
        temperature = param.getTemperature();
        tint = param.getTintValue();
        highlight = param.getHighlightsValue();
        shadow = param.getShadowsValue();
        graininess = param.getGraininess();
        lightSensation = param.getLightSensation();
        fade = param.getFade();
        exposure = param.getExposure();
        vignette = param.getVignette();
        vignetteShape = param.getVignetteId();
    }

    /** Puts the values into the settings (they read them). */
    public void readParams(IMediaParamImp param) {
        param.setBrightness(brightness);
        param.setContrast(contrast);
        param.setSaturation(saturation);
        param.setSharpen(sharpen);
        param.setTemperature(temperature);
        param.setTintValue(tint);
        param.setHighlightsValue(highlight);
        param.setShadowsValue(shadow);
        param.setGraininess(graininess);
        param.setLightSensation(lightSensation);
        param.setFade(fade);
        param.setExposure(exposure);
        param.setVignette(vignette);
        param.setVignetteId(vignetteShape);
    }
}
